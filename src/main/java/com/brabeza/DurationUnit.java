/*
 * Numbers each unit by its ordinal, which serves as both value and code, so reordering or
 * inserting constants changes every stored number. Each unit carries a short duration label and a
 * rate label, and the elapsed units share the rate label of their plain counterpart.
 */
package com.brabeza;

import java.util.Locale;

/**
 * Duration units, one per MPXJ TimeUnit value, with their labels for
 * durations (5d) and rates (50.00/hr).
 */
public enum DurationUnit {
    MINUTES("m", "min"),
    HOURS("h", "hr"),
    DAYS("d", "day"),
    WEEKS("w", "wk"),
    MONTHS("mo", "mon"),
    PERCENT("%", "%"),
    YEARS("y", "yr"),
    ELAPSED_MINUTES("em", "min"),
    ELAPSED_HOURS("eh", "hr"),
    ELAPSED_DAYS("ed", "day"),
    ELAPSED_WEEKS("ew", "wk"),
    ELAPSED_MONTHS("emo", "mon"),
    ELAPSED_YEARS("ey", "yr"),
    ELAPSED_PERCENT("e%", "%");

    public static final DurationUnit DEFAULT = DAYS;

    private final String label;
    private final String rateLabel;

    private DurationUnit(String label, String rateLabel) {
        this.label = label;
        this.rateLabel = rateLabel;
    }

    // the value of the MPXJ TimeUnit
    public int getValue() {
        return ordinal();
    }

    public int getCode() {
        return getValue();
    }

    public static DurationUnit fromValue(int value) {
        // Example: fromValue(2) gives DAYS; a value outside 0 to 13 throws
        // ArrayIndexOutOfBoundsException.
        return values()[value];
    }

    public static DurationUnit fromCode(int code) {
        return fromValue(code);
    }

    /**
     * The locale is ignored, so the label is the same everywhere.
     */
    public static String getLabel(DurationUnit unit, Locale locale) {
        return unit.label;
    }

    public static String format(DurationUnit unit, Locale locale) {
        return unit.rateLabel;
    }
}
