/*
 * Turns a string of digits passed in the "haoma" intent extra into three lookup numbers, then
 * fills the screen with texts read from three JSON assets. onResume reads the extra on every
 * resume and hands it to loadHaoma, which loads the assets and then runs calculateHaoma. That
 * method splits the digits into a front sum and a back sum, maps them to an upper and lower number
 * from 1 to 8 and a yarrow number from 1 to 6, and passes all three to showLineTexts and
 * showBaziRelation. The second of these also reads the chart held by the application object; when
 * there is none it only reveals the link to TestActivity. A JSONException anywhere in this chain
 * propagates up to onResume, which prints it and leaves the views as they were.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallezo.fate.cviews.CeHaomaView;

import almanac.BaziUtil;

import app.almanac.data.AlmanacInfo;

import app.bazi.star.Logger;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CeHaomaActivity extends BaseActivity {
    public String tag = "CeHaomaActivity";
    public CeHaomaView haomaView;
    public TextView tvResult, tvUpperLeft, tvMiddleLeft, tvLowerLeft, tvBottomLeft, tvUpperRight, tvMiddleRight, tvLowerRight, tvBottomRight, tvNumberMeaning, tvEarlyPeriod, tvLatePeriod, tvNote,tvGoTest;
    public String haoma = "";
    public JSONObject haomaData, baziData, dataBaziDuizhao;
    /**
     * Indexed by a lookup number minus one, so number 1 selects the first key and 8 the last;
     * these strings are the top-level keys of both trigram-keyed assets.
     */
    public String[] trigramNames = {"乾一", "兑二", "离三", "震四", "巽五", "坎六", "艮七", "坤八"};
    /**
     * Set in showBaziRelation from the application's chart; it stays null until then.
     */
    public AlmanacInfo baziInfo;

    // 返回按钮
    public Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cehaoma);
        getSupportActionBar().hide(); // 初始化ActionBar

        haomaView = findViewById(R.id.haoma_view);
        tvUpperLeft = findViewById(R.id.tv_upper_left);
        tvMiddleLeft = findViewById(R.id.tv_middle_left);
        tvLowerLeft = findViewById(R.id.tv_lower_left);
        tvBottomLeft = findViewById(R.id.tv_bottom_left);
        tvUpperRight = findViewById(R.id.tv_upper_right);
        tvMiddleRight = findViewById(R.id.tv_middle_right);
        tvLowerRight = findViewById(R.id.tv_lower_right);
        tvBottomRight = findViewById(R.id.tv_bottom_right);
        tvNote = findViewById(R.id.tv_note);
        tvNumberMeaning = findViewById(R.id.tv_number_meaning);
        tvEarlyPeriod = findViewById(R.id.tv_early_period);
        tvLatePeriod = findViewById(R.id.tv_late_period);
        // The note view starts empty and hidden, and nothing in this class shows it again.
        tvNote.setText("");
        tvNote.setVisibility(View.GONE);
        tvNumberMeaning.setText("");
        tvEarlyPeriod.setText("");
        tvLatePeriod.setText("");

        tvGoTest = findViewById(R.id.tv_gotest);
        // Kept hidden until showBaziRelation finds no chart and makes it visible.
        tvGoTest.setVisibility(View.GONE);
        tvGoTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(CeHaomaActivity.this, TestActivity.class);
                // The value 5 is passed through unchanged for TestActivity to read.
                intent.putExtra("fragment_id", 5); // 指定要打开的页面
                startActivity(intent);
            }
        });

        tvResult = findViewById(R.id.tv_result);
        tvResult.setVisibility(View.GONE);
        tvResult.setText("");
        tvUpperLeft.setText("");
        tvMiddleLeft.setText("");
        tvLowerLeft.setText("");
        tvBottomLeft.setText("");
        tvUpperRight.setText("");
        tvMiddleRight.setText("");
        tvLowerRight.setText("");
        tvBottomRight.setText("");

        haomaView.setFather(this);

        // 初始化Back Button
        backButton = findViewById(R.id.back_button);
        // The back button starts hidden; its click only delegates to onBackPressed.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(); // 触发返回操作
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Fetching the passed string
        Intent intent = getIntent();
        // The extra is reread on every resume, so returning to this screen recomputes and redraws
        // everything from the same number.
        haoma = intent.getStringExtra("haoma");

        // If the string is not empty, try to load and calculate
        if (haoma != null && !haoma.equals("")) {
            try {
                loadHaoma(haoma);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Always call the superclass method at the end
        super.onResume();
    }

    /**
     * Stores the number and passes it to the custom view before the length check, so the view
     * receives even an empty string. With an empty string it shows the enter-phone-number toast
     * and stops before any asset is read. From onResume that branch never runs, because null and
     * empty are filtered there.
     */
    public void loadHaoma(String haoma) throws JSONException {
        this.haoma = haoma; // 保存手机尾号
        haomaView.setHaoma(this.haoma);
        if (this.haoma.length() <= 0) {
            // 取string文件的提示信息并显示
            BaziUtil.showToast(this, getResources().getString(R.string.enter_phone_number));
            return;
        }
        loadJsonData();
        calculateHaoma();
    }

    /**
     * Reparses all three assets on each call. showLineTexts and showBaziRelation read these
     * fields, so this must run before calculateHaoma.
     */
    public final void loadJsonData() {
        haomaData = BaziUtil.loadJsonAsset(this, "haoma_jixiong_data.json");
        dataBaziDuizhao =  BaziUtil.loadJsonAsset(this, "bazi/haoma_jixiong_bazi_duizhao_data.json");
        baziData = BaziUtil.loadJsonAsset(this, "bazi/haoma_jixiong_bazi_data.json");
    }

    public final void calculateHaoma() throws JSONException {
        BaziUtil.trackEvent(this, "cehao", "");
        int length = haoma.length();
        int upperHexagramNumber, lowerHexagramNumber, yarrowNumber;

        char[] chars = haoma.toCharArray();
        int[] intArray = new int[chars.length];

        // Character.getNumericValue turns each character '0' to '9' into its digit value.
        for (int i = 0; i < chars.length; i++) {
            intArray[i] = Character.getNumericValue(chars[i]);
        }

        Logger.logVerbose(tag,Arrays.toString(intArray));


        int frontSum = 0, backSum = 0;

        // An even length splits into two equal halves, e.g. "1234" gives front 1+2=3 and back
        // 3+4=7.
        if (length % 2 == 0) {
            // 偶数位
            for (int i = 0; i < length / 2; i++) {
                frontSum += intArray[i];
            }
            for (int i = length / 2; i < length; i++) {
                backSum += intArray[i];
            }
        } else {
            // 奇数位：整数除法，中间一位计入后半部分
            int midIndex = (int) Math.ceil(length / 2);
            // length / 2 is integer division before Math.ceil sees it, so midIndex is the smaller
            // half, and the back loop starts at length - midIndex - 1, the middle digit. For
            // "12345": midIndex 2, front 1+2=3, back from index 2 is 3+4+5=12.
            for (int i = 0; i < midIndex; i++) {
                frontSum += intArray[i];
            }
            for (int i = length - midIndex - 1; i < length; i++) {
                backSum += intArray[i];
            }
        }

        // A sum divisible by 8, including 0, maps to 8 instead of 0, which keeps the numbers in
        // 1..8 for nonnegative sums; "12345" gives upper 3 and lower 12%8=4.
        upperHexagramNumber = (frontSum % 8 == 0 ? 8 : frontSum % 8);
        lowerHexagramNumber = (backSum % 8 == 0 ? 8 : backSum % 8);
        // The total wraps on 6 the same way: "12345" gives 15%6=3, "1234" gives 10%6=4, and a
        // total of 12 gives 6.
        yarrowNumber = ((frontSum + backSum) % 6 == 0 ? 6 : (frontSum + backSum) % 6);

        Logger.logVerbose(tag,"前：" + frontSum + "后：" + backSum);
        Logger.logVerbose(tag,"上挂：" + upperHexagramNumber + "下挂：" + lowerHexagramNumber + "动要：" + yarrowNumber);

        String resultText = "前：" + frontSum + "，后：" + backSum + " | 上挂：" + upperHexagramNumber + "，下挂：" + lowerHexagramNumber + "，动爻：" + yarrowNumber;
        // tvResult was hidden in onCreate, so this text only updates a view that is not shown.
        tvResult.setText(resultText);

        // 显示结果文本
        showLineTexts(upperHexagramNumber, lowerHexagramNumber, yarrowNumber);

        // 显示对应的八字信息
        showBaziRelation(upperHexagramNumber, lowerHexagramNumber, yarrowNumber);


    }

    /**
     * Each trigram key holds a flat array of arrays, grouped in fours per yarrow number. The group
     * for yarrow y starts at (y-1)*4, and its four arrays fill the upper, middle, lower and bottom
     * rows in that order. Inside each array, the lower number selects a block of three starting at
     * (lower-1)*3; the block's second string goes to the left view and its third to the right, and
     * its first is not used. Example with upper 3, lower 4, yarrow 3: the third key, arrays 8 to
     * 11, strings 10 and 11.
     */
    public final void showLineTexts(int upperHexagramNumber, int lowerHexagramNumber, int yarrowNumber) throws JSONException {
        JSONArray trigrams = haomaData.getJSONArray(trigramNames[upperHexagramNumber - 1]);
        JSONArray hexagram = trigrams.getJSONArray((yarrowNumber - 1) * 4);
        JSONArray hexagramBottom = trigrams.getJSONArray((yarrowNumber - 1) * 4 + 1);
        JSONArray hexagramUpper = trigrams.getJSONArray((yarrowNumber - 1) * 4 + 2);
        JSONArray hexagramLower = trigrams.getJSONArray((yarrowNumber - 1) * 4 + 3);


        int indexToPick = (lowerHexagramNumber - 1) * 3;

        tvUpperLeft.setText(hexagram.getString(indexToPick + 1) + "");
        tvUpperRight.setText(hexagram.getString(indexToPick + 2) + "");

        tvMiddleLeft.setText(hexagramBottom.getString(indexToPick + 1) + "");
        tvMiddleRight.setText(hexagramBottom.getString(indexToPick + 2) + "");

        tvLowerLeft.setText(hexagramUpper.getString(indexToPick + 1) + "");
        tvLowerRight.setText(hexagramUpper.getString(indexToPick + 2) + "");

        tvBottomLeft.setText(hexagramLower.getString(indexToPick + 1) + "");
        tvBottomRight.setText(hexagramLower.getString(indexToPick + 2) + "");
    }


    /**
     * Under the trigram key, the relation asset holds one array per yarrow number, with two
     * strings per lower number: index (lower-1)*2 for the early period and the next index for the
     * late one, so lower 4 picks 6 and 7. Each string is read two characters deep, so entries must
     * be at least two characters long.
     */
    public final void showBaziRelation(int upperHexagramNumber, int lowerHexagramNumber, int yarrowNumber) throws JSONException{
        JSONArray trigrams = dataBaziDuizhao.getJSONArray(trigramNames[upperHexagramNumber - 1]);
        String beforeGongRelation = trigrams.getJSONArray((yarrowNumber - 1)).getString((lowerHexagramNumber - 1) * 2);
        String afterGongRelation = trigrams.getJSONArray((yarrowNumber - 1)).getString((lowerHexagramNumber - 1) * 2 + 1);

        //读取个人八字信息
        baziInfo = ((Data) this.getApplicationContext()).getMingzhuChart();

        // A null chart skips every lookup below and only shows the link to TestActivity.
        Logger.logVerbose(tag,"是否有八字信息"+(baziInfo != null));

        if (baziInfo != null) {
            //日主取第三柱的第一个字
            //每个宫位相对于日主的十神关系
            String beforeMainRelation = BaziUtil.getStemRelation(baziInfo.getPillars()[2].substring(0, 1), beforeGongRelation.substring(0, 1));
            // The day stem is the first character of the third pillar; each of the two characters
            // of both relation strings is compared with it through BaziUtil.getStemRelation.
            String beforeSubRelation = BaziUtil.getStemRelation(baziInfo.getPillars()[2].substring(0, 1), beforeGongRelation.substring(1, 2));
            String afterMainRelation = BaziUtil.getStemRelation(baziInfo.getPillars()[2].substring(0, 1), afterGongRelation.substring(0, 1));
            String afterSubRelation = BaziUtil.getStemRelation(baziInfo.getPillars()[2].substring(0, 1), afterGongRelation.substring(1, 2));

            //计算日干对五行的强弱等级
            double dayScore = baziInfo.getDecadeLuck().getExtraScore(false);

            // 获取noteType复合版的值，即对应的字符串数组
            JSONArray noteData = baziData.getJSONArray("复合版");
            // "号码意相" rows are indexed by the early main relation's position in tenGodNames, with
            // column 0 for strong and column 1 for weak. "复合版" has two rows per position, the even
            // row for strong and the odd row for weak, and its columns are indexed by a sub
            // relation's position.
            JSONArray baziRelations = baziData.getJSONArray("号码意相");

            int beforeNoteTypeIndex = -1;
            for (int i = 0; i < BaziUtil.tenGodNames.length; i++) {
                // The index stays at -1 when no name matches. getJSONArray(-1) then throws
                // JSONException, which propagates to the caller and leaves the texts already set
                // in place.
                if (BaziUtil.tenGodNames[i] == beforeMainRelation) {
                    beforeNoteTypeIndex = i;
                    break;
                }
            }
            // day_score大于等于4.5为强，否则为弱
            String strengthString = dayScore >= 4.5 ? "强" : "弱";

            // 查找前期和后期对应的十神序号
            int beforeSubNoteTypeIndex = -1;
            // The sub positions found here pick the column within the row that the main position
            // and the strength have chosen.
            for (int i = 0; i < BaziUtil.tenGodNames.length; i++) {
                if (BaziUtil.tenGodNames[i] == beforeSubRelation) {
                    beforeSubNoteTypeIndex = i;
                    break;
                }
            }
            int afterSubNoteTypeIndex = -1;
            for (int i = 0; i < BaziUtil.tenGodNames.length; i++) {
                if (BaziUtil.tenGodNames[i] == afterSubRelation) {
                    afterSubNoteTypeIndex = i;
                    break;
                }
            }

            String baziRelation = strengthString == "强" ? baziRelations.getJSONArray(beforeNoteTypeIndex).getString(0) : baziRelations.getJSONArray(beforeNoteTypeIndex).getString(1);
            // Both period texts read from the row of the early main relation: the early text at
            // the early sub column, the late text at the late sub column. For example, main
            // position 2 when weak uses row 2*2+1=5.
            String baziCompound = strengthString == "强" ? noteData.getJSONArray(beforeNoteTypeIndex * 2).getString(beforeSubNoteTypeIndex) : noteData.getJSONArray(beforeNoteTypeIndex * 2 + 1).getString(beforeSubNoteTypeIndex);
            String baziCompoundMain = strengthString == "强" ? noteData.getJSONArray(beforeNoteTypeIndex * 2).getString(afterSubNoteTypeIndex) : noteData.getJSONArray(beforeNoteTypeIndex * 2 + 1).getString(afterSubNoteTypeIndex);

            // 输出baziCompound为一行字符串
            String baziCompoundString = "号码意相：" + baziRelation;
            baziCompoundString += "\n" + "号码前期：" + baziCompound;
            baziCompoundString += "\n" + "号码后期：" + baziCompoundMain;

            tvNumberMeaning.setText(baziRelation);
            tvEarlyPeriod.setText(baziCompound);
            tvLatePeriod.setText(baziCompoundMain);

            //隐藏查看内容的提示
            tvGoTest.setVisibility(View.GONE);

        } else{
            // Without a chart, the meaning texts keep their earlier or empty values and only the
            // link is shown.
            tvGoTest.setVisibility(View.VISIBLE);
        }
    }

}
