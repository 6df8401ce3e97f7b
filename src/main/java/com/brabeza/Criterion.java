package com.brabeza;

/**
 * One test of a filter: a field (by FieldType index) compared with one or two values,
 * or with another field (fieldIndex2, or a FieldRef value), joined to the others by AND or OR.
 */
public class Criterion {
    /**
     * Field 0 with ANY_VALUE_OP, which is how a filter takes every row.
     */
    public static final Criterion ALL = new Criterion(0, OperatorType.ANY_VALUE_OP, null, null);

    public int fieldIndex;
    /**
     * 200 is above every index FieldType registers, which run from 0 to 195.
     */
    public int fieldIndex2 = 200;
    public Object value1;
    public Object value2;
    public OperatorType operator;
    /**
     * Joined by AND unless this is set false.
     */
    public boolean logicalAnd = true;

    public Criterion(int fieldIndex, OperatorType operator, Object value1, Object value2) {
        this.fieldIndex = fieldIndex;
        this.operator = operator;
        this.value1 = value1;
        this.value2 = value2;
    }
}
