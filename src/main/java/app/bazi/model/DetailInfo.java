package app.bazi.model;

/**
 * Label, value and extra start as empty strings, so their getters return null only after a setter
 * is given null.
 */
public class DetailInfo {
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
}
