package com.daltalin.client.android.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.dbservice.ExceptionTableService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The older applications' crash handler: an uncaught exception is kept for upload. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void anUncaughtExceptionIsStoredForUpload() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        MyApplication app = new MyApplication();
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        app.onCreate();
        assertTrue(Globals.UserAgent, Globals.UserAgent.endsWith(" Android:ValriRelQR/1.0"));

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        ExceptionTableService table = new ExceptionTableService(app);
        assertEquals(1, table.queryAll().size());
        assertTrue(new Gson().toJson(table.queryAll().get(0)).contains("boom"));
    }
}
