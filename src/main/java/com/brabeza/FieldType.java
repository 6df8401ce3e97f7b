/*
 * Builds, in the static block, a registry of task fields in which a field's index is its position
 * of registration, so the order of the add calls fixes the ordinals that Criterion and
 * StandardFilter use. Each field is also keyed by its MPXJ TaskField value for reverse lookup.
 * getName prefers the aliases that registerAliases sets for the open project. All state is static
 * and shared by every caller.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.sf.mpxj.TaskField;

/**
 * The task fields, one per TaskRow.getValue2 ordinal, with their MPXJ TaskField and
 * the kind of column that shows them.
 */
public class FieldType {
    /**
     * Fields in registration order; nothing is ever removed, so an index stays valid.
     */
    private static LinkedList all = new LinkedList();
    /**
     * Holds no entry for the field without a TaskField, so fromTaskFieldValue never returns it.
     */
    private static HashMap byTaskField = new HashMap();
    private static HashMap aliases = new HashMap();

    private int index;
    private TaskField field;
    private ColumnType kind;

    private FieldType(TaskField field, ColumnType kind) {
        // Reading the size before adding gives indices 0, 1, 2 with no gaps: ID gets 0 and NAME
        // gets 1.
        this.index = all.size();
        this.field = field;
        this.kind = kind;
        all.add(this);
        if (null != field) {
            byTaskField.put(Integer.valueOf(field.getValue()), this);
        }
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return index;
    }

    public int getFieldId() {
        // -1 marks the entry at index 190, which has no TaskField.
        return null == field ? -1 : field.getValue();
    }

    // the field's alias in the open project, or its own name
    public String getName() {
        // Keys are compared with the TaskField itself, so an alias map keyed any other way never
        // matches.
        if (aliases.containsKey(field)) {
            return (String) aliases.get(field);
        }
        return null == field ? "" : field.getName();
    }

    public ColumnType getKind() {
        return kind;
    }

    public static FieldType getByIndex(int index) {
        // Positional lookup; an index outside 0 to 195 throws IndexOutOfBoundsException.
        return (FieldType) all.get(index);
    }

    public static FieldType fromId(int id) {
        return getByIndex(id);
    }

    public static FieldType fromTaskFieldValue(int value) {
        // Null for a TaskField value that was never registered.
        return (FieldType) byTaskField.get(Integer.valueOf(value));
    }

    public static LinkedList getAll() {
        // Returns the registry list itself, not a copy, so changing it changes every later lookup.
        return all;
    }

    public static void registerAliases(Map aliasMap) {
        // Clearing first drops the aliases of a project opened earlier; a null map leaves no
        // aliases.
        aliases.clear();
        if (null != aliasMap) {
            aliases.putAll(aliasMap);
        }
    }

    private static void add(String name, ColumnType kind) {
        // The name must be a TaskField constant name or valueOf throws while the class
        // initialises; null registers a field without a TaskField.
        new FieldType(null == name ? null : TaskField.valueOf(name), kind);
    }

    // name1 .. nameN
    private static void addNumbered(String name, int count, ColumnType kind) {
        // Numbering starts at 1: TEXT with count 30 adds TEXT1 to TEXT30, at indices 150 to 179.
        for (int i = 1; i <= count; i++) {
            add(name + i, kind);
        }
    }

    static {
        // Order matters: StandardFilter relies on PERCENT_COMPLETE at 5, SUMMARY at 7, MILESTONE
        // at 11 and CRITICAL at 189, so inserting a field shifts every later index.
        add("ID", ColumnType.NUMBER);
        add("NAME", ColumnType.TASK);
        add("START", ColumnType.DATE);
        add("FINISH", ColumnType.DATE);
        add("DURATION", ColumnType.DURATION);
        add("PERCENT_COMPLETE", ColumnType.NUMBER);
        add("RESOURCE_NAMES", ColumnType.RESOURCE_NAMES);
        add("SUMMARY", ColumnType.FLAG);
        add("OUTLINE_LEVEL", ColumnType.NUMBER);
        add("PREDECESSORS", ColumnType.TASK);
        add("OUTLINE_NUMBER", ColumnType.TASK);
        add("MILESTONE", ColumnType.FLAG);
        add("ACTUAL_COST", ColumnType.COST);
        add("ACTUAL_DURATION", ColumnType.DURATION);
        add("ACTUAL_FINISH", ColumnType.DATE);
        add("ACTUAL_OVERTIME_COST", ColumnType.COST);
        add("ACTUAL_OVERTIME_WORK", ColumnType.RESOURCE);
        add("ACTUAL_START", ColumnType.DATE);
        add("ACTUAL_WORK", ColumnType.RESOURCE);
        add("BASELINE_COST", ColumnType.COST);
        add("BASELINE_DURATION", ColumnType.DURATION);
        add("BASELINE_FINISH", ColumnType.DATE);
        add("BASELINE_START", ColumnType.DATE);
        add("BASELINE_WORK", ColumnType.RESOURCE);
        add("CONSTRAINT_DATE", ColumnType.DATE);
        add("CONSTRAINT_TYPE", ColumnType.TASK);
        add("CONTACT", ColumnType.TASK);
        add("COST", ColumnType.COST);
        addNumbered("COST", 10, ColumnType.COST);
        add("CREATED", ColumnType.DATE);
        addNumbered("DATE", 10, ColumnType.DATE);
        add("DEADLINE", ColumnType.DATE);
        addNumbered("DURATION", 10, ColumnType.DURATION);
        add("EFFORT_DRIVEN", ColumnType.FLAG);
        add("ESTIMATED", ColumnType.FLAG);
        addNumbered("FINISH", 10, ColumnType.DATE);
        add("FIXED_COST", ColumnType.COST);
        add("FIXED_COST_ACCRUAL", ColumnType.TASK);
        addNumbered("FLAG", 20, ColumnType.FLAG);
        add("HIDE_BAR", ColumnType.FLAG);
        add("LEVEL_ASSIGNMENTS", ColumnType.FLAG);
        add("LEVELING_CAN_SPLIT", ColumnType.FLAG);
        add("LEVELING_DELAY", ColumnType.DURATION);
        addNumbered("NUMBER", 20, ColumnType.NUMBER);
        addNumbered("OUTLINE_CODE", 10, ColumnType.TASK);
        add("OVERTIME_COST", ColumnType.COST);
        add("PERCENT_WORK_COMPLETE", ColumnType.NUMBER);
        add("PRELEVELED_FINISH", ColumnType.DATE);
        add("PRELEVELED_START", ColumnType.DATE);
        add("PRIORITY", ColumnType.NUMBER);
        add("REMAINING_COST", ColumnType.COST);
        add("REMAINING_DURATION", ColumnType.DURATION);
        add("REMAINING_OVERTIME_COST", ColumnType.COST);
        add("REMAINING_OVERTIME_WORK", ColumnType.RESOURCE);
        add("REMAINING_WORK", ColumnType.RESOURCE);
        add("RESUME", ColumnType.DATE);
        add("ROLLUP", ColumnType.FLAG);
        addNumbered("START", 10, ColumnType.DATE);
        addNumbered("TEXT", 30, ColumnType.TASK);
        add("TYPE", ColumnType.TASK);
        add("UNIQUE_ID", ColumnType.NUMBER);
        add("WBS", ColumnType.TASK);
        add("WORK", ColumnType.RESOURCE);
        add("NOTES", ColumnType.TASK);
        add("HYPERLINK", ColumnType.HYPERLINK);
        add("HYPERLINK_ADDRESS", ColumnType.HYPERLINK);
        add("HYPERLINK_SUBADDRESS", ColumnType.HYPERLINK);
        add("SUCCESSORS", ColumnType.TASK);
        add("CRITICAL", ColumnType.FLAG);
        add(null, ColumnType.TASK); // 190: a field that rows do not hold
        add("MARKED", ColumnType.FLAG);
        add("TOTAL_SLACK", ColumnType.DURATION);
        add("FREE_SLACK", ColumnType.DURATION);
        add("START_SLACK", ColumnType.DURATION);
        add("FINISH_SLACK", ColumnType.DURATION);
    }
}
