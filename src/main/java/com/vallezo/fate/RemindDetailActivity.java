/*
 * Displays one reminder's title and text, taken from the starting intent's "title" and "content"
 * extras, in two TextViews that are filled on every resume.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class RemindDetailActivity extends BaseActivity {
    /*
    用于查看提醒详细内容的页面
     */
    public String titleFromIntent;
    public String contentFromIntent;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.vallezo.fate.R.layout.activity_remind_detail);
        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        super.onResume();

        //从意图中获取title和content
        Intent intent = this.getIntent();
        titleFromIntent = intent.getStringExtra("title");
        contentFromIntent = intent.getStringExtra("content");

        //获取view并赋值
        this.bindViews();

    }

    /**
     * Runs after onResume has read the extras; a missing extra gives null, which setText shows as
     * empty text.
     */
    public final void bindViews() {
        TextView title = (TextView) findViewById(com.vallezo.fate.R.id.tv_title);
        TextView content = (TextView) findViewById(com.vallezo.fate.R.id.tv_content);


        title.setText(titleFromIntent);
        content.setText(contentFromIntent);
    }
}
