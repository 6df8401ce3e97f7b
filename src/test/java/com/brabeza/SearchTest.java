/*
 * Exercises the loader's search settings: text, resource, note and date searches over sample
 * files, the recent-query list, and the parsing of typed dates. The integer argument of search
 * picks where to look. The boolean chooses month-first dates, as parsesQuickDates shows for
 * parseDate.
 */
package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

public class SearchTest {

    static Set hits(Vector matches) {
        Set hits = new HashSet();
        for (Iterator it = matches.iterator(); it.hasNext(); ) {
            Match match = (Match) it.next();
            // Each match becomes its kind, row text and field index joined by colons; the set
            // drops duplicates.
            hits.add(match.kind + ":" + match.row.getText() + ":" + match.fieldId);
        }
        return hits;
    }

    @Test
    public void findsTextResourcesNotesAndDates() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        DateSearch search = loader.getSettings();
        // Matching ignores case, since the lower-case query finds rows named with capitals.
        Vector related = search.search("related task", 0, false, loader);
        assertEquals(12, related.size());
        assertTrue(hits(related).contains("0:Related Task 6b:1"));
        // Scope 2 finds the resource row under the field index of Constants.sentinel, and scope 3
        // finds the note field 184.
        assertEquals(Set.of("0:First Resource:" + Constants.sentinel.getValue()), hits(search.search("first", 2, false, loader)));
        assertEquals(Set.of("0:Second Task:184"), hits(search.search("formatting", 3, false, loader)));

        // Read day-first, this query is one date; the test expects 24 distinct hits of kinds 1 and
        // 2, including a field 38 hit, but not Related Task 1b.
        Set dates = hits(search.search("07/01/2003", 0, false, loader));
        assertTrue(dates.contains("2:Related Task 1a:2"));
        assertTrue(dates.contains("1:Recurring Task 1:38"));
        assertFalse(dates.contains("2:Related Task 1b:2"));
        assertEquals(24, dates.size());
        assertTrue(search.search("31/02/2003", 0, false, loader).isEmpty());
        // An impossible date and an empty query both find nothing.
        assertTrue(search.search("", 0, false, loader).isEmpty());

        ProjectFileLoader xml = new ProjectFileLoader().readProject(DATA + "sample.xml", false);
        assertEquals(Set.of("0:Second Task:150"), hits(xml.getSettings().search("surveying", 0, false, xml)));
    }

    @Test
    public void keepsTheFiveLatestQueries() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", false);
        DateSearch search = loader.getSettings();
        String[] queries = {"a", "b", "c", "d", "e", "f", "c"};
        for (int i = 0; i < queries.length; i++) {
            search.search(queries[i], 0, false, loader);
        }
        // The list is newest first and capped at five, and a repeat moves to the front: after f it
        // is f,e,d,c,b with a dropped, then c again gives c,f,e,d,b.
        assertEquals(List.of("c", "f", "e", "d", "b"), search.getRecentQueries());
    }

    @Test
    public void parsesQuickDates() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("2003-01-07", format.format(DateSearch.parseDate("07/01/2003", false)));
        assertEquals("2003-07-01", format.format(DateSearch.parseDate("07/01/2003", true)));
        // Dashes and a two-digit year are accepted too.
        assertEquals("2003-01-07", format.format(DateSearch.parseDate("7-1-03", false)));
        assertNull(DateSearch.parseDate("31/02/2003", false));
        assertNull(DateSearch.parseDate("related", false));
    }
}
