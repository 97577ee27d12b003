/*
 * Reads and writes TmdbExternalIdsResponse with Moshi. The required id has no mask bit. It is
 * checked when it is read, so a JSON null fails with unexpectedNull, and checked again after the
 * object closes, so a missing key fails with missingProperty. A mask over imdb_id and tvdb_id
 * chooses between the primary constructor and a cached defaults constructor.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbExternalIdsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbExternalIdsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imdb_id", "tvdb_id")
    /**
     * Primitive adapter for the required id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imdbId")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "tvdbId")

    @Volatile
    private var constructorRef: Constructor<TmdbExternalIdsResponse>? = null

    override fun fromJson(reader: JsonReader): TmdbExternalIdsResponse {
        // Only bits 1 and 2, for imdb_id and tvdb_id, are ever cleared; bit 0 stays set because id
        // has no default.
        var mask = -1
        var id: Int? = null
        var imdbId: String? = null
        var tvdbId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    imdbId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    tvdbId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both optional properties present: call the primary constructor; otherwise use the defaults constructor.
        if (mask == -7) {
            // -7 is ~6, so both optional bits were cleared, but id still needs a check because the
            // mask does not track it.
            if (id == null) throw Util.missingProperty("id", "id", reader)
            return TmdbExternalIdsResponse(id, imdbId, tvdbId)
        }

        // Example: {"id": 5, "imdb_id": "x"} gives mask -1 and ~2 = -3, so bit 2 stays set and
        // tvdbId takes its default of null.
        val ctor = constructorRef ?: TmdbExternalIdsResponse::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaObjectType,    Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // On this path id can also be missing, because any response that lacks an optional key
        // ends up here.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        return ctor.newInstance(id, imdbId, tvdbId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbExternalIdsResponse?) {
        // A null object is rejected; only a nullSafe() wrapper can write null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id");      intAdapter.toJson(writer, value_.id)
        writer.name("imdb_id"); nullableStringAdapter.toJson(writer, value_.imdbId)
        writer.name("tvdb_id"); nullableIntAdapter.toJson(writer, value_.tvdbId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbExternalIdsResponse)"
}
