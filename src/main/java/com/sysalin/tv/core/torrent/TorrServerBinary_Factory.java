package com.sysalin.tv.core.torrent;

import android.content.Context;

import unnamed.qx4;

/**
 * Creates a new TorrServerBinary per get(). The Context is resolved only when get() runs.
 */
public final class TorrServerBinary_Factory implements qx4 {
    private final qx4 contextProvider;

    private TorrServerBinary_Factory(qx4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TorrServerBinary_Factory create(qx4 contextProvider) {
        return new TorrServerBinary_Factory(contextProvider);
    }

    public static TorrServerBinary newInstance(Context context) {
        return new TorrServerBinary(context);
    }

    @Override
    public TorrServerBinary get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
