/*
 * Converts TmdbAggregateCrewMember to and from a JSON object with Moshi. fromJson passes each
 * known value to a sub-adapter built once per instance and clears one mask bit for each key it
 * sees. With all six keys present it calls the plain constructor; otherwise it uses a cached
 * reflective one that fills absent properties from their defaults. toJson writes all six keys in a
 * fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbAggregateCrewMemberJsonAdapter(moshi: Moshi) :
    JsonAdapter<TmdbAggregateCrewMember>() {

    /**
     * selectName returns a name's index in this list, so this order must match the when branches
     * in fromJson; keys not in the list give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "jobs", "profile_path", "department", "total_episode_count"
    )

    /**
     * Boxed Integer matches the nullable Int? properties, and this adapter is also reused for
     * total_episode_count; the last argument only labels error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by name, profile_path and department.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Parameterized List type, so Moshi builds a list adapter that decodes each element with its
     * adapter for TmdbAggregateJob.
     */
    private val nullableListOfTmdbAggregateJobAdapter: JsonAdapter<List<TmdbAggregateJob>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TmdbAggregateJob::class.java),
            emptySet(), "jobs"
        )

    /**
     * Looked up on the first decode that lacks a key; volatile makes the stored value visible to
     * other threads, and a race only causes the lookup to run twice.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbAggregateCrewMember>? = null

    override fun fromJson(reader: JsonReader): TmdbAggregateCrewMember {
        var id: Int? = null
        var name: String? = null
        var jobs: List<TmdbAggregateJob>? = null
        var profilePath: String? = null
        var department: String? = null
        var totalEpisodeCount: Int? = null
        // A set bit means the property was absent and takes its default value
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated known key overwrites the earlier value and clears the same bit again, so
            // the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    jobs = nullableListOfTmdbAggregateJobAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    profilePath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    department = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    totalEpisodeCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 5 cleared is -64. A key holding JSON null still counts as present, and
        // the result matches the null default anyway.
        if (mask == -64) {
            return TmdbAggregateCrewMember(id, name, jobs, profilePath, department, totalEpisodeCount)
        }
        var localConstructor: Constructor<TmdbAggregateCrewMember>? = constructorRef
        if (localConstructor == null) {
            // The parameters are the six properties, then the int bitmask, then the marker type,
            // which together select Kotlin's default-argument constructor.
            localConstructor = TmdbAggregateCrewMember::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, List::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // The bits still set tell the constructor which arguments to replace with defaults. For
        // example, if only id is missing, bit 0 stays set and the mask is -63. The marker
        // parameter only distinguishes the signature and is always passed as null.
        return localConstructor.newInstance(id, name, jobs, profilePath, department, totalEpisodeCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TmdbAggregateCrewMember?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties are passed to the writer as well; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("jobs")
        nullableListOfTmdbAggregateJobAdapter.toJson(writer, value.jobs)
        writer.name("profile_path")
        nullableStringAdapter.toJson(writer, value.profilePath)
        writer.name("department")
        nullableStringAdapter.toJson(writer, value.department)
        writer.name("total_episode_count")
        nullableIntAdapter.toJson(writer, value.totalEpisodeCount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TmdbAggregateCrewMember)"
    }
}
