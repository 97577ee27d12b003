/*
 * Wraps two scraper filter predicates as a Kotlin Function1 that returns a Boolean for each
 * ScraperInfo it is given.
 */
package com.sysalin.tv.core.plugin;

import com.sysalin.tv.domain.model.ScraperInfo;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ScraperFilterFunction implements Function1 {
    // 0 selects the DEX extension filter, any other value the JS scraper filter
    public final int kind;
    /**
     * Holds a Set when kind is 0 and a String otherwise. A mismatched type fails with
     * ClassCastException only when invoke runs.
     */
    public final Object target;

    public ScraperFilterFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // Passes the ScraperInfo and the Set to the DEX extension match and boxes the
                // result for Function1.
                return Boolean.valueOf(PluginManager$downloadDexExtensions$2.matches((Set) this.target, (ScraperInfo) value));
            default:
                return Boolean.valueOf(PluginManager$downloadJsScrapers$2.matches((String) this.target, (ScraperInfo) value));
        }
    }
}
