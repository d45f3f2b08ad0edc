/*
 * Wraps a cached value with its fetch time so both can be stored as JSON. The time is written and
 * read through InstantSerializer.
 */
package app.cache

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A cached value with the time it was fetched; written to and read from a cache file as JSON. */
@Serializable
data class CacheEntry<T>(
    val data: T,
    @Serializable(with = InstantSerializer::class) val info: Instant = Instant.now(),
)

/** Writes an [Instant] as its ISO-8601 text, e.g. "2024-09-03T12:05:00Z". */
object InstantSerializer : KSerializer<Instant> {
    /**
     * A string primitive, so the JSON holds a plain quoted value.
     */
    override val descriptor = PrimitiveSerialDescriptor("java.time.Instant", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())

    /**
     * Instant.parse throws on text that is not ISO-8601, so a damaged cache file fails here.
     */
    override fun deserialize(decoder: Decoder): Instant = Instant.parse(decoder.decodeString())
}
