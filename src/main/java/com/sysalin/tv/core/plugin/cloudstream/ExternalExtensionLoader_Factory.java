package com.sysalin.tv.core.plugin.cloudstream;

import android.content.Context;

import unnamed.qx4;

/**
 * Returns a new ExternalExtensionLoader on every get(). Whether loaders share one registry depends
 * only on what extractorRegistryProvider returns.
 */
public final class ExternalExtensionLoader_Factory implements qx4 {
    private final qx4 contextProvider;
    private final qx4 extractorRegistryProvider;

    private ExternalExtensionLoader_Factory(qx4 contextProvider, qx4 extractorRegistryProvider) {
        this.contextProvider = contextProvider;
        this.extractorRegistryProvider = extractorRegistryProvider;
    }

    public static ExternalExtensionLoader_Factory create(qx4 contextProvider, qx4 extractorRegistryProvider) {
        return new ExternalExtensionLoader_Factory(contextProvider, extractorRegistryProvider);
    }

    public static ExternalExtensionLoader newInstance(Context context, ExternalExtractorRegistry externalExtractorRegistry) {
        return new ExternalExtensionLoader(context, externalExtractorRegistry);
    }

    @Override
    public ExternalExtensionLoader get() {
        // The Context and the registry are fetched at get() time, not when the factory is created.
        return newInstance((Context) this.contextProvider.get(), (ExternalExtractorRegistry) this.extractorRegistryProvider.get());
    }
}
