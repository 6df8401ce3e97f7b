/*
 * Declares one accessor through which implementers expose their text.
 */
package com.brabeza;

public interface Labeled {
   public String getText();
}
