/*
 * Computes how far to scroll so that an item at offset with the given size becomes visible inside
 * the container; it returns 0 when the item already fits, or spans both edges.
 */
package unnamed;

public interface ScrollDeltaHelper {
   public static final ScrollDeltaDefaults helper = ScrollDeltaDefaults.INSTANCE;

   default float computeScrollDelta(float offset, float size, float containerSize) {
      // Zero when the item lies fully inside, or when it starts before the container and also ends
      // past it.
      if (offset >= 0.0F && offset + size <= containerSize || offset < 0.0F && offset + size > containerSize) {
         return 0.0F;
      } else {
         float distance = Math.abs(offset);
         float overflow = offset + size - containerSize;
         // Picks the smaller move; for example, offset 80, size 50 and container 100 give overflow
         // 30 against distance 80, so the result is 30, while offset -10 gives distance 10 against
         // overflow -60, so the result is -10.
         return distance < Math.abs(overflow) ? offset : overflow;
      }
   }
}
