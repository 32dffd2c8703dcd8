/*
 * Light that adds no behaviour; both methods defer to the base torch-mode and off-mode switching.
 */
package com.daltalin.client.android.light;

import android.hardware.Camera;

public class LightDefault extends Light {
	@Override
	public void openFlash(Camera camera) {
		super.openFlash(camera);
	}

	@Override
	public void closeFlash(Camera camera) {
		super.closeFlash(camera);
	}
}
