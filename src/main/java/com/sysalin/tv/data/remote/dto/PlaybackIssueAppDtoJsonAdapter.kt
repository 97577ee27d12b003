/*
 * Maps PlaybackIssueAppDto to and from a JSON object with four required keys, using separate
 * String, Long and Boolean adapters. fromJson collects values into nullable locals, skips unknown
 * keys, and throws as soon as a key holds JSON null. After the object ends, any local that is
 * still null means its key never appeared, and construction throws. Since no field has a default,
 * there is no mask or cached constructor.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssueAppDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssueAppDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "applicationId",
        "versionName",
        "versionCode",
        "debugBuild"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "applicationId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "versionCode")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "debugBuild")

    override fun fromJson(reader: JsonReader): PlaybackIssueAppDto {
        // Null here means not yet seen; the null checks in each branch keep that meaning exact.
        var applicationId: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var debugBuild: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Util.unexpectedNull builds a JsonDataException naming the property and the
                // reader's path, so an explicit null is rejected rather than treated as absent.
                0 -> applicationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("applicationId", "applicationId", reader)
                1 -> versionName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("versionName", "versionName", reader)
                2 -> versionCode = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("versionCode", "versionCode", reader)
                3 -> debugBuild = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("debugBuild", "debugBuild", reader)
            }
        }

        reader.endObject()

        // The checks run in argument order, so when several keys are missing only the first is
        // reported; for example, {} fails on applicationId.
        return PlaybackIssueAppDto(
            applicationId = applicationId
                ?: throw Util.missingProperty("applicationId", "applicationId", reader),
            versionName = versionName
                ?: throw Util.missingProperty("versionName", "versionName", reader),
            versionCode = versionCode
                ?: throw Util.missingProperty("versionCode", "versionCode", reader),
            debugBuild = debugBuild
                ?: throw Util.missingProperty("debugBuild", "debugBuild", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackIssueAppDto?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("applicationId")
        stringAdapter.toJson(writer, value_.applicationId)
        writer.name("versionName")
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("versionCode")
        longAdapter.toJson(writer, value_.versionCode)
        writer.name("debugBuild")
        booleanAdapter.toJson(writer, value_.debugBuild)
        writer.endObject()
    }

    /**
     * The capacity 41 is the 21-character prefix, plus the 19-character class name, plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PlaybackIssueAppDto").append(')')
    }
}
