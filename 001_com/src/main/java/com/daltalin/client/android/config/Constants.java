/*
 * Collects app-wide settings as static fields: service endpoint addresses, key names used to pass
 * values between components, share texts, external-storage paths, and database file names with
 * their versions. Most are compile-time String and int constants, which javac copies into every
 * class that reads them, so changing one needs those classes recompiled. The storage paths build
 * on sdDir, filled once by MethodUtils.getSDPath() when the class initializes. The database names
 * build on Globals.Ver_Tag, so first use of Constants also initializes Globals. There are no
 * methods; everything is read directly.
 */
package com.daltalin.client.android.config;

import com.daltalin.client.android.utils.MethodUtils;

/**
 * Only APP_ID, sdDir, USER_HEAD_IMAGE and IS_INSTALL_XUNLEI lack final, so they are the only
 * fields other code can reassign. sdDir must stay declared above every path that reads it, because
 * an initializer that refers to a static field by simple name before its declaration does not
 * compile.
 */
public class Constants {
	/**
	 * 检查版本更新
	 */
	public static final String CHECK_REMOTEVERSION_ADDRESS = "http://qrk.service.example/loganal/statistic/need-update215.action";

	/**
	 * 更多操作URL
	 */
	public static final String MORE_OPERATION = "http://qrk.service.example/loganal/more/partner/list-html.action?platform=android";

	/**
	 * 获取启动广告地址
	 */
	public static final String AD_URL = "http://kms5.service.example/ad/1/POP_list.html";

	/**
	 * 存储位置
	 */
	public static final String IP_ADDRESS = "http://qrk.service.example/";
	/**
	 * A bare host root ending in a slash, like IP_ADDRESS, so a path appended to it must not begin
	 * with another slash.
	 */
	public static final String IP_ADDRESS_173 = "http://g.service.example/";
	/**
	 * 附近的动态存储位置
	 */
	public static final String IP_ADDRESS_NEARBY = "http://near.service.example/";
	/**
	 * Another host root with a trailing slash; nothing in this class builds on it.
	 */
	public static final String VALRIREL_KP = "http://d.service.example/";
	/**
	 * 上传文件存储位置
	 */
	public static final String IP_FILE_ADDRESS = "http://srcm.service.example/uploadApi.action";
	/**
	 * 商城的IP存储位置
	 */
	public static final String IP_SHOPPING_ADDRESS = "http://pm.service.example/pmshopuser2161/";


	/**
	 * 扫描记录
	 */
	public static final String SCAN_RECORD = "http://qrk.service.example/loganal/useStat.action";
	/**
	 * 存储广告地址的名字
	 */
	public static final String AD = "AD";
	/**
	 * 手机短信获取密码
	 */
	public static final String SMS_GET_PASSWORD = "http://qrk.service.example/loganal/user/pwd/getCheckCode.action";

	/**
	 * 手机注册
	 */
	public static final String SET_LOGIN_ADDRESS = "http://qrk.service.example/loganal/user/setpwd/login.action";
	/**
	 * 扫描二维码记录
	 */
	public static final String ACTION_RECORD = "http://qrk.service.example/loganal/statistic/doings/save.action";

	/**
	 * 手机登陆
	 */
	public static final String GETPHONENUM = "http://qrk.service.example/loganal/user/existUser.action";

	/**
	 * 邮箱登陆
	 */
	public static final String LOGIN_ADDRESS = "http://qrk.service.example/loganal/user/login.action";

	/**
	 * 密码更改
	 */
	public static final String CHANGE_PASSWORD = "http://qrk.service.example/loganal/user/pwd/reset.action";

	/**
	 * 升级服务的URL
	 */
	public static final String UPGRASW_SOFTWARE = "http://qrk.service.example/loganal/more/version/checkUpdate.action";

	/**
	 * 新版本安装包下载地址
	 */
	public static final String DOWNLOAD_URL = "http://qrk.service.example/loganal/valrirel.apk";

	/**
	 * The four tags below are plain words, not addresses. LING_DONG holds the same text as the
	 * starting value of Globals.CHLID, so the two compare equal until CHLID is reassigned.
	 */
	public static final String OPEN_MP4_NAME = "open";
	public static final String LING_DONG = "daltalin";
	public static final String NOOPEN = "noOpen";
	public static final String GAME360 = "game360";
	/**
	 * 上传360编码URL
	 */
	public static final String URL_GAME_360 = "http://qrk.service.example/loganal/coop/channel/go.action";

	/**
	 * 生成二维码相关bar_code地址
	 */
	public static final String URL_ANCC = "http://qrk.service.example/loganal/getCodeCenterUrl.action";

	/**
	 * 异常信息上传地址
	 */
	public static final String URL_EXCEPTION = "http://qrk.service.example/loganal/base/exception/save-exception.action";

	/**
	 * 获取反馈地址
	 */
	public static final String FEEDBACK_GUEST_URL = "http://qrk.service.example/loganal/more/guestbook/list.action";
	/**
	 * 提交反馈
	 */
	public static final String FEEDBACK_POST_URL = "http://qrk.service.example/loganal/more/guestbook/save.action";

	/**
	 * 意见反馈页面
	 */
	public static final String SUGGESTION_URL = "http://qrk.service.example//feedback/pages/Guestbook/list-platform.do?platform=android";

	/**
	 * 获得验证码的URL
	 */
	public static final String POST_YANZHENGMA = "http://qrk.service.example/loganal/user/pwd/check.action";

	public static final String WEIBO_BAND_INTERFACE = "http://qrk.service.example/loganal/user/band/isBand.action";
	/**
	 * 自动登录接口
	 */
	public static final String STARTUP_INDEX = "http://qrk.service.example/loganal/startup.action";
	/**
	 * 获取微博分享内容
	 */
	public static final String WEIBO_SHEAR_INTERFACE = "http://qrk.service.example/loganal/user/band/weibos.action";
	/**
	 * 消息通知接口
	 */
	public static final String MESSAGE_INTERFACE = "http://qrk.service.example/loganal/user/message/get.action";
	/**
	 * wifi下的消息广播接口
	 */
	public static final String MESSAGE_BROAD_INTERFACE = "http://qrk.service.example/loganal/user/message/notify_wifi.action";
	// 同步收藏和历史记录接口
	public static final String SYN_HISTORY = "http://qrk.service.example/loganal/user/history/upsyn.action";
	/**
	 * Upload-sync address for favourites, the counterpart of SYN_HISTORY above. The lines below
	 * add the download-sync and plain fetch addresses, so history and favourites each have three
	 * endpoints that differ in one path segment.
	 */
	public static final String SYN_FAVOURITE = "http://qrk.service.example/loganal/user/favour/upsyn.action";
	public static final String DOWNSYN_HISTORY = "http://qrk.service.example/loganal/user/history/downsyn.action";
	public static final String DOWNSYN_FAVOURITE = "http://qrk.service.example/loganal/user/favour/downsyn.action";
	public static final String GET_HISTORY = "http://qrk.service.example/loganal/user/history/get215.action";
	public static final String GET_FAVOURITE = "http://qrk.service.example/loganal/user/favour/get215.action";

	/**
	 * 获取图片扫描ip地址和端口
	 */
	public static final String GET_IMAGE_SCAN_IP_PORT = "http://qrk.service.example/loganal/coop/instreet/params.action";

	/**
	 * 图片扫描提交网址
	 */
	public static final String IMAGE_SCAN_POST_URL = "http://qrk.service.example/loganal/coop/findInstreetContent.action?instreetid=";

	/**
	 * 更新扫描内容
	 */
	public static final String KUMA_POST_URL = "http://qrk.service.example/loganal/updatecontent.action";

	/* 请求IMEI的name */
	public static final String IMEI = "imei";

	/*
	 * 启动/操作最后一次时间的上传接口
	 */
	public static final String SCAN_FILE = "http://qrk.service.example/loganal/statistic/doings/start-up-android215.action";

	/**
	 * 启动/操作最后一次时间的上传接口活动接口
	 */
	public static final String USER_ACTIVE = "http://qrk.service.example/loganal/statistic/doings/act-android.action";

	/**
	 * mobile日志统计的URL
	 */
	public static final String UPLOAD_MOBILE = "http://qrk.service.example/loganal/statistic/mobileOps/save.action";

	/**
	 * 上传分享记录的URL
	 */
	public static final String UPLOAD_SHARE_URL = "http://qrk.service.example/loganal/statistic/weiboInfo/save.action";

	/**
	 * 应用包名
	 */
	public static final String PACKAGE_NAME = "com.daltalin.client.android";
	public static final String CODE_RESULT = "result";
	/**
	 * A file URL into the app's private data directory; its package segment repeats PACKAGE_NAME.
	 * It ends inside the fragment after #!~, so any text appended to it stays in the fragment,
	 * which a URL never sends as part of the request.
	 */
	public static final String MY_ORDER = "file:////data/data/com.daltalin.client.android/app_web/saoma/pm.html#!~";
	public static final String ORDER = "order";

	/**
	 * 支付宝插件安装包名
	 */
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin231_0901.apk";

	/**
	 * 生成二维码类型
	 */
	public static final String GENERATE_CODE_TYPE = "codeType";
	/**
	 * 二维码内容
	 */
	public static final String CODE_CONTETN = "codeContent";

	/**
	 * 二维码类型
	 */
	public static final String CODE_TYPE = "codeType";

	/**
	 * 二维码排版格式
	 */
	public static final String CODE_FORMAT = "codeFormat";

	/**
	 * 条码类型
	 */
	public static final String BARCODE_TYPE = "barcodeType";
	/**
	 * Differs from BARCODE_TYPE in spelling and case, so the two name separate entries.
	 * GENERATE_CODE_TYPE and CODE_TYPE above, by contrast, both hold the text codeType and so name
	 * one and the same entry.
	 */
	public static final String BARCODE_TYPE_CH = "barcode_type_ch";

	/**
	 * 微信的appid
	 */
	public static String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * The card keys below are all distinct strings, so every field of one card can be stored side
	 * by side under its own key without overwriting another. USER_ID and CURRENT_CARD_ID follow
	 * the same naming pattern.
	 */
	public static final String CARD_NAME = "cardName";
	public static final String CARD_IM = "cardIm";
	public static final String CARD_POSITION = "cardPosition";
	public static final String CARD_ORG = "cardOrganization";
	public static final String CARD_EMAIL = "cardEmail";
	public static final String CARD_WEIBO = "cardWeibo";
	public static final String CARD_NET = "cardNet";
	public static final String CARD_ADDRESS = "cardAddress";
	public static final String CARD_PHONE = "cardPhone";
	public static final String USER_ID = "userID";
	public static final String CARD_PHOTO = "cardPhoto";
	public static final String CURRENT_CARD_ID = "cardID";
	public static final String CARD_QRCODE = "cardQrcode";

	/**
	 * 推广分享内容
	 */
	public static final String SHARECONTENT = "shareContent";
	public static final String IS_SHARE = "isShare";
	/**
	 * 推荐给好友的内容
	 */
	public static final String MORE_RECOMMEND_FRIENDS_CONTENT = "亲，你还不知道二维码中的内容吗？快来跟我一起使用#快拍二维码，一扫知天下#下载地址：http://q.service.example/";
	/**
	 * 存储qe图片名字
	 */
	public static final String QE_NAME = "cardQR";
	/**
	 * 保存名片分享信息
	 */
	public static final String SCAN_CARD_SHARE_CONENT = "我在手机上生成了一个#二维码名片#，大家可以用@快拍二维码 识别名片上的二维码，保存我的联系方式，超方便，推荐大家试试！下载地址：http://q.service.example/";
	/**
	 * 当分享标志为1的时候为保存名片以及截取名片和截取二维码的内容,2的时候为二维码生成，3的时候为二维码扫描结果
	 */
	public static final int SHARE_CARD = 1;
	/**
	 * Together with SHARE_CARD the share kinds are 1, 2 and 3, as the doc comment on SHARE_CARD
	 * describes. Comparisons against them rely on these exact values, so they must stay distinct.
	 */
	public static final int SHARE_GENERATE_RESULT = 2;
	public static final int SHARE_SCAN_RESULT = 3;
	/**
	 * 二维码扫描结果分享
	 */
	public static final String SCAN_RESULT_SHARE_CONENT = "我正在用@快拍二维码 扫描，推荐给大家！大家快下载@快拍二维码 试试看！下载地址：http://q.service.example ";
	/**
	 * 分享二维码图片名称
	 */
	public static final String SHARE_IMAGE_FILE_PATH = "shareImageFilePath";
	/**
	 * 一维码
	 */
	public static final String ONE_CODE = "onedcode";

	/**
	 * The text qrcode equals the starting value of Globals.codeType, so a fresh process matches
	 * this type until codeType is reassigned.
	 */
	public static final String QR_CODE = "qrcode";
	/**
	 * 网络二维码
	 */
	public static final String HCODE = "hcode";
	public static final String IS_HCODE = "isHcode";
	/**
	 * Ends at an open querycontent= parameter, so the text appended after it becomes that
	 * parameter's value. Characters such as & or # in that text would split the query unless they
	 * are URL-encoded first.
	 */
	public static final String HCODE_URL = "http://12312.ecpc.org.cn/fangwei/h/mobilequerykp.htm?querycontent=";
	public static final String NO_TYPE = "noType";
	public static final String IS_DES = "isDes";

	/**
	 * 网络二维码QR_二维码另一种形式
	 */
	public static final String HCODE_QR = "hcodeQR";
	public static final String IS_HCODE_QR = "isHcodeQR";
	/**
	 * Same shape as HCODE_URL, differing in one path segment only; the same encoding rule applies
	 * to the text appended after it.
	 */
	public static final String HCODE_QR_URL = "http://12312.ecpc.org.cn/fangwei/qr/mobilequerykp.htm?querycontent=";
	/**
	 * 网络二维码含样式结果的html
	 */
	public static final String HCODE_HTML_CONTENT = "hcodeHtmlContent";
	public static final String RESULT_URL = "resultUrl";
	public static final String SPECIAL_CODE = "specialCode";
	/**
	 * 判断是不是从收藏夹进来标志
	 */
	public static final String FROM_FAVORITE = "fromFavorite";
	/**
	 * 判断是不是从wifi进来标志
	 */
	public static final String FROM_WIFI = "fromWifi";
	/**
	 * 通知名称
	 */
	public static final String NOTIFICATION_NAME = "notificationName";
	/**
	 * 是否升级信息
	 */
	public static final String UPGRADE_MESSAGE = "upgradeMessage";
	/**
	 * 升级网址
	 */
	public static final String UPGRADE_URL = "upgradeUrl";
	/**
	 * 是否升级标志
	 */
	public static final String IS_CLICK = "check_upgrade";
	/**
	 * 反馈入口标识
	 */
	public static final String FEEDBACK = "feedback";
	/**
	 * 帮助入口标识
	 */
	public static final String HELP = "help";
	/**
	 * 关于我们标识
	 */
	public static final String ABOUT_US = "aboutUS";
	/**
	 * 接口获取token
	 */
	public static final String ACCESS_TOKEN = "accesstoken";
	/**
	 * 接口token有效时间
	 */
	public static final String EXPIRES_IN = "expires_in";
	/**
	 * 获取用户详细信息
	 */
	public static final String GET_CARD = "http://qrk.service.example/loganal/user/namecard/get.action";
	/**
	 * 同步用户一片信息
	 */
	public static final String SYN_CARD = "http://qrk.service.example/loganal/user/namecard/update.action";

	/**
	 * 扫描动态与弹窗广告接口
	 */
	public static final String URL_SCAN_DYNAMIC = "http://g.service.example/api/advert/getScanListJson";
	/**
	 * A second advertising address on the same host as URL_SCAN_DYNAMIC and IP_ADDRESS_173.
	 */
	public static final String URL_POPUP_ADS = "http://g.service.example/api/advert/getPopupAdvertJsonBybarcode";
	/**
	 * 保存user的ID和pass文件名字
	 */
	public static final String ACCOUNT_NUMBER = "accountNumber";

	/**
	 * 二维码记录中的上传信息的URL
	 */
	public static final String SAVE_USER_URL = "http://qrk.service.example/loganal/statistic/doings/save.action";

	/**
	 * 记录sd卡
	 */
	public static String sdDir = MethodUtils.getSDPath();

	/**
	 * 保存扫描图片
	 */
	public static final String SD_SCAN_PATH = sdDir + "/valrirel/scanImage/";

	/**
	 * 添加名片存的路径
	 */
	public static final String SD_CARD_PATH = sdDir + "/valrirel/MyCard/";
	/**
	 * 默认的二维码扫描结果相对路径
	 */
	public static final String SCAN_RESULT_SOURCE_PATH = "html";
	/**
	 * 微信分享
	 */
	public static final String SHARE_CARD_PICTURE = sdDir + "/valrirel/MyCard/card.png";
	/**
	 * Sits in the same directory as SD_SCAN_PATH. Like every sdDir-based path, it is fixed when
	 * the class initializes, so reassigning sdDir later leaves it unchanged. If
	 * MethodUtils.getSDPath() returns null, Java string concatenation yields a path that starts
	 * with the text null.
	 */
	public static final String SHARE_SCAN_PICTURE = sdDir + "/valrirel/scanImage/scanimage.png";

	/**
	 * 保存下载二维码的图片路径
	 */
	public static final String SHARE_DOWNLOAD_PICTURE = sdDir + "/valrirel/scanImage/";

	/**
	 * 二维码创建保存图片路径
	 */
	public static final String SHARE_START_PICTURE = sdDir + "/valrirel/";

	/**
	 * 用户头像
	 */
	public static String USER_HEAD_IMAGE = "userHeadImage";

	/**
	 * SD卡上截屏名字
	 */
	public static final String FILE_NAME = "sharePic.jpg";

	/**
	 * 附近频道存放根目录
	 */
	public static final String NEARBY = sdDir + "/valrirel/Nearby";

	/**
	 * 附近频道图片缓存根目录
	 */
	public static final String NEARBY_IMAGE_CACHE = sdDir + "/valrirel/Nearby/ImageCache/";
	
	/**
	 * 附近频道获取的广告与活动图片缓存目录
	 */
	public static final String NEARBY_CACHE_BANNERS = sdDir + "/valrirel/Nearby/Banners";
	
	/**
	 * Like NEARBY_CACHE_BANNERS and unlike NEARBY_IMAGE_CACHE, this has no trailing slash, so
	 * joining a file name to it needs a separator.
	 */
	public static final String NEARBY_CACHE_ADS = sdDir + "/valrirel/Nearby/Ads";

	/**
	 * 上传失败文件
	 */
	public static final String WEB_ERROR_FILE_NAME = "webError.txt";

	/**
	 * 默认的二维码扫描结果文件
	 */
	public static final String RESULT_HTML = "result.html";

	/**
	 * 安装文件名
	 */
	public static final String APK_NAME = "valrirel.apk";
	/**
	 * 快拍二维码的软件名字
	 */
	public static final String SOFTWARE_NAME = "快拍二维码";

	/**
	 * 更多页面适配器包名
	 */
	public static final String MORE_PACKAGE_NAME = "com.daltalin.client.android.adapter.more";

	/**
	 * 记录状态
	 */
	public static final int STATUS_NORMAL = 0;
	/**
	 * The record states are 0 normal, 1 new, 2 modified and -1 deleted. DEL is the only negative
	 * one, so a test for a value below zero picks out deletions alone.
	 */
	public static final int STATUS_NEW = 1;
	public static final int STATUS_MODIFY = 2;
	public static final int STATUS_DEL = -1;

    /**
     * 文件存储地址
     */
	public static final String DB_TWODCODE_NAME = Globals.Ver_Tag + "twodcode.db";

	/**
	 * A separate integer from DB_TWODCODE_VERSION_RESOURCE (34) and DB_ORDER_ADDRESS_VERSION (1);
	 * each database name has its own number.
	 */
	public static final int DB_TWODCODE_VERSION = 26;
	/**
	 * Like DB_TWODCODE_NAME, these names read Globals.Ver_Tag, which is not final, so they are not
	 * compile-time constants and are built once when Constants initializes. With Ver_Tag at 214_
	 * they give 214_twodcode_resource.db and 214_twodcode_resource_backup.db. Reassigning Ver_Tag
	 * afterwards does not rename them.
	 */
	public static final String DB_TWODCODE_RESOURCE_NAME = Globals.Ver_Tag + "twodcode_resource.db";
	public static final String DB_TWODCODE_RESOURCE_BACKUP_NAME = Globals.Ver_Tag + "twodcode_resource_backup.db";

	/**
	 * Built the same way, giving 214_twodcode_shopping.db and, on the next name,
	 * 214_twodcode_exception.db with the current tag.
	 */
	public static final String DB_TWODCODE_SHOPPING_NAME = Globals.Ver_Tag + "twodcode_shopping.db";
	
	public static final String DB_TWODCODE_EXCEPTION_NAME = Globals.Ver_Tag + "twodcode_exception.db";

	/**
	 * 订单
	 */
	public static final String DB_ORDER_ADDRESS_NAME = Globals.Ver_Tag + "ecmall.db";

	/**
	 * 数据库版本号
	 */
	public static final int DB_ORDER_ADDRESS_VERSION = 1;
	public static final int DB_TWODCODE_VERSION_RESOURCE = 34;

	/**
	 * 是否安装迅雷
	 */
	public static boolean IS_INSTALL_XUNLEI = false;
	/**
	 * 迅雷包名
	 */
	public static final String XUNLEI_NAME = "com.xunlei.downloadprovider";

	/**
	 * 用户头像URl
	 */
	public static final String USERHEAD_URl = "http://qrk.service.example/loganal/";
	/**
	 * Begins with the exact text of USERHEAD_URl above, followed by one action name.
	 */
	public static final String UPLOAD_HEAD = "http://qrk.service.example/loganal/uploadUserPic.action";

	/**
	 * 提交修改信息的URL
	 */
	public static final String INFORMATION = "http://qrk.service.example/loganal/user/info/update.action";
	/**
	 * A separate head-picture upload address under the user info path, distinct from UPLOAD_HEAD.
	 */
	public static final String INFORMATION_HEAD = "http://qrk.service.example/loganal/user/info/uploadheadpic.action";

	/**
	 * 快拍用户名 -- 下载头像使用的文件名字
	 */
	public static final String HEADER_NAME = "userHeader";

	/**
	 * A plain key word, not an address.
	 */
	public static final String COMMITCOMMENT = "writecomment";
	/**
	 * Unlike the endpoints above, this points at an outside web page rather than one of the
	 * .action addresses.
	 */
	public static final String WRITECOMMENT_URL = "http://android.d.cn/software/1242.html";

	/**
	 * 商城
	 */
	public static final String SHOPPING_HISTORY_NAME = "http://pm.service.example/pmshopuser2161/pm/index.php?app=goods&id=";
}
