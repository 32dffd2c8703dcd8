/*
 * Extracts contact fields from scanned code text, using the regex rules in the ScanCodeBean that
 * HandleCodeUtils resolves for that content. Each child regex is paired with every replace rule
 * whose parent id equals the regex's id. The rule's group is taken from the first match, and the
 * placeholder in the rule's replace name decides which field receives it. A field with no match
 * stays an empty string, and a later match for the same placeholder overwrites an earlier one.
 */
package com.daltalin.client.android.utils;

import android.content.Context;

import com.daltalin.client.android.database.ReplaceRegularBean;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.update.bean.ChildRegexBean;
import com.daltalin.client.android.webview.bean.ContactBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 联系人工具类
 */
public class ContactUtils {

	/**
	 * 分析编码类型并清洗联系人信息
	 * 
	 * @param content 二维码内容
	 * @param context 上下文
	 * @return 保存联系人信息的ContactBean
	 */
	public static ContactBean getContactDetails(String content, Context context) {
		

		String nameString = "";
		String telString = "";
		String emailString= "";
		String adrString = "";
		String companyString = "";
		String titleString = "";
		String netAddress = "";
		String imNumber = "";
		String imString = "";
		String phoneString = "";
		String weiboString = "";

		ContactBean contactBean = new ContactBean();
		// scan is dereferenced right away, so the content must resolve to a bean.
		ScanCodeBean scan = HandleCodeUtils.getScanCodeBean(content, context, "");
		List<ReplaceRegularBean> list = scan.getRegularList();
		List<ChildRegexBean> childRegexList = scan.getChildRegexList();				
		for (ChildRegexBean childRegexBean : childRegexList) {
			for (ReplaceRegularBean replaceRegularBean : list) {
				if (childRegexBean.getIdStr().equals(
						replaceRegularBean.getRegexPid())) {
					// The pattern is compiled for each matching pair and searched against the
					// whole content. Only the first match is used.
					Pattern p = Pattern.compile(childRegexBean
							.getRegexContent());
					Matcher matcher = p.matcher(content);
					String regexReplaceName = replaceRegularBean
							.getRegexReplaceName();
					if (matcher.find()) {
						if (matcher.groupCount() >= 0) {
							String repalceStr = matcher.group(replaceRegularBean
									.getRegexGroupID());
							// A group that did not take part in the match is null and skips this
							// rule.
							if (repalceStr == null) {
								continue;
							}
							// The first placeholder found in this order wins. A replace name
							// containing both "$mobile" and "$phone" fills only telString.
							if (regexReplaceName.contains("$name")) {
								nameString = repalceStr;
							} else if (regexReplaceName.contains("$company")) {
								companyString = repalceStr;
							} else if (regexReplaceName.contains("$title")) {
								titleString = repalceStr;
							} else if (regexReplaceName.contains("$mobile")) {
								telString = repalceStr;
							} else if (regexReplaceName.contains("$url")) {
								netAddress = repalceStr;
							} else if (regexReplaceName.contains("$email")) {
								emailString = repalceStr;
							} else if (regexReplaceName.contains("$address")) {
								adrString = repalceStr;
							} else if (regexReplaceName.contains("$phone")) {
								phoneString = repalceStr;
							} else if (regexReplaceName.contains("$weibo")) {
								weiboString = repalceStr;
							} else if (regexReplaceName.contains("$note")) {
								imString = repalceStr;
								// The IM number is set only when the note splits into exactly two
								// parts on ":". Example: "IM:12345" gives "12345", while "a:b:c"
								// or a note with no colon gives "".
								String[] imArray = repalceStr.split(":");
								if (imArray.length == 2) {
									imNumber = imArray[1];
								} else {
									imNumber = "";
								}
							}		
						}
					}
				}		
			}
		}
		contactBean.setNameString(nameString);
		contactBean.setCompanyString(companyString);
		contactBean.setTitleString(titleString);
		contactBean.setTelString(telString);
		contactBean.setNetAddress(netAddress);
		contactBean.setEmailString(emailString);
		contactBean.setAdrString(adrString);
		contactBean.setPhoneString(phoneString);
		contactBean.setWeiboString(weiboString);
		contactBean.setImString(imString);
		contactBean.setImNumber(imNumber);
		return contactBean;

	}

	
	
	
	
}
