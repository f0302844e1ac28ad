package unnamed;

import android.os.Looper;

import app.dsmpro.remote.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import relay.RelayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteSessionTest {
    /**
     * JUnit makes a new instance for each test, so this is only set in tests that start a relay
     * and stays null in the bad-code test.
     */
    private RelayStandIn relay;

    @After
    public void stop() {
        // Closing stops the computer's sockets, the sweeper and the mock server, so the next test
        // gets a new relay on a new free port.
        if (relay != null) relay.close();
    }

    @Test
    public void pairedScreenShowsAndDrivesTheComputer() {
        // Port 0 lets the mock server pick a free port. With default Options the computer joins
        // each new room as desktop, confirms the pairing and answers every request.
        relay = RelayStandIn.start(0, new RelayStandIn.Options());
        MainActivity activity = ScreenTestSupport.start();
        // A one-element array lets the lambda store the result. "pending" differs from the null
        // this test treats as success, so the wait below cannot pass before the callback runs.
        String[] outcome = {"pending"};
        activity.redeem(relay.newPairingCode(), error -> outcome[0] = error);
        // Both conditions are awaited because the checks below read the screen, which needs a
        // session as well as a finished redeem.
        await(() -> outcome[0] == null && activity.session != null);
        List<String> text = ComposeUtils.screenText(activity.root);
        assertTrue(text.toString(), text.containsAll(List.of("Connected", "UP NEXT", "1 / " + relay.sessionCount())));

        ScreenTestSupport.click(activity.root, "Next session");
        // Next moves the computer's focus from 0 to 1. Waiting on both sides ensures the screen
        // has received the new state and not only sent the request.
        await(() -> relay.focusedIndex() == 1 && activity.session.activeSession.index == 1);
        assertTrue(ComposeUtils.screenText(activity.root).contains("2 / " + relay.sessionCount()));

        ScreenTestSupport.click(activity.root, "Highlight pointer, off");
        // Toggles start off on the computer, so one press turns Highlight on there, and the label
        // then reads on.
        await(() -> relay.toggle("Highlight") && ComposeUtils.screenText(activity.root).contains("[Highlight pointer, on]"));

        ScreenTestSupport.click(activity.root, "Choose a session");
        shadowOf(activity.dialog.getListView()).performItemClick(3);
        // Item 3 of the picker becomes index 3 on the computer, which accepts it because it lies
        // within 0..4.
        await(() -> relay.focusedIndex() == 3 && activity.session.activeSession.index == 3);
        assertNull(activity.message);

        // A restart restores the pairing: the first screen says Connecting…, then shows the computer's state.
        org.robolectric.android.controller.ActivityController<MainActivity> restart =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).create();
        List<String> first = ComposeUtils.screenText(restart.get().root);
        assertTrue(first.toString(), first.contains("Connecting\u2026") && !first.contains("Connected"));
        restart.start().resume();
        // The computer kept focus 3 from the first activity, and the rebuilt activity reaches that
        // state without redeeming a code again.
        await(() -> restart.get().session != null && restart.get().session.activeSession.index == 3);
    }

    @Test
    public void aBadCodeShowsItsMessage() {
        // No relay is started in this test, so nothing is available to accept the code.
        MainActivity activity = ScreenTestSupport.start();
        ScreenTestSupport.click(activity.root, "Pair with a code");
        // The text field is taken as the focused view inside the dialog's custom panel.
        android.widget.EditText field = (android.widget.EditText) activity.dialog.findViewById(android.R.id.custom)
                .findFocus();
        field.setText("hello");
        activity.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.message != null);
        // The same text is kept on the activity and shown as the latest toast.
        assertEquals(activity.message, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(ComposeUtils.screenText(activity.root).contains("Connected"));
    }

    /**
     * Idles the main looper, checks the condition, then sleeps 20 ms and repeats, failing after 15
     * s. An interrupt is turned into an AssertionError so the test fails instead of looping.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after the condition has failed, so a condition that
            // holds at the deadline still passes.
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
