/*
 * Ordinal lookup tables in the same pattern as ColumnTypeMap: COST maps to 1 among column types,
 * and MPP maps to 1 and SPP to 2 among project types, while every other constant stays 0.
 */
package com.brabeza;

class ProjectTypeMap {
    static final int[] projectTypeOrdinals;
    static final int[] costOrdinals = new int[ColumnType.values().length];

    static {
        try {
            costOrdinals[ColumnType.COST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        projectTypeOrdinals = new int[ProjectType.values().length];

        try {
            projectTypeOrdinals[ProjectType.MPP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            projectTypeOrdinals[ProjectType.SPP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
