package app.almanac.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Timestamped item whose getPickerViewText() returns the label given to the constructor.
 */
public class TimedItem implements IPickerViewData {
  private long timestamp;
  private String label;              // 显示标签

  public TimedItem(long timestamp, String label, String icon1, String icon2) {
    this.timestamp = timestamp;
    this.label = label;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String getPickerViewText() {
    return label;
  }

  public String getName() {
    return getPickerViewText();
  }
}
