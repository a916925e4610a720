/*
 * Parses pm10 and pm25 readings from text and grades each on a 1 to 4 scale, giving 0 for a
 * reading of zero. The raw strings are kept alongside the grades.
 */
package app.util;

public class DustGrade {
    public String pm25Value;
    public String pm10Value;
    public int    pm25Grade;
    public int    pm10Grade;

    public DustGrade(String pm10Value, String pm25Value) {
        this.pm25Value = pm25Value;
        this.pm10Value = pm10Value;

        // Integer.parseInt throws NumberFormatException on null or non-integer text such as
        // "12.5", so the constructor fails on such input.
        int value = Integer.parseInt(pm10Value);
        // Bands: 1–30 gives 1, 31–80 gives 2, 81–150 gives 3, above 150 gives 4; for example 95
        // fails the first two tests and stops at <= 150, giving grade 3.
        if (value != 0) {
            if (value > 0 && value <= 30) {
                pm10Grade = 1;
            } else if (value <= 80) {
                pm10Grade = 2;
            } else if (value <= 150) {
                pm10Grade = 3;
            } else if (value > 150) {
                pm10Grade = 4;
            } else {
                pm10Grade = 0;
            }
        } else {
            pm10Grade = 0;
        }

        value = Integer.parseInt(pm25Value);
        if (value != 0) {
            // These bands are narrower than the pm10Value bands above.
            if (value > 0 && value <= 15) {
                pm25Grade = 1;
            } else if (value <= 35) {
                pm25Grade = 2;
            } else if (value <= 75) {
                pm25Grade = 3;
            } else if (value > 75) {
                pm25Grade = 4;
            } else {
                pm25Grade = 0;
            }
        } else {
            pm25Grade = 0;
        }

    }
}
