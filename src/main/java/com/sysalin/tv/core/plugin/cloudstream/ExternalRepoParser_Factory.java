package com.sysalin.tv.core.plugin.cloudstream;

import com.squareup.moshi.Moshi;

import unnamed.qx4;

/**
 * Creates a new ExternalRepoParser per get(), using whatever Moshi instance moshiProvider supplies
 * at that moment.
 */
public final class ExternalRepoParser_Factory implements qx4 {
    private final qx4 moshiProvider;

    private ExternalRepoParser_Factory(qx4 moshiProvider) {
        this.moshiProvider = moshiProvider;
    }

    public static ExternalRepoParser_Factory create(qx4 moshiProvider) {
        return new ExternalRepoParser_Factory(moshiProvider);
    }

    public static ExternalRepoParser newInstance(Moshi moshi) {
        return new ExternalRepoParser(moshi);
    }

    @Override
    public ExternalRepoParser get() {
        return newInstance((Moshi) this.moshiProvider.get());
    }
}
