/*
 * Loads a project schedule and turns it into the application's row model: TaskRow entries in a
 * TaskList, Assignment entries in an AssignmentIndex, AssignmentRow links between them, calendars,
 * table views and task filters. readProject resets the per-load state, including static fields
 * shared by every instance, and dispatchRead then picks a path by file suffix. MPXJ-readable files
 * go through readProjectFile, and the other handled suffix goes through importExternal, which
 * builds an MPXJ ProjectFile by hand; both wrap the result in a ProjectModel and link assignments
 * and successors afterwards. expandSubproject runs a second loader on a subproject file and merges
 * its rows, resources and dates into this one with unique IDs shifted by an offset. Every message,
 * suffix and property key comes from a static string table decoded by XOR when the class loads.
 */
package com.brabeza;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DateOrder;
import net.sf.mpxj.Day;
import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Rate;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TestOperator;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.reader.AbstractProjectReader;

public class ProjectFileLoader {
  /**
   * Set by readProjectFile or importExternal; reset to NONE when a main-project read fails, and
   * expandSubproject tests it on the sub loader to decide whether to merge tasks.
   */
  private ProjectType fileType = ProjectType.NONE;

  /**
   * The task, resource and filter tables are replaced on every dispatchRead, so any references
   * taken before a reload point at the old tables.
   */
  private TaskList taskTable = null;
  private AssignmentIndex resourceTable = null;
  private FilterRegistry filterTable = null;
  /**
   * AssignmentRow list, cleared and refilled by each linkAssignments call.
   */
  private LinkedList assignments = null;
  /**
   * Kept when already present, so readProjectFile appends the calendars it reads to any list left
   * from an earlier load on this instance, while importExternal replaces the list.
   */
  private LinkedList calendars = null;
  private NumberFormat currencyFormat = null;
  private Locale locale = null;
  private DateSearch settings = null;
  /**
   * Directory prefix, including the trailing separator, of the file last passed to readProject;
   * readProjectFile uses it to retry a subproject file that is missing at its stored path.
   */
  private static String projectDir = null;
  /**
   * Start and finish bounds of the schedule; expandSubproject widens them with the sub loader's
   * bounds, so both must be non-null on both loaders by then.
   */
  private Date startDate = null;
  private Date finishDate = null;
  private LinkedList views = null;
  /**
   * Set on a sub loader by expandSubproject; readProjectFile renumbers outlines only when it is
   * set during a main-project load.
   */
  private boolean renumberPending = false;
  /**
   * Static label shared by all loaders and changed only through setProjectLabel.
   */
  private static String projectLabel = decodeStrings(stringToXorChars(""));
  private ProjectHeader header = null;
  /**
   * Week start as an MPXJ Day value minus one: Sunday (1) gives 0 and Monday (2) gives 1, which is
   * also the default when the header names no week start.
   */
  private int firstDayOffset = 1;
  private DateSettings dateSettings = new DateSettings();
  /**
   * Copy of the header's custom properties, filled only by a main-project MPP read; while it is
   * null every summary lookup yields an empty string.
   */
  private HashMap docSummary = null;
  private Vector entries = new Vector();
  private String sourceFileName = null;
  private LinkedList filterCriteria = null;
  /**
   * FieldType indexes of kind RESOURCE, collected by applyFilter only when the flag property
   * matches.
   */
  private ArrayList highlightedIds = new ArrayList();
  private boolean flagged = false;
  private static boolean sppLoaded = false;
  /**
   * Static list, cleared by readProject, of main-project rows whose task links a SubProject that
   * has all four path names non-empty.
   */
  private static LinkedList subprojectTasks = new LinkedList();
  private ProjectModel projectData;
  /**
   * Static counter for new filter IDs, set back to 61440 by each readProject call.
   */
  private static int nextFilterId = 61440;
  /**
   * Each entry is decoded once in the static initializer; the code refers to entries only by
   * index, for example entries 5, 8, 10 and 19 as file suffixes and entry 7 as a system property
   * name.
   */
  private static String[] encodedStrings = {decodeStrings(stringToXorChars("\005$\036\023e\"\025:FE")),
                       decodeStrings(stringToXorChars(":\033-XS2")),
                       decodeStrings(stringToXorChars("\005\000/]R7\006*")),
                       decodeStrings(stringToXorChars("\020\035\"V\0268\033:\023P9\001 W\0269\006n]Y\"T/\023F$\033$VU\"T(ZZ3")),
                       decodeStrings(stringToXorChars("\006\001,__%\034+W\026&\006!YS5\000=\023W$\021n]Y\"T/_Z9\003+W\026>\021<V")),
                       decodeStrings(stringToXorChars("x\031>C")),
                       decodeStrings(stringToXorChars("\003\032/QZ3T:\\\026$\021/W\026%\001,CD9\036+PBv")),
                       decodeStrings(stringToXorChars("0\035\"V\030%\021>RD7\000!A")),
                       decodeStrings(stringToXorChars("x\031>G")),
                       decodeStrings(stringToXorChars("\005$\036")),
                       decodeStrings(stringToXorChars("x\014#_")),
                       decodeStrings(stringToXorChars("\003\032/QZ3T:\\\026!\006'GSv\000&V\026&\006!YS5\000nU_:\021")),
                       decodeStrings(stringToXorChars("\005\0258ZX1T'@\0268\033:\023E#\004>\\D\"\021*\023P9\006nG^?\007nU_:\021")),
                       decodeStrings(stringToXorChars("\005$\036\023p?\030:VD")),
                       decodeStrings(stringToXorChars("\005$\036\023~?\023&__1\034:\023d3\007!FD5\021=")),
                       decodeStrings(stringToXorChars("/\021=")),
                       decodeStrings(stringToXorChars("\362Wb\020\025fZ~\003")),
                       decodeStrings(stringToXorChars("\025\033#CW8\015")),
                       decodeStrings(stringToXorChars("\033\025 RQ3\006")),
                       decodeStrings(stringToXorChars("x\014\"@")),
                       decodeStrings(stringToXorChars("\002\034+\023B7\007%\023_%T \\Bv\025n@C4\004<\\\\3\027:")),
                       decodeStrings(stringToXorChars("xE")) };

   public ProjectFileLoader() {
      settings = new DateSearch();
      views = new LinkedList();
   }

   /**
    * Any Throwable from writing is replaced by a new exception carrying message entry 11; the else
    * branch is always taken because isSupported returns true.
    */
   public void writeProject(String fileName) throws WrappedException {
      if (!isSupported()) {
         throw new WrappedException(new Exception(encodedStrings[12]));
      } else {
         try {
            projectData.writeTo(fileName);
         } catch (Throwable ex) {
            throw new WrappedException(new Exception(encodedStrings[11]));
         }
      }
   }

   public boolean isSupported() {
      return true;
   }

   /**
    * Entry point for a top-level load: it resets shared state and then reads with an empty offset
    * string, which marks the file as the main project rather than a subproject.
    */
   public ProjectFileLoader readProject(String fileName, boolean readSpp) throws WrappedException {
      renumberPending = false;
      // Keeps everything up to and including the last occurrence of the named property's value: if
      // it last occurs at index 4, the first five characters remain. When it does not occur, -1 +
      // 1 gives an empty prefix.
      projectDir = fileName.substring(0, fileName.lastIndexOf(System.getProperty(encodedStrings[7])) + 1);
      if (null != docSummary) {
         docSummary.clear();
      }
      nextFilterId = 61440;
      filterCriteria = new LinkedList();
      // Seeded so buildFilter always has a list to clear and refill; expandSubproject's fresh
      // loaders skip this step.
      filterCriteria.add(Criterion.ALL);
      highlightedIds.clear();
      flagged = false;
      sppLoaded = false;
      subprojectTasks.clear();
      return dispatchRead(fileName, "", readSpp);
   }

   /**
    * Creates fresh tables before reading and returns this loader; matching is done on the
    * lower-cased name, so suffixes are case-insensitive. A name that matches neither suffix group
    * ends at the final throw with message entry 3.
    */
   private ProjectFileLoader dispatchRead(
      String fileName, String taskIdOffsetStr, boolean readSpp)
         throws WrappedException {
      boolean gc = TaskRow.guard;
      taskTable = new TaskList(this);
      resourceTable = new AssignmentIndex(this);
      filterTable = new FilterRegistry(this);
      String lcFilename = fileName.toLowerCase();
      sourceFileName = fileName;
      // Suffix entries 5, 10 and 8 are the MPXJ-readable types; readProjectFile tells them apart
      // again later.
      if (lcFilename.endsWith(encodedStrings[5]) || lcFilename.endsWith(encodedStrings[10]) || lcFilename.endsWith(encodedStrings[8])) {
         readProjectFile(fileName, taskIdOffsetStr, readSpp);
         if (!gc) {
            System.gc();
            return this;
         }
      }
      // Suffix entry 19 is imported through SourceProject rather than an MPXJ reader.
      if (lcFilename.endsWith(encodedStrings[19])) {
         importExternal(fileName);
         if (!gc) {
            System.gc();
            return this;
         }
      }
      throw new WrappedException(new Exception(), encodedStrings[3]);
   }

   /**
    * Reads a file with MPXJ and builds rows, calendars and resources. An empty taskIdOffsetStr
    * marks the main project, and only then are week start, document summary, subproject links,
    * assignment links, successors, field aliases, filters, views and date format loaded. A
    * non-empty value marks a subproject read for expandSubproject, which builds that file's rows
    * itself.
    */
   private void readProjectFile(
      String fileName, String taskIdOffsetStr, boolean readSpp)  throws WrappedException {
      TaskRow row;
      boolean guard = TaskRow.guard;
      // A missing main-project file is an error, while a missing subproject file is retried under
      // projectDir with only its base name kept.
      if (!new File(fileName).exists()) {
         if (taskIdOffsetStr.length() <= 0) {
            throw new WrappedException(new Exception(encodedStrings[3]));
         }
         // look for the subproject file next to the master project
         int idx = fileName.lastIndexOf(System.getProperty(encodedStrings[7])) + 1;
         fileName = projectDir + fileName.substring(idx);
         if (guard) {
            throw new WrappedException(new Exception(encodedStrings[3]));
         }
      }
      try {
         AbstractProjectReader reader;
         // Files with suffix entry 10 go to MSPDIReader and every other file goes to MPPReader
         // with note formatting kept.
         if (fileName.toLowerCase().endsWith(encodedStrings[10]) && !guard) {
            reader = new MSPDIReader();
         } else {
            MPPReader mppReader = new MPPReader();
            mppReader.setPreserveNoteFormatting(true);
            reader = mppReader;
         }
         ProjectFile file = reader.read(new File(fileName));
         projectData = new ProjectModel(this, file);

         header = projectData.getProjectHeader();
         String lcFilename = fileName.toLowerCase();
         // The labelled block lets the MPP branch leave early and skip the MSPDI suffix test.
         detectType: {
            if (lcFilename.endsWith(encodedStrings[5]) || lcFilename.endsWith(encodedStrings[8])) {
               fileType = ProjectType.MPP;
               if (null == header) {
                  break detectType;
               }
               Map docInfo = header.getCustomProperties();
               // Only the main project copies the custom properties and the week start, so a
               // subproject read cannot overwrite the master's summary.
               if (taskIdOffsetStr.length() == 0) {
                  docSummary = new HashMap(docInfo);
                  Day weekStart = header.getWeekStartDay();
                  if (null != weekStart) {
                     firstDayOffset = weekStart.getValue() - 1;
                  }
               }
               // A non-empty summary entry 9 marks the file as SPP and needs readSpp, or the read
               // fails with message entry 4. A sub loader's docSummary stays null, so this test
               // yields an empty string there and never marks a subproject as SPP.
               if (getSummaryString(encodedStrings[9]).length() > 0) {
                  if (!readSpp) {
                     throw new WrappedException(new Exception(encodedStrings[4]));
                  }
                  fileType = ProjectType.SPP;
                  // Runs before any task rows exist and needs filterCriteria to have been set by
                  // readProject.
                  applyFilter();
                  sppLoaded = true;
               }
               if (!guard) {
                  break detectType;
               }
            }
            if (lcFilename.endsWith(encodedStrings[10])) {
               fileType = ProjectType.MSPDI;
            }
         }
      } catch (Exception ex) {
         // For subprojects the wrapped error names the file after message entry 6; a failed main
         // load leaves fileType at NONE.
         if (taskIdOffsetStr.length() > 0) {
            String msg = encodedStrings[6] + fileName;
            throw new WrappedException(ex, msg);
         }
         fileType = ProjectType.NONE;
         throw new WrappedException(ex);
      }
      assignments = new LinkedList();

      if (null == calendars) {
         calendars = new LinkedList<>();
      }
      Iterator calIter = projectData.getBaseCalendars().iterator();
      while (calIter.hasNext()) {
         ProjectCalendar cal = (ProjectCalendar) calIter.next();
         CalendarWorkTime workTime = new CalendarWorkTime(cal, this);
         calendars.add(workTime);
         if (guard) {
            break;
         }
      }

      // Only tasks with no subproject-task unique ID, or one equal to 0, become rows, and only
      // during a main-project load and when TaskList.isTaskVisible accepts them. Every other task
      // leaves row null and is skipped, so a subproject read adds no rows here.
      Iterator taskIter = projectData.getTasks().iterator();
      while (taskIter.hasNext()) {
         Task task = (Task) taskIter.next();
         boolean hasSubProject = task.getSubProject() != null;
         Integer offset = task.getSubprojectTaskUniqueID();
         boolean rootTask = (null == offset) || (offset.intValue() == 0);
         if (rootTask && taskIdOffsetStr.length() == 0) {
            if (!TaskList.isTaskVisible(taskTable, task.getUniqueID())) {
               continue;
            }
            row = new TaskRow(task, 0, this);
            taskTable.addTask(row);
            if (guard) {
               hasSubProject = true;
               row = null;
            }
         } else {
            hasSubProject = true;
            row = null;
         }
         if (null == row) {
            continue;
         }
         List childTasks = task.getChildTasks();
         LinkedList children = new LinkedList();
         if (guard) {
            break;
         }
         // Child tasks are attached only when there is at least one, so a leaf row keeps whatever
         // child list it had.
         if (null != childTasks && 0 < childTasks.size()) {
            Iterator childIter = childTasks.iterator();
            while (childIter.hasNext()) {
               children.add((Task) childIter.next());
               if (guard) {
                  break;
               }
            }
            if (children.size() > 0) {
               row.setChildTasks(children);
            }
         }

         // Finds the parent only if its row was added earlier in this loop; otherwise the row
         // stays without a parent.
         Task parent = task.getParentTask();
         if (null != parent) {
            TaskRow pRow = getTaskByUniqueId(parent.getUniqueID());
            if (null != pRow) {
               row.setParent(pRow);
            }
         }
         offset = task.getSubprojectTaskUniqueID();
         rootTask = (null == offset) || (offset.intValue() == 0);
         // Registers subprojects only for the main, non-SPP project. A SubProject with any empty
         // path name ends this iteration early, which also skips the MSPDI date tracking below.
         if (hasSubProject && rootTask && taskIdOffsetStr.length() == 0
               && fileType != ProjectType.SPP) {
            SubProject sub = task.getSubProject();
            if (sub != null) {
               if (sub.getFileName().length() == 0 || sub.getFullPath().length() == 0
                     || sub.getDosFullPath().length() == 0 || sub.getDosFileName().length() == 0) {
                  continue;
               }
               row.setSubProject(sub);
               subprojectTasks.add(row);
            }
         }
         // These running bounds are replaced at the end of the method by the header's start and
         // finish dates.
         if (fileType == ProjectType.MSPDI) {
            if (null == startDate || row.getStart().before(startDate)) {
               startDate = row.getStart();
            }
            if (null == finishDate || row.getFinish().after(finishDate)) {
               finishDate = row.getFinish();
            }
         }
         if (guard) {
            break;
         }
      }

      // Child rows are built in a second pass so that every child's row already exists in the
      // table.
      LinkedList taskRows = taskTable.getTasks();
      Iterator rowIter = taskRows.iterator();
      while (rowIter.hasNext()) {
         TaskRow tRow = (TaskRow) rowIter.next();
         tRow.buildChildRows(this);
         if (guard) {
            break;
         }
      }
      projectData.configureFormats();

      // Resources whose Assignment has no resource unique ID are left out of the resource table.
      Iterator resIter = projectData.getResources().iterator();
      while (resIter.hasNext()) {
         Resource r = (Resource) resIter.next();
         Assignment assignment = new Assignment(r, this);
         if (guard) {
            return;
         }
         if (null != assignment.getResourceUid()) {
            resourceTable.addAssignment(assignment);
         }
         if (guard) {
            break;
         }
      }
      // Main-project only, in this order: linking needs both tables filled, successors are
      // resolved after assignments, and filters are added after the field aliases are registered.
      // loadDateFormat needs a non-null header.
      if (taskIdOffsetStr.length() == 0) {
         if (renumberPending)
            renumberOutline(taskRows);
         linkAssignments();
         linkSuccessors();
         finishTasks();
         FieldType.registerAliases(projectData.getTaskFieldAliasMap());
         filterTable.addFilters(projectData.getTaskFilters());
         createViews();
         loadDateFormat();
      }
      // The header's dates override any bounds gathered while building rows.
      startDate = projectData.getProjectHeader().getStartDate();
      finishDate = projectData.getProjectHeader().getFinishDate();
      afterLoad();
   }

   /**
    * Builds an MPXJ ProjectFile by hand from a SourceProject: one default calendar, tasks, then
    * predecessors, resources, assignments, and finally parent and child links. It uses the
    * resource table made by dispatchRead but a fresh task table, and it sets fileType to SXLS only
    * after every step succeeds.
    */
   private void importExternal(String fileName)  throws WrappedException {
      boolean guard = TaskRow.guard;
      SourceProject srcProject;
      try {
         srcProject = new SourceProject(fileName);
      } catch (Exception ex) {
         throw new WrappedException(ex, ex.getMessage());
      }

      ProjectFile file = new ProjectFile();

      // The number pattern comes from entry 16, and the currency is the default locale's currency.
      currencyFormat = new DecimalFormat(encodedStrings[16]);
      currencyFormat.setCurrency(NumberFormat.getCurrencyInstance().getCurrency());

      // One base calendar with unique ID 1, named after a default CalendarWorkTime, with working
      // days 1 to 7 copied from it; every imported resource uses it.
      ProjectCalendar calendar = file.addDefaultBaseCalendar();
      CalendarWorkTime cal = new CalendarWorkTime(this);
      calendar.setName(cal.getName());
      calendar.setUniqueID(1);
      int dayNum = 1;
      while (dayNum <= 7) {
         calendar.setWorkingDay(Day.getInstance(dayNum), cal.getWorkingDay(dayNum));
         dayNum++;
         if (guard) {
            break;
         }
      }
      calendars = new LinkedList();
      calendars.add(cal);

      // tasks maps each source task to its MPXJ task for predecessor and child lookups; rows maps
      // each TaskRow back to its source task for the final pass.
      HashMap tasks = new HashMap();
      HashMap rows = new HashMap();

      locale = Locale.ENGLISH;

      taskTable = new TaskList(this);
      Iterator taskIter = srcProject.getTasks().iterator();
      while (taskIter.hasNext()) {
         SourceTask srcTask = (SourceTask) taskIter.next();
         Task task = file.addTask();
         copyTaskFields(srcTask, task);
         tasks.put(srcTask, task);
         TaskRow row = new TaskRow(task, 0, this);
         rows.put(row, srcTask);
         taskTable.addTask(row);
         if (guard) {
            break;
         }
         if (null == startDate || row.getStart().before(startDate)) {
            startDate = row.getStart();
         }
         if (null == finishDate || row.getFinish().after(finishDate)) {
            finishDate = row.getFinish();
         }
      }
      file.getProjectHeader().setStartDate(startDate);
      file.getProjectHeader().setFinishDate(finishDate);

      // Predecessors need a second pass because file.getTaskByID can only find tasks that were
      // already added; the source ID doubles as the MPXJ ID, and lag is passed as null.
      taskIter = srcProject.getTasks().iterator();
      while (taskIter.hasNext()) {
         SourceTask srcTask = (SourceTask) taskIter.next();
         PredecessorList predecessors = srcTask.getPredecessors();
         Task task = (Task) tasks.get(srcTask);
         if (null != predecessors) {
            Iterator preIter = predecessors.getEntries().iterator();
            while (preIter.hasNext()) {
               PredecessorEntry sourceRel = (PredecessorEntry) preIter.next();
               task.addPredecessor(file.getTaskByID(sourceRel.getId()), RelationType.getInstance(sourceRel.getType()), null);
               if (guard) {
                  break;
               }
            }
         }
         if (guard) {
            break;
         }
      }

      // One zero work amount, one zero rate and prorated accrual are shared by every imported
      // resource.
      Duration duration = Duration.getInstance(0.0D, TimeUnit.HOURS);
      Rate rate = new Rate(0.0D, TimeUnit.HOURS);
      AccrueType accrue = AccrueType.PRORATED;

      Iterator resIter = srcProject.getResources().iterator();
      while (resIter.hasNext()) {
         SourceResource srcRes = (SourceResource) resIter.next();
         Resource res = file.addResource();
         res.setID(srcRes.getId());
         res.setUniqueID(srcRes.getId());
         res.setName(srcRes.getName());
         // The initials are the first character of the name, so a resource with an empty name
         // throws here.
         res.setInitials(srcRes.getName().substring(0, 1));
         res.setGroup("");
         res.setMaxUnits(0);
         res.setStandardRate(rate);
         res.setOvertimeRate(rate);
         res.setCostPerUse(0);
         res.setAccrueAt(accrue);
         res.setWork(duration);
         res.setCode("");
         res.setNotes("");
         res.setResourceCalendar(calendar);
         Assignment assignObj = new Assignment(res, this);
         resourceTable.addAssignment(assignObj);
         if (guard) {
            break;
         }
      }
      assignments = new LinkedList();

      // Each assignment spans its task's start and finish at 100 units with a flat contour and the
      // task's work, and it gets actual work only when the task reports 100 percent complete.
      Iterator assignIter = srcProject.getAssignments().iterator();
      while (assignIter.hasNext()) {
         SourceAssignment sourceAssign = (SourceAssignment) assignIter.next();
         TaskRow matchTask = getTaskByUniqueId(sourceAssign.getTask().getUid());
         if (guard) {
            break;
         }
         if (null != matchTask) {
            Task task = matchTask.getTask();
            if (null != task) {
               ResourceAssignment ra = task.addResourceAssignment(file.getResourceByID(sourceAssign.getResource().getId()));
               ra.setResourceUniqueID(sourceAssign.getResource().getId());
               ra.setStart(task.getStart());
               ra.setFinish(task.getFinish());
               ra.setUnits(100.0D);
               ra.setWork(task.getWork());
               ra.setWorkContour(WorkContour.FLAT);
               if (task.getPercentageComplete().equals(100)) {
                  ra.setActualWork(task.getWork());
               }
            }
         }
      }
      // The model is built only after all tasks, resources and assignments are in the file, so
      // linkAssignments sees every one of them.
      projectData = new ProjectModel(this, file);
      linkAssignments();
      linkSuccessors();

      List children = new LinkedList();
      Iterator rTskIter = taskTable.getTasks().iterator();
      while (rTskIter.hasNext()) {
         TaskRow rTask = (TaskRow) rTskIter.next();
         // Resource names are taken from value 6 of the row, which is available only after
         // linkAssignments has attached the rows.
         rTask.getTask().setResourceNames((String) rTask.getValue2(6));
         children.clear();
         SourceTask srcTask = (SourceTask) rows.get(rTask);
         if (guard) {
            return;
         }
         if (null != srcTask) {
            Iterator childIter = srcTask.getChildren().iterator();
            while (childIter.hasNext()) {
               Task childTask = (Task) tasks.get((SourceTask) childIter.next());
               if (null != childTask) {
                  TaskRow tr = getTaskByTask(childTask);
                  if (null != tr) {
                     tr.setParent(rTask);
                  }
                  children.add(childTask);
               }
            }
         }
         rTask.setChildTasks(children);
         rTask.buildChildRows(this);
      }
      fileType = ProjectType.SXLS;
   }
 
   /**
    * Copies one source task into an MPXJ task, using the source ID as both ID and unique ID, with
    * medium priority and fixed-units type.
    */
   private void copyTaskFields(SourceTask srcTask, Task dstTask) {
      boolean guard = TaskRow.guard;
      dstTask.setName(srcTask.getName());
      dstTask.setID(srcTask.getId());
      dstTask.setUniqueID(srcTask.getId());
      dstTask.setStart(srcTask.getStart());
      dstTask.setFinish(srcTask.getFinish());
      // fix bad data
      int pctComplete = Math.min(srcTask.getPercentComplete().intValue(), 100);
      dstTask.setPercentageComplete(pctComplete);
      dstTask.setPercentageWorkComplete(pctComplete);
      dstTask.setSummary(srcTask.isSummary());
      dstTask.setOutlineNumber(srcTask.getOutlineNumber());
      String wbs = srcTask.getWbs();
      // An empty or missing WBS falls back to the outline number.
      if (wbs == null || wbs.length() == 0) {
         dstTask.setWBS(srcTask.getOutlineNumber());
         if (guard) {
            dstTask.setWBS(wbs);
         }
      } else {
         dstTask.setWBS(wbs);
      }
      dstTask.setOutlineLevel(srcTask.getOutlineLevel());
      // Actual start is set once any progress exists, and actual finish is set only at 100
      // percent.
      if (pctComplete > 0) {
         dstTask.setActualStart(srcTask.getStart());
         if (pctComplete == 100) {
            dstTask.setActualFinish(srcTask.getFinish());
         }
      }

      // Keeps the source amount but forces the unit to days: an amount of 3 becomes 3 days
      // whatever the source unit, and work is set to the same value.
      Duration dur = Duration.getInstance(srcTask.getDuration()
            .getAmount(), TimeUnit.DAYS);
      dstTask.setDuration(dur);
      dstTask.setWork(dur);
      dstTask.setMilestone(srcTask.isMilestone());
      dstTask.setNotes(srcTask.getNotes());
      dstTask.setPriority(Priority.getInstance(Priority.MEDIUM));
      dstTask.setType(TaskType.FIXED_UNITS);
      dstTask.setCritical(srcTask.isCritical());

      // copy the 30 custom text values
      int limit = 30;
      int v = 0;
      while (v < limit) {
         String text = srcTask.getText(v);
         if (text != null) {
            int index = 150 + v;
            FieldType ft = FieldType.getByIndex(index);
            dstTask.set(TaskField.getInstance(ft.getFieldId()), text);
         }
         ++v;
         if (guard) {
            break;
         }
      }
   }

   /**
    * For an SPP file, reads two custom properties from the header. Entry 14, lower-cased and equal
    * to entry 15, sets flagged and collects the RESOURCE field indexes; entry 13 names the filter
    * to apply. A name not found in the project but matching a StandardFilter is first registered
    * under that name and then looked up again.
    */
   private void applyFilter() {
      boolean guard = TaskRow.guard;
      ProjectHeader header = projectData.getProjectHeader();
      String filterName;
      if (header != null) {
         HashMap summary = new HashMap(header.getCustomProperties());
         String flagInfo = (String) summary.get(encodedStrings[14]);
         if (flagInfo != null && flagInfo.toLowerCase().equals(encodedStrings[15])) {
            flagged = true;
            Iterator iter = FieldType.getAll().iterator();
            while (iter.hasNext()) {
               FieldType field = (FieldType) iter.next();
               switch (field.getKind()) {
                  case RESOURCE:
                     highlightedIds.add(Integer.valueOf(field.getIndex()));
                     break;
                  default:
                     break;
               }
               if (guard) {
                  break;
               }
            }
         }
         filterName = (String) summary.get(encodedStrings[13]);
         Filter filter = projectData.getFilterByName(filterName);
         if (filter == null) {
            for (StandardFilter stdfilter : StandardFilter.values()) {
               if (guard) {
                  break;
               }
               // A null filterName never matches, because equals(null) is false.
               if (stdfilter.getName().equals(filterName)) {
                  // register the built-in filter under its own name
                  filterName = createNamedFilter(filterName,
                        stdfilter.getListFilterCriteria());
                  if (!guard) {
                     break;
                  }
               }
            }
            filter = projectData.getFilterByName(filterName);
         }
         projectData.applyFilter(filter);
      }
   }

   /**
    * Remedy creation of duplicate outline codes
    *
    * @param taskList  task rows to renumber
    */
   private void renumberOutline(LinkedList taskList) {
      // Walks the rows in order and numbers each one from the previous row's number, using value 8
      // as the level. Same level bumps the last segment, so 1.2 becomes 1.3. Deeper appends string
      // entry 21. Shallower cuts the previous number to the current level's segments and bumps the
      // last one: 1.2.3 followed by level 2 gives 1.3, and followed by level 1 gives 2.
      boolean gc = TaskRow.guard;
      renumberPending = false;
      TaskRow previous = null;
      Iterator iter = taskList.iterator();
      Integer parentLevel;
      Integer level;
      String prevCode;
      while (iter.hasNext()) {
         TaskRow current = (TaskRow) iter.next();
         // Leading rows at level 0 are skipped and previous stays null, so numbering starts at 1
         // on the first row with a non-zero level.
         if (null == previous) {
            if (((Integer) current.getValue2(8)).intValue() == 0) {
               continue;
            }
            current.setOutlineNumber("1");
         } else {
            parentLevel = (Integer) previous.getValue2(8);
            level = (Integer) current.getValue2(8);
            prevCode = previous.getOutlineNumber();
            if (parentLevel.equals(level)) {
               int pos = prevCode.lastIndexOf(".");
               if (pos > -1) {
                  int subNumber =
                        Integer.parseInt(prevCode.substring(pos + 1)) + 1;
                  String prefix = prevCode.substring(0, pos + 1);
                  current.setOutlineNumber(prefix + String.valueOf(subNumber));
                  if (gc) {
                     current.setOutlineNumber(String.valueOf(Integer.parseInt(prevCode) + 1));
                  }
               } else {
                  current.setOutlineNumber(String.valueOf(Integer.parseInt(prevCode) + 1));
               }
            } else if (parentLevel.intValue() > level.intValue()) {
               prevCode = trimOutlineCode(prevCode, level);
               int pos = prevCode.lastIndexOf(".");
               if (pos > -1) {
                  int subNumber =
                        Integer.parseInt(prevCode.substring(pos + 1)) + 1;
                  StringBuffer sb = new StringBuffer(prevCode);
                  sb.replace(pos + 1, sb.length(), String.valueOf(subNumber));
                  prevCode = sb.toString();
                  current.setOutlineNumber(prevCode);
                  if (gc) {
                     current.setOutlineNumber(String.valueOf(Integer.parseInt(prevCode) + 1));
                  }
               } else {
                  current.setOutlineNumber(String.valueOf(Integer.parseInt(prevCode) + 1));
               }
            } else {
               current.setOutlineNumber(prevCode + encodedStrings[21]);
            }
         }
         previous = current;
         if (gc) {
            break;
         }
      }
   }

   /**
    * Returns the part before the level-th dot: for 1.2.3 with level 2 the dot count reaches 2 at
    * index 4, and substring(0, 3) gives 1.2. Fewer dots than level give an empty string, and level
    * 0 makes substring(0, -1) throw, so callers must pass a level of at least 1.
    */
   private String trimOutlineCode(String outlineCode, Integer level) {
      boolean guard = TaskRow.guard;
      int segCount = 0;
      for (int i = 0; i < outlineCode.length(); i++) {
         if (segCount == level.intValue()) {
            return outlineCode.substring(0, i - 1);
         }
         if (outlineCode.charAt(i) == '.') {
            ++segCount;
         }
         if (guard) {
            break;
         }
      }
      return "";
   }

   /**
    * Link assignments with tasks and resources
    */
   private void linkAssignments() {
      boolean gc = TaskRow.guard;
      assignments.clear();
      Iterator asnIter = projectData.getAssignments().iterator();
      while (asnIter.hasNext()) {
         ResourceAssignment ra = (ResourceAssignment) asnIter.next();
         // An AssignmentRow is made only when both the task row and the resource's Assignment are
         // found; it is linked in both directions and the Assignment is marked linked.
         TaskRow tskRow = taskTable.findByTask(ra.getTask());
         Assignment assignment =
                  resourceTable.findByResource(ra.getResource());
         if (null != tskRow && null != assignment) {
            AssignmentRow asnRow = new AssignmentRow(ra, this);
            tskRow.addAssignment(asnRow);
            asnRow.setTaskRow(tskRow);

            assignment.markLinked();
            asnRow.setAssignment(assignment);

            assignments.add(asnRow);
         }
         if (gc) {
            break;
         }
      }
   }

   /**
    * Loads each row's predecessors and then, for every successor in value 9, records this row's
    * unique ID on the successor row. An exception from one successor is ignored so that the rest
    * still get processed.
    */
   private void linkSuccessors() {
      boolean gc = TaskRow.guard;
      Iterator taskIter = taskTable.getTasks().iterator();
      while (taskIter.hasNext()) {
         TaskRow tRow = (TaskRow) taskIter.next();
         tRow.loadPredecessors(this);
         SuccessorList successors = (SuccessorList) tRow.getValue2(9);
         if (null != successors) {
            Iterator iterator = successors.getSuccessors().iterator();
            while (iterator.hasNext()) {
               Successor successor = (Successor) iterator.next();
               try {
                  TaskRow suc = successor.getTaskRow();
                  if (gc) {
                     break;
                  }
                  if (null != suc && suc.addUsedId(tRow.getUniqueId())) {
                     // addPredecessor has filled the successor side already
                  }
               } catch ( Exception e ) {
                  // swallow
               }
            }
         }
         if (gc) {
            return;
         }
      }
   }

   public LinkedList getResources() {
      return resourceTable.getAssignments();
   }

   public LinkedList getTasks() {
      return taskTable.getTasks();
   }

   public LinkedList getAssignments() {
      return assignments;
   }

   public Set getResourceKeys() {
      return resourceTable.getGroupNames();
   }

   public LinkedList getResourcesByName(String name) {
      return resourceTable.getGroup(name);
   }

   public LinkedList getCalendars() {
      return calendars;
   }

   /**
    * A null name is replaced by entry 2; the first calendar with an equal name wins, and null is
    * returned when none matches.
    */
   public CalendarWorkTime findCalendar(String name) {
      boolean guard = TaskRow.guard;
      if (null == name) {
         name = encodedStrings[2];
      }
      Iterator iter = calendars.iterator();
      while (iter.hasNext()) {
         CalendarWorkTime calendar = (CalendarWorkTime) iter.next();
         if (name.equals(calendar.getName())) {
            return calendar;
         }
         if (guard) {
            break;
         }
      }
      return null;
   }

   public NumberFormat getCurrencyFormat() {
      return currencyFormat;
   }

   public Locale getLocale() {
      return locale;
   }

   public TaskRow getTaskByUniqueId(Integer uniqueId) {
      return taskTable.findById(uniqueId);
   }

   TaskRow getTaskByTask(Task task) {
      return taskTable.findByTask(task);
   }

   public DateSearch getSettings() {
      return settings;
   }

   public Date getFinishDate2() {
      return finishDate;
   }

   public Date getStartDate2() {
      return startDate;
   }

   private void createViews() {
      boolean gc = TaskRow.guard;
      if (!fileType.containsViewInformation()) {
         return;
      }
      List allViews = projectData.getViews();
      HashMap viewNames = TableModel.indexByName(allViews);
      ViewState viewState = projectData.getViewState();
      Iterator viewIter = allViews.iterator();
      while (viewIter.hasNext()) {
         View view = (View) viewIter.next();
         if (viewNames.containsKey(view.getName())) {
            if (view instanceof GanttChartView) {
               GanttChartView gcv = (GanttChartView) view;
               if (null != gcv.getTable()) {
                  List idList = null;
                  if (null != viewState
                        && viewState.getViewName().equals(gcv.getName())) {
                     idList = viewState.getUniqueIdList();
                  }
                  TableModel tableModel = new TableModel(gcv, idList, this);
                  views.add(tableModel);
               }
            }
         }
         if (gc) {
            break;
         }
      }
   }

   public LinkedList getViews() {
      return views;
   }

   public static void setProjectLabel(String label) {
      projectLabel = label;
   }

   public static String getProjectLabel() {
      return projectLabel;
   }

   /**
    * Uses the header name, then the project title when the name is empty; with no header, the base
    * file name after the last occurrence of the property entry 7 value.
    */
   public String getProjectName() {
      if (null != header) {
         String retVal = header.getName();
         if (null == retVal || retVal.length() == 0) {
            retVal = header.getProjectTitle();
         }
         return retVal;
      }
      int pos = sourceFileName.lastIndexOf(System.getProperty(encodedStrings[7])) + 1;
      return sourceFileName.substring(pos);
   }

   public String getCompany() {
      try {
         return getSummaryString(encodedStrings[17]);
      } catch (ClassCastException e) {
         return "";
      }
   }

   /**
    * File types that cannot send task updates report no manager.
    */
   public String getManager() {
      try {
         if (!fileType.canSendTaskUpdate()) {
            return "";
         }
         return getSummaryString(encodedStrings[18]);
      } catch (ClassCastException e) {
         return "";
      }
   }

   /**
    * Counts as locked when the file type cannot send task updates or when summary entry 0 equals
    * entry 1, ignoring case.
    */
   public boolean isLocked() {
      try {
         if (!fileType.canSendTaskUpdate()) {
            return true;
         }
         String status = getSummaryString(encodedStrings[0]);
         return null == status || status.equalsIgnoreCase(encodedStrings[1]);
      } catch (ClassCastException e) {
         return true;
      }
   }

   /**
    * Retrieve the document summary value stored under the given property name.
    *
    * @param nameKey name of the property
    * @return    The Property value, or an empty string if there is none
    */
   public Object getSummaryProperty(String nameKey) {
      if (null != docSummary && docSummary.containsKey(nameKey)) {
         return docSummary.get(nameKey);
      }
      return "";
   }

   /**
    * Gives an empty string for an absent key, since getSummaryProperty returns one then; a present
    * value is turned into text with toString.
    */
   public String getSummaryString(String nameKey) {
      return getSummaryProperty(nameKey).toString();
   }

   private HashMap extractCustomProperties(Map docInformation) {
      boolean guard = TaskRow.guard;
      HashMap lookup = new HashMap();
      HashMap map = (HashMap) docInformation.get(200);
      if (null == map) {
         return lookup;
      }
      Iterator iter = map.keySet().iterator();
      while (iter.hasNext()) {
         Long key = (Long) iter.next();
         // custom property values are stored at 200 + the key of their name
         Integer propKey = 200 + (int) key.longValue();
         if (guard) {
            return map;
         }
         Object nameObj = map.get(key);
         Object value = docInformation.get(propKey);
         if (null != nameObj && null != value) {
            lookup.put(nameObj, value);
         }
         if (guard) {
            break;
         }
      }
      return lookup;
   }

   /**
    * Runs computeSplitDates on each row of the list from TaskList.getTaskList; it needs the
    * assignments and successors linked first.
    */
   private void finishTasks() {
      LinkedList tasks = TaskList.getTaskList(taskTable);
      finishEach(tasks);
   }

   private void finishEach(LinkedList tasks) {
      boolean guard = TaskRow.guard;
      Iterator taskIter = tasks.iterator();
      while (taskIter.hasNext()) {
         TaskRow row = (TaskRow) taskIter.next();
         row.computeSplitDates(this);
         if (guard)
            break;
      }
   }

   public int getFirstDayOffset() {
      return firstDayOffset;
   }

   /**
    * Uses format 1 when the header has no date format; the order flag is true only for
    * month-day-year, and the separator char becomes a one-character string.
    */
   private void loadDateFormat() {
      ProjectDateFormat dateFmt = header.getDateFormat();
      int format = dateFmt == null ? 1 : dateFmt.getValue();
      dateSettings =
            new DateSettings(format,
                  header.getDateOrder().getValue() == DateOrder.MDY.getValue(),
                  String.valueOf(header.getDateSeparator()));
   }

   public DateSettings getDateSettings() {
      return dateSettings;
   }

   /**
    * With no header, falls back to 480 minutes per day and 2400 per week, which is five such days.
    */
   double getMinutesPerDay() {
      return null != header ? header.getMinutesPerDay().doubleValue() : 480.0D;
   }

   double getMinutesPerWeek() {
      return null != header ? header.getMinutesPerWeek().doubleValue()
            : 2400.0D;
   }

   public ArrayList getHighlightedIds() {
      return highlightedIds;
   }

   public boolean isFlagged() {
      return flagged;
   }

   /**
    * Tests this loader's own file type, not the static sppLoaded flag.
    */
   public boolean isSppLoaded() {
      return fileType == ProjectType.SPP;
   }

   /**
    * Merges a subproject file under subRow. A row from another subproject (non-zero
    * subproject-task unique ID) yields null and nothing is merged. Otherwise a new loader reads
    * the file as a subproject, its tasks become rows owned by this loader with unique IDs shifted
    * by the task's offset, and resources, dates, outlines, assignments and links are merged
    * afterwards. Returns the sub loader.
    */
   public ProjectFileLoader expandSubproject(TaskRow subRow,
            String filename) throws WrappedException {
      boolean guard = TaskRow.guard;
      Task subTask = subRow.getTask();
      if (subRow.getSubProject() == null) {
         throw new WrappedException(new Exception(), encodedStrings[20]);
      }
      Integer uid = subTask.getSubprojectTaskUniqueID();
      if (null != uid && uid.intValue() != 0) {
         return null;
      }

      // The non-empty offset string makes the sub loader skip its main-project steps and build no
      // rows of its own.
      ProjectFileLoader subLoader = new ProjectFileLoader()
            .dispatchRead(filename, String.valueOf(subTask
                        .getSubprojectTasksUniqueIDOffset()), sppLoaded);
      int offset = subTask.getSubprojectTasksUniqueIDOffset();
      LinkedList childTasks = null;

      if (subLoader.fileType != ProjectType.NONE) {
         childTasks = new LinkedList();
         Iterator iter = subLoader.projectData.getTasks().iterator();
         while (iter.hasNext()) {
            Task subproj = (Task) iter.next();
            Integer subprojId = subproj.getSubprojectTaskUniqueID();
            if (guard) {
               break;
            }
            // Skips the summary task with ID 0 and tasks that came from deeper subprojects; a zero
            // or negative offset builds no rows at all.
            if (offset > 0 && subproj.getID().intValue() != 0
                  && (null == subprojId || subprojId.intValue() == 0)) {
               TaskRow taskRow = new TaskRow(subproj, offset, this);
               String code = (String) taskRow.getValue2(10);
               taskRow.adjustOutlineLevel((Integer) subRow.getValue2(8));
               // The offset is added to the unique ID: an offset of 1000 and ID 5 give 1005, which
               // keeps sub rows from clashing with the master's IDs.
               taskRow
                     .setUniqueId(Integer.valueOf(offset
                           + taskRow.getUniqueId().intValue()));
               if (TaskList.isTaskVisible(subLoader.taskTable, subproj
                     .getUniqueID())) {
                  subLoader.taskTable.addTask(taskRow);
               }
               subLoader.renumberPending = true;
               // Rows whose code has no dot, or that have no parent row, become subRow's direct
               // child tasks.
               if (code.indexOf(".") == -1 || null == taskRow.getParent())
                  childTasks.add(taskRow.getTask());
            }
         }
      }
      if (null != childTasks && childTasks.size() > 0) {
         subRow.setChildTasks(childTasks);
      }
      // Walks the sub rows from last to first, giving each subRow as parent before inserting it
      // into this loader's table.
      Iterator iter = subLoader.taskTable.getTasks().descendingIterator();
      while (iter.hasNext()) {
         TaskRow row = (TaskRow) iter.next();
         row.setParent(subRow);
         taskTable.insertTask(row);
         if (guard) {
            break;
         }
      }
      iter = subLoader.resourceTable.getAssignments().iterator();
      while (iter.hasNext()) {
         Assignment assignment = (Assignment) iter.next();
         if (guard) {
            break;
         }
         // Resource unique IDs get the same offset as the task IDs, but only when the offset is
         // positive.
         if (offset > 0)
            assignment.setUniqueId(Integer.valueOf(offset
                  + assignment.getUniqueId().intValue()));
         resourceTable.addAssignment(assignment);
      }
      if (subLoader.startDate.before(startDate)) {
         startDate = subLoader.startDate;
      }
      if (subLoader.finishDate.after(finishDate)) {
         finishDate = subLoader.finishDate;
      }
      // The whole merged table is renumbered, and linkAssignments rebuilds the assignment list
      // from scratch, including the newly added sub assignments.
      renumberOutline(taskTable.getTasks());
      projectData.addAssignments(subLoader.projectData.getAssignments());
      linkAssignments();
      linkSuccessors();
      return subLoader;
   }

   public boolean hasFilter(String filtName) {
      return filterTable.hasFilter(filtName);
   }

   public static LinkedList getSubprojectTasks() {
      return subprojectTasks;
   }

   private void afterLoad() {
   }

   public static int counter = 0;

   public String createFilterForCriterion(Criterion criterion) {
      LinkedList<Criterion> crit = new LinkedList<>();
      crit.add(criterion);
      return createFilter(crit);
   }

   /**
    * Takes the counter's next value and moves past any ID whose text is already a filter name: if
    * 61440 is taken, 61441 is returned and the counter ends at 61442.
    */
   private int nextFilterIdValue() {
      boolean guard = TaskRow.guard;
      Integer id = nextFilterId++;
      String name = id.toString();
      // skip ids already used as filter names
      while (null != projectData.getFilterByName(name)) {
         id = nextFilterId++;
         if (guard) {
            break;
         }
         name = id.toString();
      }
      return id;
   }

   /**
    * Anonymous filters are named with their own ID as text.
    */
   public String createFilter(LinkedList criteria) {
      Integer id = nextFilterIdValue();
      String name = id.toString();
      return buildFilter(id, name, criteria);
   }

   public String createNamedFilter(String name, LinkedList criteria) {
      Integer id = nextFilterIdValue();
      return buildFilter(id, name, criteria);
   }

   /**
    * Builds one MPXJ Filter whose criteria hang under a single root node and adds it to the model.
    * The given criteria are copied into the filterCriteria field, which readProject must have set.
    * Inside the loop, a local of the same name hides that field, but the iterator was taken
    * before.
    */
   private String buildFilter(Integer id, String name, LinkedList criteria) {
      boolean gc = TaskRow.guard;
      Filter filter = new Filter();
      filter.setID(id);
      filter.setName(name);

      filterCriteria.clear();
      filterCriteria.addAll(criteria);
      // the criteria hang under one AND or OR node: the last criterion says which
      GenericCriteria root = projectData.newFilterCriteria();
      filter.setCriteria(root);
      Iterator iter = filterCriteria.iterator();
      while (iter.hasNext()) {
         Criterion criterion = (Criterion) iter.next();
         GenericCriteria filterCriteria = projectData.newFilterCriteria();
         filterCriteria.setLeftValue(TaskField.getInstance(FieldType.getByIndex(criterion.fieldIndex).getFieldId()));
         if (gc) {
            return name;
         }
         // Both values null and fieldIndex2 not 200 means a comparison with another field. The
         // result is written back into criterion.value1, so a later build with the same Criterion
         // finds value1 already set and reuses that field.
         if (null == criterion.value1 && null == criterion.value2
               && criterion.fieldIndex2 != 200) {
            // compare against another field
            criterion.value1 =
                  TaskField.getInstance(FieldType.getByIndex(criterion.fieldIndex2).getFieldId());
         } else if (criterion.value1 instanceof FieldRef) {
            criterion.value1 = ((FieldRef) criterion.value1).unwrap();
         }
         filterCriteria.setRightValue(0, criterion.value1);
         filterCriteria.setRightValue(1, criterion.value2);
         filterCriteria.setOperator(criterion.operator.getOperator());
         root.setOperator(criterion.logicalAnd ? TestOperator.AND : TestOperator.OR);
         root.addCriteria(filterCriteria);
         if (gc) {
            break;
         }
      }
      filter.setShowRelatedSummaryRows(true);
      projectData.addFilter(filter);
      return name;
   }

   public boolean applyFilterTo(TaskRow target, String filter) {
      return filterTable.passesFilter(target, filter);
   }


   /**
    * Static package accessors that read or set another loader's private fields; the setters return
    * the value they assigned.
    */
   static ProjectType getFileTypeOf(ProjectFileLoader loader) {
      return loader.fileType;
   }

   static TaskList getTaskTableOf(ProjectFileLoader loader) {
      return loader.taskTable;
   }

   static Locale setLocaleOf(ProjectFileLoader loader, Locale locale) {
      return loader.locale = locale;
   }

   static NumberFormat setCurrencyFormatOf(ProjectFileLoader loader,
         NumberFormat format) {
      return loader.currencyFormat = format;
   }

   static Locale getLocaleOf(ProjectFileLoader loader) {
      return loader.locale;
   }

   static NumberFormat getCurrencyFormatOf(ProjectFileLoader loader) {
      return loader.currencyFormat;
   }

   static FilterRegistry getFilterTableOf(ProjectFileLoader loader) {
      return loader.filterTable;
   }

   /**
    * Only a one-character input is changed here, XORed with 54; empty and longer inputs pass
    * through unchanged.
    */
   private static char[] stringToXorChars(String input) {
      char[] fixup = input.toCharArray();
      do {
         if (fixup.length == 0) break;
         if (fixup.length < 2) {
            fixup[0] = (char) ((int) fixup[0] ^ 54);
            break;
         }
         break;
      } while (true);
      return fixup;
   }

   /**
    * XORs each char with a key cycling through 86, 116, 78, 51 and 54 by index modulo 5, so index
    * 7 uses key 78, and it interns the resulting string.
    */
   private static String decodeStrings(char fixup[]) {
      int i,j;
      for (i = 0; i < fixup.length; i++) {
         switch (i % 5) {
         case 0:
            j = 86;
            break;
         case 1:
            j = 116;
            break;
         case 2:
            j = 78;
            break;
         case 3:
            j = 51;
            break;
         default:
            j = 54;
         }
         fixup[i] = (char) ((int) fixup[i] ^ j);
      }
      return new String(fixup).intern();
   }

}
