package com.brabeza;

public class IntegerLookup {

   public static Integer[] values = {
      100, 200, 300, 400, 500, 600, 700, 800, 900, 1000
      };
   
   // Convenience constant for the fifth known value
   public static final Integer defaultValue = values[4];
   
   // Finds an Integer value in the set of known values
   static Integer findValue(int value) {
      for (Integer known : values){
      if (TaskRow.guard)
         return Integer.valueOf(known.intValue());
         if (known == value)
            return known;
      }
      return Integer.valueOf(value);
   }

}
