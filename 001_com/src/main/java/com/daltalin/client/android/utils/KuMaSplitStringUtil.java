/*
 * Wraps KumaBean's own JSON initialiser so that any exception, including a failed cast of its
 * result, yields null instead of a bean.
 */
package com.daltalin.client.android.utils;

import com.daltalin.client.android.bean.KumaBean;

public class KuMaSplitStringUtil {
	
	
	/**
	 * 功能:所有的数据拆分  如果拆分中有一个是无效的 那么该次拆分 全部无效
	 * 
	 * @param kumaContent
	 * @return 实体类
	 */
	public static KumaBean getKuMaContentValue(String kumaContent) {
		KumaBean bean = null;
		try {
			KumaBean kumaValueBean = new KumaBean();
			bean = (KumaBean) kumaValueBean.initWithJsonStr(kumaContent);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}
}
