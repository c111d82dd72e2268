/*
 * Builds a monthly reading text for a birth pillar against the chart in baziInfo. The constructor
 * first copies four 20-row blocks out of one JSON asset into the career, wealth and male and
 * female love tables, and then runs buildReading. buildReading derives a main star and a
 * hidden-stem star from the chart's day stem and judges strength from a score. It then appends one
 * table cell per category to result and records the same cell in the matching FortuneBase list.
 */
package bazi.fortune;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;

public class LiuyueReading extends FortuneBase
{


    /**
     * Each table keeps two rows per main-star position: the even row for a strong chart and the
     * odd row for a weak one. Cells from column 2 onward follow the order of tenGods.
     */
    public JSONArray maleLoveTable, femaleLoveTable, careerTable, wealthTable;

    public LiuyueReading(Context context, AlmanacInfo info, String birthPillars)
    {
        super(context, info, birthPillars);
        // Must run before buildReading, which reads all four tables; if loading fails, any table
        // not yet created stays null, and buildReading's lookups throw into its own catch.
        loadTables("bazi/liuyue_data_new.json");
        buildReading();
    }


    @Override
    public String getResult()
    {
        return result;
    }


    /**
     * Any exception stops the reading where it happens and is only printed. result keeps what was
     * appended before the failure, and later lists stay empty, so the getters that read entry 0
     * would then throw.
     */
    public void buildReading()
    {
        try
        {
            String dayPillarStem = baziInfo.getPillars()[2].substring(0, 1);

            String birthStem = birthPillars.substring(0, 1);
            String birthBranch = birthPillars.substring(1, 2);
            // The main star is the relation between the chart's day stem and the birth stem.
            String monthStar = BaziUtil.getStemRelation(dayPillarStem, birthStem);
            //取得月支藏干
            String hiddenStems = BaziUtil.getHiddenStems(birthBranch);
            String hiddenStemsText = "" + hiddenStems;
            char[] mainHidden = hiddenStems.toCharArray();
            ArrayList<String> hiddenStars = new ArrayList<>();

            // 找出主星位置
            int mainStarPosition = -1;
            // With no break, the last matching index is kept; -1 means monthStar is not among
            // tenGodNames.
            for (int s = 0; s < BaziUtil.tenGodNames.length; s++)
            {
                if (BaziUtil.tenGodNames[s].equals(monthStar)) mainStarPosition = s;
            }
            String positionText = "" + mainStarPosition;
            // With -1 the list stays empty, so hiddenStars.get(0) in the career loop throws and
            // the catch ends the reading right after the career header.
            if (mainStarPosition >= 0)
            {
                //算出各各藏干十神
                for (int h = 0; h < 1; h++)
                {
                    hiddenStars.add(BaziUtil.getStemRelation(dayPillarStem, "" + mainHidden[h]));
                }
            }
            String myStrength = "弱";
            String yearTimeValue = "" + baziInfo.getLiunian().getScoreOverride(false);
            double strength = baziInfo.getLiuyue().getDaYunScore(false);
            // A score of 4.5 gives 强 and the even table row; 4.49 keeps 弱 and the odd row.
            if (strength >= 4.5) myStrength = "强";


            result += "\n----------------流月-----------------\n\n";
            //事业
            result += "事业" + "\n\n";

            // Suppose the hidden star is 印, tenGods index 2. Its cell is then column 4, and with
            // mainStarPosition 3 a strong chart reads row 6 while a weak one reads row 7. If no
            // name matches, this section adds nothing.
            for (int starIndex = 0; starIndex < tenGods.length; starIndex++)
            {
                if (hiddenStars.get(0).equals(tenGods[starIndex]))
                {
                    if (myStrength == "强")
                    {
                        result += careerTable.getJSONArray((mainStarPosition * 2)).getString(starIndex + 2);
                        careerStars.add(careerTable.getJSONArray((mainStarPosition * 2)).getString(starIndex + 2));
                    }
                    else
                    {
                        result += careerTable.getJSONArray((mainStarPosition * 2) + 1).getString(starIndex + 2);
                        careerStars.add(careerTable.getJSONArray((mainStarPosition * 2) + 1).getString(starIndex + 2));
                    }
                    result += "\n";
                    break;
                }
            }
            result += "\n\n\n财运" + "\n\n";
            for (int starIndex = 0; starIndex < tenGods.length; starIndex++)
            {
                if (hiddenStars.get(0).equals(tenGods[starIndex]))
                {
                    if (myStrength == "强")
                    {
                        result += wealthTable.getJSONArray((mainStarPosition * 2)).getString(starIndex + 2);
                        wealthStars.add(wealthTable.getJSONArray((mainStarPosition * 2)).getString(starIndex + 2));
                    }
                    else
                    {
                        result += wealthTable.getJSONArray((mainStarPosition * 2) + 1).getString(starIndex + 2);
                        wealthStars.add(wealthTable.getJSONArray((mainStarPosition * 2) + 1).getString(starIndex + 2));
                    }
                    result += "\n";
                    break;
                }
            }
            result += "\n\n\n感情" + "\n\n";
            for (int starIndex = 0; starIndex < tenGods.length; starIndex++)
            {
                if (hiddenStars.get(0).equals(tenGods[starIndex]))
                {
                    if (myStrength == "强")
                    {
                        // Any gender value other than 男 reads the female table.
                        if (baziInfo.getGender().equals("男"))
                        {
                            result += maleLoveTable.getJSONArray((mainStarPosition * 2)).getString(starIndex + 2);
                            loveStars.add(maleLoveTable.getJSONArray((mainStarPosition * 2)).getString(starIndex + 2));
                        }
                        else
                        {
                            result += femaleLoveTable.getJSONArray((mainStarPosition * 2)).getString(starIndex + 2);
                            loveStars.add(femaleLoveTable.getJSONArray((mainStarPosition * 2)).getString(starIndex + 2));
                        }
                    }
                    else
                    {
                        if (baziInfo.getGender().equals("男"))
                        {
                            result += maleLoveTable.getJSONArray((mainStarPosition * 2) + 1).getString(starIndex + 2);
                            loveStars.add(maleLoveTable.getJSONArray((mainStarPosition * 2) + 1).getString(starIndex + 2));
                        }
                        else
                        {
                            result += femaleLoveTable.getJSONArray((mainStarPosition * 2) + 1).getString(starIndex + 2);
                            loveStars.add(femaleLoveTable.getJSONArray((mainStarPosition * 2) + 1).getString(starIndex + 2));
                        }
                    }
                    result += "\n";
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void loadTables(String jsonFileName)
    {


        try
        {
            JSONObject data = BaziUtil.loadJsonAsset(context, jsonFileName);
            // 事业2-21
            careerTable = new JSONArray();
            // Copied rows keep their order, so row 0 of careerTable is row 2 of 复合版. Rows 0, 1,
            // 22, 23, 44, 45, 66 and 67 of the source are never copied.
            for (int d = 2; d < 22; d++)
            {
                // The source array is looked up again on each pass; if the key is absent,
                // JSONException lands in the catch below.
                careerTable.put(data.getJSONArray("复合版").get(d));
            }
            // 财运24-43
            wealthTable = new JSONArray();
            for (int d = 24; d < 44; d++)
            {
                wealthTable.put(data.getJSONArray("复合版").get(d));
            }
            // 感情男46-65
            maleLoveTable = new JSONArray();
            for (int d = 46; d < 66; d++)
            {
                maleLoveTable.put(data.getJSONArray("复合版").get(d));
            }
            // 感情女68-87
            femaleLoveTable = new JSONArray();
            for (int d = 68; d < 88; d++)
            {
                femaleLoveTable.put(data.getJSONArray("复合版").get(d));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
