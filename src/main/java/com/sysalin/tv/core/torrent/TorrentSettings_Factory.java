package com.sysalin.tv.core.torrent;

import android.content.Context;

import unnamed.qx4;

/**
 * Creates a new TorrentSettings per get(). The Context is resolved only when get() runs.
 */
public final class TorrentSettings_Factory implements qx4 {
    private final qx4 contextProvider;

    private TorrentSettings_Factory(qx4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TorrentSettings_Factory create(qx4 contextProvider) {
        return new TorrentSettings_Factory(contextProvider);
    }

    public static TorrentSettings newInstance(Context context) {
        return new TorrentSettings(context);
    }

    @Override
    public TorrentSettings get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
