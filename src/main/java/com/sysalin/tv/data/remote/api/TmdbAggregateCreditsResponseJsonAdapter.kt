/*
 * Converts TmdbAggregateCreditsResponse to and from JSON and hands each array to a list adapter
 * that Moshi resolves for the member type. Decoding the cast list therefore runs the cast member
 * adapter on every element. fromJson tracks which of the two keys it met in a bit mask. It then
 * builds the response directly when both keys appeared, or otherwise through a reflectively found
 * constructor, looked up once and cached, that fills in defaults. toJson always emits "cast" and
 * then "crew".
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbAggregateCreditsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbAggregateCreditsResponse>() {
    /**
     * Index 0 selects "cast" and index 1 selects "crew".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cast", "crew")

    private val nullableListOfTmdbAggregateCastMemberAdapter:
            JsonAdapter<List<TmdbAggregateCastMember>?> =
        moshi.adapter<List<TmdbAggregateCastMember>?>(
            Types.newParameterizedType(
                List::class.java,
                TmdbAggregateCastMember::class.java
            ),
            emptySet(), "cast"
        )

    private val nullableListOfTmdbAggregateCrewMemberAdapter:
            JsonAdapter<List<TmdbAggregateCrewMember>?> =
        moshi.adapter<List<TmdbAggregateCrewMember>?>(
            Types.newParameterizedType(
                List::class.java,
                TmdbAggregateCrewMember::class.java
            ),
            emptySet(), "crew"
        )

    @Volatile
    private var constructorRef: Constructor<TmdbAggregateCreditsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbAggregateCreditsResponse)"

    override fun fromJson(reader: JsonReader): TmdbAggregateCreditsResponse {
        var cast: List<TmdbAggregateCastMember>? = null
        var crew: List<TmdbAggregateCrewMember>? = null
        // Bit 0 stands for cast and bit 1 for crew. An object with only "cast" ends with the mask
        // at 0xfffffffe, not 0xfffffffc, so the reflective constructor runs and crew takes its
        // default null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name has not been consumed when selectName returns -1, so skipName must
                    // come before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cast = nullableListOfTmdbAggregateCastMemberAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    crew = nullableListOfTmdbAggregateCrewMemberAdapter.fromJson(reader)
                    // If a key repeats, the later value overwrites the earlier one, and the bit
                    // simply stays cleared.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // This value means both low bits are clear, so both keys were read and no defaults are
        // needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return TmdbAggregateCreditsResponse(cast, crew)
        } else {
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef =
                    TmdbAggregateCreditsResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                constructorRef = localConstructorRef
            }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // lists to default.
            return localConstructorRef.newInstance(cast, crew, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TmdbAggregateCreditsResponse?) {
        // A null response cannot be written here. Callers need nullSafe() to emit a JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Null lists are passed straight to the list adapters, and the writer's serializeNulls
        // setting decides whether they appear in the output.
        writer.beginObject()
        writer.name("cast")
        nullableListOfTmdbAggregateCastMemberAdapter.toJson(writer, value.cast)

        writer.name("crew")
        nullableListOfTmdbAggregateCrewMemberAdapter.toJson(writer, value.crew)

        writer.endObject()
    }
}
