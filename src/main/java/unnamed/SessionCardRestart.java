/*
 * Holds the arguments of one RemoteUi.SessionCard call so that the composition can run it again.
 * invoke passes the stored session, enabled flag and click callback with the given Composer, plus
 * the stored changed flags with the lowest bit set; force is not read.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Reruns SessionCard. */
public final class SessionCardRestart implements Function2 {
    private final SessionState session;
    private final boolean enabled;
    private final Function0 onClick;
    private final int changed;

    public SessionCardRestart(SessionState session, boolean enabled, Function0 onClick, int changed) {
        this.session = session;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        RemoteUi.SessionCard(session, enabled, onClick, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
