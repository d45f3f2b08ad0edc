package app.login.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class SubmitLoginCoroutine(
    val state: LoginResult,
    val source: String?,
    val username: SnackbarHostState
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Only a SourceEvent with a non-null source reaches showSnackbar; any other result does
        // nothing.
        if (state is SourceEvent && source != null) {
            username.showSnackbar(source)
        }
    }
}
