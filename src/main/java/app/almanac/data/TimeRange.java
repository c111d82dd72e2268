/*
 * Pairs a start and an end time string, each stored and returned unchanged; nothing here parses
 * them or checks that the start comes before the end.
 */
package app.almanac.data;

/**
 * 时间范围
 * 表示一个开始和结束时间的组合
 */
public class TimeRange {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartTime(String stime) {
        startTime=stime;
    }

    public void clearRange(String range) {
       //TODO: 完成该函数内部代码
    }

    public void setEndTime(String etime) {
        endTime=etime;
    }

    public void setTimeOffset(int offset) {

    }
}
