package com.daltalin.client.android.task;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daltalin.client.android.bean.CardBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Background thread that posts one business card plus device identifiers to url as a UTF-8 form.
 */
public class CardThread extends Thread{
	
        private String url;
        private CardBean cardBean;
        /**
         * The map keys become the form field names.
         */
        private Map<String, String> map = new HashMap<String, String>();
        
        private Context context;
        private String imei;
		private String imsi;
		public CardThread(String url, CardBean cardBean, Context context){
                this.url = url;
                this.cardBean = cardBean;
                this.context = context;
        }
        /**
         * Reads the device identifiers, fills the form, then posts it. Protocol and I/O errors are
         * only printed; nothing is retried and nothing reaches the caller.
         */
        @Override
        public void run() {
                TelephonyManager tm = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId(); 
                // Falls back to the device ID when no full subscriber ID is available.
                imsi = getMobileImsi(tm);
                map.put("card_name", cardBean.getName());
                map.put("card_unit", cardBean.getCompany());
                map.put("card_office", cardBean.getPosition());
                map.put("card_phone", cardBean.getPhone());
                map.put("card_chat_mode", cardBean.getImMode());
                map.put("card_chat_type", cardBean.getImType());
                map.put("card_weibo", cardBean.getWeibo());
                map.put("card_address", cardBean.getAddress());
                map.put("card_www", cardBean.getNetUrl());
                map.put("card_email", cardBean.getEmail());
                // 设备ID
                map.put("imei", imei);
                map.put("imsi", imsi);
                Log.d("qq", "name--"+cardBean.getName()+"company--"+cardBean.getCompany()
                		+"position--"+cardBean.getPosition()+"phone---"+cardBean.getPhone()
                		+"immode---"+cardBean.getImMode()+"imtype--"+cardBean.getImType()
                		+"weibo---"+cardBean.getWeibo()+"address---"+cardBean.getAddress()
                		+"url---"+cardBean.getNetUrl()+"email---"+cardBean.getEmail()
                		+"imei---"+imei+" imsi"+imsi);
                try {
                        httpSendData(url, map);
                } catch (ClientProtocolException e) {
                        e.printStackTrace();
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }
        /**
         * Posts map as a URL-encoded UTF-8 form. SO_TIMEOUT sets a 20000 ms (20 s) read timeout;
         * the connect timeout keeps the client default. The whole response body is read and
         * printed.
         */
        public static void httpSendData(String urlStr, Map<String, String> map)
        throws ClientProtocolException, IOException {

                DefaultHttpClient httpclient = new DefaultHttpClient(); 
				httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
                HttpPost httppost = new HttpPost(urlStr);

                // 请求实体
                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                // Fields follow HashMap iteration order, so their order in the body is not fixed.
                Iterator it = map.entrySet().iterator();
               
                while (it.hasNext()) {
                        Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                        parameters.add(new BasicNameValuePair(entry.getKey(),entry.getValue()));

                }
                UrlEncodedFormEntity entitys = new UrlEncodedFormEntity(parameters,"UTF-8"); 
                httppost.setEntity(entitys);
                HttpResponse response = httpclient.execute(httppost);
                String result = convertStreamToString(response.getEntity().getContent());
                	System.out.println(result);
        }
        /**
         * A subscriber ID that is null or shorter than 15 characters is replaced by the device ID.
         * For example, a 14-character ID yields the IMEI.
         */
        private String getMobileImsi(TelephonyManager tm) {
            String imei="";
            imei=tm.getDeviceId();
            String imsi = tm.getSubscriberId(); 
            if(imsi==null||imsi.length()<15)
                imsi = imei;
                return imsi;
        }
        /**
         * Reads the stream line by line using the platform charset. Every line, including the
         * last, gets a trailing "\n". The stream is closed in all cases. If a read fails, the text
         * read so far is returned.
         */
        public static String convertStreamToString(InputStream is) { 
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line = null; 
                try {
                        while ((line = reader.readLine()) != null) { 
                                sb.append(line + "\n"); 
                        } 
                }catch (IOException e) {
                        e.printStackTrace();
                        }finally { 
                                        try {
                                                is.close();
                                        } catch (IOException e) { 
                                                e.printStackTrace();
                                        } 
                        } 
                        return sb.toString();
                }
                
        }
