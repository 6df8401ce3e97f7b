package com.brabeza;

/**
 * How a task's fixed cost accrues, by MPXJ AccrueType value, shown in MS Project's wording.
 */
public enum AccrualKind {
    START, END, PRORATED;

    public static final int DEFAULT_ACCRUAL = 3;

    public static AccrualKind forType(int type, ProjectFileLoader loader) {
        // MPXJ values start at 1: type 1 gives START, and DEFAULT_ACCRUAL 3 gives PRORATED.
        return values()[type - 1];
    }

    public String toString() {
        return ConstraintValue.wording(this);
    }
}
