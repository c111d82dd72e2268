/*
 * Shows the activity_me layout and nothing more; no other behaviour is defined for this screen
 * here.
 */
package com.vallezo.fate.wode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vallezo.fate.R;

public class MeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
    }
}
