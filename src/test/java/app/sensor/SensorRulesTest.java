/*
 * Checks the threshold rules of SensorRules over lists of Reading. Each rule looks only at
 * readings of its own type, so an empty list, or a list holding only another type, gives false.
 */
package app.sensor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SensorRulesTest {
    /**
     * Builds one reading per value, all sharing one type.
     */
    private static List<Reading> readings(int type, float... values) {
        List<Reading> list = new ArrayList<>();
        for (float value : values) list.add(new Reading(type, value));
        return list;
    }

    @Test
    public void unitReadingNeedsExactlyOneOfTypeOne() {
        // A value of 1 passes and 0.99 does not, so the rule wants 1 itself and not a value near
        // it; the other readings in the list do not block the match.
        assertTrue(SensorRules.hasUnitReading(readings(1, 0f, -1f, 1f)));
        assertFalse(SensorRules.hasUnitReading(readings(1, 0f, -1f, 0.99f)));
        assertFalse(SensorRules.hasUnitReading(readings(2, 1f)));
        assertFalse(SensorRules.hasUnitReading(new ArrayList<>()));
    }

    @Test
    public void levelTwoMustExceedPointSeven() {
        // 0.7 itself fails while 0.71 passes, so the bound is strict, and any one reading above it
        // is enough.
        assertFalse(SensorRules.hasLevelTwoAbove(readings(2, 0.7f, 0.1f)));
        assertTrue(SensorRules.hasLevelTwoAbove(readings(2, 0.1f, 0.71f)));
        assertFalse(SensorRules.hasLevelTwoAbove(readings(3, 0.9f)));
        assertFalse(SensorRules.hasLevelTwoAbove(new ArrayList<>()));
    }

    @Test
    public void lowTypeThreeIsBelowPointOneAndHighValuesArePassedOver() {
        // Any value under 0.1 counts, even after a high one, and 0.1 itself does not.
        assertTrue(SensorRules.hasLowType3(readings(3, 0.9f, 0.09f)));
        assertFalse(SensorRules.hasLowType3(readings(3, 0.1f, 0.8f)));
        assertFalse(SensorRules.hasLowType3(readings(2, 0f)));
        assertFalse(SensorRules.hasLowType3(new ArrayList<>()));
    }

    @Test
    public void typeFourIsExtremeOutsideTwentyDegrees() {
        // Plus or minus 20 is still in range; only a value beyond it, on either side, counts as
        // extreme.
        assertFalse(SensorRules.hasExtremeType4(readings(4, -20f, 20f)));
        assertTrue(SensorRules.hasExtremeType4(readings(4, 20.5f)));
        assertTrue(SensorRules.hasExtremeType4(readings(4, -20.5f)));
        assertFalse(SensorRules.hasExtremeType4(readings(5, 30f)));
        assertFalse(SensorRules.hasExtremeType4(new ArrayList<>()));
    }

    @Test
    public void typeFiveIsExtremeOutsideTenDegrees() {
        // The same rule as for type 4 but with a bound of 10; a type 4 reading of 30 is not
        // counted.
        assertFalse(SensorRules.hasExtremeType5(readings(5, -10f, 10f)));
        assertTrue(SensorRules.hasExtremeType5(readings(5, 10.5f)));
        assertTrue(SensorRules.hasExtremeType5(readings(5, -10.5f)));
        assertFalse(SensorRules.hasExtremeType5(readings(4, 30f)));
        assertFalse(SensorRules.hasExtremeType5(new ArrayList<>()));
    }
}
