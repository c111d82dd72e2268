/*
 * A header that shows either a login or a logout image button. The choice depends on whether the
 * application object, which must be a Data, holds a non-empty mobile and token. Login navigates
 * through the Navigation component. Logout clears the stored login info and those fields, then
 * rebuilds the buttons.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.navigation.Navigation;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;

import app.bazi.star.Logger;

public class LoginRegView extends LinearLayout {
    public Context context;

    public static Context getHostContext(LoginRegView view) {
        return view.context;
    }

    public ImageButton loginButton;
    public ImageButton logoutButton;

    /**
     * Neither inflates the layout nor sets context, so updateButtons and isLoggedIn cannot work on
     * a view built this way.
     */
    public LoginRegView(Context context) {
        super(context);
    }

    /**
     * The log shows the mobile and only whether a token exists, masked as asterisks. The user
     * counts as logged in only when both values are non-null and non-empty.
     */
    public boolean isLoggedIn() {
        Data app = (Data) this.context.getApplicationContext();
        String uMobi = app.getMobile();
        String uToken = app.getToken();
        Logger.logVerbose("登陆状态详情", uMobi + "#####" + (uToken == null ? null : "***"));
        if (uMobi == null
                || uMobi.isEmpty()
                || uToken == null
                || uToken.isEmpty()) {
            return false;
        }
        return true;
    }

    public void updateButtons() {
        // The buttons are looked up again on each call, which needs the inflated layout.
        loginButton = (ImageButton) findViewById(R.id.im_btn_header_login);
        logoutButton = (ImageButton) findViewById(R.id.im_btn_header_logout);
        if (isLoggedIn()) {
            loginButton.setVisibility(GONE);
            logoutButton.setVisibility(VISIBLE);
            logoutButton.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Data app = (Data) LoginRegView.getHostContext(LoginRegView.this).getApplicationContext();
                            app.getSettings().clearLoginInfo(LoginRegView.getHostContext(LoginRegView.this));
                            // Empty strings are enough to make isLoggedIn false, so the
                            // updateButtons call below swaps to the login button.
                            app.setToken("");
                            app.setMobile("");
                            app.setRoles("");
                            updateButtons();
                        }
                    });
        } else {
            logoutButton.setVisibility(GONE);
            loginButton.setVisibility(VISIBLE);
            loginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // findNavController searches upward from the button, so this view must sit
                    // inside a navigation host or the call throws.
                    Navigation.findNavController(v).navigate(R.id.LoginActivity);
                }
            });
        }
    }

    public LoginRegView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_login_reg, this);

        // context is set before updateButtons because isLoggedIn reads it.
        this.context = context;
        updateButtons();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
