package app.almanac.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Text item; getPickerViewText() and getText() both return the same text.
 */
public class LabelItem implements IPickerViewData {
  private String text;
  private String type;

  public LabelItem(int resId, String text) {
    this.type = type;
    this.text = text;
  }

  @Override
  public String getPickerViewText() {
    return text;
  }

  public String getText() {
    return text;
  }
}
