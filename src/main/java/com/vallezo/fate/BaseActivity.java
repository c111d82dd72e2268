package com.vallezo.fate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.message.PushAgent;

import app.support.view.state.StateManager;
import app.support.view.state.wrapper.LoadMoreWrapper;

/**
 * Common superclass for the app's screens. It applies shared open and close animations, a
 * background, transparent status and action bars, a portrait lock, a fixed 1.1 font scale and a
 * PushAgent start call. It also lazily owns a LoadMoreWrapper from StateManager: every helper
 * accessor goes through ensureHelper, so the wrapper is created on first use. Subclasses learn it
 * is ready through the overridable onHelperReady. The empty lifecycle overrides only delegate to
 * super.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Null until the first ensureHelper call; nothing in this class resets it afterwards.
     */
    public LoadMoreWrapper helper;

    // 首次使用时创建 helper，并在其就绪时回调 onHelperReady
    public void ensureHelper() {
        if(helper==null) {
            helper = StateManager.getInstance().wrap(this);
            helper.setOnReadyListener(new Runnable() {
                @Override
                public void run() {
                    onHelperReady();
                }
            });
        }
    }

    public LoadMoreWrapper getHelper(){
        ensureHelper();
        return helper;
    }

    /**
     * No-op hook for subclasses, called from the listener registered in ensureHelper.
     */
    public void onHelperReady(){

    }

    public void startHelper(){
        ensureHelper();
        helper.start();
    }

    public void stopHelper(){
        ensureHelper();
        helper.stop();
    }

    /**
     * On an activity that never used the helper, this creates one just to release it.
     */
    public void releaseHelper(){
        ensureHelper();
        helper.release();
    }

    @Override
    public void finish() {
        super.finish();//此为返回上个页面关闭动画
        // Set after super.finish so this closing animation takes the place of the default one.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=res.getConfiguration();
        // Every call rewrites the configuration to 1.1, ignoring the system font-size setting; for
        // example, 14sp text renders as 15.4sp.
        config.fontScale = 1.1f; // 字体放大倍数为1.1倍
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_close_enter);
        // If the launch only brought an existing task to the front, this new instance finishes at
        // once and skips the setup below.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        getWindow().getDecorView().setBackground(getResources().getDrawable(R.drawable.activity_back_indigo));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setAttributes(params);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }else{
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setAttributes(params);
            }
        }
        ActionBar action = getSupportActionBar();
        if(action!=null){
            // Alpha 0 makes both bar backgrounds fully transparent.
            action.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            action.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
        PushAgent.getInstance(this).onAppStart();
        // Locks every subclass to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
