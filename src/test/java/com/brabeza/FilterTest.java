/*
 * Checks that filters read from a project file, filters built from criteria, and the standard
 * filters pick the expected task rows of one test file. Each test reads the file anew before it
 * runs. passing applies a named filter to every task and collects the IDs that pass.
 */
package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FilterTest {
    private ProjectFileLoader loader;

    @Before
    public void open() throws Exception {
        loader = new ProjectFileLoader().readProject(DATA + "filters.mpp", false);
    }

    // the IDs of the rows that pass, the project summary row left out
    private List passing(String filter) {
        LinkedList ids = new LinkedList();
        for (Iterator it = loader.getTasks().iterator(); it.hasNext(); ) {
            TaskRow row = (TaskRow) it.next();
            // Field index 0 holds the row's ID, so the row whose ID is 0 is skipped here.
            if (loader.applyFilterTo(row, filter) && !Integer.valueOf(0).equals(row.getValue2(0))) {
                ids.add(row.getValue2(0));
            }
        }
        return ids;
    }

    private static Criterion criterion(int field, OperatorType operator, Object value, boolean and) {
        Criterion criterion = new Criterion(field, operator, value, null);
        // The join flag is a public field set after construction; on a later criterion, false
        // joins it by OR, as the either list below shows.
        criterion.logicalAnd = and;
        return criterion;
    }

    @Test
    public void filtersOfTheFileSelectTheirRows() {
        assertTrue(loader.hasFilter("Filter 5"));
        assertEquals(List.of(1), passing("Filter 5"));
        assertEquals(List.of(6, 7), passing("Filter 20"));
        assertEquals(List.of(7), passing("Filter 19"));
        assertEquals(List.of(6, 7), passing("Filter 23"));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), passing("All Tasks"));
    }

    @Test
    public void builtFiltersJoinCriteriaByAndOrOr() {
        String name = loader.createFilterForCriterion(criterion(5, OperatorType.GREATER_THAN_OP, Double.valueOf(5), true));
        // A filter built from one criterion gets a generated name, which the test expects to be
        // this string, and the loader then knows it.
        assertEquals("61440", name);
        assertTrue(loader.hasFilter(name));
        assertEquals(List.of(1, 2), passing(name));

        LinkedList either = new LinkedList();
        either.add(criterion(98, OperatorType.EQUALS_OP, Double.valueOf(13), true));
        // With false on the second criterion, rows with field 98 equal to 13 or field 99 equal to
        // 6 pass, giving IDs 6 and 7; the both list, all true, narrows a similar test to ID 7.
        either.add(criterion(99, OperatorType.EQUALS_OP, Double.valueOf(6), false));
        assertEquals(List.of(6, 7), passing(loader.createFilter(either)));
        LinkedList both = new LinkedList();
        both.add(criterion(98, OperatorType.EQUALS_OP, Double.valueOf(13), true));
        both.add(criterion(99, OperatorType.EQUALS_OP, Double.valueOf(7), true));
        assertEquals(List.of(7), passing(loader.createNamedFilter("Thirteen and seven", both)));
        assertTrue(loader.hasFilter("Thirteen and seven"));

        for (StandardFilter standard : StandardFilter.values()) {
            String standardName = loader.createNamedFilter(standard.getName(), standard.getListFilterCriteria());
            // Each standard filter is built and applied only to prove none of them throws; just
            // two results are checked below.
            passing(standardName);
        }
        assertEquals(List.of(), passing("Milestones"));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), passing("Incomplete Tasks"));
    }

    @Test
    public void criterionComparesTwoFields() {
        Criterion byIndex = criterion(50, OperatorType.GREATER_THAN_OP, null, true);
        // A second field index compares field 50 against field 4 instead of a fixed value, which
        // stays null.
        byIndex.fieldIndex2 = 4;
        assertEquals(List.of(1, 2), passing(loader.createFilterForCriterion(byIndex)));
        // A FieldRef value states the mirrored comparison, field 4 below field 50, so it passes
        // the same rows.
        Criterion byRef = criterion(4, OperatorType.LESS_THAN_OP, new FieldRef(50), true);
        assertEquals(List.of(1, 2), passing(loader.createFilterForCriterion(byRef)));
    }

    @Test
    public void unknownFilterPassesEveryRow() {
        assertFalse(loader.hasFilter("No such filter"));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), passing("No such filter"));
    }
}
