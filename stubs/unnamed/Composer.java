// Stand-in for the Compose runtime's composer: it builds a tree of Android views on a root ViewGroup.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Composer {
    /** Compound key hash of the open groups. */
    public long T;
    /** Always inserting: every pass builds its views afresh. */
    public boolean S = true;
    final Map<CompositionLocal, Object> provided = new HashMap<>();
    /** The composition locals of the Material theme that were provided to it. */
    final Map<CompositionLocalKey, Object> values = new HashMap<>();
    final ArrayDeque<ViewGroup> nodes = new ArrayDeque<>();
    final ArrayDeque<Long> keys = new ArrayDeque<>();
    final List<Object> remembered = new ArrayList<>();
    LinearLayout pending;

    public Composer(ViewGroup root, Map<CompositionLocal, Object> locals) {
        nodes.push(root);
        provided.put(AndroidCompositionLocals.LocalView, root);
        if (locals != null) provided.putAll(locals);
    }

    public Composer(ViewGroup root) { this(root, null); }

    public Context context() { return nodes.peek().getContext(); }

    public ViewGroup current() { return nodes.peek(); }

    /** Adds a leaf view to the open node. */
    public void add(View view) { nodes.peek().addView(view); }

    public void W(int key) { V(key); }

    public void V(int key) {
        keys.push(T);
        T = Long.rotateLeft(T, 3) ^ key;
    }

    /** Ends a node (true) or a group (false). */
    public void p(boolean node) {
        if (node) nodes.pop();
        else T = keys.pop();
    }

    public RecomposeScope r() {
        T = keys.pop();
        return null;
    }

    public void Y() { pending = new LinearLayout(context()); }

    public void k() {
        LinearLayout node = pending != null ? pending : new LinearLayout(context());
        pending = null;
        nodes.peek().addView(node);
        nodes.push(node);
    }

    public void h0() { k(); }

    public fc1 l() { return new fc1(provided); }

    public Object j(CompositionLocal local) { return provided.containsKey(local) ? provided.get(local) : local.defaultValue; }

    Object consume(CompositionLocalKey key) { return values.containsKey(key) ? values.get(key) : key.defaultValue(); }

    public boolean f(Object value) { return true; }

    public boolean h(Object value) { return true; }

    public boolean g(boolean value) { return true; }

    public boolean d(int value) { return true; }

    public boolean c(float value) { return true; }

    public boolean N(int force, boolean changed) { return changed || (force & 1) != 0; }

    public Object K() { return ComposerCompanion.Empty; }

    public void e0(Object value) { remembered.add(value); }

    public void Q() { remembered.add(ComposerCompanion.Empty); }
}
