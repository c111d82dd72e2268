/*
 * Hosts the main bottom-navigation screens and, on creation, checks a server for a newer APK.
 * checkUpdate sends the request through UpdateCheckTask with this activity as callback. onApkInfo
 * stores the reply in versionInfo and, when the server's VersionCode is higher than the installed
 * one, calls startUpdateDownload, which configures and starts the download from that same object.
 * onResume reads an optional fragment_id extra to jump to a destination, and onBackPressed lets an
 * attached WebView handle back presses first.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.almanac.core.UpdateCheckTask;

import app.almanac.callback.ApkInfoCallback;

import app.bazi.star.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends BaseActivity implements ApkInfoCallback, OnDownloadListener, View.OnClickListener, OnButtonClickListener {
    public String tag = "TestActivity";
    public NavController navController;
    /**
     * Holds the "from" extra of the launch intent, as of the last onResume where it was present.
     */
    public String fromSource = "";
    /**
     * When set, back presses walk this view's history before leaving the activity.
     */
    public WebView webView = null;
    /**
     * Reply from the update check. startUpdateDownload reads it, so it holds data only after
     * onApkInfo has run.
     */
    public JSONObject versionInfo;
    public DownloadManager apkDownloader;

    /**
     * 发送网络请求检查版本更新
     */
    public void checkUpdate() {
        // Any failure, including a missing metadata bundle or channel entry, is only printed, and
        // no check is sent.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("UMENG_CHANNEL"); //当前渠道
            String checkUrl = Data.url("https://update-server.example/versionControl/checkUpdate?channel=" + msg);
            // The task reports back through onApkInfo on this activity, so the callback is set
            // before execute.
            UpdateCheckTask almanacInfo = new UpdateCheckTask(checkUrl);
            //注册为监听者
            almanacInfo.setCallback(this);
            almanacInfo.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared downloader, then builds a new configuration and obtains the downloader
     * again for this activity. Every download field comes from versionInfo. A missing key throws
     * JSONException, which is printed and leaves download() uncalled.
     */
    public final void startUpdateDownload(){
        try {
            DownloadManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UpdateConfiguration upConfig = new UpdateConfiguration();
        upConfig.setJumpInstallPage(true);
        upConfig.setDialogImage(R.drawable.logo); //应用通知图标
        upConfig.setDialogButtonColor(getResources().getColor(R.color.colorPrimaryDark));
        upConfig.setDialogButtonTextColor(Color.WHITE);
        upConfig.setShowNotification(true);
        upConfig.setShowBgdToast(true);
        upConfig.setEnableLog(true);
        upConfig.setOnDownloadListener(this); //设置listener，下载的回调

        apkDownloader = DownloadManager.getInstance(this);
        try {
            apkDownloader.setApkName("fate" + versionInfo.getString("new_version") + ".apk"); //要保存到本地缓存的文件名
            apkDownloader.setApkUrl(Data.url(versionInfo.getString("apk_file_url"))); //要下载的地址
            apkDownloader.setSmallIcon(R.string.app_name);
            apkDownloader.setShowNewerToast(true);
            apkDownloader.setConfiguration(upConfig);  //更新配置
            apkDownloader.setApkVersionCode(versionInfo.getInt("VersionCode")); //最新版本的code
            apkDownloader.setApkVersionName(versionInfo.getString("VersionName")); //最新版本的名字
            apkDownloader.setApkSize(versionInfo.getString("target_size")); //新APK的大小
            apkDownloader.setApkDescription(versionInfo.getString("update_log")); //更新内容说明
            apkDownloader.setApkMD5(versionInfo.getString("new_md5")); //新APK的MD5值
            apkDownloader.download(); //开始下载
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从网络获取版本更新数据
     */
    @Override
    public void onApkInfo(JSONObject info) throws PackageManager.NameNotFoundException, JSONException {
        // Stored before the comparison because startUpdateDownload reads it. For example,
        // installed versionCode 12 against server VersionCode 13 starts the download, while 13
        // against 13 only logs.
        versionInfo = info;
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        int currentVersionCode = packageInfo.versionCode;
        if (currentVersionCode < versionInfo.getInt("VersionCode")) {
            Logger.logVerbose("有新版本", versionInfo.getString("new_version"));
            startUpdateDownload();
        } else {
            Logger.logVerbose("当前是最新版本", "" + currentVersionCode);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void done(File file) {
    }

    @Override
    public void onButtonClick(int i) {

    }

    @Override
    public void downloading(int i, int i1) {

    }

    @Override
    public void onBackPressed() {
        // While a WebView is attached, back first steps through its history. Once there is none,
        // the field is cleared and the default back handling runs.
        if(webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                webView = null;
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_almanac,
                R.id.navigation_lunar,
                R.id.navigation_divine,
                R.id.navigation_settings,
                R.id.home_destination)
                .build();
        // Assigned here, before onResume runs, so the navigation in onResume has a controller.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        getSupportActionBar().hide();

        // Runs on every creation of the activity, including recreation.
        checkUpdate();

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        final Intent mIntent = this.getIntent();
        try {
            // fragment_id picks a destination: 1 lunar, 2 divine, 3 settings, 4 the
            // settings-to-test action, 5 check-in, 6 learn, 7 almanac. 0 or an absent extra
            // navigates nowhere.
            final int result = mIntent.getIntExtra("fragment_id", 0);
            Logger.logVerbose(tag, "fragment_id:" + result);
            // Removed right after reading, so a later resume with the same intent does not
            // navigate again.
            mIntent.removeExtra("fragment_id");
            if (result == 2) {
                navController.navigate(R.id.action_to_divine);
            } else if (result == 1) {
                navController.navigate(R.id.action_to_lunar);
            } else if (result == 3) {
                navController.navigate(R.id.action_to_settings);
            } else if (result == 4) {
                navController.navigate(R.id.action_navigation_settings_to_test);
            } else if (result == 5) {
                navController.navigate(R.id.navigation_check_in);
            } else if (result == 6) {
                navController.navigate(R.id.navigation_learn);
            } else if (result == 7) {
                navController.navigate(R.id.action_to_almanac);
            }

            if(mIntent.getStringExtra("from") != null) {
                fromSource = mIntent.getStringExtra("from");
            }

        } catch (Exception e) {
            // Any exception, such as a navigation action that is not valid from the current
            // destination, is only logged, and super.onResume still runs.
            Logger.logVerbose(tag, e.getMessage());
        }
        super.onResume();
    }
}
