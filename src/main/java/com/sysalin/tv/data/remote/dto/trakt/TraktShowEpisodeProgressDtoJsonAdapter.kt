/*
 * Converts one episode-progress JSON object to and from TraktShowEpisodeProgressDto. Reading
 * matches each key against a fixed key list by index and passes the value to a nullable Int,
 * Boolean or String adapter obtained once from Moshi. Unknown keys are skipped, and missing keys
 * leave their field null. Writing always emits all three keys in the same order, and a null field
 * is written as JSON null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TraktShowEpisodeProgressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktShowEpisodeProgressDto>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is number, 1 is completed
     * and 2 is last_watched_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "number",
        "completed",
        "last_watched_at"
    )

    /**
     * Uses the boxed Integer type so that a JSON null reads as Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "number")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "completed")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "lastWatchedAt")

    override fun fromJson(reader: JsonReader): TraktShowEpisodeProgressDto {
        var number: Int? = null
        var completed: Boolean? = null
        var lastWatchedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> number = nullableIntAdapter.fromJson(reader)
                1 -> completed = nullableBooleanAdapter.fromJson(reader)
                2 -> lastWatchedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including any nested object or array, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key and an explicit null both give null, so {"number":3} yields number 3 with
        // completed and lastWatchedAt null.
        return TraktShowEpisodeProgressDto(
            number = number,
            completed = completed,
            lastWatchedAt = lastWatchedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktShowEpisodeProgressDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("completed")
        nullableBooleanAdapter.toJson(writer, value_.completed)
        writer.name("last_watched_at")
        nullableStringAdapter.toJson(writer, value_.lastWatchedAt)
        writer.endObject()
    }

    /**
     * The capacity of 49 is the exact length of the result: 21 for the prefix, 27 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("TraktShowEpisodeProgressDto").append(')')
        }
}
