/*
 * Light that writes fixed on or off bytes to a sysfs brightness file. Unlike the similar
 * file-based classes it has no camera fallback, so a failed write is only printed and the camera
 * argument is never used.
 */
package com.daltalin.client.android.light;

import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;

public class LightMotorola extends Light {

	private String flashPath = "/sys/class/leds/spotlight/brightness";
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
		}
	}
	
}
