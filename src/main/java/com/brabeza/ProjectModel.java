/*
 * Wraps an MPXJ ProjectFile, checking it and copying its tasks, resources and resource assignments
 * into lists when constructed. It also exposes the file's header, calendars, filters, views and
 * view state. The constructor rejects a file with no usable task, then builds a map from task ID
 * to resource names so each task carries its comma-separated resource names. applyFilter writes
 * per-task visibility into the context's TaskList, configureFormats stores the locale and currency
 * format on the context, and writeTo saves the file in MSPDI format.
 */
package com.brabeza;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mspdi.MSPDIWriter;

class ProjectModel {
    private ProjectFile projectFile;
    private LinkedList tasks;
    private LinkedList resources;
    private LinkedList assignments;
    final ProjectFileLoader context;


    ProjectModel(ProjectFileLoader context, ProjectFile projectFile) throws WrappedException {
        boolean guard = TaskRow.guard;
        this.context = context;
        this.projectFile = projectFile;

        List allTasks = projectFile.getAllTasks();
        // An empty project, or one whose only task is null or has unique ID 0, is rejected with a
        // WrappedException wrapping a message from the string table.
        if(null == allTasks || allTasks.size() == 0) throw new WrappedException(new Exception(strings[2]));
        if(allTasks.size() == 1) {
            Task task = (Task) allTasks.get(0);
            if(null == task || task.getUniqueID().equals(0)) {
                throw new WrappedException(new Exception(strings[2]));
            }
            if (guard) throw new WrappedException(new Exception(strings[2]));
        }

        // The name map must exist before the task loop, which stamps each task's resource names
        // from it; tasks without an entry get an empty string rather than null.
        HashMap resourceNameMap = buildResourceNameMap();
        tasks = new LinkedList();
        boolean pending = false;
        Iterator iterator = projectFile.getAllTasks().iterator();
        Object object = null;

        for(;;) {
            if(iterator.hasNext()) {
                Task task = (Task) iterator.next();

                String taskName = task.getName();
                object = taskName;
                if(guard) {
                    pending = true;
                    break;
                }
                // A null name is replaced with an empty string on the Task itself, not only in the
                // copied list.
                if(object == null)
                    task.setName("");
                String resourceNames = (String) resourceNameMap.get(task.getUniqueID());
                if(resourceNames == null)
                    resourceNames = "";
                task.setResourceNames(resourceNames);
                // A task with neither a name nor a start date is left out of the list, even though
                // its name and resource names were already set above.
                if((task.getName() == null || task.getName().length() == 0) && task.getStart() == null)
                    continue;
                tasks.add(task);
                if(!guard) continue;
            }

            // Control falls through to here once the tasks are exhausted. Resources are then
            // copied in file order, and the assignment list is created before the loop below needs
            // it.
            resources = new LinkedList();
            Iterator resourcesIt = projectFile.getAllResources().iterator();

            for(;;) {
                if(resourcesIt.hasNext()) {
                    Object currentRes = resourcesIt.next();
                    resources.add((Resource)currentRes);
                    if (guard) break;
                    if (!guard) continue;
                }

                assignments = new LinkedList();
                break;
            }

            // The task iterator variable is reused for assignments, and object carries each
            // fetched assignment into the next pass of the loop below.
            iterator = projectFile.getAllResourceAssignments().iterator();
            break;
        }

        // This is a two-phase loop: fetching an assignment sets pending, and the next pass adds it
        // unless already present and clears pending. The method returns when nothing is pending
        // and the iterator is empty. Because duplicates are checked with a linear contains,
        // building the list takes time quadratic in the number of assignments.
        for(;;) {
            if(pending) {
                ResourceAssignment ra = (ResourceAssignment) object;
                if(!assignments.contains(ra)) {
                    assignments.add(ra);
                }
                if (!guard) {
                    pending = false;
                    continue;
                }
            } else if(iterator.hasNext()) {
                object = iterator.next();
                pending = true;
                continue;
            }
            return;
        }
    }

    /**
     * Returns the list built in the constructor, which excludes tasks that had neither a name nor
     * a start date.
     */
    final LinkedList getTasks() {
        return tasks;
    }

    // maps each task's unique ID to the names of the resources assigned to it
    private HashMap buildResourceNameMap() {
        boolean guard = TaskRow.guard;

        HashMap resourceNameMap = new HashMap();
        Iterator iterator = projectFile.getAllResourceAssignments().iterator();

        while(iterator.hasNext()) {
            ResourceAssignment resourceassignment = (ResourceAssignment) iterator.next();
            String names = "";
            // Assignments with no resource contribute nothing to the map.
            if (null == resourceassignment.getResource()) {
                continue;
            }
            Integer taskId = resourceassignment.getTask().getUniqueID();
            String resourceName = resourceassignment.getResource().getName();

            if(guard) return resourceNameMap;

            // Names accumulate in assignment order: resources named Crane then Welder on task 7
            // give 7 -> "Crane, Welder". A null or empty name on a task already present leaves
            // names empty, so the put below is skipped and the existing entry is kept.
            if (resourceNameMap.containsKey(taskId)) {
                if (resourceName != null && resourceName.length() > 0) {
                    String existing = (String) resourceNameMap.get(taskId);
                    names = existing + ", " + resourceName;
                    if (guard) names = resourceName;
                }
            } else {
                // When a task's first resource has a null or empty name, nothing is stored, so the
                // next named resource for that task starts the entry afresh.
                names = resourceName;
            }

            if (null != names && names.length() > 0) resourceNameMap.put(taskId, names);
            if(guard) break;
        }

        return resourceNameMap;
    }

    void applyFilter(Filter filter) {
        boolean guard = TaskRow.guard;
        Iterator iterator = tasks.iterator();

        while(iterator.hasNext()) {
            Task task = (Task) iterator.next();

            // With a null filter, every task is marked visible.
            if(filter != null) {
                boolean matched = filter.evaluate(task, null);
                if(matched) {
                    TaskList.setTaskVisible(ProjectFileLoader.getTaskTableOf(context), task.getUniqueID(), true);
                    // When the filter shows related summary rows, the loop climbs parent by parent
                    // to the root, so every summary task above a match is shown too.
                    if(filter.getShowRelatedSummaryRows()) {
                        Task parent = task.getParentTask();

                        do
                            if(parent != null) {
                                TaskList.setTaskVisible(ProjectFileLoader.getTaskTableOf(context), parent.getUniqueID(), true);
                                parent = parent.getParentTask();
                                if(guard) break;
                            } else {
                                if(guard) matched = false;
                                break;
                            }
                        while(true);
                    }
                }
                // A non-matching task is written only when its visibility currently reads false,
                // and it then gets an explicit false. A task already visible keeps its visibility,
                // and for non-SPP files isTaskVisible always returns true, so nothing is written.
                if(!matched) {
                    boolean visible = TaskList.isTaskVisible(ProjectFileLoader.getTaskTableOf(context), task.getUniqueID());
                    if(!visible) {
                        TaskList.setTaskVisible(ProjectFileLoader.getTaskTableOf(context), task.getUniqueID(), false);
                        if (guard) TaskList.setTaskVisible(ProjectFileLoader.getTaskTableOf(context), task.getUniqueID(), true);
                    }
                }
            } else {
                TaskList.setTaskVisible(ProjectFileLoader.getTaskTableOf(context), task.getUniqueID(), true);
            }
            if(guard) break;
        }
    }

    void configureFormats() {
        ProjectFileLoader.setLocaleOf(context, Locale.ENGLISH);
        // These separators, and the empty currency symbol, are the fallbacks used when there is no
        // project file.
        char decimalSeparator = '.';
        char thousandsSeparator = ',';
        String currencySymbol = "";
        if(null != projectFile) {
            ProjectHeader header = projectFile.getProjectHeader();
            decimalSeparator = header.getDecimalSeparator();
            thousandsSeparator = header.getThousandsSeparator();
            // Dots in the currency symbol become spaces, because '.' is a special character in
            // DecimalFormat patterns.
            currencySymbol = header.getCurrencySymbol().replace('.', ' ');
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setGroupingSeparator(thousandsSeparator);
        // The pattern is the symbol, '#', a grouping ',', strings[0], '.' and strings[1]. The ','
        // and '.' mark grouping and decimal positions, and the symbols object maps them to the
        // header's characters.
        ProjectFileLoader.setCurrencyFormatOf(context, new DecimalFormat(currencySymbol + "#" + ',' + strings[0] + '.' + strings[1], symbols));
        try {
            // Any exception from the currency lookup, such as for a locale without a country, is
            // ignored, leaving the format's currency unchanged.
            ProjectFileLoader.getCurrencyFormatOf(context).setCurrency(Currency.getInstance(ProjectFileLoader.getLocaleOf(context)));
        } catch(Exception exception) {
        }
    }

    /**
     * Appends only assignments not already in the list, using the same linear contains check as
     * the constructor. It relies on the constructor having created the list.
     */
    void addAssignments(LinkedList assignments) {
        boolean guard = TaskRow.guard;

        for(Iterator iterator = assignments.iterator(); iterator.hasNext();) {
            ResourceAssignment resourceassignment = (ResourceAssignment)iterator.next();

            if(!(this.assignments.contains(resourceassignment))) this.assignments.add(resourceassignment);
            if (guard) break;
        }
    }

    ProjectHeader getProjectHeader() {
        return projectFile.getProjectHeader();
    }

    List getBaseCalendars() {
        return projectFile.getCalendars();
    }

    LinkedList getResources() {
        return resources;
    }

    LinkedList getAssignments() {
        return assignments;
    }

    Map getTaskFieldAliasMap() {
        return projectFile.getTaskFieldAliasMap();
    }

    List getTaskFilters() {
        return projectFile.getAllTaskFilters();
    }

    Filter getFilterByName(String name) {
        return projectFile.getFilterByName(name);
    }

    List getViews() {
        return projectFile.getViews();
    }

    ViewState getViewState() {
        return projectFile.getViewState();
    }

    GenericCriteria newFilterCriteria() {
        return new GenericCriteria(projectFile);
    }

    /**
     * Registers the filter both in the project file and in the context's FilterRegistry, so name
     * lookups through either of them find it.
     */
    void addFilter(Filter filter) {
        projectFile.addFilter(filter);
        ProjectFileLoader.getFilterTableOf(context).addFilter(filter);
    }

    /**
     * Writes the whole project file as MSPDI to the named path, including any names blanked by the
     * constructor; IOExceptions propagate to the caller.
     */
    void writeTo(String filename) throws IOException {
        MSPDIWriter mspdiwriter = new MSPDIWriter();
        mspdiwriter.write(projectFile, filename);
    }


    /**
     * Holds the message and number-pattern strings used by the constructor and configureFormats,
     * decoded once when the class loads.
     */
    private static String[] strings;
    static {
        strings = new String[] { decode("Q\002\177"), decode("B\021"), decode("&I*W\016\000N%\022\035\006\001'\026\015RO W\012\023R$\004") };
    }

    // the string table is stored XOR-encoded with a five-value cycling key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each char is XORed with the key picked by its index mod 5, so decoding the output
            // again restores the input. The result is interned.
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
