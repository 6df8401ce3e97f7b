/*
 * Each constant names one MS Project filter and the single criterion that states it: a FieldType
 * index tested with an operator against one value. COMPLETED_TASKS, for example, tests field 5,
 * percent complete, for equality with 100. getListFilterCriteria builds a new one-item list on
 * each call.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * MS Project's task filters that one criterion states.
 */
public enum StandardFilter {
    ALL_TASKS("All Tasks", 0, OperatorType.ANY_VALUE_OP, null),
    COMPLETED_TASKS("Completed Tasks", 5, OperatorType.EQUALS_OP, Double.valueOf(100)),
    /**
     * 189 is the CRITICAL index in FieldType's registration order.
     */
    CRITICAL("Critical", 189, OperatorType.EQUALS_OP, Boolean.TRUE),
    INCOMPLETE_TASKS("Incomplete Tasks", 5, OperatorType.NOT_EQUALS_OP, Double.valueOf(100)),
    MILESTONES("Milestones", 11, OperatorType.EQUALS_OP, Boolean.TRUE),
    SUMMARY_TASKS("Summary Tasks", 7, OperatorType.EQUALS_OP, Boolean.TRUE);

    private String name;
    private int fieldIndex;
    private OperatorType operator;
    private Object value;

    private StandardFilter(String name, int fieldIndex, OperatorType operator, Object value) {
        this.name = name;
        this.fieldIndex = fieldIndex;
        this.operator = operator;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public LinkedList getListFilterCriteria() {
        LinkedList criteria = new LinkedList();
        criteria.add(new Criterion(fieldIndex, operator, value, null));
        return criteria;
    }
}
