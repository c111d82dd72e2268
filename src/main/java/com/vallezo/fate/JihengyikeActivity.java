/*
 * Extends AppCompatActivity directly, unlike the other screens here, and shows the
 * activity_huangli_jiheng_yike layout with its action bar hidden.
 */
package com.vallezo.fate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class JihengyikeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_jiheng_yike);
        getSupportActionBar().hide();
        initPlaceholder();
    }

    public final void initPlaceholder() {
    }
}
