/*
 * Reads and writes TmdbFindResponse with Moshi. One List<TmdbFindResult> adapter handles all four
 * keys. fromJson clears one mask bit for each key it sees. If any key is missing, it builds the
 * object through Kotlin's defaults constructor, which is looked up once and kept in
 * constructorRef. toJson writes the four keys in the same order as the options list.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbFindResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbFindResponse>() {
    /**
     * Indices 0 to 3 here match mask bits 1, 2, 4 and 8 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "movie_results", "tv_results", "tv_episode_results", "tv_season_results"
    )
    /**
     * Built from a parameterized List type so Moshi resolves an element adapter for
     * TmdbFindResult; all four properties reuse it.
     */
    private val nullableListOfTmdbFindResultAdapter: JsonAdapter<List<TmdbFindResult>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TmdbFindResult::class.java),
            emptySet(), "movieResults"
        )

    @Volatile
    private var constructorRef: Constructor<TmdbFindResponse>? = null

    override fun fromJson(reader: JsonReader): TmdbFindResponse {
        // A key whose value is JSON null still clears its bit, so that list is stored as null
        // instead of taking its default.
        var mask = -1
        var movieResults: List<TmdbFindResult>? = null
        var tvResults: List<TmdbFindResult>? = null
        var tvEpisodeResults: List<TmdbFindResult>? = null
        var tvSeasonResults: List<TmdbFindResult>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { movieResults = nullableListOfTmdbFindResultAdapter.fromJson(reader);     mask = mask and 1.inv() }
                1 -> { tvResults = nullableListOfTmdbFindResultAdapter.fromJson(reader);         mask = mask and 2.inv() }
                2 -> { tvEpisodeResults = nullableListOfTmdbFindResultAdapter.fromJson(reader);  mask = mask and 4.inv() }
                3 -> { tvSeasonResults = nullableListOfTmdbFindResultAdapter.fromJson(reader);   mask = mask and 8.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All properties present: call the primary constructor; otherwise let the defaults constructor fill the rest.
        if (mask == -16) {
            return TmdbFindResponse(movieResults, tvResults, tvEpisodeResults, tvSeasonResults)
        }
        // Example: only movie_results and tv_results present gives mask -1 and ~1 and ~2 = -4;
        // bits 4 and 8 stay set, so the last two lists take their defaults. The parameters are the
        // four lists, erased to List, then the Int mask and Kotlin's default marker.
        val ctor = constructorRef ?: TmdbFindResponse::class.java.getDeclaredConstructor(
            List::class.java, List::class.java, List::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The final null fills the marker parameter.
        return ctor.newInstance(movieResults, tvResults, tvEpisodeResults, tvSeasonResults, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TmdbFindResponse?) {
        // A null object is rejected; nullSafe() wrapping is needed to write null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("movie_results");      nullableListOfTmdbFindResultAdapter.toJson(writer, value_.movieResults)
        writer.name("tv_results");         nullableListOfTmdbFindResultAdapter.toJson(writer, value_.tvResults)
        writer.name("tv_episode_results"); nullableListOfTmdbFindResultAdapter.toJson(writer, value_.tvEpisodeResults)
        writer.name("tv_season_results");  nullableListOfTmdbFindResultAdapter.toJson(writer, value_.tvSeasonResults)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbFindResponse)"
}
