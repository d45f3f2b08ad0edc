@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.helpers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.widgets.TeacherLink
import de.palm.composestateevents.EventEffect
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.SerialDescriptorForNullable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TitledScaffold(
    title: String,
    navDrawerController: NavDrawerController,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { NavDrawerIcon(navDrawerController) },
        actions = actions,
    )
}

/** Returns the first emitted value, throwing if the flow completes without emitting. */
suspend fun <T> Flow<T>.first(): T {
    // The NULL sentinel tells "nothing emitted" apart from an emitted null, so a flow of nullable
    // values whose first value is null still returns null rather than throwing.
    var result: Any? = NULL
    val collector = object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            result = value
            // Throwing stops upstream collection after the first value instead of draining the
            // whole flow.
            throw AbortFlowException(this)
        }
    }
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // Only swallow the abort raised by this collector
        if (e.owner !== collector) throw e
    }
    if (result === NULL) {
        throw NoSuchElementException("Expected at least one element")
    }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

fun createJob(): CompletableJob = Job(null)

/** Returns the first emitted value matching [predicate], or null if none does. */
suspend fun <T> Flow<T>.firstOrNull(predicate: suspend (T) -> Boolean): T? {
    // A null result is ambiguous: either nothing matched, or a null value matched.
    var result: T? = null
    val collector = object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (predicate(value)) {
                result = value
                throw AbortFlowException(this)
            }
        }
    }
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        if (e.owner !== collector) throw e
    }
    return result
}

@Composable
fun TeacherReferenceText(
    teacherReference: TeacherLink,
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {},
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        tonalElevation = 4.dp,
    ) {
        TeacherReferenceContent(teacherReference, text)
    }
}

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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeacherScreen(
    teacherReference: TeacherLink,
    viewModel: TeacherViewModel = hiltViewModel(),
    navigator: Navigator,
) {
    // This is keyed on Unit, so it runs once while the screen is in composition; a new
    // teacherReference does not re-run it.
    LaunchedEffect(Unit) { viewModel.load(teacherReference) }
    val state = viewModel.state.value
    val pullToRefreshState = rememberPullToRefreshState()
    // The host state is remembered so that a snackbar in progress survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    PullToRefreshEffect(pullToRefreshState, state.isLoading) { viewModel.refresh() }
    // onConsumed marks the event as handled, so each message is shown only once.
    EventEffect(
        event = state.snackBarMessageEvent,
        onConsumed = viewModel::onSnackBarMessageEventConsumed,
    ) { message -> snackbarHostState.showSnackbar(message) }
    Scaffold(
        topBar = { TeacherTopBar(teacherReference, navigator) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        TeacherContent(padding, pullToRefreshState, state, viewModel)
    }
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavDrawerScreen(
    navDrawerController: NavDrawerController,
    navigator: Navigator,
    viewModel: NavDrawerScreenViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) { viewModel.load() }
    val state = viewModel.uiState
    val pullToRefreshState = rememberPullToRefreshState()
    val snackbarHostState = remember { SnackbarHostState() }
    PullToRefreshEffect(pullToRefreshState, state.isLoading) { viewModel.refresh() }
    EventEffect(
        event = state.snackBarMessageEvent,
        onConsumed = viewModel::onSnackBarMessageEventConsumed,
    ) { message -> snackbarHostState.showSnackbar(message) }
    Scaffold(
        topBar = { NavDrawerTopBar(navDrawerController) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        NavDrawerContent(padding, pullToRefreshState, state, viewModel, navigator)
    }
}

fun SerialDescriptor.capturedKClass(): KClass<*>? =
    if (this is SerialDescriptorForNullable) original.capturedKClass() else null
