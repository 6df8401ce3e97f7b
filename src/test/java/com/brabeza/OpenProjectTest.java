/*
 * Reads several sample project files and checks what the loader builds from them. This covers task
 * rows with their fields, tree and links; resources, assignments and calendars; project properties
 * and formats; split segments; and the error for a missing file. DATA, day and names are shared
 * helpers used by the other test classes.
 */
package com.brabeza;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.ProjectFile;

import org.junit.Test;

public class OpenProjectTest {
    /**
     * A relative path, resolved against the process's working directory.
     */
    static final String DATA = "../shared/testdata/";

    static String day(Object date) {
        // Each call builds a new formatter and casts its argument to Date, so the value passed
        // must be a Date.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format((Date) date);
    }

    static LinkedList names(List rows) {
        LinkedList names = new LinkedList();
        for (Iterator it = rows.iterator(); it.hasNext(); ) {
            // Every row passed must implement Labeled; its getText is what the tests compare.
            names.add(((Labeled) it.next()).getText());
        }
        return names;
    }

    @Test
    public void readsTasksResourcesAssignmentsAndCalendars() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        LinkedList tasks = loader.getTasks();
        assertEquals(23, tasks.size());
        for (int i = 0; i < 23; i++) {
            // Field 0 is the ID, and the loader lists tasks in ID order, starting from the project
            // summary at position 0.
            assertEquals(Integer.valueOf(i), ((TaskRow) tasks.get(i)).getValue2(0));
        }
        TaskRow first = (TaskRow) tasks.get(1);
        TaskRow second = (TaskRow) tasks.get(2);
        assertEquals("First Task", first.getValue2(1));
        // Children come back in file order, and each child points back at its parent.
        assertEquals(List.of("Second Task", "Third task"), names(first.getChildRows()));
        assertSame(first, second.getParent());
        assertEquals("2003-01-07 08:00", day(second.getValue2(2)));
        assertEquals("2003-03-18 08:00", day(second.getValue2(3)));
        assertEquals("100d", second.getValue2(4).toString());
        // Several resource names are joined into one string with a comma and a space.
        assertEquals("First Resource, Second Resource", second.getValue2(6));
        assertEquals("Second task note with some formatting!", second.getValue2(184));
        assertEquals("1.1", second.getValue2(10));
        // Field 8 matches the depth of the outline number: 2 for 1.1.
        assertEquals(Integer.valueOf(2), second.getValue2(8));

        TaskRow a = (TaskRow) tasks.get(14);
        TaskRow b = (TaskRow) tasks.get(15);
        assertEquals("14SS", b.getValue2(9).toString());
        // The predecessor text names the predecessor's ID and link type; at the other end, field
        // 188 lists the successor's unique ID.
        assertEquals(List.of(b.getUniqueId()), a.getValue2(188));

        assertEquals(List.of("First Resource", "Second Resource"), names(loader.getResources()));
        assertEquals(4, loader.getAssignments().size());
        assertEquals(2, second.getAssignments().size());
        AssignmentRow assignment = (AssignmentRow) second.getAssignments().get(1);
        // The assignment on the task's own list is also found in the loader's overall assignment
        // list.
        assertTrue(loader.getAssignments().contains(assignment));
        assertEquals("Second Resource", assignment.getRow().getText());

        CalendarWorkTime calendar = loader.findCalendar("Standard");
        assertEquals("Standard", calendar.getName());
        // Calendar days are checked by number: in Standard, day 2 is a working day and day 1 is
        // not.
        assertTrue(calendar.getWorkingDay(2));
        assertFalse(calendar.getWorkingDay(1));

        assertEquals("sample", loader.getProjectName());
        assertEquals("2003-01-07 08:00", day(loader.getStartDate2()));
        assertEquals("2003-03-18 08:00", day(loader.getFinishDate2()));
        assertFalse(loader.getDateSettings().isMonthFirst());
        assertEquals("/", loader.getDateSettings().getSeparator());
        // The currency format uses the file's symbol, a comma for thousands and a period for
        // decimals.
        assertEquals("\u00a31,234.50", loader.getCurrencyFormat().format(1234.5));

        File template = new File(Files.createTempDirectory("mpt").toFile(), "sample.mpt");
        // The same bytes under a template extension must give the same tasks as the .mpp file.
        Files.copy(new File(DATA + "sample.mpp").toPath(), template.toPath());
        ProjectFileLoader fromTemplate = new ProjectFileLoader().readProject(template.getPath(), false);
        assertEquals(names(tasks), names(fromTemplate.getTasks()));
    }

    @Test
    public void currencyFollowsTheProjectSeparators() throws Exception {
        ProjectFile file = new ProjectFile();
        file.addTask().setName("Task");
        file.getProjectHeader().setCurrencySymbol("\u20ac");
        file.getProjectHeader().setDecimalSeparator(',');
        file.getProjectHeader().setThousandsSeparator('.');
        ProjectFileLoader loader = new ProjectFileLoader();
        // No file is read here; the project model applies the header's symbol and separators to
        // the loader's currency format.
        new ProjectModel(loader, file).configureFormats();
        assertEquals("\u20ac1.234,50", loader.getCurrencyFormat().format(1234.5));
    }

    @Test
    public void splitTasksGetTheirSegmentBoundaries() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "splittask.mpp", false);
        TaskRow split = (TaskRow) loader.getTasks().get(1);
        LinkedList dates = new LinkedList();
        for (Iterator it = split.getSplitDates().iterator(); it.hasNext(); ) {
            // Split dates come in start and finish pairs, one pair per segment: six dates for
            // three segments, ten for five, none for an unsplit task.
            dates.add(day(it.next()));
        }
        assertEquals(List.of("2006-09-21 08:00", "2006-09-26 17:00", "2006-09-27 08:00",
                "2006-09-29 17:00", "2006-10-02 08:00", "2006-10-09 17:00"), dates);
        assertEquals(10, ((TaskRow) loader.getTasks().get(2)).getSplitDates().size());
        assertTrue(((TaskRow) loader.getTasks().get(0)).getSplitDates().isEmpty());
    }

    @Test
    public void missingFileIsRefused() {
        try {
            new ProjectFileLoader().readProject(DATA + "nothere.mpp", false);
            fail();
        } catch (WrappedException e) {
            // The missing file surfaces as a WrappedException with this fixed message.
            assertEquals("File not found or not a project file", e.getMessage());
        }
    }
}
