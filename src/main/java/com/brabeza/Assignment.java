/*
 * Wraps an MPXJ Resource as a resource row whose ID, name and group are read from the resource on
 * each call. The unique ID is copied when the row is built and can later be replaced through
 * setUniqueId, so getUniqueId and getResourceUid may differ. Text search and calendar lookup both
 * go through the resource's name and the shared loader context.
 */
package com.brabeza;

import java.util.Vector;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.Resource;

/**
 * A resource row.
 */
public class Assignment implements Labeled {
    private Resource resource;
    private Integer uniqueId;
    private boolean linked = false;
    final ProjectFileLoader context;

    public Assignment(Resource resource, ProjectFileLoader context) {
        this.resource = resource;
        this.uniqueId = resource.getUniqueID();
        this.context = context;
    }

    public Integer getId() {
        return resource.getID();
    }

    public Integer getResourceUid() {
        return resource.getUniqueID();
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    /**
     * Package-private, so only code in com.brabeza can renumber a row; getResourceUid still
     * reports the resource's own unique ID.
     */
    void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Resource getResource() {
        return resource;
    }

    public String getGroup() {
        return resource.getGroup();
    }

    // the resource has at least one assignment
    void markLinked() {
        linked = true;
    }

    public boolean matchesText(Vector tokens) {
        return DateTokens.containsText(tokens, getText());
    }

    // the project calendar of the resource's own calendar name
    public CalendarWorkTime getCalendar() {
        ProjectCalendar calendar = resource.getResourceCalendar();
        // A resource without its own calendar passes null to findCalendar.
        return context.findCalendar(null == calendar ? null : calendar.getName());
    }

    public String getText() {
        return resource.getName();
    }
}
