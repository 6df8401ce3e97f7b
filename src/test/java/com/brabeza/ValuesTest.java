/*
 * Checks value types the loader builds: duration conversion and comparison, cached rate formats,
 * and constraint, task type and priority values. It also checks the progress date of an in-memory
 * task and the fill rules of the result cache. Most tests read the sample file.
 */
package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static com.brabeza.OpenProjectTest.day;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;

import net.sf.mpxj.Duration;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

public class ValuesTest {

    @Test
    public void durationsConvertAndCompare() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        DurationValue week = new DurationValue(1, DurationUnit.WEEKS, loader);
        // With the sample file's settings a week is 5 days or 40 hours, and compareTo treats it as
        // equal to 5 days.
        assertEquals(5.0, week.convertTo(DurationUnit.DAYS).getAmount(), 1e-9);
        assertEquals(40.0, week.getAmountInUnits(DurationUnit.HOURS.getValue()), 1e-9);
        assertEquals(0, week.compareTo(new DurationValue(5, DurationUnit.DAYS, loader)));
        assertEquals(-1, week.compareTo(new DurationValue(4, DurationUnit.DAYS, loader)));
        assertEquals(1, week.compareTo(new DurationValue(6, DurationUnit.DAYS, loader)));
        assertEquals("5d", week.convertTo(DurationUnit.DAYS).toString());
        try {
            week.compareTo(null);
            fail();
        } catch (NullPointerException e) {
            // Comparing with null throws a NullPointerException with this message rather than
            // returning a number.
            assertEquals("Cannot compare with nothing", e.getMessage());
        }
    }

    @Test
    public void rateAndTaskValuesReadAsInMsProject() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        UnitFormat rate = UnitFormat.getInstance(50, DurationUnit.HOURS.getCode(), loader.getCurrencyFormat(), loader);
        assertEquals("\u00a350.00/hr", rate.toString());
        // Equal arguments return the same cached instance.
        assertSame(rate, UnitFormat.getInstance(50, DurationUnit.HOURS.getCode(), loader.getCurrencyFormat(), loader));

        TaskRow task = loader.getTaskByUniqueId(7);
        assertEquals("Start No Earlier Than", task.getValue2(25).toString());
        assertEquals("Fixed Units", task.getValue2(180).toString());
        // Field 180 gives the task type's display name, which differs between tasks 7 and 22.
        assertEquals("Fixed Duration", loader.getTaskByUniqueId(22).getValue2(180).toString());
        assertEquals("End", task.getValue2(73).toString());
        assertEquals(Integer.valueOf(500), loader.getTaskByUniqueId(2).getValue2(132));
        assertEquals(Integer.valueOf(1000), task.getValue2(132));
    }

    @Test
    public void progressDateSkipsWeekends() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Task task = new ProjectFile().addTask();
        task.setStart(format.parse("2026-01-02 08:00"));
        task.setFinish(format.parse("2026-01-15 17:00"));
        task.setStop(format.parse("2026-01-07 17:00"));
        task.setDuration(Duration.getInstance(10, TimeUnit.DAYS));
        // The progress point is counted in working days from the start, so the weekend that falls
        // before it is skipped.
        task.setPercentageComplete(Double.valueOf(25));
        task.setPriority(Priority.getInstance(500));
        task.setSummary(true);
        // A fresh loader with no file read is enough to build the row.
        TaskRow row = new TaskRow(task, 0, new ProjectFileLoader());
        assertEquals("2026-01-06 08:00", day(row.getProgressDate()));
    }

    @Test
    public void cacheFillsSlotsAndRows() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        Match all = new Match(0, loader.getTaskByUniqueId(1), 1, -1, null);
        Match one = new Match(0, loader.getTaskByUniqueId(2), 1, -1, null);
        ResultCache cache = new ResultCache();
        // -1 for both slot and row fills every slot, 200 here, for each of the 23 rows: 4600
        // entries.
        cache.fill(-1, -1, all, loader);
        assertEquals(200 * 23, cache.size());
        assertSame(all, cache.lookup(199, Integer.valueOf(24)));
        // A later specific fill replaces one entry only; slot 4 of the same row still holds the
        // first match.
        cache.fill(3, 2, one, loader);
        assertSame(one, cache.lookup(3, Integer.valueOf(2)));
        assertSame(all, cache.lookup(4, Integer.valueOf(2)));
        ResultCache rows = new ResultCache();
        // This fills slot 5 across all 23 rows; other slots stay empty, so their lookup gives
        // null.
        rows.fill(5, -1, one, loader);
        assertEquals(23, rows.size());
        assertNull(rows.lookup(6, Integer.valueOf(2)));
        ResultCache slots = new ResultCache();
        // Every slot of row 9 alone gives 200 entries.
        slots.fill(-1, 9, one, loader);
        assertEquals(200, slots.size());
    }
}
