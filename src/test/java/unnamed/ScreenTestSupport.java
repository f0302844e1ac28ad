/*
 * Starts MainActivity through the full Robolectric lifecycle with the device key store installed,
 * and finds and clicks views by visible text or content description. find walks the view tree
 * depth first and returns the first match. click uses find and then climbs to the nearest ancestor
 * with a click listener, because the labelled view itself may have none.
 */
package unnamed;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dsmpro.remote.MainActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starting MainActivity and pressing what its screen shows. */
final class ScreenTestSupport {
    private ScreenTestSupport() {}

    static MainActivity start() {
        DeviceKeyStore.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, so callers read a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first view whose text or content description is label. */
    static View find(View view, String label) {
        // A null content description is compared as "", so contentEquals never receives null.
        if (label.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())
                || view instanceof TextView text && label.contentEquals(text.getText())) {
            return view;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view labelled label, or its nearest clickable parent. */
    static void click(View root, String label) {
        View view = find(root, label);
        assertNotNull("no view " + label, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Idles the looper so the effects of the click are run before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
