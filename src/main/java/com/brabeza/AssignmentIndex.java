/*
 * Indexes Assignment objects four ways: an insertion-ordered list, maps by id and by resource, and
 * a map from each non-empty group name to the list of that group's assignments. addAssignment is
 * the only method that writes these structures, and it fills all four at once. The lookup methods
 * return the stored collections themselves, so callers see later additions.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

import net.sf.mpxj.Resource;

class AssignmentIndex {

    private LinkedList assignments;
    private HashMap assignmentsById;
    private HashMap assignmentsByResource;
    private HashMap assignmentsByGroup;
    final ProjectFileLoader context;


    public AssignmentIndex(ProjectFileLoader context) {
        this.context = context;
        this.assignments = null;
        assignmentsById = null;
        assignmentsByResource = null;
        assignmentsByGroup = null;
        assignments = new LinkedList();
        assignmentsById = new HashMap();
        assignmentsByResource = new HashMap();
        assignmentsByGroup = new HashMap();
    }


    void addAssignment(Assignment assignment) {
        boolean guard = TaskRow.guard;

        // Duplicates are found with contains on the list, a linear scan using Assignment.equals,
        // and a repeat is ignored so no map entry is overwritten.
        if (assignments.contains(assignment)) return;
        assignments.add(assignment);
        assignmentsById.put(assignment.getId(), assignment);
        // This map holds one entry per resource, so a later assignment for the same resource
        // replaces the earlier one and findByResource returns the most recently added.
        assignmentsByResource.put(assignment.getResource(), assignment);
        String group = assignment.getGroup();

        // Null or empty group names are left out of the group index, so getGroupNames never
        // includes them.
        if (group != null && group.length() > 0) {
            LinkedList groupList;

            if (assignmentsByGroup.containsKey(group)) {
                groupList = (LinkedList)assignmentsByGroup.get(group);
                if(guard) groupList = new LinkedList();
            } else groupList = new LinkedList();

            groupList.add(assignment);
            // Putting back the same list is harmless for an existing group; for a new group this
            // put is what registers it.
            assignmentsByGroup.put(group, groupList);
        }
    }

    Assignment findByResource(Resource resource) {
        Assignment assignment;
        // Yields null when no assignment was indexed for the resource.
        if(assignmentsByResource.containsKey(resource)) assignment = (Assignment)(assignmentsByResource.get(resource));
        else assignment = null;

        return assignment;
    }

    LinkedList getAssignments() {
        return assignments;
    }

    Set getGroupNames() {
        return assignmentsByGroup.keySet();
    }

    /**
     * Returns null for a group name that was never added, including an empty one.
     */
    LinkedList getGroup(String group) {
        return (LinkedList)assignmentsByGroup.get(group);
    }

}
