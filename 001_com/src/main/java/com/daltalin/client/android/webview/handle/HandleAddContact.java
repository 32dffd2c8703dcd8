/*
 * Handles a page action that adds a scanned code's contact details to the device contacts. It
 * builds an ACTION_INSERT intent, fills the standard insert extras from one of two parsers, and
 * starts the activity so the system contact editor opens prefilled. Card codes starting "KP_KM_"
 * are parsed by KuMaSplitStringUtil from the page result. All other codes are parsed by
 * ContactUtils, and that branch first records statistics.
 */
package com.daltalin.client.android.webview.handle;

import android.content.Context;
import android.content.Intent;
import android.provider.Contacts;
import android.webkit.WebView;

import com.daltalin.client.android.bean.KumaBean;
import com.daltalin.client.android.utils.ContactUtils;
import com.daltalin.client.android.utils.KuMaSplitStringUtil;
import com.daltalin.client.android.webview.AbstractWebViewAction;
import com.daltalin.client.android.webview.bean.ContactBean;

/**
 * 添加联系人
 */
public class HandleAddContact extends AbstractWebViewAction {

	/**
	 * Called with the page URL and the raw scanned text. The only side effects are the optional
	 * statistics call and starting one activity.
	 */
	@Override
	public void responsePageEvent(Context context, String urlString,
			String clientPrefix, String codeContent, WebView webView) {
		// 添加到新联系人
		Intent intent = new Intent(Intent.ACTION_INSERT, Contacts.People.CONTENT_URI);
		//名片二维码
		if (codeContent.startsWith("KP_KM_")) {
			// For card codes, the parsed data comes from the scan result text derived from the
			// prefix and URL, not from codeContent itself.
			String getPageContent = getScanResult(clientPrefix, urlString);
			//获取KM_后面的内容
			String kumaContent = getPageContent.substring(getPageContent.indexOf("KM_") + 3,getPageContent.length());
			// The text after the first "KM_" is parsed; for "abcKM_xyz" indexOf gives 3, so
			// parsing starts at index 6 with "xyz".
			KumaBean  kumaBean = KuMaSplitStringUtil.getKuMaContentValue(kumaContent);
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, kumaBean.getCard_name());// 联系人姓名
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, kumaBean.getCard_tel());// 联系人电话
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.JOB_TITLE, kumaBean.getCard_position());// 联系人职衔
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.EMAIL, kumaBean.getCard_email());// 联系人邮箱
			// Card data carries no chat handle or second phone, so both extras are sent as empty
			// strings.
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.IM_HANDLE, "");// 聊天工具账号
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.COMPANY, kumaBean.getCard_company());// 联系人公司
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.POSTAL, kumaBean.getCard_adr());// 联系人地址
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.SECONDARY_PHONE, "");// 联系人住宅电话
		}else {
			//记录统计数据
			getStatisticData(urlString, context);
			// Fields the parser leaves unset arrive as "" because ContactBean defaults every field
			// to an empty string.
			ContactBean  contactBean = ContactUtils.getContactDetails(codeContent, context);
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, contactBean.getNameString());// 联系人姓名
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, contactBean.getTelString());// 联系人电话
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.JOB_TITLE, contactBean.getTitleString());// 联系人职衔
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.EMAIL, contactBean.getEmailString());// 联系人邮箱
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.IM_HANDLE, contactBean.getImNumber());// 聊天工具账号
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.COMPANY, contactBean.getCompanyString());// 联系人公司
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.POSTAL, contactBean.getAdrString());// 联系人地址
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.SECONDARY_PHONE, contactBean.getPhoneString());// 联系人住宅电话
		}
		// The context must be able to start an activity; the user still confirms the insert in the
		// editor.
		context.startActivity(intent);
	}
}
