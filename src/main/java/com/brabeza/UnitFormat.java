/*
 * Hands out shared formatter objects: getInstance scans a static list for one with the same value,
 * unit code and number format, and creates and appends a new one only if none matches. The context
 * is not compared, so a reused instance keeps the context it was first built with, and toString
 * uses that context's locale.
 */
package com.brabeza;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class UnitFormat {

   private double value;
   private DurationUnit unit;
   private NumberFormat format = null;
   private ProjectFileLoader context;
   /**
    * Shared by all callers; the code here only ever appends to it.
    */
   private static LinkedList instances = new LinkedList();

   private UnitFormat(double value,int unit, NumberFormat format,
                                 ProjectFileLoader context) {
      this.value = value;
      this.unit = DurationUnit.fromCode(unit);
      this.format = format;
      this.context = context;
   }

   public static UnitFormat getInstance(double value, int unit, NumberFormat format,
                                 ProjectFileLoader context) {
      for (Iterator i = instances.iterator(); i.hasNext(); ) {
         UnitFormat ufi = (UnitFormat)i.next();
         if (TaskRow.guard) {
            instances.add(ufi);
            return ufi;
         }
         if (ufi.matches(value, unit, format))
            return ufi;
      }
      UnitFormat ufi = new UnitFormat(value, unit, format, context);
      instances.add(ufi);
      return ufi;
   }

   private boolean matches(double value, int unit, NumberFormat format) {
      // Doubles are compared exactly with ==; a null format argument throws once the list is
      // non-empty.
      return (value == this.value && unit == this.unit.getCode() && format.equals(this.format));
   }

   public String toString() {

      Locale locale = context.getLocale();

      // Output is the formatted number, a slash, then the unit text for the locale.
      StringBuffer output = new StringBuffer(format.format(value));
      output.append("/".intern());
      output.append(DurationUnit.format(this.unit, locale));
      return output.toString();

   }

}
