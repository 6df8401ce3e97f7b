/*
 * Exposes the task row that one successor entry refers to.
 */
package com.brabeza;

public interface Successor {
    public TaskRow getTaskRow();
}
