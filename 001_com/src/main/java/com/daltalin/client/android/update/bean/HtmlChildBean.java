/*
 * Plain holder of four string fields with accessors. UpdateScanResourceUtils.updateHtmlChildTable
 * passes each instance in DisplayEngineBean's htmlChildList, with the caller's flag, to
 * ParserTableService.updateHtmlChild.
 */
package com.daltalin.client.android.update.bean;

public class HtmlChildBean {
    private String idStr;
    private String htmlPid;
    private String htmlPath;
    private String platform;

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getHtmlPid() {
        return htmlPid;
    }

    public void setHtmlPid(String htmlPid) {
        this.htmlPid = htmlPid;
    }

    public String getHtmlPath() {
        return htmlPath;
    }

    public void setHtmlPath(String htmlPath) {
        this.htmlPath = htmlPath;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
