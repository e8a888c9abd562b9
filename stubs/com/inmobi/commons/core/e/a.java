// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): an error telemetry event.
package com.inmobi.commons.core.e;

public final class a {
    public final Throwable error;

    public a(Throwable error) {
        this.error = error;
    }
}
