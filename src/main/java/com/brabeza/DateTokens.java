package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Matching of search tokens against text, and of a date against dates by calendar day.
 */
public class DateTokens {

    // the words of a query, in lower case
    public static Vector tokenize(String query) {
        Vector tokens = new Vector();
        // "  Fix  Roof " gives [fix, roof]. A blank query gives an empty vector.
        String[] words = query.trim().toLowerCase().split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() > 0) {
                tokens.add(words[i]);
            }
        }
        return tokens;
    }

    // true when the text holds every token, ignoring case
    public static boolean containsText(Vector tokens, String text) {
        // An empty token list matches nothing, so a blank query finds no rows.
        if (null == text || tokens.isEmpty()) {
            return false;
        }
        String lower = text.toLowerCase();
        for (Iterator it = tokens.iterator(); it.hasNext(); ) {
            // Tokens are found as substrings, so "pro" matches "Project".
            if (lower.indexOf((String) it.next()) < 0) {
                return false;
            }
        }
        return true;
    }

    // true when the day of d lies from the day of start to the day of finish
    public static boolean inDateRange(Date d, Date start, Date finish) {
        // Both ends are inclusive, and the time of day is ignored.
        if (null == d || null == start || null == finish) {
            return false;
        }
        long day = dayOf(d);
        return dayOf(start) <= day && day <= dayOf(finish);
    }

    public static boolean matchesDate(Date d, Date other) {
        return inDateRange(d, other, other);
    }

    private static long dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Day of year never exceeds 366, which is below 400, so the keys order correctly across
        // years. Days are taken in the default time zone.
        return c.get(Calendar.YEAR) * 400L + c.get(Calendar.DAY_OF_YEAR);
    }
}
