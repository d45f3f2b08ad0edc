package app.error

/** A page did not hold the markup the app reads from it. */
class ParseException(message: String, cause: Throwable? = null) : Exception(message, cause)
