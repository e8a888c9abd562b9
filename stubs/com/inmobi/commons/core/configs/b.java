// Stand-in for the InMobi ad SDK (an ad service, not rebuilt): the config store. There is no
// config server; a(h, listener) copies the current values held here into the given config.
package com.inmobi.commons.core.configs;

public final class b {
    private static final b INSTANCE = new b();

    /** The current values (defaults unless set, e.g. by a test). */
    public final h values = new h();

    public static b a() {
        return INSTANCE;
    }

    public void a(h config, Object listener) {
        config.g = values.g;
    }
}
