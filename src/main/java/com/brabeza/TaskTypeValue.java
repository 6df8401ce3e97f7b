package com.brabeza;

import net.sf.mpxj.TaskType;

/**
 * A task's type (Fixed Units, Fixed Duration, Fixed Work), shown in MS Project's wording.
 */
public class TaskTypeValue {
    private TaskType type;

    public TaskTypeValue(TaskType type) {
        // A null type is shown as Fixed Units.
        this.type = null == type ? TaskType.FIXED_UNITS : type;
    }

    public String toString() {
        return ConstraintValue.wording(type);
    }
}
