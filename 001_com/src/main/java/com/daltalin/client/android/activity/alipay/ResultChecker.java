package com.daltalin.client.android.activity.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 校验支付宝返回结果的签名。结果形如
 * resultStatus={..};memo={..};result={partner="..."&...&sign_type="RSA"&sign="..."}，
 * sign_type之前的部分由支付宝以其私钥签名，用PartnerConfig.RSA_ALIPAY_PUBLIC验证。
 */
public class ResultChecker {

	private static final int RESULT_INVALID_PARAM = 0;
	private static final int RESULT_CHECK_SIGN_FAILED = 1;
	private static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	/**
	 * @return 1 签名校验失败（订单被篡改），2 校验通过，0 结果无法解析
	 */
	public int checkSign() {
		int retVal = RESULT_CHECK_SIGN_SUCCEED;
		try {
			String resultKey = "result={";
			int start = mContent.indexOf(resultKey) + resultKey.length();
			String result = mContent.substring(start, mContent.lastIndexOf("}"));
			String signContent = result.substring(0, result.indexOf("&sign_type="));
			String signType = null;
			String sign = null;
			for (String item : result.split("&")) {
				int i = item.indexOf('=');
				if (i < 0) {
					continue;
				}
				String key = item.substring(0, i);
				String value = item.substring(i + 1).replace("\"", "");
				if (key.equals("sign_type")) {
					signType = value;
				} else if (key.equals("sign")) {
					sign = value;
				}
			}
			if ("RSA".equalsIgnoreCase(signType)) {
				X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(PartnerConfig.RSA_ALIPAY_PUBLIC, Base64.DEFAULT));
				PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
				Signature signature = Signature.getInstance("SHA1WithRSA");
				signature.initVerify(pubKey);
				signature.update(signContent.getBytes("utf-8"));
				if (!signature.verify(Base64.decode(sign, Base64.DEFAULT))) {
					retVal = RESULT_CHECK_SIGN_FAILED;
				}
			}
		} catch (Exception e) {
			retVal = RESULT_INVALID_PARAM;
			e.printStackTrace();
		}
		return retVal;
	}
}
