/*
 * Dagger Factory for TorrServerBinary. It keeps a Context provider and builds a new binary wrapper
 * from it on each get().
 */
package com.sysalin.tv.core.torrent;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TorrServerBinary_Factory implements Factory<TorrServerBinary> {
    private final Provider<Context> contextProvider;

    private TorrServerBinary_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TorrServerBinary_Factory create(Provider<Context> contextProvider) {
        return new TorrServerBinary_Factory(contextProvider);
    }

    public static TorrServerBinary newInstance(Context context) {
        return new TorrServerBinary(context);
    }

    @Override
    public TorrServerBinary get() {
        // Context is resolved at call time, not when the factory is created.
        return newInstance(this.contextProvider.get());
    }
}
