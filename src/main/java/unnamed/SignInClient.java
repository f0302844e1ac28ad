/*
 * Configures a Google Play services client for sign-in. It passes the context, looper, settings
 * and callbacks to BaseGmsClient, requires sign-in and sets a minimum services APK version. The
 * extra bundle sent with each service request gets the real client package name added when the
 * settings name a package other than the calling app's own.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public final class SignInClient extends com.google.android.gms.common.internal.BaseGmsClient {
    public final ClientSettings clientSettings;
    public final Integer clientSessionId;
    public final boolean requiresSignIn = true;
    public final Bundle extraBundle;

    public SignInClient(Context context, Looper looper, ClientSettings settings, Bundle bundle, ConnectionCallback connectionCallback, ConnectionFailureListener failureListener) {
        super(context, looper, 44, settings, connectionCallback, failureListener);
        this.clientSettings = settings;
        this.extraBundle = bundle;
        this.clientSessionId = (Integer) settings.clientSessionId;
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        return this.requiresSignIn;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        ClientSettings settings = this.clientSettings;
        String packageName = (String) settings.realClientPackageName;
        Context context = this.context;
        // A null realClientPackageName makes equals return false, so null is then stored under the
        // key.
        boolean equals = context.getPackageName().equals(packageName);
        Bundle bundle = this.extraBundle;
        // The same extraBundle object is changed and returned on every call, so the key stays in
        // it after the first mismatch.
        if (!equals) {
            bundle.putString("com.google.android.gms.signin.internal.realClientPackageName", (String) settings.realClientPackageName);
        }
        return bundle;
    }
}
