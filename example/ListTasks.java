import java.util.Iterator;

import com.brabeza.Assignment;
import com.brabeza.ProjectFileLoader;
import com.brabeza.TaskRow;

/**
 * Opens the project file named by the first argument and prints its task rows and resource rows.
 */
public class ListTasks {
    /**
     * Null becomes an empty string, so a task with no resources or predecessors prints an empty
     * column instead of "null".
     */
    private static String text(Object value) {
        return null == value ? "" : value.toString();
    }

    public static void main(String[] args) throws Exception {
        // The file name must be given as the first argument.
        ProjectFileLoader loader = new ProjectFileLoader().readProject(args[0], true);
        System.out.println("Project: " + loader.getProjectName());
        Iterator tasks = loader.getTasks().iterator();
        while (tasks.hasNext()) {
            // getValue2 takes FieldType indices: 0 ID, 1 Name, 2 Start, 3 Finish, 4 Duration, 6
            // Resource Names, 9 Predecessors.
            TaskRow row = (TaskRow) tasks.next();
            // ID, outline number, name, start, finish, duration, resource names, predecessors
            System.out.println(row.getValue2(0) + "\t" + row.getOutlineNumber() + "\t" + row.getValue2(1)
                    + "\t" + row.getValue2(2) + "\t" + row.getValue2(3) + "\t" + row.getValue2(4)
                    + "\t" + text(row.getValue2(6)) + "\t" + text(row.getValue2(9)));
        }
        System.out.println("Resources:");
        Iterator resources = loader.getResources().iterator();
        while (resources.hasNext()) {
            Assignment resource = (Assignment) resources.next();
            System.out.println(resource.getId() + "\t" + resource.getText());
        }
    }
}
