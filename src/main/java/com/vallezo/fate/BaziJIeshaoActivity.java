/*
 * Shows the intro page for the paid detailed reading. It has a synopsis, a consent checkbox, two
 * links to the privacy and disclaimer pages, an optional birth form and a next button. onResume
 * reads the "from" extra into source and then calls initViews, so the views and listeners are
 * rebuilt on every resume. The next button merges any form values into the stored settings. If
 * consent is given, it also lazily creates one WxPayHelper. That helper's callback drives
 * showOrderStatus, which swaps the page for a payment status panel and opens the result page once
 * payment succeeds.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.vallezo.fate.cviews.BaziInputView;

import almanac.BaziUtil;

import app.almanac.data.BirthRecord;

import pay.WxPayHelper;

import app.bazi.star.Logger;

import ui.text.html.HtmlParser;

import java.text.ParseException;

public class BaziJIeshaoActivity extends BaseActivity {
    /**
     * Created on the first tap of next after consent and kept for the life of the activity. It
     * stays null until then, and the refresh button checks for that.
     */
    public WxPayHelper payment;
    public BaziInputView inputView;
    public HtmlParser formatter = new HtmlParser();
    /**
     * Mirrors the consent checkbox. initViews re-reads it from the box, and every click on the box
     * updates it.
     */
    public boolean agreed = false;
    /**
     * Holds the entry point from the "from" intent extra. Only "tools" and "MingpanFragment"
     * change behaviour: both show the birth form, "tools" also requires the form to validate, and
     * "MingpanFragment" prefills it from cache.
     */
    public String source = "";

    public void initViews() {
        Data data = (Data) getApplicationContext();
        TextView synopsis = (TextView) findViewById(R.id.synopsis);
        // &#12288; is the ideographic space, used here to indent each paragraph by two full-width
        // characters.
        synopsis.setText(formatter.parse("&#12288;&#12288;<span style='font-weight:bold;'>传承正统八字精验秘术，依据民间金口命师的铁断口诀和推命法则。</span>通过复杂的程序逻辑计算来精准的还原术师亲算的解命顺序和精要，由此深入的剖析命主的命理基因和大运状况。<br>" +
                "&#12288;&#12288;星辰命理并不是简单地仅以五行个数、属相和十神论命，而是根据古法批命中极其繁复的生助抑克、合冲刑害来解读命运密码，其复杂度和精准度均能到达专业命师亲算的境界和水准。"));

        final CheckBox agreement = (CheckBox) findViewById(R.id.agreement);
        // initViews runs on every resume, so the field is reloaded from the box rather than
        // assumed to be false.
        agreed = agreement.isChecked();
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreed = agreement.isChecked();
            }
        });

        TextView agree = (TextView) findViewById(R.id.agree);
        TextView agreeSmall = (TextView) findViewById(R.id.agree_small);
        agreeSmall.setVisibility(View.GONE);
        // 获取屏幕分辨率
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // 小屏幕缩小字号
        if (metrics.widthPixels <= 640) {
            // setTextSize with one argument uses sp, so on screens 640 pixels wide or less both
            // labels drop to 12sp.
            agree.setTextSize(12);
            agreeSmall.setTextSize(12);
        }

        SpannableStringBuilder span = new SpannableStringBuilder();
        String orig = "已阅读并且同意“个人隐私协议”和“免责声明”";
        span.append(orig);

        // The offsets count characters of orig. The range 7 to 15 covers “个人隐私协议” with its quotes
        // (indexes 7 to 14). The range 16 to 22 below covers “免责声明”, ending at the string length
        // of 22. Rewording orig means recounting both ranges.
        span.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View view) {
                             Data data = (Data) getApplicationContext();
                             Intent intent = new Intent();
                             intent.setClass(BaziJIeshaoActivity.this, PrivacyActivity.class);
                             // The channel from the application object is appended as the c query
                             // parameter. The disclaimer link does the same and also passes
                             // agree_type.
                             intent.putExtra("url", "https://www.almanac.example/static/privacy_1.html?c=" + data.getChannel());
                             intent.putExtra("title", "个人隐私协议");
                             startActivity(intent);
                         }

                         @Override
                         public void updateDrawState(TextPaint ds) {
                             super.updateDrawState(ds);
                             ds.setFakeBoldText(true);
                             ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
                             ds.setUnderlineText(false);
                         }
                     }, 7, 15,
                0);

        span.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(View view) {
                             Data data = (Data) getApplicationContext();
                             Intent intent = new Intent();
                             intent.setClass(BaziJIeshaoActivity.this, PrivacyActivity.class);
                             intent.putExtra("url", "https://www.almanac.example/static/disclaimer_1.html?c=" + data.getChannel());
                             intent.putExtra("agree_type", "disclaimer");
                             intent.putExtra("title", "免责声明");
                             startActivity(intent);
                         }

                         @Override
                         public void updateDrawState(TextPaint ds) {
                             super.updateDrawState(ds);
                             ds.setFakeBoldText(true);
                             ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
                             ds.setUnderlineText(false);
                         }
                     }, 16, 22,
                0);

        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setText(span, TextView.BufferType.SPANNABLE);

        final ImageButton next = (ImageButton) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tools entry requires the form to validate. A ParseException is printed
                // and the click stops there.
                if (source.equals("tools")) {
                    try {
                        if (!inputView.submit()) {
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Name, birth time and the gender-based field each start from the saved settings.
                // Each is replaced, and written back to settings, only when the form value is
                // non-empty. save records whether any replacement happened.
                Data data = (Data) getApplicationContext();
                BirthRecord record = new BirthRecord();
                record.setName(data.getSettings().getUserName());
                boolean save = false;
                if (!inputView.getName().equals("")) {
                    record.setName(inputView.getName());
                    data.getSettings().setUserName(inputView.getName());
                    save = true;
                }
                record.setBirthTime((data.getSettings()).getBirthTime());
                if (!inputView.getBirth().equals("")) {
                    record.setBirthTime(inputView.getBirth());
                    data.getSettings().setBirthTime(inputView.getBirth());
                    save = true;
                }
                record.setCalendarTime(data.getSettings().getGender());
                if (!inputView.getGender().equals("")) {
                    record.setCalendarTime(inputView.getGender());
                    data.getSettings().setGender(inputView.getGender());
                    save = true;
                }
                record.setId(-1);
                // The record, with id -1, goes to insertIfAbsent only when the form supplied at
                // least one value, so a tap with an empty form stores nothing.
                if (save) {
                    inputView.insertIfAbsent(BaziJIeshaoActivity.this, record);
                }

                // Without consent, nothing happens beyond saving the form values; a toast asks the
                // user to read the agreements first.
                if (agreed) {
                    BaziUtil.trackEvent(BaziJIeshaoActivity.this, "click_xiangpianniu_in_bazixiangpiyindao", "");
                    // The helper and its callback are built once, and later taps reuse the
                    // existing instance. The callback re-enables next and hands the code to
                    // showOrderStatus.
                    if (payment == null) {
                        payment = new WxPayHelper(BaziJIeshaoActivity.this, "pay_bazi_xiangjie",
                                "八字详解", "29.8");
                        payment.setPayCallback(new WxPayHelper.PayCallback() {
                            @Override
                            public void onPayStatus(int errCode) {
                                Logger.logVerbose("支付状态", errCode + "");
                                next.setEnabled(true);

                                showOrderStatus(errCode);
                            }
                        });
                    }
                } else {
                    BaziUtil.showToast(BaziJIeshaoActivity.this, getResources().getString(R.string.please_read_first));
                }
            }
        });
        // inputView is assigned after the next listener is registered. This works because the
        // listener only reads it when tapped. The form starts hidden and is shown only for the two
        // sources checked below.
        inputView = (BaziInputView) findViewById(R.id.birth_inputer);
        inputView.setVisibility(View.GONE);
        inputView.fromPage = getLocalClassName();
        if (source.equals("tools") || source.equals("MingpanFragment")) {
            inputView.setVisibility(View.VISIBLE);
            if (source.equals("MingpanFragment")) {
                inputView.fillFormFromCache("paipan");
            }
        }
        // fillTexts runs last, after the shared views and listeners are in place.
        fillTexts();
    }

    /** The texts of an intro variant; its subclass fills them into its own layout. */
    public void fillTexts() {
    }

    /**
     * Hides the intro content, shows the full-size payment panel, and maps errCode to a message. A
     * value of 0 shows in-progress. 1 or 2 shows completed and opens BaziJiepanMoreActivity. Any
     * other value keeps the unpaid text, reveals refresh and feedback, and shows the error toast,
     * with -2 first showing the cancel toast. Example: errCode -1 gives the unpaid text, both
     * buttons and one toast.
     */
    public final void showOrderStatus(int errCode) {
        // 隐藏主内容
        NestedScrollView content = (NestedScrollView) findViewById(R.id.content_view);
        content.setVisibility(View.GONE);

        LinearLayout paypal = (LinearLayout) findViewById(R.id.payment_activity);
        paypal.setVisibility(View.VISIBLE);
        paypal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        TextView message = (TextView) findViewById(R.id.message);
        Button refresh = (Button) findViewById(R.id.refresh);
        Button feedback = (Button) findViewById(R.id.feedback);

        // Listeners are set again on each call. Refresh asks the existing helper to check the
        // order and prints any exception instead of letting it escape.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payment != null) {
                    try {
                        payment.checkOrderStatus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BaziJIeshaoActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        // Both buttons are hidden first, so a later call with 0, 1 or 2 does not keep them visible
        // from an earlier failure.
        refresh.setVisibility(View.GONE);
        feedback.setVisibility(View.GONE);

        String text = "订单未支付。<br>如果已支付请点击“刷新”，或点击“遇到问题”寻求帮助。";
        if (errCode == 0) {
            text = "订单支付中...";
        } else if (errCode == 1 || errCode == 2) {
            text = "已完成支付";
        } else {
            refresh.setVisibility(View.VISIBLE);
            feedback.setVisibility(View.VISIBLE);
        }
        message.setText(formatter.parse(text));

        if (errCode == 1 || errCode == 2) {
            Intent intent = new Intent();
            intent.setClass(BaziJIeshaoActivity.this, BaziJiepanMoreActivity.class);
            startActivity(intent);
        } else if (errCode != 0) {
            if (errCode == -2) {
                BaziUtil.showToast(this, getResources().getString(R.string.pay_status_cancel));
            }
            BaziUtil.showToast(this, getResources().getString(R.string.order_status_error));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazijieshao);

        LinearLayout paypal = (LinearLayout) findViewById(R.id.payment_activity);
        // The payment panel starts hidden; showOrderStatus reveals it.
        paypal.setVisibility(View.GONE);

        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        Intent intent = getIntent();
        // A missing extra leaves source at its previous value, initially empty, which takes the
        // default path with the form hidden.
        if (intent.getStringExtra("from") != null) {
            source = intent.getStringExtra("from");
        }

        Logger.logVerbose("from", source + "");
        // initViews runs before super.onResume on every resume, rebuilding texts and listeners
        // each time.
        initViews();

        super.onResume();
    }

    /** What the next button of an intro variant asks for before the page closes. */
    public String nextAction = "";

    public void finishCurrentAction() {
        finish();
    }
}
