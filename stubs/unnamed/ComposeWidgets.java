// Stand-in for renamed Compose material/foundation composables: Text, CircularProgressIndicator,
// AnimatedVisibility, BoxWithConstraints, composable lambdas, IconButton and TextButton, built as Android views.
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Text. */
final class TextKt {
    /**
     * Only the text, color, style size and maxLines reach the view; fontSize, letterSpacing,
     * lineHeight, overflow, softWrap and minLines are ignored, whereas Compose's Text applies
     * them.
     */
    static void Text(String text, Modifier modifier, long color, long fontSize, Object fontStyle, long letterSpacing,
            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style,
            Composer composer, int changed, int changed1, int defaults) {
        TextView view = new TextView(composer.context());
        view.setText(text);
        if (color != 0L) view.setTextColor(Color.argb(color));
        if (style != null) view.setTextSize(style.size);
        if (maxLines > 0) view.setMaxLines(maxLines);
        composer.add(view);
        if (modifier != null) modifier.apply(view);
    }
}

/** CircularProgressIndicator. */
final class ProgressIndicatorKt {
    static void CircularProgressIndicator(Modifier modifier, long color, float stroke, long track, int cap, float gap, Composer composer, int changed) {
        ProgressBar spinner = new ProgressBar(composer.context());
        spinner.setIndeterminate(true);
        composer.add(spinner);
        modifier.apply(spinner);
    }
}

/** AnimatedVisibility: the content runs while visible. */
final class AnimatedVisibilityKt {
    static void AnimatedVisibility(boolean visible, Modifier modifier, Object enter, Object exit, String label, Function3 content, Composer composer,
            int changed) {
        AnimatedVisibilityImpl(visible, modifier, enter, exit, label, content, composer, changed);
    }

    static void AnimatedVisibilityImpl(boolean visible, Modifier modifier, Object enter, Object exit, String label, Function3 content, Composer composer,
            int changed) {
        // The content appears or vanishes at once; the enter and exit transitions are ignored,
        // whereas Compose animates them.
        if (visible) content.invoke(null, composer, 6);
    }
}

/** BoxWithConstraints: the content gets the constraints in dp. */
final class BoxWithConstraintsScope {
    final float maxWidth, maxHeight;

    BoxWithConstraintsScope(float maxWidth, float maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    static void BoxWithConstraints(Modifier modifier, Alignment alignment, Function3 content, Composer composer, int changed) {
        // The constraints come from the whole screen's metrics, not from the space the parent
        // grants as in Compose.
        android.util.DisplayMetrics metrics = composer.context().getResources().getDisplayMetrics();
        ComposeUtils.node(composer, BoxKt.boxMeasurePolicy(alignment, false), modifier);
        // The screen's width less RemoteScreen's 16dp padding on each side.
        content.invoke(new BoxWithConstraintsScope(metrics.widthPixels / metrics.density - 32, metrics.heightPixels / metrics.density), composer, 0);
        composer.p(true);
    }
}

/** rememberComposableLambda. */
final class ComposableLambdaKt {
    static Function3 rememberComposableLambda(int key, Function3 block, Composer composer) { return block; }
}

/** IconButton. */
final class IconButtonKt {
    static void IconButton(int changed, Function2 content, Function0 onClick, Composer composer, Object modifier, Object colors,
            Object interactions, boolean disabled) {
        ComposeUtils.node(composer, BoxKt.boxMeasurePolicy(Alignments.Center, false), ClickableKt.clickable(PaddingKt.padding(EmptyModifier.INSTANCE, 8.0F), false, null, null, onClick, 13));
        content.invoke(composer, 0);
        composer.p(true);
    }
}

/** TextButton. */
final class ButtonKt {
    static void TextButton(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object border,
            Function3 content, Composer composer, int changed, int defaults) {
        Modifier base = modifier != null ? modifier : EmptyModifier.INSTANCE;
        ComposeUtils.node(composer, RowKt.rowMeasurePolicy(Arrangement.Start, Alignments.CenterVertically, composer, 0),
                ClickableKt.clickable(PaddingKt.padding(base, 12.0F, 8.0F), enabled, null, null, onClick, defaults >> 2 & 1));
        content.invoke(null, composer, 0);
        composer.p(true);
    }
}
