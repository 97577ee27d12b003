/*
 * Converts TmdbEpisode to and from JSON with Moshi. fromJson reads six known keys, skips any
 * others and records the keys it saw in a bitmask. The mask then chooses between the plain
 * constructor and a defaults constructor that is found by reflection and cached in constructorRef.
 * toJson writes the same six keys back.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbEpisodeJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbEpisode>() {
    /**
     * The key order sets the index that selectName returns, from 0 for episode_number to 5 for
     * runtime; each index n also names mask bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "episode_number", "name", "overview", "still_path", "air_date", "runtime"
    )
    /**
     * One nullable Int adapter serves both episode_number and runtime.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "episodeNumber")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<TmdbEpisode>? = null

    override fun fromJson(reader: JsonReader): TmdbEpisode {
        // Every bit starts set, meaning the property is absent and takes its default. Reading a
        // key clears its bit even when the value is JSON null, so an explicit null is passed on as
        // null.
        var mask = -1
        var episodeNumber: Int? = null
        var name: String? = null
        var overview: String? = null
        var stillPath: String? = null
        var airDate: String? = null
        var runtime: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    episodeNumber = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    overview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    stillPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    airDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    runtime = nullableIntAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    // Unknown keys (index -1) are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor; otherwise let the defaults constructor fill the rest.
        if (mask == -64) {
            return TmdbEpisode(episodeNumber, name, overview, stillPath, airDate, runtime)
        }
        // Example: JSON with only name and runtime gives mask -1 and ~2 and ~32 = -35, so bits 0,
        // 2, 3 and 4 stay set and this constructor fills those four values. The signature is the
        // six properties, an Int mask and Kotlin's default marker type.
        val ctor = constructorRef ?: TmdbEpisode::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter.
        return ctor.newInstance(episodeNumber, name, overview, stillPath, airDate, runtime, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbEpisode?) {
        // Null objects are rejected; wrap the adapter with nullSafe() to write nulls.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("episode_number"); nullableIntAdapter.toJson(writer, value_.episodeNumber)
        writer.name("name");           nullableStringAdapter.toJson(writer, value_.name)
        writer.name("overview");       nullableStringAdapter.toJson(writer, value_.overview)
        writer.name("still_path");     nullableStringAdapter.toJson(writer, value_.stillPath)
        writer.name("air_date");       nullableStringAdapter.toJson(writer, value_.airDate)
        writer.name("runtime");        nullableIntAdapter.toJson(writer, value_.runtime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbEpisode)"
}
