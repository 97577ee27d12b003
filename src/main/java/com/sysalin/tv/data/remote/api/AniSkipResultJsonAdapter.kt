/*
 * Converts AniSkipResult to and from JSON and hands the nested interval object to Moshi's adapter
 * for AniSkipInterval. fromJson requires interval and skipType, rejecting both explicit nulls and
 * missing keys, while skipId is optional and may be null. Only skipId has a default, so only it is
 * tracked in the mask; if it was absent, the cached synthetic defaults constructor is called
 * reflectively. toJson writes all three keys, with skipId written as null when it is unset.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AniSkipResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AniSkipResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("interval", "skipType", "skipId")

    private val aniSkipIntervalAdapter: JsonAdapter<AniSkipInterval> =
        moshi.adapter(AniSkipInterval::class.java, emptySet(), "interval")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "skipType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "skipId")

    @Volatile
    private var constructorRef: Constructor<AniSkipResult>? = null

    override fun fromJson(reader: JsonReader): AniSkipResult {
        var interval: AniSkipInterval? = null
        var skipType: String? = null
        var skipId: String? = null
        // Only bit 2, which stands for skipId, is ever cleared here; the two required fields are
        // checked for null instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    interval = aniSkipIntervalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "interval",
                        "interval",
                        reader
                    )
                }

                1 -> {
                    skipType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "skipType",
                        "skipType",
                        reader
                    )
                }

                2 -> {
                    skipId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value -5 is -1 with bit 2 cleared, meaning skipId was present, even if it was null.
        // For example, an object with interval and skipType but no skipId leaves -1, so the
        // reflective path runs and skipId gets its default.
        if (mask0 == -5) {
            return AniSkipResult(
                interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
                skipType = skipType ?: throw Util.missingProperty("skipType", "skipType", reader),
                skipId = skipId,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AniSkipResult> = this.constructorRef ?: AniSkipResult::class.java.getDeclaredConstructor(
                AniSkipInterval::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The required fields are null-checked on this path too, so a missing interval or
            // skipType throws before any constructor runs.
            return localConstructor.newInstance(
                interval ?: throw Util.missingProperty("interval", "interval", reader),
                skipType ?: throw Util.missingProperty("skipType", "skipType", reader),
                skipId,
                mask0,
                null
            )
        }
    }

    /**
     * skipId is always written, so a null value becomes an explicit "skipId": null rather than
     * being left out.
     */
    override fun toJson(writer: JsonWriter, value_: AniSkipResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interval")
        aniSkipIntervalAdapter.toJson(writer, value_.interval)
        writer.name("skipType")
        stringAdapter.toJson(writer, value_.skipType)
        writer.name("skipId")
        nullableStringAdapter.toJson(writer, value_.skipId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AniSkipResult)"
}
