/*
 * Builds a multi-line text report of the Build and Build.VERSION fields, one "Label:value" line
 * each, which LightFactory writes to the debug log.
 */
package com.daltalin.client.android.light;

import android.os.Build;

import java.lang.reflect.Field;

public class DeviceInfo {

	/**
	 * Returns whatever was appended before any failure: an exception, such as a field missing at
	 * reflection, is printed and the partial report is still returned, so the result is never
	 * null.
	 */
	public static String getDeviceInfo() {
		StringBuffer sb = new StringBuffer();
		try {
			// The instance only serves as the receiver for the reflective Field.get calls below;
			// those fields are static, so the receiver's value is ignored.
			Build build = new Build();
			sb.append("CodeName").append(":").append(Build.VERSION.CODENAME).append("\n");
			sb.append("Incremental").append(":").append(Build.VERSION.INCREMENTAL).append("\n");
			sb.append("Release").append(":").append(Build.VERSION.RELEASE).append("\n");
			sb.append("SDK").append(":").append(Build.VERSION.SDK).append("\n");
			sb.append("SDK_INT").append(":").append(Build.VERSION.SDK_INT).append("\n");
			sb.append("Board").append(":").append(Build.BOARD).append("\n");
			// BOOTLOADER and the other fields behind API level checks are read by name through
			// reflection, so they are looked up only at that level or later; on older levels their
			// lines are simply left out.
			if(Build.VERSION.SDK_INT >= 8) {
				Field fieldBootLoader = build.getClass().getField("BOOTLOADER");
				sb.append("BoardLoader").append(":").append(fieldBootLoader.get(build)).append("\n");
			}			
			sb.append("Brand").append(":").append(Build.BRAND).append("\n");
			sb.append("Cpu_abi").append(":").append(Build.CPU_ABI).append("\n");
			if(Build.VERSION.SDK_INT >= 8) {
				Field fieldCPU2 = build.getClass().getField("CPU_ABI2");
				sb.append("Cpu_abi2").append(":").append(fieldCPU2.get(build)).append("\n");
			}			
			sb.append("Device").append(":").append(Build.DEVICE).append("\n");
			sb.append("Display").append(":").append(Build.DISPLAY).append("\n");
			sb.append("FingerPrint").append(":").append(Build.FINGERPRINT).append("\n");
			if(Build.VERSION.SDK_INT >= 8) {
				Field fieldhdw = build.getClass().getField("HARDWARE");
				sb.append("Hardware").append(":").append(fieldhdw.get(build)).append("\n");
			}			
			sb.append("Host").append(":").append(Build.HOST).append("\n");
			sb.append("ID").append(":").append(Build.ID).append("\n");
			sb.append("Manufacturer").append(":").append(Build.MANUFACTURER).append("\n");
			sb.append("Model").append(":").append(Build.MODEL).append("\n");
			sb.append("Product").append(":").append(Build.PRODUCT).append("\n");
			if(Build.VERSION.SDK_INT >= 8) {
				Field field = build.getClass().getField("RADIO");
				sb.append("Radio").append(":").append(field.get(build)).append("\n");
			}			
			// SERIAL needs level 9 rather than 8, so a level-8 device gets every reflective line
			// except Serial.
			if(Build.VERSION.SDK_INT >= 9 ) {
				Field fieldser = build.getClass().getField("SERIAL");
				sb.append("Serial").append(":").append(fieldser.get(build)).append("\n");
			}			
			sb.append("Tags").append(":").append(Build.TAGS).append("\n");
			sb.append("Time").append(":").append(Build.TIME).append("\n");
			sb.append("Type").append(":").append(Build.TYPE).append("\n");
			sb.append("User").append(":").append(Build.USER).append("\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
