// Stand-in for AndroidX Ads' AdvertisingIdInfo (androidx.ads.identifier): the id an advertising id provider reports.
package androidx.ads.identifier;

public final class AdvertisingIdInfo {
    private final String id;

    AdvertisingIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
