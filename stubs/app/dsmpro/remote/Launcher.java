// Stand-in for the Android device that starts the app: runs MainActivity under Robolectric and prints its screen.
package app.dsmpro.remote;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import unnamed.DeviceKeyStore;

public final class Launcher {
    private Launcher() {}

    /** Optional argument: a pairing code to redeem. */
    public static void main(String[] args) {
        DeviceKeyStore.install();
        // The android-all jar from the local Maven repository, instrumented at start as the tests do.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (args.length > 0) System.setProperty(LaunchRun.CODE_PROPERTY, String.join(" ", args));
        Result result = new JUnitCore().run(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getMessage());
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
