/*
 * Holds two parallel sets of personal data, one for the current user and one for the "mingzhu"
 * owner, and reads and writes them through PrefsHelper under fixed string keys. Each set has a
 * name, a gender, a birth time, a "real" time string, and a "RealSolar" time derived from an
 * EventInfo offset. A non-empty real string is turned into an EventInfo stored in
 * mingzhuTimeOffset. applyTimeOffset shifts a timestamp by that offset, and updateSolarTime and
 * updateMingzhuSolarTime store the result. loadProfile fills every field from storage and then
 * registers this object with the application's Data object, while the save and clear methods write
 * or remove groups of keys.
 */
package app.almanac.data;

import android.content.Context;

import com.vallezo.fate.Data;

import almanac.DateUtils;
import app.bazi.star.Logger;
import app.bazi.star.PrefsHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 用户资料实体，用于保存当前使用者和命主的基础资料，并负责本地存取。
 */
public class UserProfile {
    /** 当前用户姓名 */
    public String userName = "";
    /** 当前用户登记的出生时间 */
    public String birthTime = "";
    /** 当前用户登记的真太阳时 */
    public String birthTimeReal = "";
    /**
     * Filled by updateSolarTime or by loadProfile. It is "" when the offset was rejected.
     */
    public String birthTimeRealSolar = "";
    /** 当前用户性别 */
    public String gender = "";
    /** 是否使用八字推算 */
    public Boolean bazi;
    /** 当前用户 ID */
    public int userId = -1;
    /** 命主姓名 */
    public String mingzhuName = "";
    /** 命主出生时间 */
    public String mingzhuBirthTime = "";
    /** 命主真太阳时 */
    public String mingzhuBirthTimeReal = "";
    /**
     * Filled by updateMingzhuSolarTime or by loadProfile, and "" when the offset was rejected.
     */
    public String mingzhuBirthTimeRealSolar = "";
    /** 命主性别 */
    public String mingzhuGender = "";
    /** 命主修改次数 */
    public int modifyCount = -1;
    /**
     * Never loaded, saved or changed here, so it stays 2 unless the field is set directly.
     */
    public int calendarType = 2;
    /**
     * Written by both setBirthTimeReal and setMingzhuBirthTimeReal from a non-empty real-time
     * string, so whichever runs last decides its value. It is null until one of them does.
     */
    public EventInfo mingzhuTimeOffset = null;

    /**
     * 按时间偏移调整时间。
     *
     * @param time  时间，格式 yyyy-MM-dd HH:mm:ss
     * @param time1 时间偏移
     * @return 偏移后的时间文本；偏移无效时返回空串
     * @throws ParseException 时间无法解析时抛出
     */
    public static String applyTimeOffset(String time, EventInfo time1) throws ParseException {
        String rs = "";
        // Only an offset with event id 1 and a non-empty ahead string is applied. Every other case
        // returns "" instead of the unchanged time.
        if (time1 == null || time1.getEventId() != 1 || time1.getAhead().equals("")) {
            return rs;
        }
        // 偏移值形如 时.分.秒，首字符为 '-' 时向前偏移
        char sign = time1.getAhead().charAt(0);
        // The offset is turned into whole seconds so it can be added to the epoch milliseconds of
        // the parsed time.
        int offsetSeconds = 0;
        // The dot is escaped because split takes a regex. At least three parts are needed, and a
        // non-numeric part throws NumberFormatException rather than ParseException.
        String[] parts = time1.getAhead().split("\\.");
        Logger.logError("便宜时间", time1.getAhead());
        Logger.logError("分割时间", Arrays.toString(parts));
        // The sign comes only from the first character, and abs is applied only to the hour field.
        // For example "-1.30.15" gives (1*60+30)*60+15 = 5415 seconds, which the next step makes
        // -5415.
        offsetSeconds = (((Math.abs(Integer.parseInt(parts[0]))) * 60) + Integer.parseInt(parts[1])) * 60 + Integer.parseInt(parts[2]);
        if (sign == '-') {
            offsetSeconds = 0 - offsetSeconds;
        }
        // Input must start with the pattern yyyy-MM-dd HH:mm:ss, otherwise ParseException reaches
        // the caller.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        // The 1000L keeps the product in long arithmetic. For example 2020-01-01 12:00:00 with
        // -5415 seconds becomes 2020-01-01 10:29:45.
        date.setTime(date.getTime() + offsetSeconds * 1000L);
        // Uses the same pattern as the input, so the result can be parsed again by this method.
        rs = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        return rs;
    }

    public void setMingzhuTimeOffset(EventInfo mingzhuTimeOffset) {
        this.mingzhuTimeOffset = mingzhuTimeOffset;
    }

    /**
     * 设置性别。
     *
     * @param gender gender
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 设置八字。
     *
     * @param bazi bazi
     */
    public void setBazi(Boolean bazi) {
        this.bazi = bazi;
    }

    /**
     * 设置出生时间。
     *
     * @param mingzhuBirthTime mingzhuBirthTime
     */
    public void setMingzhuBirthTime(String mingzhuBirthTime) {
        this.mingzhuBirthTime = mingzhuBirthTime;
    }

    /**
     * 设置真太阳时。
     *
     * @param mingzhuBirthTimeReal mingzhuBirthTimeReal
     */
    public void setMingzhuBirthTimeReal(String mingzhuBirthTimeReal) {
        this.mingzhuBirthTimeReal = mingzhuBirthTimeReal;
        // Calls equals on the argument, so passing null throws NullPointerException, unlike
        // setBirthTimeReal, which accepts null.
        if (!mingzhuBirthTimeReal.equals("")) {
            // An empty string leaves the existing mingzhuTimeOffset untouched. Only a non-empty
            // value replaces it.
            mingzhuTimeOffset = new EventInfo(this.mingzhuBirthTimeReal);
        } else {
            this.mingzhuBirthTimeReal = "";
        }
    }

    /**
     * 设置命主按偏移调整后的出生时间。
     *
     * @param mingzhuBirthTimeRealSolar mingzhuBirthTimeRealSolar
     */
    public void setMingzhuBirthTimeRealSolar(String mingzhuBirthTimeRealSolar) {
        this.mingzhuBirthTimeRealSolar = mingzhuBirthTimeRealSolar;
    }

    /**
     * 按时间偏移更新命主调整后的出生时间。
     *
     * @param time  time
     * @param time1 time1
     * @throws ParseException 时间无法解析时抛出
     */
    public void updateMingzhuSolarTime(String time, EventInfo time1) throws ParseException {
        // A rejected offset yields "", which overwrites any earlier adjusted time.
        String str = applyTimeOffset(time, time1);
        setMingzhuBirthTimeRealSolar(str);
    }

    /**
     * 设置命主性别。
     *
     * @param mingzhuGender mingzhuGender
     */
    public void setMingzhuGender(String mingzhuGender) {
        this.mingzhuGender = mingzhuGender;
    }

    /**
     * 设置修改次数并保存。
     *
     * @param context    上下文对象
     * @param modifyCount modifyCount
     */
    public void setModifyCount(Context context, int modifyCount) {
        this.modifyCount = modifyCount;
        // Persisted at once under "minzhuModifyCount". loadProfile reads the same key, so both
        // spellings must change together.
        PrefsHelper.getInstance().put(context, "minzhuModifyCount", this.modifyCount);
    }

    /**
     * 设置命主姓名。
     *
     * @param mingzhuName mingzhuName
     */
    public void setMingzhuName(String mingzhuName) {
        this.mingzhuName = mingzhuName;
    }

    /**
     * 设置当前用户 ID
     *
     * @param userId 当前用户 ID
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 设置当前用户姓名。
     *
     * @param userName 当前用户姓名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 清理登录信息。
     *
     * @param context 上下文对象
     * @return 布尔结果，true 表示成功
     */
    public Boolean clearLoginInfo(Context context) {
        // The two login setters do nothing, so this amounts to removing the two stored login keys.
        // It returns false if PrefsHelper throws.
        try {
            setLoginUserName("");
            setLoginUserId("");
            PrefsHelper.getInstance().remove(context, "loginUserName");
            PrefsHelper.getInstance().remove(context, "loginUserId");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 清理命主信息。
     *
     * @param context context
     * @return 布尔结果，true 表示成功
     */
    public Boolean clearMingzhuInfo(Context context) {
        // Only the five stored keys are removed. The in-memory mingzhu fields, mingzhuTimeOffset
        // and the stored modify count keep their values.
        try {
            PrefsHelper.getInstance().remove(context, "mingzhuName");
            PrefsHelper.getInstance().remove(context, "mingzhuGender");
            PrefsHelper.getInstance().remove(context, "mingzhuBirthTime");
            PrefsHelper.getInstance().remove(context, "mingzhuBirthTimeReal");
            PrefsHelper.getInstance().remove(context, "mingzhuBirthTimeRealSolar");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 清理用户信息。
     *
     * @param context 上下文对象
     * @return 布尔结果，true 表示成功
     */
    public Boolean clearUserInfo(Context context) {
        // Only storage is cleared. The fields of this object keep their current values until
        // loadProfile runs again.
        try {
            PrefsHelper.getInstance().remove(context, "userName");
            PrefsHelper.getInstance().remove(context, "birthTime");
            PrefsHelper.getInstance().remove(context, "birthTimeReal");
            PrefsHelper.getInstance().remove(context, "birthTimeRealSolar");
            PrefsHelper.getInstance().remove(context, "gender");
            PrefsHelper.getInstance().remove(context, "isBazi");
            PrefsHelper.getInstance().remove(context, "userId");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取出生时间。
     *
     * @return birthTime 出生时间
     */
    public String getBirthTime() {
        return birthTime;
    }

    /**
     * 获取出生真太阳时。
     *
     * @return birthTimeReal 出生真太阳时
     */
    public String getBirthTimeReal() {
        return birthTimeReal;
    }

    /**
     * 获取按偏移调整后的出生时间。
     *
     * @return 调整后的出生时间
     */
    public String getBirthTimeRealSolar() {
        return birthTimeRealSolar;
    }

    /**
     * 获取命主时间偏移。
     *
     * @return mingzhuTimeOffset 命主时间偏移
     */
    public EventInfo getMingzhuTimeOffset() {
        return mingzhuTimeOffset;
    }

    /**
     * 获取性别。
     *
     * @return gender 性别
     */
    public String getGender() {
        return gender;
    }

    /**
     * 读取布尔状态。
     *
     * @return bazi 是否使用八字推算
     */
    public Boolean isBazi() {
        return bazi;
    }

    /**
     * 获取命主出生时间。
     *
     * @return mingzhuBirthTime 命主出生时间
     */
    public String getMingzhuBirthTime() {
        return mingzhuBirthTime;
    }

    /**
     * 获取命主真太阳时。
     *
     * @return mingzhuBirthTimeReal 命主真太阳时
     */
    public String getMingzhuBirthTimeReal() {
        return mingzhuBirthTimeReal;
    }

    /**
     * 获取命主按偏移调整后的出生时间。
     *
     * @return 调整后的出生时间
     */
    public String getMingzhuBirthTimeRealSolar() {
        return mingzhuBirthTimeRealSolar;
    }

    /**
     * 获取命主性别。
     *
     * @return mingzhuGender 命主性别
     */
    public String getMingzhuGender() {
        return mingzhuGender;
    }

    /**
     * 获取修改次数。
     *
     * @return modifyCount 修改次数
     */
    public int getModifyCount() {
        return modifyCount;
    }

    public int getCalendarType() {
        return calendarType;
    }

    /**
     * 获取命主姓名。
     *
     * @return mingzhuName 命主姓名
     */
    public String getMingzhuName() {
        return mingzhuName;
    }

    /**
     * 获取当前用户 ID。
     *
     * @return userId 当前用户 ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 获取当前用户姓名。
     *
     * @return userName 当前用户姓名
     */
    public String getUserName() {
        return userName;
    }


    /**
     * 从本地存储加载资料，并登记到应用对象。
     *
     * @param context 上下文对象
     */
    public void loadProfile(Context context) {
        // Each read supplies a default, so a missing key yields "", false or -1 instead of null.
        String userName = (String) PrefsHelper.getInstance().get(context, "userName", "");
        if (userName != null) {
            this.setUserName(userName);
        }
        String birthTime = (String) PrefsHelper.getInstance().get(context, "birthTime", "");
        if (birthTime != null) {
            this.setBirthTime(birthTime);
        }

        String birthTimeReal = (String) PrefsHelper.getInstance().get(context, "birthTimeReal", "");

        // Assigned directly rather than through setBirthTimeReal, so loading the user's real time
        // builds no offset. The guard tests birthTime, not birthTimeReal.
        if (birthTime != null) {
            this.birthTimeReal = birthTimeReal;
        }

        String birthTimeRealSolar = (String) PrefsHelper.getInstance().get(context, "birthTimeRealSolar", "");
        // Loads the stored adjusted time as it was saved, without recomputing it from an offset.
        if (birthTime != null) {
            this.birthTimeRealSolar = birthTimeRealSolar;
        }

        String gender = (String) PrefsHelper.getInstance().get(context, "gender", "");
        if (gender != null) {
            this.setGender(gender);
        }
        Boolean bazi = (Boolean) PrefsHelper.getInstance().get(context, "isBazi", false);
        if (bazi != null) {
            this.setBazi(bazi);
        }

        // The stored value is unboxed to int. -1, which is also the default for a missing key,
        // leaves the current userId unchanged.
        int userId = (int) PrefsHelper.getInstance().get(context, "userId", -1);
        if (userId != -1) {
            this.setUserId(userId);
        }
        // Both login values are read but passed to setters that do nothing.
        String loginUserId = (String) PrefsHelper.getInstance().get(context, "loginUserId", "");
        if (loginUserId != null) {
            this.setLoginUserId(loginUserId);
        }
        String loginUserName = (String) PrefsHelper.getInstance().get(context, "loginUserName", "");
        if (loginUserName != null) {
            this.setLoginUserName(loginUserName);
        }
        String mingzhuName = (String) PrefsHelper.getInstance().get(context, "mingzhuName", "");
        if (mingzhuName != null) {
            this.setMingzhuName(mingzhuName);
        }
        String mingzhuBirthTime = (String) PrefsHelper.getInstance().get(context, "mingzhuBirthTime", "");
        if (mingzhuBirthTime != null) {
            this.setMingzhuBirthTime(mingzhuBirthTime);
        }

        // Goes through setMingzhuBirthTimeReal, so a stored non-empty value rebuilds
        // mingzhuTimeOffset during loading.
        String mingzhuBirthTimeReal = (String) PrefsHelper.getInstance().get(context, "mingzhuBirthTimeReal", "");
        if (mingzhuBirthTimeReal != null) {
            this.setMingzhuBirthTimeReal(mingzhuBirthTimeReal);
        }

        String mingzhuBirthTimeRealSolar = (String) PrefsHelper.getInstance().get(context, "mingzhuBirthTimeRealSolar", "");
        // Like the user's adjusted time, this is taken from storage, not recomputed.
        if (mingzhuBirthTimeRealSolar != null) {
            this.mingzhuBirthTimeRealSolar = mingzhuBirthTimeRealSolar;
        }

        String mingzhuGender = (String) PrefsHelper.getInstance().get(context, "mingzhuGender", "");
        if (mingzhuGender != null) {
            this.setMingzhuGender(mingzhuGender);
        }
        // setModifyCount writes the value it is given back to storage, so a missing key ends up
        // stored as -1. Right after this, the profile is registered with the application object,
        // which must be a Data instance or the cast throws ClassCastException.
        int modifyCount = (int) PrefsHelper.getInstance().get(context, "minzhuModifyCount", -1);
        this.setModifyCount(context, modifyCount);
        ((Data) context.getApplicationContext()).setSettings(this);
    }

    /**
     * 返回格式化后的文本内容。
     */
    @Override
    public String toString() {
        // Includes only the names, genders and birth times. The real times, offsets and ids are
        // left out.
        String str = "userName:" + this.getUserName() + "|";
        str += "gender:" + this.getGender() + "|";
        str += "birth:" + this.getBirthTime() + "|";
        str += "mingzhuName:" + this.getMingzhuName() + "|";
        str += "mingzhuGender:" + this.getMingzhuGender() + "|";
        str += "mingzhuBirth:" + this.getMingzhuBirthTime() + "|";
        return str;
    }

    /**
     * 保存命主信息。
     *
     * @param context context
     * @return 布尔结果，true 表示成功
     */
    public Boolean saveMingzhuInfo(Context context) {
        // Writes the five mingzhu keys that clearMingzhuInfo removes. The modify count is not
        // written here because setModifyCount stores it, and any exception makes the method return
        // false.
        try {
            PrefsHelper.getInstance().put(context, "mingzhuName", this.getMingzhuName());
            PrefsHelper.getInstance().put(context, "mingzhuGender", this.getMingzhuGender());
            PrefsHelper.getInstance().put(context, "mingzhuBirthTime", this.getMingzhuBirthTime());
            PrefsHelper.getInstance().put(context, "mingzhuBirthTimeReal", this.getMingzhuBirthTimeReal());
            PrefsHelper.getInstance().put(context, "mingzhuBirthTimeRealSolar", this.getMingzhuBirthTimeRealSolar());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 保存用户信息。
     *
     * @param context 上下文对象
     * @return 布尔结果，true 表示成功
     */
    public Boolean saveUserInfo(Context context) {
        // Writes the seven user keys that clearUserInfo removes. loadProfile restores userId only
        // when the stored value is not -1.
        try {
            PrefsHelper.getInstance().put(context, "userName", this.getUserName());
            PrefsHelper.getInstance().put(context, "birthTime", this.getBirthTime());
            PrefsHelper.getInstance().put(context, "birthTimeReal", this.getBirthTimeReal());
            PrefsHelper.getInstance().put(context, "birthTimeRealSolar", this.getBirthTimeRealSolar());
            PrefsHelper.getInstance().put(context, "gender", this.getGender());
            PrefsHelper.getInstance().put(context, "isBazi", this.isBazi());
            PrefsHelper.getInstance().put(context, "userId", this.getUserId());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 设置出生时间。
     *
     * @param birthTime birthTime
     */
    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    /**
     * 设置出生真太阳时，非空时同时更新时间偏移。
     *
     * @param birthTimeReal birthTimeReal
     */
    public void setBirthTimeReal(String birthTimeReal) {
        this.birthTimeReal = birthTimeReal;
        // Null and "" are both stored as "". A non-empty value also replaces mingzhuTimeOffset,
        // the same field that the mingzhu setter writes.
        if (birthTimeReal != null && !birthTimeReal.equals("")) {
            setMingzhuTimeOffset(new EventInfo(this.birthTimeReal));
        } else {
            this.birthTimeReal = "";
        }
    }

    /**
     * 设置按偏移调整后的出生时间。
     *
     * @param birthTimeRealSolar birthTimeRealSolar
     */
    public void setBirthTimeRealSolar(String birthTimeRealSolar) {
        this.birthTimeRealSolar = birthTimeRealSolar;
    }

    /**
     * 按出生档案的时间偏移更新调整后的出生时间。
     *
     * @param time time
     * @throws ParseException 时间无法解析时抛出
     */
    public void updateSolarTime(BirthRecord time) throws ParseException {
        // Uses the record's own birth time and offset. A record whose solar time was never set to
        // a non-empty value has a null offset unless setTimeOffset was called, so the result is
        // "".
        String str = applyTimeOffset(time.getBirthTime(), time.getTimeOffset());
        setBirthTimeRealSolar(str);
    }

    /**
     * 空实现，不保存登录用户 ID。
     *
     * @param loginUserId loginUserId
     */
    public void setLoginUserId(String loginUserId) {
    }

    /**
     * 空实现，不保存登录用户名。
     *
     * @param loginUserName loginUserName
     */
    public void setLoginUserName(String loginUserName) {
    }

    /** Date part ("yyyy-MM-dd") of the user's birth time. */
    public String getBirthDate() {
        // Takes the text before the first space, for example "2020-11-25 08:00:00" gives
        // "2020-11-25". A time with no space comes back whole, and the default "" gives "".
        return birthTime.split(" ")[0];
    }

    /** Analytics start-up after consent; the analytics SDK is a plain stand-in, so nothing is started. */
    public void initUmengSdk() {
    }

    /** Id of the owner ("mingzhu") record; kept in memory only. */
    public int mainId = -1;

    /**
     * There is no range check. -1 remains the value meaning no owner record was set.
     */
    public void setMainId(int mainId) {
        this.mainId = mainId;
    }
}
