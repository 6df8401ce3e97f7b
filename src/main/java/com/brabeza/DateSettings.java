package com.brabeza;

/**
 * The project's date format: MPXJ's date format value, whether the month comes
 * before the day, and the separator.
 */
public class DateSettings {
    /**
     * Defaults are format value 1, day before month, and "/" as separator.
     */
    private int format = 1;
    private boolean monthFirst = false;
    private String separator = "/";

    public DateSettings() {
    }

    /**
     * No check is made that monthFirst agrees with the format value.
     */
    public DateSettings(int format, boolean monthFirst, String separator) {
        this.format = format;
        this.monthFirst = monthFirst;
        this.separator = separator;
    }

    public int getFormat() {
        return format;
    }

    // what DateSearch.search takes as US
    public boolean isMonthFirst() {
        return monthFirst;
    }

    public String getSeparator() {
        return separator;
    }
}
