@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.helpers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ViewModule
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.io.IOException
import java.net.Socket
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposeOnCompletion
import kotlinx.coroutines.Empty
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.TimeoutCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.unboxState
import labels.ColorSizes
import listing.ViewMode
import model.ColorInfo
import navigation.ListItemData
import okio.OutputStreamSink
import okio.SegmentedByteString
import okio.Sink
import okio.SocketAsyncTimeout
import theme.Dimens

@Composable
fun ClickableItem(
    item: ListItemData,
    checked: Boolean,
    onClick: () -> Unit,
) {
    NavigationDrawerItem(
        label = { Text(item.title) },
        selected = checked,
        onClick = onClick,
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        icon = {
            Icon(
                imageVector = if (checked) item.selectedIcon else item.unselectedIcon,
                contentDescription = item.title,
            )
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun textButton(
    text: String,
    onClick: () -> Unit = {},
) {
    TopAppBar(
        title = { Text(text) },
        navigationIcon = {
            IconButton(onClick = onClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}

// Binary-searches the directory for [text] + 1 and returns the matching index or the insertion point.
fun SegmentedByteString.binarySearchIndex(
    text: Int,
): Int {
    // Searches for text + 1, not text. With directory [3, 7, 10], text 6 finds 7 at index 1, and
    // text 4 gives insertion point 1.
    val key = text + 1
    var low = 0
    // Only the first segments.size entries of directory are searched.
    var high = segments.size - 1
    var index = -1
    var found = false
    while (low <= high) {
        // Unsigned shift halves the sum, so it stays non-negative even if low + high overflows
        // Int.
        val mid = (low + high) ushr 1
        val midValue = directory[mid]
        if (midValue < key) {
            low = mid + 1
        } else if (midValue > key) {
            high = mid - 1
        } else {
            index = mid
            found = true
            break
        }
    }
    if (!found) {
        index = -low - 1
    }
    // Inverting -low - 1 gives back low, so the result is never negative. A miss returns the
    // insertion point itself.
    return if (index < 0) index.inv() else index
}

@Composable
fun card(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // An Int here is a percentage, 28% of the shorter side.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(28),
        tonalElevation = Dimens.surfaceElevation,
        shadowElevation = Dimens.surfaceElevation,
    ) {
        // The title goes first and the actions row last. The row is left out entirely when actions
        // is null.
        Column {
            title?.invoke()
            content()
            if (actions != null) {
                Row { actions() }
            }
        }
    }
}

@Composable
fun searchField(
    onQueryChange: (String) -> Unit,
    query: String,
    onSearch: () -> Unit,
    active: Boolean,
    modifier: Modifier = Modifier,
) {
    // Rebuilt only when onSearch changes, so recompositions reuse the same keyboard action.
    val onDone: KeyboardActionScope.() -> Unit = remember(onSearch) { { onSearch() } }
    InputField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        label = { Text("Search") },
        supportingText = if (active) {
            { Text("Invalid input") }
        } else {
            null
        },
        trailingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        isError = active,
        keyboardActions = KeyboardActions(onDone = onDone),
        imeAction = ImeAction.Done,
        singleLine = true,
    )
}

fun <T> replaceContents(
    source: List<T>,
    target: MutableCollection<in T>,
) {
    // After this call, target holds exactly source's elements in source order, duplicates
    // included.
    target.clear()
    source.toCollection(target)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabeledValueCard(
    label: String,
    value: String,
    action: () -> Unit = {},
) {
    Surface(
        onClick = action,
        shape = RoundedCornerShape(28),
        tonalElevation = 10.dp,
    ) {
        Column {
            Text(label)
            Text(value)
        }
    }
}

@Composable
fun ToggleField(
    onCheckedChange: (String) -> Unit,
    caption: String,
    toggled: Boolean,
    style: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    OutlinedTextField(
        value = caption,
        onValueChange = onCheckedChange,
        modifier = style,
        label = { Text("Name") },
        leadingIcon = { Icon(Icons.Filled.Person, contentDescription = null) },
        supportingText = if (toggled) {
            { Text("Required") }
        } else {
            null
        },
        isError = toggled,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
        singleLine = true,
    )
}

// Arms the timeout, runs the block undispatched and returns its result or COROUTINE_SUSPENDED;
// a failure is rethrown unless it is this coroutine's own timeout.
fun <U, T : U> runBlockingScope(
    flowDelegate: TimeoutCoroutine<U, T>,
    initialState: suspend CoroutineScope.() -> T,
): Any? {
    // The timer is armed before the block starts, so time spent in the block's first undispatched
    // run counts too.
    val handle = flowDelegate.uCont.context.delay.invokeOnTimeout(flowDelegate.time, flowDelegate, flowDelegate.context)
    // The timer handle is disposed once this coroutine completes, so the timeout cannot fire after
    // completion.
    flowDelegate.invokeOnCompletion(DisposeOnCompletion(handle))
    val result: Any? = try {
        initialState.startCoroutineUninterceptedOrReturn(flowDelegate, flowDelegate)
    } catch (e: Throwable) {
        // A synchronous throw is turned into a failed state so it goes through the same completion
        // path as a returned value.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = flowDelegate.makeCompletingOnce(result)
    // Children are still running, so the caller must suspend until they finish.
    if (state === completingWaitingChildrenSymbol) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Any failure other than this coroutine's own timeout propagates unchanged.
        if (cause !is TimeoutCancellationException || cause.coroutine !== flowDelegate) {
            throw cause
        }
        // The timeout was this coroutine's own, so the block's own outcome wins: its exception is
        // rethrown, or its value is returned.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result
    }
    return state.unboxState()
}

@Composable
fun lettersLabel(
    process: ColorInfo,
    onOpenLetters: Modifier = Modifier,
    openedPanel: (() -> Unit)? = null,
) {
    val textSizeHint = if (process.selected) ColorSizes.Large else ColorSizes.Small
    // No key is given, so the color stays as first computed at this call site even if
    // process.value later changes.
    val color = remember { Color(process.value) }
    drawLabel(process.labels.toString(), color, onOpenLetters, textSizeHint, openedPanel)
}

@Composable
fun viewModeIcon(viewMode: ViewMode, onViewModeChange: (ViewMode) -> Unit) {
    // The icon shows the mode a click switches to: LIST shows the grid icon and GRID shows the
    // list icon.
    val icon = remember(viewMode) {
        when (viewMode) {
            ViewMode.LIST -> Icons.Filled.ViewModule
            ViewMode.GRID -> Icons.AutoMirrored.Filled.ViewList
        }
    }
    val nextViewMode = remember(viewMode) {
        when (viewMode) {
            ViewMode.LIST -> ViewMode.GRID
            ViewMode.GRID -> ViewMode.LIST
        }
    }
    // Re-created only when the target mode or the callback changes.
    val onClick = remember(nextViewMode, onViewModeChange) { { onViewModeChange(nextViewMode) } }
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = null)
    }
}

@Throws(IOException::class)
fun createConnection(socket: Socket): Sink {
    val timeout = SocketAsyncTimeout(socket)
    val outputStream = socket.outputStream
    val connectionOutput = OutputStreamSink(outputStream, timeout)
    // Writes pass through timeout.sink, and the same timeout object is also given to
    // OutputStreamSink.
    return timeout.sink(connectionOutput)
}

/**
 * These markers are compared by identity (===), never by content.
 */
val completingWaitingChildrenSymbol = Symbol("COMPLETING_WAITING_CHILDREN")
val sealedSymbol = Symbol("SEALED")
val completingWaitingChildrenBooleanResult = Empty(false)
val completingWaitingChildrenResult = Empty(true)
