package com.sysalin.tv.core.plugin;

import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner;
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser;

import unnamed.AuthManager;
import unnamed.PluginSyncService;
import unnamed.qx4;
import unnamed.PluginDataStore;

/**
 * Builds a new PluginManager on every get(). It stores providers, not instances, so each of the
 * seven dependencies is resolved only when get() runs, not when the factory is created.
 */
public final class PluginManager_Factory implements qx4 {
    private final qx4 dataStoreProvider;
    private final qx4 runtimeProvider;
    private final qx4 pluginSyncServiceProvider;
    private final qx4 authManagerProvider;
    private final qx4 externalRepoParserProvider;
    private final qx4 externalExtensionLoaderProvider;
    private final qx4 externalExtensionRunnerProvider;

    /**
     * Private, so instances come only from create(). The arguments are stored one-to-one in the
     * same order that get() passes them on.
     */
    private PluginManager_Factory(qx4 dataStoreProvider, qx4 runtimeProvider, qx4 pluginSyncServiceProvider, qx4 authManagerProvider, qx4 externalRepoParserProvider, qx4 externalExtensionLoaderProvider, qx4 externalExtensionRunnerProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.runtimeProvider = runtimeProvider;
        this.pluginSyncServiceProvider = pluginSyncServiceProvider;
        this.authManagerProvider = authManagerProvider;
        this.externalRepoParserProvider = externalRepoParserProvider;
        this.externalExtensionLoaderProvider = externalExtensionLoaderProvider;
        this.externalExtensionRunnerProvider = externalExtensionRunnerProvider;
    }

    public static PluginManager_Factory create(qx4 dataStoreProvider, qx4 runtimeProvider, qx4 pluginSyncServiceProvider, qx4 authManagerProvider, qx4 externalRepoParserProvider, qx4 externalExtensionLoaderProvider, qx4 externalExtensionRunnerProvider) {
        return new PluginManager_Factory(dataStoreProvider, runtimeProvider, pluginSyncServiceProvider, authManagerProvider, externalRepoParserProvider, externalExtensionLoaderProvider, externalExtensionRunnerProvider);
    }

    /**
     * Takes dependencies the caller already holds and skips the providers.
     */
    public static PluginManager newInstance(PluginDataStore dataStore, PluginRuntime runtime, PluginSyncService pluginSyncService, AuthManager authManager, ExternalRepoParser externalRepoParser, ExternalExtensionLoader externalExtensionLoader, ExternalExtensionRunner externalExtensionRunner) {
        return new PluginManager(dataStore, runtime, pluginSyncService, authManager, externalRepoParser, externalExtensionLoader, externalExtensionRunner);
    }

    @Override
    public PluginManager get() {
        // Each provider result is cast to the type the constructor expects. A provider bound to
        // the wrong type fails here with ClassCastException, not when the factory is created.
        return newInstance((PluginDataStore) this.dataStoreProvider.get(), (PluginRuntime) this.runtimeProvider.get(), (PluginSyncService) this.pluginSyncServiceProvider.get(), (AuthManager) this.authManagerProvider.get(), (ExternalRepoParser) this.externalRepoParserProvider.get(), (ExternalExtensionLoader) this.externalExtensionLoaderProvider.get(), (ExternalExtensionRunner) this.externalExtensionRunnerProvider.get());
    }
}
