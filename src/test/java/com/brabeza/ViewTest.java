/*
 * Checks the table model the loader builds for a Gantt chart view of the sample file: its columns,
 * alignment, width and row order. It also checks that an XML project yields no views, and tests a
 * column built straight from a field index.
 */
package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static org.junit.Assert.*;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.TaskField;

import org.junit.Test;

public class ViewTest {

    @Test
    public void ganttChartViewShowsItsTableAndOrder() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        assertEquals(1, loader.getViews().size());
        TableModel view = (TableModel) loader.getViews().get(0);
        assertEquals("Gantt Chart", view.getName());
        LinkedList titles = new LinkedList();
        for (int c = 0; c < view.getColumnCount(); c++) {
            titles.add(view.getColumnName(c));
        }
        assertEquals(List.of("ID", "Task Name", "Duration", "Start", "Finish", "Predecessors", "Resource Names"), titles);
        LinkedList columns = view.getColumns().getItems();
        assertEquals(Alignment.CENTER, ((ColumnDefinition) columns.get(0)).getAlignment());
        assertEquals(Alignment.LEFT, ((ColumnDefinition) columns.get(1)).getAlignment());
        assertEquals(Alignment.RIGHT, ((ColumnDefinition) columns.get(2)).getAlignment());
        // Widths and alignments come from the file's table columns.
        assertEquals(24, ((ColumnDefinition) columns.get(1)).getWidth());

        // The view shows 22 of the 23 tasks, and its rows follow the view's ID list rather than
        // unique ID order: 1, 2, 3, 6, 7, 8, 19, 9.
        assertEquals(22, view.getRowCount());
        assertEquals("First Task", view.getValueAt(0, 1));
        int[] order = {1, 2, 3, 6, 7, 8, 19, 9};
        for (int r = 0; r < order.length; r++) {
            // assertSame holds because a table cell returns the task's own value object.
            assertSame(loader.getTaskByUniqueId(order[r]).getValue2(0), view.getValueAt(r, 0));
        }
    }

    @Test
    public void xmlProjectHasNoViews() throws Exception {
        assertTrue(new ProjectFileLoader().readProject(DATA + "sample.xml", false).getViews().isEmpty());
    }

    @Test
    public void columnBuiltFromAFieldIndex() {
        ColumnDefinition column = new ColumnDefinition(150, Alignment.LEFT, 12);
        assertEquals(150, column.getFieldId());
        // The title comes from FieldType's name for the index, and index 150 is the same FieldType
        // as TEXT1.
        assertEquals(FieldType.getByIndex(150).getName(), column.getTitle());
        assertSame(FieldType.fromTaskFieldValue(TaskField.TEXT1.getValue()), FieldType.fromId(150));
        assertTrue(ColumnDefinition.isTextType(ColumnType.TASK));
        assertTrue(ColumnDefinition.isTextType(ColumnType.HYPERLINK));
        assertFalse(ColumnDefinition.isTextType(ColumnType.COST));
        assertFalse(ColumnDefinition.isTextType(ColumnType.NUMBER));
    }
}
