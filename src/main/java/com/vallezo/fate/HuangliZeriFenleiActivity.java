/*
 * Lets the user pick a date-selection category and opens HuangliZeriActivity for it, closing
 * itself so that screen's back action recreates this one. A hint linking to TestActivity is shown
 * when the application's Data holds no chart.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HuangliZeriFenleiActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_zeri_fenlei);
        getSupportActionBar().hide();
        showDataHint();
    }

    //判断用户信息是否设置，没有的话显示提示信息
    public final void showDataHint(){
        Typeface fontFangzheng = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.fontawesome_file_url));
        TextView text_hint = (TextView)findViewById(R.id.text_hint);
        text_hint.setVisibility(View.GONE);
        // The hint starts hidden and becomes visible and clickable only when getMingzhuChart
        // returns null. Once a chart exists, the listener is never set.
        if(((Data)getApplication()).getMingzhuChart()==null){
            text_hint.setVisibility(View.VISIBLE);
            text_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(HuangliZeriFenleiActivity.this,TestActivity.class);
                    intent.putExtra("fragment_id", 5);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * A public void method taking a View, the form that android:onClick in a layout requires.
     * catClick uses the tapped TextView's own text as the category.
     */
    public void catClick(View view) {
        openZeriList(((TextView) view).getText().toString());
    }

    public void catClick1(View view) {

        LinearLayout layout = (LinearLayout)view;
        String catText = "";
        layout.setBackgroundColor(getResources().getColor(R.color.colorTabText));
        // Highlights the tapped row and tints its images, then takes the text of the last TextView
        // child as the category. A row without text opens nothing.
        for (int i = 0 ; i < layout.getChildCount() ;i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                catText = ((TextView) layout.getChildAt(i)).getText().toString();
            }else if (layout.getChildAt(i) instanceof ImageView) {
                ImageView imageView = (ImageView)layout.getChildAt(i);
                imageView.setColorFilter(getResources().getColor(R.color.colorWhite1));
            }
        }

        if(!catText.equals("")){
            openZeriList(catText);
        }
    }

    public final void openZeriList(String label) {
        Intent intent = new Intent();
        intent.setClass(HuangliZeriFenleiActivity.this, HuangliZeriActivity.class);
        // The key is spelled "cat_lable" to match what HuangliZeriActivity reads, and no_half is
        // always sent as false.
        intent.putExtra("cat_lable", label);
        intent.putExtra("no_half", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
