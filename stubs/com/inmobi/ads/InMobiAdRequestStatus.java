// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): why an ad request failed.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
    public final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }
}
