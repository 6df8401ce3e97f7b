package com.brabeza;

/**
 * The common type of search hits, such as Match.
 */
public interface Result {
   // Empty marker interface
}
