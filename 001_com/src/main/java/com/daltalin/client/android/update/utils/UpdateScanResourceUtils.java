/*
 * Applies a display-engine update on the device. Four matching methods write each bean of a list
 * into a table through ParserTableService. updateDisplayResourceFile downloads each listed file
 * into the scan-result directory, unzips it when flagged, then records it in a table. All of them
 * share the boolean SyncStatusFlag in the private "daltalin" SharedPreferences, which each method
 * sets to false at most once per call, on the first changed row or stored file. Each method
 * carries on past a failed item and returns false if any item failed, and true otherwise.
 */
package com.daltalin.client.android.update.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltalin.client.android.update.bean.ChildRegexBean;
import com.daltalin.client.android.update.bean.DisplayEngineBean;
import com.daltalin.client.android.update.bean.HtmlChildBean;
import com.daltalin.client.android.update.bean.InsteadRegularBean;
import com.daltalin.client.android.update.bean.RegularContentBean;
import com.daltalin.client.android.update.bean.ResBean;
import com.daltalin.client.android.update.bean.ResourceBean;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.HttpController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UpdateScanResourceUtils {

	public static void updateScanResource(DisplayEngineBean displayEngineBean,
			ParserTableService tableService, Context context) {

	}

	/**
	 * Returns true for a null or empty list. Each bean is written with the caller's flag; a -1
	 * result counts as no change and any other value counts as a change. A bean that throws sets
	 * the result to false, but the loop moves on, so later beans are still written.
	 */
	public static boolean updateRegularContentTable(
			List<RegularContentBean> rcBeanList,
			ParserTableService tableService, Context context, int flag) {
		boolean result = true;
		// Ensures the preference write happens once per call rather than once per changed row.
		boolean ifChangeOneData = false;
		if (rcBeanList != null) {
			try {
				if (!rcBeanList.isEmpty()) {
					for (RegularContentBean rcBean : rcBeanList) {
						try {
							if (tableService.updateRegularContent(rcBean, flag) != -1) {
								if (!ifChangeOneData) {
									SharedPreferences m_sharePrefs = context
											.getSharedPreferences("daltalin",
													Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = m_sharePrefs.edit();
									edit.putBoolean("SyncStatusFlag", false);
									edit.commit();
									ifChangeOneData = true;
								}
							}
						} catch (Exception e) {
							result = false;
						}
					}
				}
			} catch (Exception e) {
				// Catches failures raised outside the per-row catch, such as from isEmpty or the
				// iterator.
				result = false;
			}
		}
		return result;
	}

	/**
	 * Follows the same per-row flow and return rule as updateRegularContentTable, using
	 * updateInsteadRegular.
	 */
	public static boolean updateInsteadRegularTable(
			List<InsteadRegularBean> irBeanList,
			ParserTableService tableService, Context context, int flag) {
		boolean result = true;
		boolean ifChangeOneData = false;
		if (irBeanList != null) {
			try {
				if (!irBeanList.isEmpty()) {
					for (InsteadRegularBean irBean : irBeanList) {
						try {
							if (tableService.updateInsteadRegular(irBean) != -1) {
								if (!ifChangeOneData) {
									SharedPreferences m_sharePrefs = context
											.getSharedPreferences("daltalin",
													Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = m_sharePrefs.edit();
									edit.putBoolean("SyncStatusFlag", false);
									edit.commit();
									ifChangeOneData = true;
								}
							}
						} catch (Exception e) {
							result = false;
						}
					}
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Follows the same per-row flow and return rule as updateRegularContentTable, using
	 * updateHtmlChild with the flag.
	 */
	public static boolean updateHtmlChildTable(
			List<HtmlChildBean> hcBeanList, ParserTableService tableService,
			Context context, int flag) {
		boolean result = true;
		boolean ifChangeOneData = false;
		if (hcBeanList != null) {
			try {
				if (!hcBeanList.isEmpty()) {
					for (HtmlChildBean hcBean : hcBeanList) {
						try {
							if (tableService.updateHtmlChild(hcBean, flag) != -1) {
								if (!ifChangeOneData) {
									SharedPreferences m_sharePrefs = context
											.getSharedPreferences("daltalin",
													Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = m_sharePrefs.edit();
									edit.putBoolean("SyncStatusFlag", false);
									edit.commit();
									ifChangeOneData = true;
								}
							}
						} catch (Exception e) {
							result = false;
						}
					}
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Follows the same per-row flow and return rule as updateRegularContentTable, using
	 * updateChildRegex with the flag.
	 */
	public static boolean updateChildRegexTable(List<ChildRegexBean> crBeanList,
			ParserTableService tableService, Context context, int flag) {
		boolean result = true;
		boolean ifChangeOneData = false;
		if (crBeanList != null) {
			try {
				if (!crBeanList.isEmpty()) {
					for (ChildRegexBean crBean : crBeanList) {
						try {
							if (tableService.updateChildRegex(crBean, flag) != -1) {
								if (!ifChangeOneData) {
									SharedPreferences m_sharePrefs = context
											.getSharedPreferences("daltalin",
													Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = m_sharePrefs.edit();
									edit.putBoolean("SyncStatusFlag", false);
									edit.commit();
									ifChangeOneData = true;
								}
							}
						} catch (Exception e) {
							result = false;
						}
					}
				}
			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Returns true for a null resource bean or a null or empty list. An entry is skipped and the
	 * result set to false if it resolves outside the scan-result directory, yields no stream,
	 * fails to unzip or throws; the other entries still run. The table row for an entry is written
	 * only after its file is on disk.
	 */
	public static boolean updateDisplayResourceFile(
			ResourceBean resourceBean, ParserTableService tableService,
			Context context, int flag) {
		boolean result = true;
		boolean ifdownloadonefile = false;
		if (resourceBean != null) {
			try {
				String baseUrl = resourceBean.getResBaseUrl();
				List<ResBean> baseResList = resourceBean.getBaseResList();
				if (baseResList != null) {
					if (!baseResList.isEmpty()) {
						for (ResBean resBean : baseResList) {
							try {
								String filename = resBean.getFilename();
								Integer iszip = resBean.getIszip();
								// iszip is an Integer, so a null value throws on unboxing here,
								// and the per-entry catch marks the call as failed. With filename
								// "a" and iszip 1, both the download and the saved file use
								// "a.zip".
								if (iszip == 1) {
									filename = filename + ".zip";
								}
								SharedPreferences m_sharePrefs = context
										.getSharedPreferences("daltalin",
												Context.MODE_PRIVATE);
								String targetDirectory = FileUtils
										.getScanResulFilePath(context, flag)
										+ resBean.getType()
										+ File.separator;
								String targetFile = FileUtils
										.getScanResulFilePath(context, flag)
										+ resBean.getType()
										+ File.separator + filename;
								String resourceBase = FileUtils
										.getScanResulFilePath(context, flag);
								// Both paths are canonicalized first, so a type or file name whose
								// ".." segments resolve outside the scan-result directory is
								// skipped before any download or write.
								if (!isWithinDirectory(resourceBase,
										targetDirectory)
										|| !isWithinDirectory(targetDirectory,
												targetFile)) {
									result = false;
									continue;
								}
								HttpController controller = new HttpController(
										baseUrl + File.separator
												+ resBean.getType()
												+ File.separator + filename,
										context);
								InputStream is = controller.httpGetData();
								if (is != null) {
									try {
										FileUtils
												.copyFileByStreamForUpdate(is,
														targetFile,
														targetDirectory);
										boolean zipresult = true;
										if (iszip == 1) {
											zipresult = FileUtils.Unzip(
													targetFile, targetDirectory);
										}
										// A failed unzip skips the preference write and the table
										// update for this entry.
										if (!zipresult) {
											result = false;
											continue;
										}
										// Reached only when unzipping succeeded or was not needed.
										if (!ifdownloadonefile) {
											// The flag is cleared before updateDisplayResource
											// runs, so it stays cleared even if that table call
											// then throws.
											ifdownloadonefile = true;
											SharedPreferences.Editor edit = m_sharePrefs.edit();
											edit.putBoolean("SyncStatusFlag",
													false);
											edit.commit();
										}
										tableService
												.updateDisplayResource(resBean);
									} catch (Exception e) {
										result = false;
									}
								} else {
									result = false;
								}
							} catch (Exception e) {
								result = false;
							}
						}
					}
				}

			} catch (Exception e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Resolves both paths with getCanonicalPath, which removes "." and ".." and follows symbolic
	 * links. The target is accepted only if it equals the base or starts with the base plus a
	 * separator; the added separator stops a sibling such as /d/scan2 from matching the base
	 * /d/scan. An IOException from this reaches the caller's per-entry catch and fails that entry.
	 */
	private static boolean isWithinDirectory(String baseDir, String path)
			throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}
}
