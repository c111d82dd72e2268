/*
 * Scores the two-character string in pillar against the four strings in pillars, for each name in
 * BaziUtil.tenGodNames, using rows of the "流年十神旺衰" array in data. calculate drives the work: each
 * name that equals an entry of keys gets thirteen partial scores. These come from stemScore, the
 * four table lookups here, the five-combination check and eight relationScore rule types, and each
 * is added to scores, details and detailLists. It then fills outputs for targets that equal the
 * name and scales itemScores by stemWeight into finals and results. relationScore also stores its
 * rule objects in the inherited sanHe, liuHe, sanHui, muDi and shengDi arrays, so calling
 * calculate fills them.
 */
package app.bazi.combo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;

public class FortuneScore extends ScoreBase{

    /**
     * Returned by getWeight; it is public and non-final, so callers may replace the default of
     * 1.0.
     */
    public Double weight=1.0;

    public FortuneScore(String[] p, AlmanacInfo almanacInfo, String po, JSONObject d, String md) throws JSONException {
        super(p, almanacInfo, po, d, md);
    }
    //十二长生运支
    public final double lifeStageScore() throws JSONException {
        // Builds a 10x12 table from rows 28 to 37 and columns 1 to 12 of the array, skipping
        // column 0. The row is the index of pillar's first character in BaziTables.c. Scanning j
        // upward, the first BaziTables.d[j] that equals the second character of any of the four
        // pillars adds its cell, and the scan stops. So at most one cell is added: if the stem is
        // at c[2] and d[5] is the first hit, the result is row 30, column 6. A stem not in c gives
        // 0.
        String li=pillar.substring(0,1);
        double rt=0;
        double[][] li19_r = new double[10][12];
        for (int i = 0; i < li19_r.length; i++) {
            double[] du = new double[12];

            for (int j = 0; j < du.length; j++) {
                // getJSONArray throws JSONException if the key is absent, which the method passes
                // on to calculate.
                JSONArray dan_1 = data.getJSONArray("流年十神旺衰") ;

                du[j] = dan_1.getJSONArray(28+i).getDouble(j+1);
            }
            li19_r[i] = du;
        }
        for (int i = 0; i < BaziTables.c.length; i++) {
            if (BaziTables.c[i].equals(li)) {
                for (int j = 0; j < li19_r[i].length; j++) {
                    if (BaziTables.d[j].equals(pillars[0].substring(1, 2))) {
                        rt = rt + li19_r[i][j];
                        break;
                    } else if (BaziTables.d[j].equals(pillars[1].substring(1, 2))) {
                        rt = rt + li19_r[i][j];
                        break;
                    } else if (BaziTables.d[j].equals(pillars[2].substring(1, 2))) {
                        rt = rt + li19_r[i][j];
                        break;
                    } else if (BaziTables.d[j].equals(pillars[3].substring(1, 2))) {
                        rt = rt + li19_r[i][j];
                        break;
                    }

                }
                break;
            }
        }
        return rt;

    }
    //流年干支
    public final double stemBranchScore() throws JSONException {
        Logger.logError("流年干支---",pillar);
        // The row is the index of the first character in BaziTables.c and the column the index of
        // the second character in BaziTables.d. This gives exactly one cell, or 0 when either
        // character is not found. For example, c[1] and d[3] read row 13, column 4 of the array.
        String li=pillar.substring(0,1);
        String li1=pillar.substring(1,2);

        JSONArray ar=data.getJSONArray("流年十神旺衰");
        double rt=0;
        double[][] li19_r = new double[10][12];
        for (int i = 0; i < li19_r.length; i++) {
            double[] du = new double[12];
            for (int j = 0; j < du.length; j++) {
                // Rows 12 to 21 with columns 1 to 12, so table cell [i][j] is array row 12+i,
                // column j+1.
                du[j] = ar.getJSONArray(12+i).getDouble(j+1);
            }
            li19_r[i] = du;
        }

        for (int i = 0; i < BaziTables.c.length; i++) {
            if (BaziTables.c[i].equals(li)) {
                for (int j = 0; j < li19_r[i].length; j++) {
                    if (BaziTables.d[j].equals(li1)) {
                        rt = rt + li19_r[i][j];
                        break;
                    }

                }
                break;
            }
        }
        return rt;
        }

        //六冲条件
    public final double sixClashScore() throws JSONException {
        // Row i of the 12x10 table (array rows 50 to 61, columns 4 to 13) is chosen by the index
        // of pillar's second character in BaziTables.d. Column k is chosen by the index of its
        // first character in BaziTables.c.
        String li1=pillar.substring(1,2);
        String li=pillar.substring(0,1);
        double rt=0;

        double[][] li19_r = new double[12][10];
        for (int i = 0; i < li19_r.length; i++) {
            double[] du = new double[10];
            for (int j = 0; j < du.length; j++) {

                JSONArray dan_1 = data.getJSONArray("流年十神旺衰") ;

                du[j] = dan_1.getJSONArray(50+i).getDouble(j+4);
            }
            li19_r[i] = du;
        }
        String[] li2={"午","未","申","酉","戌","亥","子","丑","寅","卯","辰","巳"};
        //流柱条件
        String[] li3={"子丑&&午未","子丑||午未","寅亥&&巳申","卯戌&&辰酉","辰酉||卯戌",
                "巳申&&寅亥","子丑&&午未","子丑||午未","寅亥&&巳申","卯戌&&辰酉","辰酉||卯戌",
                "巳申&&寅亥"};
        for(int i=0;i<BaziTables.d.length;i++){
            if(li1.equals(BaziTables.d[i])){
                for(int j=0;j<4;j++){
                    // Only chart pillars whose second character equals li2[i] count. Each one that
                    // is not skipped adds the same cell again, so two such pillars add it twice.
                    if(pillars[j].substring(1,2).equals(li2[i])){
                        String[] temp=null;
                        // With "&&" the pair is skipped if it is an anagram of either half. With
                        // "||" it is skipped only when it is an anagram of both halves, as in the
                        // block below.
                        if(li3[i].contains("&&")){
                            temp=li3[i].split("&&");
                            if( BaziUtil.isAnagram(temp[0],li1+pillars[j].substring(1,2))
                                    ||   BaziUtil.isAnagram(temp[1],li1+pillars[j].substring(1,2))){
                                continue;
                            }
                        }else{
                            // "||" is a literal separator here, not a regex alternation
                            temp=li3[i].split("\\|\\|");
                            if( BaziUtil.isAnagram(temp[0],li1+pillars[j].substring(1,2))
                                    &&   BaziUtil.isAnagram(temp[1],li1+pillars[j].substring(1,2))){
                                continue;
                            }
                        }

                        for(int k=0;k<BaziTables.c.length;k++){
                            if(BaziTables.c[k].equals(li)){
                                rt=rt+li19_r[i][k];
                                break;
                            }
                        }
                    }
                }
            }
        }

        return rt;
    }
        //墓库
        public final double tombScore() throws JSONException {
            // Only the four stems in li5 have rows (array rows 23 to 26, columns 1 to 12), so any
            // other first character returns 0. For 壬, row 25 is used, with the column being the
            // index of pillar's second character in BaziTables.d.
            String li=pillar.substring(0,1);
            String[] li5={"丙","丁","壬","癸"};
            double[][] li18_r=new double[4][12];

            double rt=0;
            for(int i=0;i<li18_r.length;i++){
                double[] du=new double[12];
                for(int j=0;j<du.length;j++){

                    JSONArray dan_1 = data.getJSONArray("流年十神旺衰") ;
                    du[j]=dan_1.getJSONArray(23+i).getDouble(j+1);
                }
                li18_r[i]=du;
            }

            for(int i=0;i<li5.length;i++){
                if(li5[i].equals(li)){
                    for(int j=0;j<li18_r[i].length;j++){
                        if(BaziTables.d[j].equals(pillar.substring(1,2))){
                               rt=rt+li18_r[i][j];
                               break;
                        }
                    }
                    break;
                }
            }


            return rt;
        }
    //流年天干在八字日主地位条件
    public double stemWeight(String li){
        // One multiplier per BaziUtil.tenGodNames entry, by position. A key not in BaziUtil.tenGodNames keeps 1.0. For
        // example, the key at b[4] gets 1, and the one at b[9] gets -0.5.
        double[] d={-0.4,-0.5,0.5,0.4,1,0.8,-0.25,-0.35,-0.35,-0.5};
        double rt=1.0;
        for(int i=0;i<BaziUtil.tenGodNames.length;i++){
            if(li.equals(BaziUtil.tenGodNames[i])){
                rt=d[i];
               break;
            }
        }
        return rt;
    }

        //天干五合
        public final double fiveCombineScore() throws JSONException {
            // Returns the first hit it finds, not a sum. The stem of pillar is paired with each
            // chart pillar's stem and tested against the five pairs in li4. The second character
            // of pillars[1] must also appear among the six strings in that pair's row of li10.
            String mdi=pillar.substring(0,1);
            //地支
            String li1=pillars[1].substring(1,2);
            String[] li4={"甲己","乙庚","丙辛","丁壬","戊癸"};
            String[] li6={"甲戌","乙酉","丙子","丁卯、丁亥","戊午"};
            String[] li7={"己丑、己卯、己巳、己未、己酉、己亥","庚子、庚寅、庚辰、庚午、庚申、庚戌",
                    "辛卯、辛巳、辛未、辛亥","壬寅、壬辰、壬午、壬戌",
                    "癸卯、癸巳、癸未"};
            String[] li8={"甲午、甲辰、甲申、甲戌","乙丑、乙巳、乙未、乙酉","丙子、丙辰、丙申",
                    "丁卯、丁丑、丁酉、丁亥","戊子、戊寅、戊午、戊申"};
            String[] li9={"己丑、己未","庚申","辛亥","壬寅、壬辰","癸巳、癸未"};
            String[][] li10=new String[5][6];
            for(int i=0;i<li10.length;i++){
                String[] du=new String[6];
                for(int j=0;j<du.length;j++){


                    // li10 holds strings from columns 9 to 14 and li11_r holds numbers from
                    // columns 15 to 24, both from array rows 64 to 68, one row per li4 pair.
                    du[j]=data.getJSONArray("流年十神旺衰").getJSONArray(64+i).getString(j+9);
                }
                li10[i]=du;
            }
            double[][] li11_r=new double[5][10];
            for(int i=0;i<li11_r.length;i++){
                double[] du=new double[10];
                for(int j=0;j<du.length;j++){


                    du[j]=data.getJSONArray("流年十神旺衰").getJSONArray(64+i).getDouble(j+15);

                }
                li11_r[i]=du;
            }
            List<String> tars=new ArrayList<String>();
            // tars[j] lines up with pillars[j], so the matchesPillar index j refers to the same
            // chart pillar. Example: stem 甲 with a 己 stem at j gives "甲己", an anagram of li4[0].
            for(int i=0;i<4;i++){
                tars.add(mdi+pillars[i].substring(0,1));
            }

            for(int i=0;i<li4.length;i++){
                for(int j=0;j<tars.size();j++){
                    if( BaziUtil.isAnagram(li4[i], tars.get(j))){
                        for(int e=0;e<li10[i].length;e++){
                            if(li1.equals(li10[i][e])){
                                if(matchesPillar(j,li6[i],li7[i],li8[i],li9[i])){

                                    for(int mu=0;mu<BaziTables.c.length;mu++){
                                        if(BaziTables.c[mu].equals(mdi)){
                                            return li11_r[i][mu];
                                        }
                                    }
                                }
                                // When the branch is found in li10[i] but matchesPillar fails, the
                                // search moves on to the next chart pillar instead of scanning the
                                // rest of the row.
                                break;
                            }
                        }
                    }
                }
            }

            return 0.0;
    }

    @Override
    public Double getWeight()
    {
        return weight;
    }



    @Override
   public void calculate() throws JSONException{
        // Each name's partial scores go into its own list ll, and details[i] gets one text line
        // per partial score.
        for(int i=0;i<BaziUtil.tenGodNames.length;i++){
            // A list is added for every b[i], even with no matching key, which keeps detailLists
            // aligned with BaziUtil.tenGodNames.
            List<Double> ll=new ArrayList();
            detailLists.add(ll);
            double pair=0;
            for(int q=0;q<keys.length;q++){

                if(keys[q].equals(BaziUtil.tenGodNames[i])){
                    double de=0;
                    int pi=q;
                    double before=BaziUtil.sumDoubles(ll);

                    // relationScore maps index 3 to 2, so the keys at positions 2 and 3 both store
                    // their rule objects in slot 2.
                    if(q==2)pi=3;

                    de=stemScore();
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("流年天干:"+de+"\n");

                    de=stemBranchScore();
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("流年天干\\流年地支:"+de+"\n");

                    de=tombScore();
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("流年天干\\墓库积分\\运支:"+de+"\n");

                    de=lifeStageScore();
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("流年天干\\长生积分\\运支:"+de+"\n");

                    de=sixClashScore();
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("运支\\六冲条件\\积分:"+de+"\n");

                    de=fiveCombineScore();
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("流年天干五合:"+de+"\n");

                    de=relationScore("dizhiliuhe",pi);
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("地支六合:"+de+"\n");

                    de=relationScore("dizhisanhe",pi);
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("十神地支三合:"+de+"\n");

                    de=relationScore("dizhisanhui",pi);
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("十神地支三会:"+de+"\n");

                    de=relationScore("mudibansanhe",pi);
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("十神墓地半三合:"+de+"\n");

                    de=relationScore("shengdibansanhe",pi);
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("十神生地半三合:"+de+"\n");

                    de=relationScore("dizhizixing",pi);
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("十神地支自型:"+de+"\n");

                    de=relationScore("dizhixiangxing",pi);
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("十神地支相型:"+de+"\n");

                    de=relationScore("dizhixianghai",pi);
                    scores[i]+=de;
                    ll.add(de);
                    details[i]+=("十神地支相害:"+de+"\n");

                    // pair is 0 at the first match for this b[i], so itemScores[q] is the plain
                    // sum of the thirteen scores in ll. On later matches, subtracting the
                    // sum held before this match leaves only the newly added scores.
                    pair=  BaziUtil.sumDoubles(ll)-before;
                    itemScores[q]=pair;
                    details[i]+=("------------------------"+"("+String.format("%.2f",pair)+")"+"---------------------------\n");
                    // The clamp runs after each match, so a negative running total restarts from 0
                    // before the next matching key adds to it.
                    if(scores[i]<0){
                        scores[i]=0;
                    }
                    // counts[i] grows once per matching key and once more for each matching target
                    // below.
                    counts[i]++;

                }

            }
            //outputs

            for (int j = 0; j < targets.size(); j++) {
                String ste = "";
                for (int st = 0; st < keys.length; st++) {
                    ste = ste + keys[st];
                }


                if (targets.get(j).equals(BaziUtil.tenGodNames[i])) {


                    // Each target equal to the current name gets calcPillarScore of the chart, its
                    // entry in extras, and the second character of pillar.
                    outputs[j] = calcPillarScore(pillars, extras.get(j)
                            , pillar.substring(1, 2));
                    counts[i]++;
                }
            }
        }


        // finals and results are set for every key. A key that never matched a name keeps whatever
        // itemScores already held. Example: itemScores 2.0 for the key at BaziUtil.tenGodNames[9]
        // gives 2.0 × -0.5 = -1.0.
        for(int i=0;i<keys.length;i++){
            double d=stemWeight(keys[i]);
            finals[i]=itemScores[i]*d;
            results[i]=finals[i];
        }
}
        //合冲刑克积分,断定流年地支是否为刑冲刑害等，和流年与原局命盘是否合冲刑害
        @Override
        public double relationScore(String  mo,int index) {
     // A new SixSymbolRule is built on every call. Only five of the rule kinds are kept in the
     // inherited arrays, while "dizhizixing", "dizhixiangxing" and "dizhixianghai" contribute only
     // their score.
     BranchHarmonyScorer rt=new SixSymbolRule(mo,pillars,-1,mode,true,pillar);
     if(index==3)index=2;
     if (mo.equals("dizhisanhe")) {

         sanHe[index] = rt;
     }
     if (mo.equals("dizhiliuhe")) {

         liuHe[index] = rt;
     }
     if (mo.equals("dizhisanhui")) {

         sanHui[index] = rt;
     }
     if (mo.equals("mudibansanhe")) {
         muDi[index] = rt;
     }
     if (mo.equals("shengdibansanhe")) {

         shengDi[index] = rt;
     }
            return rt.getScore();

        }

    @Override
    public boolean matchesPillar(int i ,String li6,String li7,String li8,String li9){
        String  str=pillars[i];
        // The test is symmetric. It holds if pillar is listed in li6 and pillars[i] in li7, or the
        // reverse, or the same for li8 and li9. It uses substring search on the "、"-separated
        // lists, so "甲戌" matches inside "甲午、甲辰、甲申、甲戌".
        if(li6.contains(pillar)&&li7.contains(str)){
            return true;
        }else if(li7.contains(pillar)&&li6.contains(str)){
            return true;
        }else if(li8.contains(pillar)&&li9.contains(str)){
            return true;
        }else if(li9.contains(pillar)&&li8.contains(str)){
            return true;
        }
        return false;
    }
}
