/*
 * Static helpers for a Chinese almanac and BaZi chart. Most are table lookups that turn stems,
 * branches and sixty-cycle pillars into elements, hidden stems, na yin, ten-god names,
 * twelve-stage names and luck-pillar sequences. The rest handle date and solar-term arithmetic,
 * plus a few Android, network and string utilities. Nearly every method is a standalone pure
 * lookup that signals no match with an empty string, though some return null or throw instead. A
 * few chain together: getCurrentLuckPillar feeds getYinYangGender's label into getMonthPillars,
 * getLuckCycles calls getTwelveStage once per year, getGanzhiList filters pillars through
 * getStemRelation, and permutations drives permuteRecursive with containsDuplicate and swap. The
 * shared tenGodNames array fixes the index-to-name order that getStemRelation, getTenGodsForStem
 * and getGanzhiList all rely on.
 */
package almanac;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import app.almanac.data.AlmanacInfo;
import app.almanac.data.TimeSlot;
import app.bazi.star.BaziTables;
import app.bazi.star.Crypto;
import app.bazi.star.Logger;
import app.bazi.star.SolarTermUtil;
import app.bazi.star.StarRules;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers never instantiate it; the two package-info getters are the
 * only synchronized methods, and because both lock on this class they exclude each other.
 */
public class BaziUtil {
    /**
     * Index order here is load-bearing: getStemRelation returns tenGodNames[i] for the i-th pair
     * list, getTenGodsForStem maps table column j to tenGodNames[j - 1], and getGanzhiList tests
     * its category against each name. The array is public and not final, so reordering or
     * replacing it changes all three results.
     */
    public static String[] tenGodNames = {"官", "杀", "印", "枭", "比", "劫", "财", "才", "食", "伤"};
    // 五行名称
    public static final String[] fiveElements = {"金", "木", "水", "火", "土"};

    /**
     * Public, non-final static text that starts empty; any value stored here is shared by every
     * caller in the process.
     */
    public static String cachedText = "";

    /**
     * 获取上一天的日期（格式：yyyy-MM-dd）
     * @param date 传入的日期字符串
     * @return 上一天日期
     */
    public static String previousDay(String date){
        // Steps the date back by one day through a Calendar in the default time zone and locale.
        Calendar c = Calendar.getInstance();
        Date date1 = null;
        try {
            // DateFormat.parse reads from the start of the text and may stop early, so a value
            // such as "2024-03-01 12:00:00" also parses, keeping only the date part.
            date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date1);
        int day = c.get(Calendar.DATE);
        // The Calendar is lenient, so setting day 0 rolls into the previous month: 2024-03-01 has
        // day 1, set to 0, which becomes 2024-02-29; 2024-01-01 likewise becomes 2023-12-31.
        c.set(Calendar.DATE, day - 1);

        // A fresh formatter is built on each call, so no SimpleDateFormat instance is shared
        // between threads; the output is always zero-padded yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // 在干支序列中查找第三柱的位置，返回对照表中同一位置的干支
    public static String getSixtyCyclePillar(String[] baziDateValues){
        // Only index 2 of baziDateValues is read, so the array needs at least three entries; a
        // shorter one throws ArrayIndexOutOfBoundsException, and a null entry throws
        // NullPointerException at the equals call below.
        String baziPillar = baziDateValues[2];
        // The table is rebuilt on every call; entry i is the answer for whatever pillar sits at
        // position i of StarRules.jiazi.
        String[] sixtyCycle = new String[60];
        sixtyCycle[0] = "己丑";
        sixtyCycle[1] = "庚子";
        sixtyCycle[2] = "辛亥";
        sixtyCycle[3] = "壬戌";
        sixtyCycle[4] = "癸酉";
        sixtyCycle[5] = "甲申";
        sixtyCycle[6] = "乙未";
        sixtyCycle[7] = "丙午";
        sixtyCycle[8] = "丁巳";
        sixtyCycle[9] = "戊辰";
        sixtyCycle[10] = "己卯";
        sixtyCycle[11] = "庚寅";
        sixtyCycle[12] = "辛丑";
        sixtyCycle[13] = "壬子";
        sixtyCycle[14] = "癸亥";
        sixtyCycle[15] = "甲戌";
        sixtyCycle[16] = "乙酉";
        sixtyCycle[17] = "丙申";
        sixtyCycle[18] = "丁未";
        sixtyCycle[19] = "戊午";
        sixtyCycle[20] = "己巳";
        sixtyCycle[21] = "庚辰";
        sixtyCycle[22] = "辛卯";
        sixtyCycle[23] = "壬寅";
        sixtyCycle[24] = "癸丑";
        sixtyCycle[25] = "甲子";
        sixtyCycle[26] = "乙亥";
        sixtyCycle[27] = "丙戌";
        sixtyCycle[28] = "丁酉";
        sixtyCycle[29] = "戊申";
        sixtyCycle[30] = "己未";
        sixtyCycle[31] = "庚午";
        sixtyCycle[32] = "辛巳";
        sixtyCycle[33] = "壬辰";
        sixtyCycle[34] = "癸卯";
        sixtyCycle[35] = "甲寅";
        sixtyCycle[36] = "乙丑";
        sixtyCycle[37] = "丙子";
        sixtyCycle[38] = "丁亥";
        sixtyCycle[39] = "戊戌";
        sixtyCycle[40] = "己酉";
        sixtyCycle[41] = "庚申";
        sixtyCycle[42] = "辛未";
        sixtyCycle[43] = "壬午";
        sixtyCycle[44] = "癸巳";
        sixtyCycle[45] = "甲辰";
        sixtyCycle[46] = "乙卯";
        sixtyCycle[47] = "丙寅";
        sixtyCycle[48] = "丁丑";
        sixtyCycle[49] = "戊子";
        sixtyCycle[50] = "己亥";
        sixtyCycle[51] = "庚戌";
        sixtyCycle[52] = "辛酉";
        sixtyCycle[53] = "壬申";
        sixtyCycle[54] = "癸未";
        sixtyCycle[55] = "甲午";
        sixtyCycle[56] = "乙巳";
        sixtyCycle[57] = "丙辰";
        sixtyCycle[58] = "丁卯";
        sixtyCycle[59] = "戊寅";
        // Positions in StarRules.jiazi line up one-to-one with sixtyCycle, so that list
        // must hold at most 60 comma-separated entries in the same order. Each step in sixtyCycle
        // advances the stem by one and moves the branch back by one.
        String[] sixtyCycle_new = StarRules.jiazi.split(",");
        // A linear scan with equals returns on the first hit; for example, a pillar equal to the
        // first entry of StarRules.jiazi yields "己丑", and one equal to the entry at index 25
        // yields "甲子".
        for (int i = 0; i < sixtyCycle_new.length; i++) {
            if ((baziPillar.equals(sixtyCycle_new[i]))) {
                return sixtyCycle[i];
            }
        }
        // An empty string means the pillar was not found in StarRules.jiazi, including when it is
        // spelled differently or carries extra spaces.
        return "";
    }

    /**
     * 获取干支对应的纳音
     * @param riZhu 干支（如“甲子”）
     * @return 纳音五行（如“海中金”）
     */
    public static String getNaYin(String riZhu) {
        // Consecutive pillars in the sixty cycle share one na yin, so each of the thirty names
        // below covers two cases; 甲子 and 乙丑 both give 海中金.
        String naYin;
        // Switching on a String calls hashCode, so a null riZhu throws NullPointerException rather
        // than reaching default; any other unlisted text, such as a single stem or "甲丑", falls
        // through to the empty result.
        switch (riZhu) {
            case "甲子":
            case "乙丑":
                naYin = "海中金";
                break;
            case "丙寅":
            case "丁卯":
                naYin = "炉中火";
                break;
            case "戊辰":
            case "己巳":
                naYin = "大林木";
                break;
            case "庚午":
            case "辛未":
                naYin = "路旁土";
                break;
            case "壬申":
            case "癸酉":
                naYin = "剑锋金";
                break;
            case "甲戌":
            case "乙亥":
                naYin = "山头火";
                break;
            case "丙子":
            case "丁丑":
                naYin = "涧下水";
                break;
            case "戊寅":
            case "己卯":
                naYin = "城头土";
                break;
            case "庚辰":
            case "辛巳":
                naYin = "白腊金";
                break;
            case "壬午":
            case "癸未":
                naYin = "杨柳木";
                break;
            case "甲申":
            case "乙酉":
                naYin = "泉中水";
                break;
            case "丙戌":
            case "丁亥":
                naYin = "屋上土";
                break;
            case "戊子":
            case "己丑":
                naYin = "霹雳火";
                break;
            case "庚寅":
            case "辛卯":
                naYin = "松柏木";
                break;
            case "壬辰":
            case "癸巳":
                naYin = "长流水";
                break;
            case "甲午":
            case "乙未":
                naYin = "沙中金";
                break;
            case "丙申":
            case "丁酉":
                naYin = "山下火";
                break;
            case "戊戌":
            case "己亥":
                naYin = "平地木";
                break;
            case "庚子":
            case "辛丑":
                naYin = "壁上土";
                break;
            case "壬寅":
            case "癸卯":
                naYin = "金箔金";
                break;
            case "甲辰":
            case "乙巳":
                naYin = "佛灯火";
                break;
            case "丙午":
            case "丁未":
                naYin = "天河水";
                break;
            case "戊申":
            case "己酉":
                naYin = "大驿土";
                break;
            case "庚戌":
            case "辛亥":
                naYin = "钗钏金";
                break;
            case "壬子":
            case "癸丑":
                naYin = "桑拓木";
                break;
            case "甲寅":
            case "乙卯":
                naYin = "大溪水";
                break;
            case "丙辰":
            case "丁巳":
                naYin = "沙中土";
                break;
            case "戊午":
            case "己未":
                naYin = "天上火";
                break;
            case "庚申":
            case "辛酉":
                naYin = "石榴木";
                break;
            case "壬戌":
            case "癸亥":
                naYin = "大海水";
                break;
            default:
                naYin = "";
                break;
        }
        return naYin;
    }

    /**
     * 在六十甲子表中查找干支的位置，返回对照表中同一位置的干支
     * @param riZhu 日柱干支
     * @return 对照表中的干支，查不到时返回空字符串
     */
    public static String getXunKong(String riZhu) {
        // Both lists are split on the full-width comma "，", not the ASCII one, so edits must keep
        // that separator or each array collapses to a single element.
        String[] jiaZi = "甲子，乙丑，丙寅，丁卯，戊辰，己巳，庚午，辛未，壬申，癸酉，甲戌，乙亥，丙子，丁丑，戊寅，己卯，庚辰，辛巳，壬午，癸未，甲申，乙酉，丙戌，丁亥，戊子，己丑，庚寅，辛卯，壬辰，癸巳，甲午，乙未，丙申，丁酉，戊戌，己亥，庚子，辛丑，壬寅，癸卯，甲辰，乙巳，丙午，丁未，戊申，己酉，庚戌，辛亥，壬子，癸丑，甲寅，乙卯，丙辰，丁巳，戊午，己未，庚申，辛酉，壬戌，癸亥".split("，");
        // xunKong[i] is the pillar nine places earlier than jiaZi[i] in the same cycle, wrapping
        // around: 甲子 (index 0) maps to 乙卯 (index 51), and 癸酉 (index 9) maps to 甲子.
        String[] xunKong = "乙卯，丙辰，丁巳，戊午，己未，庚申，辛酉，壬戌，癸亥，甲子，乙丑，丙寅，丁卯，戊辰，己巳，庚午，辛未，壬申，癸酉，甲戌，乙亥，丙子，丁丑，戊寅，己卯，庚辰，辛巳，壬午，癸未，甲申，乙酉，丙戌，丁亥，戊子，己丑，庚寅，辛卯，壬辰，癸巳，甲午，乙未，丙申，丁酉，戊戌，己亥，庚子，辛丑，壬寅，癸卯，甲辰，乙巳，丙午，丁未，戊申，己酉，庚戌，辛亥，壬子，癸丑，甲寅".split("，");
        // The first equal entry wins; the two arrays must stay the same length for xunKong[i] to
        // be in range.
        for (int i = 0; i < jiaZi.length; i++) {
            if (jiaZi[i].equals(riZhu)){
                return xunKong[i];
            }
        }
        // No match returns ""; because the comparison is jiaZi[i].equals(riZhu), a null riZhu is
        // simply unequal and also ends here.
        return "";
    }


    /**
     * 根据天干返回五行（即排盘中的五行栏内容）
     * @param gan 天干（如“甲”）
     * @return 对应的五行（如“木”）
     */
    public static String getStemElement(String gan) {
        // Stems pair up by element, yang first then yin; the input must be exactly one stem
        // character, so "甲子" or "" returns "", and null throws NullPointerException from the
        // String switch.
        switch (gan) {
            case "甲": case "乙": return "木";      // 阳木（甲）、阴木（乙）
            case "丙": case "丁": return "火";      // 阳火（丙）、阴火（丁）
            case "戊": case "己": return "土";      // 阳土（戊）、阴土（己）
            case "庚": case "辛": return "金";      // 阳金（庚）、阴金（辛）
            case "壬": case "癸": return "水";      // 阳水（壬）、阴水（癸）
            default: return "";                    // 非法输入返回空
        }
    }

    /**
     * 获取 App 的版本号 vername
     *
     * @param context Android中的上下文对象
     * @return 当前应用的版本名称
     */
    public static synchronized String getVersionName(Context context) {
        // Being static synchronized, this locks the BaziUtil class, so it cannot run at the same
        // time as getAppPackageName.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Reads the versionName of the app's own package, looked up by the context's package
            // name with no extra flags.
            return packageInfo.versionName;
        } catch (Exception e) {
            // Any failure, including PackageManager.NameNotFoundException, is printed and turned
            // into a null result, so callers must handle null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据天干和性别判断阴阳男女
     * @param gan 天干
     * @param remark 性别（“男” or 其他）
     * @return 阴阳男女字符串（如“阳男”、“阴女”等）
     */
    public static String getYinYangGender(String gan, String remark) {
        String yinYangGender;
        // Any remark other than exactly "男" counts as female, including "" and other spellings; a
        // null remark throws NullPointerException here.
        if (remark.equals("男")){
            // The yang test is String.contains on a list joined by "、", so it is a substring test,
            // not a stem comparison: "丙" passes, "乙" fails, and "" or "、" would also pass.
            // Example: gan "乙" with remark "女" gives "阴女".
            if ("甲、丙、戊、庚、壬".contains(gan)){
                yinYangGender = "阳男";
            }
            else{
                yinYangGender = "阴男";
            }
        }
        else{
            if ("甲、丙、戊、庚、壬".contains(gan)){
                yinYangGender = "阳女";
            }else{
                yinYangGender = "阴女";
            }
        }
        // These four labels are the exact strings that getMonthPillars and
        // daysBetweenBirthAndJieqi compare against to choose forward or backward counting.
        return yinYangGender;
    }

    /**
     * 获取地支中藏的天干（排盘中的人元）
     * @param dizhi 地支
     * @return 地支中藏的天干（如辰藏乙癸戊）
     */
    public static String getHiddenStems(String dizhi) {
        String zhiCang;
        // Each branch yields one to three stems concatenated into one string, in the order written
        // in the cases; 辰, for instance, returns "戊乙癸". Unknown or multi-character input returns
        // "", and null throws NullPointerException.
        switch (dizhi) {
            case "子":
                zhiCang = "癸";
                break;
            case "丑":
                zhiCang = "己癸辛";
                break;
            case "寅":
                zhiCang = "甲丙戊";
                break;
            case "卯":
                zhiCang = "乙";
                break;
            case "辰":
                zhiCang = "戊乙癸";
                break;
            case "巳":
                zhiCang = "丙戊庚";
                break;
            case "午":
                zhiCang = "丁己";
                break;
            case "未":
                zhiCang = "己丁乙";
                break;
            case "申":
                zhiCang = "庚壬戊";
                break;
            case "酉":
                zhiCang = "辛";
                break;
            case "戌":
                zhiCang = "戊辛丁";
                break;
            case "亥":
                zhiCang = "壬甲";
                break;
            default:
                zhiCang = "";
        }
        return zhiCang;
    }

    /**
     * 检查 sourceStr 是否包含 searchStr 中的所有字符（不区分顺序）
     *
     * @param sourceStr 源字符串，例如 "甲戊更庚牛"
     * @param searchStr 要搜索的字符，例如 "甲" 或 "庚"
     * @return 如果源字符串包含搜索字符串中的所有字符，返回 true；否则返回 false
     */
    public static boolean containsAllChars(String sourceStr, String searchStr) {
        // Each character of searchStr is tested on its own with contains, so order and repeats are
        // ignored: "甲甲" is found in "甲", and an empty searchStr returns true without looking at
        // sourceStr at all.
        char[] chars = searchStr.toCharArray(); // 将搜索字符串转换为字符数组
        for (int i = 0; i < chars.length; i++) {
            // 如果源字符串中不包含某个字符，则返回 false
            if (!sourceStr.contains(String.valueOf(chars[i]))) {
                return false;
            }
        }
        // 如果所有字符都包含，则返回 true
        return true;
    }

    /**
     * 手机号码验证,验证通过为true
     *
     * @param mobiles
     *            手机号码
     * @return boolean
     */

    public static boolean isValidPhone(String mobiles) {

        // The pattern is recompiled on every call. It accepts eleven digits in total, a
        // three-digit prefix from the alternatives followed by exactly eight digits, so
        // "13812345678" matches while the ten-digit "1381234567" and "+8613812345678" do not.
        Pattern pattern = Pattern
                .compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$",
                        Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(mobiles);

        // matches() must cover the whole input, so leading or trailing spaces make the number
        // fail; a null input throws NullPointerException from pattern.matcher.
        return matcher.matches();
    }

    /**
     * 判断一个区间内的字符中是否有重复的字符
     *
     * @param str
     *            待检查的字符数组
     * @param start
     *            检查起始索引
     * @param end
     *            检查结束索引
     * @return 如果有重复字符返回 true，否则返回 false
     */
    public static boolean containsDuplicate(char[] str, int start, int end) {
        // end is inclusive: the method asks whether str[end] already appears somewhere in
        // str[start..end-1]. When start equals end the loop body never runs and the answer is
        // false, which is why the first candidate at each recursion level is always accepted.
        for (int i = start; i < end; i++) {
            if (str[i] == str[end]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 对 List<Double> 中的所有元素求和
     *
     * @param list
     *            待求和的 List<Double> 对象
     * @return 返回 List<Double> 中所有元素的和
     */
    public static double sumDoubles(List<Double> list) {
        // An empty list sums to 0.0; a null element throws NullPointerException when it is unboxed
        // for the addition.
        double sum = 0.0;
        for (int i = 0; i < list.size(); i++) {
            sum += list.get(i);
        }
        return sum;
    }

    /**
     * 从 assets 目录中加载 JSON 文件并进行解密
     *
     * @param context
     *            应用程序上下文，用来获得 assets 管理器
     * @param inputJsonFile
     *            JSON 文件名（包括 .json 后缀）
     * @return 解密后的 JSONObject 对象
     */
    public static JSONObject loadJsonAsset(Context context, String inputJsonFile) {
        // 去掉文件名末尾的 5 个字符（.json 后缀）得到 assets 中的实际文件名
        String originJsonFile = inputJsonFile.substring(0, inputJsonFile.length() - 5);
        // The suffix strip above runs before the try block, so a name shorter than five characters
        // throws StringIndexOutOfBoundsException to the caller instead of returning null.
        // jsonObject stays null when decryption yields null or an empty string.
        JSONObject jsonObject = null;
        try {
            // 打开 assets 文件
            InputStream is = context.getAssets().open(originJsonFile);
            // The buffer is sized by available() and filled with a single read call, so the method
            // depends on the asset stream reporting and delivering its full length at once.
            int size = is.available(); // 获取输入流的大小
            byte[] buffer = new byte[size]; // 根据大小定义缓冲区
            is.read(buffer); // 读取数据到缓冲区
            is.close();

            // 读原文件为加密文本
            String encryptedText = new String(buffer, "UTF-8");
            // 解密
            String json = Crypto.decrypt(encryptedText);
            // Crypto.decrypt receives the whole file as UTF-8 text; only a non-empty result is
            // parsed, and malformed JSON throws JSONException, which the catch below converts to
            // null.
            if (json != null && !json.equals("")){
                // 使用解密后的 JSON 字符串创建 JSONObject
                jsonObject = new JSONObject(json);
            }
        } catch (Exception e) {
            // Every failure from opening, reading, decrypting or parsing ends here, so a null
            // return cannot say which step failed.
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * 交换字符数组中两个索引的字符
     *
     * @param str
     *            要交换字符的字符数组
     * @param i
     *            第一个字符的索引
     * @param j
     *            第二个字符的索引
     */
    public static void swap(char[] str, int i, int j) {
        // Used by permuteRecursive both to place a character and to undo that placement; calling
        // it twice with the same pair restores the array, and i equal to j leaves it unchanged.
        char temp = str[i];
        str[i] = str[j];
        str[j] = temp;
    }

    /**
     * 显示带自定义消息的 Toast
     *
     * @param context
     *            应用程序上下文
     * @param text
     *            要显示的消息内容
     */
    public static void showToast(Context context, String text) {
        // The Toast is created with empty text and then given its message through setText, shown
        // for the short duration; Toast.makeText needs a thread with a Looper, normally the main
        // thread.
        Toast mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        // 设置 Toast 的文本内容
        mToast.setText(text);
        // 显示 Toast
        mToast.show();
    }

    /**
     * 递归扁平化一个 JSONObject，将嵌套的 JSONObject 扁平化为简单的键值对
     *
     * @param jsonObjectStack
     *            存储待处理 JSONObject 的栈
     * @param extractKV
     *            存储扁平化后键值对的 Map
     * @throws JSONException
     *             JSON 解析异常
     */
    public static void flattenJson(Stack<JSONObject> jsonObjectStack, Map<String, Object> extractKV)
            throws JSONException {
        // 如果栈为空，则结束递归
        if (null == jsonObjectStack || jsonObjectStack.isEmpty()) {
            return;
        }
        // 获取当前要处理的 JSONObject
        JSONObject jsonObject = jsonObjectStack.pop();
        // 遍历当前 JSONObject 的所有键
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            // Only the object popped above is walked in this call; anything the caller pushed
            // earlier stays on the stack untouched.
            String key = iter.next();
            // A JSONArray is not a JSONObject, so arrays are stored whole as a single value rather
            // than walked, and JSONObject.NULL placeholders are stored as they are.
            Object value = jsonObject.get(key);
            // 如果值仍然是 JSONObject，继续递归扁平化
            if (value instanceof JSONObject) {
                // The nested object is pushed and the recursive call pops it at once, so the stack
                // returns to its previous depth before the next key; recursion depth equals the
                // nesting depth of the JSON.
                jsonObjectStack.push((JSONObject) value);
                // Only innermost keys survive, without their parent path, so equal keys at
                // different places overwrite each other: {"a":{"x":1},"b":{"x":2}} leaves a single
                // "x" whose value depends on key iteration order, and the parent keys "a" and "b"
                // never appear in the map.
                flattenJson(jsonObjectStack, extractKV);
            } else {
                // 将扁平化后的键值对存入 Map
                extractKV.put(key, value);
            }
        }
    }

    /**
     * 获取一个字符串的所有排列组合（变位词）
     *
     * @param str
     *            输入的字符串
     * @return 返回输入字符串的所有排列组合
     */
    public static LinkedList<String> permutations(String str) {
        // 检查输入是否为空字符或空串，空则返回 null
        if ((str == null) || (str.length() == 0)) {
            // null or "" gives null rather than an empty list, so callers must check before
            // iterating.
            return null;
        }
        // The result count is the number of distinct arrangements: "abc" gives 6, while "aab"
        // gives 3 (aab, aba, baa) because a repeated letter is tried only once at each position.
        LinkedList<String> list = new LinkedList<String>();
        // 调用递归函数生成排列组合
        permuteRecursive(str.toCharArray(), list, 0);
        return list;
    }

    /**
     * 递归函数，用于生成字符数组的所有排列组合
     *
     * @param str
     *            输入的字符数组
     * @param list
     *            存储生成的排列组合的 LinkedList
     * @param start
     *            排列生成的起始索引
     */
    public static void permuteRecursive(char[] str, LinkedList<String> list, int start) {
        // 如果当前位置是字符数组的最后一个字符，直接生成排列组合
        if (start == str.length - 1) {
            // At the last position only one arrangement remains, so the current array state is
            // copied into a new String; later swaps therefore do not change results already
            // stored.
            list.add(String.valueOf(str));
        } else {
            // 递归生成各字符的排列组合
            for (int i = start; i <= str.length - 1; i++) {
                // 检查当前字符是否与之前的字符重复，如果没有重复，继续递归
                if (!containsDuplicate(str, start, i)) {
                    // Candidate i moves into position start only if its character was not already
                    // tried there, checked against str[start..i-1]. Trace for "aab" at start 0:
                    // i=0 is kept, i=1 is skipped because str[1] equals str[0], and i=2 brings 'b'
                    // forward to give the prefix of "baa".
                    swap(str, i, start);
                    // The recursion fixes position start and permutes the remaining suffix from
                    // start + 1.
                    permuteRecursive(str, list, start + 1);
                    // Undoing the swap restores the array before the next i, so the duplicate
                    // check and later swaps see the order the loop started with; without it, later
                    // candidates would come from a shuffled array and results could repeat or be
                    // missed.
                    swap(str, start, i);
                }
            }
        }
    }

    /**
     * 将颜色资源转换为十六进制颜色字符串
     *
     * @param color_id
     *            颜色资源的 ID
     * @param context
     *            应用程序上下文
     * @return 返回颜色的十六进制字符串，格式为 #AARRGGBB
     */
    public static String colorToHex(int color_id, Context context) {
        StringBuffer sb = new StringBuffer();
        // getColor resolves the resource to a packed ARGB int; an ID with no colour resource
        // throws Resources.NotFoundException.
        int color = context.getResources().getColor(color_id);

        sb.append("#");
        // 获取 alpha（透明度）的十六进制值
        int a = Color.alpha(color);
        int r = Color.red(color); // 获取红色分量
        int g = Color.green(color); // 获取绿色分量
        int b = Color.blue(color); // 获取蓝色分量

        // alpha 值不足两位时补零
        if (Integer.toHexString(a).length() < 2) {
            // Each channel is 0 to 255, so toHexString gives one or two lowercase digits and a
            // single digit is left-padded with zero. For a colour of 0xFF0A80C0 this gives alpha
            // ff, red 0a (10 padded), green 80 and blue c0, so the result is "#ff0a80c0".
            sb.append("0").append(Integer.toHexString(a));
        } else {
            sb.append(Integer.toHexString(a));
        }
        // 红色分量不足两位时补零
        if (Integer.toHexString(r).length() < 2) {
            sb.append("0").append(Integer.toHexString(r));
        } else {
            sb.append(Integer.toHexString(r));
        }
        // 绿色分量不足两位时补零
        if (Integer.toHexString(g).length() < 2) {
            sb.append("0").append(Integer.toHexString(g));
        } else {
            sb.append(Integer.toHexString(g));
        }
        // 蓝色分量不足两位时补零
        if (Integer.toHexString(b).length() < 2) {
            sb.append("0").append(Integer.toHexString(b));
        } else {
            sb.append(Integer.toHexString(b));
        }

        // The result is always nine characters: '#' plus eight lowercase hex digits in AARRGGBB
        // order.
        return sb.toString(); // 返回最终的十六进制颜色字符串
    }

    /**
     * 判断两个字符串是否为变位词（即两个字符串是否由相同的字符组成）
     *
     * @param s
     *            第一个字符串
     * @param t
     *            第二个字符串
     * @return 如果两个字符串是变位词返回 true，否则返回 false
     */
    public static boolean isAnagram(String s, String t) {
        // 将字符串转换为字符数组
        char[] word1 = s.toCharArray();
        // 排序字符数组
        Arrays.sort(word1);
        // 将字符串转换为字符数组
        char[] word2 = t.toCharArray();
        // 排序字符数组
        Arrays.sort(word2);
        // 比较排序后的字符数组
        return String.valueOf(word1).equals(String.valueOf(word2));
    }

    /**
     * 跟踪 Umeng 事件，如果标签为空则只记录事件，否则记录事件和标签
     *
     * @param context
     *            应用程序上下文
     * @param event
     *            事件名称
     * @param tag
     *            标签（如果为空则只记录事件）
     */
    public static void trackEvent(Context context, String event, String tag) {
        // An empty tag sends the event alone through the two-argument MobclickAgent.onEvent; any
        // other tag is passed as the label argument. A null tag throws NullPointerException from
        // equals.
        if (tag.equals("")){
            MobclickAgent.onEvent(context, event);
        }
        else{
            MobclickAgent.onEvent(context, event, tag);
        }
    }

    /**
     * 计算出生时间与相近节气之间相差的天数
     * @param sexualOrientation 阴阳男女（如“阳男”、“阴女”）
     * @param birthday 生日（yyyy-MM-dd HH:mm:ss格式）
     * @param birth_jieqi 生日周围的节气，仅用于日志
     * @return 相差的天数
     * @throws ParseException 解析日期时可能抛出的异常
     */
    public static int daysBetweenBirthAndJieqi(String sexualOrientation, String birthday, String birth_jieqi) throws ParseException {
        // 获取生日日期（去除时间部分）
        String calculationBirthday = birthday.split(" ")[0];
        // 获取当前年份的节气表
        String solarTermsNew = SolarTermUtil.getTermSchedule(Integer.valueOf(calculationBirthday.split("-")[0]));
        // birthday must already be zero-padded yyyy-MM-dd, because later branches compare
        // birth_month with the literal strings "12" and "01"; a month written as "1" would miss
        // the January-specific paths.
        String birth_month = calculationBirthday.split("-")[1];
        String birth_day = calculationBirthday.split("-")[2];
        // 记录日志：年和节气信息
        Logger.logVerbose(calculationBirthday.split("-")[0] + "节气", solarTermsNew);
        // The schedule string is read as comma-separated "month:day" items. Its months are later
        // compared against unpadded text such as "1", "12" or birth_month_next + "", so the
        // schedule must write months without a leading zero.
        String[] solarTerms_ = solarTermsNew.split(",");
        // jieqiNamePre receives the chosen term date as yyyy-MM-dd; if no branch below fills it,
        // it stays empty and the final parse throws ParseException.
        String jieqiNamePre = "";

        // 只处理与出生月份相同的第一个节气
        tag:
        for (int i = 0; i < solarTerms_.length; i++) {
            // Only the first schedule item whose month equals the birth month is examined, since
            // the unlabelled break at the end of this block leaves the loop after that item. The
            // == compares two Integer objects and still gives the numeric answer because
            // Integer.valueOf returns cached instances for -128 to 127, which covers every month
            // and day.
            if (Integer.valueOf(solarTerms_[i].split(":")[0]) == Integer.valueOf(birth_month)){ // 判断当前月份是否匹配
                String solarMonth = solarTerms_[i].split(":")[0];
                String solarDay = solarTerms_[i].split(":")[1];
                // Month and day are padded to two digits so the assembled text parses as
                // yyyy-MM-dd later on.
                if (solarMonth.length() < 2){
                    solarMonth = "0" + solarMonth;
                }
                if (solarDay.length() < 2){
                    solarDay = "0" + solarDay;
                }

                // A term on the birthday itself is used in both directions; the difference is then
                // only the birth time of day, under 24 hours, so integer division turns it into 0.
                if (Integer.valueOf(solarDay) == Integer.valueOf(birth_day)){
                    jieqiNamePre = calculationBirthday.split("-")[0] + "-" + solarMonth + "-" + solarDay;
                    break tag;
                }
                else if (Integer.valueOf(solarDay) < Integer.valueOf(birth_day)){
                    // 节气在生日之前
                    if (sexualOrientation.equals("阳男") || sexualOrientation.equals("阴女")){
                        // Forward counting (阳男, 阴女) with this month's term already past needs the
                        // next month's term; December rolls into January of the following year's
                        // schedule.
                        if (birth_month.equals("12")) {
                            int next_year = Integer.valueOf(calculationBirthday.split("-")[0]) + 1;
                            String solarTermsNew2 = SolarTermUtil.getTermSchedule(next_year);

                            String[] solarTerms_2 = solarTermsNew2.split(",");
                            for (int j = 0; j < solarTerms_2.length; j++) {
                                // The next-year search takes the first item with month "1"; if
                                // there is none, jieqiNamePre stays empty.
                                if (solarTerms_2[j].split(":")[0].equals("1")){
                                    String solarMonth2 = solarTerms_2[j].split(":")[0];
                                    String solarDay2 = solarTerms_2[j].split(":")[1];
                                    if (solarMonth2.length() < 2){
                                        solarMonth2 = "0" + solarMonth2;
                                    }
                                    if (solarDay2.length() < 2){
                                        solarDay2 = "0" + solarDay2;
                                    }
                                    jieqiNamePre = next_year + "-" + solarMonth2 + "-" + solarDay2;
                                    break tag;
                                }
                            }
                        } else {
                            // For months 1 to 11 the next month's first item in the same year is
                            // used. Example, for a schedule with items 5:6 and 6:6: a 阳男 born
                            // 1990-05-20 10:00:00 passes the May item (6 < 20), picks 1990-06-06,
                            // and the difference of 16 days 14 hours truncates to 16.
                            int birth_month_next = Integer.valueOf(birth_month) + 1;
                            for (int j = 0; j < solarTerms_.length; j++) {
                                if (solarTerms_[j].split(":")[0].equals(birth_month_next + "")){
                                    String solarMonth2 = birth_month_next + "";
                                    String solarDay2 = solarTerms_[j].split(":")[1];
                                    if (birth_month_next < 10){
                                        solarMonth2 = "0" + birth_month_next;
                                    }
                                    if (solarDay2.length() < 2){
                                        solarDay2 = "0" + solarDay2;
                                    }
                                    jieqiNamePre = calculationBirthday.split("-")[0] + "-" + solarMonth2 + "-" + solarDay2;
                                    break tag;
                                }
                            }
                        }
                    }
                    else{
                        // Backward counting (阴男, 阳女) with the term already past normally uses this
                        // month's term. lastTermDay is the day of the second-to-last schedule
                        // item, so the schedule needs at least two items or this index is out of
                        // range.
                        int lastTermDay = Integer.valueOf(solarTerms_[solarTerms_.length - 2].split(":")[1]);
                        // Only a January birth earlier than lastTermDay falls through to the
                        // previous year's January item; any other month, or a January birth on or
                        // after that day, uses the current item.
                        if (!birth_month.equals("01") || Integer.valueOf(birth_day) >= lastTermDay) {
                            jieqiNamePre = calculationBirthday.split("-")[0] + "-" + solarMonth + "-" + solarDay;
                            break tag;
                        }
                        // 一月且早于该日时取上一年一月的节气
                        int last_year = Integer.valueOf(calculationBirthday.split("-")[0]) - 1;
                        // The previous year's schedule is searched for its first item with month
                        // "1"; if none exists, jieqiNamePre stays empty.
                        String solarTermsNew2 = SolarTermUtil.getTermSchedule(last_year);

                        String[] solarTerms_2 = solarTermsNew2.split(",");
                        for (int j = 0; j < solarTerms_2.length; j++) {
                            if (solarTerms_2[j].split(":")[0].equals("1")){
                                String solarMonth2 = solarTerms_2[j].split(":")[0];
                                String solarDay2 = solarTerms_2[j].split(":")[1];
                                if (solarMonth2.length() < 2){
                                    solarMonth2 = "0" + solarMonth2;
                                }
                                if (solarDay2.length() < 2){
                                    solarDay2 = "0" + solarDay2;
                                }
                                jieqiNamePre = last_year + "-" + solarMonth2 + "-" + solarDay2;
                                break tag;
                            }
                        }
                    }
                }
                else{
                    // 节气在生日之后
                    if (sexualOrientation.equals("阳男") || sexualOrientation.equals("阴女")){
                        jieqiNamePre = calculationBirthday.split("-")[0] + "-" + solarMonth + "-" + solarDay;
                        // Forward counting with the term still ahead measures up to that term;
                        // this break is unlabelled but exits the same outer loop as break tag.
                        break;
                    }
                    else{
                        // Backward counting with the term still ahead goes back to the previous
                        // month's term; a January birth uses month 12 of the previous year's
                        // schedule.
                        if (birth_month.equals("01")) {
                            int last_year = Integer.valueOf(calculationBirthday.split("-")[0]) - 1;
                            String solarTermsNew2 = SolarTermUtil.getTermSchedule(last_year);

                            String[] solarTerms_2 = solarTermsNew2.split(",");
                            for (int j = 0; j < solarTerms_2.length; j++) {
                                if (solarTerms_2[j].split(":")[0].equals("12")){
                                    String solarMonth2 = solarTerms_2[j].split(":")[0];
                                    String solarDay2 = solarTerms_2[j].split(":")[1];
                                    if (solarMonth2.length() < 2){
                                        solarMonth2 = "0" + solarMonth2;
                                    }
                                    if (solarDay2.length() < 2){
                                        solarDay2 = "0" + solarDay2;
                                    }
                                    jieqiNamePre = last_year + "-" + solarMonth2 + "-" + solarDay2;
                                    break tag;
                                }
                            }
                        } else {
                            // For February to December the previous month's first item in the same
                            // year is used, with birth_month_last padded to two digits when it is
                            // below 10.
                            int birth_month_last = Integer.valueOf(birth_month) - 1;
                            for (int j = 0; j < solarTerms_.length; j++) {
                                if (solarTerms_[j].split(":")[0].equals(birth_month_last + "")){
                                    String solarDay2 = solarTerms_[j].split(":")[1];
                                    String solarMonth2 = birth_month_last + "";
                                    if (birth_month_last < 10){
                                        solarMonth2 = "0" + birth_month_last;
                                    }
                                    if (solarDay2.length() < 2){
                                        solarDay2 = "0" + solarDay2;
                                    }
                                    jieqiNamePre = calculationBirthday.split("-")[0] + "-" + solarMonth2 + "-" + solarDay2;
                                    break tag;
                                }
                            }
                        }
                    }
                }
                // 没有找到相近节气时保持为空
                break;
            }
        }

        // 记录日志：输出计算后的节气信息
        Logger.logVerbose("getBirthJieqiCha", sexualOrientation + "生日：" + birthday + "相近节气：" + birth_jieqi);
        // The caller's birth_jieqi appears only in the log line above; the returned value depends
        // solely on jieqiNamePre and birthday.
        Logger.logVerbose("getBirthJieqiChaNew", sexualOrientation + "生日：" + birthday + "相近节气：" + jieqiNamePre);

        // The term date becomes midnight of that day, while birthday keeps its own time, so the
        // partial day stays in the difference until the final division.
        jieqiNamePre += " 00:00:00"; // 时间部分补全
        // birthday must match yyyy-MM-dd HH:mm:ss or parse throws ParseException, which this
        // method declares to its callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        Date date2;
        long diff = 0;
        // The subtraction order keeps the expected result positive: forward counting measures from
        // birth to the next term, backward counting from the previous term to birth.
        if (sexualOrientation.equals("阳男") || sexualOrientation.equals("阴女")){
            diff = sdf.parse(jieqiNamePre).getTime() - sdf.parse(birthday).getTime();
        }
        else{
            date2 = sdf.parse(birthday);
            date1 = sdf.parse(jieqiNamePre);
            diff = date2.getTime() - date1.getTime();
        }

        // One day is 86,400,000 milliseconds, which fits in an int; the long difference is divided
        // as an integer, so 16.6 days becomes 16, and any negative difference truncates toward
        // zero.
        int nd = 1000 * 24 * 60 * 60;
        return (int) (diff / nd);
    }

    /**
     * 根据月柱推排大运干支
     * @param month_ganzhi 月柱干支（"甲子"、"乙丑"等）
     * @param day_jum_dec 阴阳男女（阳男阴女顺排，阴男阳女逆排）
     * @param length 数组长度
     * @return 大运干支数组
     */
    public static String[] getMonthPillars(String month_ganzhi, String day_jum_dec, int length) {
        String[] monthGans = new String[length];

        // 六十甲子表，周期为 60
        String[] jiaZiTable = "甲子 乙丑 丙寅 丁卯 戊辰 己巳 庚午 辛未 壬申 癸酉 甲戌 乙亥 丙子 丁丑 戊寅 己卯 庚辰 辛巳 壬午 癸未 甲申 乙酉 丙戌 丁亥 戊子 己丑 庚寅 辛卯 壬辰 癸巳 甲午 乙未 丙申 丁酉 戊戌 己亥 庚子 辛丑 壬寅 癸卯 甲辰 乙巳 丙午 丁未 戊申 己酉 庚戌 辛亥 壬子 癸丑 甲寅 乙卯 丙辰 丁巳 戊午 己未 庚申 辛酉 壬戌 癸亥".split(" ");

        // 每个月柱对应的 12 个大运干支
        String[] monthLastGans = new String[60];

        // 阴男/阳女：逆排
        if (!day_jum_dec.equals("阳男") && !day_jum_dec.equals("阴女")){
            // Any label other than 阳男 or 阴女, including "", selects this backward table. Row i
            // belongs to the month pillar jiaZiTable[i], and its first eleven entries walk
            // backward from the pillar just before it; row 1 (乙丑), for example, begins 甲子, 癸亥.
            // Rows are found by position, so they must stay in jiaZiTable order.
            monthLastGans[0] = "癸亥,壬戌,辛酉,庚申,己未,戊午,丁巳,丙辰,乙卯,甲寅,癸丑,甲寅";
            monthLastGans[1] = "甲子,癸亥,壬戌,辛酉,庚申,己未,戊午,丁巳,丙辰,乙卯,甲寅,乙卯";
            monthLastGans[2] = "乙丑,甲子,癸亥,壬戌,辛酉,庚申,己未,戊午,丁巳,丙辰,乙卯,丙辰";
            monthLastGans[3] = "丙寅,乙丑,甲子,癸亥,壬戌,辛酉,庚申,己未,戊午,丁巳,丙辰,丁巳";
            monthLastGans[4] = "丁卯,丙寅,乙丑,甲子,癸亥,壬戌,辛酉,庚申,己未,戊午,丁巳,戊午";
            monthLastGans[5] = "戊辰,丁卯,丙寅,乙丑,甲子,癸亥,壬戌,辛酉,庚申,己未,戊午,己未";
            monthLastGans[6] = "己巳,戊辰,丁卯,丙寅,乙丑,甲子,癸亥,壬戌,辛酉,庚申,己未,庚申";
            monthLastGans[7] = "庚午,己巳,戊辰,丁卯,丙寅,乙丑,甲子,癸亥,壬戌,辛酉,庚申,辛酉";
            monthLastGans[8] = "辛未,庚午,己巳,戊辰,丁卯,丙寅,乙丑,甲子,癸亥,壬戌,辛酉,壬戌";
            monthLastGans[9] = "壬申,辛未,庚午,己巳,戊辰,丁卯,丙寅,乙丑,甲子,癸亥,壬戌,癸亥";
            monthLastGans[10] = "癸酉,壬申,辛未,庚午,己巳,戊辰,丁卯,丙寅,乙丑,甲子,癸亥,甲子";
            monthLastGans[11] = "甲戌,癸酉,壬申,辛未,庚午,己巳,戊辰,丁卯,丙寅,乙丑,甲子,乙丑";
            monthLastGans[12] = "乙亥,甲戌,癸酉,壬申,辛未,庚午,己巳,戊辰,丁卯,丙寅,乙丑,丙寅";
            monthLastGans[13] = "丙子,乙亥,甲戌,癸酉,壬申,辛未,庚午,己巳,戊辰,丁卯,丙寅,丁卯";
            monthLastGans[14] = "丁丑,丙子,乙亥,甲戌,癸酉,壬申,辛未,庚午,己巳,戊辰,丁卯,戊辰";
            monthLastGans[15] = "戊寅,丁丑,丙子,乙亥,甲戌,癸酉,壬申,辛未,庚午,己巳,戊辰,己巳";
            monthLastGans[16] = "己卯,戊寅,丁丑,丙子,乙亥,甲戌,癸酉,壬申,辛未,庚午,己巳,庚午";
            monthLastGans[17] = "庚辰,己卯,戊寅,丁丑,丙子,乙亥,甲戌,癸酉,壬申,辛未,庚午,辛未";
            monthLastGans[18] = "辛巳,庚辰,己卯,戊寅,丁丑,丙子,乙亥,甲戌,癸酉,壬申,辛未,壬申";
            monthLastGans[19] = "壬午,辛巳,庚辰,己卯,戊寅,丁丑,丙子,乙亥,甲戌,癸酉,壬申,癸酉";
            monthLastGans[20] = "癸未,壬午,辛巳,庚辰,己卯,戊寅,丁丑,丙子,乙亥,甲戌,癸酉,甲戌";
            monthLastGans[21] = "甲申,癸未,壬午,辛巳,庚辰,己卯,戊寅,丁丑,丙子,乙亥,甲戌,乙亥";
            monthLastGans[22] = "乙酉,甲申,癸未,壬午,辛巳,庚辰,己卯,戊寅,丁丑,丙子,乙亥,丙子";
            monthLastGans[23] = "丙戌,乙酉,甲申,癸未,壬午,辛巳,庚辰,己卯,戊寅,丁丑,丙子,丁丑";
            monthLastGans[24] = "丁亥,丙戌,乙酉,甲申,癸未,壬午,辛巳,庚辰,己卯,戊寅,丁丑,戊寅";
            monthLastGans[25] = "戊子,丁亥,丙戌,乙酉,甲申,癸未,壬午,辛巳,庚辰,己卯,戊寅,己卯";
            monthLastGans[26] = "己丑,戊子,丁亥,丙戌,乙酉,甲申,癸未,壬午,辛巳,庚辰,己卯,庚辰";
            monthLastGans[27] = "庚寅,己丑,戊子,丁亥,丙戌,乙酉,甲申,癸未,壬午,辛巳,庚辰,辛巳";
            monthLastGans[28] = "辛卯,庚寅,己丑,戊子,丁亥,丙戌,乙酉,甲申,癸未,壬午,辛巳,壬午";
            monthLastGans[29] = "壬辰,辛卯,庚寅,己丑,戊子,丁亥,丙戌,乙酉,甲申,癸未,壬午,癸未";
            monthLastGans[30] = "癸巳,壬辰,辛卯,庚寅,己丑,戊子,丁亥,丙戌,乙酉,甲申,癸未,甲申";
            monthLastGans[31] = "甲午,癸巳,壬辰,辛卯,庚寅,己丑,戊子,丁亥,丙戌,乙酉,甲申,乙酉";
            monthLastGans[32] = "乙未,甲午,癸巳,壬辰,辛卯,庚寅,己丑,戊子,丁亥,丙戌,乙酉,丙戌";
            monthLastGans[33] = "丙申,乙未,甲午,癸巳,壬辰,辛卯,庚寅,己丑,戊子,丁亥,丙戌,丁亥";
            monthLastGans[34] = "丁酉,丙申,乙未,甲午,癸巳,壬辰,辛卯,庚寅,己丑,戊子,丁亥,戊子";
            monthLastGans[35] = "戊戌,丁酉,丙申,乙未,甲午,癸巳,壬辰,辛卯,庚寅,己丑,戊子,己丑";
            monthLastGans[36] = "己亥,戊戌,丁酉,丙申,乙未,甲午,癸巳,壬辰,辛卯,庚寅,己丑,庚寅";
            monthLastGans[37] = "庚子,己亥,戊戌,丁酉,丙申,乙未,甲午,癸巳,壬辰,辛卯,庚寅,辛卯";
            monthLastGans[38] = "辛丑,庚子,己亥,戊戌,丁酉,丙申,乙未,甲午,癸巳,壬辰,辛卯,壬辰";
            monthLastGans[39] = "壬寅,辛丑,庚子,己亥,戊戌,丁酉,丙申,乙未,甲午,癸巳,壬辰,癸巳";
            monthLastGans[40] = "癸卯,壬寅,辛丑,庚子,己亥,戊戌,丁酉,丙申,乙未,甲午,癸巳,甲午";
            monthLastGans[41] = "甲辰,癸卯,壬寅,辛丑,庚子,己亥,戊戌,丁酉,丙申,乙未,甲午,乙未";
            monthLastGans[42] = "乙巳,甲辰,癸卯,壬寅,辛丑,庚子,己亥,戊戌,丁酉,丙申,乙未,丙申";
            monthLastGans[43] = "丙午,乙巳,甲辰,癸卯,壬寅,辛丑,庚子,己亥,戊戌,丁酉,丙申,丁酉";
            monthLastGans[44] = "丁未,丙午,乙巳,甲辰,癸卯,壬寅,辛丑,庚子,己亥,戊戌,丁酉,戊戌";
            monthLastGans[45] = "戊申,丁未,丙午,乙巳,甲辰,癸卯,壬寅,辛丑,庚子,己亥,戊戌,己亥";
            monthLastGans[46] = "己酉,戊申,丁未,丙午,乙巳,甲辰,癸卯,壬寅,辛丑,庚子,己亥,庚子";
            monthLastGans[47] = "庚戌,己酉,戊申,丁未,丙午,乙巳,甲辰,癸卯,壬寅,辛丑,庚子,辛丑";
            monthLastGans[48] = "辛亥,庚戌,己酉,戊申,丁未,丙午,乙巳,甲辰,癸卯,壬寅,辛丑,壬寅";
            monthLastGans[49] = "壬子,辛亥,庚戌,己酉,戊申,丁未,丙午,乙巳,甲辰,癸卯,壬寅,癸卯";
            monthLastGans[50] = "癸丑,壬子,辛亥,庚戌,己酉,戊申,丁未,丙午,乙巳,甲辰,癸卯,甲辰";
            monthLastGans[51] = "甲寅,癸丑,壬子,辛亥,庚戌,己酉,戊申,丁未,丙午,乙巳,甲辰,乙巳";
            monthLastGans[52] = "乙卯,甲寅,癸丑,壬子,辛亥,庚戌,己酉,戊申,丁未,丙午,乙巳,丙午";
            monthLastGans[53] = "丙辰,乙卯,甲寅,癸丑,壬子,辛亥,庚戌,己酉,戊申,丁未,丙午,丁未";
            monthLastGans[54] = "丁巳,丙辰,乙卯,甲寅,癸丑,壬子,辛亥,庚戌,己酉,戊申,丁未,戊申";
            monthLastGans[55] = "戊午,丁巳,丙辰,乙卯,甲寅,癸丑,壬子,辛亥,庚戌,己酉,戊申,己酉";
            monthLastGans[56] = "己未,戊午,丁巳,丙辰,乙卯,甲寅,癸丑,壬子,辛亥,庚戌,己酉,庚戌";
            monthLastGans[57] = "庚申,己未,戊午,丁巳,丙辰,乙卯,甲寅,癸丑,壬子,辛亥,庚戌,辛亥";
            monthLastGans[58] = "辛酉,庚申,己未,戊午,丁巳,丙辰,乙卯,甲寅,癸丑,壬子,辛亥,壬子";
            monthLastGans[59] = "壬戌,辛酉,庚申,己未,戊午,丁巳,丙辰,乙卯,甲寅,癸丑,壬子,癸丑";
        }
        // 阳男/阴女：顺排
        else{
            // Forward table: row i lists the twelve pillars that follow jiaZiTable[i], wrapping
            // past 癸亥, so row 0 (甲子) begins 乙丑 and row 59 (癸亥) begins 甲子.
            monthLastGans[0] = "乙丑,丙寅,丁卯,戊辰,己巳,庚午,辛未,壬申,癸酉,甲戌,乙亥,丙子";
            monthLastGans[1] = "丙寅,丁卯,戊辰,己巳,庚午,辛未,壬申,癸酉,甲戌,乙亥,丙子,丁丑";
            monthLastGans[2] = "丁卯,戊辰,己巳,庚午,辛未,壬申,癸酉,甲戌,乙亥,丙子,丁丑,戊寅";
            monthLastGans[3] = "戊辰,己巳,庚午,辛未,壬申,癸酉,甲戌,乙亥,丙子,丁丑,戊寅,己卯";
            monthLastGans[4] = "己巳,庚午,辛未,壬申,癸酉,甲戌,乙亥,丙子,丁丑,戊寅,己卯,庚辰";
            monthLastGans[5] = "庚午,辛未,壬申,癸酉,甲戌,乙亥,丙子,丁丑,戊寅,己卯,庚辰,辛巳";
            monthLastGans[6] = "辛未,壬申,癸酉,甲戌,乙亥,丙子,丁丑,戊寅,己卯,庚辰,辛巳,壬午";
            monthLastGans[7] = "壬申,癸酉,甲戌,乙亥,丙子,丁丑,戊寅,己卯,庚辰,辛巳,壬午,癸未";
            monthLastGans[8] = "癸酉,甲戌,乙亥,丙子,丁丑,戊寅,己卯,庚辰,辛巳,壬午,癸未,甲申";
            monthLastGans[9] = "甲戌,乙亥,丙子,丁丑,戊寅,己卯,庚辰,辛巳,壬午,癸未,甲申,乙酉";
            monthLastGans[10] = "乙亥,丙子,丁丑,戊寅,己卯,庚辰,辛巳,壬午,癸未,甲申,乙酉,丙戌";
            monthLastGans[11] = "丙子,丁丑,戊寅,己卯,庚辰,辛巳,壬午,癸未,甲申,乙酉,丙戌,丁亥";
            monthLastGans[12] = "丁丑,戊寅,己卯,庚辰,辛巳,壬午,癸未,甲申,乙酉,丙戌,丁亥,戊子";
            monthLastGans[13] = "戊寅,己卯,庚辰,辛巳,壬午,癸未,甲申,乙酉,丙戌,丁亥,戊子,己丑";
            monthLastGans[14] = "己卯,庚辰,辛巳,壬午,癸未,甲申,乙酉,丙戌,丁亥,戊子,己丑,庚寅";
            monthLastGans[15] = "庚辰,辛巳,壬午,癸未,甲申,乙酉,丙戌,丁亥,戊子,己丑,庚寅,辛卯";
            monthLastGans[16] = "辛巳,壬午,癸未,甲申,乙酉,丙戌,丁亥,戊子,己丑,庚寅,辛卯,壬辰";
            monthLastGans[17] = "壬午,癸未,甲申,乙酉,丙戌,丁亥,戊子,己丑,庚寅,辛卯,壬辰,癸巳";
            monthLastGans[18] = "癸未,甲申,乙酉,丙戌,丁亥,戊子,己丑,庚寅,辛卯,壬辰,癸巳,甲午";
            monthLastGans[19] = "甲申,乙酉,丙戌,丁亥,戊子,己丑,庚寅,辛卯,壬辰,癸巳,甲午,乙未";
            monthLastGans[20] = "乙酉,丙戌,丁亥,戊子,己丑,庚寅,辛卯,壬辰,癸巳,甲午,乙未,丙申";
            monthLastGans[21] = "丙戌,丁亥,戊子,己丑,庚寅,辛卯,壬辰,癸巳,甲午,乙未,丙申,丁酉";
            monthLastGans[22] = "丁亥,戊子,己丑,庚寅,辛卯,壬辰,癸巳,甲午,乙未,丙申,丁酉,戊戌";
            monthLastGans[23] = "戊子,己丑,庚寅,辛卯,壬辰,癸巳,甲午,乙未,丙申,丁酉,戊戌,己亥";
            monthLastGans[24] = "己丑,庚寅,辛卯,壬辰,癸巳,甲午,乙未,丙申,丁酉,戊戌,己亥,庚子";
            monthLastGans[25] = "庚寅,辛卯,壬辰,癸巳,甲午,乙未,丙申,丁酉,戊戌,己亥,庚子,辛丑";
            monthLastGans[26] = "辛卯,壬辰,癸巳,甲午,乙未,丙申,丁酉,戊戌,己亥,庚子,辛丑,壬寅";
            monthLastGans[27] = "壬辰,癸巳,甲午,乙未,丙申,丁酉,戊戌,己亥,庚子,辛丑,壬寅,癸卯";
            monthLastGans[28] = "癸巳,甲午,乙未,丙申,丁酉,戊戌,己亥,庚子,辛丑,壬寅,癸卯,甲辰";
            monthLastGans[29] = "甲午,乙未,丙申,丁酉,戊戌,己亥,庚子,辛丑,壬寅,癸卯,甲辰,乙巳";
            monthLastGans[30] = "乙未,丙申,丁酉,戊戌,己亥,庚子,辛丑,壬寅,癸卯,甲辰,乙巳,丙午";
            monthLastGans[31] = "丙申,丁酉,戊戌,己亥,庚子,辛丑,壬寅,癸卯,甲辰,乙巳,丙午,丁未";
            monthLastGans[32] = "丁酉,戊戌,己亥,庚子,辛丑,壬寅,癸卯,甲辰,乙巳,丙午,丁未,戊申";
            monthLastGans[33] = "戊戌,己亥,庚子,辛丑,壬寅,癸卯,甲辰,乙巳,丙午,丁未,戊申,己酉";
            monthLastGans[34] = "己亥,庚子,辛丑,壬寅,癸卯,甲辰,乙巳,丙午,丁未,戊申,己酉,庚戌";
            monthLastGans[35] = "庚子,辛丑,壬寅,癸卯,甲辰,乙巳,丙午,丁未,戊申,己酉,庚戌,辛亥";
            monthLastGans[36] = "辛丑,壬寅,癸卯,甲辰,乙巳,丙午,丁未,戊申,己酉,庚戌,辛亥,壬子";
            monthLastGans[37] = "壬寅,癸卯,甲辰,乙巳,丙午,丁未,戊申,己酉,庚戌,辛亥,壬子,癸丑";
            monthLastGans[38] = "癸卯,甲辰,乙巳,丙午,丁未,戊申,己酉,庚戌,辛亥,壬子,癸丑,甲寅";
            monthLastGans[39] = "甲辰,乙巳,丙午,丁未,戊申,己酉,庚戌,辛亥,壬子,癸丑,甲寅,乙卯";
            monthLastGans[40] = "乙巳,丙午,丁未,戊申,己酉,庚戌,辛亥,壬子,癸丑,甲寅,乙卯,丙辰";
            monthLastGans[41] = "丙午,丁未,戊申,己酉,庚戌,辛亥,壬子,癸丑,甲寅,乙卯,丙辰,丁巳";
            monthLastGans[42] = "丁未,戊申,己酉,庚戌,辛亥,壬子,癸丑,甲寅,乙卯,丙辰,丁巳,戊午";
            monthLastGans[43] = "戊申,己酉,庚戌,辛亥,壬子,癸丑,甲寅,乙卯,丙辰,丁巳,戊午,己未";
            monthLastGans[44] = "己酉,庚戌,辛亥,壬子,癸丑,甲寅,乙卯,丙辰,丁巳,戊午,己未,庚申";
            monthLastGans[45] = "庚戌,辛亥,壬子,癸丑,甲寅,乙卯,丙辰,丁巳,戊午,己未,庚申,辛酉";
            monthLastGans[46] = "辛亥,壬子,癸丑,甲寅,乙卯,丙辰,丁巳,戊午,己未,庚申,辛酉,壬戌";
            monthLastGans[47] = "壬子,癸丑,甲寅,乙卯,丙辰,丁巳,戊午,己未,庚申,辛酉,壬戌,癸亥";
            monthLastGans[48] = "癸丑,甲寅,乙卯,丙辰,丁巳,戊午,己未,庚申,辛酉,壬戌,癸亥,甲子";
            monthLastGans[49] = "甲寅,乙卯,丙辰,丁巳,戊午,己未,庚申,辛酉,壬戌,癸亥,甲子,乙丑";
            monthLastGans[50] = "乙卯,丙辰,丁巳,戊午,己未,庚申,辛酉,壬戌,癸亥,甲子,乙丑,丙寅";
            monthLastGans[51] = "丙辰,丁巳,戊午,己未,庚申,辛酉,壬戌,癸亥,甲子,乙丑,丙寅,丁卯";
            monthLastGans[52] = "丁巳,戊午,己未,庚申,辛酉,壬戌,癸亥,甲子,乙丑,丙寅,丁卯,戊辰";
            monthLastGans[53] = "戊午,己未,庚申,辛酉,壬戌,癸亥,甲子,乙丑,丙寅,丁卯,戊辰,己巳";
            monthLastGans[54] = "己未,庚申,辛酉,壬戌,癸亥,甲子,乙丑,丙寅,丁卯,戊辰,己巳,庚午";
            monthLastGans[55] = "庚申,辛酉,壬戌,癸亥,甲子,乙丑,丙寅,丁卯,戊辰,己巳,庚午,辛未";
            monthLastGans[56] = "辛酉,壬戌,癸亥,甲子,乙丑,丙寅,丁卯,戊辰,己巳,庚午,辛未,壬申";
            monthLastGans[57] = "壬戌,癸亥,甲子,乙丑,丙寅,丁卯,戊辰,己巳,庚午,辛未,壬申,癸酉";
            monthLastGans[58] = "癸亥,甲子,乙丑,丙寅,丁卯,戊辰,己巳,庚午,辛未,壬申,癸酉,甲戌";
            monthLastGans[59] = "甲子,乙丑,丙寅,丁卯,戊辰,己巳,庚午,辛未,壬申,癸酉,甲戌,乙亥";
        }

        // 查找月柱在60甲子表中的索引
        int index = -1;
        // Only an exact two-character match with a pillar of the sixty cycle sets index.
        for (int i = 0; i < jiaZiTable.length; i++) {
            if (jiaZiTable[i].equals(month_ganzhi)) {
                index = i;
                break;
            }
        }
        // If month_ganzhi is not found, index is still -1 and this line throws
        // ArrayIndexOutOfBoundsException. The returned array comes straight from the table row, so
        // it has twelve entries whatever length is passed.
        return monthLastGans[index].split(",");
    }

    /**
     * 获取当前年份所处的大运
     * @param info 排盘信息
     * @return 当前大运干支，未起运时返回空字符串
     */
    public static String getCurrentLuckPillar(AlmanacInfo info) {
        String currentGanZhi = "";
        // The first character of pillars[0] and getGender() decide the 阳男, 阴男, 阳女 or 阴女 label, and
        // pillars[1] picks the row in getMonthPillars, so getPillars() must hold at least two
        // entries.
        String day_jum_dec = BaziUtil.getYinYangGender(info.getPillars()[0].substring(0, 1), info.getGender());
        String[] dayun = BaziUtil.getMonthPillars(info.getPillars()[1], day_jum_dec, 12);
        Calendar calendar = Calendar.getInstance();
        // The comparison uses the plain calendar year from the device clock, not the 立春-adjusted
        // year that getCurrentYear returns.
        int nowYear = calendar.get(Calendar.YEAR);
        // getDaYunYears is read as the ascending start years of each luck period, one per entry of
        // dayun, so it must hold at most twelve values.
        int[] startAges = info.getDaYunYears();
        // Scanning from the last start year downward finds the latest period already begun.
        // Example: start years {1995, 2005, 2015, 2025} with a current year of 2024 stop at index
        // 2 and return dayun[2]; a current year before 1995 runs index down to -1.
        int index = startAges.length - 1;
        while (index >= 0){
            if (nowYear >= startAges[index]){
                break;
            }
            index = index - 1;
        }
        // index -1 means no period has begun yet, so the empty string is returned; an empty
        // getDaYunYears array also ends here.
        if (index != -1){
            currentGanZhi = dayun[index];
        }
        return currentGanZhi;
    }

    /**
     * 计算大运干支的十二长生
     * @param gan 日干（甲、乙、丙、丁等）
     * @param zhi 大运地支（子、丑、寅、卯等）
     * @return 十二长生（如：“帝旺”、“衰”等），未匹配时返回空字符串
     */
    public static String getTwelveStage(String gan, String zhi) {
        // Each list holds ten stem+branch pairs separated by commas, and the test is
        // String.contains on the joined text, so exactly one stem and one branch should be passed:
        // 甲 with 亥 gives 长生, and 甲 with 卯 gives 帝旺.
        String ganZhi = gan + zhi;  // 拼接日干和大运地支
        // When nothing matches, "" is returned. Shorter input matches too much: two empty strings
        // join to "", which every list contains, so the last list wins and the result is 养.
        String zoneShengStage = "";

        // 依次匹配各阶段，后面匹配到的结果覆盖前面的
        // 长生
        if ("甲亥,乙午,丙寅,丁酉,戊寅,己酉,庚巳,辛子,壬申,癸卯".contains(ganZhi)) {
            zoneShengStage = "长生";
        }

        // 沐浴
        if ("甲子,乙巳,丙卯,丁申,戊卯,己申,庚午,辛亥,壬酉,癸寅".contains(ganZhi)) {
            zoneShengStage = "沐浴";
        }

        // 冠带
        if ("甲丑,乙辰,丙辰,丁未,戊辰,己未,庚未,辛戌,壬戌,癸丑".contains(ganZhi)) {
            zoneShengStage = "冠带";
        }

        // 临官
        if ("甲寅,乙卯,丙巳,丁午,戊巳,己午,庚申,辛酉,壬亥,癸子".contains(ganZhi)) {
            zoneShengStage = "临官";
        }

        // 帝旺
        if ("甲卯,乙寅,丙午,丁巳,戊午,己巳,庚酉,辛申,壬子,癸亥".contains(ganZhi)) {
            zoneShengStage = "帝旺";
        }

        // 衰
        if ("甲辰,乙丑,丙未,丁辰,戊未,己辰,庚戌,辛未,壬丑,癸戌".contains(ganZhi)) {
            zoneShengStage = "衰";
        }

        // 病
        if ("甲巳,乙子,丙申,丁卯,戊申,己卯,庚亥,辛午,壬寅,癸酉".contains(ganZhi)) {
            zoneShengStage = "病";
        }

        // 死
        if ("甲午,乙亥,丙酉,丁寅,戊酉,己寅,庚子,辛巳,壬卯,癸申".contains(ganZhi)) {
            zoneShengStage = "死";
        }

        // 墓
        if ("甲未,乙戌,丙戌,丁丑,戊戌,己丑,庚丑,辛辰,壬辰,癸未".contains(ganZhi)) {
            zoneShengStage = "墓";
        }

        // 绝
        if ("甲申,乙酉,丙亥,丁子,戊亥,己子,庚寅,辛卯,壬巳,癸午".contains(ganZhi)) {
            zoneShengStage = "绝";
        }

        // 胎
        if ("甲酉,乙申,丙子,丁亥,戊子,己亥,庚卯,辛寅,壬午,癸巳".contains(ganZhi)) {
            zoneShengStage = "胎";
        }

        // 养
        if ("甲戌,乙未,丙丑,丁戌,戊丑,己戌,庚辰,辛丑,壬未,癸辰".contains(ganZhi)) {
            zoneShengStage = "养";
        }
        return zoneShengStage;
    }

    /**
     * 获取天干阴阳
     * @param gan 天干（甲、乙、丙、丁等）
     * @return 阴阳（阳干或阴干）
     */
    public static String getStemPolarity(String gan) {
        // This is a substring test, so any character outside the five yang stems, including
        // branches and unknown text, is reported as 阴干, while "" counts as contained and is
        // reported as 阳干.
        if ("甲丙戊庚壬".contains(gan)){
            return "阳干";
        }
        else{
            return "阴干";
        }
    }

    /**
     * 获取四柱的十神列表
     * @param baziDateValues 四柱干支列表
     * @param tianGanOfDayNote 日干
     * @return 四柱的十神列表
     */
    public static ArrayList<String> getTenGodsOfPillar(String baziDateValues, String tianGanOfDayNote) {
        ArrayList<String> arrayList = new ArrayList<>();
        // Both slots start empty, so an unmatched stem or branch adds nothing to the joined name.
        String[] tenGods = {"", ""};
        // An empty pillar or day stem returns null rather than an empty list, so callers must
        // check for null.
        if (!(baziDateValues.equals("") || tianGanOfDayNote.equals(""))){
            // baziDateValues is read as stem then branch from its first two characters; a single
            // character throws StringIndexOutOfBoundsException.
            String GAN = baziDateValues.substring(0, 1);
            String ZHI = baziDateValues.substring(1, 2);

            // Each row starts with a ten-god name followed by ten cells, one per day stem. The 比
            // row reads 甲 through 癸, so cell k+1 belongs to the stem at position k in that order,
            // and BaziTables.fiveElements must list day stems in the same order for the lookup to
            // line up. Branch cells such as "丑、未" hold two branches that share one relation.
            String tenGodsJSON = "{\"十神天干\": [[\"官\", \"辛\", \"庚\", \"癸\", \"壬\", \"乙\", \"甲\", \"丁\", \"丙\", \"己\", \"戊\"], [\"杀\", \"庚\", \"辛\", \"壬\", \"癸\", \"甲\", \"乙\", \"丙\", \"丁\", \"戊\", \"己\"], [\"印\", \"癸\", \"壬\", \"乙\", \"甲\", \"丁\", \"丙\", \"己\", \"戊\", \"辛\", \"庚\"], [\"枭\", \"壬\", \"癸\", \"甲\", \"乙\", \"丙\", \"丁\", \"戊\", \"己\", \"庚\", \"辛\"], [\"财\", \"己\", \"戊\", \"辛\", \"庚\", \"癸\", \"壬\", \"乙\", \"甲\", \"丁\", \"丙\"], [\"才\", \"戊\", \"己\", \"庚\", \"辛\", \"壬\", \"癸\", \"甲\", \"乙\", \"丙\", \"丁\"], [\"食\", \"丙\", \"丁\", \"戊\", \"己\", \"庚\", \"辛\", \"壬\", \"癸\", \"甲\", \"乙\"], [\"伤\", \"丁\", \"丙\", \"己\", \"戊\", \"辛\", \"庚\", \"癸\", \"壬\", \"乙\", \"甲\"], [\"比\", \"甲\", \"乙\", \"丙\", \"丁\", \"戊\", \"己\", \"庚\", \"辛\", \"壬\", \"癸\"], [\"劫\", \"乙\", \"甲\", \"丁\", \"丙\", \"己\", \"戊\", \"辛\", \"庚\", \"癸\", \"壬\"]], \"十神地支\": [[\"官\", \"酉\", \"申\", \"子\", \"亥\", \"卯\", \"寅\", \"午\", \"巳\", \"丑、未\", \"辰、戌\"], [\"杀\", \"申\", \"酉\", \"亥\", \"子\", \"寅\", \"卯\", \"巳\", \"午\", \"辰、戌\", \"丑、未\"], [\"印\", \"子\", \"亥\", \"卯\", \"寅\", \"午\", \"巳\", \"丑、未\", \"辰、戌\", \"酉\", \"申\"], [\"枭\", \"亥\", \"子\", \"寅\", \"卯\", \"巳\", \"午\", \"辰、戌\", \"丑、未\", \"申\", \"酉\"], [\"财\", \"丑、未\", \"辰、戌\", \"酉\", \"申\", \"子\", \"亥\", \"卯\", \"寅\", \"午\", \"巳\"], [\"才\", \"辰、戌\", \"丑、未\", \"申\", \"酉\", \"亥\", \"子\", \"寅\", \"卯\", \"巳\", \"午\"], [\"食\", \"巳\", \"午\", \"辰、戌\", \"丑、未\", \"申\", \"酉\", \"亥\", \"子\", \"寅\", \"卯\"], [\"伤\", \"午\", \"巳\", \"丑、未\", \"辰、戌\", \"酉\", \"申\", \"子\", \"亥\", \"卯\", \"寅\"], [\"比\", \"寅\", \"卯\", \"巳\", \"午\", \"辰、戌\", \"丑、未\", \"申\", \"酉\", \"亥\", \"子\"], [\"劫\", \"卯\", \"寅\", \"午\", \"巳\", \"丑、未\", \"辰、戌\", \"酉\", \"申\", \"子\", \"亥\"]]}";
            // The constant is parsed with fastjson on every call, and only its two arrays are
            // used.
            com.alibaba.fastjson.JSONObject tenGodsList = JSON.parseObject(tenGodsJSON);
            com.alibaba.fastjson.JSONArray tianGanTenGod = tenGodsList.getJSONArray("十神天干");
            com.alibaba.fastjson.JSONArray diZhiTenGod = tenGodsList.getJSONArray("十神地支");
            // If the day stem is absent from BaziTables.fiveElements, indexOfFiveWx stays -1 and
            // both scans read cell 0, the name column; nothing matches there, and the method
            // returns a list holding one empty string.
            int indexOfFiveWx = -1;
            for (int i = 0; i < BaziTables.fiveElements.length; i++) {
                if (BaziTables.fiveElements[i].equals(tianGanOfDayNote)){
                    indexOfFiveWx = i;
                    break;
                }
            }
            for (int i = 0; i < tianGanTenGod.size(); i++) {
                // The first row whose cell for this day stem equals the pillar's stem supplies the
                // stem's ten-god name.
                if (tianGanTenGod.getJSONArray(i).getString(indexOfFiveWx + 1).equals(GAN)){
                    tenGods[0] = tianGanTenGod.getJSONArray(i).getString(0);
                    break;
                }
            }
            for (int i = 0; i < diZhiTenGod.size(); i++) {
                // Branch cells are tested with contains, so either branch of a pair such as "丑、未"
                // matches. Example: pillar "庚申" with day stem 甲 finds 庚 in the 杀 row and 申 in the
                // 杀 row, so the list holds "杀杀".
                if (diZhiTenGod.getJSONArray(i).getString(indexOfFiveWx + 1).contains(ZHI)){
                    tenGods[1] = diZhiTenGod.getJSONArray(i).getString(0);
                    break;
                }
            }
            String tianGanTenGodSingle = tenGods[0];
            String diZhiTenGodSingle = tenGods[1];
            if (diZhiTenGodSingle.length() > 1) {
                String[] diZhiTenGodSingles = diZhiTenGodSingle.split("、");
                arrayList.add(tianGanTenGodSingle + diZhiTenGodSingles[0]);
                arrayList.add(tianGanTenGodSingle + diZhiTenGodSingles[1]);
            }
            else {
                // The stem's name and the branch's name are joined into one string, stem part
                // first.
                arrayList.add(tianGanTenGodSingle + diZhiTenGodSingle);
            }

        }
        else{
            arrayList = null;
        }
        return arrayList;
    }

    /**
     * 传入URL地址，使用get请求，获取response并返回
     * @param url 网址
     * @return response
     */
    public static String fetchUrl(String url){
        URL uri;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            // Connecting and reading each time out after five seconds with SocketTimeoutException,
            // an IOException, which leads to the "fail" result.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // 采用GET方法发送请求
            conn.setRequestMethod("GET");
            // 获得响应状态码
            int responseCode = conn.getResponseCode();
            // There are three outcomes: the body text on status 200, the literal "error" for any
            // other status, and "fail" after an exception, so a body that is itself "error" or
            // "fail" cannot be told apart. The call blocks, and Android throws
            // NetworkOnMainThreadException if it is made on the main thread.
            if (responseCode == 200) {
                is = conn.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] byteBuffer = new byte[1024];
                byte[] data = null;
                int len = -1;
                // The loop reads 1 KB chunks until end of stream, so bodies of any length are
                // collected.
                while ((len = is.read(byteBuffer)) != -1) {
                    buffer.write(byteBuffer, 0, len);
                }
                is.close();
                buffer.close();
                data = buffer.toByteArray();
                // new String(byte[]) decodes with the platform default charset, UTF-8 on Android,
                // whatever encoding the response declares.
                String resp = new String(data);
                Logger.logVerbose("Common", resp);
                return resp;
            }
            else {
                return "error";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the returns above; closing the
            // stream a second time after the explicit close has no further effect.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "fail";
    }

    // 计算字符串的 MD5 值（小写十六进制）
    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, UTF-8 on Android, so the hash is of
            // those bytes. A null string throws NullPointerException, which the catch below turns
            // into a null result.
            md.update(string.getBytes());
            byte[] byteArray = md.digest();
            StringBuffer md5StrBuff = new StringBuffer("");
            for (int i = 0; i < byteArray.length; i++) {
                // Each of the 16 digest bytes is masked to 0..255 and written as two lowercase hex
                // digits, with single digits padded: a byte of 10 becomes "0a", giving 32
                // characters in all.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
            return md5StrBuff.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据输入的日期时间查出所在节气区间，再根据时辰从表中取出对应的地支。
     *
     * @param d 输入的日期字符串，格式为 "yyyy-MM-dd HH:mm:ss"
     * @return 返回对应的地支，如果无法匹配则返回空字符串
     */
    public static String getSolarTermPillar(String d) {
        // 节气区间表，表示每两个节气之间的区间
        String[] termJoints = {
                "大寒|雨水", "雨水|春分", "春分|谷雨", "谷雨|小满",
                "小满|夏至", "夏至|大暑", "大暑|处暑", "处暑|秋分",
                "秋分|霜降", "霜降|小雪", "小雪|冬至", "冬至|大寒"
        };

        // 每个节气区间下按时辰排列的地支
        String[][] timeSections = {
                {"卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰"},
                {"寅", "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯"},
                {"丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅"},
                {"子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑"},
                {"亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子"},
                {"戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥"},
                {"酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌"},
                {"申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉"},
                {"未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申"},
                {"午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未"},
                {"巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未", "午"},
                {"辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳"}
        };

        // 提取输入日期中的年、月、日
        int year = Integer.parseInt(d.split("-")[0]);
        int month = Integer.parseInt(d.split("-")[1]);
        // Year and month come from splitting the whole string on "-", and the day from the date
        // part before the space, so d must be yyyy-MM-dd followed by a space and the time.
        int day = Integer.parseInt(d.split(" ")[0].split("-")[2]);  // 提取日期中的天数

        // 根据当前月份对应的节气，取出该节气在当年的日期
        int dayS = 0;
        // BaziTables.solarTerms[month - 1] is taken as the term falling in this month, and only
        // the twelve names listed are accepted. Any other name throws IllegalStateException, and a
        // month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        switch (BaziTables.solarTerms[month - 1]) {
            case "大寒": dayS = BaziTables.getDahanDay(year); break;  // 大寒的日期
            case "雨水": dayS = BaziTables.getYushuiDay(year); break;  // 雨水的日期
            case "春分": dayS = BaziTables.getChunfenDay(year); break;  // 春分的日期
            case "谷雨": dayS = BaziTables.getGuyuDay(year); break;  // 谷雨的日期
            case "小满": dayS = BaziTables.getXiaomanDay(year); break;  // 小满的日期
            case "夏至": dayS = BaziTables.getSummerSolsticeDay(year); break;  // 夏至的日期
            case "大暑": dayS = BaziTables.getDashuDay(year); break;  // 大暑的日期
            case "处暑": dayS = BaziTables.getChushuDay(year); break;  // 处暑的日期
            case "秋分": dayS = BaziTables.getQiufenDay(year); break;  // 秋分的日期
            case "霜降": dayS = BaziTables.getShuangjiangDay(year); break;  // 霜降的日期
            case "小雪": dayS = BaziTables.getXiaoxueDay(year); break;  // 小雪的日期
            case "冬至": dayS = BaziTables.getDongzhiDay(year); break;  // 冬至的日期
            default: throw new IllegalStateException("Unexpected value: " + BaziTables.solarTerms[month - 1]);
        }

        // 根据日期判断当前日期属于哪个节气区间
        String juMSection = "";
        // The day is compared with this month's term day. On or after it, the interval runs from
        // this month's term to the next; before it, from the previous month's term to this one,
        // with December wrapping forward to index 0 and January back to index 11. Example,
        // assuming solarTerms follows the termJoints order and the March term falls on day 20:
        // 2024-03-10 gives 雨水|春分, row 1 of timeSections.
        if (day >= dayS) {
            // 如果当前日期不早于节气日期，则使用该节气开始的区间
            if (month < 12) {
                juMSection = BaziTables.solarTerms[month - 1] + "|" + BaziTables.solarTerms[month];
            } else {
                juMSection = BaziTables.solarTerms[month - 1] + "|" + BaziTables.solarTerms[0];
            }
        } else {
            // 如果当前日期早于节气日期，使用前一个节气的区间
            if (month > 1) {
                juMSection = BaziTables.solarTerms[month - 2] + "|" + BaziTables.solarTerms[month - 1];
            } else {
                juMSection = BaziTables.solarTerms[11] + "|" + BaziTables.solarTerms[month - 1];
            }
        }


        // 获取时辰地支
        String sz = BaziTables.getHourPeriod(Integer.parseInt(d.split(" ")[1].split(":")[0]));

        // 查找匹配的节令区间，并根据时辰返回对应的地支
        for (int i = 0; i < 12; i++) {
            // The row is the interval's index in termJoints, and the column is the index of the
            // hour label sz in BaziTables.genderLabels, so that array must list hour labels in the
            // same column order as timeSections. Rows here step backward through the branches as
            // the column advances, the opposite direction of the table in getTermPillar.
            if (termJoints[i].equals(juMSection)) {
                for (int j = 0; j < BaziTables.genderLabels.length; j++) {
                    if (BaziTables.genderLabels[j].equals(sz)) {
                        return timeSections[i][j];  // 返回匹配的地支
                    }
                }
            }
        }
        // An interval text or hour label that matches nothing in the tables ends here.
        return "";  // 如果没有找到匹配的时辰区间，则返回空字符串
    }

    /**
     * 根据年干和月支查表得到月干。
     *
     * @param yearPillar 年干
     * @param d 月支
     * @return 对应的月干，查不到时返回空字符串
     */
    public static String getMonthStem(String yearPillar, String d) {
        // 地支顺序，从寅开始
        String[] symbolValues = {"寅","卯","辰","巳","午","未","申","酉","戌","亥","子","丑"};

        // 按天干（行）和地支（列）排列的天干表
        String[][] sixty = {
                {"丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁"},
                {"戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己"},
                {"庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛"},
                {"壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"},
                {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙"},
                {"丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁"},
                {"戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己"},
                {"庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛"},
                {"壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"},
                {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙"}
        };

        // 查找天干所在的行，再按地支查出对应的天干
        for (int i = 0; i < BaziTables.fiveElements.length; i++) {
            // The row is the position of yearPillar in BaziTables.fiveElements, and the column is
            // the position of d in symbolValues, which starts at 寅. Rows i and i+5 are identical,
            // so stems five places apart give the same answer; for the stem at position 0 with d =
            // 寅 the result is 丙.
            if (BaziTables.fiveElements[i].equals(yearPillar)) {
                for (int j = 0; j < 12; j++) {
                    if (symbolValues[j].equals(d)) {
                        return sixty[i][j];
                    }
                }
                // A matched stem with an unknown branch returns "" at once instead of checking
                // later rows.
                return "";
            }
        }
        return "";
    }

    /**
     * 从起始年份开始，计算连续 100 年的干支及其十二长生。
     *
     * @param minusYear 起始年份
     * @param dayGan 日干
     * @return 100 个时间段的列表
     */
    public static ArrayList<TimeSlot> getLuckCycles(int minusYear, String dayGan) {
        // 用于存储结果的ArrayList
        ArrayList<TimeSlot> timeSlotArrayList = new ArrayList<>();

        // 依次计算 100 个年份
        for (int i = 0; i < 100; i++) {
            // 在起始年份的基础上加上偏移量
            int actualAge = minusYear + i;

            // 获取六十甲子干支
            String sixtyCycle = BaziTables.getSixtyCycle(actualAge);  // 调用获取甲子干支的函数
            // The pillar from BaziTables.getSixtyCycle must have at least two characters. Its
            // branch is paired with the fixed dayGan, not with the year's own stem, so each year's
            // stage is measured against the day stem.
            String ganZhi = sixtyCycle.substring(1, 2);  // 从干支中提取地支

            // 计算十二长生状态
            String xinXingYunStatus = getTwelveStage(dayGan, ganZhi);  // 获取十二长生状态（如：帝旺、衰等）

            // 创建一个 TimeSlot 对象并将其添加到 list 中
            timeSlotArrayList.add(new TimeSlot(actualAge, i, sixtyCycle, xinXingYunStatus));
        }

        // For minusYear 1990 the slots run from 1990 at offset 0 to 2089 at offset 99.
        return timeSlotArrayList;  // 返回包含100个时间段的完整列表
    }

    /**
     * 生成随机数字+字母
     *
     * @param len 长度
     * @return 随机字符串
     */
    public static String randomAlphanumeric(int len) {
        char[] char_ = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        Random rand = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            stringBuffer.append(char_[rand.nextInt(char_.length)]);
        }
        return stringBuffer.toString();
    }

    /**
     * 根据日干及五行获取十神。
     *
     * @param riGan 日干
     * @param otherGanZhi 五行
     * @return 十神列表
     */
    public static ArrayList<String> getTenGodsForStem(String riGan, String otherGanZhi) {
        ArrayList<String> list_ts = new ArrayList<>();
        // Row r starts with a day stem, and cells 1 to 10 name the element that plays each ten-god
        // role in tenGodNames order. For 甲: the 官 and 杀 cells hold 金, 印 and 枭 hold 水, 比 and 劫 hold
        // 木, 财 and 才 hold 土, and 食 and 伤 hold 火.
        String tenGodJson = "[\n" +
                "    [\"甲\", \"金\", \"金\", \"水\", \"水\", \"木\", \"木\", \"土\", \"土\", \"火\", \"火\"],\n" +
                "    [\"乙\", \"金\", \"金\", \"水\", \"水\", \"木\", \"木\", \"土\", \"土\", \"火\", \"火\"],\n" +
                "    [\"丙\", \"水\", \"水\", \"木\", \"木\", \"火\", \"火\", \"金\", \"金\", \"土\", \"土\"],\n" +
                "    [\"丁\", \"水\", \"水\", \"木\", \"木\", \"火\", \"火\", \"金\", \"金\", \"土\", \"土\"],\n" +
                "    [\"戊\", \"木\", \"木\", \"火\", \"火\", \"土\", \"土\", \"水\", \"水\", \"金\", \"金\"],\n" +
                "    [\"己\", \"木\", \"木\", \"火\", \"火\", \"土\", \"土\", \"水\", \"水\", \"金\", \"金\"],\n" +
                "    [\"庚\", \"火\", \"火\", \"土\", \"土\", \"金\", \"金\", \"木\", \"木\", \"水\", \"水\"],\n" +
                "    [\"辛\", \"火\", \"火\", \"土\", \"土\", \"金\", \"金\", \"木\", \"木\", \"水\", \"水\"],\n" +
                "    [\"壬\", \"土\", \"土\", \"金\", \"金\", \"水\", \"水\", \"火\", \"火\", \"木\", \"木\"],\n" +
                "    [\"癸\", \"土\", \"土\", \"金\", \"金\", \"水\", \"水\", \"火\", \"火\", \"木\", \"木\"]\n" +
                "]\n";

        com.alibaba.fastjson.JSONArray tenGodJsonArray = JSON.parseArray(tenGodJson);

        for (int i = 0; i < tenGodJsonArray.size(); i++) {
            if (riGan.equals(tenGodJsonArray.getJSONArray(i).getString(0))) {
                for (int j = 0; j < tenGodJsonArray.getJSONArray(i).size(); j++) {
                    // Each element appears in two adjacent cells, so a match normally yields two
                    // names: riGan 甲 with otherGanZhi 金 gives [官, 杀]. Cell 0 is the stem itself
                    // and would map to tenGodNames[-1], so otherGanZhi must be an element, not the
                    // same stem as riGan.
                    if (otherGanZhi.equals(tenGodJsonArray.getJSONArray(i).getString(j))) {
                        list_ts.add(tenGodNames[j - 1]);
                    }
                }
                // Only the first row for riGan is scanned; an unknown riGan or an unmatched
                // element leaves the list empty, never null.
                break;
            }
        }
        return list_ts;
    }

    /**
     * 根据输入的日期时间查出所在节气区间，再根据时辰从表中取出对应的地支。
     *
     * @param d 输入的日期，格式为 "yyyy-MM-dd HH:mm:ss"
     * @return 返回对应的地支，如果无法匹配则返回空字符串
     */
    public static String getTermPillar(String d) {
        // 定义节气名称，按节气顺序排列（大寒、雨水、春分等）
        String[] termNames = {"大寒","雨水","春分","谷雨","小满","夏至","大暑","处暑","秋分","霜降","小雪","冬至"};

        // 将节气名称组合成节气区间，生成节气之间的过渡（例如“大寒|雨水”）
        String[] termJoints = new String[12];
        // 拼接节气区间
        for (int i = 0; i < termNames.length; i++) {
            // Each joint pairs a term with the next one and the last wraps to the first, producing
            // the same twelve strings as the literal list in getSolarTermPillar.
            if (i < (termNames.length-1)) {
                termJoints[i] = termNames[i] + "|" + termNames[i+1];
            } else {
                termJoints[i] = "冬至|大寒";  // 最后一个节气区间拼接
            }
        }

        // 每个节气区间下按时辰排列的地支
        String[][] timeSections = {
                {"卯","辰","巳","午","未","申","酉","戌","亥","子","丑","寅"},  // 大寒到卯时
                {"辰","巳","午","未","申","酉","戌","亥","子","丑","寅","卯"},  // 雨水到辰时
                {"巳","午","未","申","酉","戌","亥","子","丑","寅","卯","辰"},  // 春分到巳时
                {"午","未","申","酉","戌","亥","子","丑","寅","卯","辰","巳"},  // 谷雨到午时
                {"未","申","酉","戌","亥","子","丑","寅","卯","辰","巳","午"},  // 小满到未时
                {"申","酉","戌","亥","子","丑","寅","卯","辰","巳","午","未"},  // 夏至到申时
                {"酉","戌","亥","子","丑","寅","卯","辰","巳","午","未","申"},  // 大暑到酉时
                {"戌","亥","子","丑","寅","卯","辰","巳","午","未","申","酉"},  // 处暑到戌时
                {"亥","子","丑","寅","卯","辰","巳","午","未","申","酉","戌"},  // 秋分到亥时
                {"子","丑","寅","卯","辰","巳","午","未","申","酉","戌","亥"},  // 霜降到子时
                {"丑","寅","卯","辰","巳","午","未","申","酉","戌","亥","子"},  // 小雪到丑时
                {"寅","卯","辰","巳","午","未","申","酉","戌","亥","子","丑"}   // 冬至到寅时
        };

        // 从输入日期字符串 d 中获取年、月、日
        int year = Integer.parseInt(d.split("-")[0]);
        int month = Integer.parseInt(d.split("-")[1]);
        int day = Integer.parseInt(d.split(" ")[0].split("-")[2]);

        // 根据当前节气，确定其实际的日期数值
        int dayS = 0;
        // This is the same term lookup as getSolarTermPillar, so names outside the twelve cases
        // throw IllegalStateException.
        switch (BaziTables.solarTerms[month - 1]) {
            case "大寒": dayS = BaziTables.getDahanDay(year); break;  // 大寒的具体日期
            case "雨水": dayS = BaziTables.getYushuiDay(year); break;  // 雨水的具体日期
            case "春分": dayS = BaziTables.getChunfenDay(year); break;  // 春分的具体日期
            case "谷雨": dayS = BaziTables.getGuyuDay(year); break;  // 谷雨的具体日期
            case "小满": dayS = BaziTables.getXiaomanDay(year); break;  // 小满的具体日期
            case "夏至": dayS = BaziTables.getSummerSolsticeDay(year); break;  // 夏至的具体日期
            case "大暑": dayS = BaziTables.getDashuDay(year); break;  // 大暑的具体日期
            case "处暑": dayS = BaziTables.getChushuDay(year); break;  // 处暑的具体日期
            case "秋分": dayS = BaziTables.getQiufenDay(year); break;  // 秋分的具体日期
            case "霜降": dayS = BaziTables.getShuangjiangDay(year); break;  // 霜降的具体日期
            case "小雪": dayS = BaziTables.getXiaoxueDay(year); break;  // 小雪的具体日期
            case "冬至": dayS = BaziTables.getDongzhiDay(year); break;  // 冬至的具体日期
            default: throw new IllegalStateException("Unexpected value: " + BaziTables.solarTerms[month - 1]);
        }

        // 根据当前日期确定所在节气区间
        String juMSection = "";
        // On or after this month's term day the interval starts at this month's term; earlier
        // dates fall into the interval that ends at it.
        if (day >= dayS) {  // 当前日期不早于当前节气
            if (month < 12) {
                juMSection = BaziTables.solarTerms[month - 1] + "|" + BaziTables.solarTerms[month];  // 当前节气到下一个节气
            } else {
                juMSection = BaziTables.solarTerms[month - 1] + "|" + BaziTables.solarTerms[0];  // 当前节气到第一个节气
            }
        } else {  // 当前日期早于当前节气
            if (month > 1) {
                juMSection = BaziTables.solarTerms[month - 2] + "|" + BaziTables.solarTerms[month - 1];  // 上一个节气到当前节气
            } else {
                juMSection = BaziTables.solarTerms[11] + "|" + BaziTables.solarTerms[month - 1];  // 最后一个节气到当前节气
            }
        }

        // 获取时辰地支
        String sz = BaziTables.getHourPeriod(Integer.parseInt(d.split(" ")[1].split(":")[0]));

        // 根据日期区间和时辰地支，查找对应的地支
        for (int i = 0; i < 12; i++) {
            // Row and column are chosen as in getSolarTermPillar, but here each row advances
            // forward through the branches, so the same date and hour can give a different branch.
            // Example: in the first interval the first column gives 卯 in both tables, while the
            // second column gives 辰 here and 寅 there.
            if (termJoints[i].equals(juMSection)) {
                for (int j = 0; j < BaziTables.genderLabels.length; j++) {
                    if (BaziTables.genderLabels[j].equals(sz)) {
                        return timeSections[i][j];  // 返回匹配的地支
                    }
                }
            }
        }
        // No match on the interval or the hour label returns the empty string.
        return "";
    }

    /**
     * 根据天干和地支查表得到天干。
     *
     * @param yearPillar 天干
     * @param d 地支
     * @return 对应的天干，查不到时返回空字符串
     */
    public static String getHourStem(String yearPillar, String d) {
        // 地支顺序，从寅开始
        String[] symbolValues = {"寅","卯","辰","巳","午","未","申","酉","戌","亥","子","丑"};

        // 按天干（行）和地支（列）排列的天干表
        String[][] sixty = {
                {"丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁"},
                {"戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己"},
                {"庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛"},
                {"壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"},
                {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙"},
                {"丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁"},
                {"戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己"},
                {"庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛"},
                {"壬", "癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"},
                {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸", "甲", "乙"}
        };

        // 查找天干所在的行，再按地支查出对应的天干
        for (int i = 0; i < BaziTables.fiveElements.length; i++) {
            // The table and lookup are identical to getMonthStem, so both methods return the same
            // stem for the same two arguments; columns still start at 寅, so a branch of 子 reads
            // column 10, which is 丙 in row 0.
            if (BaziTables.fiveElements[i].equals(yearPillar)) {
                for (int j = 0; j < 12; j++) {
                    if (symbolValues[j].equals(d)) {
                        return sixty[i][j];
                    }
                }
                return "";
            }
        }
        return "";
    }

    /**
     * 获取应用的包名
     *
     * @param context Android中的上下文对象
     * @return 当前应用的包名
     */
    public static synchronized String getAppPackageName(Context context) {
        // Shares the class-level lock with getVersionName; because the package is looked up by the
        // context's own name, a successful call returns that same name, and any exception gives
        // null.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据传入的时辰（小时）计算对应的地支
     * 地支与时辰的对应关系：
     * 子时：23:00 - 01:00
     * 丑时：01:00 - 03:00
     * 寅时：03:00 - 05:00
     * 卯时：05:00 - 07:00
     * 辰时：07:00 - 09:00
     * 巳时：09:00 - 11:00
     * 午时：11:00 - 13:00
     * 未时：13:00 - 15:00
     * 申时：15:00 - 17:00
     * 酉时：17:00 - 19:00
     * 戌时：19:00 - 21:00
     * 亥时：21:00 - 23:00
     *
     * @param shi 传入的小时值字符串（例如 "23" 或 "01"），范围在 0-23 之间。
     * @return 返回对应的地支，如果没有找到则返回空字符串。
     */
    public static String getBranchByHour(String shi) {
        // 如果传入的小时以 0 开头，去除前导 0
        if (shi.length() > 1 && shi.substring(0, 1).equals("0")) {
            // Hours 0 to 9 may arrive padded, so "08" becomes "8". A bare "0" is left as it is.
            shi = shi.substring(1, 2);  // 取第二位
        }
        // Each branch covers two whole hours starting at an odd hour, with 23 and 0 both giving 子:
        // "00" is trimmed to "0" and returns 子, "23" returns 子, and "13" returns 未.
        String zhi = "";  // 初始化地支为空字符串
        // 根据传入的小时值（字符串形式），判断对应的地支
        switch (shi) {
            // 23 点、0 点 -> 子时
            case "23":
            case "0":
                zhi = "子"; break;
            // 1 点、2 点 -> 丑时
            case "1":
            case "2":
                zhi = "丑"; break;
            // 3 点、4 点 -> 寅时
            case "3":
            case "4":
                zhi = "寅"; break;
            // 5 点、6 点 -> 卯时
            case "5":
            case "6":
                zhi = "卯"; break;
            // 7 点、8 点 -> 辰时
            case "7":
            case "8":
                zhi = "辰"; break;
            // 9 点、10 点 -> 巳时
            case "9":
            case "10":
                zhi = "巳"; break;
            // 11 点、12 点 -> 午时
            case "11":
            case "12":
                zhi = "午"; break;
            // 13 点、14 点 -> 未时
            case "13":
            case "14":
                zhi = "未"; break;
            // 15 点、16 点 -> 申时
            case "15":
            case "16":
                zhi = "申"; break;
            // 17 点、18 点 -> 酉时
            case "17":
            case "18":
                zhi = "酉"; break;
            // 19 点、20 点 -> 戌时
            case "19":
            case "20":
                zhi = "戌"; break;
            // 21 点、22 点 -> 亥时
            case "21":
            case "22":
                zhi = "亥"; break;
        }
        // 返回计算得到的地支
        return zhi;
    }

    /**
     * 根据给定的两个天干（mingPan 和 ganZhi）获取它们之间的“十神”关系。
     *
     * @param mingPan 主要的天干，通常是日柱的天干。
     * @param ganZhi 另一个天干，通常是需要与主要天干比较的天干。
     * @return 返回两个天干之间的“十神”关系。
     */
    public static String getStemRelation(String mingPan, String ganZhi) {
        String ganZhisWithWx;  // 存储两个天干和其对应的关系字符串
        // The two stems are joined, mingPan first, and searched as a substring in each list, so
        // order matters: 甲 with 辛 gives 官, while 辛 with 甲 gives 财.
        ganZhisWithWx = mingPan + ganZhi;  // 将主要天干与另一个天干组合成一个字符串
        // Stays "" when no list contains the joined text, for example 甲 with a branch such as 子.
        String branchText = "";  // 初始化支干关系字符串

        // 遍历十神的所有名称，查找两个天干的关系
        for (int i = 0; i < tenGodNames.length; i++) {
            // The ten lists are rebuilt on every loop pass; list i lines up with tenGodNames[i],
            // so the two must keep the same order.
            String[] ganZhiPairs = new String[tenGodNames.length];

            // 定义十个不同的天干配对组合，每个组合表示不同的天干关系
            ganZhiPairs[0] = "甲辛,乙庚,丙癸,丁壬,戊乙,己甲,庚丁,辛丙,壬己,癸戊";
            ganZhiPairs[1] = "甲庚,乙辛,丙壬,丁癸,戊甲,己乙,庚丙,辛丁,壬戊,癸己";
            ganZhiPairs[2] = "甲癸,乙壬,丙乙,丁甲,戊丁,己丙,庚己,辛戊,壬辛,癸庚";
            ganZhiPairs[3] = "甲壬,乙癸,丙甲,丁乙,戊丙,己丁,庚戊,辛己,壬庚,癸辛";
            ganZhiPairs[4] = "甲甲,乙乙,丙丙,丁丁,戊戊,己己,庚庚,辛辛,壬壬,癸癸";
            ganZhiPairs[5] = "甲乙,乙甲,丙丁,丁丙,戊己,己戊,庚辛,辛庚,壬癸,癸壬";
            ganZhiPairs[6] = "甲己,乙戊,丙辛,丁庚,戊癸,己壬,庚乙,辛甲,壬丁,癸丙";
            ganZhiPairs[7] = "甲戊,乙己,丙庚,丁辛,戊壬,己癸,庚甲,辛乙,壬丙,癸丁";
            ganZhiPairs[8] = "甲丙,乙丁,丙戊,丁己,戊庚,己辛,庚壬,辛癸,壬甲,癸乙";
            ganZhiPairs[9] = "甲丁,乙丙,丙己,丁戊,戊辛,己庚,庚癸,辛壬,壬乙,癸甲";

            // 如果找到匹配的天干组合，则返回对应的十神
            if (ganZhiPairs[i].contains(ganZhisWithWx)) {
                // The first list containing the pair wins. Because the test is contains, an empty
                // ganZhi leaves only mingPan, which already occurs in the first list, so a lone 甲
                // returns 官, and fully empty input also returns 官.
                branchText = tenGodNames[i];
                break;  // 找到后退出循环
            }
        }

        // 返回找到的支干关系（十神）
        return branchText;
    }

    /**
     * 获取下一天的日期（格式：yyyy-MM-dd）
     * @param date 传入的日期字符串
     * @return 下一天日期
     */
    public static String nextDay(String date){
        Calendar c = Calendar.getInstance();
        Date date1 = null;
        try {
            // As in previousDay, parsing stops after the date part, so trailing time text is
            // ignored.
            date1 = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date1);
        int day = c.get(Calendar.DATE);
        // Lenient Calendar arithmetic rolls over month and year ends: 2024-02-29 becomes
        // 2024-03-01, and 2023-12-31 becomes 2024-01-01.
        c.set(Calendar.DATE,day+1);

        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The year pillar of now (it turns at 立春). */
    public static String getCurrentYearGanZhi() {
        // Calendar.getInstance() supplies the current time in the default time zone, and element 0
        // of BaziTables.toGanZhi's result is the year pillar returned.
        return BaziTables.toGanZhi(Calendar.getInstance())[0];
    }

    /** The year of the current year pillar: the calendar year, or the one before until 立春. */
    public static int getCurrentYear() {
        int y = Calendar.getInstance().get(Calendar.YEAR);
        // Before the instant that SolarTermUtil.termMillis gives for year y and term 2, the
        // previous year is returned; for example, any moment in January 2025 lies before that
        // instant and gives 2024.
        return System.currentTimeMillis() < SolarTermUtil.termMillis(y, 2) ? y - 1 : y;
    }

    /**
     * The 60 pillars whose stem stands to dayGan as one of the ten gods named in category (e.g.
     * "官杀"), or null when category names none.
     */
    public static ArrayList<String> getGanzhiList(String category, String dayGan) {
        ArrayList<String> list = new ArrayList<>();
        boolean known = false;
        // The |= loop visits every name without stopping early; known becomes true if category
        // contains any of the ten names.
        for (String g : tenGodNames) known |= category.contains(g);
        // A category naming none of them returns null, not an empty list.
        if (!known) return null;
        for (int i = 0; i < 60; i++) {
            String p = BaziTables.toChineseNumeral(i);
            // The relation depends only on the pillar's stem, so each qualifying stem brings in
            // every pillar that carries it: category "官杀" with dayGan 甲 keeps the stems 辛 (官) and
            // 庚 (杀), twelve pillars in all. If getStemRelation returns "" for an unknown dayGan,
            // "" is contained in every category and all sixty pillars are added.
            if (category.contains(getStemRelation(dayGan, p.substring(0, 1)))) list.add(p);
        }
        return list;
    }
}
