package app.sensor;

import java.util.List;

public class SensorRules {

    /**
     * Returns true when at least one type-1 reading has a value of exactly 1; an empty list gives
     * false, and a null list throws NullPointerException at the loop.
     */
    public static boolean hasUnitReading(List<Reading> readings){
        boolean hasUnit = false;
        int counter = 0;

        for(Reading reading: readings){
            if(reading.getType() == 1){
                // The equality test alone decides the outcome, since a value equal to 1 is never
                // 0.
                if(reading.getValue() != 0 && reading.getValue() == 1){
                    counter += 1;
                }
            }
        }

        if(counter > 0) {
            hasUnit = true;
        }

        return hasUnit;
    }

    /**
     * Returns true when any type-2 reading is strictly above 0.7, so exactly 0.7 does not count.
     */
    public static boolean hasLevelTwoAbove(List<Reading> readings){
        boolean isLevelTwo = false;
        int counter = 0;

        for(Reading reading: readings){
            if(reading.getType() == 2){
                if(reading.getValue() > 0.7){
                    counter += 1;
                }
            }
        }

        if(counter > 0) {
            isLevelTwo = true;
        }

        return isLevelTwo;
    }

    /**
     * Returns true when any type-3 reading is below 0.1; for example, 0.05 counts while 0.1 does
     * not.
     */
    public static boolean hasLowType3(List<Reading> readings){
        boolean hasType3 = false;
        int counter = 0;

        for(Reading reading: readings){
            if(reading.getType() == 3){
                // Values above 0.7 land in this empty branch and are not counted, and values from
                // 0.1 to 0.7 match neither branch.
                if(reading.getValue() > 0.7){

                }
                else if(reading.getValue() < 0.1){
                    counter += 1;
                }
            }
        }

        if(counter > 0) {
            hasType3 = true;
        }

        return hasType3;
    }

    public static boolean hasExtremeType4(List<Reading> readings){
        boolean hasType4Extreme = false;
        int negativeCount = 0;
        int positiveCount = 0;

        for(Reading reading: readings){
            if(reading.getType() == 4){
                // Both bounds are strict, so -20.0 and 20.0 are ignored while -20.5 and 20.5
                // count.
                if(reading.getValue() < -20.0){
                    negativeCount += 1;
                }
                else if(reading.getValue() > 20.0){
                    positiveCount += 1;
                }
            }
        }

        // The two counts are kept apart, but one reading on either side is enough to return true.
        if(positiveCount > 0 || negativeCount > 0) {
            hasType4Extreme = true;
        }

        return hasType4Extreme;
    }

    public static boolean hasExtremeType5(List<Reading> readings){
        boolean hasType5Extreme = false;
        int positiveCount = 0;
        int negativeCount = 0;

        for(Reading reading: readings){
            if(reading.getType() == 5){
                // The same strict rule applies at ±10, so 10.0 is ignored and 10.1 counts.
                if(reading.getValue() > 10.0){
                    positiveCount += 1;
                }
                else if(reading.getValue() < -10.0){
                    negativeCount += 1;
                }
            }
        }

        if(positiveCount > 0 || negativeCount > 0) {
            hasType5Extreme = true;
        }

        return hasType5Extreme;
    }
}
