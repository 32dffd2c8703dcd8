/*
 * Sends a favorite to the server off the main thread by passing the stored content and context to
 * FavoriteUtils.getFavouriteContent.
 */
package com.daltalin.client.android.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.daltalin.client.android.utils.FavoriteUtils;

public class SubmitFavoriteTask  extends AsyncTask<Void, Void, Void>{

	private String content = null;
	
	private Context context = null;
	
	
	public SubmitFavoriteTask(String content,Context context){
		
		this.content = content;
		this.context = context;
	
	}
	
	
	@Override
	protected Void doInBackground(Void... params) {
		
		// Nothing here catches exceptions from this call, so they escape doInBackground.
		FavoriteUtils.getFavouriteContent(content,context);
		return null;
	}

	
	
}
