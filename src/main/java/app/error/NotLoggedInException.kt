package app.error

/** The portal sent the login page instead of the asked page: there is no (valid) session. */
class NotLoggedInException(message: String) : Exception(message)
