/*
 * Stores Result values in a HashMap under Long keys that pack a slot number into the high 32 bits
 * and a task unique id into the low bits. fill writes one result into either one slot or all 200
 * slots, for one id or for every task id from the context, and lookup rebuilds the same key to
 * read it back. The slotUsed flags are static, so all caches share them.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Cache of results keyed by slot and unique id.
 *
 */
public class ResultCache extends HashMap {
   private static boolean[] slotUsed = new boolean[200];

   /**
    * Resets the shared slot flags, which also affects any other cache instance.
    */
   public ResultCache() {
      super(200, 0.6f);
      resetSlots(false);
   }
   
   /**
    * Slot 3 with id 7 gives 3 * 4294967296 + 7 = 12884901895.
    */
   private Long key(long index, long value) {
      long keyLong = (index << 32) + value;
      return Long.valueOf(keyLong);
   }

   public Result putResult(Long key, Result value) {
      return (Result)super.put(key, value);
   }

   // slot is -1 to fill the entire chunk
   void fill(int slot, int index, Result result, ProjectFileLoader context) {
      // Create an entry for every slot and unique id; index -1 means all task unique ids
      if (slot == -1) {
         // Every slot is flagged before the 200-slot loop writes the same result into each.
         resetSlots(true);
         for (int i = 0; i < slotUsed.length; i++) {
            if (index == -1) {
               for (Iterator it = context.getTasks().iterator(); it.hasNext(); )
                  putResult(key(i, ((TaskRow) it.next()).getUniqueId().intValue()), result);
            }
            else // Only one unique id
               putResult(key(i, index), result);
         }
         return;
      }
      // The slot must lie between 0 and 199, or the array index throws.
      slotUsed[slot] = true;
      if (index == -1) {
         for (Iterator it = context.getTasks().iterator(); it.hasNext(); )
            putResult(key(slot, ((TaskRow) it.next()).getUniqueId().intValue()), result);
         return;
      }
      putResult(key(slot, index), result);
   }
   
   private void resetSlots(boolean newValue) {
      for (int i = 0; i < slotUsed.length; i++) {
         slotUsed[i] = newValue;
         if (TaskRow.guard)
            break;
      }
   }

   /**
    * Returns null when no entry exists for the pair; index is unboxed, so it must not be null.
    */
   Result lookup(int slot, Integer index) {
      Result val = null;
      Long key = key(slot, index.intValue());
      if (null != key)
         val = (Result)get(key);
      return val;
   }
   
   /**
    * Routes every HashMap insertion through putResult, so a key that is not a Long or a value that
    * is not a Result throws ClassCastException.
    */
   public Object put(Object key, Object value) {
      return putResult((Long) key, (Result) value);
   }
}
