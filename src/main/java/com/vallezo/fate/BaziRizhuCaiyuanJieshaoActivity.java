/*
 * Intro screen built on BaziJIeshaoActivity with its own layout and title font. On resume it
 * copies an optional "from" extra into the inherited source field before the parent's resume code
 * runs.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import app.bazi.star.Logger;

public class BaziRizhuCaiyuanJieshaoActivity extends BaziJIeshaoActivity {

    @Override
    public void initViews()
    {
        TextView titleView = findViewById(R.id.tv_title_name);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font2)));
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazi_rizhu_caiyuan_jieshao);
    }

    @Override
    public void onResume()
    {
        Intent intent = getIntent();
        // Only a non-null extra overwrites source, so a missing extra keeps the current value.
        if(intent.getStringExtra("from")!=null)
        {
            source = intent.getStringExtra("from");
        }
        Logger.logDebug("from","" + source);
        // Called after source is assigned, so the inherited resume logic already sees the new
        // value.
        super.onResume();
    }



}
