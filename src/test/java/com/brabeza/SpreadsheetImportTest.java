/*
 * Reads projects from HSSF workbooks through the loader. The first test reads a sample plan with
 * tasks, outline, links, resources, assignments and custom fields, then saves it as XML and
 * reopens it. A second test writes a small workbook with Apache POI to check that formulas,
 * formatted numbers and percentages are read. A third checks that a file that is not a workbook is
 * refused with the reader's own message.
 */
package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static com.brabeza.OpenProjectTest.day;
import static com.brabeza.OpenProjectTest.names;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import net.sf.mpxj.DateRange;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class SpreadsheetImportTest {

    @Test
    public void importsTasksResourcesAndLinks() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "plan.xls", false);
        assertEquals(ProjectType.SXLS, ProjectFileLoader.getFileTypeOf(loader));
        assertEquals(List.of("Design", "Sketches", "Client review", "Build", "Paint", "Handover"), names(loader.getTasks()));
        TaskRow design = loader.getTaskByUniqueId(1);
        // Design has children, and field 7 reads true for it.
        assertEquals(Boolean.TRUE, design.getValue2(7));
        assertEquals(List.of("Sketches", "Client review"), names(design.getChildRows()));
        assertSame(design, loader.getTaskByUniqueId(3).getParent());
        assertEquals("1.2", loader.getTaskByUniqueId(3).getValue2(10));
        // Predecessor text is compared as a string, so its exact form, ID list and type suffix,
        // must survive both the import and the XML round trip below.
        assertEquals("2", loader.getTaskByUniqueId(3).getValue2(9).toString());
        assertEquals("4SS", loader.getTaskByUniqueId(5).getValue2(9).toString());
        assertEquals("4,5FF", loader.getTaskByUniqueId(6).getValue2(9).toString());
        assertEquals(Boolean.TRUE, loader.getTaskByUniqueId(6).getValue2(11));
        assertEquals("Ann Lee, Bob Roy", loader.getTaskByUniqueId(3).getValue2(6));
        assertEquals(List.of("Ann Lee", "Bob Roy", "Cy Doe"), names(loader.getResources()));
        assertEquals(5, loader.getAssignments().size());
        // Field 5 holds a whole-number percentage; the formula test reads 50 from a 50% cell.
        assertEquals(40, loader.getTaskByUniqueId(4).getValue2(5));
        assertEquals("Draw the plans", design.getValue2(184));
        assertEquals("B-1", loader.getTaskByUniqueId(4).getValue2(182));
        // A numeric-looking text cell comes back as the string 3, not as a number.
        assertEquals("3", loader.getTaskByUniqueId(5).getValue2(182));
        assertEquals("Phase A", design.getValue2(150));
        assertEquals("pencil", loader.getTaskByUniqueId(2).getValue2(151));
        assertEquals("2026-01-05 00:00", day(loader.getStartDate2()));
        assertEquals("2026-01-23 00:00", day(loader.getFinishDate2()));
        DateRange project = new DateRange(loader.getStartDate2(), loader.getFinishDate2());
        // Work is taken from the Standard calendar over the project's own start and finish, and
        // compared through its string form.
        assertEquals("112.0h", loader.findCalendar("Standard").getWork(project).toString());

        File saved = new File(Files.createTempDirectory("xls").toFile(), "plan.xml");
        // Writing to a .xml name saves XML that the loader can read back.
        loader.writeProject(saved.getPath());
        ProjectFileLoader reopened = new ProjectFileLoader().readProject(saved.getPath(), false);
        assertEquals(names(loader.getTasks()), names(reopened.getTasks()));
        assertEquals("4,5FF", reopened.getTaskByUniqueId(6).getValue2(9).toString());
    }

    @Test
    public void formulasAndFormattedNumbersAreRead() throws Exception {
        HSSFWorkbook workbook = new HSSFWorkbook();
        workbook.createSheet().createRow(0).createCell(0).setCellValue("ID");
        HSSFRow row = workbook.getSheetAt(0).createRow(1);
        // The ID is a text cell with a thousands separator and must parse to 1001.
        row.createCell(0).setCellValue("1,001");
        // The name is a formula; the loader must use its result, not the formula text.
        row.createCell(1).setCellFormula("\"Pl\"&\"an\"");
        row.createCell(3).setCellValue(new java.util.Date());
        row.createCell(4).setCellValue(new java.util.Date());
        // A formula giving 5 becomes the duration, shown as 5 days.
        row.createCell(5).setCellFormula("2+3");
        row.createCell(6).setCellValue("50%");
        File file = new File(Files.createTempDirectory("xls").toFile(), "formulas.xls");
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        ProjectFileLoader loader = new ProjectFileLoader().readProject(file.getPath(), false);
        TaskRow task = loader.getTaskByUniqueId(1001);
        assertEquals("Plan", task.getText());
        assertEquals("5d", task.getValue2(4).toString());
        assertEquals(50, task.getValue2(5));
    }

    @Test
    public void fileThatIsNoSpreadsheetIsRefused() throws Exception {
        File broken = new File(Files.createTempDirectory("xls").toFile(), "broken.xls");
        Files.writeString(broken.toPath(), "not a spreadsheet");
        try {
            new ProjectFileLoader().readProject(broken.getPath(), false);
            fail();
        } catch (WrappedException e) {
            // The one-argument WrappedException keeps the cause's message as its own.
            assertEquals(e.getCause().getMessage(), e.getMessage());
            assertTrue(e.getMessage(), e.getMessage().contains("header"));
        }
    }
}
