package app.api

/** A site answered with an error status. */
class ApiException(message: String) : Exception(message)
