/*
 * Checks that getConstellation changes sign on a sign's first day, at the January 19/20 and
 * December 21/22 boundaries.
 */
package almanac;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void starSignsTurnOnTheirFirstDay() {
        assertEquals("摩羯座 水瓶座 射手座 摩羯座", DateUtils.getConstellation(1, 19) + " " + DateUtils.getConstellation(1, 20) + " "
                + DateUtils.getConstellation(12, 21) + " " + DateUtils.getConstellation(12, 22));
    }
}
