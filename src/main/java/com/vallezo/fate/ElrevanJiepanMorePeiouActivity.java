/*
 * Shows the shared detail layout as a spouse view. setupViews keeps only the tianxiang section and
 * rewrites its title and three text fields. It then hides the other eleven sections and the score
 * subtitle, and puts formatted HTML into the tip text. onCreate inflates the same layout the
 * sibling detail activities use.
 */
package com.vallezo.fate;

import ui.text.html.HtmlParser;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallezo.fate.cviews.SubTitleView;
import com.vallezo.fate.cviews.elrevanGongXiangjieView;

public class ElrevanJiepanMorePeiouActivity extends ElrevanJiepanMoreActivity {

    @Override
    public void setupViews() {

        // super.setupViews() is not called, so only the steps below run for this hook. The kept
        // section is retitled through its labelTitle, contentText, extraText and detailText
        // members, accessed directly.
        elrevanGongXiangjieView tianxiangView = (elrevanGongXiangjieView) findViewById(R.id.tianxiang);
        tianxiangView.labelTitle.setLabel("配偶意象");
        tianxiangView.contentText.setText("以下为配偶座星，描绘配偶的天分特质、命理基因及运势综述。");
        tianxiangView.extraText.setText("配偶宫为辅星，受对宫主星影响较大，需要参照对宫的释义。一般本宫辅星多体现本质和前期，而对宫主星则体现表象和后期。");
        tianxiangView.detailText.setText("以下是配偶宫周围会照的辅星（小星星），以及对其命理产生的作用和影响。");
        // These eleven sections are hidden by id without a cast, since setVisibility is declared
        // on View.
        findViewById(R.id.xuanyi).setVisibility(View.GONE);
        findViewById(R.id.fu_yi).setVisibility(View.GONE);
        findViewById(R.id.fu_qian).setVisibility(View.GONE);
        findViewById(R.id.benshen).setVisibility(View.GONE);
        findViewById(R.id.guanyin).setVisibility(View.GONE);
        findViewById(R.id.pajun).setVisibility(View.GONE);
        findViewById(R.id.pachuan).setVisibility(View.GONE);
        findViewById(R.id.tianyue).setVisibility(View.GONE);
        findViewById(R.id.tiankong).setVisibility(View.GONE);
        findViewById(R.id.fengjie).setVisibility(View.GONE);
        findViewById(R.id.huapo).setVisibility(View.GONE);

        // The span and br tags only take effect through the HtmlParser step below. The result goes
        // into txt_tip_info, which stays visible here because this class never hides it.
        String str_tiao = "以上命理推论基于对命主配偶宫位的推算，是紫微推断配偶意象的重要依据，代表所处感情经历里面<span style='font-weight:bold;'>比较主要的意象</span>。而自身的缘分推断、婚恋情况和婚姻状态，则需以命主自身角度去解读命盘，在紫微十二宫的复合结论中详细描述。<br><br><span style='font-weight:bold;'>如需了解综合的命理信息，请关注如下命理测算项目：</span>";
        TextView infoAndiView = (TextView) findViewById(R.id.txt_tip_info);
        infoAndiView.setText(new HtmlParser().fromHtml(str_tiao));

        ((SubTitleView) findViewById(R.id.info_score)).setVisibility(View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elrevan_jiepan_more);

    }
}
