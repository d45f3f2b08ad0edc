/*
 * Writes LocalDate and LocalTime as ISO strings so they can be stored in JSON, and reads back the
 * same text.
 */
package app.school

import java.time.LocalDate
import java.time.LocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A date as its ISO text, e.g. "2024-09-02". */
object LocalDateSerializer : KSerializer<LocalDate> {
    /**
     * The two descriptors have different names, so the date and time serializers stay distinct.
     */
    override val descriptor = PrimitiveSerialDescriptor("app.LocalDate", PrimitiveKind.STRING)
    /**
     * toString gives ISO-8601 text, which is exactly what LocalDate.parse accepts.
     */
    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
}

/** A time of day as its ISO text, e.g. "07:45". */
object LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor = PrimitiveSerialDescriptor("app.LocalTime", PrimitiveKind.STRING)
    /**
     * Zero seconds are left out, so 07:45:00 prints as "07:45"; 07:45:30 keeps its seconds, and
     * both forms parse back.
     */
    override fun serialize(encoder: Encoder, value: LocalTime) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): LocalTime = LocalTime.parse(decoder.decodeString())
}
