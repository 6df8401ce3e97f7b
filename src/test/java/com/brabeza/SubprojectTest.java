/*
 * Checks that a subproject row of a master file is expanded in place with the tasks of its own
 * file. The expansion renumbers outline numbers and gives the inserted tasks offset unique IDs. A
 * normal row is refused.
 */
package com.brabeza;

import static com.brabeza.OpenProjectTest.DATA;
import static com.brabeza.OpenProjectTest.names;
import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

public class SubprojectTest {

    private static ProjectFileLoader expand(String subprojectPath) throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "master.mpp", false);
        // The subproject task list comes from a static method, filled by the read just above.
        assertEquals(2, ProjectFileLoader.getSubprojectTasks().size());
        TaskRow subproject = (TaskRow) ProjectFileLoader.getSubprojectTasks().get(0);
        assertEquals("\\SubprojectA-9.mpp", subproject.getSubProjectFileName());
        loader.expandSubproject(subproject, subprojectPath);
        return loader;
    }

    private static void assertExpanded(ProjectFileLoader loader) {
        List rows = loader.getTasks().subList(1, loader.getTasks().size());
        assertEquals(List.of("Normal Task", "SubprojectA-9", "Subproject Task A", "Subproject Task A1",
                "Subproject Task A2", "SubprojectB-9"), names(rows));
        LinkedList outline = new LinkedList();
        for (Iterator it = rows.iterator(); it.hasNext(); ) {
            outline.add(((TaskRow) it.next()).getOutlineNumber());
        }
        assertEquals(List.of("1", "2", "2.1", "2.1.1", "2.1.2", "3"), outline);
        // The test expects the fourth row's unique ID to be 8388608 + 2, and its field 8 to be 3,
        // the depth of 2.1.1.
        assertEquals(Integer.valueOf(8388608 + 2), ((TaskRow) rows.get(3)).getUniqueId());
        assertEquals(Integer.valueOf(3), ((TaskRow) rows.get(3)).getValue2(8));
    }

    @Test
    public void insertsTheSubprojectTasksUnderItsRow() throws Exception {
        assertExpanded(expand(DATA + "SubprojectA-9.mpp"));
    }

    @Test
    public void findsTheFileBesideTheMasterProject() throws Exception {
        // The path's folder does not exist, yet expansion succeeds with the file of the same name
        // in the data folder.
        assertExpanded(expand(DATA + "no-such-folder/SubprojectA-9.mpp"));
    }

    @Test
    public void rowThatIsNoSubprojectIsRefused() throws Exception {
        ProjectFileLoader loader = new ProjectFileLoader().readProject(DATA + "master.mpp", false);
        try {
            loader.expandSubproject((TaskRow) loader.getTasks().get(1), DATA + "SubprojectA-9.mpp");
            fail();
        } catch (WrappedException e) {
            assertEquals("The task is not a subproject", e.getMessage());
        }
    }
}
