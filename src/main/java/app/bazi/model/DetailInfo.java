/*
 * Plain holder of display text for a chart detail: a label, value and extra triple, plus the
 * pieces of one luck step. All of these start as empty strings, so getters return "" until a
 * setter stores something else. getAdvice combines the advice pieces into one string.
 */
package app.bazi.model;

public class DetailInfo {
    /**
     * label, value and extra start as "" so that a new instance reads as empty text instead of
     * null.
     */
    public String label = "";

    public String value = "";

    public String extra = "";

    public DetailInfo(){

    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getExtra() {
        return extra;
    }

    public void setUnit(String unit){

    }

    public void setHint(String hint){

    }

    public void setSource(String source){

    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
    public void setRemark(String remark) {

    }
    public void setNote(String note) {

    }

    /** One luck step of the reading: its ages, description and the advice parts. */
    public String ageRange = "", description = "", favorableYears = "", favorableNote = "", unfavorableYears = "",
            unfavorableNote = "", remedyNote = "", yongShen = "";

    public String getAgeRange() { return ageRange; }
    public void setAgeRange(String s) { ageRange = s; }
    public String getDescription() { return description; }
    public void setDescription(String s) { description = s; }
    public void setFavorableYears(String s) { favorableYears = s; }
    public void setFavorableNote(String s) { favorableNote = s; }
    public void setUnfavorableYears(String s) { unfavorableYears = s; }
    public void setUnfavorableNote(String s) { unfavorableNote = s; }
    public void setRemedyNote(String s) { remedyNote = s; }
    public void setYongShen(String s) { yongShen = s; }

    /** 命理建议: favourable and unfavourable years with their notes, the remedy and the useful god, in that order. */
    public String getAdvice() {
        // The pieces are joined with no separator and empty pieces add nothing: with
        // favorableYears "甲子", favorableNote "吉" and the rest empty, the result is "甲子吉".
        return favorableYears + favorableNote + unfavorableYears + unfavorableNote + remedyNote + yongShen;
    }
}
