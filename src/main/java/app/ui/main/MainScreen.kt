/*
 * Draws the grades screen: a school-year and half-year picker, one card per subject, and a bottom
 * sheet for a single grade. MainViewModel owns the period, the scores and the grade the sheet
 * shows. MainContent reads MainUiState and sends picks, refreshes and sheet opens or closes back
 * to the view model. The sheet is present exactly while sheetGrade is non-null. The grid or list
 * view mode lives in a MutableState that the caller owns and that both the top bar and every card
 * read.
 */
package app.ui.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.data.Grades
import app.data.Item
import app.school.SchoolHalf
import app.ui.helpers.ComposeHelpers
import app.ui.helpers.LabeledValueCard
import app.ui.helpers.lettersLabel
import app.ui.helpers.SchoolYearPicker
import app.ui.helpers.StringResTopBar
import app.ui.helpers.viewModeIcon
import app.ui.navigation.NavDrawerController
import app.ui.navigation.Navigator
import app.ui.widgets.Dropdown
import java.net.URI
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listing.ViewMode
import model.Reference
import model.Tag

/** Size and shape of the round grade badges. */
object BadgeDefaults {
    /**
     * The badge box in GradeItem uses this size.
     */
    val Size = 30.dp
    val Shape = CircleShape
}

/** A grade's date, e.g. 5 March 2024 gives "5.3.2024". */
val gradeDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d.M.yyyy")

/** Colour of a grade value: 1 green through 5 red; 0 (not graded) grey. */
fun gradeColor(value: Int): Color = when (value) {
    // Any value outside 1..5 gets the grey, not only 0.
    1 -> Color(0xFF4CAF50)
    2 -> Color(0xFF8BC34A)
    3 -> Color(0xFFFFEB3B)
    4 -> Color(0xFFFF9800)
    5 -> Color(0xFFF44336)
    else -> Color(0xFFBDBDBD)
}

@Composable
fun MainTopBar(
    navDrawerController: NavDrawerController,
    state: MainUiState,
    viewModel: MainViewModel,
    viewModeState: MutableState<ViewMode>,
) {
    // The view-mode toggle writes straight to the shared state. Refresh is disabled while a load
    // runs, so a second tap cannot start another load.
    StringResTopBar(R.string.title_grades, navDrawerController) {
        viewModeIcon(viewModeState.value) { viewModeState.value = it }
        IconButton(onClick = { viewModel.refresh() }, enabled = !state.isLoading) {
            Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.grades_refresh))
        }
    }
}

/**
 * Lays out the pickers, a progress bar and the subject cards in one scrolling column. The grade
 * sheet is hosted outside that column, so it is not part of the scroll.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainContent(
    padding: PaddingValues,
    sheetState: SheetState,
    scope: CoroutineScope,
    state: MainUiState,
    viewModel: MainViewModel,
    viewModeState: MutableState<ViewMode>,
    navigator: Navigator,
) {
    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both pickers take weight 1f, so they split the row evenly.
            SchoolYearPicker(state.schoolYear, Modifier.weight(1f), onChange = viewModel::selectSchoolYear)
            // Every SchoolHalf entry is offered, and halfLabel names each one.
            Dropdown(
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.school_half),
                options = SchoolHalf.entries,
                selected = state.schoolHalf,
                formatter = { halfLabel(it) },
                onChange = viewModel::selectSchoolHalf,
            )
        }
        // Shown above the cards while loading; cards already loaded stay below it.
        if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
        // With no scores yet, no cards are drawn.
        state.scores?.subjects?.forEach { subject ->
            // Keyed by name, so a subject's folded state stays with it when another period loads.
            key(subject.subject.name) { SubjectCard(subject, viewModeState.value) { viewModel.openSheet(it) } }
        }
    }
    val uriHandler = LocalUriHandler.current
    // A reference's link is a path on the portal.
    val portalUrl = URI(stringResource(R.string.portal_base_url))
    // The sheet's own dismissal, by swipe or scrim tap, clears the grade straight away. The close
    // button goes through onDismiss below instead.
    state.sheetGrade?.let { grade ->
        ModalBottomSheet(onDismissRequest = { viewModel.dismissSheet() }, sheetState = sheetState) {
            GradeSheet(
                grade = grade,
                onReferenceClick = { uriHandler.openUri(portalUrl.resolve(it.link!!).toString()) },
                // The sheet slides away before the view model forgets the grade.
                onDismiss = { scope.launch { sheetState.hide() }.invokeOnCompletion { viewModel.dismissSheet() } },
            )
        }
    }
}

/** The back key closes an open grade sheet with its animation, then tells the view model. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetHost(sheetState: SheetState, visible: Boolean, onDismiss: () -> Unit) {
    // The scope is tied to this composable, so the hide animation is cancelled if the composable
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Disabled while no sheet shows, so back then falls through to the navigation handler.
    BackHandler(enabled = visible) {
        scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
    }
}

@Composable
private fun halfLabel(half: SchoolHalf): String =
    stringResource(if (half.ordinal == 0) R.string.school_half_first else R.string.school_half_second)

/** A subject: its name, grade count and mark; a tap on the header folds its grades. */
@Composable
private fun SubjectCard(subject: Item, viewMode: ViewMode, onGradeClick: (Tag) -> Unit) {
    // A subject's grades start unfolded.
    val gradesShown = ComposeHelpers.rememberMutableState(true)
    // Shows the average in place of the final mark while true.
    val averageShown = ComposeHelpers.rememberMutableState(false)
    ComposeHelpers.sectionCard(
        title = { SubjectHeader(subject, averageShown) },
        content = {
            Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                // A subject without grades shows this text whatever the fold state is.
                if (subject.grades.isEmpty()) {
                    Text(stringResource(2131689728), style = MaterialTheme.typography.bodyMedium)
                } else if (gradesShown.value) {
                    // Groups follow the key order of the grades. Each key comes from the same
                    // grades object, and its list is asserted to be non-null.
                    for (key in subject.grades.keys) {
                        GradeGroup(key, subject.grades.gradesFor(key)!!, viewMode, onGradeClick)
                    }
                }
            }
        },
        onClick = { gradesShown.value = !gradesShown.value },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun SubjectHeader(subject: Item, averageShown: MutableState<Boolean>) {
    // Worked out again on every recomposition from the subject's grades.
    val average = averageOf(subject.grades)
    val summary = subject.summary
    // Flips the flag held by SubjectCard. Because the flag lives in the card, it keeps its value
    // across recompositions of the header.
    val toggle = { averageShown.value = !averageShown.value }
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Text(subject.subject.name, style = MaterialTheme.typography.titleMedium)
            val count = subject.grades.count
            // A subject without grades gets no count line. count is passed both as the plural
            // quantity and as the format argument.
            if (count != 0) {
                Text(
                    pluralStringResource(2131623936, count, count),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // The final mark shows when there is one; a tap swaps it for the average and back.
        if (average != null && (summary == null || averageShown.value)) {
            // Two decimals in the default locale's number format, for example an average of 5/3
            // shows as 1.67. With a final mark and an average, the mark shows first and a tap
            // swaps in the average. With no mark, the average shows either way. With neither, no
            // tile is drawn.
            ComposeHelpers.textTile("%.2f".format(average)) { toggle() }
        } else if (summary != null) {
            ComposeHelpers.textTile(summary) { toggle() }
        }
    }
}

/** The mean of the graded values (1 to 5); a small grade counts half. Null with nothing graded. */
private fun averageOf(grades: Grades): Float? {
    // Values outside 1..5, such as 0 for not graded, drop out of both sums.
    val graded = grades.keys.flatMap { grades.gradesFor(it)!! }.filter { it.value in 1..5 }
    val weight = graded.sumOf { if (it.small) 1 else 2 }
    // For example, a full 1 and a small 3 give a weight of 2 + 1 = 3 and a total of 1·2 + 3·1 = 5,
    // so the average is 5/3 ≈ 1.67. The weight is zero, giving null, only when nothing is graded.
    return if (weight == 0) null else graded.sumOf { it.value * if (it.small) 1 else 2 }.toFloat() / weight
}

/** One group of a subject's grades: round badges in a row, or one line per grade. */
@Composable
private fun GradeGroup(key: String, grades: List<Tag>, viewMode: ViewMode, onGradeClick: (Tag) -> Unit) {
    when (viewMode) {
        // An empty key passes a null label.
        ViewMode.GRID -> ComposeHelpers.labeledItemList(key.ifEmpty { null }, grades, onGradeClick)
        ViewMode.LIST -> {
            // The heading is skipped for an empty key; for example, a key "Tests" prints "Tests:".
            if (key.isNotEmpty()) Text("$key:", Modifier.padding(vertical = 10.dp), style = MaterialTheme.typography.labelLarge)
            // Each line passes its own grade to the sheet callback.
            for (grade in grades) GradeItem(grade, Modifier.padding(vertical = 4.dp)) { onGradeClick(grade) }
        }
    }
}

/** A grade's line (as GradeItem of the decompiled form draws it): badge, description and date. */
@Composable
fun GradeItem(grade: Tag, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    Row(
        modifier = (if (onClick != null) modifier.clickable(onClick = onClick) else modifier).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) takes the space the date leaves, which pushes the date to the right edge.
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(BadgeDefaults.Size), contentAlignment = Alignment.Center) {
                lettersLabel(grade)
            }
            Spacer(Modifier.width(10.dp))
            // A null description shows as empty text.
            Text(grade.description ?: "")
        }
        // With no date, no date text is drawn.
        grade.date?.let { Text(it.format(gradeDateFormatter), Modifier.padding(start = 10.dp)) }
    }
}

/** The sheet of one grade: its value on its colour, then date, teacher and reference. */
@Composable
fun GradeSheet(grade: Tag, onReferenceClick: (Reference) -> Unit, onDismiss: () -> Unit) {
    Column {
        // The header band takes the grade's colour, and only its top corners are rounded.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
                .background(gradeColor(grade.value)),
            contentAlignment = Alignment.Center,
        ) {
            // The name is always drawn in black over the coloured band.
            Text(gradeValueName(grade.value), color = Color.Black, style = MaterialTheme.typography.titleLarge)
        }
        Column(Modifier.padding(24.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // A missing date or teacher shows as an empty value.
                LabeledValueCard(stringResource(2131689561), grade.date?.format(gradeDateFormatter) ?: "")
                LabeledValueCard(stringResource(2131689558), grade.teacher ?: "")
                val reference = grade.reference
                // This branch covers both no reference and a reference without a link, and the
                // card is then not clickable.
                if (reference?.link == null) {
                    LabeledValueCard(stringResource(2131689562), reference?.text ?: "")
                } else {
                    // Here reference and its link are both non-null, so tapping the card passes
                    // the reference on.
                    LabeledValueCard(stringResource(2131689562), reference.text) { onReferenceClick(reference) }
                }
            }
            Spacer(Modifier.height(24.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
                // MainContent wires onDismiss to hide the sheet first and clear the grade after.
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.grades_sheet_close)) }
            }
        }
    }
}

/**
 * Values 0 through 5 each have their own string; any other value throws IllegalArgumentException.
 */
@Composable
private fun gradeValueName(value: Int): String = when (value) {
    0 -> stringResource(2131689566)
    1 -> stringResource(2131689567)
    2 -> stringResource(2131689568)
    3 -> stringResource(2131689569)
    4 -> stringResource(2131689570)
    5 -> stringResource(2131689571)
    else -> throw IllegalArgumentException("Grade value must be between 0 and 5. (got $value)")
}
