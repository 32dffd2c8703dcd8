/*
 * Extends BaseBean with an account number, an IMEI and a list of HistoryBean records.
 */
package com.daltalin.client.android.bean;

import java.util.List;

public class SyncHistoryBean extends BaseBean {
    public String accountNumber;
    /** -1隐藏 1显示 */
    public List<HistoryBean> historyBeans;
    public String imei;
}
