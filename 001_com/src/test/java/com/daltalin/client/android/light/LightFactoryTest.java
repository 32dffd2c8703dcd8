package com.daltalin.client.android.light;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The torch class for the device model, and the torch it lights. */
@RunWith(RobolectricTestRunner.class)
public class LightFactoryTest {

    private static Class<?> lightFor(String manufacturer, String model) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setModel(model);
        return LightFactory.getInstance().getLight().getClass();
    }

    @Test
    public void eachModelGetsItsTorch() {
        assertEquals(LightSamsungGTS5830.class, lightFor("samsung", "GT-S5830"));
        assertEquals(LightSamsung.class, lightFor("samsung", "GT-I9100"));
        assertEquals(LightMX.class, lightFor("Meizu", "MEIZU MX"));
        assertEquals(LightMotorola.class, lightFor("motorola", "XT910"));
        assertEquals(LightHTC.class, lightFor("HTC", "One"));
        assertEquals(LightSE.class, lightFor("Sony Ericsson", "LT18i"));
        assertEquals(LightDefault.class, lightFor("Xiaomi", "MI 2"));
    }

    @Test
    public void theDefaultTorchSwitchesTheCamerasFlash() {
        Camera camera = Camera.open();
        Light light = new LightDefault();
        light.openFlash(camera);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        light.closeFlash(camera);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }
}
