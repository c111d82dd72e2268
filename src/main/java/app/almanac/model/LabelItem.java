package app.almanac.model;

/**
 * Text item; a() and getText() both return the same text.
 */
public class LabelItem implements e.g.b.a {
  private String text;
  private String type;

  public LabelItem(int resId, String text) {
    this.type = type;
    this.text = text;
  }

  @Override
  public String a() {
    return text;
  }

  public String getText() {
    return text;
  }
}
