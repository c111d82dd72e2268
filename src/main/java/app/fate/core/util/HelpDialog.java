/*
 * Shows one alert with a title, a fixed Chinese help text covering the three button rows and the
 * date tap, and one button.
 */
package app.fate.core.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Help for the reminder editor: what its buttons mean.
 */
public class HelpDialog {
    private final Activity activity;

    public HelpDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The button's listener is null, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle("提醒帮助")
                .setMessage("第一行：不提醒、提前提醒（选择提前的天、时、分）、全天。\n"
                        + "第二行：重复方式，每日、每周、每月、每年、法定休息日、法定工作日；再点一次取消重复。\n"
                        + "第三行：提醒级别，提醒列表可按级别筛选。\n"
                        + "点日期选择提醒时间，点保存按钮保存并设置闹钟。")
                .setPositiveButton("知道了", null).show();
    }
}
