/*
 * One process-wide mutable flag, false until some code sets it.
 */
package com.brabeza;

public class GlobalFlags {
    public static boolean guard = false;
}
