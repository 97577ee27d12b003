package com.sysalin.tv.core.plugin.cloudstream;

import unnamed.TmdbMetadataService;
import unnamed.qx4;
import unnamed.TmdbService;

/**
 * Returns a new ExternalExtensionRunner on every get(). The runner takes its loader from
 * extensionLoaderProvider, so whether it shares the loader given to PluginManager depends on how
 * that provider is bound.
 */
public final class ExternalExtensionRunner_Factory implements qx4 {
    private final qx4 extensionLoaderProvider;
    private final qx4 extractorRegistryProvider;
    private final qx4 tmdbMetadataServiceProvider;
    private final qx4 tmdbServiceProvider;

    private ExternalExtensionRunner_Factory(qx4 extensionLoaderProvider, qx4 extractorRegistryProvider, qx4 tmdbMetadataServiceProvider, qx4 tmdbServiceProvider) {
        this.extensionLoaderProvider = extensionLoaderProvider;
        this.extractorRegistryProvider = extractorRegistryProvider;
        this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
        this.tmdbServiceProvider = tmdbServiceProvider;
    }

    public static ExternalExtensionRunner_Factory create(qx4 extensionLoaderProvider, qx4 extractorRegistryProvider, qx4 tmdbMetadataServiceProvider, qx4 tmdbServiceProvider) {
        return new ExternalExtensionRunner_Factory(extensionLoaderProvider, extractorRegistryProvider, tmdbMetadataServiceProvider, tmdbServiceProvider);
    }

    public static ExternalExtensionRunner newInstance(ExternalExtensionLoader externalExtensionLoader, ExternalExtractorRegistry externalExtractorRegistry, TmdbMetadataService tmdbMetadataService, TmdbService tmdbService) {
        return new ExternalExtensionRunner(externalExtensionLoader, externalExtractorRegistry, tmdbMetadataService, tmdbService);
    }

    @Override
    public ExternalExtensionRunner get() {
        // All four providers are resolved on each call. A failing provider aborts construction
        // before the runner exists.
        return newInstance((ExternalExtensionLoader) this.extensionLoaderProvider.get(), (ExternalExtractorRegistry) this.extractorRegistryProvider.get(), (TmdbMetadataService) this.tmdbMetadataServiceProvider.get(), (TmdbService) this.tmdbServiceProvider.get());
    }
}
