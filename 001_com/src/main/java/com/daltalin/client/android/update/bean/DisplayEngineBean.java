/*
 * Carries the display-engine payload: four lists of row beans and one ResourceBean, on top of
 * whatever ResultBean holds. UpdateScanResourceUtils has one method per part, and each takes its
 * list or resource object from a getter here. Every one of those methods treats a null part as
 * nothing to do and returns true.
 */
package com.daltalin.client.android.update.bean;

import com.daltalin.client.android.bean.ResultBean;

import java.util.List;

public class DisplayEngineBean extends ResultBean {
    /**
     * May be null or empty; in either case updateChildRegexTable writes nothing and reports
     * success.
     */
    private List<ChildRegexBean> childRegexList;
    private List<HtmlChildBean> htmlChildList;
    private List<InsteadRegularBean> insteadRegularList;
    private List<RegularContentBean> regularContentList;
    private ResourceBean res;

    public List<ChildRegexBean> getChildRegexList() {
        return childRegexList;
    }

    public void setChildRegexList(List<ChildRegexBean> childRegexList) {
        this.childRegexList = childRegexList;
    }

    public List<HtmlChildBean> getHtmlChildList() {
        return htmlChildList;
    }

    public void setHtmlChildList(List<HtmlChildBean> htmlChildList) {
        this.htmlChildList = htmlChildList;
    }

    public List<InsteadRegularBean> getInsteadRegularList() {
        return insteadRegularList;
    }

    public void setInsteadRegularList(List<InsteadRegularBean> insteadRegularList) {
        this.insteadRegularList = insteadRegularList;
    }

    public List<RegularContentBean> getRegularContentList() {
        return regularContentList;
    }

    public void setRegularContentList(List<RegularContentBean> regularContentList) {
        this.regularContentList = regularContentList;
    }

    public ResourceBean getRes() {
        return res;
    }

    public void setRes(ResourceBean res) {
        this.res = res;
    }
}
