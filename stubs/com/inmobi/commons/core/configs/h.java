// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): the click-ping config.
package com.inmobi.commons.core.configs;

public final class h {
    /** Pinging of clicks is switched off. */
    public boolean g;
}
