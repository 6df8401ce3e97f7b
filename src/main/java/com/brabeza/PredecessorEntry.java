package com.brabeza;

import net.sf.mpxj.Task;

/**
 * One predecessor of a task: its task ID and the MPXJ RelationType value.
 */
public class PredecessorEntry implements Successor {
    private Integer id;
    private int type;
    private Task task = null;
    private ProjectFileLoader context = null;

    PredecessorEntry(Task task, int type, ProjectFileLoader context) {
        // The ID is the task's ID taken at construction, not its unique ID.
        this(task.getID(), type);
        this.task = task;
        this.context = context;
    }

    /**
     * Entries read from text keep no task and no loader.
     */
    PredecessorEntry(Integer id, int type) {
        this.id = id;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    // the predecessor's row; none for an entry read from text
    public TaskRow getTaskRow() {
        return null == task ? null : context.getTaskByTask(task);
    }
}
