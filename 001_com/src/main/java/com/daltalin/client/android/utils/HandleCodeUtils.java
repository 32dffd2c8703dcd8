/*
 * Classifies scanned code content against regex rules held in Globals.scBeanList, and formats the
 * fields of a recognized code for display. getScanCodeBean returns the first rule whose pattern
 * occurs anywhere in the content, or the last rule as a fallback. replaceToChinese gives a Chinese
 * label for a field key, and getNewContent reformats schedule start and end times.
 */
package com.daltalin.client.android.utils;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.update.dbservice.ParserTableService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HandleCodeUtils {

	// 二维码类型判断
	public  static ScanCodeBean getScanCodeBean(String codeContent,Context context,String codeFormat){	
		// An empty rule list triggers queryRegularContent before matching. If the list is still
		// empty afterwards, the fallback get(-1) below throws.
		if (Globals.scBeanList.isEmpty()) {
			ParserTableService parserService = new ParserTableService(context, false);
			parserService.queryRegularContent();
		}
		for (ScanCodeBean scanCodeBean : Globals.scBeanList) {
			// With a known barcode format, rules of type onedcode are tried only for EAN-13 and
			// EAN-8. An empty format lets those rules be tried as well.
			if(!codeFormat.equals("")  &&  scanCodeBean.getCodeType().equals("onedcode")){
				// 如果是一维码，但不是EAN-13/EAN-8，跳过
				if (!codeFormat.equals(BarcodeFormat.EAN_13.getName())
						&& !codeFormat.equals(BarcodeFormat.EAN_8.getName())) {
					continue;
				}
			}
			String regex = scanCodeBean.getRegex();
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(codeContent);
			int flag = 0;
			// groupCount is never negative, so any find counts as a match. The pattern does not
			// need to cover the whole content.
			while (matcher.find()) {
				if (matcher.groupCount() >= 0) {
					flag = 1;
				}
			}
			if (flag == 1) {
				return scanCodeBean;
			}
		}
		// No rule matched, so the last rule in the list serves as the catch-all type.
		int len = Globals.scBeanList.size() - 1;
		return Globals.scBeanList.get(len);
	}
	//二维码类型判断--替换成中文
	public static String replaceToChinese(String scanCodeTypeEN,String eng){
		String ch = "";
		if ("namecard".equals(scanCodeTypeEN)) {
			if ("name".equals(eng)) {
				ch = "姓名:";
			} else if("company".equals(eng)){
				ch = "单位:";
			}else if("title".equals(eng)){
				ch = "职位:";
			}else if("mobile".equals(eng)){
				ch = "电话:";
			}else if("nickname".equals(eng)){
				ch = "昵称:";
			}else if("url".equals(eng)){
				ch = "网址:";
			}else if("email".equals(eng)){
				ch = "Email:";
			}else if("address".equals(eng)){
				ch = "地址:";
			}else if("note".equals(eng)){
				ch = "";
			}else if("weibo".equals(eng)){
				ch = "微博:";
			}else if("phone".equals(eng)){
				ch = "电话:";
			}else if("fax".equals(eng)){
				ch = "传真:";
			}else if("zip".equals(eng)){
				ch = "邮编:";
			}
		}else if ("sub".equals(eng)) {
			ch = "主题:";
		}else if ("result".equals(eng)) {
			ch = "内容:";  
		}else if ("sms".equals(eng)) {
			ch = "短信:";  
		}else if ("tel".equals(eng)) {
			ch = "电话:";  
		}else if ("person".equals(eng)) {
			ch = "收件人:";
		}else if ("content".equals(eng)) {
			ch = "内容:";
		}else if (scanCodeTypeEN.equals("schedule")) {
			if ("summary".equals(eng)) {
				ch = "标题:";
			} else if("dtstart".equals(eng)){
				ch = "开始时间:";
			}else if("dtend".equals(eng)){
				ch = "结束时间:";
			}else if("location".equals(eng)){
				ch = "地点:";
			}else if("description".equals(eng)){
				ch = "说明:";
			}
		}else if ("ticket".equals(eng)) {
			ch = "火车票号:";
		}else if (scanCodeTypeEN.equals("invoice")) {
			if ("cost".equals(eng)) {
				ch = "金额:";
			} else if("dtstart".equals(eng)){
				ch = "开票时间:";
			}else if("tcode".equals(eng)){
				ch = "发票代号:";
			}else if("tcode2".equals(eng)){
				ch = "发票号码:";
			}else if("rcode".equals(eng)){
				ch = "收款方识别号码:";
			}else if("tname".equals(eng)){
				ch = "开票人:";
			}else if("no".equals(eng)){
				ch = "车牌号:";
			}
		}
		return ch;
	}
	//二维码类型判断--替换成相应的内容
	public static String getNewContent(String scanCodeTypeEN,String content,String key){
		String newContent = content;
		// 日程
		if (scanCodeTypeEN.equals("schedule")) {
			// 'T' is replaced only in the start and end time fields.
			if ("dtstart".equals(key) || "dtend".equals(key)) {
				// Every T becomes a space, which getTime then strips. For example, 11112233T445566
				// becomes 1111-22-33 44:55:66.
				newContent = content.replaceAll("T", " "); // 替换为普通时间格式
			}
			if ("dtstart".equals(key)) {
				newContent = getTime(newContent);
			}
			if ("dtend".equals(key)) {
				newContent = getTime(newContent);
			}
		}
		return newContent;
	}
	
	// 时间处理
	private static String getTime(String time) {
		String newTime = time;
		time = time.replaceAll(" ", "");
		time = time.replaceAll("\r", "");
		time = time.replaceAll("\n", "");

		// Only the 8-digit date form and the 14-digit date-and-time form are reformatted. Any
		// other length, such as 15 characters, returns the input unchanged with its whitespace.
		switch (time.length()) {
		case 8:
			newTime = time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
					+ time.substring(6);
			break;
		case 14:
			newTime = time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
					+ time.substring(6, 8) + " " + time.substring(8, 10) + ":"
					+ time.substring(10, 12) + ":" + time.substring(12);
			break;
		}
		return newTime;
	}
}
