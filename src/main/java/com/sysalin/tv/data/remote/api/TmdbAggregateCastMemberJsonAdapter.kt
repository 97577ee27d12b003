/*
 * Reads and writes TmdbAggregateCastMember JSON using three delegate adapters obtained once from
 * Moshi: one for nullable ints, one for nullable strings and one for the role list. fromJson
 * matches each key against a fixed options table and stores the decoded value in a local variable.
 * It also clears that key's bit in a mask. After the object closes, the mask decides between the
 * plain constructor and a cached reflective constructor that substitutes defaults for keys that
 * never appeared. toJson writes all five keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbAggregateCastMemberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbAggregateCastMember>() {
    /**
     * The order of these names fixes the indices that fromJson matches: 0 is id and 4 is
     * total_episode_count.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "roles", "profile_path", "total_episode_count")

    /**
     * The same adapter serves both int fields, id and total_episode_count. nullableStringAdapter
     * is shared the same way by name and profile_path.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val nullableListOfTmdbAggregateRoleAdapter:
            JsonAdapter<List<TmdbAggregateRole>?> =
        moshi.adapter<List<TmdbAggregateRole>?>(
            Types.newParameterizedType(
                List::class.java,
                TmdbAggregateRole::class.java
            ),
            emptySet(), "roles"
        )

    /**
     * The field is filled by the first fromJson call that needs defaults. Two threads may both
     * perform the lookup, and either stored result works.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbAggregateCastMember>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbAggregateCastMember)"

    override fun fromJson(reader: JsonReader): TmdbAggregateCastMember {
        var id: Int? = null
        var name: String? = null
        var roles: List<TmdbAggregateRole>? = null
        var profilePath: String? = null
        var totalEpisodeCount: Int? = null
        // Each key clears one bit, from bit 0 for id to bit 4 for total_episode_count. For
        // example, an object with only id and name ends at 0xfffffffc, which differs from
        // 0xffffffe0. The reflective path therefore runs with bits 2 to 4 set, and roles,
        // profilePath and totalEpisodeCount take their null defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    roles = nullableListOfTmdbAggregateRoleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    profilePath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    totalEpisodeCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means all five low bits were cleared, so every key was present. A present key
        // counts even when its value is a JSON null.
        if (mask0 == 0xffffffe0.toInt()) {
            return TmdbAggregateCastMember(id, name, roles, profilePath, totalEpisodeCount)
        } else {
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // The parameters are the five fields, an int mask and a marker. A set mask bit
                // makes that parameter use its declared default instead of the value passed in.
                localConstructorRef =
                    TmdbAggregateCastMember::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                constructorRef = localConstructorRef
            }
            return localConstructorRef.newInstance(
                id,
                name,
                roles,
                profilePath,
                totalEpisodeCount,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TmdbAggregateCastMember?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as the options table. Whether null properties
        // actually appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("roles")
        nullableListOfTmdbAggregateRoleAdapter.toJson(writer, value.roles)

        writer.name("profile_path")
        nullableStringAdapter.toJson(writer, value.profilePath)

        writer.name("total_episode_count")
        nullableIntAdapter.toJson(writer, value.totalEpisodeCount)

        writer.endObject()
    }
}
