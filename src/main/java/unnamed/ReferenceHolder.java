/*
 * Offers two ways to end a tracked reference's target: releaseResources disposes it in every case,
 * while releaseIfAlive cancels it only while ownerRef still returns an owner.
 */
package unnamed;

public final class ReferenceHolder implements ReleaseHandle {
    public final TrackedReference holder;

    public ReferenceHolder(TrackedReference holder) {
        this.holder = holder;
    }

    public final void releaseResources() {
        this.holder.target.dispose();
    }

    public final void releaseIfAlive() {
        TrackedReference reference = this.holder;
        if (((RefOwner) reference.ownerRef.get()) != null) {
            reference.target.cancel();
        }
    }
}
