/*
 * Dagger Factory for TorrServerApi. It keeps a provider for the TorrServerBinary the API is built
 * around.
 */
package com.sysalin.tv.core.torrent;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TorrServerApi_Factory implements Factory<TorrServerApi> {
    private final Provider<TorrServerBinary> binaryProvider;

    private TorrServerApi_Factory(Provider<TorrServerBinary> binaryProvider) {
        this.binaryProvider = binaryProvider;
    }

    public static TorrServerApi_Factory create(Provider<TorrServerBinary> binaryProvider) {
        return new TorrServerApi_Factory(binaryProvider);
    }

    public static TorrServerApi newInstance(TorrServerBinary torrServerBinary) {
        return new TorrServerApi(torrServerBinary);
    }

    @Override
    public TorrServerApi get() {
        // The binary is fetched from its provider on each get(), so each new API receives whatever
        // that provider returns.
        return newInstance(this.binaryProvider.get());
    }
}
