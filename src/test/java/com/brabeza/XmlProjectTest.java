package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static com.brabeza.OpenProjectTest.names;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.Test;

public class XmlProjectTest {

    static LinkedList rows(ProjectFileLoader loader) {
        LinkedList rows = new LinkedList();
        for (Object o : loader.getTasks()) {
            TaskRow row = (TaskRow) o;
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
        assertEquals(ProjectType.MSPDI, ProjectFileLoader.getFileTypeOf(reopened));
        assertTrue(reopened.getViews().isEmpty());
    }

    @Test
    public void textFieldCarriesItsAlias() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.xml", false);
        assertEquals("Department", FieldType.getByIndex(150).getName());
        assertEquals("Surveying", loader.getTaskByUniqueId(2).getValue2(150));
        assertEquals("Text2", FieldType.getByIndex(151).getName());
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
