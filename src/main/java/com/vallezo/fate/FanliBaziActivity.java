/*
 * Shows a fixed, read-only fortune report screen. onCreate inflates activity_fanli_bazi, hides the
 * action bar, fills the text views through showFortuneTexts and makes back_btn close the screen.
 * Every passage is a hard-coded Chinese string with inline bold spans and <br> tags. The shared
 * formatter field converts each string before it is set on its TextView. Nothing is computed from
 * input or saved state; the only ordering need is that the layout is set before any view is looked
 * up.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ui.text.html.HtmlParser;

/**
 * Holds no state of its own beyond the formatter, so when the activity is recreated, onCreate runs
 * again and rebuilds every text from the literals.
 */
public class FanliBaziActivity extends BaseActivity {
    /**
     * One parser instance, created with the activity, serves every fromHtml call in
     * showFortuneTexts. A change to how markup is converted here therefore changes all passages at
     * once.
     */
    public HtmlParser formatter = new HtmlParser();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must stay first in onCreate, because Android requires the superclass onCreate to be
        // called and throws if it is skipped.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds back_btn and every txt_ id used below. findViewById
        // returns null before this, so moving showFortuneTexts or the button lookup above this
        // line would fail with a NullPointerException on the first setText or setOnClickListener.
        setContentView(R.layout.activity_fanli_bazi);

        // The action bar is hidden, which leaves back_btn, wired below, as the screen's own way
        // out.
        getSupportActionBar().hide();
        // Fills all passages synchronously inside onCreate, before the activity is first shown, so
        // the screen never appears with blank text. It touches only text views, so its order
        // relative to the button wiring does not matter.
        showFortuneTexts();

        // The generic findViewById result is cast to ImageButton on assignment, so if back_btn in
        // the layout is another view class, this line throws ClassCastException.
        ImageButton backBtn = findViewById(R.id.back_btn);
        // The anonymous listener captures this activity implicitly, which is how the finish() call
        // inside onClick reaches it.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity, so the user goes back to the screen that started it; no
                // result is set and nothing is saved.
                finish();
            }
        });
    }

    /**
     * Each block looks up one TextView by id and sets it to the formatter's conversion of a
     * literal markup string. The comment above each block echoes that literal, so edit both
     * together. Blocks are independent, and dropping or reordering one affects no other. Most
     * readings are followed by a note view whose text starts with the bold *注释 label. From txt_37
     * through txt_68, the odd id holds the reading and the next even id holds its note. Calling
     * the method again simply reconverts and resets the same strings.
     */
    public final void showFortuneTexts() {
        // Text: 以下<span style='font-weight:bold;'>《超全八字精批》</span>是软件根据<span style='font-weight:bold;'>郭老师</span>生辰八字推算出的他的命理基因和一生运势批断，供广大易友参看研习，赏析优秀八字格局。<br><span style='font-weight:bold;'> *注：黑字为命理推算原文，褐色字体为注释解析。</span>
        TextView txt_1 = this.findViewById(R.id.txt_1);
        // Introductory passage; its <br> puts the bold note about text colours on its own line. No
        // colour style is set in any string in this method.
        txt_1.setText(formatter.fromHtml("以下<span style='font-weight:bold;'>《超全八字精批》</span>是软件根据<span style='font-weight:bold;'>郭老师</span>生辰八字推算出的他的命理基因和一生运势批断，供广大易友参看研习，赏析优秀八字格局。<br><span style='font-weight:bold;'> *注：黑字为命理推算原文，褐色字体为注释解析。</span>"));

        // Text: <span style='font-weight:bold;'>正印格：</span>有能力天赋，逢官、杀、财、才、食、伤运可进取获益；见生助大运为忌，易生懈怠，或受环境人脉制约，少作为事业难成。（运势详解参照下方大运批命）
        TextView txt_2 = this.findViewById(R.id.txt_2);
        // First reading; like every passage here, its label is a span with font-weight:bold and
        // the rest is plain text.
        txt_2.setText(formatter.fromHtml("<span style='font-weight:bold;'>正印格：</span>有能力天赋，逢官、杀、财、才、食、伤运可进取获益；见生助大运为忌，易生懈怠，或受环境人脉制约，少作为事业难成。（运势详解参照下方大运批命）"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师25岁之前皆为生助大运，所以多受制约，难有建树；之后进入食、伤、才、财、杀、官大运，人生逆转，渐入佳境。
        TextView txt_3 = this.findViewById(R.id.txt_3);
        // Note for txt_2. In this opening run, readings sit on even ids (txt_2, txt_4, txt_6) and
        // each note sits on the next odd id.
        txt_3.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师25岁之前皆为生助大运，所以多受制约，难有建树；之后进入食、伤、才、财、杀、官大运，人生逆转，渐入佳境。"));

        // Text: <span style='font-weight:bold;'>外在性格：</span>自尊心很强，心有大志、崇尚自由，能积极地进取，自信果敢，一往无前。自身刚健主观，内心不容置疑，喜欢以权威压制、言语说服别人。做事坚持己见，甚至固执刻板，缺乏圆润成熟的沟通方式，容易与人口舌辩论。为人直爽，坦诚不喜手段，争强好胜，常会因此破坏气氛、得罪人。急功近利，合作伙伴、六亲、配偶容易发生口舌是非、利益争妒，宜多调整自己为人处世的状态，以及识人的技巧。其实本质热情、乐于助人，真诚义气，能得到非利益朋友的喜爱和拥戴。
        TextView txt_4 = this.findViewById(R.id.txt_4);
        txt_4.setText(formatter.fromHtml("<span style='font-weight:bold;'>外在性格：</span>自尊心很强，心有大志、崇尚自由，能积极地进取，自信果敢，一往无前。自身刚健主观，内心不容置疑，喜欢以权威压制、言语说服别人。做事坚持己见，甚至固执刻板，缺乏圆润成熟的沟通方式，容易与人口舌辩论。为人直爽，坦诚不喜手段，争强好胜，常会因此破坏气氛、得罪人。急功近利，合作伙伴、六亲、配偶容易发生口舌是非、利益争妒，宜多调整自己为人处世的状态，以及识人的技巧。其实本质热情、乐于助人，真诚义气，能得到非利益朋友的喜爱和拥戴。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师生平多与人口舌是非，与其与生带来的八字性格基因是分不开的。
        TextView txt_5 = this.findViewById(R.id.txt_5);
        txt_5.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师生平多与人口舌是非，与其与生带来的八字性格基因是分不开的。"));

        // Text: <span style='font-weight:bold;'>内在性格：</span>内心秉承踏实肯干才有收获的理念，不企图天降横财的投机。听觉系的人群，所以关注语言的表达。有未雨绸缪的警戒之心，因此对钱财除了投入，花费持保守的态度。认为家是最重要的港湾，哪怕在外纵欲，也愿意尽心守护家庭。心里有谱，知道轻重先后，不喜繁文缛节、虚头巴脑，愿意承担责任，谨守承诺。
        TextView txt_6 = this.findViewById(R.id.txt_6);
        // Like txt_4, a single-section reading with no <br>; its note goes to txt_7.
        txt_6.setText(formatter.fromHtml("<span style='font-weight:bold;'>内在性格：</span>内心秉承踏实肯干才有收获的理念，不企图天降横财的投机。听觉系的人群，所以关注语言的表达。有未雨绸缪的警戒之心，因此对钱财除了投入，花费持保守的态度。认为家是最重要的港湾，哪怕在外纵欲，也愿意尽心守护家庭。心里有谱，知道轻重先后，不喜繁文缛节、虚头巴脑，愿意承担责任，谨守承诺。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师重视家庭和子女教育，稳步经营事业，这是他的内在基因决定的。
        TextView txt_7 = this.findViewById(R.id.txt_7);
        txt_7.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师重视家庭和子女教育，稳步经营事业，这是他的内在基因决定的。"));

        // Text: <span style='font-weight:bold;'>性格细节：</span>大仁大义有肚量，心里有数，说话随和，得人信任。性格刚强自律、正直乐观，有组织能力。交朋友贫贱一视同仁，有错不等人说自己就检讨。
        TextView txt_8 = this.findViewById(R.id.txt_8);
        // txt_8 is a reading with no note view after it; the next block starts a new pair at
        // txt_9.
        txt_8.setText(formatter.fromHtml("<span style='font-weight:bold;'>性格细节：</span>大仁大义有肚量，心里有数，说话随和，得人信任。性格刚强自律、正直乐观，有组织能力。交朋友贫贱一视同仁，有错不等人说自己就检讨。"));

        // Text: <span style='font-weight:bold;'>青年时期：</span>利于财务管理、投资运营、文化投资类的事业意象，如：1、文化（思想、智慧、艺术）方面的投资、经营、管理、服务或传承；2、投资、财务、经营顾问，多带有文件或契约的意象。
        TextView txt_9 = this.findViewById(R.id.txt_9);
        // From here until txt_12 the pairing flips: the reading sits on the odd id and its note on
        // the next even id.
        txt_9.setText(formatter.fromHtml("<span style='font-weight:bold;'>青年时期：</span>利于财务管理、投资运营、文化投资类的事业意象，如：1、文化（思想、智慧、艺术）方面的投资、经营、管理、服务或传承；2、投资、财务、经营顾问，多带有文件或契约的意象。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>青年时期的郭老师就投身文化产业，招收门徒、创立社团，投资经营。这是他八字造就的职业取向。
        TextView txt_10 = this.findViewById(R.id.txt_10);
        txt_10.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>青年时期的郭老师就投身文化产业，招收门徒、创立社团，投资经营。这是他八字造就的职业取向。"));

        // Text: <span style='font-weight:bold;'>壮年以后：</span>利于合作或团队共谋事业的意象，多带有文化或口利性质，如：1、口利行业（如医药饮食、咨询代理、演员表演、讲师、销售等）和文化输出；2、拯救、帮助性质，民政、民生管理，基层工作。
        TextView txt_11 = this.findViewById(R.id.txt_11);
        txt_11.setText(formatter.fromHtml("<span style='font-weight:bold;'>壮年以后：</span>利于合作或团队共谋事业的意象，多带有文化或口利性质，如：1、口利行业（如医药饮食、咨询代理、演员表演、讲师、销售等）和文化输出；2、拯救、帮助性质，民政、民生管理，基层工作。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>壮年之后，郭老师的事业逐步扩大，把口利事业做到顶峰，并依托师徒、社团的团队经营越做越大，成为行业的翘楚。并积极从事慈善，关怀大众民生。
        TextView txt_12 = this.findViewById(R.id.txt_12);
        txt_12.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>壮年之后，郭老师的事业逐步扩大，把口利事业做到顶峰，并依托师徒、社团的团队经营越做越大，成为行业的翘楚。并积极从事慈善，关怀大众民生。"));

        // Text: <span style='font-weight:bold;'>二等财富基因：</span>有智慧、才艺、文化、文件、异路偏业获利的基因。<br><span style='font-weight:bold;'>触发时段：</span>26岁-35岁,36岁-45岁.46岁-55岁,56岁-65岁
        TextView txt_28 = this.findViewById(R.id.txt_28);
        // Two bold sections joined by <br>: the wealth reading, then the list of age spans in
        // which it applies. The spans are part of the literal, not computed from any birth data.
        txt_28.setText(formatter.fromHtml("<span style='font-weight:bold;'>二等财富基因：</span>有智慧、才艺、文化、文件、异路偏业获利的基因。<br><span style='font-weight:bold;'>触发时段：</span>26岁-35岁,36岁-45岁.46岁-55岁,56岁-65岁"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师的财富基因多源于异路偏门（艺术、技术、头脑、偏业）获利，其触发大运软件给出了明确的时段。他不擅长实业实体性质的产业，这在他经营的其他领域状况一般可以看出。
        TextView txt_29 = this.findViewById(R.id.txt_29);
        txt_29.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师的财富基因多源于异路偏门（艺术、技术、头脑、偏业）获利，其触发大运软件给出了明确的时段。他不擅长实业实体性质的产业，这在他经营的其他领域状况一般可以看出。"));

        // Text: <span style='font-weight:bold;'>夫妻宫：</span>主观自尊，事必躬亲，坚持己见，情感沟通能力弱，又不肯妥协，所以六亲配偶关系易有摩擦刑克，不适合早婚。与同学、同事、同伴结成伴侣的机会大，婚恋易有争妒是非，婚后缺乏温柔以待的情感交互，不浪漫又自我、要强，彼此之间口舌是非难免。婚姻有不稳定因素，易生波折争妒，晚婚、再婚能减免。
        TextView txt_31 = this.findViewById(R.id.txt_31);
        // txt_31 and txt_33 are readings, and each is followed by its note on the next id (txt_32
        // and txt_34).
        txt_31.setText(formatter.fromHtml("<span style='font-weight:bold;'>夫妻宫：</span>主观自尊，事必躬亲，坚持己见，情感沟通能力弱，又不肯妥协，所以六亲配偶关系易有摩擦刑克，不适合早婚。与同学、同事、同伴结成伴侣的机会大，婚恋易有争妒是非，婚后缺乏温柔以待的情感交互，不浪漫又自我、要强，彼此之间口舌是非难免。婚姻有不稳定因素，易生波折争妒，晚婚、再婚能减免。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师首任妻子为同学，再婚妻子为同事；一婚不稳定，二婚美满，全系天命。
        TextView txt_32 = this.findViewById(R.id.txt_32);
        txt_32.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师首任妻子为同学，再婚妻子为同事；一婚不稳定，二婚美满，全系天命。"));

        // Text: <span style='font-weight:bold;'>婚恋关系：</span>配偶要强好胜、口舌强势，有管制自己的倾向，多会掌管家庭财权或花费自己财物较多。自身顾家，有责任心，也多能依从配偶的意见。婚姻易有变故，或有不稳定因素，早婚不利。
        TextView txt_33 = this.findViewById(R.id.txt_33);
        txt_33.setText(formatter.fromHtml("<span style='font-weight:bold;'>婚恋关系：</span>配偶要强好胜、口舌强势，有管制自己的倾向，多会掌管家庭财权或花费自己财物较多。自身顾家，有责任心，也多能依从配偶的意见。婚姻易有变故，或有不稳定因素，早婚不利。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师财政大权归于爱妻，重视家庭，尊重配偶，也是命理注定的基因。
        TextView txt_34 = this.findViewById(R.id.txt_34);
        txt_34.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师财政大权归于爱妻，重视家庭，尊重配偶，也是命理注定的基因。"));

        // Text: <span style='font-weight:bold;'>命元病理：</span>神经衰弱、失眠，伴有头晕、头痛。头脸、面上或头皮易有疤痕。<br><span style='font-weight:bold;'>五行病理：</span>脾胃不和，肠胃不利，多在消化系统上出现不适和疾病隐患；易有心悸、心律不齐、心肌梗塞的症状，不利于血液、心脉方面的健康。<br><span style='font-weight:bold;'>十神病理：</span>身体较好，唯需注意饮食无度、营养过剩、消化不良，内脏脂肪度过高。皮肤毛发有困扰。身体皮实少病，但须防劳累引起的病发症。
        TextView txt_35 = this.findViewById(R.id.txt_35);
        // Three bold-labelled sections in one view, separated by two <br> tags, all held by a
        // single TextView.
        txt_35.setText(formatter.fromHtml("<span style='font-weight:bold;'>命元病理：</span>神经衰弱、失眠，伴有头晕、头痛。头脸、面上或头皮易有疤痕。<br><span style='font-weight:bold;'>五行病理：</span>脾胃不和，肠胃不利，多在消化系统上出现不适和疾病隐患；易有心悸、心律不齐、心肌梗塞的症状，不利于血液、心脉方面的健康。<br><span style='font-weight:bold;'>十神病理：</span>身体较好，唯需注意饮食无度、营养过剩、消化不良，内脏脂肪度过高。皮肤毛发有困扰。身体皮实少病，但须防劳累引起的病发症。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师财政大权归于爱妻，重视家庭，尊重配偶，也是命理注定的基因。
        TextView txt_35_1 = this.findViewById(R.id.txt_35_1);
        // The string assigned here is identical to the one set on txt_34.
        txt_35_1.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师财政大权归于爱妻，重视家庭，尊重配偶，也是命理注定的基因。"));
        // GONE hides the view and removes its space from the layout, so the text set just above is
        // never seen, although the setText still runs each time. Removing this call, or setting
        // VISIBLE, would show it.
        txt_35_1.setVisibility(View.GONE);

        // Text: <span style='font-weight:bold;'>印强旺：</span>内心趋向消极不争或疏于功利，容易因为自身心态或资源人际的制约而造成不利的情况。逢财才、官杀、食伤大运方可为功利驱动而有成。
        TextView txt_37 = this.findViewById(R.id.txt_37);
        // From here on, each reading has an odd id and its note the following even id, through
        // txt_68.
        txt_37.setText(formatter.fromHtml("<span style='font-weight:bold;'>印强旺：</span>内心趋向消极不争或疏于功利，容易因为自身心态或资源人际的制约而造成不利的情况。逢财才、官杀、食伤大运方可为功利驱动而有成。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>年少生助大运备受制约，实业难进，状况进入食神大运方才好转。
        TextView txt_38 = this.findViewById(R.id.txt_38);
        txt_38.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>年少生助大运备受制约，实业难进，状况进入食神大运方才好转。"));

        // Text: <span style='font-weight:bold;'>比强旺：</span>不利合作，特别是平辈兄弟之间的合财之事，容易是非参商，甚至破耗散财。情感之路易有争夺、是非之事，婚恋多难顺利。
        TextView txt_39 = this.findViewById(R.id.txt_39);
        txt_39.setText(formatter.fromHtml("<span style='font-weight:bold;'>比强旺：</span>不利合作，特别是平辈兄弟之间的合财之事，容易是非参商，甚至破耗散财。情感之路易有争夺、是非之事，婚恋多难顺利。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师与同辈、同行、晚辈关系激烈，因分配问题矛盾甚嚣尘上，早年婚姻不稳都与他十神比强旺有直接的关系。
        TextView txt_40 = this.findViewById(R.id.txt_40);
        txt_40.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师与同辈、同行、晚辈关系激烈，因分配问题矛盾甚嚣尘上，早年婚姻不稳都与他十神比强旺有直接的关系。"));

        // Text: <span style='font-weight:bold;'>印多：</span>好面子，容易因为名誉自尊而进行言行掩饰甚至弄虚作假。懈怠消极，自身无主见，容易附和别人的思路和想法。做事高不成低不就，或受平台资源的制约，虽有潜质，影响成果、作为不大。宜逢财才、官杀、食伤大运，可为功利驱动而有成。
        TextView txt_41 = this.findViewById(R.id.txt_41);
        txt_41.setText(formatter.fromHtml("<span style='font-weight:bold;'>印多：</span>好面子，容易因为名誉自尊而进行言行掩饰甚至弄虚作假。懈怠消极，自身无主见，容易附和别人的思路和想法。做事高不成低不就，或受平台资源的制约，虽有潜质，影响成果、作为不大。宜逢财才、官杀、食伤大运，可为功利驱动而有成。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师早年受多方制约，依附恩师，转运后因名誉是非不断，也是由此十神特点而来。
        TextView txt_42 = this.findViewById(R.id.txt_42);
        txt_42.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师早年受多方制约，依附恩师，转运后因名誉是非不断，也是由此十神特点而来。"));

        // Text: <span style='font-weight:bold;'>财少：</span>有大男子主义的倾向，婚后为一家之主，掌握家庭大权和方向。
        TextView txt_43 = this.findViewById(R.id.txt_43);
        txt_43.setText(formatter.fromHtml("<span style='font-weight:bold;'>财少：</span>有大男子主义的倾向，婚后为一家之主，掌握家庭大权和方向。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师为一家之主这是毋庸置疑的。
        TextView txt_44 = this.findViewById(R.id.txt_44);
        txt_44.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师为一家之主这是毋庸置疑的。"));

        // Text: <span style='font-weight:bold;'>印冠带：</span>利于声名事业，能功成名就。
        TextView txt_45 = this.findViewById(R.id.txt_45);
        txt_45.setText(formatter.fromHtml("<span style='font-weight:bold;'>印冠带：</span>利于声名事业，能功成名就。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师名满四海，也是命中注定的。
        TextView txt_46 = this.findViewById(R.id.txt_46);
        txt_46.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师名满四海，也是命中注定的。"));

        // Text: <span style='font-weight:bold;'>比沐浴：</span>兄弟刑克不利，或缘分淡薄、远离。
        TextView txt_47 = this.findViewById(R.id.txt_47);
        txt_47.setText(formatter.fromHtml("<span style='font-weight:bold;'>比沐浴：</span>兄弟刑克不利，或缘分淡薄、远离。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>与同辈之间的纷争信息还是比较明显的。
        TextView txt_48 = this.findViewById(R.id.txt_48);
        txt_48.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>与同辈之间的纷争信息还是比较明显的。"));

        // Text: <span style='font-weight:bold;'>6-10岁：</span>成长环境有压力，自身贪伴爱玩，易受伙伴影响，不利于正科学业，父母、长辈多对自己的表现不满意，教导和沟通方式欠妥，内心常感压抑不开心。<br><span style='font-weight:bold;'>命理建议：</span>加强自律，六亲、伙伴需妥善沟通，防争妒是非、怨念不合。
        TextView txt_49 = this.findViewById(R.id.txt_49);
        // First of the age-range readings. txt_49 to txt_65 step by 2 across five-year spans. For
        // example, txt_65 is (65-49)/2 = 8 steps on, and 6 + 8×5 = 46, giving 46-50; txt_67 then
        // covers 50 and above. The spans from 6-10 through 21-25, and those for 31-35 and 36-40,
        // add a second bold 命理建议 section after a <br>.
        txt_49.setText(formatter.fromHtml("<span style='font-weight:bold;'>6-10岁：</span>成长环境有压力，自身贪伴爱玩，易受伙伴影响，不利于正科学业，父母、长辈多对自己的表现不满意，教导和沟通方式欠妥，内心常感压抑不开心。<br><span style='font-weight:bold;'>命理建议：</span>加强自律，六亲、伙伴需妥善沟通，防争妒是非、怨念不合。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>
        TextView txt_50 = this.findViewById(R.id.txt_50);
        // The note for 6-10 consists of the bold label only, with no body text.
        txt_50.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>"));
        // Hidden with GONE so the label-only note leaves neither a bare label nor a blank gap on
        // screen.
        txt_50.setVisibility(View.GONE);

        // Text: <span style='font-weight:bold;'>11-15岁：</span>成长环境有压力制约，自身贪伴爱玩，不利于正科学业，易有进退。父母、长辈多对自己的表现不满意，教导和沟通方式欠妥，易有代沟不合。<br>        <span style='font-weight:bold;'>命理建议：</span>加强自律，六亲、伙伴需妥善沟通，防争妒是非、怨念不合。
        TextView txt_51 = this.findViewById(R.id.txt_51);
        // The <br> here is followed by a run of spaces inside the literal; the same pattern recurs
        // in later age readings and in txt_73.
        txt_51.setText(formatter.fromHtml("<span style='font-weight:bold;'>11-15岁：</span>成长环境有压力制约，自身贪伴爱玩，不利于正科学业，易有进退。父母、长辈多对自己的表现不满意，教导和沟通方式欠妥，易有代沟不合。<br>        <span style='font-weight:bold;'>命理建议：</span>加强自律，六亲、伙伴需妥善沟通，防争妒是非、怨念不合。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>郭老师年少不利正科学业，是命理注定的基因。
        TextView txt_52 = this.findViewById(R.id.txt_52);
        txt_52.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>郭老师年少不利正科学业，是命理注定的基因。"));

        // Text: <span style='font-weight:bold;'>16-20岁：</span>成长环境易有压力制约，自身贪伴爱玩，不利于正科学业，多有文体方面的爱好或特长。父母、长辈对自己的表现不满意，教导沟通方式欠妥，易生代沟不合。此时若走向社会，难以遇到好的伙伴和事业机会，容易有争妒小人，事业、财利不顺。<br>        <span style='font-weight:bold;'>命理建议：</span>加强自律，六亲、伙伴需妥善沟通，防争妒是非、怨念不合。
        TextView txt_53 = this.findViewById(R.id.txt_53);
        txt_53.setText(formatter.fromHtml("<span style='font-weight:bold;'>16-20岁：</span>成长环境易有压力制约，自身贪伴爱玩，不利于正科学业，多有文体方面的爱好或特长。父母、长辈对自己的表现不满意，教导沟通方式欠妥，易生代沟不合。此时若走向社会，难以遇到好的伙伴和事业机会，容易有争妒小人，事业、财利不顺。<br>        <span style='font-weight:bold;'>命理建议：</span>加强自律，六亲、伙伴需妥善沟通，防争妒是非、怨念不合。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>成长时期皆利于偏门偏科的积累，但发展并不顺心。
        TextView txt_54 = this.findViewById(R.id.txt_54);
        txt_54.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>成长时期皆利于偏门偏科的积累，但发展并不顺心。"));

        // Text: <span style='font-weight:bold;'>21-25岁：</span>自身贪伴爱玩，多有文体方面的爱好或特长，不利于正科学业。难以达到预期。学友、伙伴之间易有分歧不合，或牵累小人，不利合作，易有争妒参商。恋爱难顺，多口舌是非，良缘难觅。<br>        <span style='font-weight:bold;'>命理建议：</span>加强自律，六亲、伙伴需妥善沟通，防争妒是非、怨念不合。
        TextView txt_55 = this.findViewById(R.id.txt_55);
        txt_55.setText(formatter.fromHtml("<span style='font-weight:bold;'>21-25岁：</span>自身贪伴爱玩，多有文体方面的爱好或特长，不利于正科学业。难以达到预期。学友、伙伴之间易有分歧不合，或牵累小人，不利合作，易有争妒参商。恋爱难顺，多口舌是非，良缘难觅。<br>        <span style='font-weight:bold;'>命理建议：</span>加强自律，六亲、伙伴需妥善沟通，防争妒是非、怨念不合。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>此时期依然利于偏门事业，但备受人脉、环境制约，难以有所成就，婚姻出现波折。
        TextView txt_56 = this.findViewById(R.id.txt_56);
        txt_56.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>此时期依然利于偏门事业，但备受人脉、环境制约，难以有所成就，婚姻出现波折。"));

        // Text: <span style='font-weight:bold;'>26-30岁：</span>八面玲珑，善于社交，多有才艺，能得资源人脉的赏识和助益，利于财源、经营的事业机会。财商高，有进取和功利之心，能学以致用，经营商贸易成规模，获利丰足。也利在职，能掌经营之权。异性缘好，缘分顺心，因人际、场面或异性花费多。
        TextView txt_57 = this.findViewById(R.id.txt_57);
        // Unlike the earlier age readings, this one has no advice section and ends after its
        // single bold label.
        txt_57.setText(formatter.fromHtml("<span style='font-weight:bold;'>26-30岁：</span>八面玲珑，善于社交，多有才艺，能得资源人脉的赏识和助益，利于财源、经营的事业机会。财商高，有进取和功利之心，能学以致用，经营商贸易成规模，获利丰足。也利在职，能掌经营之权。异性缘好，缘分顺心，因人际、场面或异性花费多。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>结识人生中最重要的合作伙伴，并拜名家为师，事业有依托，经营渐入正轨。
        TextView txt_58 = this.findViewById(R.id.txt_58);
        txt_58.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>结识人生中最重要的合作伙伴，并拜名家为师，事业有依托，经营渐入正轨。"));

        // Text: <span style='font-weight:bold;'>31-35岁：</span>慷慨好义，多朋友、利益之交，功利心重。有投机倾向，也有财利、偏财的机会，起伏难留，成也耗散。不宜合作，利益参商，易受牵累甚至欺诈而损失。不利聚财，社交、场面花费多。有异性缘，易生争妒散财。关注父亲不顺，或与己缘薄疏远。<br>        <span style='font-weight:bold;'>命理建议：</span>合作、合财都需严谨签订协议，减少实质投入，谨慎理财，投资、借款、异性感情均需慎重或规避。
        TextView txt_59 = this.findViewById(R.id.txt_59);
        txt_59.setText(formatter.fromHtml("<span style='font-weight:bold;'>31-35岁：</span>慷慨好义，多朋友、利益之交，功利心重。有投机倾向，也有财利、偏财的机会，起伏难留，成也耗散。不宜合作，利益参商，易受牵累甚至欺诈而损失。不利聚财，社交、场面花费多。有异性缘，易生争妒散财。关注父亲不顺，或与己缘薄疏远。<br>        <span style='font-weight:bold;'>命理建议：</span>合作、合财都需严谨签订协议，减少实质投入，谨慎理财，投资、借款、异性感情均需慎重或规避。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>此期间虽然各方面机会多，但参商争妒也多，同行制约、伙伴纷争，是非不断。
        TextView txt_60 = this.findViewById(R.id.txt_60);
        txt_60.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>此期间虽然各方面机会多，但参商争妒也多，同行制约、伙伴纷争，是非不断。"));

        // Text: <span style='font-weight:bold;'>36-40岁：</span>悟性高善领会，多谋善学有才艺，涉猎广博，能展现才华，得人赏识。善于表达，言辞犀利，有时显狭隘偏激，容易开罪于人，难免是非牵绊。做事纠结，分心不专，事业上难以专注深入，易半途而废、多谋少成。不利缘分，纠结是非，配偶不顺、刑克难合。若能谦逊理智，专一沉淀，则能有成。<br>        <span style='font-weight:bold;'>命理建议：</span>专注沉淀在一个领域，谦逊理智的处理人际关系，必然有益。
        TextView txt_61 = this.findViewById(R.id.txt_61);
        txt_61.setText(formatter.fromHtml("<span style='font-weight:bold;'>36-40岁：</span>悟性高善领会，多谋善学有才艺，涉猎广博，能展现才华，得人赏识。善于表达，言辞犀利，有时显狭隘偏激，容易开罪于人，难免是非牵绊。做事纠结，分心不专，事业上难以专注深入，易半途而废、多谋少成。不利缘分，纠结是非，配偶不顺、刑克难合。若能谦逊理智，专一沉淀，则能有成。<br>        <span style='font-weight:bold;'>命理建议：</span>专注沉淀在一个领域，谦逊理智的处理人际关系，必然有益。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>此期间郭老师投资了多项事业，也逐渐拓展综艺领域，涉猎较广，但除去本业口利相关之外，余者发展并不顺心。与内部合作者和门徒之间也多纷争是非。
        TextView txt_62 = this.findViewById(R.id.txt_62);
        txt_62.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>此期间郭老师投资了多项事业，也逐渐拓展综艺领域，涉猎较广，但除去本业口利相关之外，余者发展并不顺心。与内部合作者和门徒之间也多纷争是非。"));

        // Text: <span style='font-weight:bold;'>41-45岁：</span>八面玲珑，善于社交，多有才艺，能得资源人脉的赏识和助益，利于财源、经营的事业机会。财商高，有进取和功利之心，能学以致用，经营商贸易成规模，获利丰足。也利在职，能掌经营之权。异性缘好，缘分顺心，因人际、场面或异性花费多。
        TextView txt_63 = this.findViewById(R.id.txt_63);
        // The text after the 41-45 label is identical to the body of txt_57's 26-30 reading.
        txt_63.setText(formatter.fromHtml("<span style='font-weight:bold;'>41-45岁：</span>八面玲珑，善于社交，多有才艺，能得资源人脉的赏识和助益，利于财源、经营的事业机会。财商高，有进取和功利之心，能学以致用，经营商贸易成规模，获利丰足。也利在职，能掌经营之权。异性缘好，缘分顺心，因人际、场面或异性花费多。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>痛定思痛后的郭老师重整社团，在更合理的制度和模式下，发展顺心，事业财利均更上一层楼。
        TextView txt_64 = this.findViewById(R.id.txt_64);
        txt_64.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>痛定思痛后的郭老师重整社团，在更合理的制度和模式下，发展顺心，事业财利均更上一层楼。"));

        // Text: <span style='font-weight:bold;'>46-50岁：</span>八面玲珑、机谋善悟，能靠头脑、才智获益。慷慨好义人缘好，多得人脉资源的赏识支持，能把握事业、经营、偏财的机会获利，亦能商战得他人之利。财商高，具投机能力。能挣能花，异性缘好，易因人际社交、场面、异性破费散财。
        TextView txt_65 = this.findViewById(R.id.txt_65);
        txt_65.setText(formatter.fromHtml("<span style='font-weight:bold;'>46-50岁：</span>八面玲珑、机谋善悟，能靠头脑、才智获益。慷慨好义人缘好，多得人脉资源的赏识支持，能把握事业、经营、偏财的机会获利，亦能商战得他人之利。财商高，具投机能力。能挣能花，异性缘好，易因人际社交、场面、异性破费散财。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>风生水起，无往不利，收益丰足，也多花费，手表、豪车均上头条。
        TextView txt_66 = this.findViewById(R.id.txt_66);
        txt_66.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>风生水起，无往不利，收益丰足，也多花费，手表、豪车均上头条。"));

        // Text: <span style='font-weight:bold;'>50岁以后：</span>智能推论至晚年，此处暂略。
        TextView txt_67 = this.findViewById(R.id.txt_67);
        // Last age reading; its body holds back the later years instead of giving a span-by-span
        // reading.
        txt_67.setText(formatter.fromHtml("<span style='font-weight:bold;'>50岁以后：</span>智能推论至晚年，此处暂略。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>
        TextView txt_68 = this.findViewById(R.id.txt_68);
        // Like txt_50, this note holds only the bold label.
        txt_68.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>"));
        // Hidden with GONE for the same reason as txt_50, so no empty label shows after the final
        // age reading.
        txt_68.setVisibility(View.GONE);

        // Text: <span style='font-weight:bold;'>宜逢大运：</span>        <span style='font-weight:bold;'>26-35岁：</span>人际关系融通，能得资源人脉的认可和助力，兄弟朋友支持，利团队、合作、财路、口利的机缘。<br>        <span style='font-weight:bold;'>36-45岁：</span>多得资源、朋友、团队认可支持，利于才智发挥、头脑获利。<br>        <span style='font-weight:bold;'>46-55岁：</span>利财利经营的事业机会，也有偏财外财，能获益丰足。合作、理财宜谨慎有制，以免争妒、伤财。<br>        <span style='font-weight:bold;'>56-65岁：</span>利财源和事业机会，能付出有得，获益丰足。与人合作需谨慎有制，以免争妒不合、是非伤财。<br>        <span style='font-weight:bold;'>66-75岁：</span>能制约小人、下属，得到兄弟朋友和部属晚辈的助益，利于事业的拓展。<br>        <span style='font-weight:bold;'>化解补益：</span>        <span style='font-weight:bold;'>第一用神：</span>宜用金银器具、制品，佩戴金表、金银饰，穿着白色、金银色服饰，多与八字金旺之人亲近合作，利西方、头朝西睡，选择阴金的卦理数字、日期应用（参考首页号码、八字择日），皆可利于转运助吉。<br>        <span style='font-weight:bold;'>第二用神：</span>宜处文化、灯光明亮之地，随身揣一火机，穿红色、粉色、紫色的服饰，多与八字火旺之人亲近合作，利南方、头朝南睡，选择阴火的卦理数字、日期应用（参考首页号码、八字择日），皆可利于转运助吉。
        TextView txt_73 = this.findViewById(R.id.txt_73);
        // The largest single passage: a bold 宜逢大运 heading followed by five ten-year spans from
        // 26-35 to 66-75. A 化解补益 heading with two bold sub-items follows. All of it sits in one
        // TextView, with <br> tags between the sections.
        txt_73.setText(formatter.fromHtml("<span style='font-weight:bold;'>宜逢大运：</span>        <span style='font-weight:bold;'>26-35岁：</span>人际关系融通，能得资源人脉的认可和助力，兄弟朋友支持，利团队、合作、财路、口利的机缘。<br>        <span style='font-weight:bold;'>36-45岁：</span>多得资源、朋友、团队认可支持，利于才智发挥、头脑获利。<br>        <span style='font-weight:bold;'>46-55岁：</span>利财利经营的事业机会，也有偏财外财，能获益丰足。合作、理财宜谨慎有制，以免争妒、伤财。<br>        <span style='font-weight:bold;'>56-65岁：</span>利财源和事业机会，能付出有得，获益丰足。与人合作需谨慎有制，以免争妒不合、是非伤财。<br>        <span style='font-weight:bold;'>66-75岁：</span>能制约小人、下属，得到兄弟朋友和部属晚辈的助益，利于事业的拓展。<br>        <span style='font-weight:bold;'>化解补益：</span>        <span style='font-weight:bold;'>第一用神：</span>宜用金银器具、制品，佩戴金表、金银饰，穿着白色、金银色服饰，多与八字金旺之人亲近合作，利西方、头朝西睡，选择阴金的卦理数字、日期应用（参考首页号码、八字择日），皆可利于转运助吉。<br>        <span style='font-weight:bold;'>第二用神：</span>宜处文化、灯光明亮之地，随身揣一火机，穿红色、粉色、紫色的服饰，多与八字火旺之人亲近合作，利南方、头朝南睡，选择阴火的卦理数字、日期应用（参考首页号码、八字择日），皆可利于转运助吉。"));

        // Text: <span style='font-weight:bold;'>*注释：</span>化解补益完全根据个人生辰八字的综合五行力量研判而来，而非仅仅依托于属相或简单计算就粗略得出，具有非常高的实用价值，久为必定有益。
        TextView txt_74 = this.findViewById(R.id.txt_74);
        // Closing note for txt_73 and the last view this method sets. Anything added after it
        // still runs inside onCreate, before the screen is shown.
        txt_74.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>化解补益完全根据个人生辰八字的综合五行力量研判而来，而非仅仅依托于属相或简单计算就粗略得出，具有非常高的实用价值，久为必定有益。"));
    }
}
