/*
 * Plain record of a statistic: category, code, name, unit, date text, an integer count and a
 * double amount. Each field is written only through its setter and returned unchanged by its
 * getter, so strings stay null and numbers zero until set.
 */
package app.almanac.data;

public class StatRecord {
    private String category;

    public String getCode() {
        return code;
    }

    private String code;

    public String getUnit() {
        return unit;
    }

    private String unit;

    public String getDate() {
        return date;
    }

    private String date;

    public int getCount() {
        return count;
    }

    private int count;

    public String getCategory() {
        return category;
    }

    public double getAmount() {
        return amount;
    }

    private double amount;

    public String getName() {
        return name;
    }

    private String name;

    public void setCode(String code) {
        this.code=code;
    }

    public void setUnit(String unit) {
        this.unit=unit;
    }

    public void setDate(String date) {
        this.date=date;
    }

    public void setCount(int count) {
        this.count=count;
    }

    public void setCategory(String category) {
        this.category=category;
    }

    public void setAmount(double amount) {
        this.amount=amount;
    }

    public void setName(String name) {
        this.name=name;
    }

    public void clearNote(String note) {
        //TODO: 完成该函数内部代码
    }
}
