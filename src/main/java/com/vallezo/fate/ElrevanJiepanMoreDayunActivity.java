/*
 * Reuses the shared detail activity and layout unchanged, adding only a fixed verbose log entry
 * after the content view is set.
 */
package com.vallezo.fate;

import android.os.Bundle;

import app.bazi.star.Logger;

public class ElrevanJiepanMoreDayunActivity extends ElrevanJiepanMoreActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elrevan_jiepan_more);
        Logger.logVerbose("紫微大运详解", "紫微大运详解111");

    }
}
