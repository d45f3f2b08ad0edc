/*
 * Lays out the login form and connects its fields to LoginViewModel through handler objects. Field
 * edits go to FieldChangeHandler instances made with indices 0, 1 and 2. Submitting goes through a
 * ClickHandler, from the button or from the keyboard's Done on the password field. PasswordField
 * keeps its own show/hide state, and RememberRow makes the whole row one checkbox target.
 */
package app.ui.details

import app.ui.helpers.UsernameField
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.R
import app.login.ui.ClickHandler
import app.login.ui.FieldChangeHandler
import app.login.ui.LoginState
import app.login.ui.LoginViewModel
import app.ui.widgets.VisibilityIconLambda

/** The login form: username, password, the remember option and the submit button. */
@Composable
fun LoginForm(viewModel: LoginViewModel, state: LoginState) {
    // Remembered per view model, so the same handlers survive recompositions and are rebuilt only
    // for a new view model.
    val submit = remember(viewModel) { ClickHandler(0, viewModel, LoginViewModel::class.java, "submit", "submit()V", 0) }
    val onUsername = remember(viewModel) { FieldChangeHandler(0, viewModel) }
    val onPassword = remember(viewModel) { FieldChangeHandler(1, viewModel) }
    val onRemember = remember(viewModel) { FieldChangeHandler(2, viewModel) }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        UsernameField({ onUsername(it) }, state.username, state.usernameError, Modifier.fillMaxWidth())
        // The keyboard's Done calls submit directly, without the state.valid check that the button
        // below applies.
        PasswordField({ onPassword(it) }, state.password, { submit() }, state.passwordError, Modifier.fillMaxWidth())
        RememberRow(state.rememberAuth, { onRemember(it) }, Modifier.fillMaxWidth())
        // The button stays disabled until the state reports the form valid.
        Button(onClick = { submit() }, enabled = state.valid) {
            Text(stringResource(2131689580))
        }
    }
}

/**
 * A single-line password field with a lock icon. It shows an error line under the field when
 * isError is true. The keyboard's Done action calls onDone.
 */
@Composable
fun PasswordField(
    onValueChange: (String) -> Unit,
    value: String,
    onDone: () -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    // Hidden at first; the eye icon shows or hides the text.
    val visible = remember { mutableStateOf(false) }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(stringResource(2131689747)) },
        leadingIcon = { Icon(Icons.Outlined.Lock, contentDescription = null) },
        trailingIcon = { VisibilityIconLambda(visible, 1)() },
        supportingText = if (isError) {
            { Text(stringResource(2131689818)) }
        } else {
            // A null supportingText leaves the field without a supporting line.
            null
        },
        isError = isError,
        visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        singleLine = true,
    )
}

@Composable
fun RememberRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The whole row toggles, so it is one click and accessibility target.
    Row(
        modifier = modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null onCheckedChange the checkbox only displays; a click on it is handled by the
        // row's toggleable, so the value flips once.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(stringResource(R.string.login_remember))
    }
}
