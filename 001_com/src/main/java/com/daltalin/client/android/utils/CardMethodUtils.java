/*
 * Static helpers for the card screens. setCardList fills two static, index-aligned id lists from
 * the card table. getNextCard and getPreviousCard find a neighbouring card in those lists and pass
 * it to setIntent, which opens the display activity for that card's template and finishes the
 * current one. Other helpers delete a card after a confirmation dialog, mark one card as default
 * and upload a header image with the card id in front. Share text is built by shareContent from
 * the scanned code's bean, and the share dialogs pass text and file paths on through Globals
 * fields. setCardList must run before navigation, because the lists are shared and start empty.
 */
package com.daltalin.client.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.card.CardStyleFiveActivity;
import com.daltalin.client.android.activity.card.CardStyleFourActivity;
import com.daltalin.client.android.activity.card.CardStyleOneActivity;
import com.daltalin.client.android.activity.card.CardStyleThreeActivity;
import com.daltalin.client.android.activity.card.CardStyleTwoActivity;
import com.daltalin.client.android.bean.UserWeiboBandBean;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.share.sina.net.ShareActivity;
import com.daltalin.client.android.tasks.NamecardTask;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.tasks.UploadCardHeaderTask;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片操作的工具类
 */

public class CardMethodUtils {
	/**
	 * Replaced with the result of queryAllCard on every setCardList call.
	 */
	private static List<CardBean> cardList = new ArrayList<CardBean>();

	/**
	 * Card ids as strings, kept at the same indexes as modelIdList so a position found here also
	 * gives that card's template.
	 */
	private static List<String> cardIdList = new ArrayList<String>();
	/**
	 * Template id of the card at the same index in cardIdList, stored as a string and parsed back
	 * with Integer.valueOf during navigation.
	 */
	private static List<String> modelIdList = new ArrayList<String>();
	/** 摇动感应阀值 **/
	public static final int SHAKE_THRESHOLD = 100;
	/**
	 * Public mutable fields for callers; nothing in this class reads or writes them.
	 */
	public static float last_x;
	public static float last_y;
	public static float last_z;
	public static long lastUpdate = -1;

    private static final String ENCODEVALUE = "encodeValue";  //编码的值
    private static final String ENCODEMAINVALUE = "encodeMainValue";  //编码的主题
    /**
     * Indexes into R.array.menulist, in the order the first share dialog's switch expects its
     * entries.
     */
    private static final int LIST_ITEM_ONE = 0;
    private static final int LIST_ITEM_TWO = 1;
    private static final int LIST_ITEM_THREE = 2;
    private static final int LIST_ITEM_FOUR = 3;
    private static final int LIST_ITEM_FIVE = 4;
    private static final int LIST_ITEM_SIX = 5;
    private static final int LIST_ITEM_SEVEN = 6;
	private static Handler handler;
	/**
	 * Reassigned by each method that touches the database, so it holds the service from the most
	 * recent call.
	 */
	private static CardTableService cardService;
	/**
	 * Both lists are cleared and refilled together only when the query returns at least one card,
	 * keeping index i in each list on the same card, in the order queryAllCard returns them.
	 */
	public static void setCardList(Context context) {
		cardService = new CardTableService(context);
		cardList = cardService.queryAllCard();
		if (cardList.size() > 0) {
			cardIdList.clear();
			modelIdList.clear();
			for (int i = 0; i < cardList.size(); i++) {
				// Appending "" turns the id into a String, so navigation can find it with indexOf
				// using the String id an activity passes in.
				cardIdList.add(cardList.get(i).getId() + "");
				modelIdList.add(cardList.get(i).getModelId() + "");
			}
		}

	}

    /**
     * 删除名片
     * @param activity
     *        当前所在的Activity
     * @param cardId
     *        要删除名片的id
     */
	public static void deleteCard(final Activity activity,
			final String cardId) {
		// The card is read before the dialog opens, so its data is still held in cb for the upload
		// task after the row is deleted in the listener.
		final CardBean cb = new CardTableService(activity).queryCardById(cardId);
		new DialogController(
				activity,
				activity.getResources().getString(R.string.warm_tips),
				"您确定要删除您的名片吗？", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						cardService = new CardTableService(activity);
						// The local row is deleted and the screen finished before any network
						// work, so the deletion takes effect even when the sync below does not
						// run.
						cardService.deleteById(cardId);
						Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT)
								.show();
						activity.finish();
						InformationService sr = new InformationService(activity);
			        	boolean isLogin = sr.selectlogin();
			        	if(isLogin){
			        		//删除名片后进行上传操作
			        		if(NetWorkUtils.checkNetWork(activity)){
			        			// The deleted card's snapshot cb is sent only when the user is
			        			// logged in and a network is available; otherwise the deletion
			        			// stays local.
			        			NamecardTask color=new NamecardTask(activity,cb,-1);
								color.execute();
			        		
			        		}
			        	}
					}
				});
	}

    /**
     * 向左或向右滑动时，获取下一张名片
     * @param activity
     *        当前所在的Activity
     * @param id
     *        当前名片id
     * @param isDelete
     *        当前操作是否是删除名片
     * @return boolean
     *         返回当前操作是否成功标识
     */
	public static boolean getNextCard(Activity activity, String id,
			boolean isDelete) {
		// Example with cardIdList ["7","9","12"]: deleting "12" (i = 2, the last) opens "9"
		// sliding in from the top, and deleting "7" (i = 0) opens "9" sliding in from the bottom.
		int i = 0;
		boolean flag = true;
		int modelId;
		String cardId = "";
		i = cardIdList.indexOf(id);
		if (isDelete) {
			// A single remaining card has no neighbour, so deleting it only closes the screen.
			if (cardIdList.size() != 1) {
				if (i == cardIdList.size() - 1) {
					modelId = Integer.valueOf(modelIdList.get(i - 1));
					cardId = cardIdList.get(i - 1);
					setIntent(activity, cardId, modelId, R.anim.slide_in_top,
							R.anim.slide_out_bottom);
				} else {
					modelId = Integer.valueOf(modelIdList.get(i + 1));
					cardId = cardIdList.get(i + 1);
					setIntent(activity, cardId, modelId, R.anim.slide_in_bottom,
							R.anim.slide_out_top);
				}
			} else {  //只有仅仅只有一条名片时，删除名片需要关闭Activity
				activity.finish();
			}
			// remove(Object) drops the id string, while remove(int) on modelIdList drops the entry
			// at index i, which is the same position. This keeps the lists aligned after the next
			// card's activity has already been started.
			cardIdList.remove(id);
			modelIdList.remove(i);
			Toast.makeText(activity, "删除成功!", Toast.LENGTH_SHORT).show();
		} else {
			// Browsing forward from the last card returns false without navigating. Example: with
			// three cards, i = 2 gives 2 >= 2.
			if (i >= cardIdList.size() - 1) {
				flag =  false;
			} else {
				modelId = Integer.valueOf(modelIdList.get(i + 1));
				cardId = cardIdList.get(i + 1);
				setIntent(activity, cardId, modelId, R.anim.slide_in_bottom,
						R.anim.slide_out_top);
			}
		}
		return flag;

	}


    /**
     * 向上下滑动时，获取上一张名片
     * @param activity
     *        当前所在的Activity
     * @param id
     *        当前名片id
     * @return boolean
     *         返回当前操作是否成功标识
     */
	public static boolean getPreviousCard(Activity activity, String id) {
		int i, modelId;
		boolean flag = true;
		String cardId = "";
		i = cardIdList.indexOf(id);
		// Only a position above 0 has a previous card. The first card, or an id not in the list
		// (indexOf gives -1), returns false.
		if (i > 0) {
			modelId = Integer.valueOf(modelIdList.get(i - 1));
			cardId = cardIdList.get(i - 1);
			setIntent(activity, cardId, modelId, R.anim.slide_in_top,
					R.anim.slide_out_bottom);
		} else {
			flag =  false;
		}
		return flag;

	}


    /**
     * 设置跳转名片
     * @param activity
     *        当前所在的Activity
     * @param id
     *        当前名片id
     * @param modelId
     *        模板id
     * @param in
     *        进入动画
     * @param out
     *        退出动画
     */
	public static void setIntent(Activity activity, String id, int modelId,
			int in, int out) {
		// 模板 1-5 各有自己的展示页，与 MainActivity 打开名片时相同；其他模板号不打开
		Class<?>[] styles = { CardStyleOneActivity.class, CardStyleTwoActivity.class, CardStyleThreeActivity.class,
				CardStyleFourActivity.class, CardStyleFiveActivity.class };
		// Template ids 1 to 5 map to styles[modelId - 1], so modelId 3 opens
		// CardStyleThreeActivity. Any other id returns here without starting an activity or
		// finishing this one.
		if (modelId < 1 || modelId > styles.length) {
			return;
		}
		Intent intent = new Intent(activity, styles[modelId - 1]);
		// The target activity gets the id under "cardID" and the template number as a String under
		// "cardModelNum".
		intent.putExtra("cardID", id);
		intent.putExtra("cardModelNum", String.valueOf(modelId));
		activity.startActivity(intent);
		// overridePendingTransition applies the given animations to the transition just started by
		// startActivity, so it has to come after that call.
		activity.overridePendingTransition(in, out);
		activity.finish();
	}

	/**
	 * 编辑名片内容
	 * 
	 * @param activity
	 * @param modelId
	 *        模板id（编辑页不读）
	 */
	public static void editContent(Activity activity, Class<?> cls, String cardId, int modelId) {
		// A usage statistic (code 35) is posted in the background before the editor opens. The
		// editor receives only the card id, and the current screen is finished.
		PostStatisticTask task = new PostStatisticTask(35, "我的名片修改",
				activity);
		task.execute();
		Intent intent = new Intent(activity, cls);
		intent.putExtra("cardID", cardId);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Unlike editContent, this leaves the current activity open beneath the new one.
	 */
	public static void addNewCard(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * 设为默认名片：该名片 showDefault 置 1，其余置 0
	 */
	public static void setDefaultCard(Activity activity, String cardId) {
		// Every row is rewritten. Example: with card ids 3, 5 and 8 and cardId "5", the flags
		// become 0, 1, 0. The comparison uses id + "", so cardId must be in that same string form.
		cardService = new CardTableService(activity);
		for (CardBean card : cardService.queryAllCard()) {
			card.setIsDefault(cardId.equals(card.getId() + "") ? 1 : 0);
			cardService.updateCardByID(card, card.getId() + "");
		}
		Toast.makeText(activity, "设置成功！", Toast.LENGTH_SHORT).show();
	}

    /**
     * 名片头像或背景上传
     * @param idStr
     *        当前名片id
     * @param headerByte
     *        传入的字节数组
     * @param context
     *        当前所在Activity
     */
	public static void uploadCardHeader(String idStr, byte[] headerByte,
			Context context) {
		// getBytes uses the platform default charset. Example: id "12" and a 100-byte image give a
		// 102-byte payload, with the two id bytes first.
		byte[] idB = idStr.getBytes();
		byte bb[] = new byte[idB.length + headerByte.length];

		// 名片id在前，头像数据在后
		System.arraycopy(idB, 0, bb, 0, idB.length);
		System.arraycopy(headerByte, 0, bb, idB.length, headerByte.length);
		UploadCardHeaderTask task = new UploadCardHeaderTask(bb, context);
		task.execute();
	}


    /**
     * 分享名片图片
     * @param context
     *        当前所在的Activity
     * @param contentValue
     *        分享内容
     */
	public static void cardShare(Activity context,String contentValue) {
			// Runs only while external storage is mounted. The screenshot is taken first, while
			// the card is still on screen, and then the dialog is offered with the flag-1 share
			// text and the SHARE_CARD_PICTURE path.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				MethodUtils.getScreenShot(context, "card");
				CardMethodUtils.shareContent(context, CardMethodUtils.getShareContent(contentValue,1,context),Constants.SHARE_CARD_PICTURE);
			} else {
				Toast.makeText(context, "你的手机可能没有SD卡！", Toast.LENGTH_LONG).show();
			}

	}

    /**
     * 获取分享内容
     * @param codeContent
     *        二维码内容
     * @param flag
     *        分享标志
     * @param context
     *        当前所在的Activity
     * @return String 分享后内容
     */
	public static String getShareContent(String codeContent, int flag, Context context) {
		// Passes an empty shareProductInfo, so shareContent skips the product placeholder step.
		String str = CardMethodUtils.shareContent(codeContent, flag, context,"");
		return str;
	}

    /**
     * 扫描二维码，设置名片内容
     * @param cardbean
     *        CardBean
     */
    public static void setCardShareContent(CardBean cardbean){
        // Each call starts a new buffer that replaces the previous one, and only non-empty fields
        // are added. Example: name "A" and phone "1" give "\n姓名：A\n电话：1\n". The IM value is added
        // without a label. shareContent later puts this text in place of "****".
        Globals.SHARE_CONTENT  = new StringBuffer();
        if (!TextUtils.isEmpty(cardbean.getName())) {
            Globals.SHARE_CONTENT.append("\n").append("姓名：").append(cardbean.getName()).append("\n");
        }
        if (!TextUtils.isEmpty(cardbean.getOrg())) {
            Globals.SHARE_CONTENT.append("单位：").append(cardbean.getOrg()).append("\n");
        }
        if (!TextUtils.isEmpty(cardbean.getPosition())) {
            Globals.SHARE_CONTENT.append("职位：").append(cardbean.getPosition()).append("\n");
        }
        if (!TextUtils.isEmpty(cardbean.getPhoneNumber())) {
            Globals.SHARE_CONTENT.append("电话：").append(cardbean.getPhoneNumber()).append("\n");
        }
        if (!TextUtils.isEmpty(cardbean.getEmail())) {
            Globals.SHARE_CONTENT.append("邮箱：").append(cardbean.getEmail()).append("\n");
        }
        if (!TextUtils.isEmpty(cardbean.getWeibo())) {
            Globals.SHARE_CONTENT.append("微博：").append(cardbean.getWeibo()).append("\n");
        }
        if (!TextUtils.isEmpty(cardbean.getAddress())) {
            Globals.SHARE_CONTENT.append("地址：").append(cardbean.getAddress()).append("\n");
        }
        if (!TextUtils.isEmpty(cardbean.getUrl())) {
            Globals.SHARE_CONTENT.append("网址：").append(cardbean.getUrl()).append("\n");
        }
        if (!TextUtils.isEmpty(cardbean.getIm())) {
            Globals.SHARE_CONTENT.append(cardbean.getIm()).append("\n");
        }
    }
	/**
	 * 查找分享内容
	 * 
	 * @param codeContent
	 * @param flag
	 * @param context
	 * @param shareProductInfo
	 * @return
	 */
	public static String shareContent(String codeContent, int flag,
			Context context,String shareProductInfo) {
		String content = "";
		ScanCodeBean scan=HandleCodeUtils.getScanCodeBean(codeContent,context,"");
		// A flag below 3 takes the bean's share text, and any higher flag takes its scan-share
		// text. With no bean, content stays empty at this point.
		if (scan!=null&&flag < 3) {
			content = scan.getShareContent();
		} else if(scan!=null){
			content = scan.getScanShareContent();
		}
		// An empty result falls back to a fixed message: flag 1 gets the card message and a flag
		// above 1 gets the general one. A flag of 0 or below is left empty.
		if (TextUtils.isEmpty(content) && flag >1) {
			content = "我正在用@扫码小帮手 扫描，推荐给大家！大家快下载@扫码小帮手 试试看！下载地址：http://download.example ";
		}else if (TextUtils.isEmpty(content) && flag ==1) {
			content = "我在手机上生成了一个#二维码名片#，大家可以用@扫码小帮手 识别名片上的二维码，保存我的联系方式，超方便，推荐大家试试！下载地址：http://download.example/";
		}
		if (shareProductInfo != null && !shareProductInfo.equals("")) {
			// Fields are split on "|" first, and on "," only when that gives a single part.
			// Example: "a|b|9.9" gives productName "b" and price "9.9". "a,,0" gives productName
			// "a" (the second field is empty) and price "0". Trailing empty fields are dropped by
			// split, so "a,," gives one part and no substitution is made.
			String[] shareConents = shareProductInfo.split("\\|");
			if (shareConents != null && shareConents.length <= 1) {
				shareConents = shareProductInfo.split("\\,");
			}
			if (shareConents.length > 1) {
				String productName;
				String price="";
				if (shareConents[1].equals("")) {
					productName = shareConents[0];
				} else {
					productName = shareConents[1];
				}
				if(shareConents.length>2){
					price=shareConents[2];
				}
					// A zero or missing price replaces the price placeholder together with its
					// following fullwidth comma by 暂无. A real price replaces only the placeholder.
					if (price.equals("") || price.equals("0") || price.equals("0.0") || price.equals("0.00")) {
						content = content.replace("（$productname$）",productName).replace("（$price$），","暂无");
					} else {
					content = content.replace("（$productname$）",productName).replace("（$price$）",price);
					}
				
				
			}
		

		}
        // The card details from the most recent setCardShareContent call are put in place of
        // "****". They stay in Globals until that method runs again.
        if (Globals.SHARE_CONTENT != null){
            content = content.replace("****", Globals.SHARE_CONTENT.toString());
        }
		return content;
	}
	/**
	 * The text is stored in Globals.SAHRECONTENTS before the dialog opens. The chosen menu index
	 * then decides the channel.
	 */
	public static void shareContent(final Activity context, final String contents,final String filepath) {
		Globals.SAHRECONTENTS = contents;
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(R.string.button_share);
		alertDialog.setItems(R.array.menulist,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case LIST_ITEM_ONE:  //短信
							QrcodeUtils.shareByNote(context, contents);
							break;
						case LIST_ITEM_TWO:  //邮件
							QrcodeUtils.shareByEmail(context, contents);
							break;
						case LIST_ITEM_THREE:  //新浪微博
							CardMethodUtils.bindSinaShare(context,filepath);
							break;
						case LIST_ITEM_FOUR:  //腾讯微博
							// The fourth entry shares only when a network is available, and shows
							// a toast otherwise. Both paths end with break, so there is no
							// fall-through.
							if (NetWorkUtils.checkNetWork(context)){
								ShareTableService shareServicesget=new ShareTableService(context);
								shareServicesget.TengXunBindandShare(context,contents,filepath);
								break;
							}else {
								Toast.makeText(context, "请检查你的网络连接！", Toast.LENGTH_SHORT).show();
							}
							break;
						case LIST_ITEM_FIVE:  //微信好友
							// These two entries differ only in the type string ("friend" or
							// "all"). The text and image path travel in Globals fields rather than
							// intent extras.
							Globals.SHARE_IMAGE_FILE_PATH = filepath;
							Globals.SHARE_TEXT_TO_WX = contents;
							Globals.SHARE_TYPE_TO_WX = "friend";
							Intent intentfriend=new Intent();
				    		intentfriend.setClass(context,WXEntryActivity.class);
				    		context.startActivity(intentfriend);
							break;
						case LIST_ITEM_SIX:  //微信朋友圈
							Globals.SHARE_IMAGE_FILE_PATH = filepath;
							Globals.SHARE_TEXT_TO_WX = contents;
							Globals.SHARE_TYPE_TO_WX = "all";
							Intent intentall=new Intent();
				    		intentall.setClass(context,WXEntryActivity.class);
				    		context.startActivity(intentall);
							break;
						case LIST_ITEM_SEVEN:  //其它
							// The last entry hands the text to the system chooser as an
							// ACTION_SEND intent, with the app name as the subject.
							Intent info = new Intent(Intent.ACTION_SEND,
									Uri.parse("mailto:"));
							info.putExtra(Intent.EXTRA_SUBJECT,
									context.getString(R.string.app_name));
							info.putExtra(Intent.EXTRA_TEXT, contents);
							info.setType("image/png");
							info.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							Intent chooser = Intent.createChooser(info, null);
							context.startActivity(chooser);
						}
					}
				});
		alertDialog.show();
	}


    /**
     * 分享（弹框选项）
     * @param context
     *        当前所在的Activity
     * @param contents
     *        分享的内容
     * @param url
     *        分享链接
     * @param filePath
     *        分享的图片路径
     */
    public static void shareContent(final Activity context, final String contents, final String url, final String filePath, final boolean isKms) {
        // Same dispatch as the dialog above, with literal indexes. It also stores url in
        // Globals.SHARE_URL_TO_WX and passes isKms on to each network-based channel.
        Globals.SAHRECONTENTS = contents;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.button_share);
        alertDialog.setItems(R.array.menulist,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:  //短信
                                QrcodeUtils.shareByNote(context, contents);
                                break;
                            case 1:  //邮件
                                QrcodeUtils.shareByEmail(context, contents);
                                break;
                            case 2:  //新浪微博
                                CardMethodUtils.bindSinaShare(context,filePath,isKms);
                                break;
                            case 3:  //腾讯微博
                                if (NetWorkUtils.checkNetWork(context)){
                                    ShareTableService shareServicesget=new ShareTableService(context);
                                    shareServicesget.TengXunBindandShare(context,contents,filePath,isKms);
                                    break;
                                }else {
                                    Toast.makeText(context, "请检查你的网络连接！", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case 4:  //微信好友
                                Globals.SHARE_IMAGE_FILE_PATH = filePath;
                                Globals.SHARE_TEXT_TO_WX = contents;
                                Globals.SHARE_URL_TO_WX = url;
                                Globals.SHARE_TYPE_TO_WX = "friend";
                                Intent intentfriend=new Intent();
                                intentfriend.setClass(context,WXEntryActivity.class);
                                intentfriend.putExtra("isKms", isKms);
                                context.startActivity(intentfriend);
                                break;
                            case 5:  //微信朋友圈
                                Globals.SHARE_IMAGE_FILE_PATH = filePath;
                                Globals.SHARE_TEXT_TO_WX = contents;
                                Globals.SHARE_URL_TO_WX = url;
                                Globals.SHARE_TYPE_TO_WX = "all";
                                Intent intentall=new Intent();
                                intentall.setClass(context,WXEntryActivity.class);
                                intentall.putExtra("isKms", isKms);
                                context.startActivity(intentall);
                                break;
                            case 6:  //其它
                                Intent info = new Intent(Intent.ACTION_SEND,
                                        Uri.parse("mailto:"));
                                info.putExtra(Intent.EXTRA_SUBJECT,
                                        context.getString(R.string.app_name));
                                info.putExtra(Intent.EXTRA_TEXT, contents);
                                info.setType("image/png");
                                info.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                Intent chooser = Intent.createChooser(info, null);
                                context.startActivity(chooser);
                        }
                    }
                });
        alertDialog.show();
    }


    /**
     * 新浪授权
     * @param context
     *        当前所在的Activity
     * @param picPath
     *        分享的图片路径
     */
	public static void bindSinaShare(Activity context,String picPath) {
		// A null picPath keeps whatever image path is already in Globals.
		if(picPath != null)
			Globals.SHARE_IMAGE_FILE_PATH = picPath;
		// The stored token and its remaining lifetime are passed to ShareActivity. expires_in is
		// in seconds: an expiry 7,200,000 ms after now gives 7200, and an expiry already passed
		// gives a negative number.
		if (NetWorkUtils.checkNetWork(context)){
			ShareTableService shareService = new ShareTableService(
					context);
			UserWeiboBandBean sinaToken = new UserWeiboBandBean();
			sinaToken = shareService.querySinaToken();
			String token = sinaToken.getToken();
			long currentTime = System.currentTimeMillis();
			long expiresTime = sinaToken.getExpireTime();
			Intent i = new Intent(context, ShareActivity.class);
			i.putExtra("accesstoken", token);
			i.putExtra("expires_in", (expiresTime - currentTime) / 1000);
			context.startActivity(i);
		}else {
			Toast.makeText(context, "请检查你的网络连接！", Toast.LENGTH_SHORT).show();
		}	
	}
    /**
     * Same as the two-argument version, but also adds isKms as an extra for ShareActivity.
     */
    public static void bindSinaShare(Activity context,String picPath,boolean isKms) {
        if(picPath != null)
            Globals.SHARE_IMAGE_FILE_PATH = picPath;
        if (NetWorkUtils.checkNetWork(context)){
            ShareTableService shareService = new ShareTableService(
                    context);
            UserWeiboBandBean sinaToken = new UserWeiboBandBean();
            sinaToken = shareService.querySinaToken();
            String token = sinaToken.getToken();
            long currentTime = System.currentTimeMillis();
            long expiresTime = sinaToken.getExpireTime();
            Intent i = new Intent(context, ShareActivity.class);
            i.putExtra("accesstoken", token);
            i.putExtra("expires_in", (expiresTime - currentTime) / 1000);
            i.putExtra("isKms",isKms);
            context.startActivity(i);
        }else {
            Toast.makeText(context, "请检查你的网络连接！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 分享内容
     * @param context
     * @param name
     * @param codeContent
     * @param url
     * @return
     */
    public static String shareContent(Activity context,String name,String codeContent,String url) {
        // Plain concatenation. Example: name "N", content "C" and url "U" give "我正在用@扫码小帮手
        // 扫描#N#，其内容是：C U".
        String Content = "我正在用@扫码小帮手 扫描#"+name+"#，其内容是："+codeContent+" "+url;
        return Content;
    }
}
