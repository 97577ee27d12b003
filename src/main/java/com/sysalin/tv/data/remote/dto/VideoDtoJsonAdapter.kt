/*
 * Converts between JSON objects and VideoDto with Moshi, for one video entry that has a required
 * string id and fourteen optional fields. These cover titles, dates, thumbnail, a nested list of
 * streams, season and episode numbers, text fields, and three flags. fromJson reads keys in any
 * order and skips keys it does not know. Every optional key that appears clears one bit of an int
 * mask, while id is tracked only by being non-null. A complete object goes to the primary
 * constructor. A partial one goes to a cached reflective constructor that takes the mask, so
 * absent fields take defaults. toJson writes all fifteen keys back.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDto>() {
    /**
     * The index of each name is what selectName returns. "recentlyPublished" and
     * "recently_published" are separate entries, and they fill separate fields instead of being
     * merged.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "title",
        "released",
        "thumbnail",
        "streams",
        "season",
        "episode",
        "number",
        "overview",
        "description",
        "runtime",
        "available",
        "recentlyPublished",
        "recently_published"
    )

    /**
     * This non-null adapter is used only for id. The other text fields use the nullable adapter
     * below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Each list element is parsed by whatever StreamDto adapter the Moshi instance supplies. A
     * JSON null gives a null list.
     */
    private val nullableListOfStreamDtoAdapter = moshi.adapter<List<StreamDto>?>(
        Types.newParameterizedType(List::class.java, StreamDto::class.java),
        emptySet(),
        "streams"
    )

    /**
     * One boxed Integer adapter serves season, episode and number, so a JSON null yields null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "season")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

    @Volatile
    private var constructorRef: Constructor<VideoDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoDto)"
    }

    override fun fromJson(reader: JsonReader): VideoDto {
        var id: String? = null
        var name: String? = null
        var title: String? = null
        var released: String? = null
        var thumbnail: String? = null
        var streams: List<StreamDto>? = null
        var season: Int? = null
        var episode: Int? = null
        var number: Int? = null
        var overview: String? = null
        var description: String? = null
        var runtime: String? = null
        var available: Boolean? = null
        var recentlyPublished: Boolean? = null
        var recentlyPublishedSnake: Boolean? = null
        // Each cleared bit marks an optional property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id gets no mask bit. A JSON null here throws at once, while a missing key is
                    // reported only after the whole object has been read. If the key repeats, the
                    // last value wins.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Bits start at 1 because index 0 is id. Property n clears bit n, so
                    // "recently_published" at index 14 clears bit 14.
                    mask = mask and 0xFFFFFFFDL.toInt()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFBL.toInt()
                }
                3 -> {
                    released = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7L.toInt()
                }
                4 -> {
                    thumbnail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEFL.toInt()
                }
                5 -> {
                    streams = nullableListOfStreamDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDFL.toInt()
                }
                6 -> {
                    season = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBFL.toInt()
                }
                7 -> {
                    episode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7FL.toInt()
                }
                8 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFFL.toInt()
                }
                9 -> {
                    overview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFFL.toInt()
                }
                10 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFFL.toInt()
                }
                11 -> {
                    runtime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FFL.toInt()
                }
                12 -> {
                    available = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFFL.toInt()
                }
                13 -> {
                    recentlyPublished = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFDFFFL.toInt()
                }
                14 -> {
                    // Stored apart from the camel-case key. When both keys appear, both values are
                    // kept unchanged.
                    recentlyPublishedSnake = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFBFFFL.toInt()
                }
                -1 -> {
                    // Unrecognised keys and their values are dropped, so new server fields do not
                    // cause errors.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 1–14 turns -1 into 0xFFFF8001; bit 0 stays set because id never touches
        // the mask. If any optional key is absent, for example "runtime" (bit 11), the mask
        // becomes 0xFFFF8801 and the other branch runs.
        if (mask == 0xFFFF8001L.toInt()) {
            // The null check on id comes before any construction, so a document without "id" fails
            // with a missing-property error even if every other field is present.
            return VideoDto(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                title,
                released,
                thumbnail,
                streams,
                season,
                episode,
                number,
                overview,
                description,
                runtime,
                available,
                recentlyPublished,
                recentlyPublishedSnake
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Fifteen property types in declaration order, then the int mask and the marker
                // type. This must match VideoDto's parameters exactly, or the lookup throws at
                // runtime.
                localConstructor = VideoDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Set mask bits tell the constructor which parameters to replace with their defaults.
            // The trailing null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                title,
                released,
                thumbnail,
                streams,
                season,
                episode,
                number,
                overview,
                description,
                runtime,
                available,
                recentlyPublished,
                recentlyPublishedSnake,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoDto?) {
        // Nulls are refused here; nullSafe() wraps this adapter to write a JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in a fixed order, id first, with its current value, including
        // nulls. No mask is used when writing.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("released")
        nullableStringAdapter.toJson(writer, value.released)

        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)

        writer.name("streams")
        nullableListOfStreamDtoAdapter.toJson(writer, value.streams)

        writer.name("season")
        nullableIntAdapter.toJson(writer, value.season)

        writer.name("episode")
        nullableIntAdapter.toJson(writer, value.episode)

        writer.name("number")
        nullableIntAdapter.toJson(writer, value.number)

        writer.name("overview")
        nullableStringAdapter.toJson(writer, value.overview)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.name("runtime")
        nullableStringAdapter.toJson(writer, value.runtime)

        writer.name("available")
        nullableBooleanAdapter.toJson(writer, value.available)

        writer.name("recentlyPublished")
        nullableBooleanAdapter.toJson(writer, value.recentlyPublished)

        // Writes the snake-case field separately from the camel-case one, so the output
        // round-trips both keys as they were read.
        writer.name("recently_published")
        nullableBooleanAdapter.toJson(writer, value.recentlyPublishedSnake)

        writer.endObject()
    }
}
