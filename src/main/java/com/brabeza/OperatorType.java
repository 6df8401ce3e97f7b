/*
 * Wraps MPXJ TestOperator values in a closed set of twelve constants, each built from a private
 * integer code that the constructor translates once into the matching operator. Package code reads
 * the wrapped operator through getOperator, and toString hands back the operator's own text.
 */
package com.brabeza;

import net.sf.mpxj.TestOperator;

public class OperatorType {

   private TestOperator operator = null;
   /**
    * Declared before the constants so that it is already initialized when their constructors run
    * during class initialization.
    */
   private static String errorMessage = "".intern();
   /**
    * The integer codes follow the switch in the constructor, not the order of declaration; for
    * example EQUALS_OP passes 6, which the switch maps to TestOperator.EQUALS.
    */
   public static final OperatorType EQUALS_OP    = new OperatorType(6);
   public static final OperatorType NOT_EQUALS_OP    = new OperatorType( 7);
   public static final OperatorType GREATER_THAN_OP    = new OperatorType( 2);
   public static final OperatorType GREATER_OR_EQUAL_OP   = new OperatorType( 4);
   public static final OperatorType LESS_THAN_OP    = new OperatorType( 3);
   public static final OperatorType LESS_OR_EQUAL_OP    = new OperatorType( 5);
   public static final OperatorType WITHIN_OP   = new OperatorType( 1);
   public static final OperatorType NOT_WITHIN_OP  = new OperatorType( 9);
   public static final OperatorType CONTAINS_OP   = new OperatorType( 8);
   public static final OperatorType NOT_CONTAINS_OP = new OperatorType(10);
   public static final OperatorType CONTAINS_EXACTLY_OP  = new OperatorType(11);
   public static final OperatorType ANY_VALUE_OP = new OperatorType( 0);

   
   /**
    * Private, so the twelve constants are the only instances; each code from 0 to 11 is used once,
    * and any other code throws, so a built instance always holds a non-null operator.
    */
   private OperatorType(int type) { // Type code is translated to an MPXJ TestOperator
      switch (type) {
         case 0: operator = TestOperator.IS_ANY_VALUE;
         break;
         
         case 1: operator = TestOperator.IS_WITHIN;
         break;
         
         case 2: operator = TestOperator.IS_GREATER_THAN;
         break;
         
         case 3: operator = TestOperator.IS_LESS_THAN;
         break;
         
         case 4: operator = TestOperator.IS_GREATER_THAN_OR_EQUAL_TO;
         break;
         
         case 5: operator = TestOperator.IS_LESS_THAN_OR_EQUAL_TO;
         break;
         
         case 6: operator = TestOperator.EQUALS;
         break;
         
         case 7: operator = TestOperator.DOES_NOT_EQUAL;
         break;
         
         case 8: operator = TestOperator.CONTAINS;
         break;
         
         case 9: operator = TestOperator.IS_NOT_WITHIN;
         break;
         
         case 10: operator = TestOperator.DOES_NOT_CONTAIN;
         break;
         
         case 11: operator = TestOperator.CONTAINS_EXACTLY;
         break;
         
         default:
            throw new IllegalArgumentException(errorMessage);
      }
   }
   
   
   TestOperator getOperator( ) { return operator; }
   
   /**
    * Safe to dereference operator here because every constructed instance has it set.
    */
   public String toString( ) {
      return operator.toString();
   }
}
