package app.login.ui

import L.v2_2
import N3.F_2

class SubmitLoginCoroutine(
    val state: LoginResult,
    val source: String?,
    val username: v2_2
) {
    suspend fun invoke(scope: F_2) {
        // Only a LoginError with a non-null source reaches v2_2.b; any other result does nothing.
        if (state is LoginError && source != null) {
            v2_2.b(username, source)
        }
    }
}
