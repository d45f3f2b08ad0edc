package app.error

/** A page lacks what the app reads from it. */
class ParseException(message: String, cause: Throwable? = null) : Exception(message, cause)
