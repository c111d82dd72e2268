/*
 * Configuration screen for a home-screen widget: the user picks a dark or light theme in a radio
 * group, the screen recolours itself as a preview, and confirming stores the theme under the key
 * widget_theme through PrefsHelper, then reports the widget id back to the host. The theme field
 * is the shared state: the radio listener writes it, applyTheme reads it for the preview, and the
 * confirm handler reads it for saving.
 */
package com.vallezo.fate;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.bazi.star.PrefsHelper;

public class NormalWidgetSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read from the launching intent only when confirm is pressed, and stays invalid until then.
	 */
	public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * The default matches both the dark radio option and the fallback in the checked-change
	 * listener.
	 */
	public String theme = "暗背景";

	public RadioGroup themeGroup;
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	public TextView fourthText;
	public TextView fifthText;
	public Button confirmButton;
	public Button cancelButton;

	// The widget id is not used; the theme is stored for all widgets.
	public static void saveTheme(Context context, int appWidgetId, String theme) {
		PrefsHelper.getInstance().putString(context, "widget_theme", theme);
	}

	public static void refreshTheme(NormalWidgetSettingActivity activity) {
		activity.applyTheme();
	}

	/**
	 * Any value other than "暗背景" counts as the light theme, giving black text on widget_light_bg.
	 * Otherwise the text is white on widget_dark_bg. The five text views must already be looked
	 * up, so this can only run after onCreate has assigned them.
	 */
	public final void applyTheme() {
		if (theme.equals("暗背景")) {
			firstText.setTextColor(Color.WHITE);
			secondText.setTextColor(Color.WHITE);
			thirdText.setTextColor(Color.WHITE);
			fourthText.setTextColor(Color.WHITE);
			fifthText.setTextColor(Color.WHITE);
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.widget_dark_bg);
			this.getWindow().setBackgroundDrawable(drawable);
		} else {
			firstText.setTextColor(Color.BLACK);
			secondText.setTextColor(Color.BLACK);
			thirdText.setTextColor(Color.BLACK);
			fourthText.setTextColor(Color.BLACK);
			fifthText.setTextColor(Color.BLACK);
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.widget_light_bg);
			this.getWindow().setBackgroundDrawable(drawable);
		}
	}

	@Override
	@SuppressLint("ResourceType")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.calendar_config);
		
		this.getSupportActionBar().hide();

		// This is set first so that backing out or finishing early leaves the host with a
		// cancelled result. For widget configuration, a cancelled result means the widget is not
		// added.
		setResult(RESULT_CANCELED);

		firstText = (TextView) this.findViewById(R.id.textView1);
		secondText = (TextView) this.findViewById(R.id.textView2);
		thirdText = (TextView) this.findViewById(R.id.textView3);
		fourthText = (TextView) this.findViewById(R.id.textView4);
		fifthText = (TextView) this.findViewById(R.id.textView5);

		Drawable drawable = this.getResources().getDrawable(
				R.drawable.selector_icon_click);
		// Compound drawables are drawn at their own bounds, so the bounds must be set explicitly,
		// here to 50 by 50 pixels.
		drawable.setBounds(0, 0, 50, 50);
		TextView appLabel = (TextView) this.findViewById(R.id.textviewLabel);
		appLabel.setCompoundDrawables(drawable, null, null, null);
		appLabel.setCompoundDrawablePadding(5);

		Drawable drawable1 = this.getResources().getDrawable(R.drawable.icon);
		drawable1.setBounds(0, 0, 50, 50);
		TextView fenxiangLabel = (TextView) this.findViewById(R.id.fenxiang_label);
		fenxiangLabel.setCompoundDrawables(drawable1, null, null, null);
		fenxiangLabel.setCompoundDrawablePadding(5);

		themeGroup = (RadioGroup) this.findViewById(R.id.theme_group);
		themeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Unknown ids fall back to the dark value, so theme always holds one of
						// the two strings.
						switch (checkedId) {
						case R.id.theme_dark_bg:
							theme = "暗背景";
							break;
						case R.id.theme_light_bg:
							theme = "亮背景";
							break;
						default:
							theme = "暗背景";
							break;
						}

						refreshTheme(NormalWidgetSettingActivity.this);

					}
				});

		confirmButton = (Button) this.findViewById(R.id.confirm_button);

		cancelButton = (Button) this.findViewById(R.id.cancel_button);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		// Paints the preview for the default theme, because the listener above fires only on later
		// changes.
		applyTheme();

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				// The theme is saved before the id is checked, so it is stored even when the
				// screen then closes for lack of a valid widget id.
				saveTheme(NormalWidgetSettingActivity.this, appWidgetId, theme);

				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					appWidgetId = extras.getInt(
							AppWidgetManager.EXTRA_APPWIDGET_ID,
							AppWidgetManager.INVALID_APPWIDGET_ID);

				}
				// Without a valid id there is no widget to update or return, so the result stays
				// cancelled.
				if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
					finish();
					return;
				}
				AppWidgetManager mAppWidgetManager = AppWidgetManager
						.getInstance(NormalWidgetSettingActivity.this);

				// Pushes a fresh calendar_widget layout to the widget, then returns its id with
				// RESULT_OK, as the host expects from a configuration screen.
				RemoteViews updateViews = new RemoteViews(getPackageName(),
						R.layout.calendar_widget);
				mAppWidgetManager.updateAppWidget(appWidgetId, updateViews);
				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
						appWidgetId);
				setResult(RESULT_OK, resultValue);
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

}
