/*
 * Turns an MPXJ constraint type into display text and treats a missing type as As Soon As
 * Possible; wording also serves other enums such as AccrualKind.
 */
package com.brabeza;

import net.sf.mpxj.ConstraintType;

/**
 * A task's constraint type, shown in MS Project's wording.
 */
public class ConstraintValue {
    private ConstraintType type;

    public ConstraintValue(ConstraintType type) {
        this.type = null == type ? ConstraintType.AS_SOON_AS_POSSIBLE : type;
    }

    public String toString() {
        return wording(type);
    }

    // START_NO_EARLIER_THAN reads "Start No Earlier Than"
    static String wording(Enum value) {
        StringBuffer text = new StringBuffer();
        String[] words = value.name().split("_");
        for (int i = 0; i < words.length; i++) {
            if (i > 0) {
                text.append(' ');
            }
            // Keeps each word's first letter as it is and lower-cases the rest, so
            // FINISH_NO_LATER_THAN gives Finish No Later Than.
            text.append(words[i].charAt(0)).append(words[i].substring(1).toLowerCase());
        }
        return text.toString();
    }
}
