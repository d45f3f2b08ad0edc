@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ViewModule
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.login.ui.LoginViewModel
import app.ui.components.EventEffect
import app.ui.components.HorizontalSpacer
import app.ui.details.DetailContent
import app.ui.main.BadgeDefaults
import app.ui.main.MainContent
import app.ui.main.MainTopBar
import app.ui.main.MainViewModel
import app.ui.navigation.NavDrawerController
import app.ui.navigation.Navigator
import app.ui.theme.AccentColor
import app.util.rememberScreenState
import de.palm.composestateevents.EventEffect
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import labels.ColorSizes
import listing.ViewMode
import model.ColorInfo
import model.Entry
import model.Tag
import model.floatValueOf
import navigation.ListItemData
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import theme.CardElevation
import theme.Dimens

fun createJob(): CompletableJob = Job(null)

@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
fun foldCopies(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean,
): CoroutineContext {
    val isOriginalCopyable = originalContext.fold(false) { result, element ->
        result || element is CopyableThreadContextElement<*>
    }
    val isAppendCopyable = appendContext.fold(false) { result, element ->
        result || element is CopyableThreadContextElement<*>
    }
    // When no element on either side is copyable, this is plain context addition with no copying
    // or merging.
    if (!isOriginalCopyable && !isAppendCopyable) {
        return originalContext + appendContext
    }
    var leftoverContext = appendContext
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold result + element
        val newElement = leftoverContext[element.key]
        if (newElement == null) {
            // Copies are made only for a new coroutine; otherwise the element is reused as is.
            result + if (isNewCoroutine) element.copyForChild() else element
        } else {
            // The key is removed so the appended element is not added again on top of the merged
            // one.
            leftoverContext = leftoverContext.minusKey(element.key)
            @Suppress("UNCHECKED_CAST")
            result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
        }
    }
    if (isAppendCopyable) {
        // Copyable elements in the append context that matched nothing are always copied, whatever
        // isNewCoroutine is.
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
        }
    }
    // Appended elements come last, so they override same-key non-copyable elements from the
    // original.
    return folded + leftoverContext
}

/** Formats a duration in nanoseconds as a right-aligned string in s, ms or µs. */
fun formatDuration(ns: Long): String {
    // Integer division truncates toward zero, so adding half a unit for positive values and
    // subtracting it for negative ones rounds half away from zero. For example, 1_499_999 ns gives
    // (1_499_999 + 500_000) / 1_000_000 = 1 ms.
    val s = when {
        ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
        ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
        ns <= 0 -> "${(ns - 500) / 1_000} µs"
        // The bound is 999_500 rather than 1_000_000 because 999_500 ns would round up to "1000
        // µs"; the ms branch gives "1 ms" instead.
        ns < 999_500 -> "${(ns + 500) / 1_000} µs"
        ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
        else -> "${(ns + 500_000_000) / 1_000_000_000} s "
    }
    // This right-aligns to width 6 but never truncates, so a longer string widens the column.
    // Seconds carry a trailing space so that "s " lines up with the two-character "ms" and "µs".
    return String.format("%6s", s)
}

object ComposeHelpers {

    @JvmStatic
    @Composable
    fun slotPair(
        onFirstClick: () -> Unit,
        onSecondClick: () -> Unit,
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = onFirstClick) {
                Icon(Icons.Default.Check, contentDescription = null)
            }
            IconButton(onClick = onSecondClick) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
    }

    @JvmStatic
    fun parseHtml(html: String): Document = Jsoup.parse(html)

    @JvmStatic
    fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
        val exception = CancellationException(message)
        // The cause is set here even when it is null, so any later initCause call on the
        // returned exception throws IllegalStateException.
        exception.initCause(cause)
        return exception
    }

    @JvmStatic
    @Composable
    fun entryCard(entry: Entry, onAction: (Entry) -> Unit = {}) {
        // Computed only on the first composition. A different entry.value at the same position
        // keeps the first result.
        val progress: Float? = remember { floatValueOf(entry.value) }
        val expanded = rememberMutableState(false)

        sectionCard(
            title = { Text(entry.name) },
            enabled = entry.details != null || progress != null,
            content = {
                if (expanded.value) {
                    progress?.let { Text(it.toString()) }
                    entry.details?.let { Text(it.toString()) }
                }
            },
            onClick = { expanded.value = !expanded.value },
            modifier = Modifier.fillMaxWidth(),
            actions = {
                IconButton(onClick = { onAction(entry) }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
            },
        )
    }

    /**
     * Keeps a single element as is and switches to a list once a second element is added.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun plusElement(holder: Any?, element: Any?): Any? {
        // The caller must keep the returned value, because a single element and a list are
        // held differently. For example, (null, a) gives a, (a, b) gives a new list [a, b],
        // and ([a, b], c) adds to that same list and returns it.
        return when (holder) {
            // A null element with a null holder returns null, so that element is not kept. An
            // element that is itself an ArrayList becomes the holder and is added to later.
            null -> element
            is ArrayList<*> -> {
                (holder as ArrayList<Any?>).add(element)
                holder
            }
            else -> {
                val list = ArrayList<Any?>(4)
                list.add(holder)
                list.add(element)
                list
            }
        }
    }

    @JvmStatic
    @Composable
    fun captionText(value: String, modifier: Modifier = Modifier) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(5.dp),
            color = adjustColor(MaterialTheme.colorScheme.surfaceColorAtElevation(4.dp)),
            shadowElevation = CardElevation,
        ) {
            Text(value)
        }
    }

    @JvmStatic
    @Composable
    fun resourceText(modifier: Modifier = Modifier) {
        Text(
            stringResource(2131689585),
            modifier = modifier,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineLarge,
        )
    }

    /** Badge with a fixed label in the accent color. */
    @Composable
    fun StatusBadge(onClick: (() -> Unit)? = {}) {
        drawLabel(stringResource(2131689559), AccentColor, onClick = onClick)
    }

    /** Column with the status and action badges; clickable when [onClick] is set. */
    @Composable
    fun ContentLayout(onClick: (() -> Unit)? = {}) {
        Column(
            modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            StatusBadge()
            ActionBadge()
        }
    }

    /**
     * Ensures the encoder belongs to the Json format.
     * Throws IllegalStateException with descriptive message if not a JSON format serializer.
     */
    fun requireJsonEncoder(encoder: Encoder) {
        // as? yields null for any encoder that is not a JsonEncoder, so any other format fails
        // here.
        if ((encoder as? JsonEncoder) == null) {
            throw IllegalStateException(
                "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder::class
            )
        }
    }

    /**
     * Safely cast a serializer's decoder to JSON decoder.
     * Throws IllegalStateException with descriptive message if not a JSON format serializer.
     */
    fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
        return decoder as? JsonDecoder
            ?: throw IllegalStateException(
                "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class
            )
    }

    /** Runs [action]; if it fails, [cause] is kept as a suppressed exception of the failure. */
    suspend fun <T> FlowCollector<T>.invokeSafely(
        action: suspend FlowCollector<T>.(Throwable?) -> Unit,
        cause: Throwable?
    ) {
        try {
            action(cause)
        } catch (e: Throwable) {
            // addSuppressed rejects an exception suppressing itself, so a rethrown cause is not
            // attached to itself. A null cause adds nothing.
            if (cause != null && cause !== e) {
                e.addSuppressed(cause)
            }
            // The action's failure propagates, not the original cause.
            throw e
        }
    }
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
