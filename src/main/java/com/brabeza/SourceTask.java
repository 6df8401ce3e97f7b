/*
 * Plain holder that SourceProject fills during reading and then buildOutline completes with an
 * outline number, the summary mark and the children; the getters return the values unchanged.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

/**
 * One task row of a spreadsheet task list.
 */
public class SourceTask {
    Integer id;
    String name;
    Integer outlineLevel;
    String outlineNumber;
    Date start;
    Date finish;
    DurationValue duration;
    Integer percentComplete;
    /**
     * Stays null when the Predecessors cell is blank.
     */
    PredecessorList predecessors = null;
    boolean milestone;
    boolean critical;
    /**
     * Set true only by buildOutline when a later task takes this one as its parent.
     */
    boolean summary = false;
    String notes;
    String wbs;
    /**
     * Custom text columns in order, with null for a blank cell so that positions hold.
     */
    Vector texts = new Vector();
    LinkedList children = new LinkedList();

    public Integer getId() {
        return id;
    }

    // tasks are numbered by their ID
    public Integer getUid() {
        // The spreadsheet has no separate unique ID, so UID equals ID, duplicates included.
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOutlineLevel() {
        return outlineLevel;
    }

    public String getOutlineNumber() {
        return outlineNumber;
    }

    public Date getStart() {
        return start;
    }

    public Date getFinish() {
        return finish;
    }

    public DurationValue getDuration() {
        return duration;
    }

    public Integer getPercentComplete() {
        return percentComplete;
    }

    public PredecessorList getPredecessors() {
        return predecessors;
    }

    public boolean isMilestone() {
        return milestone;
    }

    public boolean isCritical() {
        return critical;
    }

    public boolean isSummary() {
        return summary;
    }

    public String getNotes() {
        return notes;
    }

    public String getWbs() {
        return wbs;
    }

    // the custom text field Text(index + 1), or null
    public String getText(int index) {
        // An index past the columns read gives null; a negative index throws.
        return index < texts.size() ? (String) texts.get(index) : null;
    }

    public LinkedList getChildren() {
        return children;
    }
}
