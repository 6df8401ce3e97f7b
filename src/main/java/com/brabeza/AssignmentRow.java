/*
 * Holds an MPXJ resource assignment and the task row and resource row it joins; both rows stay
 * null until the package-private setters are called.
 */
package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

/**
 * A resource assignment, linking a task row with a resource row.
 */
public class AssignmentRow {
    private ResourceAssignment assignment;
    private TaskRow taskRow = null;
    private Assignment row = null;

    public AssignmentRow(ResourceAssignment assignment, ProjectFileLoader context) {
        this.assignment = assignment;
    }

    void setTaskRow(TaskRow taskRow) {
        this.taskRow = taskRow;
    }

    void setAssignment(Assignment row) {
        this.row = row;
    }

    public Assignment getRow() {
        return row;
    }
}
