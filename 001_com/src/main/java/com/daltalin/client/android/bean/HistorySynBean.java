package com.daltalin.client.android.bean;

import java.util.List;

/**
 * The history upload: full HistoryBean records.
 */
public class HistorySynBean extends ResultBean {

	private String accountNumber;
	private String imei;
	private List<HistoryBean> historyBeans;

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setHistoryBeans(List<HistoryBean> historyBeans) {
		this.historyBeans = historyBeans;
	}

}
