/*
 * Finds a mansion name from the birth time's weekday and day branch. It then shows the matching
 * row of a gender-specific star table. loadUserData loads both assets and calls computeMansion,
 * findStarRow and showStarInfo in that order. The fields mansion, starRow and the two tables carry
 * state between these steps.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.widget.TextView;

import almanac.BaziUtil;
import app.bazi.star.BaziTables;
import app.bazi.star.Almanac;
import app.bazi.star.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XingxiuActivity extends BaseActivity
{
    public String mansion = "";
    public JSONObject starTable;
    public JSONArray starRow;
    public JSONObject mansionTable;

    /**
     * Needs starRow set. Column 1 is the name matched in findStarRow, and columns 0 and 2 through
     * 6 feed the views.
     */
    public final void showStarInfo() throws JSONException
    {
        ((TextView) findViewById(R.id.tv_search)).setText("您今世对应的上天星宿是：" + starRow.getString(0) + "(" + starRow.getString(1) + ")");
        ((TextView) findViewById(R.id.tv_star_description)).setText(starRow.getString(2));
        ((TextView) findViewById(R.id.tv_open_method)).setText(starRow.getString(3));
        ((TextView) findViewById(R.id.tv_key_number)).setText(starRow.getString(4));
        ((TextView) findViewById(R.id.tv_reference_result)).setText(starRow.getString(5));
        ((TextView) findViewById(R.id.tv_divination_history)).setText(starRow.getString(6));
    }

    public final void findStarRow() throws JSONException
    {
        // The array key is the gender setting followed by "版".
        String birthInfo = ((Data) getApplicationContext()).getSettings().getGender() + "版";
        Logger.logInfo("当前测试的男女", birthInfo);

        JSONArray starList = starTable.getJSONArray(birthInfo);
        // First matching row wins; with no match starRow keeps its previous value.
        for (int i = 0; i < starList.length(); i++)
        {
            if (starList.getJSONArray(i).getString(1).equals(mansion))
            {
                starRow = starList.getJSONArray(i);
                break;
            }
        }
    }

    public void loadUserData() throws JSONException
    {
        starTable = BaziUtil.loadJsonAsset(this, "xx/xx.json");
        mansionTable = BaziUtil.loadJsonAsset(this, "hl/zejitongzhi.json");

        // On a ParseException there is no mansion to look up, so nothing is shown.
        try {
            // Must finish before findStarRow, which compares against the mansion it sets.
            computeMansion();
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        findStarRow();
        showStarInfo();
    }


    /**
     * The birth time must match "yyyy-MM-dd HH:mm:ss", or parse throws ParseException.
     */
    public final void computeMansion() throws ParseException, JSONException {

        JSONArray starList = mansionTable.getJSONArray("二十八星宿");
        String homeLand = "";
        String targetMansion = "";
        Data dataState = (Data) getApplicationContext();
        String userBirth = dataState.getSettings().getBirthTime();

        SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sft.parse(userBirth);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar numbers Sunday as 1 and Saturday as 7; each label must equal a column-0 value
        // in the weekday rows.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1: homeLand = "星期日"; break;
            case 2: homeLand = "星期一"; break;
            case 3: homeLand = "星期二"; break;
            case 4: homeLand = "星期三"; break;
            case 5: homeLand = "星期四"; break;
            case 6: homeLand = "星期五"; break;
            case 7: homeLand = "星期六"; break;
        }

        String dayBranch;
        Almanac bazi = new Almanac();
        // Month is made 1-based before the call; the second character of the third pillar becomes
        // dayBranch.
        dayBranch = bazi.calculatePillars(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY))[2].substring(1,2);

        // column of the weekday row that belongs to the matched entry (1-based, -1 if none)
        int afterWhichMansion = -1;
        // No break here, so a repeated branch value would leave the last index. Column 0 holds the
        // weekday label, so index i maps to column i+1; for example, index 0 gives column 1.
        for(int i=0;i < BaziTables.BRANCHES.length;i++)
        {
            if(BaziTables.BRANCHES[i].equals(dayBranch)) { afterWhichMansion = i+1; }
        }

        for (int i = 0; i < starList.length(); i++)
        {
            if (homeLand.equals(starList.getJSONArray(i).getString(0)))
            {
                // If no branch matched, -1 makes getString throw JSONException, which propagates
                // to onCreate.
                targetMansion = starList.getJSONArray(i).getString(afterWhichMansion);
                break;
            }
        }

        Logger.logDebug("今日星宿", targetMansion);


        // Remains "" when no weekday row matches.
        this.mansion = targetMansion;


    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingxiu);

        getSupportActionBar().hide();

        // JSONException from loading, lookup or display is only printed.
        try {
            loadUserData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
