package app.ui.helpers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.login.ui.LoginViewModel
import app.nav.Navigator
import app.ui.details.DetailContent
import java.io.InputStream
import java.time.Month
import java.util.concurrent.CancellationException
import java.util.stream.Collectors
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json

fun SerialDescriptor.unwrapInlineDescriptor(module: SerializersModule): SerialDescriptor {
    return when {
        // Contextual descriptors are returned unchanged, after the provider check when a captured
        // class is present.
        this.kind == SerialKind.CONTEXTUAL -> {
            capturedKClass(this)?.let { checkContextualProvider(module.contextualProviders[it]) }
            this
        }
        // Nested inline wrappers unwrap repeatedly through element 0 until a non-inline descriptor
        // is reached. For example, an inline class around another inline class around a String
        // yields the String descriptor.
        this.isInline -> getElementDescriptor(0).unwrapInlineDescriptor(module)
        else -> this
    }
}

@Composable
fun showProgress() {
    Box(
        modifier = Modifier.Companion.fillMaxSize(),
        contentAlignment = Alignment.Companion.Center
    ) { CircularProgressIndicator() }
}

fun unwrapValue(value: Any?): Any? {
    (value as? ResultWrapper)?.value?.let {
        return it
    }
    return value
}

@Composable
fun showNavigationScreen(
    navigator: Navigator,
    modifier: LoginViewModel = viewModel()
) {
    val uiState = modifier.uiState()
    LaunchedEffect(uiState.event) {
        handleLoginEvents(uiState, navigator)
    }
    if (uiState.loading) {
        showProgress()
    } else {
        showDetailContent(modifier)
    }
}

// Returns the upstream failure, or null when the flow completed; failures thrown downstream are rethrown.
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> Flow<T>.catchImpl(collector: FlowCollector<T>): Throwable? {
    var fromDownstream: Throwable? = null
    try {
        collect { value ->
            try {
                collector.emit(value)
            } catch (e: Throwable) {
                // Recorded so the outer catch can tell by identity which side threw.
                fromDownstream = e
                throw e
            }
        }
    } catch (e: Throwable) {
        val downstream = fromDownstream
        // A failure thrown by the collector is rethrown as is, compared by identity, so the
        // downstream error is never returned as an upstream failure.
        if (downstream == null || downstream != e) {
            val job = coroutineContext[Job]
            val cancellation = if (job != null && job.isCancelled) job.getCancellationException() else null
            // Cancellation of this coroutine's own job is rethrown rather than returned, so
            // cancelling a caller never looks like an upstream failure.
            if (cancellation == null || cancellation != e) {
                if (downstream == null) {
                    return e
                }
                // When upstream throws a CancellationException after the collector has failed, the
                // collector's error wins and carries the cancellation as suppressed. Any other
                // upstream error wins and carries the collector's error instead.
                if (e is CancellationException) {
                    downstream.addSuppressed(e)
                    throw downstream
                }
                e.addSuppressed(downstream)
                throw e
            }
        }
        throw e
    }
    return null
}

fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    if (this !is CoroutineStackFrame) {
        return null
    }
    if (context[UndispatchedMarker] == null) {
        return null
    }
    // Walk up the caller frames until a dispatched coroutine or an undispatched one is found.
    var frame: CoroutineStackFrame = this
    var completion: UndispatchedCoroutine<*>? = null
    // The walk stops at the first DispatchedCoroutine frame or when a frame has no caller, leaving
    // completion null in both cases.
    while (frame !is DispatchedCoroutine<*>) {
        frame = frame.callerFrame ?: break
        if (frame is UndispatchedCoroutine<*>) {
            completion = frame
            break
        }
    }
    // The context and old value are stored only on a found UndispatchedCoroutine frame. When none
    // is found, nothing is saved and null is returned.
    completion?.saveThreadContext(context, oldValue)
    return completion
}

@Composable
fun showDetailContent(content: LoginViewModel) {
    val source = content.uiState()
    val snackbarHostState = remember { SnackbarHostState() }
    val event = source.event
    // The label is resolved during composition because stringResource is composable and cannot be
    // called inside the effect.
    val label = if (event is SourceEvent) {
        when (event) {
            is SourceOne -> stringResource(R.string.action_list_events)
            is SourceTwo -> stringResource(R.string.action_map_events)
            is SourceThree -> stringResource(R.string.action_timeline_events)
        }
    } else {
        null
    }
    // Keyed on the event, so each distinct event shows one snackbar and recompositions do not
    // repeat it.
    LaunchedEffect(event) {
        if (event is SourceEvent && label != null) {
            snackbarHostState.showSnackbar(label)
        }
    }
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) {
        DetailContent(content, source)
    }
}

fun collectMatching(evaluator: Evaluator, root: Element): Elements {
    evaluator.reset()
    return stream(root, Element::class.java)
        .filter { evaluator.matches(root, it) }
        .collect(Collectors.toCollection { Elements() })
}

@Composable
fun showLoginScreen(
    navigator: Navigator,
    screenState: LoginScreenState = viewModel()
) {
    LoginScreenEffect()
    val settings = collectSettingsState()
    val state = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val items = DrawerItem.entries
    val footerItems = DrawerFooterItem.entries
    val selectedItem = rememberMutableStateOf(DrawerItem.Default)
    val navController = rememberNavController()
    // Remembered without keys, so later profile changes in settings do not rebuild the header.
    val header = remember { createDrawerHeader(DrawerHeaderDefaults, settings.value.profile) }
    val drawerController = rememberDrawerController(drawerState = state, coroutineScope = scope)
    LaunchedEffect(navController) {
        syncSelectedItem(navController, items, selectedItem)
    }
    val event = screenState.event.value
    EventEffect(
        event = event,
        onConsumed = screenState::onLoginEventConsumed,
        action = { navigator.navigateUp() }
    )
    ModalNavigationDrawer(
        drawerContent = {
            LoginDrawerContent(items, footerItems, selectedItem, scope, navController, state, header, screenState, navigator)
        },
        drawerState = state
    ) {
        LoginDrawerHost(header, navController, drawerController)
    }
}

@Composable
fun showMonthPicker(
    selectedMonth: Month,
    modifier: Modifier = Modifier,
    onChange: (Month) -> Unit
) {
    val label = stringResource(R.string.title_month)
    // The picker lists all twelve months, January first. Its labels are enum names such as
    // JANUARY, not localized text.
    val options = Month.values().toList()
    DocumentSelect(
        modifier = modifier,
        title = label,
        options = options,
        selected = selectedMonth,
        backgroundContent = { month: Month -> month.name },
        selectAction = onChange
    )
}

suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any?,
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldValue = updateThreadContext(newContext, countOrElement)
    try {
        block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(uCont, newContext))
    } finally {
        // Restores the thread context whether the block finishes, suspends or throws.
        restoreThreadContext(newContext, oldValue)
    }
}

fun <T> decodeFromReader(
    json: Json,
    deserializer: DeserializationStrategy<T>,
    reader: AbstractJsonLexer
): T {
    val decoder = ReaderDecoder(reader)
    try {
        return StreamDecoder(
            json = json,
            mode = DecodeMode.OBJ,
            lexer = decoder,
            descriptor = deserializer.descriptor,
            discriminator = null
        ).decodeSerializableValue(deserializer)
            .also {
                // finish runs only after a successful decode. release in the finally also runs
                // when decoding throws.
                decoder.finish()
            }
    } finally {
        decoder.release()
    }
}

// Returns null instead of throwing when this call's own timeout fires.
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A zero or negative timeout returns null without running the block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutCoroutine<T?, T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
            coroutine = timeoutCoroutine
            setupTimeout(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        // Only this call's own timeout becomes null. A timeout belonging to another
        // TimeoutCoroutine, nested or outer, is rethrown.
        if (e.coroutine === coroutine) return null
        throw e
    }
}

fun <T> Json.decodeFromStream(deserializer: DeserializationStrategy<T>, stream: InputStream): T {
    val reader = AbstractJsonLexer(stream)
    val charsetReader = reader.charsetReader
    try {
        return decodeFromReader(this, deserializer, reader)
    } finally {
        // Hand the reader's byte buffer back to the shared pool.
        BufferPools.bytes.release(charsetReader.byteBuffer.array())
    }
}
