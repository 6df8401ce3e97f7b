/*
 * Describes one table column as a field type, a title, a width and an alignment. It is built from
 * a numeric field id, from an MPXJ TaskField with explicit layout, or from a TaskField plus an
 * MPXJ Column, whose title, width and alignment code are copied. getTitle falls back to the field
 * type's name whenever no title is set. isTextType classifies column types through the ordinal
 * table in ColumnTypeMap.
 */
package com.brabeza;

import net.sf.mpxj.Column;
import net.sf.mpxj.TaskField;

public class ColumnDefinition {
    /**
     * Package-visible, and setTitle can make it null or empty; getTitle covers both cases.
     */
    String title = null;
    private Alignment alignment;
    private int width = 10;
    private FieldType fieldType;
    /**
     * Exception text for an unmapped task field, filled in by the static block at class
     * initialisation, so it is set before any constructor can throw.
     */
    private static String message;

    public ColumnDefinition(int fieldId, Alignment alignment, int width) {
        this.fieldType = FieldType.fromId(fieldId);
        this.title = this.fieldType.getName();

        this.width = width;
        this.alignment = alignment;
    }

    ColumnDefinition(TaskField taskField, Alignment alignment, int width) {
        this.fieldType = FieldType.fromTaskFieldValue(taskField.getValue());
        this.title = this.fieldType.getName();

        this.width = width;
        this.alignment = alignment;
    }

    ColumnDefinition(TaskField taskField, Column column) throws IllegalArgumentException {
        boolean guard = GlobalFlags.guard;
        this.fieldType = FieldType.fromTaskFieldValue(taskField.getValue());
        // Unlike the other constructors, an unmapped TaskField is rejected here before the Column
        // is read.
        if (this.fieldType == null) {
            throw new IllegalArgumentException(message);
        }
        this.title = column.getTitle();
        this.width = column.getWidth();
        // Without the guard, alignment code 2 gives CENTER, 3 gives RIGHT and any other code LEFT.
        switch (column.getAlignData()) {
            case 2:
                this.alignment = Alignment.CENTER;
                if (!guard) {
                    return;
                }
                // with the guard set, falls through and ends up left-aligned
            case 3:
                this.alignment = Alignment.RIGHT;
                if (!guard) {
                    return;
                }
            default:
                this.alignment = Alignment.LEFT;
                break;
        }
    }

    public int getFieldId() {
        return this.fieldType.getId();
    }

    public String getTitle() {
        // For example, an empty title returns the field type's name rather than a blank heading.
        return this.title == null || this.title.length() < 1 ? this.fieldType.getName() : this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Alignment getAlignment() {
        return this.alignment;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static boolean isTextType(ColumnType type) {
        // TASK, DATE, RESOURCE_NAMES and HYPERLINK map to 1 to 4 and count as text; every other
        // type maps to 0 and returns false, so COST gives false.
        switch (ColumnTypeMap.columnTypeOrdinals[type.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
        }
        return false;
    }

    // Decodes a string constant stored XOR-encoded with a five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        message = decode("e\003r7\004G\0039?\002U\001}");
    }
}
