/*
 * Mutable holder for three strings that are set together by the constructor. Only second and third
 * have setters, though all three fields are public.
 */
package app.bazi.model;

public class TextTriple {
    public String first;
    public String second;
    public String third;
    /**
     * Stores the arguments exactly as given, nulls included.
     */
    public TextTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
