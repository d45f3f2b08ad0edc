/*
 * Drives the login form. It keeps a LoginState, checks that both fields are filled, and on submit
 * calls the portal's login, optionally saves the account and records the outcome as an event.
 * Every change goes through updateState, whose bit mask chooses which fields keep their value.
 * handleLoginEvents then moves on to the shell when the event is a success.
 */
package app.login.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.LoginException
import app.lunch.SchoolApi
import app.navigation.Routes
import app.ui.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.nio.channels.UnresolvedAddressException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** The login form: what is typed, which field is flagged blank, and the outcome of the last submit. */
data class LoginState(
    val loading: Boolean = false,
    val username: String = "",
    val password: String = "",
    val usernameError: Boolean = false,
    val passwordError: Boolean = false,
    val rememberAuth: Boolean = false,
    /** Both fields are filled in, so the form can be submitted. */
    val valid: Boolean = false,
    val event: LoginResult? = null,
)

/** The outcome of a login. */
sealed interface LoginResult

data object LoginSuccess : LoginResult

/** A failed login, shown once in a snackbar. */
sealed interface SourceEvent : LoginResult

/** The portal refused the username or the password. */
data object SourceOne : SourceEvent

/** The portal could not be reached. */
data object SourceTwo : SourceEvent

/** Any other failure. */
data object SourceThree : SourceEvent

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val schoolApi: SchoolApi,
    private val locationProvider: LocationProvider,
) : ViewModel() {
    /**
     * Compose state, so a screen reading uiState recomposes on every new LoginState.
     */
    private val state = mutableStateOf(LoginState())

    fun uiState(): LoginState = state.value

    fun currentState(): LoginState = state.value

    fun validate() {
        val current = currentState()
        // Mask 191 has every bit set except 64, so only valid changes. For example, username "a"
        // with an empty password gives false.
        updateState(this, false, null, null, false, false, false,
            current.username.isNotBlank() && current.password.isNotBlank(), null, 191)
    }

    fun submit() {
        // The fields are captured before the coroutine starts, so the login uses what was typed at
        // submit time.
        val current = currentState()
        // Mask 126 leaves bits 1 and 128 clear. This sets loading and clears the previous event
        // while keeping the typed fields.
        updateState(this, true, null, null, false, false, false, false, null, 126)
        viewModelScope.launch {
            val result = try {
                schoolApi.login(current.username, current.password)
                // Runs only after login returns without throwing, so a refused account is never
                // stored.
                if (current.rememberAuth) locationProvider.save(Credentials(current.username, current.password))
                LoginSuccess
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope stops the coroutine instead of being
                // reported as SourceThree.
                throw e
            } catch (e: Exception) {
                errorFor(e)
            }
            // Same mask as at the start: loading goes off and the outcome becomes the event.
            updateState(this@LoginViewModel, false, null, null, false, false, false, false, result, 126)
        }
    }

    /** A refused login, an unreachable portal (no such host, no connection, timeout), anything else. */
    private fun errorFor(e: Exception): SourceEvent = when (e) {
        is LoginException -> SourceOne
        is IOException, is UnresolvedAddressException -> SourceTwo
        else -> SourceThree
    }

    companion object {
        /** Sets the fields whose bit in [mask] is clear; a set bit keeps the field's current value. */
        fun updateState(
            viewModel: LoginViewModel,
            loading: Boolean,
            username: String?,
            password: String?,
            usernameError: Boolean,
            passwordError: Boolean,
            rememberAuth: Boolean,
            valid: Boolean,
            event: LoginResult?,
            mask: Int,
        ) {
            // The bits are 1 loading, 2 username, 4 password, 8 usernameError, 16 passwordError,
            // 32 rememberAuth, 64 valid and 128 event. When bit 2 or 4 is clear, the matching
            // argument must be non-null or the !! throws.
            val old = viewModel.state.value
            viewModel.state.value = LoginState(
                if (mask and 1 != 0) old.loading else loading,
                if (mask and 2 != 0) old.username else username!!,
                if (mask and 4 != 0) old.password else password!!,
                if (mask and 8 != 0) old.usernameError else usernameError,
                if (mask and 16 != 0) old.passwordError else passwordError,
                if (mask and 32 != 0) old.rememberAuth else rememberAuth,
                if (mask and 64 != 0) old.valid else valid,
                if (mask and 128 != 0) old.event else event,
            )
        }
    }
}

/** After a successful login: opens the shell and pops the login route. */
fun handleLoginEvents(state: LoginState, navigator: Navigator) {
    if (state.event is LoginSuccess) navigator.navigate(Routes.SHELL, PopUpToNavigation.navigate)
}
