/*
 * Adapts one Gantt chart view read through MPXJ to a Swing table. The constructor keeps the view's
 * name and turns the columns of its table into column definitions. It then picks the rows from the
 * loader: either every task, or the tasks named by unique ID. Each cell is read by asking the
 * row's task for the value of the column's field index. indexByName separately maps view names to
 * views.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import net.sf.mpxj.Column;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.mpp.GanttChartView;

/**
 * The task grid of one Gantt chart view: the columns of its table, one row per task row.
 */
public class TableModel extends AbstractTableModel {
    private String name;
    private ColumnList columns;
    private LinkedList rows = new LinkedList();

    public TableModel(GanttChartView view, List idList, ProjectFileLoader context) {
        this.name = view.getName();
        this.columns = new ColumnList(this);
        Iterator iter = view.getTable().getColumns().iterator();
        while (iter.hasNext()) {
            Column column = (Column) iter.next();
            // Only task-field columns are kept, so resource and other fields never reach the
            // column list.
            if (!(column.getFieldType() instanceof TaskField)) {
                continue;
            }
            try {
                columns.add(new ColumnDefinition((TaskField) column.getFieldType(), column));
            } catch (IllegalArgumentException e) {
                // a column whose field FieldType lacks is left out
            }
        }
        // A null ID list means the view shows every task of the loader, in the loader's order.
        if (null == idList) {
            rows.addAll(context.getTasks());
            return;
        }
        iter = idList.iterator();
        while (iter.hasNext()) {
            // Rows follow the order of the ID list; an ID with no task is dropped, so the row
            // count can be below the list size.
            TaskRow row = context.getTaskByUniqueId((Integer) iter.next());
            if (null != row) {
                rows.add(row);
            }
        }
    }

    public String getName() {
        return name;
    }

    public ColumnList getColumns() {
        return columns;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.getItems().size();
    }

    public String getColumnName(int column) {
        return ((ColumnDefinition) columns.getItems().get(column)).getTitle();
    }

    public Object getValueAt(int row, int column) {
        return ((TaskRow) rows.get(row)).getValue2(((ColumnDefinition) columns.getItems().get(column)).getFieldId());
    }

    // the views by name
    public static HashMap indexByName(List views) {
        HashMap byName = new HashMap();
        Iterator iter = views.iterator();
        while (iter.hasNext()) {
            View view = (View) iter.next();
            // A later view with the same name replaces the earlier one in the map.
            byName.put(view.getName(), view);
        }
        return byName;
    }
}
