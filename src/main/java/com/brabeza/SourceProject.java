/*
 * Reads an .xls workbook with Apache POI in one pass over the first sheet's rows, building task,
 * resource and assignment lists, then links the tasks into an outline from their levels. A
 * resource is created the first time its name appears in Resource Names, and every name on a row
 * adds an assignment. The cell helpers turn formulas, blanks and text into values, so missing
 * cells read as empty text, zero or null. All the work happens in the constructor, and the getters
 * return the live lists.
 */
package com.brabeza;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * A task list read from a spreadsheet (.xls): the first sheet, a heading row, then one task
 * a row with the columns ID, Name, Outline Level, Start, Finish, Duration (days), % Complete,
 * Predecessors, Resource Names, Milestone, Critical, Notes, WBS, Text1, Text2, ...
 */
public class SourceProject {
    private LinkedList tasks = new LinkedList();
    private LinkedList resources = new LinkedList();
    private LinkedList assignments = new LinkedList();
    private DataFormatter formatter = new DataFormatter();
    private FormulaEvaluator evaluator;

    public SourceProject(String fileName) throws IOException, ParseException {
        InputStream in = new FileInputStream(fileName);
        Sheet sheet;
        try {
            sheet = new HSSFWorkbook(in).getSheetAt(0);
        } finally {
            // The workbook is fully read by now, so the sheet stays usable after the stream
            // closes.
            in.close();
        }
        // This must be set before the first text or number call, since both pass cells to it.
        evaluator = sheet.getWorkbook().getCreationHelper().createFormulaEvaluator();
        HashMap resourcesByName = new HashMap();
        // Starting one past the first row skips the heading row; getLastRowNum is inclusive.
        for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            // Rows that are missing or have a blank Name are skipped, and IDs are not checked for
            // gaps or duplicates.
            if (null == row || text(row, 1).length() == 0) {
                continue;
            }
            SourceTask task = new SourceTask();
            // The cast truncates toward zero, so 3.7 becomes ID 3.
            task.id = Integer.valueOf((int) number(row, 0));
            task.name = text(row, 1);
            // A level below 1, including a blank cell read as 0, becomes 1, which buildOutline
            // needs in order to index numbers at level - 1.
            task.outlineLevel = Integer.valueOf(Math.max(1, (int) number(row, 2)));
            task.start = date(row, 3);
            task.finish = date(row, 4);
            task.duration = new DurationValue(number(row, 5), DurationUnit.DAYS, null);
            task.percentComplete = Integer.valueOf((int) number(row, 6));
            String predecessors = text(row, 7);
            if (predecessors.length() > 0) {
                task.predecessors = new PredecessorList(predecessors);
            }
            // Only the text Yes, in any case, sets a flag; any other text or a blank is false.
            task.milestone = text(row, 9).equalsIgnoreCase("Yes");
            task.critical = text(row, 10).equalsIgnoreCase("Yes");
            task.notes = text(row, 11);
            task.wbs = text(row, 12);
            // Columns from 13 on become Text1, Text2 and so on, and blanks are stored as null to
            // keep positions aligned; getLastCellNum is one past the last cell.
            for (int c = 13; c < row.getLastCellNum(); c++) {
                String text = text(row, c);
                task.texts.add(text.length() > 0 ? text : null);
            }
            tasks.add(task);

            // Names are matched exactly after trimming, so Crew and crew make two resources; IDs
            // count from 1 in order of first appearance.
            String[] names = text(row, 8).split(",");
            for (int n = 0; n < names.length; n++) {
                String name = names[n].trim();
                if (name.length() == 0) {
                    continue;
                }
                SourceResource resource = (SourceResource) resourcesByName.get(name);
                if (null == resource) {
                    resource = new SourceResource(Integer.valueOf(resources.size() + 1), name);
                    resourcesByName.put(name, resource);
                    resources.add(resource);
                }
                assignments.add(new SourceAssignment(task, resource));
            }
        }
        // This runs after every row is read because it walks the tasks in sheet order.
        buildOutline();
    }

    // summaries, children and outline numbers follow the outline levels
    private void buildOutline() {
        // parents holds the chain of open ancestors, and numbers holds the running counter at each
        // level.
        LinkedList parents = new LinkedList();
        LinkedList numbers = new LinkedList();
        Iterator iter = tasks.iterator();
        while (iter.hasNext()) {
            SourceTask task = (SourceTask) iter.next();
            int level = task.outlineLevel.intValue();
            // Pops ancestors at this task's level or deeper, leaving its nearest shallower
            // predecessor last, or none.
            while (parents.size() >= level) {
                parents.removeLast();
            }
            while (numbers.size() > level) {
                numbers.removeLast();
            }
            while (numbers.size() < level) {
                numbers.add(Integer.valueOf(0));
            }
            // Example: levels 1, 2, 2, 1 give 1, 1.1, 1.2, 2; a jump from level 1 to level 3 pads
            // with zeros to give 1.0.1, with the level-1 task as parent.
            numbers.set(level - 1, Integer.valueOf(((Integer) numbers.get(level - 1)).intValue() + 1));
            StringBuffer outline = new StringBuffer();
            for (Iterator n = numbers.iterator(); n.hasNext(); ) {
                outline.append(outline.length() > 0 ? "." : "").append(n.next());
            }
            task.outlineNumber = outline.toString();
            if (!parents.isEmpty()) {
                SourceTask parent = (SourceTask) parents.getLast();
                parent.children.add(task);
                parent.summary = true;
            }
            parents.add(task);
        }
    }

    private String text(Row row, int column) {
        Cell cell = row.getCell(column);
        // DataFormatter returns the cell as displayed and evaluates formulas, so numbers and dates
        // come back as formatted text.
        return null == cell ? "" : formatter.formatCellValue(cell, evaluator).trim();
    }

    // a formula gives its value; a number in a text cell may carry grouping or a percent sign
    private double number(Row row, int column) throws ParseException {
        Cell cell = row.getCell(column);
        // evaluateInCell replaces a formula in the in-memory cell with its result; otherwise the
        // displayed text is parsed with the default locale, which reads a leading number and
        // ignores a trailing %, while text with no leading number throws ParseException.
        if (null == cell || evaluator.evaluateInCell(cell).getCellType() != Cell.CELL_TYPE_NUMERIC) {
            String text = text(row, column);
            return text.length() == 0 ? 0 : NumberFormat.getInstance().parse(text).doubleValue();
        }
        return cell.getNumericCellValue();
    }

    private Date date(Row row, int column) {
        Cell cell = row.getCell(column);
        // A missing cell gives null.
        return null == cell ? null : cell.getDateCellValue();
    }

    public LinkedList getTasks() {
        return tasks;
    }

    public LinkedList getResources() {
        return resources;
    }

    public LinkedList getAssignments() {
        return assignments;
    }
}
