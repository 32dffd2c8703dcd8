/*
 * Light that switches the flash by writing fixed on or off bytes to a sysfs brightness file. If
 * opening or writing that file throws, it falls back to the base camera-parameter switching.
 */
package com.daltalin.client.android.light;

import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;

public class LightHTC extends Light {

	private String flashPath =  "/sys/devices/platform/flashlight.0/leds/flashlight/brightness";
	private byte[] on = new byte[] { 0x31, 0x30, 0x30 };
	private byte[] off = new byte[] { 0x30, 0x30, 0x30 };

	@Override
	public void openFlash(Camera camera) {
		try {
			File file = new File(flashPath);
			// The camera argument is used only when this file write throws.
			FileOutputStream fos = new FileOutputStream(file);
			
			fos.write(on);

			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			super.openFlash(camera);
		}
	}

	@Override
	public void closeFlash(Camera camera) {
		try {
			File file = new File(flashPath);
			FileOutputStream fos = new FileOutputStream(file);
			
			fos.write(off);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			super.closeFlash(camera);
		}
	}
	
}
