package com.brabeza;

import net.sf.mpxj.ResourceField;

/**
 * Values shared across classes in this package.
 */
public class Constants {
    // the field that a match on a resource row reports
    public static final ResourceField sentinel = ResourceField.NAME;
}
