package com.daltalin.client.android.util;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.daltalin.client.android.db.DBHelper;
import com.valrirel.library.common.bean.Notification;
import com.valrirel.library.common.bean.PersonalList;
import com.valrirel.library.common.bean.ShelfLife;
import com.valrirel.library.common.settings.Settings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Day arithmetic of the reminders (shelf life, after-sale warranty, lists) and their alarms.
 * An alarm is a broadcast to NotificationReceiver set through AlarmManager under the id of its
 * Notification row. Repeat units (dateUnit): "0" once, "1" days, "2" weeks, "3" months (re-armed
 * each month by the receiver), "4" years; dateRate is the number of units between two reminders.
 */
public class DateUtil2 {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Calendar days from the day of second to the day of first (negative when first is earlier).
     */
    public static int daysBetween(Date first, Date second) {
        long diff = startOfDay(first).getTimeInMillis() - startOfDay(second).getTimeInMillis();
        return (int) Math.round((double) diff / DAY);
    }

    /**
     * Negative, zero or positive as first is before, on or after second, to the millisecond.
     */
    public static int compare(Date first, Date second) {
        return first.compareTo(second);
    }

    /**
     * Negative, zero or positive as the day of first is before, on or after the day of second.
     */
    public static int compareDays(Date first, Date second) {
        return daysBetween(first, second);
    }

    /**
     * Days from today to the next reminder of a repeating item whose first reminder was tip.
     */
    public static int daysUntilNextTip(String dateUnit, int dateRate, Date tip) {
        Calendar next = Calendar.getInstance();
        next.setTime(tip);
        Date today = startOfDay(new Date()).getTime();
        while (next.getTime().before(today)) {
            addUnits(next, dateUnit, dateRate);
        }
        return daysBetween(next.getTime(), new Date());
    }

    private static void addUnits(Calendar calendar, String dateUnit, int dateRate) {
        int rate = dateRate < 1 ? 1 : dateRate;
        if ("2".equals(dateUnit)) {
            calendar.add(Calendar.WEEK_OF_YEAR, rate);
        } else if ("3".equals(dateUnit)) {
            calendar.add(Calendar.MONTH, rate);
        } else if ("4".equals(dateUnit)) {
            calendar.add(Calendar.YEAR, rate);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, rate);
        }
    }

    /**
     * The day a product made on production goes out of date after num 日, 月 or 年.
     */
    public static Calendar getEndCalendar(Date production, int num, String unit) {
        Calendar end = Calendar.getInstance();
        end.setTime(production);
        if ("日".equals(unit)) {
            end.add(Calendar.DAY_OF_MONTH, num);
        } else if ("月".equals(unit)) {
            end.add(Calendar.MONTH, num);
        } else if ("年".equals(unit)) {
            end.add(Calendar.YEAR, num);
        }
        return end;
    }

    /**
     * How much of the shelf life has passed, 0 to 100.
     */
    public static int getProgress(Date production, int num, String unit) {
        long start = production.getTime();
        long total = getEndCalendar(production, num, unit).getTimeInMillis() - start;
        if (total <= 0) {
            return 100;
        }
        long passed = System.currentTimeMillis() - start;
        return (int) Math.max(0, Math.min(100, passed * 100 / total));
    }

    /**
     * The smart reminder days of a shelf life of days days: half way, the day before the end and
     * the end day, leaving out those already past.
     */
    public static List<Date> getSmartDates(Date production, int days) {
        List<Date> dates = new ArrayList<Date>();
        Date today = startOfDay(new Date()).getTime();
        int[] offsets = {days / 2, days - 1, days};
        int last = 0;
        for (int offset : offsets) {
            if (offset <= last) {
                continue;
            }
            last = offset;
            Calendar date = startOfDay(production);
            date.add(Calendar.DAY_OF_MONTH, offset);
            if (!date.getTime().before(today)) {
                dates.add(date.getTime());
            }
        }
        return dates;
    }

    /**
     * The same moment one month after calendar.
     */
    public static long getNextMonthTime(Calendar calendar) {
        Calendar next = (Calendar) calendar.clone();
        next.add(Calendar.MONTH, 1);
        return next.getTimeInMillis();
    }

    /**
     * The source line of a reminder message: the nickname of the member who shared it, or the
     * user's own.
     */
    public static String formatName(String nickname) {
        return nickname == null ? "来自：我" : "来自：" + nickname;
    }

    private static Intent alarmIntent(Context context, int requestCode, long typeId, String type,
            String uuid, String title, String content, String message, String url, long endTime,
            String taskId, String nickName, String headImgurl) {
        Intent intent = receiverIntent(context);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", type);
        intent.putExtra("uuid", uuid);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("message", message);
        intent.putExtra("url", url);
        intent.putExtra("endTime", endTime);
        intent.putExtra("taskId", taskId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headImgurl", headImgurl);
        return intent;
    }

    /**
     * An intent for receiver.NotificationReceiver, named rather than referenced so that this class
     * does not depend on the application class the receiver reads.
     */
    private static Intent receiverIntent(Context context) {
        return new Intent().setClassName(context,
                "com.daltalin.client.android.receiver.NotificationReceiver");
    }

    private static PendingIntent pending(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Sets the alarm of one reminder. tip is the first reminder; a repeating one stops after end
     * (no end: it repeats for ever). A monthly one is set again by the receiver each month; one
     * every few months repeats at that many months from tip.
     */
    public static void scheduleAlarm(Context context, int requestCode, String type, long typeId,
            String uuid, String title, String content, String message, String url,
            String dateUnit, int dateRate, Calendar end, Calendar tip, String taskId,
            String nickName, String headImgurl) {
        long endTime = end == null ? 0 : end.getTimeInMillis();
        if ("3".equals(dateUnit) && dateRate <= 1) {
            scheduleRepeatingNotification(context, requestCode, typeId, type, uuid, title,
                    content, message, url, tip.getTimeInMillis(), endTime, true, taskId,
                    nickName, headImgurl);
            return;
        }
        Intent intent = alarmIntent(context, requestCode, typeId, type, uuid, title, content,
                message, url, endTime, taskId, nickName, headImgurl);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (dateUnit == null || "0".equals(dateUnit)) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, tip.getTimeInMillis(),
                    pending(context, requestCode, intent));
        } else {
            intent.putExtra("isRepeat", true);
            Calendar second = (Calendar) tip.clone();
            addUnits(second, dateUnit, dateRate);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, tip.getTimeInMillis(),
                    second.getTimeInMillis() - tip.getTimeInMillis(),
                    pending(context, requestCode, intent));
        }
    }

    /**
     * Sets a one-time alarm at triggerAt; with everyMonth the receiver sets the next one a month
     * later until endTime has passed.
     */
    public static void scheduleRepeatingNotification(Context context, int requestCode,
            long typeId, String type, String uuid, String title, String content,
            String message, String url, long triggerAt, long endTime, boolean everyMonth,
            String taskId, String nickName, String headImgurl) {
        Intent intent = alarmIntent(context, requestCode, typeId, type, uuid, title, content,
                message, url, endTime, taskId, nickName, headImgurl);
        intent.putExtra("everyMonth", everyMonth);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pending(context, requestCode, intent));
    }

    /**
     * The after-sale reminder: monthly from a month before the warranty ends (not before the
     * purchase) until the end day.
     */
    public static void scheduleReminder(Context context, int requestCode, long afterSaleId,
            String uuid, String title, String content, String message, Calendar buy,
            Calendar end) {
        Calendar first = (Calendar) end.clone();
        first.add(Calendar.MONTH, -1);
        if (first.before(buy)) {
            first = (Calendar) buy.clone();
        }
        scheduleRepeatingNotification(context, requestCode, afterSaleId, "售后", uuid, title,
                content, message, null, first.getTimeInMillis(), end.getTimeInMillis(), true,
                null, null, null);
    }

    /**
     * Sets the reminder of a list again (after it is reopened), with a new Notification row.
     */
    public static void scheduleRemind(Context context, PersonalList remind) {
        DBHelper dbHelper = NotificationUtil.getDbHelper();
        String content = "清单\"" + remind.getName() + "\"提醒时间已到";
        int id = (int) dbHelper.getNotificationDao().insert(new Notification(null, null, "清单",
                remind.getId(), remind.getName(), content, null, null, remind.getDateUnit(),
                remind.getDateRate(), new Date(), remind.getEndTime(), remind.getUuid(),
                remind.getTipTime(), null, null));
        Calendar tip = Calendar.getInstance();
        tip.setTime(remind.getTipTime());
        scheduleAlarm(context, id, "清单", remind.getId(), remind.getUuid(), remind.getName(),
                content, "", "", remind.getDateUnit(), Integer.valueOf(remind.getDateRate()),
                null, tip, null, null, null);
    }

    /**
     * Sets the reminders of a shelf-life item again (after it is reopened): its smart days, or
     * the single reminder at its tip time.
     */
    public static void setAlarm(Context context, ShelfLife shelfLife) {
        DBHelper dbHelper = NotificationUtil.getDbHelper();
        Settings settings = Settings.create(context);
        String content = NotificationUtil.buildContent(shelfLife.getTitle(), shelfLife.getProductName());
        Calendar end = getEndCalendar(shelfLife.getProductionDate(), shelfLife.getQualityNum(),
                shelfLife.getQualityUnit());
        if (shelfLife.getIsSmart() && "日".equals(shelfLife.getQualityUnit())
                && shelfLife.getQualityNum() > 0 && shelfLife.getQualityNum() <= 30) {
            Calendar tip = Calendar.getInstance();
            tip.setTimeInMillis(settings.getShelfLifeRemindTime());
            Calendar day = Calendar.getInstance();
            for (Date date : getSmartDates(shelfLife.getProductionDate(), shelfLife.getQualityNum())) {
                int id = (int) dbHelper.getNotificationDao().insert(new Notification(null, null,
                        "保质期", shelfLife.getId(), shelfLife.getTitle(), content, null, null, "0",
                        "0", new Date(), date, shelfLife.getUuid(), shelfLife.getTipTime(), null, null));
                day.setTime(date);
                tip.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                scheduleAlarm(context, id, "保质期", shelfLife.getId(), shelfLife.getUuid(),
                        shelfLife.getTitle(), content, "", "", "0", 0, end, tip, null, null, null);
            }
        } else if (shelfLife.getTipTime() != null) {
            int id = (int) dbHelper.getNotificationDao().insert(new Notification(null, null,
                    "保质期", shelfLife.getId(), shelfLife.getTitle(), content, null, null,
                    shelfLife.getDateUnit(), shelfLife.getDateRate(), new Date(),
                    shelfLife.getEndDate(), shelfLife.getUuid(), shelfLife.getTipTime(), null, null));
            Calendar tip = Calendar.getInstance();
            tip.setTime(shelfLife.getTipTime());
            Calendar endDate = null;
            if (shelfLife.getEndDate() != null) {
                endDate = Calendar.getInstance();
                endDate.setTime(shelfLife.getEndDate());
            }
            scheduleAlarm(context, id, "保质期", shelfLife.getId(), shelfLife.getUuid(),
                    shelfLife.getTitle(), content, "", "", shelfLife.getDateUnit(),
                    Integer.valueOf(shelfLife.getDateRate()), endDate, tip, null, null, null);
        }
    }

    /**
     * Cancels the alarm set under requestCode.
     */
    public static void cancelNotification(Context context, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pending(context, requestCode, receiverIntent(context)));
    }

    /**
     * Shows a due reminder: a status-bar notification (sound and vibration as set) and the
     * reminder window over the lock screen, both leading to the item.
     */
    public static void showNotification(Context context, String content, String type,
            long typeId, String taskId, String url, String nickName) {
        Settings settings = Settings.create(context);
        int notifyId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        // Named rather than referenced, so this class does not depend on the screens the window
        // opens.
        Intent window = new Intent().setClassName(context,
                "com.daltalin.client.android.widget.WindowRemindActivity");
        window.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        window.putExtra("content", content);
        window.putExtra("type", type);
        window.putExtra("typeId", typeId);
        window.putExtra("taskId", taskId);
        window.putExtra("url", url);
        window.putExtra("nickname", nickName);
        window.putExtra("notifyId", notifyId);
        int defaults = 0;
        if (settings.isVoiceEnabled()) {
            defaults |= android.app.Notification.DEFAULT_SOUND;
        }
        if (settings.isVibrationEnabled()) {
            defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(type)
                .setContentText(content)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notifyId, window,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyId, builder.build());
        context.startActivity(window);
    }
}
