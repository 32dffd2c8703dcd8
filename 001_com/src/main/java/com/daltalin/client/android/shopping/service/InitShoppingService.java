/*
 * Runs the shopping initialisation from InitScanShopping once per process on the IntentService
 * worker thread. After every handled intent it also sets Globals.isInitQuery.
 */
package com.daltalin.client.android.shopping.service;

import android.app.IntentService;
import android.content.Intent;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.shopping.init.InitScanShopping;

public class InitShoppingService extends IntentService
{
	/**
	 * A static field, so it survives the service being destroyed and recreated within the same
	 * process, but not a process restart.
	 */
	private static boolean hasInitShopping = false;
	
	public InitShoppingService()
	{
		super("InitShoppingService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if(!hasInitShopping){
			InitScanShopping initShopping = new InitScanShopping(this);
			initShopping.initShopping();			
			hasInitShopping = true;
		}
		Globals.isInitQuery = true;
	}

}
