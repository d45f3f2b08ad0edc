package app.login.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

class SubmitLoginCoroutine(
    val result: LoginResult,
    val message: String?,
    val snackbarHostState: SnackbarHostState
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Only a SourceEvent with a non-null message reaches showSnackbar; any other result does
        // nothing.
        if (result is SourceEvent && message != null) {
            snackbarHostState.showSnackbar(message)
        }
    }
}
