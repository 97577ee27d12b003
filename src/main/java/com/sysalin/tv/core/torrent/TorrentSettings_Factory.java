/*
 * Dagger Factory for TorrentSettings. It keeps a Context provider and builds a new settings object
 * on each get().
 */
package com.sysalin.tv.core.torrent;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TorrentSettings_Factory implements Factory<TorrentSettings> {
    private final Provider<Context> contextProvider;

    private TorrentSettings_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TorrentSettings_Factory create(Provider<Context> contextProvider) {
        return new TorrentSettings_Factory(contextProvider);
    }

    public static TorrentSettings newInstance(Context context) {
        return new TorrentSettings(context);
    }

    @Override
    public TorrentSettings get() {
        // newInstance is also open to callers that already hold a Context and want to skip the
        // provider.
        return newInstance(this.contextProvider.get());
    }
}
