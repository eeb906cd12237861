// Stand-in for the Google Fit API client behind Fitness.SESSIONS_API / HISTORY_API (com.google.android.gms.fitness):
// with no Fit service on the device, it connects at once without Google Play services, so a GoogleApiClient built
// with these APIs reaches onConnected.
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Stands in for the client behind the Fit APIs, but it binds no service. connect reports a
 * successful binding at once, and getRemoteService then marks the client connected and calls
 * onConnected, each posted to the client's looper. It claims to need neither Google Play services,
 * an account nor sign-in.
 */
final class FitnessApiClient implements Api.Client {
    private final Handler handler;
    private final ConnectionCallbacks connectionCallbacks;
    private volatile boolean connected;

    private FitnessApiClient(Looper looper, ConnectionCallbacks connectionCallbacks) {
        handler = new Handler(looper);
        this.connectionCallbacks = connectionCallbacks;
    }

    static final class Builder extends Api.AbstractClientBuilder<FitnessApiClient, Api.ApiOptions.NoOptions> {
        @Override
        public FitnessApiClient buildClient(Context context, Looper looper, ClientSettings settings,
                Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            return new FitnessApiClient(looper, callbacks);
        }
    }

    /** Reports the service bound, on the GoogleApiClient's looper as it requires. */
    @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        handler.post(() -> callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
    }
    @Override public void disconnect(String reason) { disconnect(); }
    @Override public void disconnect() { connected = false; }
    @Override public boolean isConnected() { return connected; }
    @Override public boolean isConnecting() { return false; }
    /** The GoogleApiClient asks for the service once every client is bound: this client is then connected. */
    @Override public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        handler.post(() -> {
            connected = true;
            connectionCallbacks.onConnected(null);
        });
    }
    @Override public boolean requiresSignIn() { return false; }
    @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
    @Override public boolean requiresAccount() { return false; }
    @Override public boolean requiresGooglePlayServices() { return false; }
    @Override public boolean providesSignIn() { return false; }
    @Override public Intent getSignInIntent() { return null; }
    @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    @Override public IBinder getServiceBrokerBinder() { return null; }
    @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
    @Override public int getMinApkVersion() { return 0; }
    @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
    @Override public String getLastDisconnectMessage() { return null; }
}
