/*
 * Extends BaseBean with an account number, an IMEI and a list of history uuid and status pairs.
 */
package com.daltalin.client.android.bean;

import java.util.List;

public class GetHistoryBean extends BaseBean {
    public String accountNumber;
    /** -1隐藏 1显示 */
    public List<HistoryCompareBean> historyBeans;
    public String imei;

    public class HistoryCompareBean {
        public String historyUUID;

        public Integer historyStatus;
    }
}
