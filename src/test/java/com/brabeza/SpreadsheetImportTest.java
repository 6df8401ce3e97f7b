package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static com.brabeza.OpenProjectTest.day;
import static com.brabeza.OpenProjectTest.names;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class SpreadsheetImportTest {

    @Test
    public void importsTasksResourcesAndLinks() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "plan.xls", false);
        assertEquals(ProjectType.SXLS, ProjectFileLoader.getFileTypeOf(loader));
        assertEquals(List.of("Design", "Sketches", "Client review", "Build", "Paint", "Handover"), names(loader.getTasks()));
        TaskRow design = loader.getTaskByUniqueId(1);
        assertEquals(Boolean.TRUE, design.getValue2(7));
        assertEquals(List.of("Sketches", "Client review"), names(design.getChildRows()));
        assertSame(design, loader.getTaskByUniqueId(3).getParent());
        assertEquals("1.2", loader.getTaskByUniqueId(3).getValue2(10));
        assertEquals("2", loader.getTaskByUniqueId(3).getValue2(9).toString());
        assertEquals("4SS", loader.getTaskByUniqueId(5).getValue2(9).toString());
        assertEquals("4,5FF", loader.getTaskByUniqueId(6).getValue2(9).toString());
        assertEquals(Boolean.TRUE, loader.getTaskByUniqueId(6).getValue2(11));
        assertEquals("Ann Lee, Bob Roy", loader.getTaskByUniqueId(3).getValue2(6));
        assertEquals(List.of("Ann Lee", "Bob Roy", "Cy Doe"), names(loader.getResources()));
        assertEquals(5, loader.getAssignments().size());
        assertEquals(40, loader.getTaskByUniqueId(4).getValue2(5));
        assertEquals("Draw the plans", design.getValue2(184));
        assertEquals("B-1", loader.getTaskByUniqueId(4).getValue2(182));
        assertEquals("3", loader.getTaskByUniqueId(5).getValue2(182));
        assertEquals("Phase A", design.getValue2(150));
        assertEquals("pencil", loader.getTaskByUniqueId(2).getValue2(151));
        assertEquals("2026-01-05 00:00", day(loader.getStartDate2()));
        assertEquals("2026-01-23 00:00", day(loader.getFinishDate2()));

        File saved = new File(Files.createTempDirectory("xls").toFile(), "plan.xml");
        loader.writeProject(saved.getPath());
        ProjectFileLoader reopened = new ProjectFileLoader().readProject(saved.getPath(), false);
        assertEquals(names(loader.getTasks()), names(reopened.getTasks()));
        assertEquals("4,5FF", reopened.getTaskByUniqueId(6).getValue2(9).toString());
    }

    @Test
    public void fileThatIsNoSpreadsheetIsRefused() throws Exception {
        File broken = new File(Files.createTempDirectory("xls").toFile(), "broken.xls");
        Files.writeString(broken.toPath(), "not a spreadsheet");
        try {
            new ProjectFileLoader().readProject(broken.getPath(), false);
            fail();
        } catch (WrappedException e) {
            assertEquals(e.getCause().getMessage(), e.getMessage());
            assertTrue(e.getMessage(), e.getMessage().contains("header"));
        }
    }
}
