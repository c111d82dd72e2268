/*
 * Festival names come from ext.lunar's DisplayUtils, looked up by id.
 */
package calendar.util;

public class DisplayUtils {
    public static String toDisplayText(int festivalId) {
        return ext.lunar.util.DisplayUtils.getFestivalName(festivalId);
    }
}
