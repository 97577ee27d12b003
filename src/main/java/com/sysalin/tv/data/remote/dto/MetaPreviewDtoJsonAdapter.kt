/*
 * Converts MetaPreviewDto to and from JSON with Moshi, using one delegate adapter per property
 * type. fromJson walks the object once. It matches each key against the options table by index,
 * stores the value in a local and clears that index's bit in one of two Int masks. When every
 * optional key was seen it calls the primary constructor directly. Otherwise it looks up the
 * defaults-aware constructor, caches it in constructorRef and invokes it, and the masks make
 * absent properties take their declared defaults. toJson writes all properties back in table order
 * under the same JSON names.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Each delegate adapter is resolved from the given Moshi once, when this adapter is built, and is
 * reused for every read and write.
 */
class MetaPreviewDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaPreviewDto>() {
    /**
     * A name's position in this list is the index selectName returns. That index picks the branch
     * in fromJson and the mask bit it clears: index i below 32 is bit i of mask0, otherwise bit i
     * - 32 of mask1, so "airTime" at 33 is mask1 bit 1. Adding, removing or reordering a name
     * means updating the branches, the mask constants and both constructor argument lists
     * together. Snake-case and camelCase spellings such as "air_day" and "airDay" are separate
     * keys that fill separate properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", 
        "type", "name", "poster", "posterShape", "background", "logo", 
        "description", "releaseInfo", "imdbRating", "genres", "runtime", 
        "status", "released", "country", "imdb_id", "slug", "landscapePoster", 
        "_rawPosterUrl", "director", "writer", "writers", "links", "trailers", 
        "behaviorHints", "trailerStreams", "nextAiringAt", "nextAiringAtMillis", 
        "nextAiringEpisode", "hasFreshLatestEpisode", "air_day", "airDay", 
        "air_time", "airTime", "is_airing_delayed", "isAiringDelayed", 
        "airing_delay_weeks", "airingDelayWeeks", "delayed_at", "delayedAt", 
        "isAiringSlotDelayed")

    /**
     * Shared by id and name, the two properties that must not be null; the callers turn a null it
     * returns into an error. The third argument names a property for Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, 
        emptySet(), "id")

    /**
     * Used by every optional String property, whatever its JSON spelling, so both a JSON null and
     * a missing key are accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, 
        emptySet(), "type")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "genres")

    /**
     * director, writer and writers are typed Any, so each gets whatever Moshi's Object adapter
     * builds from the JSON: a string, number, boolean, list or map.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, 
        emptySet(), "director")

    private val nullableListOfMetaLinkDtoAdapter: JsonAdapter<List<MetaLinkDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MetaLinkDto::class.java),
        emptySet(), "links")

    private val nullableListOfMetaTrailerDtoAdapter: JsonAdapter<List<MetaTrailerDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MetaTrailerDto::class.java),
        emptySet(), "trailers")

    private val nullableMetaBehaviorHintsDtoAdapter: JsonAdapter<MetaBehaviorHintsDto?> =
        moshi.adapter(MetaBehaviorHintsDto::class.java, emptySet(), "behaviorHints")

    private val nullableListOfTrailerStreamDtoAdapter: JsonAdapter<List<TrailerStreamDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TrailerStreamDto::class.java),
        emptySet(), "trailerStreams")

    /**
     * javaObjectType requests the boxed Long type, so a JSON null can be read and stored; the Int
     * and Boolean adapters below work the same way.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, 
        emptySet(), "nextAiringAtMillis")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, 
        emptySet(), "nextAiringEpisode")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasFreshLatestEpisode")

    @Volatile
    private var constructorRef: Constructor<MetaPreviewDto>? = null

    /**
     * Produces "GeneratedJsonAdapter(MetaPreviewDto)"; 36 is only the builder's starting capacity.
     */
    override fun toString(): String = StringBuilder(36)
        .append("GeneratedJsonAdapter(").append("MetaPreviewDto").append(')')
        .toString()

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MetaPreviewDto {
        // Every property starts as null in a nullable local, so after the loop a null can mean the
        // key was absent or was given as JSON null. For optional properties the masks tell these
        // apart, and for id and name either case is an error.
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var poster: String? = null
        var posterShape: String? = null
        var background: String? = null
        var logo: String? = null
        var description: String? = null
        var releaseInfo: String? = null
        var imdbRating: String? = null
        var genres: List<String>? = null
        var runtime: String? = null
        var status: String? = null
        var released: String? = null
        var country: String? = null
        var imdbId: String? = null
        var slug: String? = null
        var landscapePoster: String? = null
        var rawPosterUrl: String? = null
        var director: Any? = null
        var writer: Any? = null
        var writers: Any? = null
        var links: List<MetaLinkDto>? = null
        var trailers: List<MetaTrailerDto>? = null
        var behaviorHints: MetaBehaviorHintsDto? = null
        var trailerStreams: List<TrailerStreamDto>? = null
        var nextAiringAt: String? = null
        var nextAiringAtMillis: Long? = null
        var nextAiringEpisode: Int? = null
        var hasFreshLatestEpisode: Boolean? = null
        var airDay: String? = null
        var airDayCamel: String? = null
        var airTime: String? = null
        var airTimeCamel: String? = null
        var isAiringDelayed: Boolean? = null
        var isAiringDelayedCamel: Boolean? = null
        var airingDelayWeeks: Int? = null
        var airingDelayWeeksCamel: Int? = null
        var delayedAt: String? = null
        var delayedAtCamel: String? = null
        var isAiringSlotDelayed: Boolean? = null
        // A set bit means "not read, use the default". Both masks start with all 32 bits set and
        // each optional branch clears its own bit, so an object holding only id, name and poster
        // ends with mask0 = 0xFFFFFFF7 and mask1 = -1.
        var mask0 = -1
        var mask1 = -1
        // Fails if the next token is not the start of an object, so a JSON null or array never
        // reaches the loop.
        reader.beginObject()
        // Keys may come in any order. A repeated key overwrites the earlier value and clears the
        // same bit again, so the last occurrence wins.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is consumed name first, then value, so the reader stays
                    // positioned on the next key; skipValue throws instead if the reader has
                    // failOnUnknown set.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No mask bit is cleared for id, so bit 0 stays set. An explicit null fails
                    // here at once, while an absent id is caught after the loop by
                    // missingProperty.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is JSON null, so "type": null
                    // passes null to the constructor instead of the declared default. Clearing bit
                    // 1 turns -1 into 0xFFFFFFFD.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // Required like id, so mask0 bit 2 also stays set.
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    poster = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    posterShape = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    background = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    logo = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    releaseInfo = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    imdbRating = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    genres = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    runtime = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    released = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    country = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    imdbId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    slug = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    landscapePoster = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    rawPosterUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    director = this.nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    writer = this.nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    writers = this.nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    links = this.nullableListOfMetaLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    trailers = this.nullableListOfMetaTrailerDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    behaviorHints = this.nullableMetaBehaviorHintsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    trailerStreams = this.nullableListOfTrailerStreamDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    nextAiringAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    nextAiringAtMillis = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    nextAiringEpisode = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    hasFreshLatestEpisode = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    airDay = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    // Bit 31 is the sign bit: 1 shl 31 is Int.MIN_VALUE and its inverse is
                    // 0x7FFFFFFF, so after this key mask0 is no longer negative.
                    airDayCamel = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    airTime = this.nullableStringAdapter.fromJson(reader)
                    // From index 32 on, bits go into mask1, starting again at bit 0.
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    airTimeCamel = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    isAiringDelayed = this.nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                35 -> {
                    isAiringDelayedCamel = this.nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                36 -> {
                    airingDelayWeeks = this.nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 4).inv()
                }
                37 -> {
                    airingDelayWeeksCamel = this.nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 5).inv()
                }
                38 -> {
                    delayedAt = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 6).inv()
                }
                39 -> {
                    delayedAtCamel = this.nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 7).inv()
                }
                40 -> {
                    isAiringSlotDelayed = this.nullableBooleanAdapter.fromJson(reader)
                    // The last key uses mask1 bit 8, so bits 9 to 31 of mask1 are never cleared,
                    // which is why the full-read check compares against 0xFFFFFE00.
                    mask1 = mask1 and (1 shl 8).inv()
                }
            }
        }
        // Consumes the closing brace; it must run before returning so the reader is left after
        // this object for whatever encloses it.
        reader.endObject()
        // Every optional property was present: only the bits of the required id and name remain set.
        if (mask0 == 0x00000005 && mask1 == 0xFFFFFE00.toInt()) {
            // Fast path: every optional key was read, so no default is needed and the primary
            // constructor is called without reflection. id and name can still be missing here, and
            // missingProperty then throws.
            return MetaPreviewDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type, 
                name = name ?: throw Util.missingProperty("name", "name", reader),
                poster = poster, 
                posterShape = posterShape, 
                background = background, 
                logo = logo, 
                description = description, 
                releaseInfo = releaseInfo, 
                imdbRating = imdbRating, 
                genres = genres, 
                runtime = runtime, 
                status = status, 
                released = released, 
                country = country, 
                imdbId = imdbId, 
                slug = slug, 
                landscapePoster = landscapePoster, 
                rawPosterUrl = rawPosterUrl, 
                director = director, 
                writer = writer, 
                writers = writers, 
                links = links, 
                trailers = trailers, 
                behaviorHints = behaviorHints, 
                trailerStreams = trailerStreams, 
                nextAiringAt = nextAiringAt, 
                nextAiringAtMillis = nextAiringAtMillis, 
                nextAiringEpisode = nextAiringEpisode, 
                hasFreshLatestEpisode = hasFreshLatestEpisode, 
                airDay = airDay, 
                airDayCamel = airDayCamel, 
                airTime = airTime, 
                airTimeCamel = airTimeCamel, 
                isAiringDelayed = isAiringDelayed, 
                isAiringDelayedCamel = isAiringDelayedCamel, 
                airingDelayWeeks = airingDelayWeeks, 
                airingDelayWeeksCamel = airingDelayWeeksCamel, 
                delayedAt = delayedAt, 
                delayedAtCamel = delayedAtCamel, 
                isAiringSlotDelayed = isAiringSlotDelayed
            )
        }
        // Slow path, taken when at least one optional key was absent; the constructor that accepts
        // masks fills in the defaults.
        var constructor0 = this.constructorRef
        if (constructor0 == null) {
            // The parameter types must match the constructor exactly: the 41 properties in
            // declaration order, with list parameters given as MutableList::class.java (which is
            // java.util.List), then two primitive Int masks and the DefaultConstructorMarker
            // class. A mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            constructor0 = MetaPreviewDto::class.java.getDeclaredConstructor(String::class.java, 
                String::class.java, String::class.java, String::class.java, String::class.java, 
                String::class.java, String::class.java, String::class.java, String::class.java, 
                String::class.java, MutableList::class.java, String::class.java, 
                String::class.java, String::class.java, String::class.java, String::class.java, 
                String::class.java, String::class.java, String::class.java, Any::class.java, 
                Any::class.java, Any::class.java, MutableList::class.java, 
                MutableList::class.java, 
                MetaBehaviorHintsDto::class.java, 
                MutableList::class.java, String::class.java, Long::class.javaObjectType, 
                Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, 
                String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, 
                Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, 
                String::class.java, String::class.java, Boolean::class.javaObjectType, 
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // Arguments follow the same order, then mask0 and mask1, then null for the marker. For
        // each set bit the constructor ignores the passed value and uses that property's default.
        // In the id, name and poster example, poster keeps its read value and every other optional
        // property takes its default.
        return constructor0.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader), 
            type, 
            name ?: throw Util.missingProperty("name", "name", reader), 
            poster, 
            posterShape, 
            background, 
            logo, 
            description, 
            releaseInfo, 
            imdbRating, 
            genres, 
            runtime, 
            status, 
            released, 
            country, 
            imdbId, 
            slug, 
            landscapePoster, 
            rawPosterUrl, 
            director, 
            writer, 
            writers, 
            links, 
            trailers, 
            behaviorHints, 
            trailerStreams, 
            nextAiringAt, 
            nextAiringAtMillis, 
            nextAiringEpisode, 
            hasFreshLatestEpisode, 
            airDay, 
            airDayCamel, 
            airTime, 
            airTimeCamel, 
            isAiringDelayed, 
            isAiringDelayedCamel, 
            airingDelayWeeks, 
            airingDelayWeeksCamel, 
            delayedAt, 
            delayedAtCamel, 
            isAiringSlotDelayed, 
            mask0, 
            mask1, 
            null
        )
    }

    /**
     * Writes every property in options order under the same JSON names, so its output reads back
     * through fromJson into the same properties. Whether a null property is emitted as a JSON null
     * or dropped depends on the writer's serializeNulls setting.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: MetaPreviewDto?) {
        // Callers that may pass null wrap this adapter with nullSafe(), which writes JSON null
        // without reaching this method.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value.type)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("poster")
        this.nullableStringAdapter.toJson(writer, value.poster)
        writer.name("posterShape")
        this.nullableStringAdapter.toJson(writer, value.posterShape)
        writer.name("background")
        this.nullableStringAdapter.toJson(writer, value.background)
        writer.name("logo")
        this.nullableStringAdapter.toJson(writer, value.logo)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value.description)
        writer.name("releaseInfo")
        this.nullableStringAdapter.toJson(writer, value.releaseInfo)
        writer.name("imdbRating")
        this.nullableStringAdapter.toJson(writer, value.imdbRating)
        writer.name("genres")
        this.nullableListOfStringAdapter.toJson(writer, value.genres)
        writer.name("runtime")
        this.nullableStringAdapter.toJson(writer, value.runtime)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value.status)
        writer.name("released")
        this.nullableStringAdapter.toJson(writer, value.released)
        writer.name("country")
        this.nullableStringAdapter.toJson(writer, value.country)
        // imdbId is written as imdb_id and rawPosterUrl as _rawPosterUrl, matching the keys
        // fromJson reads for them.
        writer.name("imdb_id")
        this.nullableStringAdapter.toJson(writer, value.imdbId)
        writer.name("slug")
        this.nullableStringAdapter.toJson(writer, value.slug)
        writer.name("landscapePoster")
        this.nullableStringAdapter.toJson(writer, value.landscapePoster)
        writer.name("_rawPosterUrl")
        this.nullableStringAdapter.toJson(writer, value.rawPosterUrl)
        writer.name("director")
        this.nullableAnyAdapter.toJson(writer, value.director)
        writer.name("writer")
        this.nullableAnyAdapter.toJson(writer, value.writer)
        writer.name("writers")
        this.nullableAnyAdapter.toJson(writer, value.writers)
        writer.name("links")
        this.nullableListOfMetaLinkDtoAdapter.toJson(writer, value.links)
        writer.name("trailers")
        this.nullableListOfMetaTrailerDtoAdapter.toJson(writer, value.trailers)
        writer.name("behaviorHints")
        this.nullableMetaBehaviorHintsDtoAdapter.toJson(writer, value.behaviorHints)
        writer.name("trailerStreams")
        this.nullableListOfTrailerStreamDtoAdapter.toJson(writer, value.trailerStreams)
        writer.name("nextAiringAt")
        this.nullableStringAdapter.toJson(writer, value.nextAiringAt)
        writer.name("nextAiringAtMillis")
        this.nullableLongAdapter.toJson(writer, value.nextAiringAtMillis)
        writer.name("nextAiringEpisode")
        this.nullableIntAdapter.toJson(writer, value.nextAiringEpisode)
        writer.name("hasFreshLatestEpisode")
        this.nullableBooleanAdapter.toJson(writer, value.hasFreshLatestEpisode)
        // Each snake-case key is written from the plainly named property and its camelCase twin
        // from the ...Camel property, so air_day comes from airDay and airDay from airDayCamel;
        // the two are never merged.
        writer.name("air_day")
        this.nullableStringAdapter.toJson(writer, value.airDay)
        writer.name("airDay")
        this.nullableStringAdapter.toJson(writer, value.airDayCamel)
        writer.name("air_time")
        this.nullableStringAdapter.toJson(writer, value.airTime)
        writer.name("airTime")
        this.nullableStringAdapter.toJson(writer, value.airTimeCamel)
        writer.name("is_airing_delayed")
        this.nullableBooleanAdapter.toJson(writer, value.isAiringDelayed)
        writer.name("isAiringDelayed")
        this.nullableBooleanAdapter.toJson(writer, value.isAiringDelayedCamel)
        writer.name("airing_delay_weeks")
        this.nullableIntAdapter.toJson(writer, value.airingDelayWeeks)
        writer.name("airingDelayWeeks")
        this.nullableIntAdapter.toJson(writer, value.airingDelayWeeksCamel)
        writer.name("delayed_at")
        this.nullableStringAdapter.toJson(writer, value.delayedAt)
        writer.name("delayedAt")
        this.nullableStringAdapter.toJson(writer, value.delayedAtCamel)
        writer.name("isAiringSlotDelayed")
        this.nullableBooleanAdapter.toJson(writer, value.isAiringSlotDelayed)
        // Closes the object. Each delegate call above wrote exactly one value, so names and values
        // stay paired.
        writer.endObject()
    }
}
