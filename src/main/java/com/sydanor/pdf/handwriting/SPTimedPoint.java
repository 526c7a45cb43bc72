/*
 * A plain mutable record of one sampled pen point, plus a helper that writes numbers as
 * fixed-point text by integer arithmetic instead of through a locale-dependent formatter.
 */
package com.sydanor.pdf.handwriting;

/**
 * One handwriting point: view position, pressure and tool, and, once converted to PDF user space,
 * its content-stream text: scoor ("x y") and sp (line width). continuesStroke is 0 for the first point of a
 * stroke and 1 for the following ones.
 */
public class SPTimedPoint {
    public float x;
    public float y;
    public float pressure;
    public int continuesStroke;
    public int toolType;
    public String scoor;
    public String sp;

    public SPTimedPoint(float x, float y, float pressure, int continuesStroke, int toolType) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.continuesStroke = continuesStroke;
        this.toolType = toolType;
    }

    /** Fixed-point text of a number with the given decimals, e.g. fastFormat(0.5f, 2) = "0.50". */
    public static String fastFormat(float value, int decimals) {
        StringBuilder s = new StringBuilder();
        // The sign is written first and only the magnitude is formatted, so the rounding and
        // splitting below never see a negative number: -1.5f with one decimal gives "-1.5".
        if (value < 0) {
            s.append('-');
            value = -value;
        }
        long scale = 1;
        for (int i = 0; i < decimals; i++) scale *= 10;
        // Rounding happens before the split into whole and fraction, so a carry reaches the whole
        // part: 0.999f with 2 decimals is 99.9, rounded to 100, printed "1.00".
        long v = Math.round(value * scale);
        s.append(v / scale);
        // With 0 decimals the scale stays 1 and no point is written, so 2.5f becomes "3".
        if (decimals > 0) {
            String frac = Long.toString(v % scale);
            s.append('.');
            // Left-pads the fraction to the full width: 1.0625f with 2 decimals rounds 106.25 to
            // 106, giving 106 / 100 = 1 and 106 % 100 = 6, padded to "06" for "1.06".
            for (int i = frac.length(); i < decimals; i++) s.append('0');
            s.append(frac);
        }
        return s.toString();
    }
}
