/*
 * Base flashlight strategy that switches a Camera's flash between torch mode and off through its
 * parameters. Subclasses override both methods, and several fall back to these versions.
 */
package com.daltalin.client.android.light;

import android.hardware.Camera;

public abstract class Light {
	
	public void openFlash(Camera camera) {
		try {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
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
