/*
 * Composable functions for attendance screens: a drawer screen that links a view model's state to
 * a scaffold with pull-to-refresh and snackbars, plus a snackbar card, a date header, a centered
 * loading text and a two-part month row. Each function opens a restart group, fills omitted
 * parameters from bits of defaultsParam, emits its content and closes the group. When the composer
 * returns a restart scope, the function stores a block that holds the same arguments. Group starts
 * and ends must stay paired in the order written.
 */
package app.screen2;

import actions.ViewModelAction;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import attendance.AttendanceMonth;

import base.DateCell;
import base.UnitValue;

import blocks.ScreenBlock;

import checks.Checks;

import composable.ComposableBlock;

import composables.ComposeSupport;

import app.ui.content2.ComposableContentLambda;

import data.Snackbar;

import drawer.NavDrawerController;

import errors.ComposerErrors;

import extras.EmptyExtras;
import extras.ViewModelExtras;

import factory.ViewModelFactory;

import foundation.Border;

import functions.ModifierSlot;
import functions.OnValueChange;

import graphics.SolidBrush;

import app.ui.helpers.ComposeHelpers;
import app.ui.helpers.DocumentSelect;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;

import lambdas.ComposeLambda;
import lambdas.RestartLambda;

import layout.Arrangements;
import layout.BoxLayouts;
import layout.HorizontalArrangement;
import layout.RowLayouts;

import material.ScaffoldLayout;
import material.SnackbarController;
import material.SurfaceLayout;
import material.TextLabel;
import material.TypographyLocals;
import material.TypographySet;

import measure.MeasureRule;

import model.DayNames;

import node.NodeFactory;
import node.NodeSetter;
import node.UiNodeSetters;

import owners.ViewModelOwners;

import refresh.RefreshState;
import refresh.RefreshStates;

import resources.ResourceStrings;

import runtime.ComposerApi;
import runtime.ComposerCore;
import runtime.ComposerEmpty;
import runtime.ComposerUpdater;
import runtime.EffectLaunchers;
import runtime.LocalValueMap;
import runtime.NodeApplier;
import runtime.RestartScope;

import shapes.CornerShapes;

import support.ComposeNodes;
import support.SnackBarBlock;

import theme.Palette;

import ui.Alignments;
import ui.BoxAlignment;
import ui.EmptyModifier;
import ui.ModifierChain;

import viewmodel.ViewModelHelpers;

public abstract class ScreensKt {

    /**
     * Day and month without leading zeros, each followed by a dot.
     */
    public static final DateTimeFormatter DAY_MONTH_FORMAT = DateTimeFormatter.ofPattern("d.M.");

    /**
     * Two-digit 24-hour time, so half past nine in the evening prints as 21:30.
     */
    public static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * Resolves the view model if the caller left it out, launches the screen effect, remembers a
     * snackbar host, links refresh and snackbar events to the view model, and lays out a scaffold
     * from three content lambdas.
     */
    public static final void NavDrawerScreen(final NavDrawerController navDrawerController, ScreenViewModel viewModel, ComposerApi $composer, int changed, int defaultsParam$iv) {
        Checks.checkNotNullParameter("navDrawerController", navDrawerController);
        ComposerCore $composer2 = (ComposerCore) $composer;
        $composer2.startRestartGroup(1992760157);
        // Bit 2 of defaultsParam means viewModel was omitted; one is then fetched from the nearest
        // ViewModelStoreOwner through its default factory.
        if ((defaultsParam$iv & 2) != 0) {
            $composer2.startReplaceableGroup(1890788296);
            ViewModelStoreOwner owner$iv$iv = ViewModelOwners.currentOwner($composer2);
            if (owner$iv$iv != null) {
                ViewModelFactory factory$iv = ViewModelHelpers.defaultFactory(owner$iv$iv, $composer2);
                $composer2.startReplaceableGroup(1729797275);
                // Owners that have a default factory supply their own creation extras; all others
                // get empty extras.
                ViewModelExtras defaultExtras$iv = owner$iv$iv instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner$iv$iv).getDefaultViewModelCreationExtras() : EmptyExtras.INSTANCE;
                ViewModel viewModel$iv = ViewModelHelpers.getViewModel(ScreenViewModel.class, owner$iv$iv, factory$iv, defaultExtras$iv, $composer2);
                // These two ends close the replaceable groups opened above, the inner one first.
                $composer2.end(false);
                $composer2.end(false);
                viewModel = (ScreenViewModel) viewModel$iv;
            } else {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
            }
        }
        ScreenViewModel viewModel2 = viewModel;
        // Because the key is the constant unit value, the effect starts when this call first
        // enters composition and is not relaunched on recomposition.
        EffectLaunchers.launchedEffect(UnitValue.INSTANCE, new ScreenEffect(viewModel2, 0), $composer2);
        ScreenState state = viewModel2.getState();
        RefreshState refreshState = RefreshStates.rememberRefreshState($composer2);
        $composer2.startReplaceableGroup(394092906);
        // The host is created only while the slot still holds the EMPTY marker, on first
        // composition, and the same instance is reused after that.
        Object it$iv$iv = $composer2.rememberedValue();
        if (it$iv$iv == ComposerEmpty.EMPTY) {
            it$iv$iv = new SnackbarController();
            $composer2.updateRememberedValue(it$iv$iv);
        }
        SnackbarController snackbarHostState = (SnackbarController) it$iv$iv;
        $composer2.end(false);
        // The refresh indicator follows state.refreshing, and a view model action is passed as its
        // refresh callback.
        ComposeHelpers.refreshSwitch(refreshState, state.refreshing, new ViewModelAction(19, viewModel2), $composer2, 0);

        // Reference to onSnackBarMessageEventConsumed, passed below as the consume callback.
        FunctionReferenceAdapter consume$iv$iv = new FunctionReferenceAdapter(0, viewModel2, ScreenViewModel.class, "onSnackBarMessageEventConsumed", "onSnackBarMessageEventConsumed()V", 0);
        $composer2.startReplaceableGroup(394093217);
        Object it$iv$iv2 = $composer2.rememberedValue();
        if (it$iv$iv2 == ComposerEmpty.EMPTY) {
            // Remembered once and bound to the same snackbar host that the scaffold shows.
            it$iv$iv2 = new DefaultSource(snackbarHostState, null);
            $composer2.updateRememberedValue(it$iv$iv2);
        }

        ModifierSlot onShowSnackbar$iv$iv = (ModifierSlot) it$iv$iv2;
        $composer2.end(false);
        ResourceStrings.observeEvent(state.snackBarMessageEvent, consume$iv$iv, onShowSnackbar$iv$iv, $composer2);
        // The lambda slots receive the drawer controller with the state, the snackbar host, and
        // the refresh state with the state and view model; the last two ints are fixed flag masks.
        ScaffoldLayout.layout(null, ComposeSupport.composableLambda($composer2, 321997601, new ComposableContentLambda(navDrawerController, 13, state)), null, ComposeSupport.composableLambda($composer2, -1447474013, new SnackbarHostLambda(snackbarHostState, 0)), null, 0, 0L, 0L, null, ComposeSupport.composableLambda($composer2, -677877716, new DataSource(refreshState, state, viewModel2, 0)), $composer2, 805309488, 501);
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            // The stored block receives the resolved view model, not the possibly omitted
            // argument, along with the original flags.
            scope.restartBlock = new ScreenBlock(navDrawerController, viewModel2, changed, defaultsParam$iv, 3);
        }
    }

    /**
     * Draws a rounded surface that holds the message text; the border is set only when error is
     * true.
     */
    public static final void SnackBarMessage(Snackbar snackBarMessage, boolean error, ComposerApi $composer, int changed, int defaultsParam$iv) {
        ComposerCore $composer2 = (ComposerCore) $composer;
        $composer2.startRestartGroup(1833849881);
        // Bit 2 of defaultsParam marks error as omitted, so it falls back to false.
        if ((defaultsParam$iv & 2) != 0) {
            error = false;
        }
        // The value 10 serves both as the corner size and as the fifth surface argument.
        float k$iv = 10;
        // Error messages get a thin border in the error color.
        Border border$iv;
        if (error) {
            long errorColor = Palette.errorColor;
            border$iv = new Border(1, new SolidBrush(errorColor));
        } else {
            border$iv = null;
        }
        SurfaceLayout.layout(null, CornerShapes.rounded(k$iv), 0L, 0L, k$iv, 0.0f, border$iv, ComposeSupport.composableLambda($composer2, 1907656436, new ComposeLambda(13, snackBarMessage)), $composer2, 12607488, 45);
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new SnackBarBlock(snackBarMessage, error, changed, defaultsParam$iv);
        }
    }

    /**
     * Builds a content card: the header lambda gets the localized weekday name and the day.month
     * text, and a second lambda is built from the card.
     */
    public static final void DateHeader(DateCell dateCard, ModifierChain modifier, ComposerApi $composer, int changed, int defaultsParam$iv) {
        ComposerCore $composer2 = (ComposerCore) $composer;
        $composer2.startRestartGroup(-1852111952);
        if ((defaultsParam$iv & 2) != 0) {
            modifier = EmptyModifier.INSTANCE;
        }
        DayOfWeek dayOfWeek$iv = ((LocalDate) dateCard.date).getDayOfWeek();
        Checks.checkNotNullExpression("getDayOfWeek(...)", dayOfWeek$iv);
        String value$iv = DayNames.localizedName(dayOfWeek$iv, $composer2);
        String value2$iv = ((LocalDate) dateCard.date).format(DAY_MONTH_FORMAT);
        // changed & 112 keeps bits 4 to 6 of the caller's flags, the slot of the second argument
        // (modifier), which is also the second argument here; fixed flags are ORed in after it.
        DocumentSelect.contentCard(ComposeSupport.composableLambda($composer2, -17438989, new DateHeaderLambda(value$iv, 0, value2$iv)), modifier, ComposeSupport.composableLambda($composer2, -1859914703, new ComposeLambda(14, dateCard)), $composer2, (changed & 112) | 390, 0);
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new ScreenBlock(dateCard, modifier, changed, defaultsParam$iv, 2);
        }
    }

    /**
     * Centers a headline-style string resource inside a box built from modifier, and skips the
     * whole body when its input has not changed.
     */
    public static final void LoadingScreen(ModifierChain modifier, ComposerApi $composer, int changed, int defaultsParam$iv) {
        ComposerCore $composer2 = (ComposerCore) $composer;
        $composer2.startRestartGroup(1458224002);
        int changed2 = changed;
        // An omitted modifier is marked with 6; otherwise, when the caller sent no flags for it
        // (changed & 14 is 0), the composer's own check gives 4 if it changed or 2 if it is the
        // same.
        int i$iv = defaultsParam$iv & 1;
        if (i$iv != 0) {
            changed2 |= 6;
        } else if ((changed & 14) == 0) {
            changed2 |= $composer2.changed(modifier) ? 4 : 2;
        }
        // Traced: an unchanged modifier gives 2, and 2 & 11 = 2, so the body is skipped when the
        // composer allows it; a changed one gives 4, and 4 & 11 = 0, so the body runs.
        if ((changed2 & 11) != 2 || !$composer2.getSkipping()) {
            modifier = i$iv != 0 ? EmptyModifier.INSTANCE : modifier;
            BoxAlignment contentAlignment$iv = Alignments.center;
            $composer2.startReplaceableGroup(733328855);
            MeasureRule measurePolicy$iv = BoxLayouts.boxMeasurePolicy(contentAlignment$iv, false, $composer2);
            $composer2.startReplaceableGroup(-1323940314);
            int g$iv = $composer2.compositeKeyHash;
            LocalValueMap p2 = $composer2.currentLocalMap();
            NodeFactory factory$iv$iv = UiNodeSetters.constructor;
            ComposableBlock n2 = LayoutKt.materializerOf(modifier);

            // Only a NodeApplier can build this layout node; any other applier ends in
            // invalidApplier.
            if ($composer2.applier instanceof NodeApplier) {
                $composer2.startReusableNode();
                // A new node is created on first insertion; otherwise the node already at this
                // position is reused.
                if ($composer2.inserting) {
                    $composer2.createNode(factory$iv$iv);
                } else {
                    $composer2.useNode();
                }

                ComposeSupport.updateNode($composer2, measurePolicy$iv, UiNodeSetters.setMeasurePolicy);
                ComposeSupport.updateNode($composer2, p2, UiNodeSetters.setLocalMap);
                NodeSetter block$iv$iv = UiNodeSetters.setKeyHash;
                // The key hash is written only when inserting or when it differs from the
                // remembered value, which avoids redundant node updates.
                if ($composer2.inserting || !Checks.areEqual($composer2.rememberedValue(), g$iv)) {
                    ComposeNodes.applyKeyHash(g$iv, $composer2, g$iv, block$iv$iv);
                }
                ComposeNodes.materialize(0, n2, new ComposerUpdater($composer2), $composer2, 2058660585);
                // The text uses the headline style of the typography read from the composition
                // locals.
                TextLabel.label(ResourceStrings.stringResource(2131689509, $composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((TypographySet) $composer2.consume(TypographyLocals.localTypography)).headline, $composer2, 0, 0, 65534);
                ComposeNodes.endNode($composer2, false, true, false, false);
            } else {
                ComposerErrors.invalidApplier();
                throw null;
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.restartBlock = new LoadingLambda(modifier, changed, defaultsParam$iv, 0);
        }
    }

    /**
     * Lays out a centered row of two children, each 160 wide: an attendance strip wired to onPrev
     * and a month selector wired to onNext.
     */
    public static final void MonthCalendar(AttendanceMonth attendanceMap, Month month, OnValueChange onPrev, OnValueChange onNext, ModifierChain modifier, ComposerApi $composer, int changed, int defaultsParam$iv) {
        ComposerCore $composer2 = (ComposerCore) $composer;
        $composer2.startRestartGroup(880176336);
        EmptyModifier companion = EmptyModifier.INSTANCE;
        // Bit 16 of defaultsParam marks modifier, the fifth parameter, as omitted.
        ModifierChain modifier2 = (defaultsParam$iv & 16) != 0 ? companion : modifier;
        HorizontalArrangement arrangement = Arrangements.center;
        $composer2.startReplaceableGroup(693286680);
        MeasureRule measurePolicy$iv = RowLayouts.rowMeasurePolicy(arrangement, Alignments.centerVertically, $composer2);
        $composer2.startReplaceableGroup(-1323940314);
        int g$iv0 = $composer2.compositeKeyHash;
        LocalValueMap p = $composer2.currentLocalMap();
        NodeFactory factory$iv$iv = UiNodeSetters.constructor;
        ComposableBlock n2 = LayoutKt.materializerOf(modifier2);
        if ($composer2.applier instanceof NodeApplier) {
            $composer2.startReusableNode();
            if ($composer2.inserting) {
                $composer2.createNode(factory$iv$iv);
            } else {
                $composer2.useNode();
            }
            ComposeSupport.updateNode($composer2, measurePolicy$iv, UiNodeSetters.setMeasurePolicy);
            ComposeSupport.updateNode($composer2, p, UiNodeSetters.setLocalMap);
            NodeSetter block$iv$iv0 = UiNodeSetters.setKeyHash;
            if ($composer2.inserting || !Checks.areEqual($composer2.rememberedValue(), g$iv0)) {
                ComposeNodes.applyKeyHash(g$iv0, $composer2, g$iv0, block$iv$iv0);
            }
            ComposeNodes.materialize(0, n2, new ComposerUpdater($composer2), $composer2, 2058660585);
            float width$iv = 160;
            // (changed << 3) & 7168 moves onPrev's flags from the third slot (bits 7 to 9) to the
            // fourth slot (bits 10 to 12), which is where attendanceStrip takes onPrev.
            ComposeHelpers.attendanceStrip(attendanceMap, SizeKt.width(companion, width$iv), false, onPrev, $composer2, (changed << 3) & 7168 | 56, 4);
            ModifierChain $this$Month$iv$iv = SizeKt.width(companion, width$iv);
            // Shifting right by 3 moves each slot down by one: month lands in bits 1 to 3 (mask
            // 14) and onNext in bits 7 to 9 (mask 896), matching monthSelector's first and third
            // parameters.
            int $changed$iv = changed >> 3;
            ComposeHelpers.monthSelector(month, $this$Month$iv$iv, onNext, $composer2, $changed$iv & 14 | 48 | $changed$iv & 896, 0);
            // These four ends must match the groups and the node opened above; dropping one or
            // changing their order unbalances the composer.
            $composer2.end(false);
            $composer2.end(true);
            $composer2.end(false);
            $composer2.end(false);
        } else {
            ComposerErrors.invalidApplier();
            throw null;
        }
        RestartScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            // The stored block receives modifier2, which is already the empty modifier when it was
            // omitted, together with the caller's original flags.
            scope.restartBlock = new RestartLambda(attendanceMap, month, onPrev, onNext, modifier2, changed, defaultsParam$iv, 3);
        }
    }
}
