/*
 * Dagger Factory for TorrentService. The service needs an application Context, the TorrServer
 * binary and the TorrServer API. create stores a provider for each, and get resolves them in that
 * order to call newInstance. Because the API's own factory also takes a binary provider, the
 * service and its API share one binary only when that provider is scoped to a single instance.
 */
package com.sysalin.tv.core.torrent;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TorrentService_Factory implements Factory<TorrentService> {
    private final Provider<Context> appContextProvider;
    private final Provider<TorrServerBinary> binaryProvider;
    private final Provider<TorrServerApi> apiProvider;

    private TorrentService_Factory(Provider<Context> appContextProvider, Provider<TorrServerBinary> binaryProvider, Provider<TorrServerApi> apiProvider) {
        this.appContextProvider = appContextProvider;
        this.binaryProvider = binaryProvider;
        this.apiProvider = apiProvider;
    }

    public static TorrentService_Factory create(Provider<Context> appContextProvider, Provider<TorrServerBinary> binaryProvider, Provider<TorrServerApi> apiProvider) {
        return new TorrentService_Factory(appContextProvider, binaryProvider, apiProvider);
    }

    public static TorrentService newInstance(Context context, TorrServerBinary torrServerBinary, TorrServerApi torrServerApi) {
        return new TorrentService(context, torrServerBinary, torrServerApi);
    }

    @Override
    public TorrentService get() {
        // The Context is resolved first, then the binary, then the API, matching the
        // TorrentService constructor.
        return newInstance(this.appContextProvider.get(), this.binaryProvider.get(), this.apiProvider.get());
    }
}
