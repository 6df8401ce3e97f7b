/*
 * Keeps the project's filters keyed by ID and by name, and answers whether a task row passes a
 * named filter. addFilters feeds each filter of a list through addFilter, which writes both maps.
 * passesFilter and hasFilter look filters up by name only.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;

public class FilterRegistry {
    private HashMap filtersById;
    final ProjectFileLoader context;
    private HashMap filtersByName;


    public FilterRegistry(ProjectFileLoader context) {
        this.context = context;

        filtersById = new HashMap();
        filtersByName = new HashMap();
    }


    void addFilters(List list) {
        boolean guard = TaskRow.guard;

        for (Iterator filters = list.iterator(); filters.hasNext(); ) {
            Filter filter = (Filter)filters.next();

            addFilter(filter);
            if (guard) break;
        }
    }

    void addFilter(Filter filter) {
        // A later filter with the same ID or the same name replaces the earlier one in that map.
        filtersById.put(filter.getID(), filter);
        filtersByName.put(filter.getName(), filter);
    }

    public boolean passesFilter(TaskRow taskRow, String name) {
        boolean alwaysPass = false;
        try {
            Filter filter = (Filter)filtersByName.get(name);

            // An unknown filter name lets every row through.
            if(null == filter) return true;

            GenericCriteria criteria = filter
                .getCriteria();

            // An operator whose value is 0 passes the row without evaluating it. Otherwise the
            // filter is evaluated on the row's task with null as the second argument.
            if(criteria.getOperator().getValue() == 0) alwaysPass = true;

            return alwaysPass || filter.evaluate(taskRow.getTask(), null);
        } catch(NullPointerException e) {
        }

        return true;
    }

    boolean hasFilter(String name) {
        return filtersByName.containsKey(name);
    }

}
