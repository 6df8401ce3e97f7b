/*
 * Holds a duration as an amount and a DurationUnit, with an optional ProjectFileLoader that
 * supplies working minutes per day and week. Values come from raw numbers or an MPXJ Duration.
 * convert goes through MPXJ's Duration.convertUnits, and compareTo and getAmountInUnits build on
 * it. Text output pairs a shared NumberFormatter with the unit's locale label.
 */
package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.Duration;
import net.sf.mpxj.TimeUnit;

public class DurationValue {
    private double amount = 0.0D;
    private DurationUnit unit = null;

    /**
     * May be null; conversions then use fixed 8-hour-day, 5-day-week figures.
     */
    ProjectFileLoader loader;

    private static final NumberFormatter formatter;
    private static String[] strings;

    static {
        String[] decoded = new String[2];
        decoded[0] = decode("\012\000\024mJ=A\031lH9\000\010f\005>\010\016k\005'\016\016kL'\006");
        decoded[1] = decode("jMY \025gBY");
        strings = decoded;
        formatter = new NumberFormatter(strings[1], '.', ',');
    }

    // Decodes a string constant stored XOR-encoded with a five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public double getAmount() {
        return this.amount;
    }

    public DurationUnit getUnit() {
        return this.unit;
    }

    public double getAmountInUnits(int unitValue) {
        // A matching unit value returns the stored amount unchanged; otherwise a copy with the
        // same loader is converted using working time.
        if (unitValue == getUnit().getValue())
            return this.amount;
        return new DurationValue(getAmount(), getUnit(), this.loader).convertTo(DurationUnit.fromValue(unitValue)).getAmount();
    }

    /**
     * Changes the amount in place without touching the unit, so delta must already be in this
     * value's unit.
     */
    void add(double delta) {
        this.amount += delta;
    }

    public DurationValue(double amount, DurationUnit unit, ProjectFileLoader loader) {
        this.amount = amount;
        this.unit = unit;
        this.loader = loader;
    }

    public DurationValue(Duration duration, ProjectFileLoader loader) {
        boolean guard = GlobalFlags.guard;
        // A null Duration yields zero in the DEFAULT unit.
        if (duration != null) {
            this.amount = duration.getDuration();
            this.unit = DurationUnit.fromValue(duration.getUnits().getValue());
            if (guard) {
                this.amount = 0.0D;
                this.unit = DurationUnit.DEFAULT;
            }
        } else {
            this.amount = 0.0D;
            this.unit = DurationUnit.DEFAULT;
        }
        this.loader = loader;
    }

    int compareTo(DurationValue other) throws NullPointerException {
        if (null != other) {
            // Other is brought into this unit using its own loader, and the result is positive
            // when other is longer: with this at 1 day and other at 16 hours at 480 minutes per
            // day, other becomes 2 days and 1 is returned.
            DurationValue durationValue = other.convertTo(getUnit());
            double otherAmount = durationValue.getAmount();
            double thisAmount = getAmount();
            if (otherAmount > thisAmount)
                return 1;
            if (otherAmount < thisAmount)
                return -1;
            return 0;
        }
        throw new NullPointerException(strings[0]);
    }

    public DurationValue convertTo(DurationUnit targetUnit) {
        return convert(targetUnit, this.loader, true);
    }

    public DurationValue convert(DurationUnit targetUnit, ProjectFileLoader targetLoader, boolean workingTime) {
        // Defaults are 480 minutes per day and 2400 per week for working time, and 1440 and 10080
        // otherwise; a loader overrides them only for working time. For example, 1 week with
        // working time and no loader converts to 40 hours.
        double minutesPerDay = 60 * (workingTime ? 8 : 24);
        double minutesPerWeek = minutesPerDay * (workingTime ? 5 : 7);
        if (null != targetLoader && workingTime) {
            minutesPerDay = targetLoader.getMinutesPerDay();
            minutesPerWeek = targetLoader.getMinutesPerWeek();
        }
        // Unit values go through MPXJ's TimeUnit.getInstance, so DurationUnit values must match
        // TimeUnit values; 20 is the days-per-month argument, and the result carries targetLoader.
        return new DurationValue(Duration.convertUnits(this.amount, TimeUnit.getInstance(this.unit.getValue()), TimeUnit.getInstance(targetUnit.getValue()), minutesPerDay, minutesPerWeek, 20), targetLoader);
    }

    @Override
    public String toString() {
        return format(formatter, Locale.getDefault());
    }

    String format(NumberFormatter numberFormatter, Locale locale) {
        return numberFormatter.format(this.amount) + DurationUnit.getLabel(this.unit, locale);
    }
}
