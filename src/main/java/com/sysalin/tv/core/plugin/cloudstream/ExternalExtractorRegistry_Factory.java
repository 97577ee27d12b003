/*
 * Dagger Factory for ExternalExtractorRegistry, which has no dependencies. One static factory
 * instance is shared, and each get() returns a new registry.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import dagger.internal.Factory;

public final class ExternalExtractorRegistry_Factory implements Factory<ExternalExtractorRegistry> {

    /**
     * Lazy holder that creates the single factory the first time create() is called.
     */
    public static final class InstanceHolder {
        static final ExternalExtractorRegistry_Factory INSTANCE = new ExternalExtractorRegistry_Factory();

        private InstanceHolder() {
        }
    }

    public static ExternalExtractorRegistry_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ExternalExtractorRegistry newInstance() {
        return new ExternalExtractorRegistry();
    }

    @Override
    public ExternalExtractorRegistry get() {
        return newInstance();
    }
}
