/*
 * Shows a text summary of the chart cached in the Data application object. When no chart is
 * cached, it builds one from the saved birth date and time and caches it. The constructor blanks
 * the text view and fills it once; later refreshes need an explicit updateInfo call.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;

import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.bazi.combo.DecadeLuckWangshuai;
import app.bazi.combo.ScoreBase;

public class PersonalInfoView extends LinearLayout {
 public TextView infoView;
    public String tag = "PersonalInfoView";
    public Context context;
    public AlmanacInfo userInfo;
    public PersonalInfoView(Context context) {
        super(context);
    }
    /**
     * This also caches infoView, which updateInfo writes to, so it must run first.
     */
    public final void clearInfo() {
        infoView = findViewById(R.id.tv_almanac_perinfo);
        infoView.setText("");
    }

    public void updateInfo() {
        String info = "";
        Data app = (Data) this.context.getApplicationContext();
        userInfo = app.getMingzhuChart();
        if (userInfo == null) {
            // Both birth date and time must be non-null and non-empty; otherwise the method
            // returns and the text stays blank.
            if (app.getSettings().getBirthDate() != null
                && !app.getSettings().getBirthDate().equals("")
                && app.getSettings().getBirthTime() != null
                && !app.getSettings().getBirthTime().equals("")
            ) {
                userInfo = new BaziCalculator("mingzhu").buildChart(context);
                app.setMingzhuChart(userInfo);
            } else {
                return;
            }
        }

        // buildChart's result is cached even when null; in that case info stays empty and the text
        // view is blanked.
        if (userInfo != null) {
            info += "命主：" + userInfo.getName() + "\n";
            info += "生辰：" + userInfo.getWeekday() + "\n";
            double buzhu = userInfo.getScore();

            info += "旺衰：" + buzhu + "\n";

            double sum = 0;

            // getTenGodStrength() is dereferenced without a null check, unlike the two values below.
            ScoreBase jixiong = userInfo.getTenGodStrength();
            for (int i = 0; i < jixiong.scores.length; i++) {
                sum += jixiong.scores[i];
            }
            // Example: a score of 1.5 and strengths {0.25, -0.5} add up to -0.25 and are shown as
            // 1.25.
            info += "综合旺衰：" + String.format("%.2f", buzhu + sum) + "\n";
            DecadeLuckWangshuai wangshuai = userInfo.getDecadeLuck();
            // The two decade lines appear only when their values exist.
            if (wangshuai != null) {
                info += "大运旺衰：" + wangshuai.sumScores() + "\n";
            }
            ScoreBase scb = userInfo.getDaYunScore();
            if (scb != null) {
                info += "大运十神旺衰：" + String.format("%.2f", scb.getTotalScore()) + "\n";
            }
        }
        infoView.setText(info);
    }
    public PersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
       // context is set before clearInfo and updateInfo, which rely on it.
       this.context = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_personal_info, this);
        clearInfo();
        updateInfo();
    }

}
