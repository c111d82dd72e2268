/*
 * Same behaviour as its parent; only the layout set after super.onCreate differs.
 */
package com.vallezo.fate;

import android.os.Bundle;

public class BaziRizhuYinyuanJieshaoActivity extends BaziRizhuCaiyuanJieshaoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazi_rizhu_yinyuan_jieshao);
    }

}
