/*
 * Light that switches on with FLASH_MODE_ON rather than the base class's torch mode, and off with
 * FLASH_MODE_OFF. Exceptions are printed and otherwise ignored.
 */
package com.daltalin.client.android.light;

import android.hardware.Camera;

public class LightMX extends Light {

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
