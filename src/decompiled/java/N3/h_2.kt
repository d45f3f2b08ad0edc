/*
 * Shared helpers for coroutines and JSON serialization: named constant values, a primitive
 * descriptor factory that rejects names clashing with built-in serializers, a cancellable delay, a
 * flow operator that drops repeated values, a streaming JSON encode entry point, and serializer
 * lookups for sealed class subtypes. The helpers keep no mutable state between calls. The first
 * operator collects the upstream flow only until an element matches, then stops it with an
 * exception tagged with its own collector.
 */
package N3

import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.defaultAreEquivalent
import kotlinx.coroutines.flow.defaultKeySelector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BUILTIN_SERIALIZERS
import kotlinx.serialization.internal.PrimitiveSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.Composer
import kotlinx.serialization.json.internal.ComposerWithPrettyPrint
import kotlinx.serialization.json.internal.InternalJsonWriter
import kotlinx.serialization.json.internal.StreamingJsonEncoder
import kotlinx.serialization.json.internal.WriteMode

object h_2 {

	@JvmField
	val RESUME_TOKEN = y1.u_2("RESUME_TOKEN", 1)

	@JvmField
	val COMPLETING_ALREADY = y1.u_2("COMPLETING_ALREADY", 1)

	@JvmField
	val COMPLETING_WAITING_CHILDREN = y1.u_2("COMPLETING_WAITING_CHILDREN", 1)

	@JvmField
	val COMPLETING_RETRY = y1.u_2("COMPLETING_RETRY", 1)

	@JvmField
	val TOO_LATE_TO_CANCEL = y1.u_2("TOO_LATE_TO_CANCEL", 1)

	@JvmField
	val SEALED = y1.u_2("SEALED", 1)

	@JvmField
	val EMPTY_NEW = U_2(false)

	@JvmField
	val EMPTY_ACTIVE = U_2(true)

	/**
	 * Throws IllegalArgumentException for a blank name or for any name equal, ignoring case, to a
	 * built-in key class's capitalized simple name, bare or with a kotlin. prefix; for a key named
	 * Int, both "int" and "KOTLIN.INT" are rejected.
	 */
	fun createSerialDescriptor(serialName: String): PrimitiveSerialDescriptor {
		val kind = Y3.d_2.i
		require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
		// Find whether we try to shadow existing serializer
		for (stdClass in BUILTIN_SERIALIZERS.keys) {
			val simpleName = stdClass.simpleName!!.capitalize()
			if (serialName.equals("kotlin.$simpleName", ignoreCase = true) ||
				serialName.equals(simpleName, ignoreCase = true)
			) {
				throw IllegalArgumentException(
					"""
                The name of serial descriptor should uniquely identify associated serializer.
                For serial name $serialName there already exist ${simpleName.capitalize()}Serializer.
                Please refer to SerialDescriptor documentation for additional information.
            """.trimIndent()
				)
			}
		}
		return PrimitiveSerialDescriptor(serialName, kind)
	}

	suspend fun delay(timeMillis: Long) {
		// Zero or negative durations return at once without suspending.
		if (timeMillis <= 0L) return
		// The wait is resumed by the delay found in the coroutine context; cancelling the
		// coroutine ends it early with a CancellationException.
		return suspendCancellableCoroutine { cont ->
			// Long.MAX_VALUE means "wait forever": never schedule a resume
			if (timeMillis < Long.MAX_VALUE) {
				getDelay(cont.context).scheduleResumeAfterDelay(timeMillis, cont)
			}
		}
	}

	fun <T> Flow<T>.distinctUntilChanged(): Flow<T> {
		// A StateFlow never emits two equal values in a row
		if (this is StateFlow<*>) return this
		// A distinct flow that already uses the default key selector and equivalence does the same
		// work, so it is returned as is; one with custom rules gets wrapped again.
		if (this is DistinctFlowImpl<*> && keySelector === defaultKeySelector && areEquivalent === defaultAreEquivalent) {
			return this
		}
		return DistinctFlowImpl(this, defaultKeySelector, defaultAreEquivalent)
	}

	fun <T> encodeByWriter(json: Json, writer: InternalJsonWriter, serializer: SerializationStrategy<T>, value: T) {
		// With prettyPrint set, the indenting composer is used; otherwise output is compact.
		val composer = if (json.configuration.prettyPrint) ComposerWithPrettyPrint(writer, json) else Composer(writer)
		// Encoding starts in object mode, with one initially empty slot per WriteMode value.
		val encoder = StreamingJsonEncoder(composer, json, WriteMode.OBJ, arrayOfNulls(WriteMode.entries.size))
		encoder.encodeSerializableValue(serializer, value)
	}

	fun <T : Any> findPolymorphicSerializer(
		serializer: SealedClassSerializer<T>,
		decoder: CompositeDecoder,
		klassName: String?
	): DeserializationStrategy<out T> {
		val baseClass = serializer.baseClass
		// Lookup order: the sealed class's own name table, then the module's polymorphic
		// serializers for the base class; a null klassName is looked up as is.
		return serializer.serialName2Serializer[klassName]
			?: decoder.serializersModule.getPolymorphic(baseClass, klassName)
			?: throwSubtypeNotRegistered(klassName, baseClass)
	}

	fun <T : Any> findPolymorphicSerializer(
		serializer: SealedClassSerializer<T>,
		encoder: Encoder,
		value: T
	): SerializationStrategy<T> {
		val baseClass = serializer.baseClass
		@Suppress("UNCHECKED_CAST")
		val found = (serializer.class2Serializer[value::class]
			?: encoder.serializersModule.getPolymorphic(baseClass, value)) as? SerializationStrategy<T>
		if (found == null) {
			val subClass = value::class
			// The subtype is named by its simple name, or by its class string when it has none.
			throwSubtypeNotRegistered(subClass.simpleName ?: "$subClass", baseClass)
		}
		return found
	}

	suspend fun <T> Flow<T>.first(predicate: suspend (T) -> Boolean): T {
		// NULL means no match yet, so a matching element that is itself null can still be
		// returned.
		var result: Any? = NULL
		val collector = object : FlowCollector<T> {
			override suspend fun emit(value: T) {
				if (predicate(value)) {
					result = value
					// Throwing stops upstream collection at the first match.
					throw AbortFlowException(this)
				}
			}
		}
		try {
			collect(collector)
		} catch (e: AbortFlowException) {
			// Only swallow the abort thrown by this collector
			if (e.owner !== collector) throw e
		}
		// The flow completed without a match, which includes an empty flow.
		if (result === NULL) {
			throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
		}
		@Suppress("UNCHECKED_CAST")
		return result as T
	}
}
