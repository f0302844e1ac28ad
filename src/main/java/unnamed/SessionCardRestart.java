package unnamed;

import kotlin.Unit;

/** Reruns SessionCard. */
public final class SessionCardRestart implements fc0 {
    private final SessionState session;
    private final boolean enabled;
    private final qb0 onClick;
    private final int changed;

    public SessionCardRestart(SessionState session, boolean enabled, qb0 onClick, int changed) {
        this.session = session;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object g(Object composer, Object force) {
        RemoteUi.SessionCard(session, enabled, onClick, (yc0) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
