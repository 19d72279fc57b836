/*
 * Wraps the CacheStore singleton with typed getters and setters, each bound to one fixed string
 * key. Long values such as timestamps are stored as decimal strings and parsed back on read. Ad
 * and share objects are stored as Gson JSON strings and rebuilt on read, and an empty object or
 * list is returned when nothing is stored. Each getter and its setter must use the same key
 * string, or they read and write different entries.
 */
package io.legado.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.legado.app.bean.AdInfoRet;
import io.legado.app.bean.StartRet;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppPrefs {

    public static void setBgLocation(int type) {
        CacheStore.getInstance().putInt("bg_location", type);
    }
    public static int getBgLocation(){
        return CacheStore.getInstance().getInt("bg_location");
    }

    /**
     * Writes the boolean key "is_preferen", which is separate from the int key "preferen" read by
     * getPreferen.
     */
    public static void setIsPreferen(boolean b) {
        CacheStore.getInstance().putBoolean("is_preferen", b);
    }

    public static void setJpushToken(String jPushToken) {
        CacheStore.getInstance().putString("jpushToken", jPushToken);
    }

    public static void setNewVersion(String newVersion) {
        CacheStore.getInstance().putString("newVersion", newVersion);
    }

    public static void setNovelsJson(String json) {
        CacheStore.getInstance().putString("NovelsJson", json);
    }

    public static void setNovelsTime(String time) {
        CacheStore.getInstance().putString("NovelsTime", time);
    }

    public static void setPhoneType(String phonetype) {
        // Concatenating with "" turns a null argument into the string "null" rather than storing
        // null.
        CacheStore.getInstance().putString("phonetype", "" + phonetype);
    }

    public static void saveJpushToken(String jPushToken) {
        // Writes the same "jpushToken" key as setJpushToken.
        CacheStore.getInstance().putString("jpushToken", jPushToken);
    }

    public static String getNovelsJson() {
        return CacheStore.getInstance().getString("NovelsJson");
    }

    public static String getNovelsTime() {
        // Returns "0" when nothing is stored.
        return CacheStore.getInstance().getString("NovelsTime","0");
    }

    public static int getPreferen() {
        return CacheStore.getInstance().getInt("preferen");
    }

    public static ArrayList<AdInfoRet.BannerAdItem> getBannerAdList() {
        String screenAdInfo = CacheStore.getInstance().getString("screenAdInfo");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // BannerAdItem objects rather than generic maps.
        Type ref = (new TypeToken<ArrayList<AdInfoRet.BannerAdItem>>(){}).getType();
        ArrayList<AdInfoRet.BannerAdItem> result = new Gson().fromJson(screenAdInfo, ref);
        // Gson returns null for null or empty JSON, so an unset key gives a new empty list and
        // callers can iterate without a null check.
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public static boolean isBookshelf() {
        return CacheStore.getInstance().getBoolean("is_bookshelf",false);
    }

    public static boolean isPreferen() {
        return CacheStore.getInstance().getBoolean("is_preferen",false);
    }

    public static boolean isReadBooks() {
        return CacheStore.getInstance().getBoolean("is_readbooks",false);
    }

    public static boolean isPrivacy() {
        return CacheStore.getInstance().getBoolean("is_privacy",false);
    }

    public static void setBookshelf(boolean b) {
        CacheStore.getInstance().putBoolean("is_bookshelf", b);
    }

    public static void setReadBooks(boolean b) {
        CacheStore.getInstance().putBoolean("is_readbooks", b);
    }

    public static void setPreferen(int b) {
        CacheStore.getInstance().putInt("preferen", b);
    }

    public static void setPrivacy(boolean b) {
        CacheStore.getInstance().putBoolean("is_privacy", b);
    }

    public static long getLastReadTime() {
        // An unset key reads as 0 through the "0" default; a stored string that is not a plain
        // decimal makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(CacheStore.getInstance().getString("last_read_time", "0"));
    }

    public static long getLastStartTime() {
        return Long.parseLong(CacheStore.getInstance().getString("LastStartTime", "0"));
    }

    public static String getNewUserLastReadTime() {
        // Unlike the other time getters, this returns the stored string without parsing it.
        return CacheStore.getInstance().getString("new_user_last_read_time", "0");
    }

    public static long getNewUserFirstTime(){
        return Long.parseLong(CacheStore.getInstance().getString("new_user_first_time", "0"));
    }

    public static String getNewVersion() {
        return ValueUtils.nullToEmpty(CacheStore.getInstance().getString("newVersion"));
    }

    public static void setCalendarDesc(String desc) {
        CacheStore.getInstance().putString("calendarDesc", desc);
    }

    public static void setCalendarTitle(String title) {
        CacheStore.getInstance().putString("calendarTitle", title);
    }

    public static String getDeviceId(){
        return ValueUtils.nullToEmpty(CacheStore.getInstance().getString("deviceId"));
    }

    public static void setNewUserFirstTime(long time){
        // Stored as a decimal string; for example, 12345 becomes "12345" and is read back by
        // getNewUserFirstTime.
        CacheStore.getInstance().putString("new_user_first_time", "" + time);
    }

    public static void setAdParameter(StartRet.AdParameterBean adParameterBean) {
        CacheStore.getInstance().putString("AdParameter", new Gson().toJson(adParameterBean));
    }

    public static void setLastStartTime(long time) {
        CacheStore.getInstance().putString("LastStartTime", "" + time);
    }

    public static void setDeviceId(String deviceId) {
        CacheStore.getInstance().putString("deviceId", deviceId);
    }

    public static int getExpressAdSwitch() {
        return CacheStore.getInstance().getInt("express_ad_switch");
    }

    public static StartRet.AdParameterBean getAdParameter() {
        // An unset key becomes "", for which Gson returns null, so the method falls through to a
        // default AdParameterBean.
        String sc = ValueUtils.nullToEmpty(CacheStore.getInstance().getString("AdParameter"));
        StartRet.AdParameterBean result = new Gson().fromJson(sc, StartRet.AdParameterBean.class);
        if(result == null) {
            result = new StartRet.AdParameterBean();
        }

        return result;
    }

    public static void setExpressAdSwitch(int expressAdSwitch) {
        CacheStore.getInstance().putInt("express_ad_switch", expressAdSwitch);
    }

    public static void setNewUserLastReadTime(long time){
        CacheStore.getInstance().putString("new_user_last_read_time", "" + time);
    }

    public static void setShareInfo(StartRet.WeiXinBean info) {
        CacheStore.getInstance().putString("shareInfo", new Gson().toJson(info));
    }

    public static void setScreenAdInfo(ArrayList<AdInfoRet.BannerAdItem> info) {
        CacheStore.getInstance().putString("screenAdInfo", new Gson().toJson(info));
    }

    public static void setLastReadTime(long time) {
        CacheStore.getInstance().putString("last_read_time", "" + time);
    }
}
