/*
 * Captures every argument of one ActionWidgets.render call when it is constructed and replays them
 * each time it is invoked with a Composer. The second argument of invoke is ignored. Each call
 * passes the stored count through ChangedFlags.update and passes the stored mode unchanged. The
 * final int constructor argument is kept as a short.
 */
package unnamed;

import kotlin.Unit;

public final class InvokeAction implements BinaryFunction {

    /**
     * The last parameter is narrowed to short, so values outside the short range wrap around.
     */
    public InvokeAction(ActionCallback action, Modifier invoke, boolean enabled, Shape value, ColorStyle handleState, ElevationStyle toValue, BorderStyle fromValue, ContentBlock easing, int durationMs, int i) {
        this.source = action;
        this.converter = invoke;
        this.flag = enabled;
        this.target = value;
        this.options = handleState;
        this.handler = toValue;
        this.scope = fromValue;
        this.context = easing;
        this.count = durationMs;
        this.mode = (short)i;
    }

    @Override
    public final Object invoke(Object composer, Object full) {
        Composer composer1 = (Composer)composer;
        int i = this.count;
        short mode = this.mode;

        // The lowest bit of count is always set before ChangedFlags.update; the call always yields
        // Unit.
        ActionWidgets.render(this.source, this.converter, this.flag, this.target, this.options, this.handler, this.scope, this.context, composer1, ChangedFlags.update(i | 1), mode);
        // Returns Unit because BinaryFunction's invoke returns Object.
        return Unit.INSTANCE;
    }

    public final ActionCallback source;
    public final Modifier converter;
    public final boolean flag;
    public final Shape target;
    public final ColorStyle options;
    public final ElevationStyle handler;
    public final BorderStyle scope;
    public final ContentBlock context;
    public final int count;
    public final short mode;
}
