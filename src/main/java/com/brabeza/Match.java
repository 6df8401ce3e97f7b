package com.brabeza;

import java.util.Vector;

/**
 * A search hit on one cell of a task or resource row.
 */
public class Match implements Result {
    // 0 text, 1 date field, 2 date range (fieldId to fieldId2)
    public final int kind;
    public final Labeled row;
    public final int fieldId;
    public final int fieldId2;
    /**
     * The reference is final, but the Vector is stored as passed, so its contents can still
     * change.
     */
    public final Vector values;

    public Match(int kind, Labeled row, int fieldId, int fieldId2, Vector values) {
        this.kind = kind;
        this.row = row;
        this.fieldId = fieldId;
        this.fieldId2 = fieldId2;
        this.values = values;
    }
}
