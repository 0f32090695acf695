package app.sensor;

/**
 * One sample of a live-check action: the action type and the value measured for it.
 */
public class Reading {
    private final int type;
    private final float value;

    /**
     * Type codes 1 to 5 are the ones SensorRules checks; others match no rule.
     */
    public Reading(int type, float value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public float getValue() {
        return value;
    }
}
