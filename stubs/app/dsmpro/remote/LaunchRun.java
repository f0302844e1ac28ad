// Stand-in for the Android device that hosts the app: Robolectric starts MainActivity (used by Launcher).
package app.dsmpro.remote;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import unnamed.ComposeUtils;
import unnamed.Connected;
import unnamed.Connecting;
import unnamed.DeviceKeyStore;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LaunchRun {
    static final String CODE_PROPERTY = "remote.pairingCode";

    @Test
    public void run() throws InterruptedException {
        DeviceKeyStore.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String code = System.getProperty(CODE_PROPERTY);
        if (code != null) {
            String[] outcome = new String[1];
            boolean[] done = new boolean[1];
            activity.redeem(code, error -> {
                outcome[0] = error;
                done[0] = true;
            });
            await(() -> done[0], 60_000);
            System.out.println(outcome[0] == null ? "Paired." : "Pairing failed: " + outcome[0]);
        }
        await(() -> !activity.state.equals(Connecting.INSTANCE), 5_000);
        if (activity.state.equals(Connected.INSTANCE)) await(() -> activity.session != null, 5_000);
        for (String line : ComposeUtils.screenText(activity.root)) System.out.println(line);
        activity.finish();
    }

    /** Runs the main looper until done holds or the time is up. */
    static void await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // The main looper runs its queue only when idled here, between 20 ms sleeps, unlike a
            // device's main looper, which keeps handling its messages on its own.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) return;
            Thread.sleep(20);
        }
    }
}
