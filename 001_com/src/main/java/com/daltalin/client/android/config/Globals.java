/*
 * Keeps process-wide state in public static fields that other classes read and write directly:
 * first-run preference keys, flags that stop repeated startup work, share text, location data and
 * nearby-channel caches. No field is locked or marked volatile. All values return to their
 * starting ones when the process restarts, so a flag such as wifiCommitInfo, which
 * WifiNetworkReceiver sets to true, allows its guarded work once per process. Constants reads
 * Ver_Tag as it initializes to prefix database file names, so a change to Ver_Tag matters only
 * before Constants is first used.
 */
package com.daltalin.client.android.config;

import android.os.Build;
import android.view.Display;

import com.daltalin.client.android.bean.NearAct;
import com.daltalin.client.android.bean.NearBanner;
import com.daltalin.client.android.bean.NearCity;
import com.daltalin.client.android.database.ScanCodeBean;

import java.util.ArrayList;
import java.util.List;

public class Globals {
	/**
	 * 第一次进入应用程序
	 */
	public static final String FIRST_OPEN = "first_open_2.11";
	/**
	 * 扫一扫第一次进入
	 */
	public static final String FIRST_ENTER_CAPTURE = "first_enter_cpature";
	/**
	 * 保存是否为第一次进入我的名片标志
	 */
	public static final String FIRST_ENTER_MY = "first_enter_my";
	/**
	 * 存放上传二维码记录LIST<ScanCodeBean>
	 */
	public static List<ScanCodeBean> scBeanList = new ArrayList<ScanCodeBean>();
	/**
	 * 判断是不是第一次在本地创建扫描记录的数据库
	 */
	public static boolean isFirstInitScanDB = false;
	/**
	 * 是否已初始化，防止重复的网络请求
	 */
	public static boolean isInit = false;
	/**
	 * 防止重复的查找图片
	 */
	public static boolean isInitQuery = false;
	/**
	 * 二维码扫描结果的相对路径
	 */
	public static String scanResultBasePath = "/daltalin/wap/";
	/**
	 * 下载地址
	 */
	public static String downloadUrl = "";
	/**
	 * 是否显示资源更新
	 */
	public static boolean showUpdateResource = true;
	/**
	 * 是否存在SD卡
	 */
	public static boolean hasSD = true;
	/**
	 * 保存二维码内容去查找链接
	 */
	public static ScanCodeBean oneCodeBean = null;
	/**
	 * 应用是否第一次启动
	 */
	public static boolean isAppFirstStart = false;
	/**
	 * 是否判断调用wifi广播
	 */
	public static boolean wifiCommitInfo = false;

	/**
	 * 是否获取过用户头像
	 */
	public static boolean isGetUserImage = false;
	/**
	 * Despite its name, this holds the platform SDK level text from Build.VERSION.SDK, captured
	 * once when Globals initializes.
	 */
	public static String androidModel = String.valueOf(Build.VERSION.SDK);
	/**
	 * 微信的分享变量内容
	 */
	public static String SHARE_TITLE_TO_WX = "";
	public static String SHARE_TEXT_TO_WX = "";
	public static String SHARE_URL_TO_WX = "";
	public static String SHARE_TYPE_TO_WX = "";
	public static String SHARE_IMAGE_FILE_PATH = "";
	public static String SHARE_TEXT = "";

	/**
	 * 本地的二维码升级
	 */
	public static boolean isUpgrade = false;

	/**
	 * 保存显示屏大小
	 */
	public static Display display = null;

	/**
	 * While this is false, every Wi-Fi-connected broadcast that WifiNetworkReceiver handles starts
	 * UpdateResourceService.
	 */
	public static boolean isActive = false;

	/**
	 * Null until some code assigns a buffer, so a reader must check for null before appending.
	 */
	public static StringBuffer SHARE_CONTENT = null;

	public static String SAHRECONTENTS = "";

	/**
	 * 是否提交过数据的wifi连接标志
	 */
	public static boolean SUBMIT = false;

	/**
	 * 是否webview页面特殊页面
	 */
	public static boolean isNotFoundPage = false;
	/**
	 * 是否扫描的是条形码
	 */
	public static boolean isOneCode = false;

	/**
	 * 文件拷贝是否完成
	 */
	public static boolean hasCopyFileFinish = false;
	/**
	 * 手电筒是否或者未使用标识默认保持手电筒关闭，智能识别
	 */
	public static boolean isFlashlightUsed = true;

	public static boolean hasInitScanParserDB = false;

	public static boolean startInitCopyScanFile = false;

	public static boolean isShopping = false;

	/**
	 * Starts as qrcode, the same text as Constants.QR_CODE.
	 */
	public static String codeType = "qrcode";

	public static int alipayConunt = 0;
	/**
	 * 开启商城
	 */
	public static boolean initShopping = false;

	/**
	 * 记录最后两次防连点时间段
	 */
	public static long onceTime = 0l;

	/**
	 * 记录用户最后一次收到广播的时间
	 */
	public static long lastBroadTime = 0l;

	public static String PM_ID = "pmId";
	/**
	 * IFBACK is the String 1, not a number, so compare it with equals.
	 */
	public static String IFBACK = "1";
	public static String JSCALLBACK = "";
	/**
	 * Starts with the same text as Constants.LING_DONG.
	 */
	public static String CHLID = "daltalin";

	/**
	 * 是否正在扫描图片
	 */
	public static boolean isScanningImage = false;

	public static String DEFAULT_USER_NAME = "username";
	/**
	 * 是否有新的消息
	 */
	public static String HAS_NEW_MESSAGE = "newmessage";

	/**
	 * 附近频道保存当前城市
	 */
	public static String location = "";
	public static String locationCity = "";
	/**
	 * Latitude and longitude are kept as strings starting at 0.0, so parsing them yields 0 until a
	 * real position is written.
	 */
	public static String Lat = "0.0";
	public static String Lon = "0.0";
	/**
	 * 用于分区
	 */
	public static String Ver_Tag = "214_";

	public static boolean isUploadHistroyService = false;
	
	/**
	 * 附近频道用户标识
	 */
	public static String UserAgent = "";
	/**
	 * 附近频道分页
	 */
	public static int page_ = 1;
	
	/**
	 * 城市数据
	 */
	public static List<NearCity> NearbyCityListCache = null;
	
	/**
	 * 当前选中城市
	 */
	public static NearCity currentCity = null;
	
	/**
	 * 当前定位城市
	 */
	public static NearCity currentPositionCity = null;
	
	
	/**
	 * 广告参数
	 */
	public static NearBanner mBanner = null;
	
	/**
	 * 活动广告VP
	 */
	public static List<NearAct> adList = new ArrayList<NearAct>();
	
	/**
	 * NearFregment view加载完毕时间
	 */
	public static long nearLoadTime = 0;
	
	/**
	 * 是否显示百度广告（包括广告浮层、扫描时的弹窗广告）
	 */
	public static boolean isShowBaiduAd = true;
}
