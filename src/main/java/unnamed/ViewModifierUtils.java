/*
 * Looks up a provided local value by key, and finds the Android View that hosts an attached
 * modifier node.
 */
package unnamed;

import android.view.View;

public abstract class ViewModifierUtils {
    public static final Object getProvidedValue(LocalMap localMap, LocalKey key) {
        Object value = localMap.values.get(key);
        return value;
    }

    public static final View getViewFromNode(NodeOwner node) {
        ModifierNode modifierNode = (ModifierNode) node;
        // A detached node is reported through Preconditions.fail before any owner lookup.
        if (!modifierNode.node.isAttached) {
            Preconditions.fail("Cannot get View because the Modifier node is not currently attached.");
        }
        // The node must be a ModifierNode and the owner must be a View, or the casts throw
        // ClassCastException.
        return (View) LayoutNodes.requireOwner(NodeTraversal.requireLayoutNode(node));
    }

}
