/*
 * Holds PredecessorEntry items built either from MPXJ relations, which keep the task so an entry
 * can find its row, or from text, which keeps only ID and type. toString writes the form that the
 * text constructor reads back.
 */
package com.brabeza;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;

/**
 * A task's predecessors, read from MPXJ relations or from text such as 2,3SS,4FF.
 */
public class PredecessorList implements SuccessorList {
    private LinkedList entries = new LinkedList();

    public PredecessorList(List relations, ProjectFileLoader context) {
        Iterator iter = relations.iterator();
        while (iter.hasNext()) {
            Relation relation = (Relation) iter.next();
            // Each relation's target task becomes the predecessor, and its type is stored by
            // numeric value.
            entries.add(new PredecessorEntry(relation.getTargetTask(), relation.getType().getValue(), context));
        }
    }

    public PredecessorList(String text) {
        // An item is leading digits and an optional type, so " 3SS " gives ID 3, start-to-start.
        String[] items = text.split(",");
        for (int i = 0; i < items.length; i++) {
            String item = items[i].trim();
            int end = 0;
            while (end < item.length() && Character.isDigit(item.charAt(end))) {
                ++end;
            }
            // An item without leading digits, such as an empty one after a trailing comma, is
            // dropped.
            if (end == 0) {
                continue;
            }
            int type = RelationType.FINISH_START.getValue();
            RelationType[] types = RelationType.values();
            for (int t = 0; t < types.length; t++) {
                // The suffix is compared, ignoring case, with each RelationType's text; an
                // unrecognised suffix leaves the type finish-to-start.
                if (types[t].toString().equalsIgnoreCase(item.substring(end).trim())) {
                    type = types[t].getValue();
                }
            }
            // parseInt throws NumberFormatException for a digit run beyond the int range.
            entries.add(new PredecessorEntry(Integer.parseInt(item.substring(0, end)), type));
        }
    }

    public LinkedList getEntries() {
        return entries;
    }

    /**
     * The same list as getEntries, not a copy.
     */
    public List getSuccessors() {
        return entries;
    }

    // 2,3SS,4FF: the type is left out where it is finish-to-start
    public String toString() {
        StringBuffer text = new StringBuffer();
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            PredecessorEntry entry = (PredecessorEntry) iter.next();
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(entry.getId());
            if (entry.getType() != RelationType.FINISH_START.getValue()) {
                text.append(RelationType.getInstance(entry.getType()));
            }
        }
        return text.toString();
    }
}
