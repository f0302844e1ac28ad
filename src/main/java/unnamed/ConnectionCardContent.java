package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The connection card inside its AnimatedVisibility. */
public final class ConnectionCardContent implements Function3 {
    private final ConnectionState state;
    private final byte kind;

    public ConnectionCardContent(ConnectionState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        yc0 c = (yc0) composer;
        vt2.a(c, ev1.b(o01.a, 12.0F));
        RemoteUi.ConnectionBanner(state, o01.a, c, 0);
        return Unit.INSTANCE;
    }
}
