/*
 * Holds task rows in display order, with lookups by unique ID and by MPXJ Task, plus a per-ID
 * visibility map. addTask appends a row, while insertTask places a child right after its parent.
 * The static helpers let ProjectModel.applyFilter write visibility and read it back through
 * isVisible, which consults the map only for SPP files.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.LinkedList;

import net.sf.mpxj.Task;

class TaskList {

    private LinkedList tasks;
    final ProjectFileLoader context;
    private HashMap tasksById;
    private HashMap tasksByTask;
    private HashMap visibility;


    public TaskList(ProjectFileLoader context) {
        this.context = context;
        tasks = null;
        tasksById = null;
        tasksByTask = null;
        visibility = null;
        tasks = new LinkedList();
        tasksById = new HashMap();
        tasksByTask = new HashMap();
        visibility = new HashMap();
    }


    void addTask(TaskRow taskRow) {
        tasks.add(taskRow);
        // A later row with the same unique ID or Task replaces the earlier one in the maps, though
        // both rows stay in the list.
        tasksById.put(taskRow.getUniqueId(), taskRow);
        tasksByTask.put(taskRow.getTask(), taskRow);
    }

    // inserts the row directly after its parent, or appends it when it has none
    void insertTask(TaskRow taskRow) {
        boolean guard = TaskRow.guard;

        TaskRow parent = taskRow.getParent();
        Task task = taskRow.getTask();

        if(parent != null) {
            // The row goes directly after its parent, so children inserted later for the same
            // parent come before earlier ones. indexOf is a linear scan; if the parent is missing
            // it returns -1, and the row goes to the front.
            tasks.add(tasks.indexOf(parent) + 1, taskRow);
            tasksById.put(taskRow.getUniqueId(), taskRow);
            tasksByTask.put(task, taskRow);
            if (!guard) return;
        }

        // Rows without a parent are appended at the end.
        addTask(taskRow);
    }

    TaskRow findByTask(Task task) {
        TaskRow taskRow;
        if(tasksByTask.containsKey(task)) taskRow = (TaskRow)tasksByTask.get(task);
        else taskRow = null;

        return taskRow;
    }

    LinkedList getTasks() {
        return tasks;
    }

    TaskRow findById(Integer id) {
        return (TaskRow)tasksById.get(id);
    }

    private boolean isVisible(Integer id) {
        Boolean booleanObj = (Boolean)visibility.get(id);
        boolean isVisible;

        // For SPP files a missing entry counts as hidden; every other file type treats all tasks
        // as visible, whatever the map holds.
        if(ProjectFileLoader.getFileTypeOf(context) == ProjectType.SPP) {
            isVisible = booleanObj != null && booleanObj.booleanValue();
        } else isVisible = true;

        return isVisible;
    }

    private void putVisibility(Integer id, boolean visible) {
        visibility.put(id, visible);
    }

    static boolean isTaskVisible(TaskList taskList, Integer id) {
        return taskList.isVisible(id);
    }


    static LinkedList getTaskList(TaskList taskList) {
        return taskList.tasks;
    }

    static void setTaskVisible(TaskList taskList, Integer id, boolean visible) {
        taskList.putVisibility(id, visible);
    }

}
