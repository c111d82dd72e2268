/*
 * Shows the intro text for a paid reading, an optional birth-details form and a consent line with
 * two clickable document links, then drives payment through a helper whose status callback
 * replaces the page with a status panel. Each onResume reads the "from" extra into fromSource and
 * rebinds the views, so the form's visibility and the pay click's checks follow that value. The
 * pay click first saves the form's birth details into the app settings, and only then, if consent
 * was given, creates the payment helper when none exists. showPayStatus maps the reported status
 * to a message, buttons, toasts or a jump to the follow-up screen, and bindContent and initViews
 * run last so overrides can build on the bound views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import almanac.BaziUtil;

import app.almanac.data.BirthRecord;
import app.bazi.star.Logger;

import com.vallezo.fate.cviews.BaziInputView;

import ui.text.html.HtmlParser;

import pay.WxPayHelper;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Screen that introduces the paid Elrevan reading, collects birth details and agreement consent, and
 * then shows the order's payment state.
 */
public class ElrevanJieshaoActivity extends BaseActivity implements WxPayHelper.PayCallback{
    /**
     * Holds the launching intent, read again on each onResume.
     */
    public Intent intent;
    public HtmlParser htmlFormatter = new HtmlParser();
    public boolean agreementChecked = false;
    /**
     * Source taken from the "from" extra; it keeps its previous value, initially empty, when the
     * extra is absent, and it decides whether the form is shown and whether the pay click runs the
     * form's submit check.
     */
    public String fromSource = "";
    /**
     * Created on the first consented pay click and reused afterwards; while it is null the refresh
     * button does nothing.
     */
    public WxPayHelper payment;

    /**
     * Hides the scroll content and stretches the tissue panel to fill its parent, then picks a
     * message: 0 is pending, 1 or 2 is paid, and anything else is unpaid with the refresh and help
     * buttons. Example: status 2 shows the paid message and starts ElrevanJiepanMoreActivity,
     * while status -2 shows the unpaid message and two toasts, shichen_shibai then yuanshen_fail.
     */
    public final void showPayStatus(int payStatus){
        NestedScrollView scrollView = (NestedScrollView)this.findViewById(R.id.shichenyiji_scrollview);
        scrollView.setVisibility(View.GONE);
        LinearLayout tissue = (LinearLayout) findViewById(R.id.tissue);
        tissue.setVisibility(View.VISIBLE);
        tissue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView payresp = (TextView)this.findViewById(R.id.payresp);
        Button btnRefresh  = (Button) this.findViewById(R.id.btnRefresh);
        Button btnHelp  = (Button) this.findViewById(R.id.btnHelp);
        // Asks the helper to recheck the order; any exception is printed and swallowed, so the
        // panel stays as it is.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payment != null){
                    try{
                        payment.checkOrderStatus();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ElrevanJieshaoActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        // Both buttons are hidden first and only the unpaid branch shows them, so a later call
        // with a pending or paid status hides them again.
        btnRefresh.setVisibility(View.GONE);
        btnHelp.setVisibility(View.GONE);
        String str = "";
        switch(payStatus){
            case 0:
                str = "订单支付中...";
                break;
            case 1:
            case 2:
                str = "已完成支付";
                break;
            case -1:
            default:
                str = "订单未支付。<br>如果已支付请点击“刷新”，或点击“遇到问题”寻求帮助。";
                btnRefresh.setVisibility(View.VISIBLE);
                btnHelp.setVisibility(View.VISIBLE);
                break;
        }
        // The text goes through the HTML parser so the br tag in the unpaid message becomes a line
        // break.
        payresp.setText(htmlFormatter.parse(str));
        if (payStatus == 1 || payStatus == 2){
            Intent intent = new Intent();
            intent.setClass(this, ElrevanJiepanMoreActivity.class);
            startActivity(intent);
        }else if(payStatus != 0){
            if(payStatus == -2) {
                BaziUtil.showToast(this, getResources().getString(R.string.shichen_shibai));
            }
            BaziUtil.showToast(this, getResources().getString(R.string.yuanshen_fail));
        }
    }

    @Override
    public void onPayStatus(int payStatus){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout whose views bindViews and showPayStatus look up; the action bar is
        // hidden after that.
        setContentView(R.layout.ziweijieshao_activity);
        getSupportActionBar().hide();
    }
    /**
     * Birth-details form, assigned in bindViews and read by the pay click at click time.
     */
    public BaziInputView baziInputView;

    @Override
    public void onResume() {
        intent = getIntent();
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list = intent.getStringArrayListExtra("zhuxing_list");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list = intent.getStringArrayListExtra("fuxing_list");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list = intent.getStringArrayListExtra("xiaoxing_list");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_duigong = intent.getStringArrayListExtra("zhuxing_list_duigong");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_duigong = intent.getStringArrayListExtra("fuxing_list_duigong");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_duigong = intent.getStringArrayListExtra("xiaoxing_list_duigong");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_zuogong = intent.getStringArrayListExtra("zhuxing_list_zuogong");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_zuogong = intent.getStringArrayListExtra("fuxing_list_zuogong");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_zuogong = intent.getStringArrayListExtra("xiaoxing_list_zuogong");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_yougong = intent.getStringArrayListExtra("zhuxing_list_yougong");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_yougong = intent.getStringArrayListExtra("fuxing_list_yougong");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_yougong = intent.getStringArrayListExtra("xiaoxing_list_yougong");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_fumu = intent.getStringArrayListExtra("zhuxing_list_fumu");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_fumu = intent.getStringArrayListExtra("fuxing_list_fumu");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_fumu = intent.getStringArrayListExtra("xiaoxing_list_fumu");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_fude = intent.getStringArrayListExtra("zhuxing_list_fude");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_fude = intent.getStringArrayListExtra("fuxing_list_fude");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_fude = intent.getStringArrayListExtra("xiaoxing_list_fude");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_tianzhai = intent.getStringArrayListExtra("zhuxing_list_tianzhai");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_tianzhai = intent.getStringArrayListExtra("fuxing_list_tianzhai");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_tianzhai = intent.getStringArrayListExtra("xiaoxing_list_tianzhai");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_jiaoyou = intent.getStringArrayListExtra("zhuxing_list_jiaoyou");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_jiaoyou = intent.getStringArrayListExtra("fuxing_list_jiaoyou");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_jiaoyou = intent.getStringArrayListExtra("xiaoxing_list_jiaoyou");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_jie = intent.getStringArrayListExtra("zhuxing_list_jie");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_jie = intent.getStringArrayListExtra("fuxing_list_jie");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_jie = intent.getStringArrayListExtra("xiaoxing_list_jie");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_zinv = intent.getStringArrayListExtra("zhuxing_list_zinv");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_zinv = intent.getStringArrayListExtra("fuxing_list_zinv");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_zinv = intent.getStringArrayListExtra("xiaoxing_list_zinv");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_fuqi = intent.getStringArrayListExtra("zhuxing_list_fuqi");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_fuqi = intent.getStringArrayListExtra("fuxing_list_fuqi");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_fuqi = intent.getStringArrayListExtra("xiaoxing_list_fuqi");
        @SuppressWarnings("unused")
        ArrayList<String> zhuxing_list_xiongdi = intent.getStringArrayListExtra("zhuxing_list_xiongdi");
        @SuppressWarnings("unused")
        ArrayList<String> fuxing_list_xiongdi = intent.getStringArrayListExtra("fuxing_list_xiongdi");
        @SuppressWarnings("unused")
        ArrayList<String> xiaoxing_list_xiongdi = intent.getStringArrayListExtra("xiaoxing_list_xiongdi");
        // A missing extra leaves fromSource unchanged rather than resetting it to empty.
        if (intent.getStringExtra("from") != null){
            fromSource = intent.getStringExtra("from");
        }

        Logger.logVerbose("from", fromSource + "");

        // Views are bound before super.onResume, and because this runs on every resume, listeners
        // and spans are rebuilt each time the screen comes back.
        bindViews();
        super.onResume();
    }

    public final void bindViews(){
        TextView jieshao = (TextView)this.findViewById(R.id.jieshao);
        // The intro is HTML: each pair of numeric entities is an ideographic-space indent, and the
        // span makes the first sentence bold.
        jieshao.setText(htmlFormatter.parse("&#12288;&#12288;<span style='font-weight:bold;'>传承正统帝王紫微玄门秘术，完全按照实战金口紫微命师的推演方法复盘。</span>包含本宫分析，对宫影响，以及三方四正的吉煞星综述，全面客观地剖析命主的紫微命理基因。<br>&#12288;&#12288;吉亨易课并非简单的论述十四主星即止，而是解析紫微数十颗主辅星在不同宫位的精准释义，同时抓取、研判、解读宫位的会照辅星并加以复合推断，还原专业命理师亲算的复杂度和精准度。"));


        //判断协议选择
        CheckBox agreement = (CheckBox) this.findViewById(R.id.agreement);
        // The checkbox state is copied into a field on bind and on each click, and the pay click
        // reads only that field.
        agreementChecked = agreement.isChecked();
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementChecked = agreement.isChecked();
            }
        });


        //协议内容
        TextView agreementMsg = (TextView) this.findViewById(R.id.agreementmsg);
        TextView agreementMsg2 = (TextView) this.findViewById(R.id.agreementmsg2);
        // The second message view stays hidden; it only shares the small-screen text size below.
        agreementMsg2.setVisibility(View.GONE);

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Screens 640 pixels wide or narrower get size 12, which setTextSize with one argument
        // takes as scaled pixels.
        if(dm.widthPixels <= 640){
            agreementMsg.setTextSize(12);
            agreementMsg2.setTextSize(12);
        }
        SpannableStringBuilder agreement_str = new SpannableStringBuilder();
        agreement_str.append("已阅读并且同意“个人隐私协议”和“免责声明”");
        // Span indices count characters of the appended text: 7 to 15 covers the first quoted
        // title together with its two quote marks, the opening one at index 7 and the closing one
        // at 14. A tap opens PrivacyActivity on the privacy page, with the app channel appended as
        // the c query parameter.
        agreement_str.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                Data app = (Data)getApplicationContext();
                Intent intent = new Intent();
                intent.setClass(ElrevanJieshaoActivity.this, PrivacyActivity.class);
                intent.putExtra("url","https://www.almanac.example/static/privacy_1.html?c="+app.getChannel());
                intent.putExtra("title", "个人隐私协议");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(getResources().getColor(R.color.link));
                ds.setUnderlineText(false);
            }

        },7, 15,0);

        // 16 to 22 covers the second quoted title with its quote marks, leaving index 15, the
        // character between the two titles, plain; this link also passes agree_type set to
        // disclaimer.
        agreement_str.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                Data app = (Data)getApplicationContext();
                Intent intent = new Intent();
                intent.setClass(ElrevanJieshaoActivity.this, PrivacyActivity.class);
                intent.putExtra("url","https://www.almanac.example/static/disclaimer_1.html?c="+app.getChannel());
                intent.putExtra("agree_type", "disclaimer");
                intent.putExtra("title", "免责声明");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(getResources().getColor(R.color.link));
                ds.setUnderlineText(false);
            }

        },16, 22, 0);
        // LinkMovementMethod is what sends taps on the text to the spans' onClick methods; without
        // it the spans only change how the text is drawn.
        agreementMsg.setMovementMethod(LinkMovementMethod.getInstance());
        agreementMsg.setText(agreement_str, TextView.BufferType.SPANNABLE);



        //点击支付图标：保存命盘信息，同意协议后准备支付
        final ImageView btnKefu  = (ImageView) this.findViewById(R.id.btnPay);
        btnKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming from "tools", the form must pass submit() or the click stops here. A
                // ParseException is logged and also stops the click.
                if(fromSource.equals("tools")){
                    try {
                        if(!baziInputView.submit()){
                            return ;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return ;
                    }
                }
                // Builds a record from the stored settings and replaces each field with the form's
                // value when that value is non-empty; each replacement is also written to settings
                // and sets diff.
                Data app=(Data)getApplicationContext();
                BirthRecord curRecord = new BirthRecord();
                curRecord.setName(app.getSettings().getUserName());
                boolean diff = false;
                if(!baziInputView.getName().equals("")){
                    curRecord.setName(baziInputView.getName());
                    app.getSettings().setUserName(baziInputView.getName());
                    diff = true;
                }
                curRecord.setBirthTime(app.getSettings().getBirthTime());
                if(!baziInputView.getBirth().equals("")){
                    curRecord.setBirthTime(baziInputView.getBirth());
                    app.getSettings().setBirthTime(baziInputView.getBirth());
                    diff = true;
                }
                // Gender is kept in the record's calendarTime field, and the diff block reads it
                // back from there into the gender setting.
                curRecord.setCalendarTime(app.getSettings().getGender());
                if(!baziInputView.getGender().equals("")){
                    curRecord.setCalendarTime(baziInputView.getGender());
                    app.getSettings().setGender(baziInputView.getGender());
                    diff = true;
                }
                // The id is always -1 here. With diff set, all three fields are written back to
                // settings and the record goes to insertIfAbsent; when every form field is empty
                // nothing is saved.
                curRecord.setId(-1);
                if(diff){
                    app.getSettings().setUserName(curRecord.getName());
                    app.getSettings().setBirthTime(curRecord.getBirthTime());
                    app.getSettings().setGender(curRecord.getCalendarTime());
                    baziInputView.insertIfAbsent(ElrevanJieshaoActivity.this, curRecord);
                }

                // Consent is checked only after the birth details are saved, so a click without
                // consent still stores them and then shows the agreement toast.
                if (agreementChecked){

                    BaziUtil.trackEvent(ElrevanJieshaoActivity.this, "click_xiangpianniu_in_ziweixiangpiyindao", "");
                    // A helper is built only when none exists, so later clicks reuse the first one
                    // and its callback, which re-enables the pay icon and passes the status to
                    // showPayStatus.
                    if (payment == null){
                        payment = new WxPayHelper(ElrevanJieshaoActivity.this ,"pay_elrevan_xiangjie", "紫微十二宫详解", "29.8");
                        payment.setPayCallback(new WxPayHelper.PayCallback() {
                            @Override
                            public void onPayStatus(int status) {
                                btnKefu.setEnabled(true);
                                showPayStatus(status);
                            }
                        });
                    }

                }else{
                    Toast.makeText(ElrevanJieshaoActivity.this, ElrevanJieshaoActivity.this.getResources().getString(R.string.agreement),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The form is hidden by default and shown only for the tools and MingpanFragment sources;
        // MingpanFragment also fills it from the paipan cache.
        baziInputView = (BaziInputView) this.findViewById(R.id.birthinfo);
        baziInputView.setVisibility(View.GONE);
        // getLocalClassName gives the activity's class name relative to the app package.
        baziInputView.fromPage = this.getLocalClassName();
        if(fromSource.equals("tools") || fromSource.equals("MingpanFragment")){
            baziInputView.setVisibility(View.VISIBLE);
            if(fromSource.equals("MingpanFragment")){
                baziInputView.fillFormFromCache("paipan");
            }
        }
        // These hooks run after all the base views are bound.
        bindContent();
        initViews();
    }

    /** The texts of an intro variant (named either way across versions); its subclass fills its own layout. */
    public void bindContent() {
    }

    /**
     * Second hook, called right after bindContent; its body is empty here.
     */
    public void initViews() {
    }

}
