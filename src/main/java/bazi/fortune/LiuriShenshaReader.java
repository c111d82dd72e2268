/*
 * Decides which named stars apply to a given birth pillar against the chart in info, and sorts
 * each hit into goodStars or badStars. The constructor loads one JSON object from assets and then
 * runs loadStars, so both lists are complete once construction returns. Each check method reads
 * the table stored under its star name. In that table, row 0 holds lookup keys taken from a chart
 * pillar, or one character of it, and row 1 (sometimes also row 2) holds the value that must match
 * all or part of birthPillars in the same column. A flag of 0 files the star as good, and any
 * other value files it as bad.
 */
package bazi.fortune;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.bazi.star.BaziTables;

/**
 * Matches the two-character birthPillars (stem, then branch) against tables keyed by chart pillars
 * from info.getPillars(). Index 0 is the year, 1 the month, 2 the day and 3 the hour.
 */
public class LiuriShenshaReader
{
    /**
     * Supplies getPillars() and getGender(). Each pillar needs at least two characters, since the
     * checks take substring(1, 2) as the branch: for a pillar such as 甲子 that yields 子.
     */
    public AlmanacInfo info;
    /**
     * Holds one array-of-rows table per star name; a name absent here makes getJSONArray throw
     * JSONException out of the check and out of the constructor.
     */
    public JSONObject data;
    public String birthPillars;
    /**
     * Entries appear in the order loadStars runs its checks, and each check call adds its star at
     * most once.
     */
    public ArrayList<String> goodStars = new ArrayList<>();
    public ArrayList<String> badStars = new ArrayList<>();
    public String tag = "LiuriShenshaData";

    public LiuriShenshaReader(Context context, AlmanacInfo info, String birthPillars) throws JSONException
    {
        this.info = info;
        this.birthPillars = birthPillars;
        // Must come before loadStars, because every check reads its table from data.
        data = BaziUtil.loadJsonAsset(context, "bazi/liuri_shensha_data.json");
        loadStars();
    }

    public ArrayList<String> getGoodStars()
    {
        return goodStars;
    }

    public ArrayList<String> getBadStars()
    {
        return badStars;
    }

    public String getBirthPillars()
    {
        return birthPillars;
    }

    /**
     * Each line pairs one star name with the check that knows which chart pillar keys its table
     * and which part of birthPillars to compare; the second argument is the good/bad flag. Calling
     * this again appends every hit a second time, because neither list is cleared.
     */
    public final void loadStars() throws JSONException
    {


        checkMonthBranchStar("天德贵人", 0);
        checkMonthBranchStar("天德合", 0);
        checkMonthBranchStar("月德贵人", 0);
        checkMonthBranchStar("月德合", 0);
        checkDayStemStar("天乙贵人", 0);
        checkDayStemStar("天厨贵人", 0);
        checkDayStemStar("文昌贵人", 0);
        checkDayStemStar("国印贵人", 0);
        checkDayStemStar("福星贵人", 0);
        checkDayStemStar("禄神（十干禄）", 0);
        checkDayStemStar("暗禄", 0);
        checkDayStemStar("金舆", 0);
        checkDayStemStar("羊刃", 1);
        checkDayStemStar("红艳煞", 1);
        checkDayStemStar("流霞", 1);
        checkDayStemStar("飞刃", 1);
        checkTwoPillarStar("天赦星", 0);
        checkTwoPillarStar("四废日", 1);
        checkYearBranchStar("华盖", 0);
        checkYearBranchStar("红鸾", 0);
        checkYearBranchStar("天喜", 0);
        checkYearBranchStar("灾煞", 1);
        checkYearBranchStar("孤辰", 1);
        checkYearBranchStar("寡宿", 1);
        checkYearBranchStar("六厄", 1);
        checkYearBranchStar("冲年", 1);
        checkYearBranchStar("刑年", 1);
        checkYearBranchStar("害年", 1);
        checkGeneralStar("将星", 0);
        checkDayBranchStar("驿马", 0);
        checkDayBranchStar("劫煞", 1);
        checkDayBranchStar("桃花", 1);
        checkDayBranchStar("天罗", 1);
        checkDayBranchStar("地网", 1);
        checkDayBranchStar("冲日", 1);
        checkDayBranchStar("刑日", 1);
        checkDayBranchStar("害日", 1);
        checkMonthBranchClash("天医", 0);
        checkMonthBranchClash("冲月", 1);
        checkMonthStemStar("学堂", 0);
        checkYearPillarMatch("年伏吟", 1);
        checkYearPillarMatch("年反吟", 1);
        checkMonthPillarMatch("月伏吟", 1);
        checkMonthPillarMatch("月反吟", 1);
        checkDayPillarStar("日伏吟", 1);
        checkDayPillarStar("日反吟", 1);
        checkHourPillarStar("时伏吟", 1);
        checkHourPillarStar("时反吟", 1);
        checkGenderStar("大耗", 1);
        checkGenderStar("勾煞", 1);
        checkGenderStar("绞煞", 1);


        Arrays.toString(goodStars.toArray());
        Arrays.toString(badStars.toArray());
    }

    /**
     * Tests two keys in one pass. A column qualifies if row 0 equals the chart's year branch, or
     * if BaziTables.branches at the same index equals the chart's day branch; in either case row 1
     * must equal the birth branch. Unlike the single-key checks, a key column whose cell misses
     * does not stop the scan, so later columns are still tried.
     */
    public final void checkGeneralStar(String starType, int flag) throws JSONException
    {
        String yearBranch = info.getPillars()[0].substring(1, 2);
        String dayBranch = info.getPillars()[2].substring(1, 2);
        JSONArray tableData = data.getJSONArray(starType);
        JSONArray secondRow = tableData.getJSONArray(1);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(yearBranch) && secondRow.getString(c).equals(birthPillars.substring(1, 2)))
            {
                if (flag == 0)
                {
                    this.goodStars.add(starType);
                }
                else
                {
                    this.badStars.add(starType);
                }
                // Stops at the first qualifying column, so the star is added once even if later
                // columns would also pass.
                break;
            }
            else if (BaziTables.branches[c].equals(dayBranch) && secondRow.getString(c).equals(birthPillars.substring(1, 2)))
            {
                if (flag == 0)
                {
                    goodStars.add(starType);
                }
                else
                {
                    badStars.add(starType);
                }
                break;
            }
        }
    }

    /**
     * Uses the chart's year stem to choose the column and the chart's year branch to choose the
     * row, then compares that cell with the birth branch.
     */
    public final void checkGenderStar(String starType, int flag) throws JSONException
    {
        String yearStems = info.getPillars()[0].substring(0, 1);
        String yearBranch = info.getPillars()[0].substring(1, 2);
        // With "女", the scan covers columns 11 to 20 of row 0; any other gender value scans
        // columns 0 to 9.
        int offset = (info.getGender().equals("女")) ? 11 : 0;
        JSONArray tableData = data.getJSONArray(starType);
        // The row is one past the year branch's index in BaziTables.branches, since row 0 holds
        // the stems. If the branch is absent, the index stays -1 and getJSONArray throws.
        int branchIndex = -1;
        for (int c = 0; c < BaziTables.branches.length; c++)
        {
            if (BaziTables.branches[c].equals(yearBranch)) branchIndex = c + 1;
        }
        // Stops at the first column whose stem matches, whether or not the cell matches; if no
        // column in the block matches, nothing is added.
        for (int c = offset; c < offset + 10; c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(yearStems))
            {
                if (tableData.getJSONArray(branchIndex).getString(c).equals(birthPillars.substring(1, 2)))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Keys by the chart's year branch and uses contains, so a row 1 cell may list several
     * branches, and any one equal to the birth branch counts. Only the first column holding the
     * key is examined.
     */
    public final void checkYearBranchStar(String starType, int flag) throws JSONException
    {

        String yearBranch = info.getPillars()[0].substring(1, 2);
        JSONArray tableData = data.getJSONArray(starType);
        JSONArray secondRow = tableData.getJSONArray(1);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {

            if (tableData.getJSONArray(0).getString(c).equals(yearBranch))
            {
                if (secondRow.getString(c).contains(birthPillars.substring(1, 2)))
                {

                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Both sides are whole pillars: the column keyed by the chart's year pillar must hold exactly
     * birthPillars in row 1.
     */
    public final void checkYearPillarMatch(String starType, int flag) throws JSONException
    {
        String yearPillars = info.getPillars()[0];
        JSONArray tableData = data.getJSONArray(starType);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(yearPillars))
            {
                if (tableData.getJSONArray(1).getString(c).equals(this.birthPillars))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Unlike the other checks, this one takes its key from birthPillars itself: the birth stem
     * picks the column, and the birth branch must equal the cell. Three-row tables accept a match
     * in either row 1 or row 2; two-row tables check row 1 only.
     */
    public final void checkDayStemStar(String starType, int flag) throws JSONException
    {
        //0 吉, 1 不吉
        String dayStem = birthPillars.substring(0, 1);
        String dayBranch = birthPillars.substring(1, 2);
        JSONArray tableData = data.getJSONArray(starType);
        JSONArray secondRow = tableData.getJSONArray(1);
        // Fetched once before the loop; it stays null unless the table has exactly three rows.
        JSONArray thirdRow = tableData.length() == 3 ? tableData.getJSONArray(2) : null;
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(dayStem))
            {
                if (tableData.length() == 2)
                {
                    if (secondRow.getString(c).equals(dayBranch))
                    {
                        if (flag == 0)
                        {
                            this.goodStars.add(starType);
                        }
                        else
                        {
                            this.badStars.add(starType);
                        }
                    }
                }
                else
                {
                    if (secondRow.getString(c).equals(dayBranch) || thirdRow.getString(c).equals(dayBranch))
                    {
                        if (flag == 0)
                        {
                            this.goodStars.add(starType);
                        }
                        else
                        {
                            this.badStars.add(starType);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Keys by the chart's day stem (pillar 2) and requires the whole two-character birthPillars to
     * equal the cell, so a hit needs the cell to hold a full pillar.
     */
    public final void checkMonthStemStar(String starType, int flag) throws JSONException
    {
        String dayStem = info.getPillars()[2].substring(0, 1);
        JSONArray tableData = data.getJSONArray(starType);
        JSONArray secondRow = tableData.getJSONArray(1);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(dayStem))
            {
                if (secondRow.getString(c).equals(birthPillars))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Uses the same contains-based match as checkYearBranchStar, but keyed by the chart's day
     * branch, so multi-branch cells are allowed.
     */
    public final void checkDayBranchStar(String starType, int flag) throws JSONException
    {
        String dayBranch = info.getPillars()[2].substring(1, 2);
        JSONArray tableData = data.getJSONArray(starType);
        JSONArray secondRow = tableData.getJSONArray(1);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(dayBranch))
            {
                if (secondRow.getString(c).contains(birthPillars.substring(1, 2)))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Keyed by the chart's full day pillar; the cell must equal birthPillars exactly, and only the
     * first column holding the key is examined.
     */
    public final void checkDayPillarStar(String starType, int flag) throws JSONException
    {
        String dayPillars = info.getPillars()[2];
        JSONArray tableData = data.getJSONArray(starType);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(dayPillars))
            {
                if (tableData.getJSONArray(1).getString(c).equals(birthPillars))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Works like checkDayPillarStar, but the key is the hour pillar at index 3.
     */
    public final void checkHourPillarStar(String starType, int flag) throws JSONException
    {
        String hourPillars = info.getPillars()[3];
        JSONArray tableData = data.getJSONArray(starType);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(hourPillars))
            {
                if (tableData.getJSONArray(1).getString(c).equals(birthPillars))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * The chart's month branch picks the column, and the cell is compared with the birth stem
     * (first character), not the branch.
     */
    public final void checkMonthBranchStar(String starType, int flag) throws JSONException
    {
        String monthBranch = info.getPillars()[1].substring(1, 2);
        JSONArray tableData = data.getJSONArray(starType);
        JSONArray secondRow = tableData.getJSONArray(1);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(monthBranch))
            {
                if (secondRow.getString(c).equals(birthPillars.substring(0, 1)))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Uses the same full-pillar match as checkYearPillarMatch, keyed by the chart's month pillar.
     */
    public final void checkMonthPillarMatch(String starType, int flag) throws JSONException
    {
        String monthPillars = info.getPillars()[1];
        JSONArray tableData = data.getJSONArray(starType);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(monthPillars))
            {
                if (tableData.getJSONArray(1).getString(c).equals(this.birthPillars))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Uses the same key as checkMonthBranchStar, but compares the cell with the birth branch
     * instead of the stem.
     */
    public final void checkMonthBranchClash(String starType, int flag) throws JSONException
    {
        String monthBranch = info.getPillars()[1].substring(1, 2);
        JSONArray tableData = data.getJSONArray(starType);
        JSONArray secondRow = tableData.getJSONArray(1);
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(monthBranch))
            {
                if (secondRow.getString(c).equals(birthPillars.substring(1, 2)))
                {
                    if (flag == 0)
                    {
                        this.goodStars.add(starType);
                    }
                    else
                    {
                        this.badStars.add(starType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Keyed by the chart's month branch, with the whole birthPillars as the value, taken from row
     * 1 or, in a three-row table, row 2. One month branch may occupy several columns, and
     * returning on the first hit keeps the star from being added twice.
     */
    public final void checkTwoPillarStar(String starType, int flag) throws JSONException
    {
        String monthBranch = info.getPillars()[1].substring(1, 2);

        JSONArray tableData = data.getJSONArray(starType);
        JSONArray secondRow = tableData.getJSONArray(1);
        JSONArray thirdRow = null;
        if (tableData.length() == 3)
        {
            thirdRow = tableData.getJSONArray(2);
        }
        // keeps scanning further matching columns until one hits
        for (int c = 0; c < tableData.getJSONArray(0).length(); c++)
        {
            if (tableData.getJSONArray(0).getString(c).equals(monthBranch))
            {

                if (tableData.length() == 2)
                {

                    if (secondRow.getString(c).equals(birthPillars))
                    {

                        if (flag == 0)
                        {
                            this.goodStars.add(starType);
                        }
                        else
                        {
                            this.badStars.add(starType);
                        }
                        return;
                    }
                }
                else
                {
                    if (secondRow.getString(c).equals(birthPillars) || thirdRow.getString(c).equals(birthPillars))
                    {
                        if (flag == 0)
                        {
                            this.goodStars.add(starType);
                        }
                        else
                        {
                            this.badStars.add(starType);
                        }
                        return;
                    }
                }
            }
        }
    }
}
