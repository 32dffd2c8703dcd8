/*
 * Downloads the files described in a JSON list into whichever of two cache directories is not
 * current, then flips the "CacheFlag" preference so readers switch to the new set. update reads
 * the list from the updateTest.txt asset, parsePrizeList builds HtmlBean entries, and updateFile
 * fetches each url and writes it with saveFile. getBasePath and setNewResPath both invert the
 * stored flag. Writes therefore target the inactive directory until setNewResPath commits the
 * flip, after which that directory becomes the current one.
 */
package com.daltalin.client.android.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.HttpController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHtmlSimple {
	/**
	 * getRequestUrl appends the app versionName to this.
	 */
	private String baseUrl = "http://localhost:8080/datacenter/config/uplist.do?version=";
	private Context context;
	
	private HtmlList htmlList;
	
	public UpdateHtmlSimple(Context context){
		this.context = context;
	}
	
	public void update(){
		String jsonStr = testData();
		htmlList = parseHtmlList(jsonStr);
		// parseHtmlList never returns null, but list stays null when the JSON is malformed or any
		// entry lacks a key, in which case nothing is downloaded.
		if(htmlList != null && htmlList.list != null && htmlList.list.size() >=1){
			updateFile();
		}
	}
	
	private void updateFile(){
		boolean saved = true;
		for(HtmlBean bean : htmlList.list){
			InputStream is = getFileStream(bean);
			// The non-short-circuit &= still runs saveFile for every bean, so one failure does not
			// stop later downloads.
			saved &= saveFile(is,bean);
		}
		// Must run after every file is saved, because once flipped, getBasePath points at the
		// other directory. A file that failed keeps the flag, so readers stay on the old set.
		if(saved){
			setNewResPath();//设置内存标志
			syncDir();//同步文件
		}
	}
	
	private void syncDir(){}
	
	
	private boolean saveFile(InputStream input,HtmlBean bean){
		String basePath = getBasePath();
		String pathName = basePath + bean.dir;
        String fileName = bean.fileName;
        File path = new File(pathName);
        try{
        	File base = new File(basePath);
        	// An entry whose dir or fileName resolves outside the cache directory, such as dir
        	// "../x/", is skipped but reported as saved so it does not block the flag flip.
        	if(!isInsideBase(base, path) || !isInsideBase(base, new File(pathName + fileName))){
        		return true;
        	}
        	
	        //如果文件夹不存在则创建
	        if(!path.exists()){
	            path.mkdirs();
	        }
 
	        File file = new File(pathName + fileName);
	        
	        //如果文件不存在，创建该文件.
	        if(!file.exists()){
	            // FileOutputStream below truncates an existing file, so old content never
	            // survives.
	            file.createNewFile();
	        }
	        
	        //保存文件
	        BufferedInputStream inBuff = new BufferedInputStream(input);
	        FileOutputStream output = new FileOutputStream(file);
	        BufferedOutputStream outBuff = new BufferedOutputStream(output);
	
	        // 缓冲数组
	        byte[] buffer = new byte[5 * 1024];
	        int len;
	        while((len = inBuff.read(buffer)) != -1){
	            outBuff.write(buffer,0,len);
	        }
	        outBuff.flush();
	        inBuff.close();
	        outBuff.close();
	        output.close();
	        // A null stream from getFileStream fails at the first read and makes this method
	        // return false.
	        input.close();
	        return true;
        }catch(Exception e){
        	return false;
        }        
	}
	
	private boolean isInsideBase(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator stops a base of "/c/res1" from accepting "/c/res10/a"; only the base
		// itself or paths under "/c/res1/" pass.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}
	
	/**
	 * 获取根据网页版本进行区分的文件路径
	 */
	private String getBasePath(){
		// Default 1 means the first update writes to directory 2; after setNewResPath stores 2,
		// the next update writes to directory 1.
		int m_cacheFlag = context.getSharedPreferences("daltalin",
				Context.MODE_PRIVATE).getInt("CacheFlag", 1);
		if (m_cacheFlag == 1) {
			m_cacheFlag = 2;
		} else {
			m_cacheFlag = 1;
		}
		String targetDirectory =  FileUtils
				.getScanResulFilePath(context, m_cacheFlag)
				+ File.separator;
		return targetDirectory;
	}
	
	private void setNewResPath(){
		//确认路径
		SharedPreferences m_sharePrefs = context.getSharedPreferences("daltalin",  Context.MODE_PRIVATE);
		// The same inversion as getBasePath, so this must run only once, after every file is
		// written, or later writes land in the live set.
		int m_cacheFlag = m_sharePrefs.getInt("CacheFlag", 1);   
	    if(m_cacheFlag==1){   
	        m_cacheFlag=2;   
	    }else{   
	        m_cacheFlag=1;   
	    }   
	 
	    //保存路径   
	    SharedPreferences.Editor edit=m_sharePrefs.edit();   
	    edit.putInt("CacheFlag", m_cacheFlag);   
	    edit.commit();
	}
	
	private InputStream getFileStream(HtmlBean bean){
		HttpController httpController = new HttpController(bean.url,"",context);
		InputStream is = httpController.httpGetData();
		return is;
	}
	
	private void getHtmlList(){
        String url = getRequestUrl();
        
        HttpController httpController = new HttpController(url,"",context);
        String content="";
        try {
			content = httpController.httpSendDataBody();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        if(content!= null)
        	parseHtmlList(content);
	}
	
	private HtmlList parseHtmlList(String jsonStr){
		HtmlList listTemp = new HtmlList();
		try {
			parsePrizeList(jsonStr,listTemp);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listTemp;
	}
    
    class HtmlBean{
    	String dir;
    	String fileName;
    	String fileType;
    	String url;
    }
    
    static class HtmlList{
    	List<HtmlBean> list;
    }
    
    private void parsePrizeList(String jsonOutcome, HtmlList outcome) {
		try {
			List<HtmlBean> beanList = new ArrayList<HtmlBean>();
			JSONObject json = new JSONObject(jsonOutcome);
			JSONArray jsonArray = json.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element causes a ClassCastException, which is not a JSONException,
				// so parseHtmlList's catch handles it and the list stays null.
				JSONObject jsonObject2 = (JSONObject) jsonArray
						.opt(i);
				HtmlBean bean = new HtmlBean();
				
				// getString throws on a missing key, which discards the whole list, not just this
				// entry; fileType is never filled.
				bean.dir = jsonObject2.getString("dir");
				bean.fileName = jsonObject2.getString("fileName");
				bean.url = jsonObject2.getString("url");
				beanList.add(bean);
			}
			outcome.list = beanList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	private Object toClass(String json, Class<?> cla) {
		Object o = null;
		try {
			Gson gson = new Gson();
			o = gson.fromJson(json, cla);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}
    
    private String getRequestUrl() {
        String url = baseUrl + getVersion();
        return url;
    }
    
    /**
     * get app version name
     */
    private String getVersion() {
        // Returned when the package lookup fails, so the request then carries this text as its
        // version.
        String version = "No Version";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
    
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    
    private String testData(){
    	String fileName="updateTest.txt";
    	String res="";
    	try {
    		InputStream in = context.getResources().getAssets().open(fileName);
				// Assumes available() reports the whole asset and that one read fills the buffer.
				int length = in.available();
				byte[] buffer = new byte[length];
				in.read(buffer);
				
				in.close();
		        res = EncodingUtils.getString(buffer, "ANSI");
		        // The pattern removes every whitespace character, including any inside JSON string
		        // values, e.g. "a b" becomes "ab".
		        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		        Matcher m = p.matcher(res);
		        res = m.replaceAll("");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return res;
    }
}
