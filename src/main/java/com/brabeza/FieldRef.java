package com.brabeza;

import net.sf.mpxj.TaskField;

/**
 * A criterion value that stands for another field of the same task.
 */
public class FieldRef {
    private int fieldIndex;

    public FieldRef(int fieldIndex) {
        this.fieldIndex = fieldIndex;
    }

    public TaskField unwrap() {
        // The index goes through FieldType to MPXJ's field value, so it must be a registered
        // index.
        return TaskField.getInstance(FieldType.getByIndex(fieldIndex).getFieldId());
    }
}
