package app.ui.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.EventEffect
import app.ui.components.HorizontalSpacer
import app.ui.main.BadgeDefaults
import app.ui.main.MainContent
import app.ui.main.MainTopBar
import app.ui.main.MainViewModel
import app.ui.navigation.NavDrawerController
import app.ui.navigation.Navigator
import app.ui.theme.AccentColor
import app.ui.theme.HighlightColor
import app.util.normalizeForSearch
import app.util.rememberScreenState
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

object ComposeHelpers {

    /** Draws [text] centered on a clipped, colored badge; clickable when [onClick] is set. */
    @Composable
    fun drawLabel(
        text: String,
        bg: Color,
        modifier: Modifier = Modifier,
        height: Dp = BadgeDefaults.Size,
        onClick: (() -> Unit)? = null
    ) {
        // The width is always BadgeDefaults.Size and only the height varies. Clipping before
        // background keeps the color inside the shape.
        val shaped = modifier
            .size(width = BadgeDefaults.Size, height = height)
            .clip(BadgeDefaults.Shape)
            .background(bg)
        Box(
            modifier = if (onClick != null) shaped.clickable(onClick = onClick) else shaped,
            contentAlignment = Alignment.Center
        ) {
            Text(text = text, color = Color.DarkGray, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }

    /** Badge with a fixed label in the accent color. */
    @Composable
    fun StatusBadge(onClick: (() -> Unit)? = {}) {
        drawLabel(stringResource(2131689559), AccentColor, onClick = onClick)
    }

    @Composable
    fun resourceLabel(labelRes: Int, text: String, modifier: Modifier = Modifier) {
        TitledMessage(title = stringResource(labelRes), message = text, modifier = modifier)
    }

    /** Title and message side by side, each on its own rounded surface of the same height. */
    @Composable
    fun TitledMessage(title: String, message: String, modifier: Modifier = Modifier) {
        // IntrinsicSize.Min makes the row as tall as its taller text, so both fillMaxHeight
        // surfaces end up the same height.
        Row(modifier = modifier.height(IntrinsicSize.Min)) {
            Surface(
                modifier = Modifier.fillMaxHeight().width(150.dp),
                shape = RoundedCornerShape(4.dp),
                tonalElevation = 20.dp
            ) {
                Text(title)
            }
            HorizontalSpacer(5)
            // fillMaxSize takes the width left after the 150.dp title and the spacer.
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(4.dp),
                tonalElevation = 4.dp
            ) {
                Text(message)
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun NavDrawerScreen(
        navDrawerController: NavDrawerController,
        navigator: Navigator,
        viewModel: MainViewModel = hiltViewModel()
    ) {
        // The Unit key runs onStart once each time this screen enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) { viewModel.onStart() }
        val state = viewModel.uiState
        val scope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState()
        // Remembered so queued snackbars survive recomposition.
        val snackbarHostState = remember { SnackbarHostState() }
        val screenState = rememberScreenState()
        BottomSheetHost(sheetState, state.isSheetVisible, { viewModel.dismissSheet() })
        // Remembered so EventEffect receives the same lambda instance on every recomposition.
        val showSnackBar: suspend (String) -> Unit = remember {
            { message -> snackbarHostState.showSnackbar(message) }
        }
        EventEffect(state.snackBarMessageEvent, viewModel::onSnackBarMessageEventConsumed, showSnackBar)
        Scaffold(
            topBar = { MainTopBar(navDrawerController, state, viewModel, screenState) },
            snackbarHost = { SnackbarHost(snackbarHostState) }
        ) { padding ->
            MainContent(padding, sheetState, scope, state, viewModel, screenState, navigator)
        }
    }

    /**
     * Returns [text] with the first match of [query] highlighted.
     * Matching ignores case and runs on the normalized forms of both strings.
     */
    @Composable
    fun buildHighlightedText(text: String, query: String): AnnotatedString {
        val highlighted = AnnotatedString.Builder()
        highlighted.append(text)
        // An empty query returns the text unstyled.
        if (query.isNotEmpty()) {
            val pattern = Regex(normalizeForSearch(query), RegexOption.IGNORE_CASE)
            // Match offsets come from the normalized text but style the original text. IntRange is
            // inclusive and addStyle's end is exclusive, so "ll" in "hello" matches 2..3 and is
            // styled from 2 until 4.
            val match = pattern.find(normalizeForSearch(text)) ?: return highlighted.toAnnotatedString()
            highlighted.addStyle(SpanStyle(color = HighlightColor), match.range.first, match.range.last + 1)
        }
        return highlighted.toAnnotatedString()
    }

    /** Wraps [stream] in a source with its own timeout. */
    fun openInputSource(stream: InputStream): Z4.d_2 {
        return Z4.d_2(stream, Z4.J())
    }

    /** Returns a source reading from [socket], guarded by a socket timeout. */
    @Throws(IOException::class)
    fun openSocketSource(socket: Socket): Z4.d_2 {
        val timeout = Z4.G(socket)
        val rawSource = Z4.d_2(socket.getInputStream(), timeout)
        // The same timeout object guards both the raw socket stream and the outer source.
        return Z4.d_2(timeout, rawSource)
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

    /**
     * Starts [block] in the caller's thread and returns its result,
     * or COROUTINE_SUSPENDED when it or the coroutine's children are still running.
     */
    fun <T> startUndispatchedOrReturn(
        coroutine: S3.w_2<T>,
        receiver: S3.w_2<T>,
        block: suspend S3.w_2<T>.() -> T
    ): Any? {
        val result: Any? = try {
            // The block runs at once in this thread with no dispatch. It returns either its value
            // or COROUTINE_SUSPENDED.
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            // A thrown exception becomes a failed state, so it goes through the same completion
            // path as a normal result.
            N3.v_2(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.G(result)
        // The block finished but children are still running, so the caller suspends and gets the
        // result later.
        if (state === completingWaitingChildren) return COROUTINE_SUSPENDED
        // a failed completion rethrows its cause
        if (state is N3.v_2) throw state.a
        // Only a successful completion reaches here.
        return unboxState(state)
    }

    /** Logs a task event of [queue] at FINE level. */
    fun log(task: Q4.a_2, queue: Q4.c_2, message: String) {
        // "%-22s" left-aligns and pads the message to 22 characters, so "run" gains 19 spaces.
        // Longer messages are not cut.
        Q4.f_2.h.w().fine(queue.b + " " + String.format("%-22s", message) + ": " + task.a)
    }

    /** Resumes [continuation] with Unit; a failure is reported to [fatalCompletion] and rethrown. */
    fun startCoroutineCancellable(continuation: Continuation<Unit>, fatalCompletion: Continuation<*>) {
        try {
            // If the intercepted start throws, the failure reaches fatalCompletion before it is
            // rethrown to the caller.
            S3.a_2.c(continuation.intercepted(), Unit, null)
        } catch (thrown: Throwable) {
            fatalCompletion.resumeWith(Result.failure(thrown))
            throw thrown
        }
    }

    /** Starts [block] on [receiver]; a failure is reported to [completion] and rethrown. */
    fun <T> startCoroutineCancellable(
        block: suspend N3.a_2<T>.() -> T,
        receiver: N3.a_2<T>,
        completion: N3.a_2<T>
    ) {
        try {
            // Creating the coroutine does not run it. The block starts only when the intercepted
            // continuation is resumed here.
            S3.a_2.c(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Unit, null)
        } catch (thrown: Throwable) {
            completion.resumeWith(Result.failure(thrown))
            throw thrown
        }
    }

    /** Resume token sentinel. */
    @JvmField
    val resumeToken = y1.u_2("RESUME_TOKEN", 1)

    /** Completing-waiting token sentinel. */
    @JvmField
    val completingWaitingChildren = y1.u_2("COMPLETING_WAITING_CHILDREN", 1)
}
