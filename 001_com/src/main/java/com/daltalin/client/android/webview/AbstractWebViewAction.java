/*
 * Shared helpers for handlers that react to special URLs from the web view. They cut the payload
 * out of a matched URL, split SMS text into recipient and body, pull the jscallback argument, post
 * statistics, start media playback or download, and rename history entries. Subclasses implement
 * responsePageEvent and pass these helpers the prefix key that matched.
 */
package com.daltalin.client.android.webview;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.activity.video.PlayVideoActivity;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.daltalin.client.android.utils.down.DownloadNewVersion;
import com.daltalin.client.android.utils.toast.OnScreenHint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractWebViewAction implements WebViewActionInterface {
	
	protected SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	
	protected String getScanResult(String prefix, String url){
		String telPhone = "";
		String obtainResult = url.replace(prefix,"");
		if(!obtainResult.equals("")){
			if(url.startsWith("http://client[share") || url.startsWith("http://client[addcontact") || url.startsWith("http://client[favorite") || url.startsWith("http://client[search")){
				int endIndex = obtainResult.length();
				if(obtainResult.endsWith("]")){
					endIndex = obtainResult.lastIndexOf(']');
					obtainResult.substring(0,endIndex);
				}
				if(obtainResult.indexOf("*")!= -1){
					endIndex = obtainResult.indexOf("*");
				}else if(obtainResult.indexOf("?")!=-1){
					endIndex = obtainResult.indexOf("?");
				}
				telPhone = obtainResult.substring(0,endIndex);
			}else if(obtainResult.endsWith("]")){
				int endIndex = obtainResult.lastIndexOf(']');
				telPhone = obtainResult.substring(0,endIndex);
			}
		}
		return telPhone;
	}
	
	/**
	 * Shows the hint and cancels it on a Timer thread one second later.
	 */
	protected void cancelDialog(final OnScreenHint dialog){
		dialog.show();
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				if(dialog != null){
					dialog.cancel();
				}
			}
		};
		timer.schedule(task, 1000);
	}

	/**
	 * The match runs from "statistic" to the end of the line. The type id is the text between ':'
	 * and '_', and the action runs from '_' to the last character, which is dropped. For example,
	 * "statistic:12_open]" posts type 12 with "open"; parse failures are ignored.
	 */
	protected void getStatisticData(String url,Context context){
		String regEx="statistic:?([^\\r|^\\n]+)";
		Pattern p = Pattern.compile(regEx);
		try {
			Matcher m = p.matcher(url);
			if (m.find() && m.groupCount() >= 0) {
				String statistic = m.group(0);
				int start_index = statistic.indexOf('_');
				int end_index = statistic.indexOf(':');
				int type_id = Integer.parseInt(statistic.substring(end_index+1, start_index));
				String doing = statistic.substring(start_index+1, statistic.length()-1);
				PostStatisticTask task = new PostStatisticTask(type_id, doing,context);
				task.execute();
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Only the last four characters are checked, so the URL needs at least four; the download is
	 * saved under "open" plus that extension.
	 */
	protected void playMp4VideoByDown(String url,Context context){
		String extentName = url.substring(url.length() - 4, url.length());
		if(extentName.equals(".mp4") || extentName.equals(".wav") || extentName.equals(".mp3") || extentName.equals(".3gp")){
			DownloadNewVersion downloadNV = new DownloadNewVersion(context, url, "open" + extentName);
			downloadNV.downloadNewVersion();
		}
	}
	protected void playVideo(String url,Context context){
		Intent intentPlay = new Intent(context, PlayVideoActivity.class);
		intentPlay.putExtra("intent_url", url);
		context.startActivity(intentPlay);
	}
	
	protected String getSmsTo(String prefix, String url){
		url = getScanResult(prefix,url);
		String smsTo = null;
		String[] splite = {url};   
		for(String value : splite ){
			int indexOfMarkFirst = value.indexOf(':');
			smsTo = indexOfMarkFirst == -1 ? value : value.substring(0,indexOfMarkFirst);
		}
		return smsTo;
	}
	
	/**
	 * The body is the text after the first ':', cut before "]jscallback[", so the payload
	 * "10086:hi]jscallback[f" gives "hi".
	 */
	protected String getSmsBody(String prefix, String url){
		url = getScanResult(prefix,url);
		String smsBody = null;
		String[] splite = {url};   
		for(String value : splite ){
			int indexOfMarkFirst = value.indexOf(':');
			smsBody = indexOfMarkFirst == -1 ? "" : value.substring(indexOfMarkFirst+1);
		}
		if(smsBody.contains("]jscallback[")){
			int index = smsBody.indexOf("]jscallback[");
			smsBody = smsBody.substring(0, index);
		}
		return smsBody;
	}
	/**
	 * Group 1 is greedy up to the next ']', commas included, so "jscallback[fn,1]" gives "fn,1";
	 * without a match the result is "".
	 */
	protected String getData(String url){
		String regEx="jscallback\\[([^\\]]+)(,([^\\]]+))?\\]";
		Pattern p = Pattern.compile(regEx);
		String mCodeShow = "";
		Matcher mCode  = p.matcher(url);
		if(mCode.find() && mCode.groupCount() >= 0){
			mCodeShow = mCode.group(1);
		}
		return mCodeShow;
	}
	/**
	 * Takes the id of the last row whose content matches, or 0 if none, and updates that row's
	 * name.
	 */
	public void updateHistoryShowName(Context context,String content,String name){
		List<HistoryBean> historyBeans = new ArrayList<HistoryBean>();
		HistoryBean item = new HistoryBean();
		HistoryTableService mService = new HistoryTableService(context);
		historyBeans = mService.queryByContent(content);
		int id = 0;
		for (HistoryBean bean:historyBeans) {
			id = bean.getId();
		}
		item.setName(name);
		item.setId(id);
		mService.updateItem(item);
	}
	/**
	 * Same lookup, but by name_1, storing name_1 as the name and name_2 as the value.
	 */
	public void updateHistoryShowName_2(Context context,String name_1,String name_2){
		List<HistoryBean> historyBeans = new ArrayList<HistoryBean>();
		HistoryBean item = new HistoryBean();
		HistoryTableService mService = new HistoryTableService(context);
		historyBeans = mService.queryByContent(name_1);
		int id = 0;
		for (HistoryBean bean:historyBeans) {
			id = bean.getId();
		}
		item.setName(name_1);
		item.setValue(name_2);
		item.setId(id);
		mService.updateItem_2(item);
	}
}
