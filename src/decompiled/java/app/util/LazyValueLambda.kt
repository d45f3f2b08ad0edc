package app.util

/**
 * Lambda that resolves a value through [source] each time it is invoked.
 */
internal class LazyValueLambda(private val source: ValueSource) : () -> Any? {
    /**
     * Nothing is cached: every call reads the key and resolves it again.
     */
    override fun invoke(): Any? = source.resolver().resolve(source.key().value())
}
