package app.ui.helpers

import android.Manifest
import android.os.Build
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import java.time.LocalDate
import navigation.NavDrawerController
import schoolyear.SchoolYear
import schoolyear.SchoolYearRange

@Composable
fun <T> RadioGroup(
    options: List<T>,
    label: (T) -> String = { it.toString() },
    selected: T,
    onSelectionChange: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectableGroup lets accessibility services treat the rows as one single-choice group.
    Column(modifier.selectableGroup()) {
        for (option in options) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(5))
                    .height(56.dp)
                    .selectable(
                        selected = option == selected,
                        enabled = true,
                        role = Role.RadioButton,
                        onClick = { onSelectionChange(option) },
                    )
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The click handler is null because the whole Row is selectable. The row is
                // then one click and accessibility target.
                RadioButton(selected = option == selected, onClick = null)
                Text(
                    text = label(option),
                    modifier = Modifier.padding(start = 16.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

@Composable
fun SchoolYearPicker(
    selectedSchoolYear: SchoolYear,
    modifier: Modifier = Modifier,
    includeNextYear: Boolean = false,
    onChange: (SchoolYear) -> Unit,
) {
    // With no keys, the list is built on first composition and is not recomputed when
    // includeNextYear later changes. For current year Y, it spans Y-3..Y (four years), or
    // Y-3..Y+1 (five years) with includeNextYear.
    val schoolYears = remember {
        val current = SchoolYear.fromDate(LocalDate.now())
        val last = if (includeNextYear) SchoolYear(current.year + 1) else current
        val first = SchoolYear(current.year - 3)
        SchoolYearRange(first, last).toList()
    }
    H.Dropdown(modifier, stringResource(2131689758), schoolYears, selectedSchoolYear, onChange = onChange)
}
