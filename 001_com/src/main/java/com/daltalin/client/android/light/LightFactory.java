/*
 * Lazily created singleton that logs a device report and picks the Light subclass matching the
 * phone's model or manufacturer.
 */
package com.daltalin.client.android.light;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;

public class LightFactory {
	
	private static final String TAG = "DEVICE_INFO";
	
	private LightFactory() {
	}
	
	private static class LightFactoryHolder {
		public static LightFactory instance = new LightFactory();
	}
	
	public static LightFactory getInstance() {
		return LightFactoryHolder.instance;
	}
	
	public Light getLight() {
		String manufacturer = Build.MANUFACTURER;
		String model = "";
		// If the reflective read fails, model stays empty, so no model check matches and the
		// choice rests on manufacturer alone.
		try {
			Field field = Build.class.getField("MODEL");
	        model = (String)field.get(new Build());
		} catch (Exception e) {
		}
        
        Log.d(TAG, DeviceInfo.getDeviceInfo());
        
        Light light;
        // Order matters: the exact model checks for LightSamsungGTS5830 and LightMX run before the
        // manufacturer checks, so they win over the manufacturer-based classes. The last three
        // branches all yield LightDefault.
        if(model.equals("GT-S5830")) {
			light = new LightSamsungGTS5830();
		}else if(model.equals("MEIZU MX")) {
			light = new LightMX();
		} else if ("samsung".equalsIgnoreCase(manufacturer)) {
			light = new LightSamsung();
		} else if ("motorola".equalsIgnoreCase(manufacturer)) {
			light = new LightMotorola();
		} else if ("htc".equalsIgnoreCase(manufacturer)) {
			light = new LightHTC();
		}  else if ("Sony Ericsson".equalsIgnoreCase(manufacturer)) {
			light = new LightSE();
		} else if(model.equals("U8860")) {
			light = new LightDefault();
		} else if (manufacturer.contains("Xiaomi")) {
			light = new LightDefault();
		} else {
			light = new LightDefault();
		}  
        return light;
	}
	
	
}
