/*
 * Converts AniSkipInterval to and from a JSON object with two required numbers, startTime and
 * endTime. fromJson accepts the keys in any order, skips unknown keys, and throws if either value
 * is null or missing. toJson always writes both keys in a fixed order and rejects a null value.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AniSkipIntervalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AniSkipInterval>() {
    /**
     * The position of each name here is the case number that selectName returns below, so
     * reordering the names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "startTime")

    override fun fromJson(reader: JsonReader): AniSkipInterval {
        var startTime: Double? = null
        var endTime: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                }

                1 -> {
                    endTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                }

                -1 -> {
                    // A result of -1 means the name matched neither option, so both the name and
                    // its value are consumed to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate key overwrites the earlier value, and a key never seen stays null here and
        // raises missingProperty.
        return AniSkipInterval(startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader), endTime =
            endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
            )
    }

    override fun toJson(writer: JsonWriter, value_: AniSkipInterval?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTime")
        doubleAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        doubleAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AniSkipInterval)"
}
