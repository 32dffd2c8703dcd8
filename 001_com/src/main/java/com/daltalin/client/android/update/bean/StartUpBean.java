/*
 * Start-up payload that adds a platform string and two RegularBean lists to ResultBean.
 */
package com.daltalin.client.android.update.bean;

import com.daltalin.client.android.bean.ResultBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StartUpBean extends ResultBean {
	private List<RegularBean> baseres;
	private String platform;
	private List<RegularBean> scantype;

	public List<RegularBean> getScantype() {
		return scantype;
	}

	public void setScantype(List<RegularBean> scantype) {
		this.scantype = scantype;
	}

	public List<RegularBean> getBaseres() {
		return baseres;
	}

	/**
	 * Takes a Hashtable but stores a new List of RegularBean, copying only the id and version of
	 * each value. Keys are dropped, any earlier list is replaced, and the order follows the
	 * table's iteration order, which Hashtable does not define. A null argument throws
	 * NullPointerException at keySet.
	 */
	public void setBaseres(Hashtable<String, ResBean> baseres) {
		this.baseres = new ArrayList<RegularBean>();
		Set<String> keySet = baseres.keySet();
		Iterator<String> it = keySet.iterator();
		while (it.hasNext()) {
			String key = it.next();
			ResBean resbean = baseres.get(key);
			RegularBean tmp = new RegularBean();
			tmp.setId(resbean.getId());
			tmp.setVer(resbean.getVersion());
			this.baseres.add(tmp);
		}
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
