/*
 * Keeps ConnectionBanner's state, modifier and changed flags, so invoking it with a Composer draws
 * the same banner again.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Reruns ConnectionBanner. */
public final class ConnectionBannerRestart implements Function2 {
    private final byte kind;
    private final int changed;
    private final ConnectionState state;
    private final Modifier modifier;

    public ConnectionBannerRestart(byte kind, int changed, ConnectionState state, Modifier modifier) {
        this.kind = kind;
        this.changed = changed;
        this.state = state;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // The low bit is ORed into the saved changed flags on every redraw.
        RemoteUi.ConnectionBanner(state, modifier, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
