/*
 * Reads and writes TmdbAggregateJob as a JSON object with keys job and episode_count. fromJson
 * skips unknown keys and tracks the keys it sees in a two-bit mask, then chooses between the plain
 * constructor and a cached reflective defaults constructor. toJson always emits both keys and
 * rejects a null value.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbAggregateJobJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbAggregateJob>() {

    /**
     * Index 0 is job and index 1 is episode_count, matching the when branches; reordering this
     * list would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "job", "episode_count"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "job")

    /**
     * Boxed type matching the nullable Int? property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "episodeCount")

    /**
     * Cached after the first partial object is read; volatile makes the stored constructor visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbAggregateJob>? = null

    override fun fromJson(reader: JsonReader): TmdbAggregateJob {
        var job: String? = null
        var episodeCount: Int? = null
        // A set bit means the property was absent and takes its default value
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names are skipped together with their values; a duplicate known key
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    job = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    episodeCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // A mask of -4 means bits 0 and 1 were both cleared, so both keys were present and the
        // plain constructor applies.
        if (mask == -4) {
            return TmdbAggregateJob(job, episodeCount)
        }
        var localConstructor: Constructor<TmdbAggregateJob>? = constructorRef
        if (localConstructor == null) {
            // The trailing int and marker parameters select the Kotlin constructor that applies
            // defaults for the bits still set.
            localConstructor = TmdbAggregateJob::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // For example, if only job is present, bit 0 is cleared and the mask is -2, so
        // episodeCount takes its default.
        return localConstructor.newInstance(job, episodeCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TmdbAggregateJob?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written even when their values are null; the writer's serializeNulls
        // setting decides whether nulls are emitted.
        writer.beginObject()
        writer.name("job")
        nullableStringAdapter.toJson(writer, value.job)
        writer.name("episode_count")
        nullableIntAdapter.toJson(writer, value.episodeCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbAggregateJob)"
}
