/*
 * Asks the server, on a background thread, whether a user exists for the stored password and
 * device IMEI, and treats the reply as the user's phone number. Back on the UI thread, a reply
 * that passes the length check is saved as the username. A separate thread then writes the number
 * into the card, favorite, history and share tables and starts DonwloadNamecardService.
 * LoginAction.getPhoneNum creates and runs this task.
 */
package com.daltalin.client.android.user.service;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.dbservice.ShareTableService;
import com.daltalin.client.android.service.DonwloadNamecardService;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.HttpController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * @(#)GetPhoneNumTask
 * <p>
 * 获取手机号码服务
 * </p>
 *
 */
public class GetPhoneNumTask extends AsyncTask<Void, Void, String> {

    private String password;
    private String imei;
    private String phoneNum;
    private Activity mActivity;
    /**
     * Filled on the UI thread before the worker thread that reads index 0 is started, so the
     * worker always sees the split reply.
     */
    private String[] phoneNumbers;

    public GetPhoneNumTask(String password, String imei, Activity mActivity) {
        this.mActivity = mActivity;
        this.imei = imei;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        String url_pw = "http://qrk.example/loganal/user/existUser.action";
        Map<String, String> map = new HashMap<String, String>();
        map.put("password", password);
        map.put("imei", imei);
        // Password and imei go as form parameters. A protocol or I/O failure is only printed,
        // which leaves phoneNum null, so onPostExecute does nothing.
        HttpController httpController = new HttpController(url_pw, map, mActivity);
        try {
            phoneNum = httpController.httpSendData();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return phoneNum;
    }

    /**
     * 登录成功后，更新手机号数据和分享表手机号字段
     */
    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        // Only a reply of exactly 12 characters is accepted; null, empty or any other length skips
        // every update.
        if (result != null && result.length() == 12) {
            InformationService informationService = new InformationService(mActivity);
            // The username receives the whole reply, while the tables below receive only the text
            // before the first newline; for example, eleven digits followed by a newline stores
            // just the eleven digits there.
            informationService.updateUsername(result);
            phoneNumbers = result.split("\n");
            // The database writes run off the UI thread, and the service is started only after all
            // four tables carry the number.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    CardTableService cts = new CardTableService(mActivity);
                    cts.loginUpdateCardTable(phoneNumbers[0]);
                    FavoriteTableService fts = new FavoriteTableService(
                            mActivity);
                    fts.loginUpdateFavoriteTable(phoneNumbers[0]);
                    HistoryTableService hts = new HistoryTableService(
                            mActivity);
                    hts.loginUpdateHistoryTable(phoneNumbers[0]);
                    ShareTableService sts = new ShareTableService(
                            mActivity);
                    sts.insertPhoneNumber(phoneNumbers[0]);
                    Intent uploadCardDataService = new Intent(
                            mActivity,
                            DonwloadNamecardService.class);
                    mActivity.startService(uploadCardDataService);
                }
            });

            thread.start();
        }
    }
}
