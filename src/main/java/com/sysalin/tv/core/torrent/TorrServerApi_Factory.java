package com.sysalin.tv.core.torrent;

import unnamed.qx4;

/**
 * Creates a new TorrServerApi per get(), wrapping whatever TorrServerBinary the provider returns.
 */
public final class TorrServerApi_Factory implements qx4 {
    private final qx4 binaryProvider;

    private TorrServerApi_Factory(qx4 binaryProvider) {
        this.binaryProvider = binaryProvider;
    }

    public static TorrServerApi_Factory create(qx4 binaryProvider) {
        return new TorrServerApi_Factory(binaryProvider);
    }

    public static TorrServerApi newInstance(TorrServerBinary torrServerBinary) {
        return new TorrServerApi(torrServerBinary);
    }

    @Override
    public TorrServerApi get() {
        return newInstance((TorrServerBinary) this.binaryProvider.get());
    }
}
