package com.brabeza;

import java.util.List;

/**
 * A list whose entries each name a task row that the owning row succeeds.
 */
public interface SuccessorList {
    /**
     * Returned as a raw List, so callers cast each entry themselves.
     */
    public List getSuccessors();
}
