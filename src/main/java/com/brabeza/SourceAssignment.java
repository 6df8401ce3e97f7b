package com.brabeza;

/**
 * A resource named on a task row of a spreadsheet task list.
 */
public class SourceAssignment {
    private SourceTask task;
    private SourceResource resource;

    /**
     * One per resource name on a row. Rows naming the same resource share one SourceResource.
     */
    SourceAssignment(SourceTask task, SourceResource resource) {
        this.task = task;
        this.resource = resource;
    }

    public SourceTask getTask() {
        return task;
    }

    public SourceResource getResource() {
        return resource;
    }
}
