/*
 * Displays a fixed, annotated annual fortune reading split into topic sections, each with a title,
 * an overall text and usually a note. onCreate inflates the layout, hides the action bar and then
 * calls bindTextViews. bindTextViews looks up each view by id, passes each marked-up string
 * through the shared translator field and sets the result as that view's text. Some note views get
 * their text and are then set to GONE, so they never show. Nothing is read from the intent or the
 * saved state, so every launch and every recreation shows the same content.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ui.text.html.HtmlParser;

/**
 * Keeps no state besides the translator field, so when the activity is recreated, onCreate
 * rebuilds the whole page from the same literal strings. It relies on BaseActivity providing
 * getSupportActionBar, which onCreate calls.
 */
public class FanliElrevanLiunianActivity extends BaseActivity {
    /**
     * Created once per activity instance and reused for every string in bindTextViews. The strings
     * carry span and br markup, and render is the only step between each string and setText.
     */
    public HtmlParser translator = new HtmlParser();

    /**
     * Each id looked up here must exist in activity_fanli_elrevan_liunian. The zwl and zwly ids must
     * be TextViews and backBtn must be an ImageButton. A missing id fails with a
     * NullPointerException and a wrong widget type fails with a ClassCastException, both on the
     * first call. The content is fixed text with no input, so calling this again just sets the
     * same values again.
     */
    public final void bindTextViews() {
        ((TextView) findViewById(R.id.zwl01)).setText(translator.render("以下<span style='font-weight:bold;'>《紫微流年运势精辟》</span>是根据<span style='font-weight:bold;'>范美人</span>生辰推算的流年运势，以2018戊戌年来解析，供广大易友参看研习，鉴赏紫微流年格局。<br><span style='font-weight:bold;'> **注：黑字为命理推算原文，褐色字体为注释解析。</span>"));
        ((TextView) findViewById(R.id.zwlly_title)).setText(translator.render("诠释自身特质、命理基因和运势综述"));
        ((TextView) findViewById(R.id.zwlly_overall)).setText(translator.render("在此年多会出现重大的转折，或先破后立，或先立后破，往往会有意外的转折。会呈现一些较大的难题，容易节外生枝。事业、钱财、生活会受环境所影响而都容易有变动或反转，会有事业的更新、变化，或是结婚、生育等征兆。与六亲关系不太好或是六亲有不利的情况，人际关系也多难顺心。<br>自身会增加积极主动性，刚毅坚强，不畏艰苦。但关键时刻缺乏执行力和决断力，会导致受挫折。多是能借助平台或他人发挥自己的才干，能冲在前面身先士卒或担当重任。也比较适合做武职或创新技术性的事业，需稳定经营而会劳有所得。多是破立共存、充满变数的一年。"));
        ((TextView) findViewById(R.id.zwlly_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>范美人年初风生水起，参与作品热度高涨，前景一片美好。然而行至五月合同事件被C老师曝光，范美人身先士卒，率先向C老师发难，但在确凿证据面前很快败下阵来，并被税务部门关注，作品纷纷暂缓上映，即至十月，税案落实，被罚巨款，事业、声名、资产步入低谷。此正是应了先立后破的流年意象，姻缘也从定盟走向离散，人际纷争，人生起落，皆源于破军当值流年。"));
        ((TextView) findViewById(R.id.zwlly_2)).setText(translator.render("<span style='font-weight:bold;'>魁钺：</span>会有贵人的提携和帮助，得有不错的平台机会，好好把握有利于前途发展。"));
        ((TextView) findViewById(R.id.zwlly_2_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>年初有业界大佬扶持事业向上；合同事件发生后，有人调停，以致C老师放水，税案以罚代刑，尚不致最差结果，均源于魁钺贵人。"));
        ((TextView) findViewById(R.id.zwlly_3)).setText(translator.render("<span style='font-weight:bold;'>擎羊：</span>容易冲动妄为，会有意外事端，小心自身会受伤受损或有祸事。"));
        ((TextView) findViewById(R.id.zwlly_3_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>擎羊乃刑冲之星，更增加了破军的恶性和破坏力，导致范美人冲动之下身先士卒，硬刚C老师，以致自身躺枪招祸，遭受正面冲击，正是擎羊之力。"));
        ((TextView) findViewById(R.id.zwlly_4)).setText(translator.render("<span style='font-weight:bold;'>铃星：</span>做事勿极端激进，更添辛劳奔波，且容易有纷争麻烦。"));
        ((TextView) findViewById(R.id.zwlly_4_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>铃星也为冲动招祸之星，与破军擎羊同会，更主激进生事。"));
        ((TextView) findViewById(R.id.zwly_extra_title)).setText(translator.render("解析出外发展和境遇迁动情况"));
        ((TextView) findViewById(R.id.zwly_extra_1)).setText(translator.render("在此年利于外出，多会积极主动的参与社会活动，有进取心，善于表现，能获得人缘，能得到贵人的相助，增加做事顺利，也利于前途地位的提升。<br>一般迁动或出外发展较为有利，发展机会多，事业、经营能得进取，但也多是先经历波折坎坷，有过失败，仍坚持努力，而再获得成功。<br><span style='font-weight:bold;'>擎羊：</span>容易在外受打击压力，少有援助，也要小心有嫉怨纷争，而引发麻烦祸端。<br><span style='font-weight:bold;'>陀罗：</span>在外容易惹上是非纠纷，不得安宁，对发展经营会有不利。"));
        ((TextView) findViewById(R.id.zwly_extra_2)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>在此流年利于外出营谋，居家或原籍皆不利于发展。且有羊陀两大凶星挟持，明枪暗箭，祸事难免。"));
        ((TextView) findViewById(R.id.zwly_9h_shiye_title)).setText(translator.render("推论事业基因、职业方向以及发展势态与成就"));
        ((TextView) findViewById(R.id.zwly_9h_shiye_overall)).setText(translator.render("在此年事业心很强，善于人际交往和应酬，多能结交权贵，建立人脉圈，有助于自己事业的发展。<br>敢于冒险，所以喜欢做投机事业，但是多会有一定的风险。喜欢与人合作，但是容易半途而断，往往自己就能独当一面，从事的行业多会有特殊的发展模式。<br>做的事与美、艺术或带享受、娱乐色彩有关的会比较适宜。做事比较有毅力，不太轻易会放弃，所以努力拼搏，事业会有不错收获。<br><span style='font-weight:bold;'>化禄：</span>找到适合的事业平台，多能有所成就。工作性质一般受众面比较广，比较适宜从事对外业务或公关类职业。<br><span style='font-weight:bold;'>擎羊：</span>不要为了过于求取钱财利益而冒险，以免失策而损失，重则惹祸端。<br><span style='font-weight:bold;'>陀罗：</span>事业不稳定，常有反复和变动，发展成效慢，多是虚名少实。<br><span style='font-weight:bold;'>铃星：</span>做事具有开创性，但不可过于冲动犯险，以免惹祸。<br><span style='font-weight:bold;'>羊陀：</span>比较适宜从事商业，做和娱乐、装饰、消费品相关的经营。不管经营或是从政，切勿过于贪图利益而投机妄为，会容易遇是非纠纷。"));
        ((TextView) findViewById(R.id.zwly_9h_shiye_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>此年本身利于人脉和文艺事业的发展，这在年初有所体现，奈何难抵擎羊、陀罗、铃星三大凶星照会，冲击了良好局面，始吉转凶，事业波折、财利受损。"));
        ((TextView) findViewById(R.id.zwl_caibo_title)).setText(translator.render("论述财富意象、财源方向和经济状况"));
        ((TextView) findViewById(R.id.zwl_caibo_overall)).setText(translator.render("在此年自己会努力的开创事业和财富，所以不缺财源，有赚钱能力，遇到机遇容易能发达致富，也多掌有一定财权。<br>但比较喜欢投机冒险，且花钱浪费，所以钱财有很强的不稳定性，也很容易被自己破耗掉。得财后需妥善管理运用，方能稳定积聚。<br>有破尽重来的意象，前期不宜过度消耗自己，需保存实力，做好准备抓住机会。<br><span style='font-weight:bold;'>魁钺：</span>多有贵人相助和提点，有得财获利的机遇。<br><span style='font-weight:bold;'>昌曲：</span>多是才能生财，也多会有意外偏财。<br><span style='font-weight:bold;'>擎羊：</span>生财之路多竞争、阻碍，多会因钱财而起纷争。"));
        ((TextView) findViewById(R.id.zwl_caibo_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>七杀在财帛宫主破尽重来，虽有财权，主攻却难以稳定守成。上半年尚能得资源人脉助力，靠才艺攻坚得利，下半年则因纷争陷入不利，面临巨额罚款，正是破净重来的意象所致。"));
        ((TextView) findViewById(R.id.zwl_home_title)).setText(translator.render("推算房产置业、家宅居所的特点和宜忌"));
        ((TextView) findViewById(R.id.zwl_home_overall)).setText(translator.render("在此年需自置产业，有祖业也难守。往往可做产业相关事业，如房产经营投资。产业、住宅或工作环境也多是常有迁动和变化。<span style='font-weight:bold;'>化权：</span>有利于自己置业，家中的女人多是会比较的强势。<br><span style='font-weight:bold;'>禄存：</span>善于积蓄得财而自置产业，或有现有产业可得。<br><span style='font-weight:bold;'>地劫：</span>资产容易遭受损失或自身产业会有破耗，也需小心产业买卖不利。"));
        ((TextView) findViewById(R.id.zwl_home_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>七杀在财帛宫主破尽重来，虽有财权，主攻却难以稳定守成。上半年尚能得资源人脉助力，靠才艺攻坚得利，下半年则因纷争陷入不利，面临巨额罚款，正是破净重来的意象所致。"));
        // This hides the home note the same way as the health note. The text set above stays on
        // the view while it is hidden.
        findViewById(R.id.zwl_home_1).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.zwl_fukraku_title)).setText(translator.render("演化精神状态、思想境界和情绪来源"));
        ((TextView) findViewById(R.id.zwl_fukraku_overall)).setText(translator.render("在此年会为事业、财富而奔忙，多是有计划性，勤劳努力也会劳有所得，可享衣食无忧。多是先得物质生活再满足精神享受，以忙动为乐，也能有福可享。<br><span style='font-weight:bold;'>桃花：</span>喜欢风月场合，或比较风流多情，以作为精神方面的享受。<br><span style='font-weight:bold;'>陀罗：</span>多忧多虑，想的多，敏感多疑，容易劳心费力。<br><span style='font-weight:bold;'>铃星：</span>行事多主观又纠结，也容易冲动不理智，增添了身心劳累不安。"));
        ((TextView) findViewById(R.id.zwl_fukraku_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>上半年可以说是事业爱情都很如意，以忙动赚钱为乐，也同时享受富足的物质生活。但出事后，自己解决问题时比较冲动，导致最终事业钱财受到重创，情绪也受很大影响，下半年又复出困难，造成身心疲劳。"));
        ((TextView) findViewById(R.id.zwl_jiankang_title)).setText(translator.render("论断病理意象、关注部位和防范建议"));
        ((TextView) findViewById(R.id.zwl_jiankang_overall)).setText(translator.render("在此年需注意脾胃、鼻子方面，多发的病症有干胃不和、胃痛、反胃打嗝、鼻炎等，也容易有湿气、便秘、失眠疲劳等症状。女性则多是乳腺炎或妇科神经痛。<br>一般灾病较轻，多能逢凶有救，但也需注意和提前预防，以免有不良的发展。<br><span style='font-weight:bold;'>化禄：</span>少病灾，会有一些鼻子和肠胃上的小疾或腰酸背痛等不适症状，并无大碍。<br><span style='font-weight:bold;'>火星：</span>女性容易患有乳腺炎，要多加注意，否则会有加重恶化的发展趋势。"));
        // Stored in a local so one lookup serves both setText and setVisibility. Its text is the
        // same string as the mental-state note above, and it is assigned even though the view is
        // hidden two lines later.
        TextView jiankangNote = (TextView) findViewById(R.id.zwl_jiankang_1);
        // The text is set before hiding, so showing the view again later would display this string
        // without another render call.
        jiankangNote.setText(translator.render("<span style='font-weight:bold;'>*注释：</span>上半年可以说是事业爱情都很如意，以忙动赚钱为乐，也同时享受富足的物质生活。但出事后，自己解决问题时比较冲动，导致最终事业钱财受到重创，情绪也受很大影响，下半年又复出困难，造成身心疲劳。"));
        // GONE takes the view out of the layout, so the parents section below closes the gap.
        // INVISIBLE would leave an empty block of the note's height.
        jiankangNote.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.zwl_laoshang_title)).setText(translator.render("解读父母状况、缘分以及与长上的关系"));
        ((TextView) findViewById(R.id.zwl_laoshang_overall)).setText(translator.render("在此年父母心态比较好，多乐观，会喜欢潮流，好玩也懂得享受，多有福气。<br>父母对子女会比较关爱，家庭氛围好，自己与父母相处融洽。<br><span style='font-weight:bold;'>辅弼：</span>能得父母的庇护，父母能给自己创造好的条件或多有助力。<br><span style='font-weight:bold;'>空劫：</span>多是不利父母和家庭，自己和父母缘分薄，关系疏远或分离。"));
        // Follows the same set-then-hide pattern as the health note. The text is identical to the
        // health note's string.
        TextView laoshangNote = (TextView) findViewById(R.id.zwl_laoshang_1);
        // Rendered and stored on the view even though it is never shown while the visibility stays
        // GONE.
        laoshangNote.setText(translator.render("<span style='font-weight:bold;'>*注释：</span>上半年可以说是事业爱情都很如意，以忙动赚钱为乐，也同时享受富足的物质生活。但出事后，自己解决问题时比较冲动，导致最终事业钱财受到重创，情绪也受很大影响，下半年又复出困难，造成身心疲劳。"));
        // Hidden like the health and home notes, so the parents section shows only its title and
        // overall text.
        laoshangNote.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.zwl_aiqing_title)).setText(translator.render("剖析先天缘分、配偶特质以及婚恋状况"));
        ((TextView) findViewById(R.id.zwl_aiqing_overall)).setText(translator.render("在此年婚恋不美，容易与已婚者相恋。配偶多是长相秀美，但容易生外情，或是比较重视事业，而彼此感情淡薄疏离。<br>配偶个性要强或有时容易冲动，夫妻之间会起争执冲突，互相不能理解体谅，会影响婚姻的稳定。不论男女，丈夫适宜比妻子年长更利于和睦。<br><span style='font-weight:bold;'>昌曲：</span>配偶多有才能，但两人感情比较平淡或容易有感情纠纷，甚至疏离。"));
        ((TextView) findViewById(R.id.zwl_aiqing_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>本已到了谈婚论嫁的的地步，但节外生枝，税案之后逐渐趋于冷淡和疏离，最终在2019年离散。"));
        ((TextView) findViewById(R.id.zwl_zinv_title)).setText(translator.render("阐述子女以及晚辈的关系、缘分和状况"));
        ((TextView) findViewById(R.id.zwl_zinv_overall)).setText(translator.render("在此年子女有不利之事，容易遇挫折不顺，成事比较艰难。<br><span style='font-weight:bold;'>对宫：</span>在此年有子女缘，自己也容易认干儿女。子女多是比较聪慧乐观，能积极进取，努力往往会有所成。<br><span style='font-weight:bold;'>化权：</span>一般与女儿有缘，子女多是会有些柔弱。"));
        // Follows the same pattern again. The text matches the note set on the love section's
        // zwl_aiqing_1 view, not a children-specific note.
        TextView zinvNote = (TextView) findViewById(R.id.zwl_zinv_1);
        // The same string is rendered a second time here rather than reused. render is called once
        // per setText throughout this method.
        zinvNote.setText(translator.render("<span style='font-weight:bold;'>*注释：</span>本已到了谈婚论嫁的的地步，但节外生枝，税案之后逐渐趋于冷淡和疏离，最终在2019年离散。"));
        // After this line, three notes are hidden in code: home, health and parents, plus this
        // children note. Every other note view keeps the visibility its layout gives it.
        zinvNote.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.zwl_xiongdi_title)).setText(translator.render("推断兄弟姐妹以及合作伙伴愿自己的缘分、状况和关系"));
        ((TextView) findViewById(R.id.zwl_xiongdi_overall)).setText(translator.render("在此年兄弟姐妹中有经济富裕的，但有些自私吝啬，很注重自己的利益，所以对自己也并无助益。<br><span style='font-weight:bold;'>对宫：</span>在此年身边的朋友大多是一起吃喝玩乐的朋友，不太适宜一起合作做事。<br>与兄弟姐妹之间关系不太和睦或平时比较疏远。兄弟姐妹多有机智者，但对自己无助益。<br><span style='font-weight:bold;'>化忌：</span>兄弟姐妹或合作伙伴在行事方面容易使手段、用权谋。自己与兄弟容易有不和或感情淡薄疏离，甚至受到牵累而不利。"));
        ((TextView) findViewById(R.id.zwl_xiongdi_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>范美人自家兄弟当年发展较为顺心，崭露头角；但范美人自身本在C老师的针对范畴之外，因受伙伴牵连而躺枪，实属受伙伴拖累而招致不利。"));
        ((TextView) findViewById(R.id.zwl_pengyou_title)).setText(translator.render("描述外界朋友以及下属的状况和关系"));
        ((TextView) findViewById(R.id.zwl_pengyou_overall)).setText(translator.render("在此年会结交各方面、各阶层的朋友，交友比较广泛。<br>朋友、下属多聪慧、有谋略，但内心计量多，常会口是心非。与自己会有误会不解，彼此关系多不持久，且容易逐渐恶化，甚至受到牵连不利。<br>所以不管与朋友还是下属交往，都不宜过于亲近，以免日后有麻烦。<br><span style='font-weight:bold;'>化忌：</span>朋友、下属善用心机，不太可靠，容易生异心，彼此之间会有是非纠纷。<br><span style='font-weight:bold;'>辅弼：</span>结交的朋友和自己的下属都会比较多，且有助力，有利于自己。<br><span style='font-weight:bold;'>空劫：</span>朋友、下属对自己无利，且自己会容易受到朋友、下属的拖累或影响，而造成比较大的损失。"));
        ((TextView) findViewById(R.id.zwl_pengyou_1)).setText(translator.render("<span style='font-weight:bold;'>*注释：</span>范美人本在C老师的针对范畴之外，但因牵连而躺枪，实属受朋友拖累而招致损失。"));
        ((ImageButton) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            // The anonymous listener holds a reference to this activity, so it lives exactly as
            // long as the button does.
            @Override
            public void onClick(View v) {
                // Ends this activity, so the user returns to whatever screen started it. No result
                // is set before finishing.
                finish();
            }
        });
    }

    /**
     * Every step runs on each creation, including after a configuration change. savedInstanceState
     * is only forwarded to super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first. Android requires the superclass onCreate to be called, or the activity
        // fails with a SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Has to come before bindTextViews. Until the layout is inflated, findViewById returns
        // null, and the first cast-and-set there would throw a NullPointerException.
        setContentView(R.layout.activity_fanli_elrevan_liunian);
        // The theme must supply a support action bar, because the result is dereferenced with no
        // null check. Hiding it leaves the layout's own back button as the way out.
        getSupportActionBar().hide();
        // Called once, after the content view exists. Calling it again would only set the same
        // text and attach a new click listener.
        bindTextViews();
    }
}
