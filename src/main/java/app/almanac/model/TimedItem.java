package app.almanac.model;

/**
 * Timestamped item whose a() returns the label given to the constructor.
 */
public class TimedItem implements e.g.b.a {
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
  public String a() {
    return label;
  }

  public String getName() {
    return a();
  }
}
