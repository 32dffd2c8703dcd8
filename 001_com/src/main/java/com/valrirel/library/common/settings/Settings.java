package com.valrirel.library.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Calendar;

/**
 * The app's stored settings (one SharedPreferences file): the signed-in user's uuid and profile,
 * the login state, push ids and the reminder switches. MApplication creates one and hands it out
 * through getSettings(); screens read and write it directly, every setter saves at once.
 */
public class Settings {

    private final SharedPreferences prefs;

    private Settings(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static Settings create(Context context) {
        return new Settings(context.getApplicationContext());
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Reminder times are stored as epoch millis; only the hour and minute count, 09:00 until set. */
    private long getTime(String key) {
        if (prefs.contains(key)) {
            return prefs.getLong(key, 0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** True until the first-run guide has been seen; the launcher sends a first launch there. */
    public boolean isFirstLaunch() {
        return prefs.getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        put("firstLaunch", firstLaunch);
    }

    // account

    /** Empty until a login or a logout (which sets the IMEI) stores one. */
    public String getUuid() {
        return prefs.getString("uuid", "");
    }

    public void setUuid(String uuid) {
        put("uuid", uuid);
    }

    public boolean isLogin() {
        return prefs.getBoolean("login", false);
    }

    public void setLogin(boolean login) {
        put("login", login);
    }

    /** True until setHasMigrated(true) records that the old database's data was reset. */
    public boolean needsMigration() {
        return !prefs.getBoolean("hasMigrated", false);
    }

    public void setHasMigrated(boolean hasMigrated) {
        put("hasMigrated", hasMigrated);
    }

    public void setSyncFlag(boolean syncFlag) {
        put("syncFlag", syncFlag);
    }

    public void setImei(String imei) {
        put("imei", imei);
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setAutoLogin(boolean autoLogin) {
        put("autoLogin", autoLogin);
    }

    public void setLocked(boolean locked) {
        put("locked", locked);
    }

    /** Whether the login account (phone number) is remembered. */
    public boolean isRemember() {
        return prefs.getBoolean("remember", false);
    }

    public void setRemember(boolean remember) {
        put("remember", remember);
    }

    /** The account (phone number) the user logs in with. */
    public String getAccountNumber() {
        return prefs.getString("accountNumber", "");
    }

    public void setAccountNumber(String accountNumber) {
        put("accountNumber", accountNumber);
    }

    public void setGuest(boolean guest) {
        put("guest", guest);
    }

    public void setIgnoreRemoteLogin(boolean ignoreRemoteLogin) {
        put("ignoreRemoteLogin", ignoreRemoteLogin);
    }

    public void setThirdPartyLogin(boolean thirdPartyLogin) {
        put("thirdPartyLogin", thirdPartyLogin);
    }

    public void setProfileComplete(boolean profileComplete) {
        put("profileComplete", profileComplete);
    }

    public void setWechatAuthorized(boolean authorized) {
        put("wechatAuthorized", authorized);
    }

    public void setWeiboAuthorized(boolean authorized) {
        put("weiboAuthorized", authorized);
    }

    public void setQzoneAuthorized(boolean authorized) {
        put("qzoneAuthorized", authorized);
    }

    public void setQqAuthorized(boolean authorized) {
        put("qqAuthorized", authorized);
    }

    /** The WeChat openid; nothing in the app stores one. */
    public String getOpenId() {
        return prefs.getString("openId", "");
    }

    // profile

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public String getNickName() {
        return prefs.getString("nickname", "");
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public String getHeadImgUrl() {
        return prefs.getString("headImgUrl", "");
    }

    public void setHeadImgUrl(String headImgUrl) {
        put("headImgUrl", headImgUrl);
    }

    /** The user's own id (the guanjia id shown as "ID:" and coded in the card QR). */
    public String getCode() {
        return prefs.getString("code", "");
    }

    public void setCode(String code) {
        put("code", code);
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public String getSex() {
        return prefs.getString("sex", "");
    }

    public void setSex(String sex) {
        put("sex", sex);
    }

    public String getSignature() {
        return prefs.getString("signature", "");
    }

    public void setSignature(String signature) {
        put("signature", signature);
    }

    /** "province-city" as the profile screen shows it. */
    public String getRegion() {
        return prefs.getString("region", "");
    }

    public void setRegion(String region) {
        put("region", region);
    }

    /** Set by nothing in the app, so it stays empty. */
    public String getProvince() {
        return prefs.getString("province", "");
    }

    /** The city of the last location fix. */
    public String getCity() {
        return prefs.getString("city", "");
    }

    public void setCity(String city) {
        put("city", city);
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public void setLocation(String latitude, String longitude) {
        prefs.edit().putString("latitude", latitude).putString("longitude", longitude).apply();
    }

    /** Set when the profile changed, so the home screen reloads it once. */
    public boolean isNeedRefresh() {
        return prefs.getBoolean("needRefresh", false);
    }

    public void setNeedRefresh(boolean needRefresh) {
        put("needRefresh", needRefresh);
    }

    // push

    public String getChannelId() {
        return prefs.getString("channelId", "");
    }

    public void setChannelId(String channelId) {
        put("channelId", channelId);
    }

    /** The push service's user id. */
    public void setUserId(String userId) {
        put("userId", userId);
    }

    public void setJPushAlias(String alias) {
        put("jPushAlias", alias);
    }

    public void setMiPushAlias(String alias) {
        put("miPushAlias", alias);
    }

    public void setNotifyEnabled(boolean enabled) {
        put("notify", enabled);
    }

    public void setSoundEnabled(boolean enabled) {
        put("sound", enabled);
    }

    public void setVibrateEnabled(boolean enabled) {
        put("vibrate", enabled);
    }

    public void setShakeEnabled(boolean enabled) {
        put("shake", enabled);
    }

    // reminders

    public boolean isVibrationEnabled() {
        return prefs.getBoolean("vibration", true);
    }

    public void setVibrationEnabled(boolean enabled) {
        put("vibration", enabled);
    }

    public boolean isVoiceEnabled() {
        return prefs.getBoolean("voice", true);
    }

    public void setVoiceEnabled(boolean enabled) {
        put("voice", enabled);
    }

    public boolean isSystemRemindEnabled() {
        return prefs.getBoolean("systemRemind", true);
    }

    public void setSystemRemindEnabled(boolean enabled) {
        put("systemRemind", enabled);
    }

    /** The no-disturb period as chosen in the settings list. */
    public String getNoDisturbing() {
        return prefs.getString("noDisturbing", "");
    }

    public void setNoDisturbing(String noDisturbing) {
        put("noDisturbing", noDisturbing);
    }

    /** Push reminders for the personal (remind) lists. */
    public boolean isPushEnabled() {
        return prefs.getBoolean("listPush", true);
    }

    public void setPushEnabled(boolean enabled) {
        put("listPush", enabled);
    }

    public int getShelfLifeColor() {
        return Color.parseColor("#dd5817");
    }

    public long getShelfLifeRemindTime() {
        return getTime("shelfLifeRemindTime");
    }

    public void setShelfLifeRemindTime(long time) {
        put("shelfLifeRemindTime", time);
    }

    public boolean isShelfLifePush() {
        return prefs.getBoolean("shelfLifePush", true);
    }

    public void setShelfLifePush(boolean push) {
        put("shelfLifePush", push);
    }

    public int getAfterSaleColor() {
        return Color.parseColor("#dd5817");
    }

    public long getAfterSaleRemindTime() {
        return getTime("afterSaleRemindTime");
    }

    public void setAfterSaleRemindTime(long time) {
        put("afterSaleRemindTime", time);
    }

    public boolean isAfterSalePushEnabled() {
        return prefs.getBoolean("afterSalePush", true);
    }

    public void setAfterSalePushEnabled(boolean enabled) {
        put("afterSalePush", enabled);
    }

    /** True until the first shelf-life item is completed (the completion tip shows once). */
    public boolean isFirstComplete() {
        return prefs.getBoolean("firstComplete", true);
    }

    public void setFirstComplete(boolean firstComplete) {
        put("firstComplete", firstComplete);
    }

    /** True until the first list item is completed (the completion tip shows once). */
    public boolean isShowCompleteTip() {
        return prefs.getBoolean("showCompleteTip", true);
    }

    public void setShowCompleteTip(boolean show) {
        put("showCompleteTip", show);
    }

    // family and brands

    public boolean isNewMemberViewed() {
        return prefs.getBoolean("newMemberViewed", false);
    }

    public void setNewMemberViewed(boolean viewed) {
        put("newMemberViewed", viewed);
    }

    public boolean hasNewMember() {
        return prefs.getBoolean("hasNewMember", false);
    }

    public void setHasNewMember(boolean hasNewMember) {
        put("hasNewMember", hasNewMember);
    }

    /** The version of the brand list last downloaded; "0" before the first download. */
    public String getBrandVersion() {
        return prefs.getString("brandVersion", "0");
    }

    public void setBrandVersion(String version) {
        put("brandVersion", version);
    }
}
