/*
 * Shows the news as cards in a scrolling column, with pull to refresh, a snackbar for messages and
 * a full-width dialog that pages through one item's images. NewsScreen reads the view model's
 * uiState and draws a card per item. A card's image button puts that item's image list into a
 * shared DialogState, and the dialog hands the list to the pager. Attachment buttons pass their
 * header straight to the view model's download. The pager keeps its own position, and its arrows
 * keep that position inside the list.
 */
package app.sync

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.NavigateBefore
import androidx.compose.material.icons.automirrored.filled.NavigateNext
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.news.NewsHeader
import app.news.NewsItem
import app.ui.components.EventEffect
import app.ui.helpers.ContentDialog
import app.ui.helpers.RefreshSwitch
import app.ui.helpers.StringResTopBar
import app.ui.helpers.rememberDialogState
import app.ui.navigation.NavDrawerController
import coil.compose.AsyncImage
import java.time.format.DateTimeFormatter

/** Day and full month name, e.g. "3. září". */
private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d. MMMM")

/**
 * The pull-to-refresh state, the snackbar host and the dialog state are remembered here, so they
 * last across recompositions of this screen and are rebuilt only when it leaves composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewsScreen(navDrawerController: NavDrawerController, viewModel: SyncViewModel = hiltViewModel()) {
    val state = viewModel.uiState
    val pullToRefreshState = rememberPullToRefreshState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Holds the images of the news item whose pager is open.
    val imagesDialogState = rememberDialogState()

    // Links the pull indicator to state.loading; the lambda is what a pull runs, and here it
    // starts a sync.
    RefreshSwitch(pullToRefreshState, state.loading) { viewModel.startSync() }

    // showSnackbar suspends until the snackbar is gone, so the event is reported consumed only
    // after the message has been shown in full.
    EventEffect(
        event = state.snackBarMessageEvent,
        onConsumed = viewModel::onSnackBarMessageEventConsumed,
        action = { message -> snackbarHostState.showSnackbar(message) },
    )

    Scaffold(
        topBar = { StringResTopBar(2131689781, navDrawerController) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection).padding(padding)) {
            // A plain scrolling Column rather than a lazy list, so every card is composed at once;
            // the nestedScroll on the enclosing Box lets pulls on this column drive the refresh
            // indicator.
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // While no list has loaded, news is null and no card is drawn; only the bottom
                // spacer remains.
                state.news?.news?.forEach { item ->
                    NewsCard(
                        item,
                        onImagesClick = { imagesDialogState.show(item.extras) },
                        onAttachmentClick = viewModel::downloadAttachment,
                    )
                }
                Spacer(Modifier.height(16.dp))
            }
            // Placed after the column inside the Box, so the indicator draws over the cards at the
            // top centre.
            PullToRefreshContainer(pullToRefreshState, Modifier.align(Alignment.TopCenter))
            // Turning off the platform default width lets the pager span the screen instead of the
            // narrow standard dialog width.
            ContentDialog(imagesDialogState, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                // The only show call on this dialog state passes item.extras, and the images
                // button that makes it exists only when extras is not empty, which keeps
                // ImagePager's non-empty rule.
                @Suppress("UNCHECKED_CAST")
                ImagePager(imagesDialogState.data as List<String>)
            }
        }
    }
}

/** A news item: its body as HTML, an images button, its attachments and a "date | author" line. */
@Composable
fun NewsCard(
    item: NewsItem,
    modifier: Modifier = Modifier,
    onImagesClick: () -> Unit = {},
    onAttachmentClick: (NewsHeader) -> Unit,
) {
    Card(modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            // The title is parsed as HTML into styled text; the colour is set explicitly to
            // onSurface in the copied bodyMedium style.
            Text(
                AnnotatedString.fromHtml(item.title),
                style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
            )
            // Without this check an item with no images would offer a button that opens an empty
            // pager.
            if (item.extras.isNotEmpty()) {
                Spacer(Modifier.height(10.dp))
                ClickableCard(
                    mainContent = { Text(stringResource(2131689503)) },
                    bottomContent = { Icon(Icons.Filled.Image, contentDescription = null) },
                    onClick = onImagesClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // One clickable card per attachment; the click passes that attachment's NewsHeader
            // back up to the caller.
            for (attachment in item.items) {
                // The spacer comes before each card, so the first one is also set apart from the
                // title.
                Spacer(Modifier.height(10.dp))
                ClickableCard(
                    mainContent = { Text(attachment.label) },
                    bottomContent = { Icon(Icons.Filled.Download, contentDescription = null) },
                    onClick = { onAttachmentClick(attachment) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Spacer(Modifier.height(10.dp))
            // A flagged item gets a third segment, e.g. "3. září | Jan Novák | Flagged".
            val line = item.date.format(dateFormatter) + " | " + item.note
            Text(
                if (item.flagged) line + " | " + stringResource(2131689505) else line,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/** A clickable card with [mainContent] above [bottomContent]. */
@Composable
fun ClickableCard(
    mainContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Material3 Card overload that takes onClick makes the whole card the click target, so
    // callers need no clickable modifier.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        elevation = CardDefaults.cardElevation(4.dp),
    ) {
        Column(Modifier.padding(10.dp)) {
            mainContent()
            bottomContent()
        }
    }
}

/** One image at a time with back and next arrows and an "index/count" counter; [images] is not empty. */
@Composable
fun ImagePager(images: List<String>) {
    // A new list starts again at its first image.
    var index by remember(images) { mutableIntStateOf(0) }
    Column {
        // The clip rounds the corners of the image and of the arrow boxes laid over it.
        Box(Modifier.fillMaxWidth().padding(30.dp).clip(RoundedCornerShape(10.dp))) {
            // The string is passed to Coil as the image model; the 300 dp height matches the arrow
            // boxes so they cover the full image height.
            AsyncImage(images[index], contentDescription = null, modifier = Modifier.fillMaxWidth().height(300.dp))
            // The back arrow is absent on the first image, and the next arrow on the last, so
            // index stays within 0..size-1. With 3 images, index 0 shows only next, 1 shows both,
            // and 2 shows only back. A single image shows no arrow.
            if (index != 0) {
                IconBox(
                    Icons.AutoMirrored.Filled.NavigateBefore,
                    Modifier.height(300.dp).width(100.dp).align(Alignment.CenterStart),
                ) { index-- }
            }
            if (index != images.size - 1) {
                IconBox(
                    Icons.AutoMirrored.Filled.NavigateNext,
                    Modifier.height(300.dp).width(100.dp).align(Alignment.CenterEnd),
                ) { index++ }
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            // Shown one-based, e.g. index 0 of 3 reads "1/3".
            Text("${index + 1}/${images.size}")
        }
    }
}

/** The icon centred in a box that is clickable over its whole area. */
@Composable
fun IconBox(imageVector: ImageVector, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // The clickable goes on the caller's modifier, which already carries the size, so the whole
    // sized box responds rather than just the icon.
    Box(modifier.clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Icon(imageVector, contentDescription = null)
    }
}
