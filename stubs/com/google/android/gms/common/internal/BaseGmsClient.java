// Stand-in for Play services' base client (BaseGmsClient): keeps the context, looper, service id, settings and callbacks.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public abstract class BaseGmsClient {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final Object settings, connectionCallback, failureListener;

    protected BaseGmsClient(Context context, Looper looper, int serviceId, Object settings, Object connectionCallback, Object failureListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectionCallback = connectionCallback;
        this.failureListener = failureListener;
    }

    /** Minimum Play services version. */
    public int getMinApkVersion() { return 12451000; }

    /** Whether the service needs a signed-in account. */
    public boolean requiresSignIn() { return false; }

    /** Extra arguments of the service request. */
    public Bundle getGetServiceRequestExtraArgs() { return new Bundle(); }
}
