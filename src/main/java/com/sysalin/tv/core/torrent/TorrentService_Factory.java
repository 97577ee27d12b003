package com.sysalin.tv.core.torrent;

import android.content.Context;

import unnamed.qx4;

/**
 * Creates a new TorrentService per get(). The binary and the api come from separate providers, so
 * the service and the api share a binary only if binaryProvider is bound to return the same
 * instance.
 */
public final class TorrentService_Factory implements qx4 {
    private final qx4 appContextProvider;
    private final qx4 binaryProvider;
    private final qx4 apiProvider;

    private TorrentService_Factory(qx4 appContextProvider, qx4 binaryProvider, qx4 apiProvider) {
        this.appContextProvider = appContextProvider;
        this.binaryProvider = binaryProvider;
        this.apiProvider = apiProvider;
    }

    public static TorrentService_Factory create(qx4 appContextProvider, qx4 binaryProvider, qx4 apiProvider) {
        return new TorrentService_Factory(appContextProvider, binaryProvider, apiProvider);
    }

    public static TorrentService newInstance(Context context, TorrServerBinary torrServerBinary, TorrServerApi torrServerApi) {
        return new TorrentService(context, torrServerBinary, torrServerApi);
    }

    @Override
    public TorrentService get() {
        return newInstance((Context) this.appContextProvider.get(), (TorrServerBinary) this.binaryProvider.get(), (TorrServerApi) this.apiProvider.get());
    }
}
