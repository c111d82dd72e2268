/*
 * Shows the partner introduction screen: onCreate sets the zw_jieshao_peiou layout and initViews
 * applies the asset typeface to its title view.
 */
package com.vallezo.fate;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class ElrevanJieshaoPeiouActivity extends ElrevanJieshaoActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zw_jieshao_peiou);
    }

    @Override
    public void initViews() {
        TextView tv1 = findViewById(R.id.tv_sigua_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_name));
        tv1.setTypeface(typeface);
    }
}
