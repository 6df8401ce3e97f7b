/*
 * Builds lookup tables from enum ordinals to small case numbers that switches elsewhere branch on,
 * as isTextType does with columnTypeOrdinals.
 */
package com.brabeza;

class ColumnTypeMap {
    /**
     * Sized to the enum at class load; constants not listed below keep 0, which falls to a
     * switch's default branch.
     */
    static final int[] columnTypeOrdinals = new int[ColumnType.values().length];
    static final int[] alignmentOrdinals;

    static {
        // Each NoSuchFieldError catch lets initialisation go on if a constant is absent from the
        // enum at run time, leaving its slot at 0.
        try {
            columnTypeOrdinals[ColumnType.TASK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            columnTypeOrdinals[ColumnType.DATE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            columnTypeOrdinals[ColumnType.RESOURCE_NAMES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            columnTypeOrdinals[ColumnType.HYPERLINK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        alignmentOrdinals = new int[Alignment.values().length];

        try {
            alignmentOrdinals[Alignment.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            alignmentOrdinals[Alignment.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            alignmentOrdinals[Alignment.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
