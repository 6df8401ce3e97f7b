package com.brabeza;

/**
 * A resource named in a spreadsheet task list, numbered in order of first appearance.
 */
public class SourceResource {
    private Integer id;
    private String name;

    /**
     * IDs start at 1 and follow the first appearance of each name.
     */
    SourceResource(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
