package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Searches tasks and resources for text or date matches of a query string
 * and keeps a list of the most recent queries.
 *
 */
public class DateSearch {

   private Vector lastValues = null;
   private LinkedList recentQueries = new LinkedList();
   protected DateSearch() {
      // only this package or subclasses can instantiate me
      this.recentQueries = new LinkedList();
   }

   public Vector search(final String aString, final int type, final boolean US,
                                   ProjectFileLoader context) {
      Vector result = new Vector();
      if (null == aString || aString.length() < 1) {
         return result;
      }

      LinkedList tasks = context.getTasks();
      LinkedList resources = context.getResources();
      Date maybeDate = parseDate(aString, US);

         // force text search if not a date
         if (null == maybeDate) {
            lastValues = DateTokens.tokenize(aString);
            // First check the task text fields
            if ((0 == type || 1 == type) && null != lastValues) {
               for (TaskRow row : (LinkedList<TaskRow>) tasks) {
                  if (row.collectTextMatches(lastValues)) {
                     // add the field matches
                     Vector fieldIds = row.getMatchedFieldIds();
                     for (int i = 0; i < fieldIds.size(); i++) {
                        result.add(new Match(0, row, ((Integer)(fieldIds.elementAt(i))).intValue(), -1, lastValues));

                     }

                  }
               }
            }
            // Next check the resources
            if ((0 == type || 2 == type) && null != lastValues) {
               for (Iterator it = resources.iterator(); it.hasNext(); ) {
                  Assignment row = (Assignment)it.next();
                  if (row.matchesText(lastValues)) {
                     result.add(new Match(0, row, Constants.sentinel.getValue(), -1, lastValues));
                  }
               }
            }
            // Last check the hyperlinks
            if ((0 == type || 3 == type) && null != lastValues) {
               for (TaskRow row : (LinkedList<TaskRow>) tasks) {
                  if (row.collectHyperlinkMatches(lastValues)) {
                     Vector fieldIds = row.getMatchedFieldIds();
                     // Just picking the first field

                     result.add(new Match(0, row, ((Integer)fieldIds.elementAt(0)).intValue(), -1, lastValues));

                  }
               }
            }

            addRecent(aString);
            return result;
         }
         lastValues = new Vector(1);
         lastValues.add(maybeDate);

         // Date search over the task date fields
         if (0 == type || 4 == type) {

         // Check each task's date fields against the date
         for (TaskRow row : (LinkedList<TaskRow>) tasks) {
            if (row.collectDateMatches(maybeDate, 1)) {
               // add the field matches
               Vector fieldIds = row.getMatchedFieldIds();

               result.add(new Match(2, row, ((Integer)fieldIds.elementAt(0)).intValue(), ((Integer)fieldIds.elementAt(1)).intValue(), lastValues));
            }
            if (row.collectDateMatches(maybeDate, 2)) {
               // add the field matches
               Vector fieldIds = row.getMatchedFieldIds();

               result.add(new Match(2, row, ((Integer)fieldIds.elementAt(0)).intValue(), ((Integer)fieldIds.elementAt(1)).intValue(), lastValues));
            }
            if (row.collectDateMatches(maybeDate, 3)) {
               // add the field matches
               Vector fieldIds = row.getMatchedFieldIds();

               result.add(new Match(2, row, ((Integer)fieldIds.elementAt(0)).intValue(), ((Integer)fieldIds.elementAt(1)).intValue(), lastValues));
            }
            if (row.collectDateMatches(maybeDate, 4)) {
               // add the field matches
               Vector fieldIds = row.getMatchedFieldIds();

               result.add(new Match(2, row, ((Integer)fieldIds.elementAt(0)).intValue(), ((Integer)fieldIds.elementAt(1)).intValue(), lastValues));
            }
            if (row.collectDateMatches(maybeDate, 0)) {
               // add the field matches
               Vector fieldIds = row.getMatchedFieldIds();
               for (int i = 0; i < fieldIds.size(); i++) {
                  result.add(new Match(1, row, ((Integer)(fieldIds.elementAt(i))).intValue(), -1, lastValues));
               }
            }

         }
      }
      addRecent(aString);
      // Vector of match objects
      return result;

   }

   private boolean addRecent(String query) {
      int i = recentQueries.indexOf(query);
      if (-1 == i) {
         if (recentQueries.size() >= 5)
            recentQueries.removeLast();
         recentQueries.addFirst(query);
         return true;
      } else {
         recentQueries.remove(i);
         recentQueries.addFirst(query);
         return false;
      }
   }
   public LinkedList getRecentQueries() {
      return recentQueries;
   }

   public static Date parseDate(String value, boolean US) {
      // Adding support in here for quick date entry in the search string:
      // The dates may be entered as mm/dd/yy(yy) or dd/mm/yy(yy) according to US or intl
      String match = value.replace('\\', '/').replace('-', '/').trim();
      if (! (match.startsWith("1") || match.startsWith("2") || match.startsWith("3") || match.startsWith("4") ||
            match.startsWith("5") || match.startsWith("6") || match.startsWith("7") || match.startsWith("8") ||
            match.startsWith("9") || match.startsWith("0")))
         return null;

      int day, month, year, idx;
      try {
         idx = match.indexOf('/');
         if (-1 == idx)
            return null;
         day = Integer.parseInt(match.substring(0, idx));
         match = match.substring(idx + 1);
         idx = match.indexOf('/');
         if (-1 == idx)
            return null;
         month = Integer.parseInt(match.substring(0, idx));
         match = match.substring(idx + 1);
         year = Integer.parseInt(match);

         if (year < 70)
            year += 2000;
         if (year < 100)
            year += 1900;
      }
      catch (NumberFormatException e) {
         return null;
      }
      int d, m;  // Note, this quick entry has a 0 (zero base)
      if (US) {
         m = day-1;
         d = month;
      }
      else {
         m = month-1;
         d = day; // Assume dd/mm/yyyy
      }
      

      Calendar g = Calendar.getInstance();
      // Start at the first of the month so the month's length is checked before the day rolls over
      g.set(year, m, 1, 0, 0, 0);

      if (m < 0 || m > 11 || d < 1 || d > g.getActualMaximum(Calendar.DAY_OF_MONTH)
      || year < 0 || year > 2100)
         return null;
      g.set(Calendar.DAY_OF_MONTH, d);

      return new Date(g.getTimeInMillis());
   }
}
