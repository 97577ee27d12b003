/*
 * Wraps four callbacks as a Kotlin Function1. Each one adds a SubtitleFile or an ExtractorLink to
 * a shared list for either the search-based run or the TMDB link loading. kind fixes the callback
 * and the argument type it expects.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.lagradost.cloudstream3.SubtitleFile;
import com.lagradost.cloudstream3.utils.ExtractorLink;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ExternalLinkCallback implements Function1 {
    // 0 and 1 feed the search-based run, 2 and 3 the TMDB link loading
    public final int kind;
    /**
     * The list receives each value passed to invoke. Several callbacks built over the same list
     * all add to it.
     */
    public final List items;

    public ExternalLinkCallback(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return ExternalExtensionRunner$executeSearchBased$success$1.addSubtitle(this.items, (SubtitleFile) value);
            case 1:
                return ExternalExtensionRunner$executeSearchBased$success$1.addLink(this.items, (ExtractorLink) value);
            case 2:
                return ExternalExtensionRunner$executeTmdbLoadLinks$completed$1.addSubtitle(this.items, (SubtitleFile) value);
            // Any kind other than 0 to 2 is taken as an ExtractorLink for the TMDB path, so a
            // wrong argument type throws ClassCastException.
            default:
                return ExternalExtensionRunner$executeTmdbLoadLinks$completed$1.addLink(this.items, (ExtractorLink) value);
        }
    }
}
