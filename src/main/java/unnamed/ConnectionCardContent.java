/*
 * Draws the connection card for the held state into the given Composer: a 12 dp spacer, then the
 * ConnectionBanner.
 */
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
        Composer c = (Composer) composer;
        // The spacer comes first so the banner sits 12 dp below whatever precedes the card.
        SpacerKt.Spacer(c, SizeKt.height(EmptyModifier.INSTANCE, 12.0F));
        RemoteUi.ConnectionBanner(state, EmptyModifier.INSTANCE, c, 0);
        return Unit.INSTANCE;
    }
}
