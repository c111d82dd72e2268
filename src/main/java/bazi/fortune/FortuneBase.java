/*
 * Holds the state a reading shares with its subclasses: context and chart info for lookups, the
 * birth pillar string, result text built up by appending, and three lists that subclasses fill
 * with table entries and read back through the getters.
 */
package bazi.fortune;

import android.content.Context;

import java.util.ArrayList;

import app.almanac.data.AlmanacInfo;

public class FortuneBase
{
    public Context context;
    public AlmanacInfo baziInfo;
    public String birthPillars;
    public String result = "";
    public ArrayList<String> careerStars = new ArrayList<>();
    public ArrayList<String> wealthStars = new ArrayList<>();
    public ArrayList<String> loveStars = new ArrayList<>();
    /**
     * Each name's position picks the table column a subclass reads; LiuyueReading reads the column
     * at index plus two.
     */
    public String[] tenGods = {"官", "杀", "印", "枭", "比", "劫", "财", "才", "食", "伤"};

    public FortuneBase(Context context, AlmanacInfo info, String pillars)
    {
        this.context = context;
        this.baziInfo = info;
        this.birthPillars = pillars;
    }

    public String getFirstWealthStar()
    {

        // Throws IndexOutOfBoundsException when no entry was added, so callers can check
        // getWealthStarCount first.
        return wealthStars.get(0);
    }

    public int getWealthStarCount()
    {
        return wealthStars.size();
    }

    public String getFirstLoveStar()
    {
        return loveStars.get(0);
    }

    public String getResult()
    {
        return result;
    }

    public String getFirstCareerStar()
    {
        return careerStars.get(0);
    }

}
