package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.daltalin.client.android.bean.NamecardBean;
import com.daltalin.client.android.bean.ResultBean;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 名片同步：operate 1 新增，2 更新，-1 删除。名片以 NamecardBean 的 JSON 提交
 * （与 namecard/get.action 取回的格式相同），新增或更新成功后把该账号的名片标为已上传。
 */
public class NamecardTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private CardBean cardBean;
	private int operate;

	public NamecardTask(Context context, CardBean cardBean, int operate) {
		this.context = context;
		this.cardBean = cardBean;
		this.operate = operate;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			NamecardBean upBean = new NamecardBean();
			upBean.setImei(PhoneInfo.getIMEI(context));
			upBean.setAccountNumber(cardBean.getAccountNumber());
			upBean.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(cardBean.getCreateTime())));
			upBean.setName(cardBean.getName());
			upBean.setOrg(cardBean.getOrg());
			upBean.setWeibo(cardBean.getWeibo());
			upBean.setPosition(cardBean.getPosition());
			upBean.setPhoneNumber(cardBean.getPhoneNumber());
			upBean.setEmail(cardBean.getEmail());
			upBean.setAddress(cardBean.getAddress());
			upBean.setUrl(cardBean.getUrl());
			upBean.setIm(cardBean.getIm());
			String action = operate == 1 ? "add" : (operate == 2 ? "update" : "delete");
			HttpController controller = new HttpController(
					"http://service.example/loganal/user/namecard/" + action + ".action",
					upBean.toJsonStr(), context);
			String resultStr = controller.httpSendDataBody();
			if (TextUtils.isEmpty(resultStr)) {
				return false;
			}
			ResultBean result = (ResultBean) new ResultBean().initWithJsonStr(resultStr);
			return result != null && result.isResult();
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context, NamecardTask.class.getName());
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result && operate != -1 && !TextUtils.isEmpty(cardBean.getAccountNumber())) {
			new CardTableService(context).updateUploadstateByUserPhoneNum(cardBean.getAccountNumber());
		}
	}
}
