/*
 * Robolectric tests start MainActivity, read its screen through ComposeUtils.screenText and act on
 * it by label with ScreenTestSupport.click. One test checks the unpaired start screen and that the
 * first nine KeyActionRequest labels are shown upper-cased. The other goes through edit mode:
 * replacing, removing and adding tiles in a dialog, dragging tiles, changing the tile count and
 * leaving with Done. activity.tiles is checked after each step. Drags are raw MotionEvents sent to
 * the window's decor view, so they pass through the same dispatch as a finger.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.dsmpro.remote.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteScreenTest {
    @Test
    public void startShowsTheRemoteScreenWhileNotPaired() {
        MainActivity activity = ScreenTestSupport.start();
        List<String> text = ComposeUtils.screenText(activity.root);
        assertTrue(text.toString(), text.containsAll(Arrays.asList("DSM Pro Remote", "Not paired", "WAITING FOR YOUR COMPUTER",
                "No session in focus", "Reconnecting to the relay\u2026", "Check this phone's internet connection.")));
        // The first nine values in declaration order fill the default grid.
        for (int slot = 0; slot < 9; slot++) {
            KeyActionRequest action = KeyActionRequest.values()[slot];
            assertTrue(action.name(), text.contains(action.label.toUpperCase()));
        }
        // The "Edit tiles" title appears only in edit mode, which is checked again after Done.
        assertFalse(text.contains("Edit tiles"));
    }

    @Test
    public void editModeChangesTheGrid() {
        MainActivity activity = ScreenTestSupport.start();
        View root = activity.root;
        ScreenTestSupport.click(root, "Edit tiles");
        List<String> text = ComposeUtils.screenText(root);
        assertTrue(text.toString(), text.containsAll(Arrays.asList("Edit tiles", "Done", "TILES", "Reset",
                "Tap a tile to change it \u00b7 drag to move it \u00b7 \u2715 to remove it", "[Remove Previous session]")));
        assertFalse(text.contains("Not paired"));

        // Replace slot 0 by Timer.
        ScreenTestSupport.click(root, "Previous session");
        // The tile editor opens as a dialog, a separate window, so its own decor view is searched.
        View editor = activity.dialog.getWindow().getDecorView();
        assertTrue(ComposeUtils.screenText(editor).contains("Replace Previous session"));
        ScreenTestSupport.click(editor, "Use Session timer");
        assertEquals(KeyActionRequest.Timer, activity.tiles.at(0));

        // Remove slot 1, then add Launch to it (it leaves slot 3).
        ScreenTestSupport.click(root, "Remove Next session");
        assertNull(activity.tiles.at(1));
        assertTrue(ComposeUtils.screenText(root).contains("ADD"));
        ScreenTestSupport.click(root, "Add a tile");
        ScreenTestSupport.click(activity.dialog.getWindow().getDecorView(), "Use Launch session");
        assertEquals(KeyActionRequest.Launch, activity.tiles.at(1));
        assertNull(activity.tiles.at(3));

        // Drag slot 0 one cell to the right, then one row down, by touches through the window.
        float cell = 100 * root.getResources().getDisplayMetrics().density;
        drag(activity, "Session timer, off", cell, 0);
        assertEquals(Arrays.asList(KeyActionRequest.Launch, KeyActionRequest.Timer), activity.tiles.tiles.subList(0, 2));
        drag(activity, "Session timer, off", 0, cell);
        // Slot 1 moving down one row lands at slot 4, so a row holds three tiles, and Stop now
        // occupies slot 1.
        assertEquals(KeyActionRequest.Timer, activity.tiles.at(4));
        assertEquals(KeyActionRequest.Stop, activity.tiles.at(1));

        ScreenTestSupport.click(root, "12 tiles");
        assertEquals(12, activity.tiles.tiles.size());
        // At 12 tiles, four slots are empty and show ADD.
        assertEquals(4, Collections.frequency(ComposeUtils.screenText(root), "ADD"));
        ScreenTestSupport.click(root, "6 tiles");
        assertEquals(6, activity.tiles.tiles.size());

        // Done leaves edit mode, so the empty slots stop showing ADD and the status text returns.
        ScreenTestSupport.click(root, "Done");
        text = ComposeUtils.screenText(root);
        assertFalse(text.contains("Edit tiles"));
        assertFalse(text.contains("ADD"));
        assertTrue(text.contains("Not paired"));
    }

    /** Touches the centre of the tile labelled label and moves it by dx, dy, as a finger on the screen. */
    private static void drag(MainActivity activity, String label, float dx, float dy) {
        // Running pending main-thread work first lets the tile be laid out before its position is
        // read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View tile = ScreenTestSupport.find(activity.root, label);
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        // The centre in window coordinates is the window location plus half the tile's size.
        float x = at[0] + tile.getWidth() / 2f, y = at[1] + tile.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves 20 ms apart each add a quarter of the distance, so a 100 px drag passes 25,
        // 50, 75 and 100 px, then lifts at the target at 100 ms.
        for (int step = 1; step <= 4; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
