// Stand-in for Compose UI's Modifier (renamed r01): an element that applies its effect to the node's view.
package unnamed;

import android.view.View;

import java.util.function.Consumer;

public class r01 {
    final Consumer<View> effect;

    public r01(Consumer<View> effect) { this.effect = effect; }

    /** then: this element first, then other. */
    public r01 c(r01 other) {
        return other == o01.a ? this : new r01(v -> { apply(v); other.apply(v); });
    }

    public void apply(View view) {
        if (effect != null) effect.accept(view);
    }
}
