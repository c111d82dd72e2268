/*
 * Shows one fixed sample chart reading: onCreate inflates the layout, hides the action bar and
 * then calls showChartDescriptions. That method finds each TextView by id and sets its text by
 * passing a literal HTML string through the shared formatter. It also sets the close button to end
 * the activity. Nothing comes from the intent, the saved state or any other input, so every run
 * shows the same text. The order matters: the views exist only after setContentView, so filling
 * them any earlier would fail.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ui.text.html.HtmlParser;

public class FanliElrevanActivity extends BaseActivity {
	
    /**
     * A single parser, shared by every fromHtml call below. It is built when the activity object
     * is constructed, so it already exists when onCreate runs.
     */
    public HtmlParser formatter = new HtmlParser();
    
	/**
	 * Fills every section of the screen, then sets the close action. It must run only after the
	 * activity_mingchuan_fan_li_elrevan layout is set. Each lookup is cast to TextView or
	 * ImageButton. An id missing from the layout returns null and throws NullPointerException at
	 * setText. A view of another type under one of these ids throws ClassCastException. Most
	 * sections follow one pattern: a tag line, an intro or body paragraph, and a note paragraph
	 * that starts with a bold label.
	 */
	public final void showChartDescriptions() {
		//基础命理简介
		TextView profileTitle = (TextView)findViewById(R.id.mc_profile_title);
		// The markup uses only span tags with an inline font-weight:bold style and br tags. So the
		// formatter must handle both for the labels and line breaks to show as intended.
		profileTitle.setText(formatter.fromHtml("以下<span style='font-weight:bold;'>《紫微十二宫》</span>是软件根据大咖<span style='font-weight:bold;'>李先生</span>生辰推算出的先天命理基因和运势批断，供广大易友参看研习，赏析优异的紫微命盘格局。"+
				"<br>" +
				"<span style='font-weight:bold;'> *注：黑字为命理推算原文，褐色字体为注释解析。</span>"
		));
		
		TextView profileGongweihead = (TextView)findViewById(R.id.mcprofileGonweihead);
		profileGongweihead.setText(formatter.fromHtml("以下为本宫座星，诠释您命主的自身特质、命理基因及运势综述。"));
		TextView gongweizhuxingP = (TextView)findViewById(R.id.mc_profile_zhuxing);
		// Java string concatenation adds no space or newline between the pieces. Each visible line
		// break therefore comes only from the br tag at the end of a piece; removing it would run
		// the sentences together.
		gongweizhuxingP.setText(formatter.fromHtml("人生起伏变动多，会受外界影响，常有工作、生活环境的变迁或是事业多端。思想独特，有时会比较主观，欲望多、野心大，不甘居人下，会追求成就地位。<br>" +
				"自身具有艺术、技艺天赋，可增添气质。异性缘比较强，但容易有男女之事的困扰，对六亲多不利，亲人不太顺意。<br>" +
				"深具创造力和开创能力，有谋略，勇猛精进，强势有威权。做事有魄力，事必躬亲，配合卓越的领导能力和决断力，会有意外机遇，能有所成。"));
		TextView gongweizhuxingBody = (TextView) findViewById(R.id.mc_profile_zhuxing_body);
		// Note paragraphs open with the same bold label span. A maintainer editing one note should
		// keep that prefix so all notes look alike.
		gongweizhuxingBody.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生幼年丧父，母亲含辛茹苦养育，成长环境艰辛。后随名师学艺，刻苦努力，年少成名，后为谋求更高一步的发展，主动给名导写信，毛遂自荐，担纲主角，成为影视巨星。显示他天赋异禀、不甘居人下、主动追求名利的特性。成名后李先生开创自己事业、经营慈善，都取得了巨大的成就，虽婚姻二度，但结局圆满，也是紫微命理注定。"));
		TextView hua = (TextView) findViewById(R.id.mc_profile_huadesc);
		hua.setText(formatter.fromHtml("<span style='font-weight:bold;'>化禄：</span>可增加稳定性，少波折动荡。为人很有魄力，做事比较进取，事业能获得成就，也有不错收益。"));
		TextView huaDetail = (TextView) findViewById(R.id.mc_profile_huadesc_note);
		// This view gets two labelled lines joined by a br tag. The second line is the same text
		// that fourHua receives just below.
		huaDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>化禄更增加了事业的成就和收益的丰足。<br>" +
				"<span style='font-weight:bold;'>华盖：</span>多会和宗教有缘，亲近玄学，钻研哲学、五术。"));
		TextView fourHua = (TextView) findViewById(R.id.mc_yun_fourhua);
		fourHua.setText(formatter.fromHtml("<span style='font-weight:bold;'>华盖：</span>多会和宗教有缘，亲近玄学，钻研哲学、五术。"));
		TextView huagai = (TextView) findViewById(R.id.mc_yun_fourhua_note);
		huagai.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生笃信佛教世人皆知。"));
		
		// The variable name says Jianxing but the id is mc_profile_fuxing. The code goes by the
		// id, so this view holds the assistant-star line of the profile section.
		TextView gongweizhuxingJianxing = (TextView)findViewById(R.id.mc_profile_fuxing);
		gongweizhuxingJianxing.setText(formatter.fromHtml("<span style='font-weight:bold;'>辅弼左右：</span>多有人贵人助力，所以会分担辛劳，相对平和。"));
		TextView gongweijianxingDetail = (TextView) findViewById(R.id.mc_profile_fuxing_note);
		gongweijianxingDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生人生之路多贵人相助，早期工作甚至由国家领导人亲自过问。"));
		
		//出外发展部分
		TextView propertyzhushipfrontstr = (TextView)findViewById(R.id.property_container_brief);
		// The section for life away from home starts here. Its tag text notes that these stars
		// matter more when the life palace has no main star.
		propertyzhushipfrontstr.setText(formatter.fromHtml("以下为本宫座星，诠释出外发展状况，命宫无主星时对命主影响重大。"));
		
		TextView propertyzhushipstr = (TextView)findViewById(R.id.property_container);
		// One TextView holds the base reading plus three bold-labelled modifier lines. Each line
		// is separated by a br tag rather than placed in its own view.
		propertyzhushipstr.setText(formatter.fromHtml("自身行事稳重且理智，适应环境的能力强，所以在哪里都能安稳发展。人缘好，朋友多，身边多有人追随，出外也常能得权贵之人的扶持和相助，利于事业、前途的经营发展。<br>" +
				"<span style='font-weight:bold;'>辅弼左右：</span>常有贵人相助，能得良机，事业、前途会更加顺利，在外创业经商多有利。<br>" +
				"<span style='font-weight:bold;'>羊陀：</span>事业工作上有挫折阻碍，容易因利益而多争斗是非或是招人嫉怨排挤。<br>" +
				"<span style='font-weight:bold;'>空劫：</span>在外经商经营容易有失利破耗，或是付出而难有收获。"
		));
		
		// The variable is named as a title, but it receives the note paragraph that closes the
		// outgoing-development section.
		TextView sanfangsizhengTitle = (TextView)findViewById(R.id.sanfangsizheng_summary_content);
		sanfangsizhengTitle.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生一生在关键时刻都会出现贵人扶持，早年受到国家领导人关注，跨界转行均有合适的时机出现合适的人物推动，虽然命局中有羊陀空劫四个小人，造成阻力甚至是非，但依然被辅弼左右扶持过关，正是先经历磨难，后得助力有成的格局。"));
		
		//事业部分
		TextView personName = (TextView) findViewById(R.id.mc_elrevan_zhenzhu_position_tag);
		// The variable is named personName, but this view receives the career section's heading
		// line.
		personName.setText(formatter.fromHtml("推论事业基因、职业方向以及发展势态与成就"));
		
		TextView zhenzhuBodyIntro = (TextView) findViewById(R.id.mc_elrevan_zhenzhu_body_intro);
		// The career body holds the general reading and then three labelled modifier lines, joined
		// into one string.
		zhenzhuBodyIntro.setText(formatter.fromHtml("事业会很忙碌，往往会有多项事情在做，常有应酬交际，接触的人和事务比较广，也多会与人一起合作做事。<br>" +
				"比较适宜经商，可做消费品类销售，多是覆盖面比较大的经营。自己也喜欢文艺类，会有精神层面的需求，会注重外表形式，所以也适宜从事艺术、娱乐类行业。如从政可任公职或从事外交类工作。勤奋进取，能有不错的事业发展，也会获得一定成就。<br>" +
				"<span style='font-weight:bold;'>化忌：</span>事业上竞争会比较激烈，容易遇阻碍或是非。经营发展往往达不到预期结果，会比较辛劳，而且缺少稳定性。<br>" +
				"<span style='font-weight:bold;'>擎羊：</span>事业、工作容易有危险或受官非，适宜从事的工作本身带有危险性或与血有关。<br>" +
				"<span style='font-weight:bold;'>陀罗：</span>事业受阻，经营发展比较困难，会容易走偏门或做技艺类工作。"));
		
		TextView zhenzhuBodyDetail = (TextView) findViewById(R.id.mc_elrevan_zhenzhu_body_detail);
		zhenzhuBodyDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生的事业带有消费性、娱乐性、文艺性、经营性的命理基因，这非常符合他取得巨大成就的行业；另外他也有适合公职的基因，只是早年优异的公职履历不为世人所熟知。但李先生命局主星虽然闪耀，但辅星小星也会造成很多阻逆和困扰，竞争激烈、危险是非、小人阻挠、经营受困都是过程中难以避免的。"));
	
		
		//命宫财帛宫
		TextView fortune_impress_tag = (TextView) findViewById(R.id.mc_elrevan_caibo_position_tag);
		// The wealth section reuses the same tag, intro and detail layout as the career section
		// above, under caibo ids.
		fortune_impress_tag.setText(formatter.fromHtml("论述财富意象、财源方向和经济状况"));
		
		TextView fortune_impress_body = (TextView) findViewById(R.id.mc_elrevan_caibo_body_intro);
		fortune_impress_body.setText(formatter.fromHtml("一般是白手起家，独立创业，需经过辛苦努力，有突发的机遇。比较适宜经商打拼，有经营能力，可利用钱财再生钱。但是也容易浪费过度，或冒险投资失误而导致钱财的损耗。<br>" +
				"钱财流动大，现金不太容易显见，自身需先获得事业有成，钱财会体现在企业资产上。<br>" +
				"<span style='font-weight:bold;'>擎羊：</span>事业经营多存在激烈竞争，赚钱辛劳，而且容易因钱引纷争。<br>" +
				"<span style='font-weight:bold;'>火星：</span>钱财容易意外被窃取或侵夺，要多小心防范。<br>" +
				"<span style='font-weight:bold;'>魁钺：</span>多有贵人相助和提携，得有发达的机遇。"));
		
		TextView fortune_impress_detail = (TextView) findViewById(R.id.mc_elrevan_caibo_body_detail);
		fortune_impress_detail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生自幼家贫，说他白手起家毫不为过。从事影视行业突发，后投资成立公司失败，事业、财利起伏，擎羊显示竞争激烈，带有风险和不安全特质，但关键时刻又有魁钺贵人扶持过关，都是复合李先生的命理基因的。"));
		
		//田宅部分
		TextView luckyYearTag = (TextView)findViewById(R.id.mc_elrevan_guanlu_position_tag);
		// These three views sit under guanlu ids, but they receive the property-and-home section
		// texts marked by the comment above.
		luckyYearTag.setText(formatter.fromHtml("推算房产置业、家宅居所的特点和宜忌"));
		
		TextView luckYearBody = (TextView)findViewById(R.id.mc_elrevan_guanlu_body_intro);
		luckYearBody.setText(formatter.fromHtml("祖业稀少或难得，需自己勤奋努力，多在中年后能聚财自置。居所环境偏幽静或光线较暗，容易邻居有水之地。家中或邻居有人会经常外出在远地、国外走动。<br>" +
				"<span style='font-weight:bold;'>化科：</span>能平稳的逐渐积累财产，有利于自己置产置业。<br>" +
				"<span style='font-weight:bold;'>禄存：</span>善于积蓄得财而自置产业或有祖产可守。<br>" +
				"<span style='font-weight:bold;'>桃花：</span>自己往往会容易有感情方面的困扰。"));		
		
		TextView luckYearDetail = (TextView)findViewById(R.id.mc_elrevan_guanlu_body_detail);
		luckYearDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生主星显示无祖业可得，但能靠自身努力而置业。家宅舒适，家人常出国，这些也都是命理注定的田宅基因。"));
		
		//性格意象部分
		TextView xingGePrifileTag = (TextView)findViewById(R.id.mc_ziweigong_xinggeyixiang_tag);
		// The temperament section uses a tag id under ziweigong, while its intro and detail use
		// elrevan ids. Renaming either id means changing the layout too.
		xingGePrifileTag.setText(formatter.fromHtml("演化精神状态、思想境界和情绪来源"));
		
		TextView xingGeIntro = (TextView)findViewById(R.id.mc_elrevan_yixiang_intro);
		xingGeIntro.setText(formatter.fromHtml("为人宽厚仁善，喜悠闲生活，爱面子，喜讲究，对外表、饮食都比较在意，也会有一些才艺爱好，比较注重身心的保养。<br>" +
				"行事比较谨慎，表面比较安闲，但内心多思量。相对人生还是比较积极乐观的，勤劳努力，多能享生活安乐。<br>" +
				"<span style='font-weight:bold;'>陀罗：</span>生活多忧多虑，想的多，容易自寻烦恼。也会敏感多疑，对外比较小气。<br>" +
				"<span style='font-weight:bold;'>辅弼左右：</span>内心多安静，行事稳重果断，有助于做事更加顺利，多会劳有所获。<br>" +
				"<span style='font-weight:bold;'>空劫：</span>内心不安定，多思多虑，容易精神空虚，多是无事也会找事做。"));
		
		TextView xinggeDetail = (TextView)findViewById(R.id.mc_elrevan_yixiang_body_detail);
		xinggeDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生饮食是十分清淡保养的，有精神追求，热衷慈善，平时思虑、思考较多，着重在宗教中寻求答案，空劫者也会易有虔诚的信仰。这些都为世人所熟知。"));		
		
		//自身健康部分
		TextView mingzhuTag = (TextView)findViewById(R.id.mc_elrevan_bodyhealth_yixiang_tag);
		// The health section uses bodyhealth ids. Its body lists the general reading first, then
		// three labelled modifier lines.
		mingzhuTag.setText(formatter.fromHtml("论断病理意象、关注部位和防范建议"));
		
		TextView mingzhuBody = (TextView)findViewById(R.id.mc_elrevan_bodyhealth_yixiang_body);
		mingzhuBody.setText(formatter.fromHtml("主要是排泄系统和生殖系统方面的问题，如淋症、便秘、肠胃尿道炎、肠胃疾、疝气和前列腺、子宫疾症等。多为轻症，自身多加注意，可健康少忧。<br>" +
				"<span style='font-weight:bold;'>天月：</span>容易先天的肾气不足，会有心气疾、心血管类疾病。也容易有内分泌失调和免疫系统紊乱，也会而导致有神经痛。<br>" +
				"<span style='font-weight:bold;'>铃星：</span>容易身体受损而常有疼痛或有神经痛。<br>" +
				"<span style='font-weight:bold;'>桃花：</span>会因肾气不足而引发有遗精、夜尿等症状。"));
	
		TextView mingzhuBodyDetail = (TextView)findViewById(R.id.mc_elrevan_bodyhealth_yixiang_body_detail);
		mingzhuBodyDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生在工作中常有筋骨伤痛，早年受过较重的胃部冲击；后期为甲亢所困扰，属于内分泌和免疫系统的疾患，伴有心悸和疼痛。但他自身有逢凶化吉的运气，会遇良医良药，所以虽然痛苦难免，亦能逢凶化吉。"));	
		
		//父母部分
		TextView parentOrientationTag = (TextView)findViewById(R.id.mc_elrevan_parent_orientation_tag);
		// The parents section body has a labelled line for the opposite palace. Its last sentence
		// continues that line after a br tag, with no label of its own.
		parentOrientationTag.setText(formatter.fromHtml("解读父母状况、缘分以及与长上的关系"));
		
		TextView parentOrientationBody = (TextView)findViewById(R.id.mc_elrevan_parent_orientation_body);
		parentOrientationBody.setText(formatter.fromHtml("因子女脾气多急躁，与父母会有冲突不和。父母在自己小时候容易有不如意或因意外情况和自己分离。适宜自己过继或再认父母。<br>" +
				"<span style='font-weight:bold;'>对宫：</span>父母性格乐观开朗，有童真心态，喜欢潮流，也会享受，多得有福寿。<br>" +
				"对自己也疼爱有加，自己从小与父母感情深，也能受到父母的福荫。"));
		
		TextView parentOrientationDetail = (TextView)findViewById(R.id.mc_elrevan_parent_orientation_detail);
		parentOrientationDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生年幼丧父，属于因意外情况分离；母亲独自拉扯养育孩子们，长大后母慈儿孝，可谓母子情深。"));
	
		//婚恋部分
		TextView marriageTag = (TextView)findViewById(R.id.mc_elrevan_marriage_tag);
		// The marriage section body ends with a labelled opposite-palace line, followed by the
		// detail note.
		marriageTag.setText(formatter.fromHtml("剖析先天缘分、配偶特质以及婚恋状况"));
		
		TextView marriageBody = (TextView)findViewById(R.id.mc_elrevan_marriage_body);
		marriageBody.setText(formatter.fromHtml("恋爱、结婚多有不顺心或阻碍，婚后夫妻感情容易逐渐变冷淡。结婚和离婚都会因一些因素而容易拖延，一般早婚不利，容易分离，比较适宜晚婚。<br>" +
				"<span style='font-weight:bold;'>对宫：</span>夫妻双方感情多复杂，会早恋或早婚。配偶喜欢享乐，风流多情，容易惹异性桃花，会影响夫妻关系。不宜早婚，容易有婚姻变故。丈夫适宜比妻子年长更相配些（最好在六岁以上）。"));
		
		TextView marrageDetail = (TextView)findViewById(R.id.mc_elrevan_marriage_body_detail);
		marrageDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生早婚，所以婚姻难以稳定。婚后因事业关系结识第二任妻子，离异后再婚美满，均符合他的姻缘的命理基因。"));
		
		//子嗣部分
		TextView childTag = (TextView)findViewById(R.id.mc_elrevan_child_tag);
		childTag.setText(formatter.fromHtml("阐述子女以及晚辈的关系、缘分和状况"));
		
		TextView childPB = (TextView)findViewById(R.id.mc_elrevan_child_body);
		// The children section body is a single paragraph with no labelled modifier lines.
		childPB.setText(formatter.fromHtml("子女多聪明活泼，心性善良。一般情况下子女比较多（四人以上），但长子容易有不顺或病灾。"));
		
		TextView childDetail = (TextView)findViewById(R.id.mc_elrevan_child_detail);
		childDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生前后养育四个孩子，长女因承受父母离异之冲击较多，可谓童年不顺。"));
		
		//兄弟部分
		TextView siblingTag = (TextView)findViewById(R.id.mc_elrevan_sibling_tag);
		// The siblings section tag also covers business partners. Its body ends with one labelled
		// modifier line.
		siblingTag.setText(formatter.fromHtml("推断兄弟姐妹以及合作伙伴愿自己的缘分、状况和关系"));
		
		TextView siblingPB = (TextView)findViewById(R.id.mc_elrevan_sibling_body);
		siblingPB.setText(formatter.fromHtml("自己比较喜欢与他人一起合作做事，但是大家会各自有想法计量，也容易不合或起纷争。自己交友虽多，但比较难得知己的兄弟和朋友。<br>" +
				"<span style='font-weight:bold;'>昌曲：</span>家中兄弟姐妹间关系和睦，自己也多能得到兄长的助力。"));
		
		TextView siblingDetail = (TextView)findViewById(R.id.mc_elrevan_sibling_detail);
		siblingDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生家中兄弟姐们和睦融洽，彼此互助；在外合作是非争执较多。"));
		
		//友人部分
		TextView friendTag1 = (TextView)findViewById(R.id.mc_elrevan_friends_tag);
		// The friends section is the last text section. Its body has two labelled modifier lines,
		// and its note follows.
		friendTag1.setText(formatter.fromHtml("描述外界朋友以及下属的状况和关系"));
		
		TextView friendPB = (TextView)findViewById(R.id.mc_elrevan_friends_body);
		friendPB.setText(formatter.fromHtml("会结交各方面、各阶层的朋友，交往广泛。朋友、下属中有喜讨论、争辩之人，也容易有口舌之争。一般早期结交的朋友对自己助益不大，彼此关系也容易有变动，往往到晚年才会有所助。<br>" +
				"<span style='font-weight:bold;'>化权：</span>朋友、下属多有能力，常会对自己有所谏言。<br>" +
				"<span style='font-weight:bold;'>禄存：</span>朋友、下属多会有助于自己的事业，或是常在一起讨论、创兴业务。"));
		
		TextView friendsDetail = (TextView)findViewById(R.id.mc_elrevan_friends_detail);
		friendsDetail.setText(formatter.fromHtml("<span style='font-weight:bold;'>*注释：</span>李先生朋友宫有权有禄，所以一生多和权贵打交道，他的朋友圈世人皆知。早年确实助益不大，后期则多在他的事业上给予站台或者帮助，为其慈善事业呐喊助威。"));
		
		//关闭按钮
		ImageButton closeBtn = (ImageButton) findViewById(R.id.mc_fanli_close);
		// The anonymous listener holds a reference to this activity. A click calls finish, which
		// ends this screen and returns to whatever is below it in the task.
		closeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    /**
     * Setup runs in a fixed order: the parent setup, then the layout, then the action bar, then
     * the content. Each step depends on the one before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any findViewById call. Until the layout is inflated, every lookup
        // in showChartDescriptions returns null.
        setContentView(R.layout.activity_mingchuan_fan_li_elrevan);

        // This assumes the theme provides a support action bar. If getSupportActionBar returns
        // null, this call throws NullPointerException before any text is filled.
        getSupportActionBar().hide();
        
        // This runs last, once the layout exists, so every id lookup can find its view.
        showChartDescriptions();
    }

}
