// Stand-in for AndroidX Ads' AdvertisingIdClient (androidx.ads.identifier, ads-identifier): the advertising id comes from
// a provider app on the device, and there is none here, so no provider is available and an id lookup fails.
package androidx.ads.identifier;

import android.content.Context;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        return false;
    }

    /** Fails (get() throws ExecutionException) because no advertising id provider is installed. */
    public static ListenableFuture<AdvertisingIdInfo> getAdvertisingIdInfo(Context context) {
        return Futures.immediateFailedFuture(new IllegalStateException("No advertising ID provider available"));
    }
}
