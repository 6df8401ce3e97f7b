/*
 * Kinds of column that show a task field; each FieldType carries one.
 */
package com.brabeza;

public enum ColumnType {
    TASK, DATE, RESOURCE_NAMES, HYPERLINK, COST, RESOURCE, NUMBER, DURATION, FLAG
}
