/*
 * Holds one sort step for debrid streams as a key plus a direction, defaulting to resolution
 * descending, and supplies two ready-made lists of such steps.
 */
package com.sysalin.tv.domain.model

data class DebridStreamSortCriterion(
    val key: DebridStreamSortKey = DebridStreamSortKey.RESOLUTION,
    val direction: DebridStreamSortDirection = DebridStreamSortDirection.DESC
) {
    companion object {
        /**
         * Empty, so this list carries no sort steps at all.
         */
        val originalOrder: List<DebridStreamSortCriterion> = emptyList()

        /**
         * Seven criteria, every one descending, listed from resolution first down to size last.
         */
        val defaultOrder = listOf(
            DebridStreamSortCriterion(DebridStreamSortKey.RESOLUTION, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.QUALITY, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.VISUAL_TAG, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.AUDIO_TAG, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.AUDIO_CHANNEL, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.ENCODE, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.SIZE, DebridStreamSortDirection.DESC)
        )
    }
}
