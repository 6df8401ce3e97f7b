/*
 * Wraps one MPXJ Task as a display row. The constructor copies most of the task's fields into
 * cached wrappers (durations, constraint, accrual, priority, notes and the thirty text fields),
 * tidies the outline number, and pulls a zero-duration finish back to the start. getValue2 turns
 * an integer field ordinal into a value, taken either from those caches or live from the task. The
 * collect*Matches methods clear a shared vector and fill it with the ordinals of matching fields,
 * and getMatchedFieldIds hands that vector out. Child rows are built in two steps (setChildTasks,
 * then buildChildRows), and assignments must be added before computeSplitDates, which takes its
 * calendar from the first assignment.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DateRange;
import net.sf.mpxj.Duration;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

/**
 * The Labeled side is served by getText, which returns the task name through field ordinal 1.
 */
public class TaskRow implements Labeled {

   /**
    * Leaves task and matchedFieldIds null, so a row built this way throws NullPointerException
    * from clearMatches and every collect method until those fields are set.
    */
   public TaskRow() {
   }


   /**
    * The index is only stored. Each DurationValue gets the loader, so every cached duration is
    * built the same way. Because the outline number is rewritten into the task here,
    * getOutlineNumber and getValue2(10) return the rewritten form from then on.
    */
   public TaskRow(Task task, int index, ProjectFileLoader loader) {

      this.task = task;
      final ProjectFileLoader loader2 = loader;

      actualDuration = new DurationValue(task.getActualDuration(), loader2);
      actualOvertimeWork = new DurationValue(task.getActualOvertimeWork(), loader2);
      actualWork = new DurationValue(task.getActualWork(), loader2);
      baselineDuration = new DurationValue(task.getBaselineDuration(), loader2);
      baselineWork = new DurationValue(task.getBaselineWork(), loader2);
      constraintType = new ConstraintValue(task.getConstraintType());
      duration = new DurationValue(task.getDuration(), loader2);
      // Custom duration slots 1 to 10 are cached in duration1 to duration10, and getValue2 serves
      // them as ordinals 50 to 59.
      duration1 = new DurationValue(task.getDuration(1), loader2);
      duration2 = new DurationValue(task.getDuration(2), loader2);
      duration3 = new DurationValue(task.getDuration(3), loader2);
      duration4 = new DurationValue(task.getDuration(4), loader2);
      duration5 = new DurationValue(task.getDuration(5), loader2);
      duration6 = new DurationValue(task.getDuration(6), loader2);
      duration7 = new DurationValue(task.getDuration(7), loader2);
      duration8 = new DurationValue(task.getDuration(8), loader2);
      duration9 = new DurationValue(task.getDuration(9), loader2);
      duration10 = new DurationValue(task.getDuration(10), loader2);
      finish = task.getFinish();
      final AccrueType proposedFixedCostAccrual = task.getFixedCostAccrual();
      // When the task has no fixed-cost accrual, AccrualKind.DEFAULT_ACCRUAL is passed in place of
      // the AccrueType's integer value, so fixedCostAccrual is built from a value in both cases.
      fixedCostAccrual = AccrualKind.forType((null != proposedFixedCostAccrual) ? proposedFixedCostAccrual.getValue() : AccrualKind.DEFAULT_ACCRUAL, loader2);
      levelingDelay = new DurationValue(task.getLevelingDelay(), loader2);
      name = task.getName();
      // getValue2(184) and collectHyperlinkMatches both read the notes through this RtfText's
      // getText.
      notes = new RtfText(task.getNotes());
      outlineLevel = task.getOutlineLevel();
      {
         String newOutlineNumber;

         newOutlineNumber = task.getOutlineNumber();

         // A null outline number is stored as an empty string, so later readers of
         // getOutlineNumber never see null after construction.
         if (null != newOutlineNumber) {

            // The suffix test uses strings[1], and the cut always removes exactly two characters
            // from the end, whatever strings[1] holds.
            if (newOutlineNumber.endsWith(strings[1])) {
               newOutlineNumber = newOutlineNumber.substring(0, newOutlineNumber.length() - 2);
               // Only when guard is set does this branch run: it increments the loader's shared
               // counter and blanks the number instead of keeping the shortened form.
               if (TaskRow.guard) {
                  ++ProjectFileLoader.counter;
                  newOutlineNumber = "";
               }
            }
         } else
            newOutlineNumber = "";

         // The result is written into the task itself, not into a field of this row.
         task.setOutlineNumber(newOutlineNumber);
      }
      // Stays null until setParent is called. Top-level rows keep it null.
      parent = null;
      // Requires task.getPriority() to be non-null, otherwise the constructor throws
      // NullPointerException here. The integer is mapped through IntegerLookup and replaces the
      // field's default.
      priority = IntegerLookup.findValue(task.getPriority().getValue());
      remainingDuration = new DurationValue(task.getRemainingDuration(), loader2);
      remainingOvertimeWork = new DurationValue(task.getRemainingOvertimeWork(), loader2);
      remainingWork = new DurationValue(task.getRemainingWork(), loader2);
      start = task.getStart();
      type = new TaskTypeValue(task.getType());
      uniqueId = task.getUniqueID();
      wbs = task.getWBS();
      work = new DurationValue(task.getWork(), loader2);
      totalSlack = new DurationValue(task.getTotalSlack(), loader2);
      freeSlack = new DurationValue(task.getFreeSlack(), loader2);
      finishSlack = new DurationValue(task.getFinishSlack(), loader2);
      startSlack = new DurationValue(task.getStartSlack(), loader2);

      /*
       * HACK: make finish of zero duration sync with start.
       */
      if (duration.getAmount() == 0 && finish.compareTo(start) != 0) {
         finish = start;
      }

      this.index = index;

      // Kept as the task returned it, and only read later by computeSplitDates.
      splits = task.getSplits();

      // texts[i] caches Text(i+1), so index 0 to 29 covers Text1 to Text30. collectTextMatches
      // reports index i as ordinal 150+i. For example, texts[9] is Text10, reported as 159, and
      // getValue2(159) returns task.getText(10).
      texts[0] = task.getText(1);
      texts[1] = task.getText(2);
      texts[2] = task.getText(3);
      texts[3] = task.getText(4);
      texts[4] = task.getText(5);
      texts[5] = task.getText(6);
      texts[6] = task.getText(7);
      texts[7] = task.getText(8);
      texts[8] = task.getText(9);
      texts[9] = task.getText(10);
      texts[10] = task.getText(11);
      texts[11] = task.getText(12);
      texts[12] = task.getText(13);
      texts[13] = task.getText(14);
      texts[14] = task.getText(15);
      texts[15] = task.getText(16);
      texts[16] = task.getText(17);
      texts[17] = task.getText(18);
      texts[18] = task.getText(19);
      texts[19] = task.getText(20);
      texts[20] = task.getText(21);
      texts[21] = task.getText(22);
      texts[22] = task.getText(23);
      texts[23] = task.getText(24);
      texts[24] = task.getText(25);
      texts[25] = task.getText(26);
      texts[26] = task.getText(27);
      texts[27] = task.getText(28);
      texts[28] = task.getText(29);
      texts[29] = task.getText(30);

      // The single vector reused by every collect method and returned as is by getMatchedFieldIds.
      matchedFieldIds = new Vector();
   }


   /**
    * Builds splitDates as the task start followed by the split ranges' bounds. The first range
    * adds only its end, and each later range adds its start and end. For three ranges A, B, C the
    * list is [start, A.end, B.start, B.end, C.start, C.end]. splitDurations gets one calendar work
    * duration per range, in the same order.
    */
   protected void computeSplitDates(ProjectFileLoader loader) {
      final ProjectFileLoader loader2 = loader;

      splitDurations = new LinkedList();

      // With no splits or a single one there are no gaps to show. splitDates then points at the
      // shared static emptyList, so it must not be modified, and the method returns unless guard
      // is set.
      if (null == splits || splits.size() < 2) {
         splitDates = emptyList;
         if (!TaskRow.guard)
            return;
      }

      // A fresh list for each row with real splits, so rows never share split dates in this case.
      splitDates = new LinkedList();

      /*
       * NOTE: the calendar is taken from the first assignment, so assignments must be parsed first.
       */
      if (null != assignments) {
         // Only the first assignment is consulted. Later assignments, even with other calendars,
         // do not affect the split dates.
         final ListIterator assignmentIterator = assignments.listIterator();
         if (null != assignmentIterator) {
            if (assignmentIterator.hasNext()) {
               AssignmentRow aRow = (AssignmentRow) assignmentIterator.next();
               // The calendar is stored in the field, so a second call keeps using it and
               // getCalendar returns it.
               calendar = aRow.getRow().getCalendar();
            }
         }
      }

      // The fallback runs only when no assignment supplied a calendar. It asks the loader for the
      // calendar named by strings[0].
      if (null == calendar) {
         calendar = loader2.findCalendar(strings[0]);
      }

      int i = 0;

      // With no calendar at all, splitDates stays empty (not even the start is added) and
      // splitDurations stays empty too.
      if (null != calendar) {
         final ListIterator li = splits.listIterator();
         Date currentStart = start;


         // The task start leads the list and stands in for the first range's start, which is never
         // added.
         splitDates.add(currentStart);
         while (li.hasNext()) {
            final Date splitDate;
            final DateRange d = (DateRange) li.next();
            final DurationValue durationValue;
            boolean isWorkTime = false;

            // The duration is recorded before the null check on the range, so splitDurations gets
            // one entry for each element of splits.
            durationValue = new DurationValue(calendar.getWork(d), loader2);
            splitDurations.add(durationValue);

            // i counts ranges from 1, so i > 1 below picks out every range after the first.
            ++i;
            isWorkTime = (i % 2 == 0);

            if (null != d) {
               if (i > 1) {
                  splitDates.add(d.getStart());
               }
               splitDate = d.getEnd();
               splitDates.add(splitDate);
            }
            // When guard is set, only the first range is processed.
            if (TaskRow.guard) {
               break;
            }
         }
      }
   }


   /**
    * Null until computeSplitDates has found a calendar.
    */
   public CalendarWorkTime getCalendar() {
      return calendar;
   }


   /**
    * Leaves predecessors null when the task has none, and getValue2(9) then returns null.
    */
   void loadPredecessors(ProjectFileLoader loader) {

      if (null != task.getPredecessors()) {
         predecessors = new PredecessorList(task.getPredecessors(), loader);
      }
   }


   /**
    * Returns the live list, which is null until the first addAssignment call. Entries are
    * AssignmentRow objects in the order they were added.
    */
   public java.util.LinkedList getAssignments() {
      return assignments;
   }


   /**
    * Read live from the task, so it reflects the constructor's rewrite and any later
    * setOutlineNumber.
    */
   public String getOutlineNumber() {
      return task.getOutlineNumber();
   }

   /**
    * Returns the value of the field with the given ordinal, or null if it is unknown or unavailable.
    */

   public Object getValue2(final int ordinal) {
      // Any NullPointerException raised inside a case, for example intValue on a null percentage,
      // or a null notes wrapper, makes the method return null rather than throw. The numbered
      // families sit in fixed ordinal blocks: Cost1-10 at 28-37, Date1-10 at 39-48, Duration1-10
      // at 50-59, Finish1-10 at 62-71, Flag1-20 at 74-93, Number1-20 at 98-117, OutlineCode1-10 at
      // 118-127, Start1-10 at 140-149, Text1-30 at 150-179.
      try {
         switch (ordinal) {
            case 0:
               return task.getID();

            case 1:
               return name;

            case 2:
               return start;

            case 3:
               return finish;

            case 4:
               return duration;

            case 5:
               // The Number is unboxed to an int and returned boxed as an Integer, so fractions of
               // a percent are truncated.
               return task.getPercentageComplete().intValue();

            case 6:
               return task.getResourceNames();


            case 7:
               // A sub-project row reports true even when the task is not flagged as a summary.
               return (isSubProject() || task.getSummary());

            case 8:
               return outlineLevel;

            case 9:
               return predecessors;

            case 10:
               // Read from the task rather than cached, so the constructor's rewrite is visible.
               return task.getOutlineNumber();

            case 11:
               return task.getMilestone();

            case 12:
               return task.getActualCost();

            case 13:
               return actualDuration;

            case 14:
               return task.getActualFinish();

            case 15:
               return task.getActualOvertimeCost();

            case 16:
               return actualOvertimeWork;

            case 17:
               return task.getActualStart();

            case 18:
               return actualWork;

            case 19:
               return task.getBaselineCost();

            case 20:
               return baselineDuration;

            case 21:
               return task.getBaselineFinish();

            case 22:
               return task.getBaselineStart();

            case 23:
               return baselineWork;

            case 24:
               return task.getConstraintDate();

            case 25:
               return constraintType;

            case 26:
               return task.getContact();

            case 27:
               return task.getCost();

            case 28:
               return task.getCost(1);

            case 29:
               return task.getCost(2);

            case 30:
               return task.getCost(3);

            case 31:
               return task.getCost(4);

            case 32:
               return task.getCost(5);

            case 33:
               return task.getCost(6);

            case 34:
               return task.getCost(7);

            case 35:
               return task.getCost(8);

            case 36:
               return task.getCost(9);

            case 37:
               return task.getCost(10);

            case 38:
               return task.getCreateDate();

            case 39:
               return task.getDate(1);

            case 48:
               return task.getDate(10);

            case 40:
               return task.getDate(2);

            case 41:
               return task.getDate(3);

            case 42:
               return task.getDate(4);

            case 43:
               return task.getDate(5);

            case 44:
               return task.getDate(6);

            case 45:
               return task.getDate(7);

            case 46:
               return task.getDate(8);

            case 47:
               return task.getDate(9);

            case 49:
               return task.getDeadline();

            case 50:
               return duration1;

            case 51:
               return duration2;

            case 52:
               return duration3;

            case 53:
               return duration4;

            case 54:
               return duration5;

            case 55:
               return duration6;

            case 56:
               return duration7;

            case 57:
               return duration8;

            case 58:
               return duration9;

            case 59:
               return duration10;

            case 60:
               return task.getEffortDriven();

            case 61:
               return task.getEstimated();

            case 62:
               return task.getFinish(1);

            case 71:
               return task.getFinish(10);

            case 63:
               return task.getFinish(2);

            case 64:
               return task.getFinish(3);

            case 65:
               return task.getFinish(4);

            case 66:
               return task.getFinish(5);

            case 67:
               return task.getFinish(6);

            case 68:
               return task.getFinish(7);

            case 69:
               return task.getFinish(8);

            case 70:
               return task.getFinish(9);

            case 72:
               return task.getFixedCost();

            case 73:
               return fixedCostAccrual;

            // The flag cases are listed out of numeric order, but each maps ordinal 73+n to flag
            // n. For example, 83 gives flag 10 and 93 gives flag 20.
            case 74:
               return ((task.getFlag(1)) ? Boolean.TRUE : Boolean.FALSE);

            case 83:
               return ((task.getFlag(10)) ? Boolean.TRUE : Boolean.FALSE);

            case 84:
               return ((task.getFlag(11)) ? Boolean.TRUE : Boolean.FALSE);

            case 85:
               return ((task.getFlag(12)) ? Boolean.TRUE : Boolean.FALSE);

            case 86:
               return ((task.getFlag(13)) ? Boolean.TRUE : Boolean.FALSE);

            case 87:
               return ((task.getFlag(14)) ? Boolean.TRUE : Boolean.FALSE);

            case 88:
               return ((task.getFlag(15)) ? Boolean.TRUE : Boolean.FALSE);

            case 89:
               return ((task.getFlag(16)) ? Boolean.TRUE : Boolean.FALSE);

            case 90:
               return ((task.getFlag(17)) ? Boolean.TRUE : Boolean.FALSE);

            case 91:
               return ((task.getFlag(18)) ? Boolean.TRUE : Boolean.FALSE);

            case 92:
               return ((task.getFlag(19)) ? Boolean.TRUE : Boolean.FALSE);

            case 75:
               return ((task.getFlag(2)) ? Boolean.TRUE : Boolean.FALSE);

            case 93:
               return ((task.getFlag(20)) ? Boolean.TRUE : Boolean.FALSE);

            case 76:
               return ((task.getFlag(3)) ? Boolean.TRUE : Boolean.FALSE);

            case 77:
               return ((task.getFlag(4)) ? Boolean.TRUE : Boolean.FALSE);

            case 78:
               return ((task.getFlag(5)) ? Boolean.TRUE : Boolean.FALSE);

            case 79:
               return ((task.getFlag(6)) ? Boolean.TRUE : Boolean.FALSE);

            case 80:
               return ((task.getFlag(7)) ? Boolean.TRUE : Boolean.FALSE);

            case 81:
               return ((task.getFlag(8)) ? Boolean.TRUE : Boolean.FALSE);

            case 82:
               return ((task.getFlag(9)) ? Boolean.TRUE : Boolean.FALSE);

            case 94:
               return task.getHideBar();

            case 95:
               return task.getLevelAssignments();

            case 96:
               return task.getLevelingCanSplit();

            case 97:
               return levelingDelay;

            case 98:
               return task.getNumber(1);

            case 107:
               return task.getNumber(10);

            case 108:
               return task.getNumber(11);

            case 109:
               return task.getNumber(12);

            case 110:
               return task.getNumber(13);

            case 111:
               return task.getNumber(14);

            case 112:
               return task.getNumber(15);

            case 113:
               return task.getNumber(16);

            case 114:
               return task.getNumber(17);

            case 115:
               return task.getNumber(18);

            case 116:
               return task.getNumber(19);

            case 99:
               return task.getNumber(2);

            case 117:
               return task.getNumber(20);

            case 100:
               return task.getNumber(3);

            case 101:
               return task.getNumber(4);

            case 102:
               return task.getNumber(5);

            case 103:
               return task.getNumber(6);

            case 104:
               return task.getNumber(7);

            case 105:
               return task.getNumber(8);

            case 106:
               return task.getNumber(9);

            case 118:
               return task.getOutlineCode(1);

            case 127:
               return task.getOutlineCode(10);

            case 119:
               return task.getOutlineCode(2);

            case 120:
               return task.getOutlineCode(3);

            case 121:
               return task.getOutlineCode(4);

            case 122:
               return task.getOutlineCode(5);

            case 123:
               return task.getOutlineCode(6);

            case 124:
               return task.getOutlineCode(7);

            case 125:
               return task.getOutlineCode(8);

            case 126:
               return task.getOutlineCode(9);

            case 128:
               return task.getOvertimeCost();

            case 129:
               return task.getPercentageWorkComplete().intValue();

            case 130:
               return task.getPreleveledFinish();

            case 131:
               return task.getPreleveledStart();

            case 132:
               return priority;

            case 133:
               return task.getRemainingCost();

            case 134:
               return remainingDuration;

            case 135:
               return task.getRemainingOvertimeCost();

            case 136:
               return remainingOvertimeWork;

            case 137:
               return remainingWork;

            case 138:
               return task.getResume();

            case 139:
               return task.getRollup();

            case 140:
               return task.getStart(1);

            case 149:
               return task.getStart(10);

            case 141:
               return task.getStart(2);

            case 142:
               return task.getStart(3);

            case 143:
               return task.getStart(4);

            case 144:
               return task.getStart(5);

            case 145:
               return task.getStart(6);

            case 146:
               return task.getStart(7);

            case 147:
               return task.getStart(8);

            case 148:
               return task.getStart(9);

            case 150:
               return task.getText(1);

            case 159:
               return task.getText(10);

            case 160:
               return task.getText(11);

            case 161:
               return task.getText(12);

            case 162:
               return task.getText(13);

            case 163:
               return task.getText(14);

            case 164:
               return task.getText(15);

            case 165:
               return task.getText(16);

            case 166:
               return task.getText(17);

            case 167:
               return task.getText(18);

            case 168:
               return task.getText(19);

            case 151:
               return task.getText(2);

            case 169:
               return task.getText(20);

            case 170:
               return task.getText(21);

            case 171:
               return task.getText(22);

            case 172:
               return task.getText(23);

            case 173:
               return task.getText(24);

            case 174:
               return task.getText(25);

            case 175:
               return task.getText(26);

            case 176:
               return task.getText(27);

            case 177:
               return task.getText(28);

            case 178:
               return task.getText(29);

            case 152:
               return task.getText(3);

            case 179:
               return task.getText(30);

            case 153:
               return task.getText(4);

            case 154:
               return task.getText(5);

            case 155:
               return task.getText(6);

            case 156:
               return task.getText(7);

            case 157:
               return task.getText(8);

            case 158:
               return task.getText(9);

            case 180:
               return type;

            case 181:
               return uniqueId;

            case 182:
               return wbs;

            case 183:
               return work;

            case 184:
               return notes.getText();

            case 185: {
               // an empty hyperlink text falls back to the hyperlink address
               String candidate = task.getHyperlink();
               if (null != candidate && candidate.length() < 1) {
                  // The recursive call returns the hyperlink address from case 186. A null
                  // hyperlink is returned unchanged; only an empty one falls back.
                  candidate = (String) getValue2(186);
               }
               return candidate;
            }

            case 186:
               return task.getHyperlinkAddress();


            case 187:
               return task.getHyperlinkSubAddress();

            case 188:
               // Null until addUsedId has accepted a value.
               return usedIds;

            case 189:
               return task.getCritical();

            case 190:
               // Ordinal 190 returns null, the same as an unknown ordinal.
               return null;

            case 191:
               return task.getMarked();

            case 192:
               return totalSlack;

            case 193:
               return freeSlack;

            case 194:
               return startSlack;

            case 195:
               return finishSlack;

            default:
               // Negative ordinals and ordinals above 195 land here.
               return null;
         }
      } catch (NullPointerException npe) {
         return null;
      }
   }


   /**
    * Null until buildChildRows has run with pending tasks.
    */
   public LinkedList getChildRows() {
      return childRows;
   }


   public TaskRow getParent() {
      return parent;
   }


   /**
    * Duplicates, judged by the list's contains, are ignored, and insertion order is kept. The
    * first assignment added decides the calendar in computeSplitDates. When guard is false, the
    * first add skips the contains check because the list is new.
    */
   public void addAssignment(AssignmentRow assignmentRow) {

      if (null == assignments) {
         assignments = new LinkedList();
         if (TaskRow.guard == false) {
            assignments.add(assignmentRow);
            return;
         }
      }

      if (assignments.contains(assignmentRow)) {
         return;
      }
      assignments.add(assignmentRow);
   }


   public void setParent(TaskRow parent) {
      this.parent = parent;
   }


   /**
    * Turns the Task list from setChildTasks into TaskRow objects by asking the loader for the row
    * of each task, in list order. Afterwards the pending list is dropped, so later calls return at
    * once. If childRows already exists, the pending tasks are discarded without being added.
    */
   public void buildChildRows(ProjectFileLoader loader) {
      final ProjectFileLoader loader2 = loader;

      if (null == pendingChildTasks) {
         return;
      }

      if (null == childRows) {
         childRows = new LinkedList();
         final Iterator i = pendingChildTasks.iterator();
         while (i.hasNext()) {
            final Task pendingTask = (Task) i.next();
            final TaskRow taskRow = loader2.getTaskByTask(pendingTask);
            childRows.add(taskRow);
            // With guard set, this returns after the first child, leaving the pending list in
            // place.
            if (TaskRow.guard) {
               return;
            }
         }
      }

      // setChildTasks stores the caller's list itself, so this clear empties that same list
      // object.
      pendingChildTasks.clear();
      pendingChildTasks = null;
   }


   /**
    * An empty list changes nothing. A non-empty one also marks the task as a summary, which
    * getValue2(7) then reports. A null list throws NullPointerException.
    */
   public void setChildTasks(List l) {

      if (l.size() > 0) {
         pendingChildTasks = l;
         task.setSummary(true);
      }
   }


   /**
    * @param tokens Tokens to match
    * @throws IllegalArgumentException
    */

   public boolean collectTextMatches(final Vector tokens) throws IllegalArgumentException {

      // Clearing first means the vector only ever holds the matches of the latest collect call.
      clearMatches();

      // The name is reported as ordinal 1, the same ordinal getValue2 uses for it.
      if (DateTokens.containsText(tokens, name)) {
         matchedFieldIds.add(1);
      }

      {
         int fieldInstance = 0;
         // For example, if tokens match Text3 (texts[2]), ordinal 152 is recorded. Several text
         // fields can match in one call.
         for (String text : texts) {
            if (DateTokens.containsText(tokens, text)) {

               matchedFieldIds.add(150 + fieldInstance);
            }
            ++fieldInstance;
            if (TaskRow.guard)
               break;
         }
      }
      return (matchedFieldIds.size() > 0);
   }


   /**
    * @param tokens Tokens to match.
    */


   public boolean collectHyperlinkMatches(final Vector tokens) throws IllegalArgumentException {

      clearMatches();

      // Only the notes text is tested, and a match is reported as ordinal 184, the ordinal
      // getValue2 uses for the notes.
      if (DateTokens.containsText(tokens, notes.getText())) {
         matchedFieldIds.add(184);
         return true;
      }

      return false;
   }

   /**
    * @param d    Date to match
    * @param mode
    */


   public boolean collectDateMatches(final Date d, final int mode) {

      clearMatches();

      // Modes 1 to 4 each test one start/finish pair as a range and record both ordinals, start
      // first. Any other mode tests each single date field with matchesDate and collects every
      // hit.
      if (1 == mode) {    // schedule mode, only schedule fields.
         // Uses the cached start and finish, so a zero-duration task is tested against the range
         // from its start to that same start.
         if (DateTokens.inDateRange(d, start, finish)) {
            matchedFieldIds.add(2);
            matchedFieldIds.add(3);
            return true;
         }
         return false;
      }

      if (2 == mode) {    // Actuals mode, only Actuals fields.
         if (DateTokens.inDateRange(d, task.getActualStart(), task.getActualFinish())) {
            matchedFieldIds.add(17);
            matchedFieldIds.add(14);
            return true;
         }
         return false;
      }

      // Baseline, preleveled and single-date checks run only when a task is present. Without one,
      // the result is false after clearing.
      if (null != task) {

         if (3 == mode) {    // Baseline mode, only Baseline fields.
            if (DateTokens.inDateRange(d, task.getBaselineStart(), task.getBaselineFinish())) {
               matchedFieldIds.add(22);
               matchedFieldIds.add(21);
               return true;
            }
            return false;
         }

         if (4 == mode) {    // Preleveled mode, only Preleveled fields.
            if (DateTokens.inDateRange(d, task.getPreleveledStart(), task.getPreleveledFinish())) {
               matchedFieldIds.add(131);
               matchedFieldIds.add(130);
               return true;
            }
            return false;
         }


         // check various
         if (DateTokens.matchesDate(d, task.getConstraintDate())) {
            matchedFieldIds.add(24);
         }
         if (DateTokens.matchesDate(d, task.getCreateDate())) {
            matchedFieldIds.add(38);
         }
         if (DateTokens.matchesDate(d, task.getDeadline())) {
            matchedFieldIds.add(49);
         }
         if (DateTokens.matchesDate(d, task.getResume())) {
            matchedFieldIds.add(138);
         }
         // Date1 to Date10 are reported as 39 to 48, matching getValue2's ordinals, so the
         // recorded ids can be passed back to getValue2.
         if (DateTokens.matchesDate(d, task.getDate(1))) {
            matchedFieldIds.add(39);
         }
         if (DateTokens.matchesDate(d, task.getDate(2))) {
            matchedFieldIds.add(40);
         }
         if (DateTokens.matchesDate(d, task.getDate(3))) {
            matchedFieldIds.add(41);
         }
         if (DateTokens.matchesDate(d, task.getDate(4))) {
            matchedFieldIds.add(42);
         }
         if (DateTokens.matchesDate(d, task.getDate(5))) {
            matchedFieldIds.add(43);
         }
         if (DateTokens.matchesDate(d, task.getDate(6))) {
            matchedFieldIds.add(44);
         }
         if (DateTokens.matchesDate(d, task.getDate(7))) {
            matchedFieldIds.add(45);
         }
         if (DateTokens.matchesDate(d, task.getDate(8))) {
            matchedFieldIds.add(46);
         }
         if (DateTokens.matchesDate(d, task.getDate(9))) {
            matchedFieldIds.add(47);
         }
         if (DateTokens.matchesDate(d, task.getDate(10))) {
            matchedFieldIds.add(48);
         }

         // Start1 to Start10 are reported as 140 to 149.
         if (DateTokens.matchesDate(d, task.getStart(1))) {
            matchedFieldIds.add(140);
         }
         if (DateTokens.matchesDate(d, task.getStart(2))) {
            matchedFieldIds.add(141);
         }
         if (DateTokens.matchesDate(d, task.getStart(3))) {
            matchedFieldIds.add(142);
         }
         if (DateTokens.matchesDate(d, task.getStart(4))) {
            matchedFieldIds.add(143);
         }
         if (DateTokens.matchesDate(d, task.getStart(5))) {
            matchedFieldIds.add(144);
         }
         if (DateTokens.matchesDate(d, task.getStart(6))) {
            matchedFieldIds.add(145);
         }
         if (DateTokens.matchesDate(d, task.getStart(7))) {
            matchedFieldIds.add(146);
         }
         if (DateTokens.matchesDate(d, task.getStart(8))) {
            matchedFieldIds.add(147);
         }
         if (DateTokens.matchesDate(d, task.getStart(9))) {
            matchedFieldIds.add(148);
         }
         if (DateTokens.matchesDate(d, task.getStart(10))) {
            matchedFieldIds.add(149);
         }

         // Finish1 to Finish10 are reported as 62 to 71.
         if (DateTokens.matchesDate(d, task.getFinish(1))) {
            matchedFieldIds.add(62);
         }
         if (DateTokens.matchesDate(d, task.getFinish(2))) {
            matchedFieldIds.add(63);
         }
         if (DateTokens.matchesDate(d, task.getFinish(3))) {
            matchedFieldIds.add(64);
         }
         if (DateTokens.matchesDate(d, task.getFinish(4))) {
            matchedFieldIds.add(65);
         }
         if (DateTokens.matchesDate(d, task.getFinish(5))) {
            matchedFieldIds.add(66);
         }
         if (DateTokens.matchesDate(d, task.getFinish(6))) {
            matchedFieldIds.add(67);
         }
         if (DateTokens.matchesDate(d, task.getFinish(7))) {
            matchedFieldIds.add(68);
         }
         if (DateTokens.matchesDate(d, task.getFinish(8))) {
            matchedFieldIds.add(69);
         }
         if (DateTokens.matchesDate(d, task.getFinish(9))) {
            matchedFieldIds.add(70);
         }
         if (DateTokens.matchesDate(d, task.getFinish(10))) {
            matchedFieldIds.add(71);
         }
      }
      return matchedFieldIds.size() > 0;
   }


   /**
    * @return String
    */


   public String getText() {
      // Returns the name through ordinal 1, or null on a row with no task.
      return (String) getValue2(1);
   }

   /**
    * Definitions matched within the Task object data table and stored in matchFields is returned.
    *
    * @return Field IDs
    */


   public Vector getMatchedFieldIds() throws NullPointerException {

      // An empty result is reported by throwing, with strings[2] as the message, so callers should
      // first check the boolean from the collect method. The vector returned is live and is
      // cleared by the next collect call.
      if (matchedFieldIds.size() == 0) {
         throw new NullPointerException(strings[2]);
      }
      return matchedFieldIds;
   }


   void clearMatches() {
      matchedFieldIds.clear();
   }


   /**
    * @param val To add to array
    */


   boolean addUsedId(final Integer val) {

      // A null value is ignored and returns false. A value already present also returns false, so
      // the list holds each id once, in first-added order.
      if (null != val) {

         if (null == usedIds) {
            usedIds = new LinkedList();
         }
         if (!usedIds.contains(val)) {
            usedIds.add(val);
            return true;
         }
      }

      return false;
   }


   /**
    * @param uniqueId The uniqueId of the task.
    */


   void setUniqueId(Integer uniqueId) {
      this.uniqueId = uniqueId;
   }


   /**
    * @return The uniqueId of the task.
    */


   public Integer getUniqueId() {
      return uniqueId;
   }


   /**
    * @param newOutlineNumber Outline number to assign.
    */


   void setOutlineNumber(String newOutlineNumber) {
      // Writes straight to the task, with none of the suffix handling done in the constructor.
      task.setOutlineNumber(newOutlineNumber);
   }

   /**
    * @param val amount added to the outline level.
    */


   void adjustOutlineLevel(final Integer val) {

      // Adds val to the current level and stores the matching Integer instance from the static
      // cache shared by all rows. For example, level 2 with val 3 gives 5, which is found among
      // the pre-filled 1 to 10. A result of 12 is not found, so it is appended to the cache. Both
      // the current level and val must be non-null.
      Integer adjustedLevel = null;

      if (0 == outlineLevelIds.size()) { // fill the empty level cache with levels 1 to 10
         for (int i = 1; i < 11; ++i) {
            outlineLevelIds.add(i);
            if (TaskRow.guard)
               break;
         }
      }


      // This local shadows the field until the final assignment.
      int outlineLevel = this.outlineLevel.intValue() + val.intValue();

      adjustedLevel = findOutlineLevel(outlineLevel);

      if (null == adjustedLevel) {
         adjustedLevel = outlineLevel;
         outlineLevelIds.add(adjustedLevel);
      }
      this.outlineLevel = adjustedLevel;
   }

   /**
    * @param l outline level to look up
    * @return the cached Integer for the level, or null
    */


   private static Integer findOutlineLevel(final int l) {

      // A linear scan that unboxes each cached Integer, so the match compares int values and
      // returns the cached instance itself.
      for (final Integer i : (LinkedList<Integer>) outlineLevelIds) {
         if (i == l) {
            return i;
         }
         if (TaskRow.guard) {
            break;
         }
      }
      return null;
   }


   /**
    * True once setSubProject has been given a non-null sub-project.
    */
   public Boolean isSubProject() {
      return (subProject != null);
   }

   /**
    * @return String
    */


   public String getSubProjectPath() {
      // Returns an empty string rather than null when there is no sub-project, as
      // getSubProjectFileName does below.
      if (subProject != null) {
         return subProject.getFullPath();
      }

      return "";
   }


   /**
    * @return String
    */


   public String getSubProjectFileName() {
      if (subProject != null) {
         return subProject.getFileName();
      }

      return "";
   }


   public RtfText getNotes() {
      return notes;
   }


   public Boolean getExternalTask() {

      return task.getExternalTask();
   }


   public List getSplitDates() {
      return splitDates;
   }


   /**
    * @return Date
    */


   public Date getProgressDate() {
      // Without a task or a stop date, the start is returned. At 0% the result is the start and at
      // 100% the finish. A non-summary task in progress returns its stop date. A summary task
      // walks the weekdays from the start, adding 100/totalDays for each, and returns the first
      // day on which the running total passes the percent complete.
      Date progressDate = start;

      if (null != task && null != task.getStop()) {
         if (task.getPercentageComplete().equals(100)) {
            progressDate = finish;
         } else if (task.getPercentageComplete().equals(0)) {
            progressDate = start;
         } else if (task.getSummary()) {
            progressDate = finish;
            double pc = 0;
            final Duration duration = task.getDuration();
            // Converts the duration to days with the library's conversion, treating a day as 1440
            // minutes, a week as 7200 minutes and a month as 20 days. For example, 48 hours
            // becomes 2 days.
            final Duration fullDuration = Duration.convertUnits(duration.getDuration(), duration.getUnits(), TimeUnit.DAYS, 1440, 7200, 20);
            final double totalDays = fullDuration.getDuration();
            // Under one day there is no walk, and the progress date stays at the finish set just
            // above.
            if (totalDays >= 1) {
               double statusIncrement = 100 / totalDays;
               // The walk uses the default-zone GregorianCalendar and skips only Saturdays and
               // Sundays, not the project calendar's non-working days.
               Calendar c = new GregorianCalendar();
               c.setTimeInMillis(start.getTime());
               // walk the task's days, then go on while the running total is at most 100%
               for (int i = 0; i < fullDuration.getDuration() || pc <= 100; ++i) {

                  if (!(c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
                     pc += statusIncrement;
                     // For example, 4 days at 50% gives an increment of 25. Starting on a Monday,
                     // the total reaches 25 on Monday, 50 on Tuesday (not above 50) and 75 on
                     // Wednesday, so Wednesday is returned.
                     if (pc > task.getPercentageComplete().doubleValue()) {
                        progressDate = c.getTime();
                        break;
                     }
                  }
                  c.add(Calendar.DATE, +1);
                  if (TaskRow.guard) {
                     break;
                  }
               }
            }
         } else {
            progressDate = task.getStop();
         }
      } else
         progressDate = start;

      return progressDate;
   }


   public LinkedList getUsedIds() {
      return usedIds;
   }


   public Task getTask() {
      return task;
   }


   Date getStart() {
      return start;
   }


   Date getFinish() {
      return finish;
   }


   SubProject getSubProject() {
      return subProject;
   }


   void setSubProject(SubProject subProject) {
      this.subProject = subProject;
   }

   // XOR-decodes a string constant
   private static String decode(final String encoded) {
      // Each character is XORed with a key picked by its position modulo 5 from a cycle of five
      // values. XOR undoes itself, so running the method twice returns the input.
      final char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 118;
               break;
            case 1:
               key = 23;
               break;
            case 2:
               key = 42;
               break;
            case 3:
               key = 127;
               break;
            default:
               key = 30;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // Interning makes equal strings share one instance.
      return new String(chars).intern();
   }

   /**
    * One list shared by every row whose task has fewer than two splits, so what getSplitDates
    * returns may be shared.
    */
   private static final List emptyList;
   /**
    * Filled once in the static block. Index 0 names the fallback calendar, index 1 is the
    * outline-number suffix, and index 2 is the message for an empty match result.
    */
   private static String[] strings;

   private DurationValue actualDuration = null;
   private DurationValue actualOvertimeWork = null;
   private DurationValue actualWork = null;
   private DurationValue baselineDuration = null;
   private DurationValue baselineWork = null;
   private LinkedList childRows = null;
   private ConstraintValue constraintType = null;
   private DurationValue duration = null;
   private DurationValue duration1 = null;
   private DurationValue duration2 = null;
   private DurationValue duration3 = null;
   private DurationValue duration4 = null;
   private DurationValue duration5 = null;
   private DurationValue duration6 = null;
   private DurationValue duration7 = null;
   private DurationValue duration8 = null;
   private DurationValue duration9 = null;
   private DurationValue duration10 = null;
   private Date finish = null;
   private AccrualKind fixedCostAccrual = null;
   private DurationValue levelingDelay = null;
   private String name = null;
   private RtfText notes = null;
   private Integer outlineLevel = null;
   private TaskRow parent = null;
   private PredecessorList predecessors = null;
   /**
    * Replaced in the constructor by the value IntegerLookup finds for the task's priority.
    */
   private Integer priority = IntegerLookup.defaultValue;
   private DurationValue remainingDuration = null;
   private DurationValue remainingOvertimeWork = null;
   private DurationValue remainingWork = null;
   private LinkedList assignments = null;
   private Date start = null;
   private LinkedList usedIds = null;
   private TaskTypeValue type = null;
   private Integer uniqueId = null;
   private String wbs = null;
   private DurationValue work = null;
   private DurationValue totalSlack = null;
   private DurationValue freeSlack = null;
   private DurationValue finishSlack = null;
   private DurationValue startSlack = null;
   /**
    * Thirty slots for Text1 to Text30, filled in the constructor and scanned by
    * collectTextMatches.
    */
   private String[] texts = new String[30];
   private List splitDates = null;
   private List splits = null;
   private List splitDurations = null;
   private CalendarWorkTime calendar = null;

   private List pendingChildTasks = null;
   private Vector matchedFieldIds = null;

   /**
    * Static, so every row shares and grows the same level cache. adjustOutlineLevel fills it with
    * 1 to 10 on first use.
    */
   private static LinkedList outlineLevelIds = new LinkedList();

   private int index = 0;
   private Task task = null;
   private SubProject subProject = null;

   /**
    * Public and false by default. When true, several loops stop after their first pass: split
    * ranges, child rows, text fields, the level pre-fill, the level lookup and the progress walk.
    * It also blanks suffixed outline numbers and lets computeSplitDates go on with fewer than two
    * splits.
    */
   public static boolean guard = false;

   static {
      // Runs once at class load, before any constructor, so strings is ready for the
      // outline-number check.
      strings = new String[] { decode("%cK\021z\027eN"), decode("X'"), decode("8x\012\022\177\002tB\026p\0217L\026{\032s") };

      // empty list for each splitDates field when creating TaskRow.
      emptyList = new LinkedList();

   } // end of static
}
