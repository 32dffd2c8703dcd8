/*
 * Uploads the content of a generated code to the server and routes the server's reply back to
 * whichever generate screen started the task. Each constructor fills a different group of fields:
 * plain content, message number and text, schedule details, or card details. doInBackground copies
 * the shared fields into a KumaBean, adds the group that matches kumaType, posts the bean as a
 * JSON body and parses the reply into a new KumaBean. onPostExecute picks the activity by its
 * runtime class and then dismisses the spinner opened in onPreExecute.
 */
package com.daltalin.client.android.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.daltalin.client.android.activity.generate.GenerateCardEditActivity;
import com.daltalin.client.android.activity.generate.GenerateEmailEditActivity;
import com.daltalin.client.android.activity.generate.GenerateMessageEditActivity;
import com.daltalin.client.android.activity.generate.GenerateScheduleActivity;
import com.daltalin.client.android.activity.generate.GenerateTelEditActivity;
import com.daltalin.client.android.activity.generate.GenerateTextEditActivity;
import com.daltalin.client.android.activity.generate.GenerateUrlActivity;
import com.daltalin.client.android.bean.KumaBean;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

public class PostKuMaContentTask extends
		AsyncTask<Void, Void, KumaBean> {
	private Context context;
	private ProgressDialog pBar;

	/**
	 * The defaults keep unset fields as empty strings, so content, the one field always uploaded,
	 * stays "" when the message, schedule or card constructor is used. card_weibo has no default
	 * and stays null unless the card constructor sets it.
	 */
	private int kumaType = 0;
	private String uuId = "";
	private String content = "";

	// 名片二维码的内容
	private String card_name = "";
	private String card_tel = "";
	private String card_company = "";
	private String card_position = "";
	private String card_email = "";
	private String card_adr = "";
	private String card_url = "";
	private String card_weibo;

	// 短信二维码独有
	private String msg_num = "";
	private String msg_content = "";

	// 日程二维码独有
	private String sche_title = "";
	private String sche_start = "";
	private String sche_starttime = "";
	private String sche_end = "";
	private String sche_endtime = "";
	private int sche_type = 0;
	private String sche_adr = "";
	private String sche_dsp = "";

	public PostKuMaContentTask(Context context, int type, String uuid,
			String content) {
		this.context = context;
		this.kumaType = type;
		this.uuId = uuid;
		this.content = content;
	}

	/**
	 * The text goes to msg_content, not content, so it is uploaded only when the type equals 7.
	 */
	public PostKuMaContentTask(Context context, int type, String uuid,
			String num, String content) {
		this.context = context;
		this.kumaType = type;
		this.uuId = uuid;
		this.msg_num = num;
		this.msg_content = content;
	}

	/**
	 * The int sche_type in ninth position is what sets this overload apart from the all-String
	 * card constructor of the same length.
	 */
	public PostKuMaContentTask(Context context, int type, String uuid,
			String sche_title, String sche_start, String sche_starttime,
			String sche_end, String sche_endtime, int sche_type,
			String sche_adr, String sche_dsp) {
		this.context = context;
		this.kumaType = type;
		this.uuId = uuid;
		this.sche_title = sche_title;
		this.sche_start = sche_start;
		this.sche_starttime = sche_starttime;
		this.sche_end = sche_end;
		this.sche_endtime = sche_endtime;
		this.sche_type = sche_type;
		this.sche_adr = sche_adr;
		this.sche_dsp = sche_dsp;
	}

	/**
	 * Card values are uploaded only when the type passed here is 4.
	 */
	public PostKuMaContentTask(Context context, int type, String uuid,
			String name, String tel, String company, String position,
			String email, String adr, String url, String weibo) {
		this.context = context;
		this.kumaType = type;
		this.uuId = uuid;
		this.card_name = name;
		this.card_tel = tel;
		this.card_company = company;
		this.card_position = position;
		this.card_email = email;
		this.card_adr = adr;
		this.card_url = url;
		this.card_weibo = weibo;

	}

	@Override
	protected void onPreExecute() {
		try {
			pBar = new ProgressDialog(context);
			pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pBar.setMessage("正在保存，请稍候！");
			pBar.show();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					PostKuMaContentTask.class.getName());
		}
	}

	@Override
	protected KumaBean doInBackground(Void... params) {
		// valueBean is first the request and later the reply. If any step throws before the
		// reassignment, the request bean itself is returned, so callers get their own data back
		// instead of a server answer.
		KumaBean valueBean = new KumaBean();

		StringBuffer url = new StringBuffer();
		url.append("http://qr.service.example/loganal/useStat.action");
		String imei = PhoneInfo.getIMEI(context);
		String imsi = PhoneInfo.getIMSI(context, imei);
		String mtype = Build.MODEL;

		try {
			// 需要上传的东西分：通用的，名片/短信独有的，日程独有的
			// 通用的：类型type、关键字uuid、内容content
			valueBean.setType(kumaType);
			valueBean.setUuid(uuId);
			valueBean.setContent(content);

			// 二维码为名片的上传独有的数据
			if (kumaType == 4) {
				valueBean.setCard_name(card_name);
				valueBean.setCard_tel(card_tel);
				valueBean.setCard_company(card_company);
				valueBean.setCard_position(card_position);
				valueBean.setCard_email(card_email);
				valueBean.setCard_adr(card_adr);
				valueBean.setCard_url(card_url);
				valueBean.setCard_weibo(card_weibo);
			}

			if (kumaType == 7) { // 上传短信独有数据
				valueBean.setMsg_num(msg_num);
				valueBean.setMsg_content(msg_content);
			}
			if (kumaType == 8) { // 上传日程独有数据
				valueBean.setSche_title(sche_title);
				valueBean.setSche_start(sche_start);
				valueBean.setSche_starttime(sche_starttime);
				valueBean.setSche_end(sche_end);
				valueBean.setSche_endtime(sche_endtime);

				// The schedule type is sent as text, e.g. 2 becomes "2".
				valueBean.setSche_type(sche_type + "");
				valueBean.setSche_adr(sche_adr);
				valueBean.setSche_dsp(sche_dsp);
			}

			String jsonString = valueBean.toJsonStr();
			HttpController httpController = new HttpController(
					"http://qr.service.example/loganal/updatecontent.action",
					jsonString, context);
			String returnValue = httpController.httpSendDataBody();
			valueBean = (KumaBean) valueBean.initWithJsonStr(returnValue);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					PostKuMaContentTask.class.getName());
		}
		return valueBean;
	}

	@Override
	protected void onPostExecute(KumaBean result) {
		super.onPostExecute(result);
		// Each generate activity is checked in turn. A context of any other class gets no
		// callback, yet the dialog is still dismissed.
		if(context instanceof GenerateCardEditActivity){
			((GenerateCardEditActivity)context).navToSubmitSuccess(result);
		} else if(context instanceof GenerateUrlActivity){
			((GenerateUrlActivity)context).navToSubmitSuccess(result);
		} else if(context instanceof GenerateTextEditActivity){
			((GenerateTextEditActivity)context).navToSubmitSuccess(result);
		} else if(context instanceof GenerateTelEditActivity){
			((GenerateTelEditActivity)context).navToSubmitSuccess(result);
		} else if(context instanceof GenerateEmailEditActivity){
			((GenerateEmailEditActivity)context).navToSubmitSuccess(result);
		} else if(context instanceof GenerateMessageEditActivity){
			((GenerateMessageEditActivity)context).navToSubmitSuccess(result);
		} else if(context instanceof GenerateScheduleActivity){
			((GenerateScheduleActivity)context).navToSubmitSuccess(result);
		}

		pBar.dismiss();
	}

}
