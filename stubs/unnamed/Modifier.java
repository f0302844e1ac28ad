// Stand-in for Compose UI's Modifier: an element that applies its effect to the node's view.
package unnamed;

import android.view.View;

import java.util.function.Consumer;

public class Modifier {
    final Consumer<View> effect;

    public Modifier(Consumer<View> effect) { this.effect = effect; }

    /** then: this element first, then other. */
    public Modifier c(Modifier other) {
        return other == EmptyModifier.INSTANCE ? this : new Modifier(v -> { apply(v); other.apply(v); });
    }

    public void apply(View view) {
        if (effect != null) effect.accept(view);
    }
}
