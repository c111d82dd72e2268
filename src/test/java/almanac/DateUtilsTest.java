package almanac;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void starSignsTurnOnTheirFirstDay() {
        assertEquals("摩羯座 水瓶座 射手座 摩羯座", DateUtils.getConstellation(1, 19) + " " + DateUtils.getConstellation(1, 20) + " "
                + DateUtils.getConstellation(12, 21) + " " + DateUtils.getConstellation(12, 22));
    }

    @Test
    public void stringAndListRules() throws Exception {
        assertEquals("a<br>b", DateUtils.replaceLast("a<br>b<br>", "<br>", ""));
        assertEquals("a,b", DateUtils.replaceSuffix("a,b,", ",", ""));
        assertEquals("宜：嫁娶祭>", DateUtils.truncateWithSuffix("宜：嫁娶祭祀", 5, ">"));
        // repeats as "entry,position", last first, so removing by position in order stays right
        assertEquals("[x,4, y,3]", DateUtils.findDuplicates(Arrays.asList("x", "y", "y", "x")).toString());
        assertEquals(-2, DateUtils.daysBetween("2024-03-01", "2024-02-28"));
        assertEquals("[2024-02-28, 2024-02-29, 2024-03-01]", DateUtils.datesInRange("2024-02-28", "2024-03-01", "yyyy-MM-dd").toString());
    }
}
