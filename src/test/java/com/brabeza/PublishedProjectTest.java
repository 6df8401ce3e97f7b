/*
 * Checks how the loader treats a published project file. It is read only when the second argument
 * of readProject allows it. The loader then keeps only the rows of the file's filter and reads its
 * flags, properties and highlighted field indices. A plain file read the same way reports none of
 * these.
 */
package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static com.brabeza.OpenProjectTest.names;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class PublishedProjectTest {

    @Test
    public void keepsTheTasksOfItsFilterAndReadsItsProperties() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "published.mpp", true);
        // Only the summary row and two tasks survive the published file's filter.
        assertEquals(List.of("sample", "First Task", "Second Task"), names(loader.getTasks()));
        assertTrue(loader.isSppLoaded());
        assertTrue(loader.isFlagged());
        assertTrue(loader.isLocked());
        assertEquals("Acme Builders", loader.getCompany());
        assertEquals("Dana Smith", loader.getManager());
        List resourceFields = new ArrayList();
        for (Iterator it = FieldType.getAll().iterator(); it.hasNext(); ) {
            FieldType field = (FieldType) it.next();
            // The expected highlights are the indices of every resource-kind field, in FieldType's
            // order.
            if (field.getKind() == ColumnType.RESOURCE) {
                resourceFields.add(field.getIndex());
            }
        }
        assertEquals(List.of(16, 18, 23, 136, 137, 183), resourceFields);
        assertEquals(resourceFields, loader.getHighlightedIds());
    }

    @Test
    public void isRefusedWhereNotAllowed() {
        try {
            new ProjectFileLoader().readProject(DATA + "published.mpp", false);
            fail();
        } catch (WrappedException e) {
            assertEquals("Published projects are not allowed here", e.getMessage());
        }
    }

    @Test
    public void plainProjectIsNeitherPublishedNorLocked() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "sample.mpp", true);
        assertFalse(loader.isSppLoaded());
        assertFalse(loader.isFlagged());
        assertFalse(loader.isLocked());
        // A plain file gives an empty company string, not null.
        assertEquals("", loader.getCompany());
        assertEquals(23, loader.getTasks().size());
        assertTrue(loader.getHighlightedIds().isEmpty());
    }
}
