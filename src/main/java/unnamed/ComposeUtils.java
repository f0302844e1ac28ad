/*
 * Helpers for the Composer-backed screen. renderEditor clears a ViewGroup and composes the tile
 * picker into it, inside a column opened by node. screenText flattens a view tree into strings,
 * depth first, through collect.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ComposeUtils {
    private ComposeUtils() {}

    public static void updateHash(int keyHash, Composer composer, wo setter, Composer target) {
        l2.c(setter, target, keyHash);
    }

    public static String concat(String prefix, int value) { return prefix + value; }

    /** Opens a layout node with its measure policy and modifier; the caller closes it with p(true). */
    static void node(Composer composer, Object policy, Modifier modifier) {
        composer.Y();
        composer.k();
        l2.c(zx2.k, composer, policy);
        l2.c(zx2.i, composer, modifier);
    }

    /** Shows the tile picker for a slot in root. */
    public static void renderEditor(ViewGroup root, TileEditorContent editor) {
        root.removeAllViews();
        Composer composer = new Composer(root, null);
        // A top-aligned, start-aligned column holds the picker; p(true) below closes it after the
        // content is drawn.
        ComposeUtils.node(composer, ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignments.Start, composer, 0), EmptyModifier.INSTANCE);
        editor.invoke(ColumnScopeInstance.INSTANCE, composer, 0);
        composer.p(true);
    }

    /** Each TextView's text and each content description, in tree order. */
    public static List<String> screenText(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Descriptions are bracketed to tell them from text: a description "Close" adds "[Close]",
        // ahead of any text of the same view.
        if (view.getContentDescription() != null) out.add("[" + view.getContentDescription() + "]");
        if (view instanceof TextView text && text.getText().length() > 0) out.add(text.getText().toString());
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
