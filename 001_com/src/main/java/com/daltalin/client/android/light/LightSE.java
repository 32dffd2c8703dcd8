/*
 * Light that writes fixed on or off bytes to a sysfs brightness file and, when that throws, falls
 * back to the base class's camera-parameter torch switching.
 */
package com.daltalin.client.android.light;

import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;

public class LightSE extends Light {

	private String flashPath = "/sys/class/leds/blue/brightness";
	private byte[] on = new byte[] { 0x31, 0x30, 0x30 };
	private byte[] off = new byte[] { 0x30, 0x30, 0x30 };

	@Override
	public void openFlash(Camera camera) {
		try {
			File file = new File(flashPath);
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
		// Same write as openFlash but with the off bytes; the fallback sets FLASH_MODE_OFF on the
		// camera.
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
