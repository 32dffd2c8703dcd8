/*
 * Light for the one model that LightFactory matches to it. It switches on with FLASH_MODE_ON
 * instead of torch mode and off with FLASH_MODE_OFF; exceptions are printed and swallowed.
 */
package com.daltalin.client.android.light;

import android.hardware.Camera;

/**
 * Samsung Galaxy Ace S5830
 * 
 */
public class LightSamsungGTS5830 extends Light {
	
	@Override
	public void openFlash(Camera camera) {
		try {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			camera.setParameters(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void closeFlash(Camera camera) {
		try {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
