package com.daltalin.client.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.bean.Member;
import com.daltalin.client.android.bean.MemberResult;
import com.daltalin.client.android.bean.ThirdParts;
import com.daltalin.client.android.bean.WarrantyBean;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.utils.PhoneInfo;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valrirel.library.common.bean.Notification;
import com.valrirel.library.common.bean.NotificationDao;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.bean.ThirdPlatformInfo;
import com.valrirel.library.common.bean.ThirdPlatformInfoDao;
import com.valrirel.library.common.settings.Settings;

import java.util.Calendar;
import java.util.List;

/**
 * Holds the context and the current user's database helper that the notification work uses.
 */
public class NotificationUtil {

    private static Context context;
    private static DBHelper dbHelper;

    /**
     * Called each time the per-user database is opened, so later work uses the current account's
     * helper.
     */
    public static void bindDbHelper(Context ctx, DBHelper helper) {
        context = ctx.getApplicationContext();
        dbHelper = helper;
    }

    /**
     * The current user's database helper (last bound).
     */
    static DBHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Told when a reminder message has been deleted; url is the deleted message's url.
     */
    public interface NotificationCallback {
        void onDeleted(String url);
    }

    /**
     * The text of a shelf-life reminder.
     */
    public static String buildContent(String title, String productName) {
        return TextUtils.isEmpty(productName) ? "\"" + title + "\"快过期了"
                : "\"" + title + "\"(" + productName + ")快过期了";
    }

    public static String toWarrantyCardJson(List<WarrantyBean.WarrantyCard> cards) {
        return new Gson().toJson(cards);
    }

    public static String toInstructionJson(List<WarrantyBean.Instruction> instructions) {
        return new Gson().toJson(instructions);
    }

    /**
     * Cancels the alarms of an item and deletes its Notification rows; with deleteLogs its
     * reminder messages go too (the item itself was deleted).
     */
    public static void deleteNotifications(Context context, DBHelper helper, String type, Long id,
            boolean deleteLogs) {
        NotificationDao dao = helper.getNotificationDao();
        List<Notification> notifications = dao.queryBuilder().where(
                NotificationDao.Properties.Type.eq(type), NotificationDao.Properties.TypeId.eq(id)).list();
        for (Notification notification : notifications) {
            DateUtil2.cancelNotification(context, notification.getId().intValue());
        }
        dao.deleteInTx(notifications);
        if (deleteLogs) {
            NotificationLogDao logDao = helper.getNotificationLogDao();
            logDao.deleteInTx(logDao.queryBuilder().where(NotificationLogDao.Properties.Type.eq(type),
                    NotificationLogDao.Properties.OrderId.eq(id)).list());
        }
    }

    /**
     * Sets again the alarms of all reminders of a type that are still to come (alarms do not
     * outlive a restart of the device).
     */
    public static void resetAlarms(Context context, DBHelper helper, String type) {
        long now = System.currentTimeMillis();
        for (Notification n : helper.getNotificationDao().queryBuilder()
                .where(NotificationDao.Properties.Type.eq(type)).list()) {
            Calendar end = null;
            if (n.getEndTime() != null) {
                end = Calendar.getInstance();
                end.setTime(n.getEndTime());
            }
            if ("售后".equals(type)) {
                if (end != null && n.getCreateTime() != null && end.getTimeInMillis() > now) {
                    Calendar buy = Calendar.getInstance();
                    buy.setTime(n.getCreateTime());
                    DateUtil2.scheduleReminder(context, n.getId().intValue(), n.getTypeId(), n.getUuid(),
                            n.getTitle(), n.getContent(), n.getMessage(), buy, end);
                }
                continue;
            }
            if (n.getTipTime() == null) {
                continue;
            }
            boolean once = n.getDateUnit() == null || "0".equals(n.getDateUnit());
            if ((once && n.getTipTime().getTime() < now) || (!once && end != null && end.getTimeInMillis() < now)) {
                continue;
            }
            Calendar tip = Calendar.getInstance();
            tip.setTime(n.getTipTime());
            DateUtil2.scheduleAlarm(context, n.getId().intValue(), type, n.getTypeId(), n.getUuid(),
                    n.getTitle(), n.getContent(), n.getMessage(), n.getUrl(), n.getDateUnit(),
                    once ? 0 : Integer.valueOf(n.getDateRate()), end, tip, n.getTaskId(),
                    n.getNickname(), null);
        }
    }

    /**
     * Tells the server the new status of a task (url: its status.do or delete.do).
     */
    public static void reportStatus(Context context, String taskId, String status, String url) {
        RequestParams params = new RequestParams();
        params.put("taskId", taskId);
        params.put("status", status);
        params.put("uuid", Settings.create(context).getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        HttpUtil.post(url, params, new JsonHttpResponseHandler());
    }

    /**
     * Tells the server that a task was starred onto (isHome) or taken off the home screen.
     */
    public static void reportHome(Context context, String taskId, String status, boolean isHome) {
        RequestParams params = new RequestParams();
        params.put("taskId", taskId);
        params.put("status", status);
        params.put("isHome", isHome ? 1 : 0);
        params.put("uuid", Settings.create(context).getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));
        HttpUtil.post("http://tasks.example/support/api/guanjia/usertask/home.do", params,
                new JsonHttpResponseHandler());
    }

    /**
     * Deletes one reminder message.
     */
    public static void deleteNotification(Context context, NotificationLogDao dao, Long id,
            NotificationCallback callback) {
        NotificationLog log = dao.load(id);
        dao.deleteByKey(id);
        if (callback != null) {
            callback.onDeleted(log == null ? null : log.getUrl());
        }
    }

    /**
     * Marks read all reminder messages of one item.
     */
    public static void markRead(Context context, DBHelper helper, String type, Long orderId) {
        NotificationLogDao dao = helper.getNotificationLogDao();
        List<NotificationLog> logs = dao.queryBuilder().where(NotificationLogDao.Properties.Type.eq(type),
                NotificationLogDao.Properties.OrderId.eq(orderId)).list();
        for (NotificationLog log : logs) {
            log.setRead(true);
            log.setCount(1);
        }
        dao.updateInTx(logs);
    }

    /**
     * Marks read all reminder messages with this title (messages of tasks shared by others).
     */
    public static void markReadByTitle(Context context, DBHelper helper, String title) {
        NotificationLogDao dao = helper.getNotificationLogDao();
        List<NotificationLog> logs = dao.queryBuilder().where(NotificationLogDao.Properties.Title.eq(title)).list();
        for (NotificationLog log : logs) {
            log.setRead(true);
            log.setCount(1);
        }
        dao.updateInTx(logs);
    }

    /**
     * Stores a member reply (MemberResult: value.member, value.thirdparts) of the signed-in user:
     * the third-party and phone bindings replace the ThirdPlatformInfo rows (phone: type "0",
     * account the number), and with saveProfile the member's profile goes to the settings.
     */
    public static void saveUserInfo(String json, boolean saveProfile) {
        MemberResult result = new Gson().fromJson(json, MemberResult.class);
        if (result == null || result.value == null) {
            return;
        }
        Member member = result.value.member;
        if (saveProfile && member != null) {
            Settings settings = MApplication.getInstance().getSettings();
            settings.setNickname(member.nickname);
            settings.setHeadImgUrl(member.headImgurl);
            settings.setCode(member.code);
            settings.setPhone(member.phone);
            settings.setSignature(member.signature);
            if (!TextUtils.isEmpty(member.province) && !TextUtils.isEmpty(member.city)) {
                settings.setRegion(member.province + "-" + member.city);
            }
        }
        if (result.value.thirdparts != null) {
            ThirdPlatformInfoDao dao = dbHelper.getThirdPlatformInfoDao();
            dao.deleteAll();
            for (ThirdParts.Third third : result.value.thirdparts) {
                dao.insert(new ThirdPlatformInfo(null, third.account, third.nickname,
                        third.headImgurl, null, third.type));
            }
        }
    }

    private static final String[] REMIND_TYPES = {"保质期", "售后", "清单"};

    /**
     * Cancels the alarms of every reminder stored in helper (the account that is signing out of
     * this device), so they no longer ring here.
     */
    public static void unbindUser(Context context, DBHelper helper) {
        for (Notification notification : helper.getNotificationDao().loadAll()) {
            DateUtil2.cancelNotification(context, notification.getId().intValue());
        }
    }

    /**
     * Makes helper the signed-in account's database for the notification work, sets the alarms
     * of its reminders that are still to come and registers this device's push channel under the
     * account's uuid (FamilySyncUtil.sync).
     */
    public static void bindUser(Context context, DBHelper helper) {
        bindDbHelper(context, helper);
        for (String type : REMIND_TYPES) {
            resetAlarms(context, helper, type);
        }
        FamilySyncUtil.sync(context, (FamilySyncUtil.Callback) null);
    }

    /**
     * On logout: cancels the alarms of the signed-out account's reminders and registers the
     * push channel under the guest uuid again, so the account's messages no longer reach this
     * device.
     */
    public static void clearTags(Context context) {
        unbindUser(context, dbHelper);
        FamilySyncUtil.sync(context, (FamilySyncUtil.Callback) null);
    }
}
