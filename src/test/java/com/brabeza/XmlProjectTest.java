/*
 * Checks the XML path of the loader. An .mpp file saved as XML must reopen with the same rows,
 * resources and assignments. A text field's alias from the file must become its field name, and
 * resource names must skip a nameless resource. Saving into a missing folder must fail with a
 * fixed message.
 */
package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static com.brabeza.OpenProjectTest.names;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.LinkedList;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.Test;

public class XmlProjectTest {

    static LinkedList rows(ProjectFileLoader loader) {
        LinkedList rows = new LinkedList();
        for (Object o : loader.getTasks()) {
            TaskRow row = (TaskRow) o;
            // One string per task holds the name, start, finish, duration, resource names, outline
            // number, predecessors and parent name, so list equality compares all of these in
            // order.
            rows.add(row.getText() + "|" + OpenProjectTest.day(row.getValue2(2)) + "|" + OpenProjectTest.day(row.getValue2(3))
                    + "|" + row.getValue2(4) + "|" + row.getValue2(6) + "|" + row.getValue2(10) + "|" + row.getValue2(9)
                    + "|" + (null == row.getParent() ? null : row.getParent().getText()));
        }
        return rows;
    }

    @Test
    public void savedProjectOpensWithTheSameRows() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        File saved = new File(Files.createTempDirectory("xml").toFile(), "sample.xml");
        loader.writeProject(saved.getPath());
        ProjectFileLoader reopened = new ProjectFileLoader().readProject(saved.getPath(), false);
        assertEquals(rows(loader), rows(reopened));
        assertEquals(names(loader.getResources()), names(reopened.getResources()));
        assertEquals(4, reopened.getAssignments().size());
        // The reopened file is typed MSPDI and, being XML, carries no views.
        assertEquals(ProjectType.MSPDI, ProjectFileLoader.getFileTypeOf(reopened));
        assertTrue(reopened.getViews().isEmpty());
    }

    @Test
    public void textFieldCarriesItsAlias() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.xml", false);
        // Reading the file renames field 150 to its alias in the shared FieldType table, while
        // field 151 keeps its default name.
        assertEquals("Department", FieldType.getByIndex(150).getName());
        assertEquals("Surveying", loader.getTaskByUniqueId(2).getValue2(150));
        assertEquals("Text2", FieldType.getByIndex(151).getName());
    }

    @Test
    public void resourceWithoutANameLeavesTheOtherNames() throws Exception {
        ProjectFile file = new ProjectFile();
        Resource ann = file.addResource();
        ann.setName("Ann");
        Resource nameless = file.addResource();
        Task before = file.addTask();
        before.setName("Named first");
        before.addResourceAssignment(ann);
        before.addResourceAssignment(nameless);
        Task after = file.addTask();
        after.setName("Nameless first");
        after.addResourceAssignment(nameless);
        // The two tasks take the same resources in opposite order, so the nameless resource is
        // tested both first and last.
        after.addResourceAssignment(ann);
        for (Task task : new Task[] {before, after}) {
            task.setStart(new Date());
            task.setFinish(task.getStart());
        }
        File saved = new File(Files.createTempDirectory("xml").toFile(), "names.xml");
        // The file is written with MPXJ's own writer rather than the loader, so only reading is
        // under test.
        new MSPDIWriter().write(file, saved);
        ProjectFileLoader loader = new ProjectFileLoader().readProject(saved.getPath(), false);
        assertEquals("Ann", loader.getTaskByUniqueId(before.getUniqueID()).getValue2(6));
        // Both tasks give only the named resource, with no stray separator for the nameless one.
        assertEquals("Ann", loader.getTaskByUniqueId(after.getUniqueID()).getValue2(6));
    }

    @Test
    public void saveToAMissingFolderFails() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        try {
            loader.writeProject(DATA + "no-such-folder/out.xml");
            fail();
        } catch (WrappedException e) {
            assertEquals("Unable to write the project file", e.getMessage());
        }
    }
}
