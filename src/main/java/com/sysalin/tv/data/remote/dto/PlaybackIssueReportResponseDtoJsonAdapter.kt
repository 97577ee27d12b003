/*
 * Reads and writes the two-field response object with Moshi. fromJson records which keys appeared
 * in a bit mask. When both appeared it calls the primary constructor; otherwise it calls a cached
 * synthetic constructor that supplies defaults for the missing ones. toJson always writes both
 * keys.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackIssueReportResponseDtoJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<PlaybackIssueReportResponseDto>() {
    /**
     * selectName returns 0 for "reportId", 1 for "id" and -1 for any other key; the when branches
     * below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reportId", "id")

    /**
     * One nullable String adapter serves both fields, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "reportId")

    /**
     * Holds the defaults constructor after the first lookup, so reflection runs only once;
     * Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackIssueReportResponseDto>? = null

    override fun fromJson(reader: JsonReader): PlaybackIssueReportResponseDto? {
        var reportId: String? = null
        var id: String? = null
        // Bit 0 tracks "reportId" and bit 1 tracks "id". A bit that is still set at the end means
        // that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reportId = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the value counts as present
                    // and null is passed through.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, which means both keys were read. An empty object
        // leaves the mask at -1, and both fields get their defaults.
        return if (mask0 == -4) {
            PlaybackIssueReportResponseDto(
                reportId = reportId,
                id = id
            )
        } else {
            // Some properties were absent: let the synthetic constructor apply their defaults.
            val localConstructor: Constructor<PlaybackIssueReportResponseDto> = this.constructorRef
                ?: PlaybackIssueReportResponseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: a body with only "id" gives mask0 = -1 & ~2 = -3. Bit 0 is still set, so
            // reportId takes its default of null. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                reportId,
                id,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null. Both keys are always named, even when
     * their values are null.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssueReportResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reportId")
        nullableStringAdapter.toJson(writer, value_.reportId)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * Capacity 52 is the length of "GeneratedJsonAdapter(" (21) plus
     * "PlaybackIssueReportResponseDto" (30) plus ")" (1).
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("PlaybackIssueReportResponseDto")
        append(')')
    }
}
