/*
 * Opens an in-app browser on a remote game-channel page, passing the device's location in the
 * query string. navToNextAction builds the URL through get360GameUrl, then starts BrowserActivity
 * with the URL, a fixed title and an "aboutUS" marker of "game360".
 */
package com.daltalin.client.android.adapter.more;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.config.Globals;

import org.bouncycastle.util.encoders.Base64;

public class Handle360GameAction {

	public void navToNextAction(Context mContext) {
		String url = get360GameUrl();
		String titleText = "精品游戏";
		Intent aboutIntent = new Intent();
		aboutIntent.putExtra("url", url);
		aboutIntent.putExtra("title_text", titleText);   
		aboutIntent.putExtra("aboutUS", "game360"); 
		aboutIntent.setClass(mContext, BrowserActivity.class);
		mContext.startActivity(aboutIntent);
	}

	private String get360GameUrl() {
		String helpUrl = "";
		// Globals.location must be non-null here; its default-charset bytes are Base64-encoded and
		// turned back into a String for the addr parameter.
		byte[] loc = Base64.encode(Globals.location.getBytes());
		String location = new String(loc);
		String telPhoneIMEI = "";
		boolean isLoginPerson = false;
		String userId="";
		if(isLoginPerson){
			if(!TextUtils.isEmpty(userId)){
				helpUrl = "http://qrk.scanapp.example/loganal/coop/channel/go.action?uid="+userId+"&imei="+telPhoneIMEI+"&mos=android&lls="+Globals.Lon+":"+Globals.Lat+"&addr="+location;
			}else{
				helpUrl = "http://qrk.scanapp.example/loganal/coop/channel/go.action?imei="+telPhoneIMEI+"&mos=android&lls="+Globals.Lon+":"+Globals.Lat+"&addr="+location;
			}
		}else{
			// Longitude and latitude go into lls joined by a colon, alongside the encoded address
			// and the imei value.
			helpUrl = "http://qrk.scanapp.example/loganal/coop/channel/go.action?imei="+telPhoneIMEI+"&mos=android&lls="+Globals.Lon+":"+Globals.Lat+"&addr="+location;
		}
		return helpUrl;
	}
}
