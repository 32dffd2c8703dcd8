package com.daltalin.client.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.daltalin.client.android.dbservice.ExceptionTableService;
import com.daltalin.client.android.exception.ExceptionUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExceptionServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void loggedExceptionIsUploadedAndCleared() throws Exception {
        ExceptionUtils.printErrorLog(new IllegalStateException("boom"), context, "com.example.Caller");
        int before = StubServer.EXCEPTION_REPORTS.size();

        Robolectric.buildIntentService(ExceptionService.class, new Intent(context, ExceptionService.class))
                .handleIntent();

        assertEquals(before + 1, StubServer.EXCEPTION_REPORTS.size());
        JSONObject report = new JSONObject(StubServer.EXCEPTION_REPORTS.get(before));
        assertEquals("android", report.getString("platform"));
        JSONArray messages = report.getJSONArray("message");
        assertEquals(1, messages.length());
        String message = messages.getJSONObject(0).getString("exceptionMessage");
        assertTrue(message.startsWith("com.example.Caller\n"));
        assertTrue(message.contains("IllegalStateException: boom"));
        assertTrue(messages.getJSONObject(0).getString("exceptionDatetime")
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(0, new ExceptionTableService(context).queryAll().size());
    }

    @Test
    public void nothingIsUploadedWithoutLoggedExceptions() {
        int before = StubServer.EXCEPTION_REPORTS.size();
        Robolectric.buildIntentService(ExceptionService.class, new Intent(context, ExceptionService.class))
                .handleIntent();
        assertEquals(before, StubServer.EXCEPTION_REPORTS.size());
    }
}
