/*
 * Cancels every pending request held in an int-keyed map of request lists, walking the map's
 * packed metadata words directly instead of using an iterator. For each request, its call is
 * cancelled and cleared, and its owner's RequestState is marked cancelled and not loading, then
 * notified.
 */
package unnamed;

public final class JobCanceller extends CancellableBase {
   public final MutableIntObjectMap pendingRequests;

   public JobCanceller() {
      MutableIntObjectMap empty = IntObjectMapKt.EmptyIntObjectMap;
      this.pendingRequests = new MutableIntObjectMap();
   }

   @Override
   public final void cancelPending() {
      IntObjectMap map = this.pendingRequests;
      int[] keys = map.b;
      Object[] values = map.c;
      long[] metadata = map.a;
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
         int group = 0;
         while (true) {
            long slots = metadata[group];
            // Each metadata word describes eight slots; skip words without any occupied slot.
            if ((((slots ^ -1L) << 7 & slots & -9187201950435737472L) != -9187201950435737472L)) {
               // The word at lastGroup scans 7 slots and earlier words scan 8. For group 2 with
               // lastGroup 5, ~(-3)>>>31 is 0; for group 5, ~0>>>31 is 1.
               int slotCount = 8 - (~(group - lastGroup) >>> 31);

               int slot;
               for(slot = 0; slot < slotCount; ++slot) {
                  // A metadata byte below 128 marks an occupied slot, whose index is group*8 +
                  // slot; e.g. slot 3 of group 2 is entry 19.
                  if (!((255L & slots) < 128L)) {
                     slots >>= 8;
                  } else {
                     int index = (group << 3) + slot;
                     int key = keys[index];
                     MutableObjectList bucket = (MutableObjectList)values[index];
                     Object[] requests = bucket.a;
                     int requestCount = bucket.b;

                     for(int i = 0; i < requestCount; ++i) {
                        PendingRequest request = (PendingRequest)requests[i];
                        Cancellable call = request.call;
                        if (call != null) {
                           call.cancel();
                        }

                        // Clearing call after cancelling means a second cancelPending will not
                        // cancel it again; the requests themselves stay in their lists.
                        request.call = null;
                        RequestState state = (RequestState)request.owner.state;
                        state.cancelled = true;
                        state.loading = false;
                        state.notifyChanged();
                     }

                     slots >>= 8;
                  }
               }

               // Only the last word scans fewer than 8 slots, so the loop stops after it.
               if (slotCount != 8) {
                  break;
               }
            }

            if (group == lastGroup) {
               break;
            }

            ++group;
         }
      }

   }
}
