/*
 * Holds the ColumnDefinitions of one TableModel in insertion order and silently skips null
 * additions.
 */
package com.brabeza;

import java.util.LinkedList;

public class ColumnList {
    private LinkedList items;
    final TableModel parent;

    protected ColumnList(TableModel tableModel) {
        this.parent = tableModel;
        this.items = null;
        this.items = new LinkedList();
    }

    protected void add(ColumnDefinition column) {
        if (null != column) {
            this.items.add(column);
        }

    }

    /**
     * Returns the live list, so changes made by callers show up here.
     */
    public LinkedList getItems() {
        return this.items;
    }
}
