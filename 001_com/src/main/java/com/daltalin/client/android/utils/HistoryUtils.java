/*
 * Records one scan as a HistoryBean in the local history table, stamped with the current time, the
 * device IMEI, a new UUID and delete state 0. Blank content is stored with a placeholder for both
 * name and value. The account number is set only when a user is logged in.
 */
package com.daltalin.client.android.utils;

import android.content.Context;

import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.scan.result.HandleBarcodeResult;
import com.daltalin.client.android.user.dbservice.InformationService;

public class HistoryUtils {
	// 保存扫描历史到sqlite数据库中
	public static void saveHistoryRecord(String Value,String scanResult,String scanCodeType,String scanCodeTypeEN,Context context) {
		try {
			Long currentTime = System.currentTimeMillis();
			HistoryBean historyBean = new HistoryBean();
			// trim makes whitespace-only content count as blank. A null Value throws here and the
			// exception is only logged.
			if (Value.trim().equals("")) {
				historyBean.setName("暂无信息！");
				historyBean.setValue("暂无信息！");
			} else {
				historyBean.setName(scanResult); // 取scanResult名称
				historyBean.setValue(Value); // 取得扫描内容,设置扫描内容
			}

			historyBean.setCodeTypeCH(scanCodeType); // 设置二维码类型中文
			historyBean.setCodeType(scanCodeTypeEN); // 设置二维码类型英文
			
			historyBean.setTime(currentTime); // 设置扫描时间
			historyBean.setImei(PhoneInfo.getIMEI(context)); // 设置IMEI
			historyBean.setHistoryUUID(MethodUtils.getUUID());
			historyBean.setDeleteState("0");
			
			InformationService loginService = new InformationService(context);
			if (loginService.selectlogin()) {
				historyBean.setAccountNumber(loginService.getUsername());
			}

			HistoryTableService historyTableSerivce = new HistoryTableService(context);
			historyTableSerivce.insertItem(historyBean);
		} catch (Exception e) {
			// Failures are logged under HandleBarcodeResult's class name, not under this class.
			ExceptionUtils.printErrorLog(e,context, HandleBarcodeResult.class.getName());
		}
	}
}
