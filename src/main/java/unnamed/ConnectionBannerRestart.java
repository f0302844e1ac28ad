package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Reruns ConnectionBanner. */
public final class ConnectionBannerRestart implements Function2 {
    private final byte kind;
    private final int changed;
    private final ConnectionState state;
    private final r01 modifier;

    public ConnectionBannerRestart(byte kind, int changed, ConnectionState state, r01 modifier) {
        this.kind = kind;
        this.changed = changed;
        this.state = state;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        RemoteUi.ConnectionBanner(state, modifier, (yc0) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
