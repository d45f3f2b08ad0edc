package app.error

/** The portal refused the username or the password. */
class LoginException(message: String) : Exception(message)
