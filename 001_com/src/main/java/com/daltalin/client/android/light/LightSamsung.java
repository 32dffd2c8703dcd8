/*
 * Light whose methods repeat the base class: torch mode to switch on and off mode to switch off,
 * with any exception printed and otherwise ignored.
 */
package com.daltalin.client.android.light;

import android.hardware.Camera;

public class LightSamsung extends Light {

	@Override
	public void openFlash(Camera camera) {
		try {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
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
