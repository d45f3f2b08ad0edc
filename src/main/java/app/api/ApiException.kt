package app.api

/** A site answered with an error status. */
class ApiException(val status: Int, message: String) : Exception(message)
