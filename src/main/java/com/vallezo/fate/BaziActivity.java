package com.vallezo.fate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only inflates activity_bazi; because it extends AppCompatActivity directly, BaseActivity's
 * shared setup does not apply.
 */
public class BaziActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazi);
    }
}
