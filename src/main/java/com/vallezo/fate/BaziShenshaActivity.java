/*
 * Shows the four shensha entries of the stored chart. Each entry is turned into formatted text by
 * ShenShaExplainer and paired with a caption for one stage of life. loadBazi runs once from
 * onCreate. With no chart it only logs, so the texts keep their layout contents and the next
 * button gets no listener. When a chart is present, the next button opens the intro page for the
 * paid reading and records a tracking event.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import almanac.BaziUtil;

import app.almanac.data.AlmanacInfo;

import app.bazi.shensha.ShenShaExplainer;

import app.bazi.star.Logger;

import ui.text.html.HtmlParser;

public class BaziShenshaActivity extends BaseActivity {
    public AlmanacInfo baziInfo;
    public HtmlParser formatter = new HtmlParser();

    public final void showShensha() {
        // One explainer serves all four entries; each entry's result is parsed as HTML before
        // display.
        ShenShaExplainer cal = new ShenShaExplainer(this);

        TextView text0 = (TextView) findViewById(R.id.shensha0);
        TextView text1 = (TextView) findViewById(R.id.shensha1);
        TextView text2 = (TextView) findViewById(R.id.shensha2);
        TextView text3 = (TextView) findViewById(R.id.shensha3);

        // getShenSha() must hold at least four entries. Indexes 0 to 3 pair with the four
        // life-period captions below.
        String shensha = baziInfo.getShenSha()[0];
        text0.setText(formatter.parse(cal.explain(shensha)));

        TextView label0 = (TextView) findViewById(R.id.shensha0_label);
        label0.setText("自身情况、幼少年时期及祖辈父母的一些特质");

        shensha = baziInfo.getShenSha()[1];
        text1.setText(formatter.parse(cal.explain(shensha) + ""));

        TextView label1 = (TextView) findViewById(R.id.shensha1_label);
        label1.setText("自身情况、青壮年时期及父母兄弟的一些特质");

        shensha = baziInfo.getShenSha()[2];
        text2.setText(formatter.parse(cal.explain(shensha) + ""));

        TextView label2 = (TextView) findViewById(R.id.shensha2_label);
        label2.setText("自身情况、中年时期及配偶的一些特质");

        shensha = baziInfo.getShenSha()[3];
        text3.setText(formatter.parse(cal.explain(shensha) + ""));

        TextView label3 = (TextView) findViewById(R.id.shensha3_label);
        label3.setText("自身情况、老年时期及子女的一些特质");

        // The listener is attached only on this path, after all four texts are filled.
        ImageButton next = (ImageButton) findViewById(R.id.day_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BaziShenshaActivity.this, BaziJIeshaoActivity.class);
                startActivity(intent);

                BaziUtil.trackEvent(BaziShenshaActivity.this, "click_liaojixiangqing_in_bazishensha", "");
            }
        });
    }

    public final void loadBazi() {
        Data data = (Data) getApplicationContext();
        // The chart is read from the application object and is not built here when absent.
        baziInfo = data.getAlmanac();
        if (baziInfo != null) {
            showShensha();
        } else {
            Logger.logVerbose("BaziShenshaActivity", "没有八字信息");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazishensha);

        getSupportActionBar().hide();

        loadBazi();
    }
}
