package app.ui.helpers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import model.Entry
import model.Tag
import model.floatValueOf
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import theme.CardElevation

abstract class ComposeHelpers {

    companion object {

        @JvmField
        val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")

        @JvmField
        val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")

        @JvmField
        val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")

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
        fun sectionCard(
            title: @Composable () -> Unit = {},
            enabled: Boolean = true,
            content: @Composable ColumnScope.() -> Unit = {},
            onClick: (() -> Unit)? = null,
            modifier: Modifier,
            actions: @Composable () -> Unit = {},
        ) {
            Surface(
                modifier = modifier,
                shape = RoundedCornerShape(12.dp),
                tonalElevation = CardElevation,
                shadowElevation = CardElevation,
            ) {
                Column {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = enabled && onClick != null) { onClick?.invoke() },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The weight lets the title take the leftover width, which keeps the
                        // actions at the end of the row.
                        Box(modifier = Modifier.weight(1f)) {
                            title()
                        }
                        actions()
                    }
                    content()
                }
            }
        }

        @OptIn(ExperimentalLayoutApi::class)
        @JvmStatic
        @Composable
        fun labeledItemList(
            label: String? = null,
            items: List<Tag>,
            onItemClick: (Tag) -> Unit = {},
        ) {
            // With no label, only the row of chips is shown. Otherwise a colon is appended to the
            // label.
            if (label != null) {
                Text(
                    label + ":",
                    modifier = Modifier.padding(vertical = 10.dp),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.Start),
                verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.Top),
            ) {
                for (item in items) {
                    tagChip(item, Modifier.align(Alignment.CenterVertically), onClick = { onItemClick(item) })
                }
            }
        }

        /**
         * Any state that is not CompletedExceptionally is cast to T unchecked, so a wrong type
         * only fails where the value is used.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> stateToResult(state: Any?): Result<T> =
            if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

        @JvmStatic
        @Composable
        fun sectionCard(
            title: String,
            enabled: Boolean = true,
            content: @Composable ColumnScope.() -> Unit = {},
            onClick: (() -> Unit)? = null,
            modifier: Modifier,
            actions: @Composable () -> Unit = {},
        ) {
            sectionCard(
                title = { Text(title) },
                enabled = enabled,
                content = content,
                onClick = onClick,
                modifier = modifier,
                actions = actions,
            )
        }

        @JvmStatic
        @Composable
        fun textTile(
            text: String,
            modifier: Modifier = Modifier,
            onClick: (String) -> Unit,
        ) {
            Surface(
                modifier = modifier,
                shape = RoundedCornerShape(4.dp),
                tonalElevation = 4.dp,
            ) {
                // The click area is the text itself, not the whole rounded surface.
                Text(text, modifier = Modifier.clickable { onClick(text) })
            }
        }

        @JvmStatic
        @Composable
        fun <T> rememberMutableState(initial: T): MutableState<T> = remember { mutableStateOf(initial) }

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

        /**
         * Whether the task resumes in place or through the delegate, the state is taken once and
         * both the failure and success results come from that same value. When undispatched is
         * true, delegate must be a DispatchedContinuation, otherwise the cast throws
         * ClassCastException.
         */
        @JvmStatic
        fun <T> resume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result: Result<T> = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.getSuccessfulResult(state))
            }
            if (undispatched) {
                val dispatched = delegate as DispatchedContinuation<T>
                val continuation = dispatched.continuation
                val context = continuation.context
                // Install the dispatched continuation's thread context while resuming in place.
                val oldValue = updateThreadContext(context, dispatched.countOrElement)
                // NO_THREAD_ELEMENTS means nothing was installed, so no completion is tracked and
                // the finally block simply restores the old value.
                val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                    updateUndispatchedCompletion(continuation, context, oldValue)
                } else {
                    null
                }
                try {
                    continuation.resumeWith(result)
                } finally {
                    // The restore is skipped only when a completion exists and clearThreadContext
                    // returns false. It sits in finally so the context is also handled when
                    // resumeWith throws.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result)
            }
        }
    }
}
