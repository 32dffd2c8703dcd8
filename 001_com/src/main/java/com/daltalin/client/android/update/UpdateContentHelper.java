/*
 * Keeps the app's local display resources and parser tables up to date: it asks one server address
 * for the current version and, when it differs from the local one, posts the local resource list
 * to another address and applies the reply. Two cache slots, numbered 1 and 2, each hold a file
 * directory and table data. The preference CacheFlag names the active slot, and update work is
 * passed the other slot's number. After every part of an update succeeds, the slot is switched and
 * the new active slot is copied back into the old one so both match. Preferences SyncStatusFlag,
 * DownloadUpdateStatusFlag, SyncDataCache and restotalbean carry progress between runs, so a
 * failed step leaves state that makes a later startUpdate retry.
 */
package com.daltalin.client.android.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;

import com.daltalin.client.android.R;
import com.daltalin.client.android.bean.ActBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.update.bean.ChildRegexBean;
import com.daltalin.client.android.update.bean.DisplayEngineBean;
import com.daltalin.client.android.update.bean.HtmlChildBean;
import com.daltalin.client.android.update.bean.InsteadRegularBean;
import com.daltalin.client.android.update.bean.NeedUpdateBean;
import com.daltalin.client.android.update.bean.RegularContentBean;
import com.daltalin.client.android.update.bean.ResBean;
import com.daltalin.client.android.update.bean.ResourceBean;
import com.daltalin.client.android.update.bean.StartUpBean;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.update.utils.UpdateScanResourceUtils;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.HttpController;
import com.daltalin.client.android.utils.PhoneInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;

public class UpdateContentHelper {

	/**
	 * Application context used for preferences, resources, the package manager, the location
	 * service and every ParserTableService built here.
	 */
	Context context = null;
	/**
	 * Root directory of the active cache slot, kept without a trailing slash because
	 * syncDoubleCacheDir joins it with File.separator.
	 */
	private String m_basePath;
	/**
	 * Active cache slot, 1 or 2, read from the CacheFlag preference with default 1; the inactive
	 * slot is always computed as the other value.
	 */
	private int m_cacheFlag;
	/**
	 * Snapshot of SyncStatusFlag taken at construction; later writes to the preference are not
	 * reflected here.
	 */
	private boolean m_ifSyncFinished;
	private SharedPreferences m_sharePrefs = null;
	private String m_checkversionaddr = "";
	private String m_serverAddr = "";
	Handler m_statusHandler = null;
	ParserTableService m_parserService = null;

	public UpdateContentHelper(Context IN_context, Handler statusHandler,
			String serverAddr, String CheckVersionserverAddr) {
		try {
			context = IN_context;
			m_serverAddr = serverAddr;
			m_checkversionaddr = CheckVersionserverAddr;

			// Every flag, the cached server JSON and the stored version live in this one private
			// preferences file.
			m_sharePrefs = IN_context.getSharedPreferences("daltalin",
					Context.MODE_PRIVATE);
			m_sharePrefs.getBoolean("DownloadUpdateStatusFlag", false);
			m_ifSyncFinished = m_sharePrefs.getBoolean("SyncStatusFlag", false);
			m_cacheFlag = m_sharePrefs.getInt("CacheFlag", 1);
			m_parserService = new ParserTableService(context, true);
			m_basePath = FileUtils.getScanResulFilePath(
					IN_context, m_cacheFlag);
			// Trimmed so later joins with File.separator do not produce a double separator.
			if (m_basePath.endsWith("/")) {
				m_basePath = m_basePath.substring(0, m_basePath.length() - 1);
			}

			m_statusHandler = statusHandler;
			printLog("初始化更新模块....");
			printLog("当前使用的缓存编号：" + m_cacheFlag + "....");

		} catch (Exception ex) {
			printLog("出现异常：" + ex.getMessage());
		}
	}
	
	
	/**
	 * Sends a message whose obj is the text followed by the current time in 12-hour hh:mm:ss form,
	 * e.g. "text[03:07:45]". It does nothing without a handler and swallows any exception, so
	 * logging never interrupts an update.
	 */
	private void printLog(String str) {
		 try {
			 Date date=new Date();
				SimpleDateFormat   sy1=new SimpleDateFormat("hh:mm:ss");
				String dateFormat=sy1.format(date);
					
		Message m = new Message();
		if (m_statusHandler != null) {
			m.obj = str + "[" + dateFormat + "]";
			 m_statusHandler.sendMessage(m);
		}
		 } catch (Exception ex) {

		 }
	}

	/**
	 * Brings both cache slots into step before update runs. If the inactive slot lacks its two
	 * marker pages, the whole active directory is copied over; otherwise changed files are copied
	 * and the stored JSON is replayed into the tables. SyncStatusFlag is set and update runs only
	 * when these steps succeed. On failure the flag stays false and the next call tries again.
	 */
	public void startUpdate() {

		try {
			printLog("开始更新....");

			boolean sync_result1;
			boolean sync_result2;
			if (m_ifSyncFinished == true) {
				printLog("数据已经同步，直接开始更新.....");
				update();
			} else {
				printLog("数据不同步，先同步数据.....");
				if (!checkDoubleCacheDir()) {
					printLog("不存在双缓存文件夹，开始建立.....");
					// A full directory copy makes the files identical, so no table replay is done
					// on this path.
					sync_result1 = CopyDoubleCacheDir();
					if (sync_result1) {
						printLog("双缓存文件夹建立完成.....");
						SharedPreferences.Editor edit = m_sharePrefs.edit();
						edit.putBoolean("SyncStatusFlag", true);
						edit.commit();
						update();
					}
				} else {
					printLog("双缓存开始同步数据......");
					sync_result1 = syncDoubleCacheDir();
					printLog("双缓存开同步数据完成，开始同步表数据......");
					if (sync_result1) {
						sync_result2 = syncDataTable();
						printLog("表数据同步完成......");
						if (sync_result2) {
							SharedPreferences.Editor edit = m_sharePrefs.edit();
							edit.putBoolean("SyncStatusFlag", true);
							edit.commit();
							update();
						}
					}
				}

			}

		} catch (Exception ex) {
			 printLog("出现异常："+ex.getMessage());
		}

	}

	/**
	 * The device and version JSON is built first, because the version request is what decides
	 * whether the larger resource list is sent at all.
	 */
	private void update() {
		printLog("开始组装本地资源json......");
		String versionstr = getVersionJson();
		String remoteversion = getUpdateVersionFromServer(versionstr);
		String localversion = getLocalVersion();
		// Proceeds only when the server returned a non-empty version that differs from the stored
		// one, e.g. local "12" and remote "13".
		if (!remoteversion.equals(localversion)&&remoteversion.length()>0)
		{
			String jsonstr = getUpdateJson();
			printLog("本地资源json组装完毕，开始提交服务器......");
			String updatestr = getUpdateInfoFromServer(jsonstr);
			printLog("接收到服务器返回数据，开始处理......");
			// Cleared before processing, so only a successful dealWithUpdateJson can set it again
			// to let the version be stored below.
			SharedPreferences.Editor edit = m_sharePrefs.edit();
			edit.putBoolean("DownloadUpdateStatusFlag", false);
			edit.commit();
			if (updatestr.length() > 0) {
				dealWithUpdateJson(updatestr);
			}
			printLog("更新完成......");
			printLog("当前使用的缓存编号：" + m_cacheFlag + "....");
			// If processing failed or the reply was empty, the old version stays stored and the
			// next run asks again.
			if (!m_sharePrefs.getBoolean("DownloadUpdateStatusFlag", false)) {
				return;
			}
			edit = m_sharePrefs.edit();
			// Stored only after processing completed, so the next check compares against this value.
			edit.putString("restotalbean", remoteversion);
			edit.commit();
			printLog("更新完成......");
			printLog("更新客户端当前大版本号：" + remoteversion + "....");
		}
	}

	/**
	 * Applies one server reply. An empty update, meaning all five sections are null, is marked
	 * done at once. Otherwise each present section is written into the inactive slot. Only if
	 * every written section succeeds is the slot switched, the reply saved as SyncDataCache, and
	 * the old slot brought in line. Example: with m_cacheFlag 1, writes go to slot 2; on success
	 * CacheFlag becomes 2, and the sync copies slot 2's changed files into slot 1 and replays the
	 * JSON with slot 1 as target.
	 */
	private void dealWithUpdateJson(String content) {
		DisplayEngineBean displayEngineBean = new DisplayEngineBean();
		printLog("基于服务器json数据开始序列化对象......");
		displayEngineBean = (DisplayEngineBean) displayEngineBean.initWithJsonStr(content);
		
		printLog("json数据序列化对象完毕......");
		// A parse failure returns with DownloadUpdateStatusFlag still false, so update does not
		// store the new version.
		if (displayEngineBean == null) {
			printLog("json数据序列化对象失败......");
			return;
		}
		
		// Only null sections count as absent; a present but empty list still goes through the full
		// update and slot switch.
		if (displayEngineBean.getChildRegexList() == null
				&& displayEngineBean.getRegularContentList() == null
				&& displayEngineBean.getRes() == null
				&& displayEngineBean.getInsteadRegularList() == null
				&& displayEngineBean.getHtmlChildList() == null) {
			//没有文件需要更新
			
			printLog("无任何更新，准备退出更新流程......");
			SharedPreferences.Editor edit = m_sharePrefs.edit();
			edit.putBoolean("DownloadUpdateStatusFlag", true);
			edit.commit();
			return;
		} else {
			SharedPreferences.Editor edit = m_sharePrefs.edit();
			edit.putBoolean("DownloadUpdateStatusFlag", false);
			edit.commit();
			ResourceBean resourceBean = displayEngineBean.getRes();
			// Always the inactive slot, so the slot in use stays intact if any download or table
			// write fails part way.
			int i = 1;
			if (m_cacheFlag == 1) {
				i = 2;
			} else {
				i = 1;
			}
			// Each flag stays true when its section is absent, so only sections that were present
			// and failed block the switch.
			boolean r1 = true;
			boolean r2 = true;
			boolean r3 = true;
			boolean r4 = true;
			boolean r5 = true;
			
		 
			
			if (resourceBean != null)
			{
				//更新文件
				printLog("开始下载和更新资源文件......");
				r1 = UpdateScanResourceUtils.updateDisplayResourceFile(resourceBean, m_parserService, context, i);
				printLog("下载和更新资源文件完成......");
			}
		 
			
			
			List<ChildRegexBean> crBeanList = displayEngineBean
					.getChildRegexList();
			if (crBeanList != null) {
				
				//更新数据库
				printLog("开始更新ChildRegexTable......");
				r2 = UpdateScanResourceUtils.updateChildRegexTable(crBeanList,
						m_parserService, context, i);
				printLog("完成ChildRegexTable的更新......");
			}
			List<HtmlChildBean> hcBeanList = displayEngineBean
					.getHtmlChildList();
			if (hcBeanList != null) {
				//更新数据库
				printLog("开始更新HtmlChildTable......");
				r3 = UpdateScanResourceUtils.updateHtmlChildTable(hcBeanList,
						m_parserService, context, i);
				printLog("完成HtmlChildTable的更新......");
			}
			List<InsteadRegularBean> irBeanList = displayEngineBean
					.getInsteadRegularList();

			if (irBeanList != null) {
				//更新数据库
				printLog("开始更新InsteadRegularTable......");
				r4 = UpdateScanResourceUtils.updateInsteadRegularTable(
						irBeanList, m_parserService, context, i);
				printLog("完成InsteadRegularTable的更新......");
			}
			List<RegularContentBean> rcBeanList = displayEngineBean
					.getRegularContentList();

			if (rcBeanList != null) {
				//更新数据库
				printLog("开始更新RegularContentTable......");
				r5 = UpdateScanResourceUtils.updateRegularContentTable(
						rcBeanList, m_parserService, context, i);
				printLog("完成RegularContentTable......");
			}

			if (r1 && r2 && r3 && r4 && r5) {
				ParserTableService m_parserservice3 = new ParserTableService(context, false);
				m_parserservice3.queryRegularContent(i,true);
				// These puts share the editor created above and are committed together below, so
				// the flag, the new slot number and the saved reply are written as one commit.
				edit.putBoolean("DownloadUpdateStatusFlag", true);
				printLog("全部资源下载并更新完成，设置完成标记符......");
				edit.putInt("CacheFlag",i);
				m_cacheFlag = i;
				printLog("切换缓存......");
				edit.putString("SyncDataCache", content);
				printLog("缓存服务器的json数据......");

				edit.commit();
				
				// m_basePath must follow the new slot before syncDoubleCacheDir, which copies from
				// m_basePath into the other slot's path.
				m_basePath = FileUtils.getScanResulFilePath(context,
						m_cacheFlag);
				if (m_basePath.endsWith("/")) {
					m_basePath = m_basePath.substring(0, m_basePath.length() - 1);
				}
				
				
				
				printLog("开始同步缓存文件夹数据......");
				boolean syncr1 = syncDoubleCacheDir();
				printLog("同步缓存文件夹完成......");
				if (syncr1) {
					printLog("开始同步数据表数据......");
					boolean syncr2 = syncDataTable();
					printLog("同步数据表数据完成......");
					if (syncr2) {
						// Left unset when either sync fails; SyncDataCache then still holds the
						// reply for syncDataTable to replay later.
						edit.putBoolean("SyncStatusFlag", true);
						edit.commit();
					}
				}
			}
		}
	}

	/**
	 * Treats the inactive slot as present only when both saoma/index.html and saoma/pm.html exist
	 * with non-zero size; File.length returns 0 for a missing file. The joins rely on
	 * getScanResulFilePath ending in a separator.
	 */
	private boolean checkDoubleCacheDir() {
		boolean result = true;
		int backUpCache = 0;
		if (m_cacheFlag == 1) {
			backUpCache = 2;
		} else {
			backUpCache = 1;
		}
		String baseFilePath = FileUtils.getScanResulFilePath(
				context, backUpCache);

		File newfile = new File(baseFilePath + "saoma/index.html");
		File newfilepm = new File(baseFilePath + "saoma/pm.html");

		long length = newfile.length();
		long pmlengeh = newfilepm.length();
		if (length <= 0 || pmlengeh <= 0) {
			result = false;
		}
		return result;
	}

	/**
	 * Copies the whole active slot directory onto the inactive one and reports false on any
	 * exception.
	 */
	private boolean CopyDoubleCacheDir() {
		boolean result = true;
		try {
			String source = FileUtils.getScanResulFilePath(context,
					m_cacheFlag);
			// Drops the final character, relying on the returned path ending in a separator, as
			// checkDoubleCacheDir's joins also do.
			source = source.substring(0, source.length() - 1);
			int backUpCache = 0;
			if (m_cacheFlag == 1) {
				backUpCache = 2;
			} else {
				backUpCache = 1;
			}
			String target = FileUtils.getScanResulFilePath(context,
					backUpCache);
			target = target.substring(0, target.length() - 1);
			FileUtils.copyDirectiory3(source, target);

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Replays the saved server JSON into the inactive slot's tables. Resource files are not
	 * handled here, so r1 stays true; syncDoubleCacheDir covers them. With no saved JSON, or with
	 * every section null, it returns true. After a full success the saved JSON is cleared so it is
	 * not replayed again.
	 */
	private boolean syncDataTable() {
		boolean result = true;
		DisplayEngineBean displayEngineBean = new DisplayEngineBean();
		String content = m_sharePrefs.getString("SyncDataCache", "");
		ParserTableService m_parserService = new ParserTableService(context, true);
		if (content.length() > 0) {
			printLog("序列化json对象");
			displayEngineBean = (DisplayEngineBean) displayEngineBean
					.initWithJsonStr(content);
			boolean r1 = true;
			boolean r2 = true;
			boolean r3 = true;
			boolean r4 = true;
			boolean r5 = true;
			if (displayEngineBean.getChildRegexList() == null
					&& displayEngineBean.getRegularContentList() == null
					&& displayEngineBean.getRes() == null
					&& displayEngineBean.getInsteadRegularList() == null
					&& displayEngineBean.getHtmlChildList() == null) {
				printLog("没有同步");
			}
			else
			{
				// Same slot rule as dealWithUpdateJson, but here it runs after the switch, so the
				// target is the old slot, which still lacks the applied rows.
				int i = 1;
				if (m_cacheFlag == 1) {
					i = 2;
				} else {
					i = 1;
				}
			 
				
				List<ChildRegexBean> crBeanList = displayEngineBean
						.getChildRegexList();
				if (crBeanList != null) {
					printLog("开始同步ChildRegexTable");
					r2 = UpdateScanResourceUtils.updateChildRegexTable(
							crBeanList, m_parserService, context, i);
				}
				List<HtmlChildBean> hcBeanList = displayEngineBean
						.getHtmlChildList();
				if (hcBeanList != null) {
					printLog("开始同步HtmlChildTable");
					r3 = UpdateScanResourceUtils.updateHtmlChildTable(
							hcBeanList, m_parserService, context, i);
				}
				List<InsteadRegularBean> irBeanList = displayEngineBean
						.getInsteadRegularList();

				if (irBeanList != null) {
					printLog("开始同步InsteadRegularTable");
					r4 = UpdateScanResourceUtils.updateInsteadRegularTable(
							irBeanList, m_parserService, context, i);
				}
				List<RegularContentBean> rcBeanList = displayEngineBean
						.getRegularContentList();

				if (rcBeanList != null) {
					printLog("开始同步RegularContentTable");
					r5 = UpdateScanResourceUtils.updateRegularContentTable(
							rcBeanList, m_parserService, context, i);
				}

				if (r1 && r2 && r3 && r4 && r5) {
					printLog("同步数据完成");
					 result = true;
					 SharedPreferences.Editor edit = m_sharePrefs.edit();
					 edit.putString("SyncDataCache", "");
					 edit.commit();
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Copies each resource file of the active slot whose entry is missing from, or has a different
	 * version than, the inactive slot's list. It then records the bean through
	 * updateDisplayResource. Any failed query returns false at once. Any failed copy, path check
	 * or record sets a fault, but the loop goes on so other resources are still copied. It returns
	 * true only with no faults, including when the active slot lists no resources.
	 */
	private boolean syncDoubleCacheDir() {
		boolean result = false;
		boolean ifhasfaults = false;
		ParserTableService m_parserService = new ParserTableService(context, true);
		int current_flag = m_cacheFlag;
		int pre_flag = 0;
		if (current_flag == 1) {
			pre_flag = 2;
		} else {
			pre_flag = 1;
		}

		Hashtable<String, ResBean> current_resBeanlist;
		Hashtable<String, ResBean> pre_resBeanlist;

		try {

			current_resBeanlist = m_parserService
					.queryBaseFileBeanList(current_flag);
			printLog("获取缓存" + current_flag + "中的数据......");
			pre_resBeanlist = m_parserService
					.queryBaseFileBeanList(pre_flag);
			printLog("获取缓存" + pre_flag + "中的数据......");
		} catch (Exception e) {
			return result;
		}

		Set<String> keySet = current_resBeanlist.keySet();
		for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
			try {
				String key = it.next();

				printLog("比对资源ID为" + key + "的资源......");

				ResBean tmpBean1 = current_resBeanlist.get(key);
				if (pre_resBeanlist.containsKey(key)) {
					ResBean tmpBean2 = pre_resBeanlist.get(key);
					if (!tmpBean1.getVersion().equals(tmpBean2.getVersion())) {
						// 复制资源
						String filepath1 = m_basePath + File.separator + tmpBean1.getType()
								+ File.separator + tmpBean1.getFilename();
						// The target is the same relative path under the other slot's directory.
						String filepath2 = ConverCachePath1ToCachePaht2(filepath1);
						try {
							// An IOException from this check is caught below, so a rejected path
							// counts as a fault and its file is not copied.
							checkCachePaths(filepath1, filepath2);
							FileUtils.copyFile(new File(filepath1),
									 new File(filepath2));
							printLog("发现资源不同，开始同步");
							printLog("从"+filepath1 );
							printLog("复制到"+filepath2 );
							boolean uresult = m_parserService
									.updateDisplayResource(tmpBean1);
							if (!uresult) {
								
								printLog("更新该资源的数据版本号");
								ifhasfaults = true;
							}

						} catch (IOException e) {
							e.printStackTrace();
							ifhasfaults = true;
						}

					}

				} else {
					// 不存在该数据，直接复制资源、更新版本号
					String filepath1 = m_basePath + File.separator + tmpBean1.getType()
							+ File.separator + tmpBean1.getFilename();
					String filepath2 = ConverCachePath1ToCachePaht2(filepath1);
					 try {
						checkCachePaths(filepath1, filepath2);
						FileUtils.copyFile(new File(filepath1),
								 new File(filepath2));
						boolean uresult = m_parserService
								.updateDisplayResource(tmpBean1);
						if (!uresult) {
							ifhasfaults = true;
						}
					} catch (IOException e) {
						ifhasfaults = true;
						e.printStackTrace();
					}
					
				}

			} catch (Exception ex) {
				ifhasfaults = true;
			}
		}
		if (!ifhasfaults) {
			result = true;
		}
		return result;

	}

	// Ensures both paths of a resource copy lie inside their cache directories
	private void checkCachePaths(String sourcePath, String targetPath)
			throws IOException {
		// The target base gets a separator appended because m_basePath has none, and the slot
		// conversion only matches the directory name when it is followed by a slash.
		String sourceBase = m_basePath;
		String targetBase = ConverCachePath1ToCachePaht2(m_basePath + File.separator);
		if (!isInsideDir(sourcePath, sourceBase)
				|| !isInsideDir(targetPath, targetBase)) {
			throw new IOException("Resource path outside cache directory");
		}
	}

	/**
	 * Both paths are canonicalized first, so ".." steps and links are resolved. For example, a
	 * filename "../x" under base /d/app_web becomes /d/x and is rejected. The appended separator
	 * keeps /d/app_web2/f from counting as inside /d/app_web.
	 */
	private boolean isInsideDir(String path, String dir) throws IOException {
		String base = new File(dir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.startsWith(base);
	}

	// Maps a path in one cache directory to the same path in the other one
	private String ConverCachePath1ToCachePaht2(String path) { 

		// Checked in this order because "/app_web/" is not a substring of "/app_web2/". A path
		// containing neither is returned unchanged.
		if (path.indexOf("/app_web2/") != -1) {  
			return path.replace("/app_web2/", "/app_web/");
		}else
		{
			return path.replace("/app_web/", "/app_web2/");
		}
		 
	}

	/**
	 * Sends the JSON body to the update address; a protocol or IO failure yields "", which update
	 * treats as no reply.
	 */
	private String getUpdateInfoFromServer(String jsonstr) {
		HttpController httpController = new HttpController(m_serverAddr,
				jsonstr, context);

		String content = "";
		try {
			content = httpController.httpSendDataBody();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 * Same exchange against the version-check address; an empty result stops update before the
	 * resource list is sent.
	 */
	private String getUpdateVersionFromServer(String jsonstr) {
		HttpController httpController = new HttpController(m_checkversionaddr,
				jsonstr, context);

		String content = "";
		try {
			content = httpController.httpSendDataBody();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 * Gathers device details for the version request. Without a stored display, the resolution is
	 * "0*0". The software version is empty if the package lookup fails. The network provider's
	 * last location is tried before GPS, and 0.0 is sent for both coordinates when neither has
	 * one.
	 */
	private ActBean getUserActiveBean() {
		ActBean activeBean = new ActBean();
		String chlId = context.getResources().getString(R.string.chlId);
		// An empty channel id falls back to "daltalin".
		if (chlId == null || chlId.equals("")) {
			chlId = "daltalin";
		}
		activeBean.setChannelId(chlId);
		String imei = PhoneInfo.getIMEI(context);
		String imsi = PhoneInfo.getIMSI(context, imei);
		activeBean.setImei(imei);
		activeBean.setImsi(imsi);

		String mobileModel = PhoneInfo.getMobileModel();
		activeBean.setDevice(mobileModel);

		// 读取本地屏幕信息
		int intProvisionWidth = 0;
		int intProvisionHeight = 0;
		Display localDisplay = Globals.display;
		if (localDisplay != null) {
			intProvisionWidth = localDisplay.getWidth();
			intProvisionHeight = localDisplay.getHeight();
		}
		activeBean.setRevelotion(new StringBuilder().append(intProvisionWidth)
				.append("*").append(intProvisionHeight).toString());
		activeBean.setOs("android");
		activeBean.setOsv(Build.VERSION.RELEASE);
		PackageInfo pinfo = null;
		try {
			pinfo = context.getPackageManager().getPackageInfo(
					"com.daltalin.client.android", 0);
		} catch (Exception ex) {

		}
		if (pinfo == null) {
			activeBean.setSoftwareversion("");
		} else {
			activeBean.setSoftwareversion(new StringBuilder().append(
					pinfo.versionName).toString());
		}
		double latitudeCenter = 0;
		double longitudeCenter = 0;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			latitudeCenter = location.getLatitude();
			longitudeCenter = location.getLongitude();
		} else {
			location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			if (location != null) {
				latitudeCenter = location.getLatitude();
				longitudeCenter = location.getLongitude();
			}
		}

		activeBean.setLat(new StringBuilder().append(latitudeCenter).toString());
		activeBean.setLon(new StringBuilder().append(longitudeCenter)
				.toString());
		return activeBean;
	}

	private String getVersionJson() {
		ActBean ab = getUserActiveBean();
		NeedUpdateBean nub = new NeedUpdateBean();
		nub.setChannelId(ab.getChannelId());
		nub.setDevice(ab.getDevice());
		nub.setImei(ab.getImei());
		nub.setImsi(ab.getImsi());
		nub.setLat(ab.getLat());
		nub.setLon(ab.getLon());
		nub.setOs(ab.getOs());
		nub.setOsv(ab.getOsv());
		nub.setRevelotion(ab.getRevelotion());
		nub.setSoftwareversion(ab.getSoftwareversion());
		// The local version must be an integer once newlines and spaces are removed; otherwise
		// parseInt throws and startUpdate's catch logs the exception.
		nub.setMobileVer(Integer.parseInt(getLocalVersion().replace("\n", "").replace("\r", "").replace(" ", "")));
		return nub.toJsonStr();
	}

	/**
	 * "-1" marks that no version has been stored yet, in which case the version bundled in the app
	 * resources is used.
	 */
	private String getLocalVersion() {
		String restotalbean = m_sharePrefs.getString("restotalbean", "-1");
		if(restotalbean.equals("-1")){
			restotalbean = context.getResources().getString(R.string.restotalver);
		}
		return restotalbean;
	}

	/**
	 * Reports the scan types and the base resource list of the active slot, which the server
	 * compares to decide what to send back.
	 */
	private String getUpdateJson() {
		StartUpBean statBean = new StartUpBean();
		statBean.setPlatform("android");
		statBean.setScantype(m_parserService.queryScanFileBeanList());
		statBean.setBaseres(m_parserService
				.queryBaseFileBeanList(m_cacheFlag));
		return statBean.toJsonStr();
	}
}
