package com.brabeza;

import net.sf.mpxj.Day;
import net.sf.mpxj.DateRange;
import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.TimeUnit;

/**
 * A project calendar: its name, its working days and the working time it holds.
 */
public class CalendarWorkTime {
    private ProjectCalendar calendar;
    private String name;

    public CalendarWorkTime(ProjectCalendar calendar, ProjectFileLoader context) {
        this.calendar = calendar;
        // The name is read once here, so a later rename of the MPXJ calendar is not seen.
        this.name = calendar.getName();
    }

    // the default Standard calendar: Monday to Friday, 8:00 to 12:00 and 13:00 to 17:00
    public CalendarWorkTime(ProjectFileLoader context) {
        // Each call builds a fresh ProjectFile, so this calendar is never the loaded project's
        // calendar.
        this.calendar = new ProjectFile().addDefaultBaseCalendar();
        this.name = "Standard";
    }

    public String getName() {
        return name;
    }

    // day is an MPXJ Day value: 1 is Sunday, 7 Saturday
    public boolean getWorkingDay(int day) {
        return calendar.isWorkingDay(Day.getInstance(day));
    }

    // the working time within a range of dates
    public Duration getWork(DateRange range) {
        // The working time the calendar counts between start and end, expressed in hours.
        return calendar.getWork(range.getStart(), range.getEnd(), TimeUnit.HOURS);
    }
}
