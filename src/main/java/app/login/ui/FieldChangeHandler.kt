/*
 * Wraps a LoginViewModel as a one-argument function reference; kind 0 handles username text, 1
 * password text and 2 the remember-auth checkbox. Text changes store the new value, set or clear
 * the matching error flag by blankness, then call validate. The checkbox only stores its value.
 */
package app.login.ui

import kotlin.jvm.internal.FunctionReferenceImpl

class FieldChangeHandler(val kind: Int, viewModel: LoginViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    LoginViewModel::class.java,
    when (kind) {
        1 -> "onPasswordFieldValueChange"
        2 -> "onRememberAuthCheckedChange"
        else -> "onUsernameFieldValueChange"
    },
    when (kind) {
        1 -> "onPasswordFieldValueChange(Ljava/lang/String;)V"
        2 -> "onRememberAuthCheckedChange(Z)V"
        else -> "onUsernameFieldValueChange(Ljava/lang/String;)V"
    },
    0
), (Any?) -> Any? {

    fun onTextChange(value: String) {
        when (kind) {
            0 -> {
                val viewModel = receiver as LoginViewModel
                // Trimmed first, so "  " is stored as empty and flagged below. Each call here
                // clears bit value 2^(n-1) for the nth slot it sets: 253 for slot 2, 247 for slot
                // 4, 239 for slot 5, 223 for slot 6.
                LoginViewModel.updateState(viewModel, false, value.trim(), null, false, false, false, false, null, 253)
                // Flag a blank username, clear the flag once it is filled in
                if (viewModel.currentState().username.isBlank()) {
                    LoginViewModel.updateState(viewModel, false, null, null, true, false, false, false, null, 247)
                } else if (viewModel.currentState().usernameError && !viewModel.currentState().username.isBlank()) {
                    LoginViewModel.updateState(viewModel, false, null, null, false, false, false, false, null, 247)
                }
                // validate runs after both the value and the error flag are stored, so it sees the
                // updated state.
                viewModel.validate()
            }
            else -> {
                val viewModel = receiver as LoginViewModel
                // Stored as typed, spaces included. 251 clears bit 2, the password argument.
                LoginViewModel.updateState(viewModel, false, null, value, false, false, false, false, null, 251)
                // Flag a blank password, clear the flag once it is filled in
                if (viewModel.currentState().password.isBlank()) {
                    LoginViewModel.updateState(viewModel, false, null, null, false, true, false, false, null, 239)
                } else if (viewModel.currentState().passwordError && !viewModel.currentState().password.isBlank()) {
                    LoginViewModel.updateState(viewModel, false, null, null, false, false, false, false, null, 239)
                }
                viewModel.validate()
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> onTextChange(p1 as String)
            // Kinds 0 and 1 share onTextChange, which tells them apart by kind; kind 2 never
            // reaches it.
            1 -> onTextChange(p1 as String)
            else -> {
                val checked = p1 as Boolean
                val viewModel = receiver as LoginViewModel
                LoginViewModel.updateState(viewModel, false, null, null, false, false, checked, false, null, 223)
            }
        }
    }
}
