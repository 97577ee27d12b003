/*
 * Dagger Factory for ExternalRepoParser. It keeps a Moshi provider, and each get() builds a parser
 * with the Moshi instance that provider returns.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExternalRepoParser_Factory implements Factory<ExternalRepoParser> {
    private final Provider<Moshi> moshiProvider;

    private ExternalRepoParser_Factory(Provider<Moshi> moshiProvider) {
        this.moshiProvider = moshiProvider;
    }

    public static ExternalRepoParser_Factory create(Provider<Moshi> moshiProvider) {
        return new ExternalRepoParser_Factory(moshiProvider);
    }

    public static ExternalRepoParser newInstance(Moshi moshi) {
        return new ExternalRepoParser(moshi);
    }

    @Override
    public ExternalRepoParser get() {
        // Moshi is resolved on every call, so scoping on the provider decides whether parsers
        // share one Moshi.
        return newInstance(this.moshiProvider.get());
    }
}
