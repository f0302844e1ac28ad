/*
 * Captures every argument of a TextComposables.content call so the composition can run it again
 * later with a Composer. invoke only null-checks its second argument. It recomputes the changed
 * flags from the stored maxLines value with bit 0 set, forwards the stored values unchanged and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class TextCompositionLambda implements Function2 {
    public final TextState text;
    public final Modifier textStyle;
    public final Shape color;
    public final long cursorColor;
    public final long selectionColor;
    public final long backgroundColor;
    public final long padding;
    public final long margin;
    public final int maxLines;
    public final short overflowMode;

    public TextCompositionLambda(TextState text, Modifier modifier, Shape shape, long cursorColor, long selectionColor, long backgroundColor, long padding, long margin, int maxLines, int overflowMode) {
        this.text = text;
        this.textStyle = modifier;
        this.color = shape;
        this.cursorColor = cursorColor;
        this.selectionColor = selectionColor;
        this.backgroundColor = backgroundColor;
        this.padding = padding;
        this.margin = margin;
        this.maxLines = maxLines;
        // Narrowed to short, so values outside -32768 to 32767 wrap; 65536, for example, becomes
        // 0.
        this.overflowMode = (short) overflowMode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is always set before ChangedFlags.update, whatever maxLines holds.
        int flags = ChangedFlags.update(this.maxLines | 1);
        TextState text = this.text;
        Modifier modifier = this.textStyle;
        Shape shape = this.color;
        long cursorColor = this.cursorColor;
        long selectionColor = this.selectionColor;
        long backgroundColor = this.backgroundColor;
        long padding = this.padding;
        long margin = this.margin;
        int overflowMode = this.overflowMode;
        TextComposables.content(text, modifier, shape, cursorColor, selectionColor, backgroundColor, padding, margin, composer, flags, overflowMode);
        return Unit.INSTANCE;
    }
}
