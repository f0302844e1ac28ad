// Stand-in for renamed Compose material/foundation composables: Text, CircularProgressIndicator,
// AnimatedVisibility, BoxWithConstraints, composable lambdas, IconButton and TextButton, built as Android views.
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Text. */
final class y42 {
    static void b(String text, r01 modifier, long color, long fontSize, Object fontStyle, long letterSpacing,
            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, q52 style,
            yc0 composer, int changed, int changed1, int defaults) {
        TextView view = new TextView(composer.context());
        view.setText(text);
        if (color != 0L) view.setTextColor(vn.argb(color));
        if (style != null) view.setTextSize(style.size);
        if (maxLines > 0) view.setMaxLines(maxLines);
        composer.add(view);
        if (modifier != null) modifier.apply(view);
    }
}

/** CircularProgressIndicator. */
final class sg1 {
    static void a(r01 modifier, long color, float stroke, long track, int cap, float gap, yc0 composer, int changed) {
        ProgressBar spinner = new ProgressBar(composer.context());
        spinner.setIndeterminate(true);
        composer.add(spinner);
        modifier.apply(spinner);
    }
}

/** AnimatedVisibility: the content runs while visible. */
final class py0 {
    static void c(boolean visible, r01 modifier, Object enter, Object exit, String label, Function3 content, yc0 composer,
            int changed) {
        b(visible, modifier, enter, exit, label, content, composer, changed);
    }

    static void b(boolean visible, r01 modifier, Object enter, Object exit, String label, Function3 content, yc0 composer,
            int changed) {
        if (visible) content.invoke(null, composer, 6);
    }
}

/** BoxWithConstraints: the content gets the constraints in dp. */
final class ij2 {
    final float maxWidth, maxHeight;

    ij2(float maxWidth, float maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    static void a(r01 modifier, bh alignment, Function3 content, yc0 composer, int changed) {
        android.util.DisplayMetrics metrics = composer.context().getResources().getDisplayMetrics();
        ComposeUtils.node(composer, gi.c(alignment, false), modifier);
        // The screen's width less RemoteScreen's 16dp padding on each side.
        content.invoke(new ij2(metrics.widthPixels / metrics.density - 32, metrics.heightPixels / metrics.density), composer, 0);
        composer.p(true);
    }
}

/** rememberComposableLambda. */
final class or2 {
    static Function3 c(int key, Function3 block, yc0 composer) { return block; }
}

/** IconButton. */
final class sr2 {
    static void a(int changed, Function2 content, Function0 onClick, yc0 composer, Object modifier, Object colors,
            Object interactions, boolean disabled) {
        ComposeUtils.node(composer, gi.c(hn.g, false), dj2.c(ws2.e(o01.a, 8.0F), false, null, null, onClick, 13));
        content.invoke(composer, 0);
        composer.p(true);
    }
}

/** TextButton. */
final class wj2 {
    static void b(Function0 onClick, r01 modifier, boolean enabled, Object shape, Object colors, Object border,
            Function3 content, yc0 composer, int changed, int defaults) {
        r01 base = modifier != null ? modifier : o01.a;
        ComposeUtils.node(composer, qn1.a(r82.a, hn.q, composer, 0),
                dj2.c(ws2.f(base, 12.0F, 8.0F), enabled, null, null, onClick, defaults >> 2 & 1));
        content.invoke(null, composer, 0);
        composer.p(true);
    }
}
