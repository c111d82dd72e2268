/*
 * Shows a fixed agreement text on a full-screen scrolling page and scrolls it to a spot chosen by
 * the caller. onCreate builds the views and posts a delayed scroll. onResume copies the
 * "agree_type" intent extra into agreeType, and scrollToAnchor reads that field when the delayed
 * task runs. The value "disclaimer" lands on the tv_zhuyishixian_2 section, and any other value
 * shows the top.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.bazi.star.Logger;

public class PrivacyActivity extends BaseActivity {
    /**
     * Looked up on the first call to scrollToAnchor, then reused.
     */
    public NestedScrollView scrollView;
    /**
     * Defaults to "privacy", so without an extra the page opens at the top.
     */
    public String agreeType = "privacy";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // The page supplies its own close button instead of the action bar.
        getSupportActionBar().hide();
        setupViews();
    }

    public final void setupViews() {
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setText(
                "　　尊敬的用户，在使用本程序提供的所有服务之前，请认真阅读此协议。\n" +
                        "　　我们提供的所有服务均依据此协议的规定，所以您必须完全同意以下的所有条款，才能享受到后续服务。您使用任何服务的任何行为都将视为对此协议的完全接受，并表明同意接受此协议各项条款的约束。本协议具有法律合同效力。\n" +
                        "　　以下为隐私协议的具体条款：\n" +
                        "　　用户在申请服务过程中，需要填写一些必要的个人信息，包括但不限于姓名、性别、出生日期、手机号码、电子邮箱、微信、微信头像、QQ号码、QQ头像等，请保证您所提供的这些个人信息的真实、准确、合法、有效并注意及时更新。若因填写的信息不完整或不准确，导致无法使用本服务或在使用过程中受到限制，或因用户提供的个人资料不真实或不准确，给用户自身造成任何性质的损失，均由用户自行承担。\n" +
                        "　　我们会运用必要的安全技术和完善的管理制度来保护用户的个人信息，以免遭受未经授权的访问、使用或披露。未经用户许可我们不会向第三方公开、透露用户的个人信息，但由于政府要求、法律政策、公共安全需要等原因除外。\n" +
                        "　　我们收到用户信息后，将遵循行业通用的标准来保护用户的个人信息。但是任何通过因特网发送的信息或电子版本的存储方式都无法确保100%的安全性。因此，我们会尽力使用商业上可接受的方式来保护用户的个人信息，但不对用户信息的安全性作任何担保。\n" +
                        "　　此外，您已知悉并同意：在现行法律法规允许的范围内，我们可能会将您非隐私的个人信息用于市场营销，使用方式包括但不限于：在程序平台中向您展示或提供广告和促销资料，向您通告或推荐服务或产品信息，使用电子邮件、短信、程序内信息等方式推送此类或其他根据您使用服务或产品的情况所认为您可能会感兴趣的信息。\n" +
                        "　　我们有权在必要时修改用户协议，此用户协议一旦发生变动，将会此协议页面更新，恕不另行通知。用户如不同意新的修改内容，须立即停止使用本协议约定的服务，否则视为用户完全同意并接受新的修改内容。根据客观情况及经营策略的变化，本程序有中断或停止服务的权利，用户对此表示理解并完全认同。\n" +
                        "　　我们保留对本协议的最终解释权。"
        );

        Button btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing simply ends the activity and returns no result.
                finish();
            }
        });

        // Scroll after layout so view positions are known
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread about 100 ms after setup, so it reads agreeType after
                // onResume has had a chance to set it from the intent.
                scrollToAnchor();
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        String strtmp = getIntent().getStringExtra("agree_type");
        // A missing extra keeps the current value instead of overwriting it with null.
        if (strtmp != null) {
            agreeType = strtmp;
        }
    }

    public final void scrollToAnchor() {
        if (scrollView == null) {
            scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        }
        // agreeType is never null here, because it starts as "privacy" and only takes non-null
        // extras.
        if (agreeType.equals("disclaimer")) {
            Logger.logVerbose("agree_type", agreeType + "aa");
            scrollView.fullScroll(View.FOCUS_DOWN);

            TextView tv1 = (TextView) findViewById(R.id.tv_zhuyishixian_2);
            Logger.logVerbose("weizhi", tv1.getTop() + "aaa");
            // getTop is measured from the TextView's parent, so this hits the section only when
            // that parent is the scroll view's content layout.
            scrollView.scrollTo(0, tv1.getTop());
        } else {
            Logger.logVerbose("agree_type", agreeType + "bb");
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }
}
