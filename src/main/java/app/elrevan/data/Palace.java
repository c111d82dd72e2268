/*
 * Builds HTML-formatted reading text for one chart palace from a per-palace JSON asset. Entries
 * are chosen by the main star, the star combinations present and the four transformation stars.
 * The constructor loads the asset into palaceData, and getMainStar must then fix mainStar, because
 * every later lookup reads palaceData.getJSONArray(mainStar).getJSONArray(row).getString(index).
 * The check methods scan star lists for pairs or groups, store the matching combination text in
 * public String fields, and several reuse each other's fields, so getDetails runs them in a fixed
 * order and turns each non-empty field into a labelled line. isTransform compares a star against
 * four names from the BaziChart to decide 禄, 权, 科 and 忌, and getMainStarSihua and tests collect
 * further lines from the same table.
 */
package app.elrevan.data;

import android.content.Context;

import almanac.BaziUtil;
import almanac.DateUtils;
import app.almanac.data.BaziChart;
import app.bazi.star.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宫位解析核心类
 * <p>本类负责加载当前宫位数据、分析主星与辅星的组合状态，并整理四化信息。</p>
 */
public class Palace {

    /**
     * Passed to BaziUtil.loadJsonAsset by loadData, so it must be set before loadData runs.
     */
    public Context context;
    /**
     * Key into palaceData for every lookup in this class; it stays "" until getMainStar picks a
     * star from a non-empty list.
     */
    public String mainStar = "";
    /**
     * Selects the asset file in loadData; only the twelve names in its switch map to a file.
     */
    public String palaceName = "";
    /**
     * Column read from each table row. The constructor stores its argument plus one, so an
     * argument of 0 reads column 1; tests reads column 0 of the star rows as the star name.
     */
    public int index = -1;
    // 吉凶状态标记
    public String changQu = ""; // 昌曲
    /**
     * Unlike the other result fields, this one is set back to "" by checkKuiYue when the pair is
     * incomplete.
     */
    public String kuiYue = "";  // 魁钺
    public String zuoYou = "";  // 左右
    /**
     * Maps a main star name to an array of rows, each row an array of texts indexed by column; it
     * keeps its old value, null on a fresh instance, if loadData fails.
     */
    public JSONObject palaceData;

    /**
     * The result fields from here down start as "" and are filled only by their check methods.
     * Apart from kuiYue, nothing here resets them to "", so a second getDetails call on the same
     * instance still sees texts set by the first.
     */
    public String liuSha = "";
    public String liuJi = "";
    public String ji = "";
    public String kongYao = "";
    public String fu = "";
    public String zuo = "";
    public String siShen = "";
    public String keMingZhuQu = "";
    public String sanQiJiaHui = "";
    public String luQuanXunLuo = "";
    public String luMa = "";
    public String huoLing = "";
    public String yangTuo = "";
    public String kongJie = "";
    public String kongWang = "";
    public String luXing = "";
    public String taoHua = "";
    public String baiGuang = "";
    public String wenYao = "";
    public String xing = "";
    public String shuangLu = "";


    /**
     * getSihuaStars() supplies four star names, which isTransform reads by position in the order
     * 禄, 权, 科, 忌.
     */
    public BaziChart sihuaConfig;
    /**
     * Transformation texts from rows 1 to 4. getMainStar and several checks write them, and
     * getMainStarSihua reports the first non-empty one.
     */
    public String huaLu = "";
    public String huaQuan = "";
    public String huaKe = "";
    public String huaJi = "";

    /**
     * The assignments come before loadData because it reads context and palaceName; sixStar is
     * kept as the source of the transformation star names.
     */
    public Palace(Context context, String palaceName, int index, BaziChart sixStar) {
        this.sihuaConfig = sixStar;
        // Shifted by one past column 0, which in the star rows holds the row's name. For example,
        // palace argument 3 reads column 4 of every row.
        this.index = index + 1;
        this.context = context;
        this.palaceName = palaceName;
        loadData();
    }

    /**
     * Sets zuoYou from row 15 only when both 左辅 and 右弼 appear in allStars. With either alone, or
     * an empty list, zuoYou keeps its previous value.
     */
    public final void checkZuoYou(ArrayList<String> allStars) throws JSONException {
        boolean zuo = false, you = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("左辅")) {
                zuo = true;
                // The value of this single-star lookup is not kept. The call still throws
                // JSONException when mainStar has no table or the row or column is missing; the
                // same holds for the other discarded lookups in the check methods.
                palaceData.getJSONArray(mainStar).getJSONArray(37).getString(index);
            }
            if (allStars.get(m).equals("右弼")) {
                you = true;
                palaceData.getJSONArray(mainStar).getJSONArray(38).getString(index);
            }
        }
        if (zuo && you) {
            zuoYou = palaceData.getJSONArray(mainStar).getJSONArray(15).getString(index);
        }
        // getDetails reaches this method directly and again through checkFu, including the calls
        // made from checkJi4 and checkJi, so these lines appear several times per getDetails call.
        Logger.logVerbose("宫", palaceName);
        Logger.logVerbose("主星", mainStar);
        Logger.logVerbose("辅星", allStars.toString());

    }

    /**
     * Row 18 text is stored only when 禄存 and 天马 both appear, in any order in the list.
     */
    public final void checkLuMa(ArrayList<String> allStars) throws JSONException {
        boolean lu = false, ma = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("禄存")) {
                lu = true;
                palaceData.getJSONArray(mainStar).getJSONArray(33).getString(index);
            }
            if (allStars.get(m).equals("天马")) {
                ma = true;
                palaceData.getJSONArray(mainStar).getJSONArray(34).getString(index);
            }
        }
        if (lu && ma) {
            luMa = palaceData.getJSONArray(mainStar).getJSONArray(18).getString(index);
        }
    }

    /**
     * Row 19 text needs both 火星 and 铃星 in the list.
     */
    public final void checkHuoLing(ArrayList<String> allStars) throws JSONException {
        boolean huo = false, ling = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("火星")) {
                huo = true;
                palaceData.getJSONArray(mainStar).getJSONArray(43).getString(index);
            }
            if (allStars.get(m).equals("铃星")) {
                ling = true;
                palaceData.getJSONArray(mainStar).getJSONArray(44).getString(index);
            }
        }
        if (huo && ling) {
            huoLing = palaceData.getJSONArray(mainStar).getJSONArray(19).getString(index);
        }
    }

    /**
     * Row 20 text needs both 擎羊 and 陀罗 in the list.
     */
    public final void checkYangTuo(ArrayList<String> allStars) throws JSONException {
        boolean yang = false, tuo = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("擎羊")) {
                yang = true;
                palaceData.getJSONArray(mainStar).getJSONArray(41).getString(index);
            }
            if (allStars.get(m).equals("陀罗")) {
                tuo = true;
                palaceData.getJSONArray(mainStar).getJSONArray(42).getString(index);
            }
        }
        if (yang && tuo) {
            yangTuo = palaceData.getJSONArray(mainStar).getJSONArray(20).getString(index);
        }
    }

    /**
     * getDetails passes the union of its two lists here, so 地空 and 地劫 may come from either one;
     * checkJi5 passes only the aux list.
     */
    public final void checkKongJie(ArrayList<String> allStars) throws JSONException {
        boolean kong = false, jie = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("地空")) {
                kong = true;
                palaceData.getJSONArray(mainStar).getJSONArray(45).getString(index);
            }
            if (allStars.get(m).equals("地劫")) {
                jie = true;
                palaceData.getJSONArray(mainStar).getJSONArray(46).getString(index);
            }
        }
        Logger.logVerbose("空劫-"+mainStar, allStars.toString());
        if (kong && jie) {
            kongJie = palaceData.getJSONArray(mainStar).getJSONArray(21).getString(index);
        }
    }

    /**
     * kong marks 截空 and jie marks 旬空, and both must be present for the row 22 text. getDetails and
     * checkKongYao pass the aux list.
     */
    public final void checkKongWang(ArrayList<String> allStars) throws JSONException {
        boolean kong = false, jie = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("截空")) {
                kong = true;
                palaceData.getJSONArray(mainStar).getJSONArray(80).getString(index);
            }
            if (allStars.get(m).equals("旬空")) {
                jie = true;
                palaceData.getJSONArray(mainStar).getJSONArray(81).getString(index);
            }
        }
        if (kong && jie) {
            kongWang = palaceData.getJSONArray(mainStar).getJSONArray(22).getString(index);
        }
    }

    /**
     * Either 禄存 in the list or mainStar being the 禄 transformation star is enough for the row 24
     * text. The 禄 case also fills huaLu from row 1.
     */
    public final void checkLuXing(ArrayList<String> allStars) throws JSONException {
        // This local huaLu shadows the field of the same name, which is why the field is written
        // as this.huaLu below.
        boolean ben = false, huaLu = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("禄存")) {
                ben = true;
                palaceData.getJSONArray(mainStar).getJSONArray(33).getString(index);
            }
        }
        if (isTransform(mainStar, "禄")) {
            huaLu = true;
            this.huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
        }
        if (ben || huaLu) {
            luXing = palaceData.getJSONArray(mainStar).getJSONArray(24).getString(index);
        }

    }

    /**
     * Counts matches of 红鸾, 天喜, 咸池, 天姚 and 沐浴, and three or more give the row 25 text. Every
     * occurrence counts, so a repeated name counts twice. For example, [红鸾, 天喜, 沐浴] gives flag 3
     * and sets taoHua, while [红鸾, 天喜] gives 2 and leaves it unchanged.
     */
    public final void checkTaoHua(ArrayList<String> allStars) throws JSONException {
        int flag = 0;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("红鸾")) {
                palaceData.getJSONArray(mainStar).getJSONArray(49).getString(index);
                flag++;
            }
            if (allStars.get(m).equals("天喜")) {
                palaceData.getJSONArray(mainStar).getJSONArray(50).getString(index);
                flag++;
            }
            if (allStars.get(m).equals("咸池")) {
                palaceData.getJSONArray(mainStar).getJSONArray(79).getString(index);
                flag++;
            }
            if (allStars.get(m).equals("天姚")) {
                palaceData.getJSONArray(mainStar).getJSONArray(48).getString(index);
                flag++;
            }
            // 沐浴 adds to the count without any table lookup.
            if (allStars.get(m).equals("沐浴")) {
                flag++;
            }
        }

        if (flag >= 3) {
            taoHua = palaceData.getJSONArray(mainStar).getJSONArray(25).getString(index);
        }
    }

    /**
     * 左辅 and 右弼 are looked for in allStars, and 天府 and 天相 in auxStars. All four flags must be true
     * for the row 26 text. The pair is tested directly here rather than through zuoYou.
     */
    public final void checkBaiGuang(ArrayList<String> allStars, ArrayList<String> auxStars) throws JSONException {
        boolean zuo = false, you = false;
        boolean tianFu = false, tianXiang = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("左辅")) {
                palaceData.getJSONArray(mainStar).getJSONArray(37).getString(index);
                zuo = true;
            }
            if (allStars.get(m).equals("右弼")) {
                palaceData.getJSONArray(mainStar).getJSONArray(38).getString(index);
                you = true;
            }
        }
        for (int m = 0; m < auxStars.size(); m++) {
            if (auxStars.get(m).equals("天府")) {
                tianFu = true;
            }
            if (auxStars.get(m).equals("天相")) {
                tianXiang = true;
            }
        }
        if (zuo && you && tianFu && tianXiang) {
            baiGuang = palaceData.getJSONArray(mainStar).getJSONArray(26).getString(index);
        }
    }

    /**
     * 擎羊 is looked for in allStars and 天刑 in auxStars, and both are needed for the row 23 text.
     */
    public final void checkXing(ArrayList<String> allStars, ArrayList<String> auxStars) throws JSONException {
        boolean yang = false, xingStar = false;
        for (int m = 0; m < allStars.size(); m++) {
            if (allStars.get(m).equals("擎羊")) {
                palaceData.getJSONArray(mainStar).getJSONArray(41).getString(index);
                yang = true;
            }
        }
        for (int m = 0; m < auxStars.size(); m++) {
            if (auxStars.get(m).equals("天刑")) {
                palaceData.getJSONArray(mainStar).getJSONArray(47).getString(index);
                xingStar = true;
            }
        }
        if (yang && xingStar) {
            xing = palaceData.getJSONArray(mainStar).getJSONArray(23).getString(index);
        }
    }

    /**
     * Three conditions must hold. checkChangQu must leave changQu non-empty, mainStar must be the
     * 科 star (which also fills huaKe), and the aux list must give exactly three hits among 天才, 龙池
     * and 凤阁. Hits are counted rather than distinct, so [天才, 天才, 龙池] also gives 3, and four hits
     * fail the == 3 test.
     */
    public final void checkWenYao(ArrayList<String> allStars, ArrayList<String> auxStars) throws JSONException {
        checkChangQu(allStars);
        // changQu is never cleared, so a value left by an earlier call also counts here.
        boolean flag1 = !changQu.equals("");

        boolean flag2 = isTransform(mainStar, "科");
        if (flag2) {
            huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
        }
        int flag3 = 0;
        for (int m = 0; m < auxStars.size(); m++) {
            if (auxStars.get(m).equals("天才")) {
                palaceData.getJSONArray(mainStar).getJSONArray(65).getString(index);
                flag3++;
            }
            if (auxStars.get(m).equals("龙池")) {
                palaceData.getJSONArray(mainStar).getJSONArray(71).getString(index);
                flag3++;
            }
            if (auxStars.get(m).equals("凤阁")) {
                palaceData.getJSONArray(mainStar).getJSONArray(72).getString(index);
                flag3++;
            }
        }
        if (flag1 && flag2 && flag3 == 3) {
            wenYao = palaceData.getJSONArray(mainStar).getJSONArray(27).getString(index);
        }
    }

    /**
     * Chooses mainStar from one or two candidate stars, records the transformation text of the
     * chosen star and returns its row 0 text. An empty list returns "" and leaves mainStar as it
     * was. A list of three or more keeps the first star and sets no transformation field.
     */
    public String getMainStar(ArrayList<String> array) throws JSONException {
        if (array.size() == 0) {
            return "";
        }
        // This is the default choice. The two-star branches below override it, and when neither of
        // two stars is a transformation star it stays on the first.
        mainStar = array.get(0);
        if (array.size() == 1) {
            mainStar = array.get(0);

            // Tests in the order 禄, 权, 科, 忌 and records only the first match, in the field for row
            // 1, 2, 3 or 4.
            if (isTransform(array.get(0), "禄")) {
                huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
            } else {
                if (isTransform(array.get(0), "权")) {
                    huaQuan = palaceData.getJSONArray(mainStar).getJSONArray(2).getString(index);
                } else if (isTransform(array.get(0), "科")) {
                    huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);

                } else if (isTransform(array.get(0), "忌")) {
                    huaJi = palaceData.getJSONArray(mainStar).getJSONArray(4).getString(index);
                }
            }
        }
        // Each branch picks which of the two stars to key on from the transformation each one
        // carries. First 禄 with second 科 keys on the second and sets huaKe. First 禄 with second 权
        // keys on the first and sets huaLu. First 忌 with second 权 keys on the second and sets
        // huaQuan. If the first has no transformation, the second's transformation, if any,
        // decides.
        if (array.size() == 2) {
            if (isTransform(array.get(0), "禄")) {
                if (isTransform(array.get(1), "科")) {
                    mainStar = array.get(1);
                    huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
                } else if (isTransform(array.get(1), "忌")) {
                    mainStar = array.get(1);
                    huaJi = palaceData.getJSONArray(mainStar).getJSONArray(4).getString(index);
                } else if (isTransform(array.get(1), "权")) {
                    mainStar = array.get(0);
                    huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
                } else {
                    mainStar = array.get(0);
                    huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
                }
            } else if (isTransform(array.get(0), "权")) {
                if (isTransform(array.get(1), "禄")) {
                    mainStar = array.get(1);
                    huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
                } else if (isTransform(array.get(1), "科")) {
                    mainStar = array.get(1);
                    huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
                } else if (isTransform(array.get(1), "忌")) {
                    mainStar = array.get(0);
                    huaQuan = palaceData.getJSONArray(mainStar).getJSONArray(2).getString(index);
                } else {
                    mainStar = array.get(0);
                    huaQuan = palaceData.getJSONArray(mainStar).getJSONArray(2).getString(index);
                }
            } else if (isTransform(array.get(0), "科")) {
                if (isTransform(array.get(1), "禄")) {
                    mainStar = array.get(0);
                    huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
                } else if (isTransform(array.get(1), "权")) {
                    mainStar = array.get(0);
                    huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
                } else if (isTransform(array.get(1), "忌")) {
                    mainStar = array.get(1);
                    huaJi = palaceData.getJSONArray(mainStar).getJSONArray(4).getString(index);
                } else {
                    mainStar = array.get(0);
                    huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
                }
            } else if (isTransform(array.get(0), "忌")) {
                if (isTransform(array.get(1), "禄")) {
                    mainStar = array.get(0);
                    huaJi = palaceData.getJSONArray(mainStar).getJSONArray(4).getString(index);
                } else if (isTransform(array.get(1), "权")) {
                    mainStar = array.get(1);
                    huaQuan = palaceData.getJSONArray(mainStar).getJSONArray(2).getString(index);
                } else if (isTransform(array.get(1), "科")) {
                    mainStar = array.get(0);
                    huaJi = palaceData.getJSONArray(mainStar).getJSONArray(4).getString(index);
                } else {
                    mainStar = array.get(0);
                    huaJi = palaceData.getJSONArray(mainStar).getJSONArray(4).getString(index);
                }
            } else {
                if (isTransform(array.get(1), "禄")) {
                    mainStar = array.get(1);
                    huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
                } else if (isTransform(array.get(1), "权")) {
                    mainStar = array.get(1);
                    huaQuan = palaceData.getJSONArray(mainStar).getJSONArray(2).getString(index);
                } else if (isTransform(array.get(1), "科")) {
                    mainStar = array.get(1);
                    huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
                } else if (isTransform(array.get(1), "忌")) {
                    mainStar = array.get(1);
                    huaJi = palaceData.getJSONArray(mainStar).getJSONArray(4).getString(index);
                }
            }
        }
        // Only the row 0 read is guarded. A missing transformation row above throws out of the
        // method, while a failure here prints the trace and returns "".
        String res1 = "";

        try {
            res1 = palaceData.getJSONArray(mainStar).getJSONArray(0).getString(index);
            // The text is passed to DateUtils.replaceRegex with "\n" and "<br>" before it is
            // returned.
            res1 = DateUtils.replaceRegex(res1, "\n", "<br>");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res1;
    }

    /**
     * Returns at most one labelled line, for the first non-empty field among huaLu, huaQuan, huaKe
     * and huaJi, or an empty list when all are empty. Checks run by getDetails also write these
     * fields, so the result may differ depending on whether this runs before or after getDetails.
     */
    public ArrayList<String> getMainStarSihua() {
        ArrayList<String> detailList = new ArrayList<>();
        if (!huaLu.equals("")) {
            detailList.add("<span style='font-weight:bold;'>化禄：</span>" + huaLu);
        } else if (!huaQuan.equals("")) {
            detailList.add("<span style='font-weight:bold;'>化权：</span>" + huaQuan);
        } else if (!huaKe.equals("")) {
            detailList.add("<span style='font-weight:bold;'>化科：</span>" + huaKe);
        } else if (!huaJi.equals("")) {
            detailList.add("<span style='font-weight:bold;'>化忌：</span>" + huaJi);
        }

        return detailList;
    }

    /**
     * Runs the combination checks in a fixed order and adds a bold-labelled line for each
     * non-empty result; getMainStar must already have set mainStar. allStars feeds most checks,
     * aux feeds 空亡, 桃花 and 空曜, and 空劫 gets both lists joined. Composite checks rerun the pair
     * checks they depend on, so one pair may be scanned several times per call.
     */
    public ArrayList<String> getDetails(ArrayList<String> allStars, ArrayList<String> aux) throws JSONException {
        ArrayList<String> detailList = new ArrayList<>();
        // This combined copy is used only for the 空劫 check, so its two stars can come from either
        // list.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(allStars);
        arrayList.addAll(aux);
        checkZuoYou(allStars);
        if (!zuoYou.equals("")) {
            String res1 = zuoYou;
            detailList.add("<span style='font-weight:bold;'>辅弼：</span>" + res1);
        }
        checkKuiYue(allStars);
        if (!kuiYue.equals("")) {
            String res1 = kuiYue;
            detailList.add("<span style='font-weight:bold;'>魁钺：</span>" + res1);
        }
        checkChangQu(allStars);
        if (!changQu.equals("")) {
            detailList.add("<span style='font-weight:bold;'>昌曲：</span>" + changQu);
        }
        checkLuMa(allStars);
        if (!luMa.equals("")) {
            detailList.add("<span style='font-weight:bold;'>禄马:</span>" + luMa);
        }
        checkHuoLing(allStars);
        if (!huoLing.equals("")) {
            detailList.add("<span style='font-weight:bold;'>火铃:</span>" + huoLing);
        }
        checkYangTuo(allStars);
        if (!yangTuo.equals("")) {
            detailList.add("<span style='font-weight:bold;'>羊陀:</span>" + yangTuo);
        }
        checkKongJie(arrayList);

        if (!kongJie.equals("")) {
            detailList.add("<span style='font-weight:bold;'>空劫:</span>" + kongJie);
        }
        checkKongWang(aux);
        if (!kongWang.equals("")) {
            detailList.add("<span style='font-weight:bold;'>空亡:</span>" + kongWang);
        }
        checkLuXing(allStars);
        if (!luXing.equals("")) {
            detailList.add("<span style='font-weight:bold;'>禄星:</span>" + luXing);
        }
        checkTaoHua(aux);
        if (!taoHua.equals("")) {
            detailList.add("<span style='font-weight:bold;'>桃花:</span>" + taoHua);
        }
        checkBaiGuang(allStars, aux);
        if (!baiGuang.equals("")) {
            detailList.add("<span style='font-weight:bold;'>百官朝贡:</span>" + baiGuang);
        }
        checkXing(allStars, aux);
        if (!xing.equals("")) {
            detailList.add("<span style='font-weight:bold;'>刑:</span>" + xing);
        }
        // checkSanQi and checkLuQuan take no list; they test only which transformation names
        // mainStar matches.
        checkSanQi();
        if (!sanQiJiaHui.equals("")) {
            detailList.add("<span style='font-weight:bold;'>三奇嘉会:</span>" + sanQiJiaHui);
        }
        checkLuQuan();
        if (!luQuanXunLuo.equals("")) {
            detailList.add("<span style='font-weight:bold;'>禄权巡逢:</span>" + luQuanXunLuo);
        }
        checkShuangLu(allStars);
        if (!shuangLu.equals("")) {
            detailList.add("<span style='font-weight:bold;'>双禄:</span>" + shuangLu);
        }
        // checkWenYao also refreshes changQu. checkKeMingZhuQu further down calls it again on the
        // same lists.
        checkWenYao(allStars, aux);
        if (!wenYao.equals("")) {
            detailList.add("<span style='font-weight:bold;'>文曜:</span>" + wenYao);
        }

        checkFu(allStars);
        if (!fu.equals("")) {
            detailList.add("<span style='font-weight:bold;'>辅:</span>" + fu);
        }
        checkZuo(allStars);
        if (!zuo.equals("")) {
            detailList.add("<span style='font-weight:bold;'>佐:</span>" + zuo);
        }
        checkSiShen(allStars);
        if (!siShen.equals("")) {
            detailList.add("<span style='font-weight:bold;'>四煞:</span>" + siShen);
        }
        checkKongYao(aux);
        if (!kongYao.equals("")) {
            detailList.add("<span style='font-weight:bold;'>空曜:</span>" + kongYao);
        }
        checkKeMingZhuQu(allStars, aux);
        if (!keMingZhuQu.equals("")) {
            detailList.add("<span style='font-weight:bold;'>科名诸曜:</span>" + keMingZhuQu);
        }
        checkJi(allStars);
        if (!ji.equals("")) {
            detailList.add("<span style='font-weight:bold;'>吉:</span>" + ji);
        }
        checkJi4(allStars);
        if (!liuJi.equals("")) {
            detailList.add("<span style='font-weight:bold;'>六吉:</span>" + liuJi);
        }
        // checkJi5 rechecks 空劫 with aux alone. kongJie keeps any value set earlier from the joined
        // list, because it is never cleared.
        checkJi5(allStars, aux);
        if (!liuSha.equals("")) {
            detailList.add("<span style='font-weight:bold;'>六煞:</span>" + liuSha);
        }
        return detailList;
    }


    /**
     * The row 14 text needs both 禄存 in the list and mainStar being the 禄 star, whereas checkLuXing
     * accepts either one.
     */
    public final void checkShuangLu(ArrayList<String> arrayList) throws JSONException {
        // The local huaLu shadows the field, as in checkLuXing.
        boolean benLu = false, huaLu = false;
        for (int m = 0; m < arrayList.size(); m++) {
            if (arrayList.get(m).equals("禄存")) {
                benLu = true;
                palaceData.getJSONArray(mainStar).getJSONArray(33).getString(index);
            }
        }
        if (isTransform(mainStar, "禄")) {
            huaLu = true;
            this.huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
        }
        if (benLu && huaLu) {
            shuangLu = palaceData.getJSONArray(mainStar).getJSONArray(14).getString(index);
        }
    }

    /**
     * Row 13 needs both siShen and kongJie non-empty after their checks rerun. siShen itself needs
     * the 火铃 and 羊陀 pairs, so 火星, 铃星, 擎羊, 陀罗, 地空 and 地劫 must all be found.
     */
    public final void checkJi5(ArrayList<String> allStars, ArrayList<String> aux) throws JSONException {
        checkSiShen(allStars);
        boolean flag1 = !siShen.equals("");
        checkKongJie(aux);
        boolean flag2 = !kongJie.equals("");
        if (flag1 && flag2) {
            liuSha = palaceData.getJSONArray(mainStar).getJSONArray(13).getString(index);
        }
    }

    /**
     * Row 12 needs fu and changQu. fu needs zuoYou and kuiYue, so 左辅, 右弼, 天魁, 天钺, 文昌 and 文曲 must
     * all appear in allStars.
     */
    public final void checkJi4(ArrayList<String> allStars) throws JSONException {
        checkFu(allStars);
        boolean flag1 = !fu.equals("");
        checkChangQu(allStars);
        boolean flag2 = !changQu.equals("");
        if (flag1 && flag2) {
            liuJi = palaceData.getJSONArray(mainStar).getJSONArray(12).getString(index);
        }
    }

    /**
     * Row 28 requires three things: wenYao from checkWenYao on the same two lists, mainStar as the
     * 科 star, and a hit count of exactly 8 among the eight names checked below. For example, each
     * of the eight names present once gives 8.
     */
    public final void checkKeMingZhuQu(ArrayList<String> allStars, ArrayList<String> arrayList) throws JSONException {
        checkWenYao(allStars, arrayList); // 依赖文曜
        boolean flag1 = !wenYao.equals("");

        boolean flag2 = isTransform(mainStar, "科");
        if (flag2) {
            huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
        }
        int flag3 = 0;
        for (int m = 0; m < arrayList.size(); m++) {
            if (arrayList.get(m).equals("三台")) {
                flag3++;
                palaceData.getJSONArray(mainStar).getJSONArray(52).getString(index);
            }
            if (arrayList.get(m).equals("八座")) {
                flag3++;
                palaceData.getJSONArray(mainStar).getJSONArray(53).getString(index);
            }
            if (arrayList.get(m).equals("恩光")) {
                flag3++;
                palaceData.getJSONArray(mainStar).getJSONArray(59).getString(index);
            }
            if (arrayList.get(m).equals("天贵")) {
                flag3++;
                palaceData.getJSONArray(mainStar).getJSONArray(60).getString(index);
            }
            if (arrayList.get(m).equals("台辅")) {
                flag3++;
                palaceData.getJSONArray(mainStar).getJSONArray(54).getString(index);
            }
            if (arrayList.get(m).equals("封诰")) {
                flag3++;
                palaceData.getJSONArray(mainStar).getJSONArray(55).getString(index);
            }
            if (arrayList.get(m).equals("天官")) {
                flag3++;
                palaceData.getJSONArray(mainStar).getJSONArray(67).getString(index);
            }
            if (arrayList.get(m).equals("天福")) {
                flag3++;
                palaceData.getJSONArray(mainStar).getJSONArray(68).getString(index);
            }
        }

        if (flag1 && flag2 && flag3 == 8) {
            keMingZhuQu = palaceData.getJSONArray(mainStar).getJSONArray(28).getString(index);
        }
    }

    /**
     * Row 10 needs both fu and zuo. Together these require 左辅, 右弼, 天魁, 天钺, 文昌, 文曲, 禄存 and 天马 in
     * allStars.
     */
    public final void checkJi(ArrayList<String> allStars) throws JSONException {
        checkFu(allStars);
        boolean flag1 = !fu.equals("");
        checkZuo(allStars);
        boolean flag2 = !zuo.equals("");
        if (flag1 && flag2) {
            ji = palaceData.getJSONArray(mainStar).getJSONArray(10).getString(index);
        }
    }

    /**
     * Reruns checkKongWang on the given list, so kongWang may be filled here as well.
     */
    public final void checkKongYao(ArrayList<String> arrayList) throws JSONException {
        checkKongWang(arrayList);
        boolean flag1 = !kongWang.equals("");
        for (int m = 0; m < arrayList.size(); m++) {
            if (arrayList.get(m).equals("天空")) {
                palaceData.getJSONArray(mainStar).getJSONArray(65).getString(index);
            }
            if (arrayList.get(m).equals("地空")) {
                palaceData.getJSONArray(mainStar).getJSONArray(71).getString(index);
            }
        }

    }

    /**
     * Row 11 needs both the 火铃 and 羊陀 pairs, meaning 火星, 铃星, 擎羊 and 陀罗 must all be in the list.
     */
    public final void checkSiShen(ArrayList<String> arrayList) throws JSONException {
        checkHuoLing(arrayList);
        boolean flag1 = !huoLing.equals("");
        checkYangTuo(arrayList);
        boolean flag2 = !yangTuo.equals("");
        if (flag1 && flag2) {
            siShen = palaceData.getJSONArray(mainStar).getJSONArray(11).getString(index);
        }
    }

    /**
     * Row 32 needs changQu and luMa after both checks rerun on allStars.
     */
    public final void checkZuo(ArrayList<String> allStars) throws JSONException {
        checkChangQu(allStars);
        boolean flag1 = !changQu.equals("");
        checkLuMa(allStars);
        boolean flag2 = !luMa.equals("");
        if (flag1 && flag2) {
            zuo = palaceData.getJSONArray(mainStar).getJSONArray(32).getString(index);
        }
    }

    /**
     * Row 31 needs both zuoYou and kuiYue. checkKuiYue resets kuiYue first, so only the current
     * list decides that half.
     */
    public final void checkFu(ArrayList<String> allStars) throws JSONException {
        // 直接调用对象方法，更新内部的 zuoYou 字段
        checkZuoYou(allStars);
        boolean flag1 = !zuoYou.equals("");

        // 直接调用对象方法，更新内部的 kuiYue 字段
        checkKuiYue(allStars);
        boolean flag2 = !kuiYue.equals("");

        if (flag1 && flag2) {
            fu = palaceData.getJSONArray(mainStar).getJSONArray(31).getString(index);
        }
    }

    /**
     * Each transformation name that mainStar matches fills its own text field. Row 5 needs
     * mainStar to match the 禄, 权 and 科 names at once.
     */
    public final void checkSanQi() throws JSONException {
        boolean flag = false, flag1 = false, flag2 = false;
        flag = isTransform(mainStar, "禄");
        if (flag) {
            huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
        }
        flag1 = isTransform(mainStar, "权");
        if (flag1) {
            huaQuan = palaceData.getJSONArray(mainStar).getJSONArray(2).getString(index);
        }
        flag2 = isTransform(mainStar, "科");
        if (flag2) {
            huaKe = palaceData.getJSONArray(mainStar).getJSONArray(3).getString(index);
        }
        if (flag && flag1 && flag2) {
            sanQiJiaHui = palaceData.getJSONArray(mainStar).getJSONArray(5).getString(index);
        }
    }

    /**
     * Row 9 needs mainStar to match both the 禄 name and the 权 name; here benLu records the 权
     * match.
     */
    public final void checkLuQuan() throws JSONException {
        boolean benLu = false, huaLu = false;
        if (isTransform(mainStar, "禄")) {
            huaLu = true;
            this.huaLu = palaceData.getJSONArray(mainStar).getJSONArray(1).getString(index);
        }
        if (isTransform(mainStar, "权")) {
            benLu = true;
            this.huaQuan = palaceData.getJSONArray(mainStar).getJSONArray(2).getString(index);
        }
        if (benLu && huaLu) {
            luQuanXunLuo = palaceData.getJSONArray(mainStar).getJSONArray(9).getString(index);
        }
    }

    /**
     * Compares s with the name at position 0, 1, 2 or 3 of getSihuaStars() for 禄, 权, 科 or 忌, and
     * any other s1 gives false. equals is called on s, so s must be non-null.
     */
    public Boolean isTransform(String s, String s1) {
        if (s1.equals("禄")) {
            if (s.equals(sihuaConfig.getSihuaStars()[0])) {
                return true;
            }
        } else if (s1.equals("权")) {
            if (s.equals(sihuaConfig.getSihuaStars()[1])) {
                return true;
            }
        } else if (s1.equals("科")) {
            if (s.equals(sihuaConfig.getSihuaStars()[2])) {
                return true;
            }
        } else if (s1.equals("忌")) {
            if (s.equals(sihuaConfig.getSihuaStars()[3])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests in the order 忌, 科, 禄, 权 and returns the first label that fits, or "" for a star with
     * no transformation. This order differs from the 禄-first order in getMainStar.
     */
    public String getTransformName(String s) {
        if (isTransform(s, "忌")) {
            return "化忌";
        } else if (isTransform(s, "科")) {
            return "化科";
        } else if (isTransform(s, "禄")) {
            return "化禄";
        } else if (isTransform(s, "权")) {
            return "化权";
        }
        return "";
    }

    /**
     * Row 16 text needs both 文昌 and 文曲. Otherwise changQu keeps whatever an earlier call stored.
     */
    public final void checkChangQu(ArrayList<String> arrayList) throws JSONException {
        boolean flag1 = false, flag2 = false;
        for (int m = 0; m < arrayList.size(); m++) {
            if (arrayList.get(m).equals("文昌")) {
                flag1 = true;
                palaceData.getJSONArray(mainStar).getJSONArray(35).getString(index);
            }
            if (arrayList.get(m).equals("文曲")) {
                flag2 = true;
                palaceData.getJSONArray(mainStar).getJSONArray(36).getString(index);
            }
        }
        if (flag1 && flag2) {
            changQu = palaceData.getJSONArray(mainStar).getJSONArray(16).getString(index);
        }
    }

    /**
     * Row 17 text needs both 天魁 and 天钺. Unlike the other pair checks, the else branch clears
     * kuiYue, so the result reflects only this list.
     */
    public final void checkKuiYue(ArrayList<String> arrayList) throws JSONException {
        boolean kui = false, yue = false;
        for (int m = 0; m < arrayList.size(); m++) {
            if (arrayList.get(m).equals("天魁")) {
                palaceData.getJSONArray(mainStar).getJSONArray(39).getString(index);
                kui = true;
            }
            if (arrayList.get(m).equals("天钺")) {
                palaceData.getJSONArray(mainStar).getJSONArray(40).getString(index);
                yue = true;
            }
        }
        String s1 = (kui + "" + "|" + yue);
        if (kui && yue) {
            kuiYue = palaceData.getJSONArray(mainStar).getJSONArray(17).getString(index);
        } else {
            kuiYue = "";
        }

    }

    /**
     * Maps the palace name to a JSON asset under elrevan/ and loads it into palaceData. A name
     * outside the twelve cases leaves fileName as "" for BaziUtil.loadJsonAsset. Any exception is
     * printed and palaceData keeps its prior value, so the later methods need a successful load.
     */
    public void loadData() {
        String fileName = "";
        try {
            switch (palaceName) {
                case "命":
                    fileName = "elrevan/zw_lm_gong_ming.json";
                    break;
                case "父母":
                    fileName = "elrevan/zw_lm_gong_fumu.json";
                    break;
                case "福德":
                    fileName = "elrevan/zw_lm_gong_fude.json";
                    break;
                case "田宅":
                    fileName = "elrevan/zw_lm_gong_tianzhai.json";
                    break;
                case "官禄":
                    fileName = "elrevan/zw_lm_gong_guanlu.json";
                    break;
                case "交友":
                    fileName = "elrevan/zw_lm_gong_jiaoyou.json";
                    break;
                case "迁移":
                    fileName = "elrevan/zw_lm_gong_qianyi.json";
                    break;
                case "疾厄":
                    fileName = "elrevan/zw_lm_gong_jie.json";
                    break;
                case "财帛":
                    fileName = "elrevan/zw_lm_gong_caibo.json";
                    break;
                case "子女":
                    fileName = "elrevan/zw_lm_gong_zinv.json";
                    break;
                case "夫妻":
                    fileName = "elrevan/zw_lm_gong_fuqi.json";
                    break;
                case "兄弟":
                    fileName = "elrevan/zw_lm_gong_xiongdi.json";
                    break;
            }
            palaceData = BaziUtil.loadJsonAsset(context, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every table row from 33 onward whose column 0 equals a name in arrayList or aux and
     * whose text at index is non-empty, as a bold name followed by that text. Output follows row
     * order, with arrayList before aux within a row, and a name given twice yields two lines. An
     * absent mainStar key gives an empty list, and a JSONException stops the scan and returns what
     * was collected so far.
     */
    public ArrayList<String> tests(ArrayList<String> arrayList, ArrayList<String> aux) {
        ArrayList<String> arrayList1 = new ArrayList<>();
        try {
            JSONArray array = palaceData.optJSONArray(mainStar);
            if (array != null) {
                String s = "";
                // Only rows 33 and above are scanned; these are the single-star rows, named in
                // column 0.
                for (int m = 33; m < array.length(); m++) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (array.getJSONArray(m).getString(0).equals(arrayList.get(i))) {
                            if (!array.getJSONArray(m).getString(index).equals("")) {
                                Logger.logVerbose("辅星：", array.getJSONArray(m).getString(0));
                                s = s + "<span style='font-weight:bold;'>" + arrayList.get(i) + "：</span>";
                                s = s + array.getJSONArray(m).getString(index);
                                arrayList1.add("<span style='font-weight:bold;'>" + arrayList.get(i) + "：</span>" + array.getJSONArray(m).getString(index));
                            }
                        }
                    }
                    for (int i = 0; i < aux.size(); i++) {
                        if (array.getJSONArray(m).getString(0).equals(aux.get(i))) {
                            if (!array.getJSONArray(m).getString(index).equals("")) {
                                Logger.logVerbose("小星：", array.getJSONArray(m).getString(0));
                                s = s + "<span style='font-weight:bold;'>" + aux.get(i) + "：</span>";
                                s = s + array.getJSONArray(m).getString(index);
                                arrayList1.add("<span style='font-weight:bold;'>" + aux.get(i) + "：</span>" + array.getJSONArray(m).getString(index));
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList1;
    }
}
