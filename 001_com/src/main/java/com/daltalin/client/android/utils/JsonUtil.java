/*
 * Turns server JSON strings into the app's bean objects: an order, single or grouped cities, a
 * banner with its images, nearby ads, and barcodes with prices. Every parser catches JSONException
 * itself and returns whatever it built before the failure. Callers therefore get null, an empty
 * object or a partly filled one rather than that exception. Banner images and ad images are both
 * built as NearImage from the same four keys. Only JSONException is caught: an array element that
 * is not an object fails its cast with ClassCastException, and that exception reaches the caller.
 */
package com.daltalin.client.android.utils;

import com.daltalin.client.android.bean.DynamicBean;
import com.daltalin.client.android.bean.NearAct;
import com.daltalin.client.android.bean.NearBanner;
import com.daltalin.client.android.bean.NearCity;
import com.daltalin.client.android.bean.NearImage;
import com.daltalin.client.android.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Log tag passed to LogUtil.i by the banner and barcode parsers.
	 */
	private static String TAG = "JsonUtil";

	// 把json数据解析成OrderBean
	public static OrderBean ParseJson2Order(String json) {
		// The bean is created before the null check, so a null argument returns an empty
		// OrderBean, never null. On a JSON error, fields read before the failing key stay set and
		// the rest keep their defaults.
		OrderBean order = new OrderBean();
		if (json != null) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				order.setGoods_id(jsonObj.getString("goods_id"));
				order.setGoods_name((jsonObj.getString("goods_name")));
				// The amount arrives as a string and is converted here. A non-numeric value throws
				// NumberFormatException, which the JSONException catch below does not handle.
				order.setOrder_amount(Double.parseDouble(jsonObj.getString("order_amount")));
				order.setPartner(jsonObj.getString("partner"));
				order.setSeller_email(jsonObj.getString("seller_email"));
				order.setRsa_private(jsonObj.getString("rsa_private"));
				order.setRsa_alipay_public(jsonObj.getString("rsa_alipay_public"));
				order.setNotify_url(jsonObj.getString("notify_url"));
				order.setCall_back_url(jsonObj.getString("call_back_url"));
				order.setUser_login_state(jsonObj.getString("user_login_state"));
				order.setOrder_id((jsonObj.getString("order_id")));
				order.setPayment_code(jsonObj.getString("payment_code"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return order;
	}


	// 单个城市json解析
	public static NearCity ParseCity(String json) {
		NearCity city = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			// The city is created only after the text parses as an object. Unparseable input
			// returns null, while a missing key returns a city with the earlier fields filled.
			city = new NearCity();
			city.setAlias(jsonObj.getString("alias"));
			city.setId(jsonObj.getString("id"));
			city.setName(jsonObj.getString("name"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return city;
	}

	// 附近banner解析
	public static NearBanner ParseNearbyBanners(String json) {
		NearBanner mNearbyBanner = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			mNearbyBanner = new NearBanner();
			mNearbyBanner.setHeight(jsonObj.getString("height"));
			mNearbyBanner.setPlayTimes(jsonObj.getString("playTimes"));
			JSONArray imagesArray = jsonObj.getJSONArray("images");
			List<NearImage> images = new ArrayList<NearImage>();
			for (int i = 0; i < imagesArray.length(); i++) {
				JSONObject jsonObj2 = (JSONObject) imagesArray.opt(i);
				NearImage mImage = new NearImage();
				mImage.setLinkUrl(jsonObj2.getString("linkUrl"));
				mImage.setOriginUrl(jsonObj2.getString("originUrl"));
				mImage.setThumbUrl(jsonObj2.getString("thumbUrl"));
				mImage.setTitle(jsonObj2.getString("title"));
				images.add(mImage);
			}
			// Images are attached only after every element parses. One bad image leaves the banner
			// with its height and play times but no image list.
			mNearbyBanner.setImages(images);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "ParseNearbyBanners:" + e.getMessage());
		}
		return mNearbyBanner;
	}

	// 附近广告解析，追加到已有列表中
	public static List<NearAct> ParseNearbyAd(List<NearAct> oldAdList, String json) {

		try {
			if (oldAdList == null) {

				// With no list given, a fresh one is created. Otherwise results are appended to
				// the caller's list, which is changed in place and returned.
				oldAdList = new ArrayList<NearAct>();
			}
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject opt = (JSONObject) jsonArray.opt(i);
				NearAct mNearbyAd = new NearAct();
				mNearbyAd.setBusiness(opt.getString("business"));
				mNearbyAd.setBusinessAddress(opt.getString("businessAddress"));
				mNearbyAd.setContent(opt.getString("content"));
				mNearbyAd.setDistance(opt.getString("distance"));
				mNearbyAd.setTitle(opt.getString("title"));
				JSONObject image = opt.getJSONObject("image");
				NearImage mImage = new NearImage();
				mImage.setLinkUrl(image.getString("linkUrl"));
				mImage.setOriginUrl(image.getString("originUrl"));
				mImage.setThumbUrl(image.getString("thumbUrl"));
				mImage.setTitle(image.getString("title"));
				mNearbyAd.setImage(mImage);
				// Each ad is added only after its nested image parses, so on an error the ads
				// before the failing element stay in the list.
				oldAdList.add(mNearbyAd);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return oldAdList;
	}

	// 所有城市获取
	public static List<NearCity> ParseNearbyAllCity(String json) {
		List<NearCity> list = null;
		try {
			// Null or empty text returns null rather than an empty list.
			if (json != null && !"".equals(json)) {
				list = new ArrayList<NearCity>();

				JSONArray jsonArray = new JSONArray(json);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					// The input is an array of groups, each with a name and an areas array, and
					// every city inherits its group's name as alpha. For example, a group named B
					// with two areas gives two NearCity entries with alpha B.
					String alpha = jsonObject.getString("name");
					JSONArray areasArray = jsonObject.getJSONArray("areas");
					for (int j = 0; j < areasArray.length(); j++) {
						JSONObject city = (JSONObject) areasArray.opt(j);
						NearCity mCity = new NearCity();
						mCity.setAlias(city.getString("alias"));
						mCity.setId(city.getString("id"));
						mCity.setName(city.getString("name"));
						mCity.setAlpha(alpha);
						list.add(mCity);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<DynamicBean> ParseDynamic(String dynamicJson) {
		List<DynamicBean> dynamicList = null;
		try {
			JSONObject jsonObj = new JSONObject(dynamicJson);
			dynamicList = new ArrayList<DynamicBean>();
			// One timestamp for the whole response is copied into every barcode entry.
			String currentDateTime = jsonObj.getString("currentDateTime");
			JSONArray jsonArray = jsonObj.getJSONArray("barcodeList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj2 = (JSONObject) jsonArray.opt(i);
				DynamicBean dynamic = new DynamicBean();
				dynamic.setBarcode(jsonObj2.getString("barcode"));
				dynamic.setGoodsPrice(jsonObj2.getString("goodsPrice"));
				dynamic.setName(jsonObj2.getString("name"));
				dynamic.setCurrentDateTime(currentDateTime);
				dynamicList.add(dynamic);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "ParseNearbyBanners:" + e.getMessage());
		}
		return dynamicList;
	}
}
