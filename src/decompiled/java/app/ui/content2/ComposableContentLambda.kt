/*
 * Holds one function object that picks its behaviour from the integer branch given at
 * construction, together with two captured values whose types depend on that branch. When invoked
 * with two arguments, branches 0, 1 and 3 handle pointer velocity tracking, accumulated scroll
 * deltas and lazy-item measurement. Every other branch treats the arguments as a composer and a
 * change bitmask and passes them to renderContent. renderContent casts the captures to the types
 * its branch expects and emits UI: keyed pager items, selection handles, menu and popup layout
 * nodes, navigation destinations, titled screens, grouped lists, highlighted search rows, and an
 * image or placeholder box. Captures of the wrong type fail with a ClassCastException at the first
 * cast.
 */
package app.ui.content2

import actions.ClickAction
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import app.screen.AnimatedScope
import app.screen.NavDrawerScreen
import app.screen2.TeacherLink
import app.ui.helpers.ComposeHelpers
import app.ui.helpers.DocumentSelect
import composables.Composables
import containers.Arrangements
import containers.BoxPolicy
import containers.ColumnPolicy
import containers.RowPolicy
import effects.EffectLambda
import errors.ComposeErrors
import foundation.DefaultHandles
import foundation.DragObserver
import geometry.Point
import handlers.Handler
import images.ImageRequest
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.LayoutResult
import layout.PositionedModifier
import layout.SubcomposeScope
import layout.ValueHolder
import lazycontent.ItemContents
import lazyitems.ItemProvider
import lazyitems.KeyedItemProvider
import lazylayout.ItemMeasureScope
import lazylayout.ItemState
import lazylayout.PagerState
import lazylayout.SaveableHolder
import material.Texts
import material.TypeScale
import material.TypeScaleLocal
import menu.MenuContent
import menu.MenuMeasurePolicy
import menu.MenuPositionCallback
import menu.MenuSemantics
import menu.MenuState
import node.NodeSetters
import outlines.NodeCalls
import pointer.PointerChange
import pointer.PointerInput
import popup.PopupLayout
import popup.PopupMeasurePolicy
import popup.PopupPositionCallback
import popup.PopupSemantics
import resources.Strings
import results.ResultState
import routing.Router
import runtime.Composer
import runtime.Effects
import runtime.NodeApplier
import runtime.SlotComposer
import runtime.SlotValues
import runtime.ValueState
import screenfour.ScreenFourModel
import screenone.ScreenOneModel
import screenthree.ScreenThreeModel
import screentwo.ScreenTwoModel
import selection.ClickHandler
import selection.HandleGesture
import selection.HandlePosition
import selection.HolderState
import selection.SelectHandler
import semantics.Semantics
import shapes.Shapes
import sync.SyncState
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import units.Bounds
import velocity.Tracker
import velocity.Trackers

/**
 * Two-argument lambda whose behaviour is chosen by [branch]; most branches render composable content.
 */
class ComposableContentLambda(val firstCapture: Any?, val branch: Int, val secondCapture: Any?) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Emits the composable content for the current branch. invoke reaches this only for branches
     * other than 0, 1 and 3. Every case first masks changed (with 0xb, or with 3 in branch 7); a
     * result of 2 means the caller reports no changed arguments. In that case, if the composer is
     * also skipping, the whole group is skipped and nothing below runs.
     */
    fun renderContent(composer: Composer, changed: Int) {
        // eight and six are passed on as change bits to the nested content lambdas. empty is the
        // sentinel rememberedValue returns when no slot value is stored yet. baseModifier is the
        // empty starting point that every modifier chain below is built from.
        val eight = 8
        val empty = SlotValues.empty
        val six = 6
        val zero = 0
        val baseModifier = EmptyModifier.instance
        when (branch) {
            // Renders one pager item. The item is identified by the key stored in the captured
            // ItemState, and the index remembered beside that key is corrected whenever the
            // provider's order has changed.
            2 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val scrollState = firstCapture as PagerState
                val provider = scrollState.itemProvider.invoke() as ItemProvider
                val document = secondCapture as ItemState
                // Starts from the remembered position, which is only a hint; the key is what
                // identifies the item.
                var index = document.index
                val keyedProvider = provider as KeyedItemProvider
                val count = keyedProvider.itemCount()
                val key = document.key
                // The remembered index is stale when the item moved; look the key up again
                if (index >= count || keyedProvider.keyAt(index) != key) {
                    // Example: key "b" was remembered at index 3 but the provider now holds 3
                    // items. Index 3 is not below the count of 3, so the key map is searched. If
                    // "b" now sits at 1, document.index becomes 1. If the map returns -1, the
                    // stored index is left as it was and the item is not composed.
                    index = keyedProvider.keyIndexMap.indexOf(key)
                    if (index != -1) {
                        document.index = index
                    }
                }
                // A key no longer in the provider gives -1, and only a non-negative index is
                // composed.
                val present = index != -1
                val impl = composer as SlotComposer
                // Keying the group on present keeps slots from the composed and not-composed
                // states apart. When the item disappears, deactivateToEndGroup drops whatever was
                // composed before.
                impl.startKeyedGroup(present)
                val changedFlag = impl.changedFlag(present)
                if (present) {
                    // Composes the item content from the resolved index, the original key and the
                    // pager's stateHolder, all passed through unchanged.
                    ItemContents.itemContent(keyedProvider, scrollState.stateHolder, index, document.key, impl, 0)
                } else {
                    impl.deactivateToEndGroup(changedFlag)
                }
                impl.endKeyedGroup()
                // The effect is keyed on the item key, so it is restarted when a different key is
                // shown here. Its body comes from EffectLambda with variant 15 and the same
                // ItemState.
                Effects.disposableEffect(key, EffectLambda(15, document), impl)
            }
            // Gets a registry from DocumentSelect.rememberStateRegistry and stores it in the
            // holder's wrapped value before invoking the captured three-argument content with that
            // holder. Because of this order, the content already sees the fresh registry.
            4 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val stateHolder = firstCapture as SaveableHolder
                val value = DocumentSelect.rememberStateRegistry(composer)
                stateHolder.wrapped.value = value
                (secondCapture as Function3<Any?, Any?, Any?, Any?>).invoke(stateHolder, composer, eight)
            }
            // If no content lambda was captured, draws DefaultHandles.defaultHandle with the
            // second capture as its Modifier; otherwise it invokes the captured content. The two
            // alternatives use different replaceable group keys, so switching between them
            // replaces the slots rather than reusing the other side's state.
            5 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val content = firstCapture as Function2<Any?, Any?, Any?>?
                if (content == null) {
                    val impl = composer as SlotComposer
                    impl.startReplaceableGroup(1275643845)
                    DefaultHandles.defaultHandle(secondCapture as Modifier, impl, 0)
                    impl.end(false)
                } else {
                    val impl = composer as SlotComposer
                    impl.startReplaceableGroup(1275643915)
                    content.invoke(impl, zero)
                    impl.end(false)
                }
            }
            // Always invokes the captured content first. Only when the holder is ready, visible
            // and has a non-empty range (start differs from end) are selection handles drawn on
            // top.
            6 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                (firstCapture as Function2<Any?, Any?, Any?>).invoke(composer, zero)
                val stateHolder = secondCapture as HolderState
                if (stateHolder.isReady() && stateHolder.isVisible()) {
                    val range = stateHolder.range()
                    if (range != null && range.start != range.end) {
                        // The range is read and null-checked a second time; that second value,
                        // current, provides the directions and the crossed flag.
                        val current = stateHolder.range()
                        if (current != null) {
                            // Two passes: true draws the start handle and false draws the end
                            // handle, in that order.
                            val boolArr = listOf(true, false)
                            val size = boolArr.size
                            for (i in 0 until size) {
                                val bool = boolArr[i]
                                val isStart: Boolean = bool
                                val impl = composer as SlotComposer
                                // Remembers the drag observer for this handle. Only bool is
                                // checked by changed, so a SelectHandler is built only on the
                                // first pass or when that flag differs from the stored one.
                                impl.startReplaceableGroup(1157296644)
                                val invalid = impl.changed(bool)
                                var rememberedValue = impl.rememberedValue()
                                if (invalid || rememberedValue === empty) {
                                    rememberedValue = SelectHandler(isStart, stateHolder)
                                    impl.updateRememberedValue(rememberedValue)
                                }
                                impl.end(false)
                                val dragObserver = rememberedValue as DragObserver

                                impl.startReplaceableGroup(1157296644)
                                val invalid1 = impl.changed(bool)
                                var rememberedValue2 = impl.rememberedValue()
                                if (invalid1 || rememberedValue2 === empty) {
                                    // ClickHandler variant 0 is used for the start handle and
                                    // variant 1 for the end handle, both over the same holder.
                                    rememberedValue2 = if (isStart) ClickHandler(stateHolder, 0) else ClickHandler(stateHolder, 1)
                                    impl.updateRememberedValue(rememberedValue2)
                                }
                                impl.end(false)
                                val onClick = rememberedValue2 as Function0<Any?>

                                // Each handle takes its direction from the anchor on its own side
                                // of the selection.
                                val direction = if (isStart) current.start.direction else current.end.direction
                                val handlePosition = HandlePosition(onClick)
                                // Pointer input is keyed on dragObserver, and the HandleGesture
                                // that detects drags reports to that same observer.
                                val handleModifier = PointerInput.pointerInput(baseModifier, dragObserver, HandleGesture(dragObserver, null))
                                // current.crossed is passed through so selectionHandle knows
                                // whether start and end have swapped order.
                                DocumentSelect.selectionHandle(handlePosition, isStart, direction, current.crossed, handleModifier, impl, 0)
                            }
                        }
                    }
                }
            }
            // Builds the menu's layout node. Unlike the other cases, this one masks changed with 3
            // before deciding whether to skip.
            7 -> {
                if ((changed and 3) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val semanticsModifier = Semantics.semantics(baseModifier, false, MenuSemantics.block)
                val impl = composer as SlotComposer
                impl.startReplaceableGroup(-2041182138)
                val toggleState = firstCapture as MenuState
                // changedInstance compares the MenuState by identity, so MenuPositionCallback
                // variant 1 is rebuilt only for a different state object or on first composition.
                val invalid = impl.changedInstance(toggleState)
                var rememberedValue = impl.rememberedValue()
                if (invalid || rememberedValue === empty) {
                    rememberedValue = MenuPositionCallback(toggleState, 1)
                    impl.updateRememberedValue(rememberedValue)
                }
                val onPositioned = rememberedValue as Function1<Any?, Any?>
                impl.end(false)
                // The second argument is 1.0f while toggleState.expanded holds true and 0.0f
                // otherwise, so the modifier follows the menu's expanded state.
                val menuModifier = androidx.compose.ui.draw.a_2.a(
                    semanticsModifier.then(PositionedModifier(onPositioned)),
                    if (toggleState.expanded.value as Boolean) 1.0f else 0.0f
                )
                // Wraps MenuContent variant 0 over the captured ValueState as a composable lambda
                // under a fixed key. The lambda is invoked later, inside the node.
                val content = Composables.lambda(impl, 1824588059, MenuContent(secondCapture as ValueState, 0))
                impl.startReplaceableGroup(437877758)
                val measurePolicy = MenuMeasurePolicy.instance
                // From here on is the layout-node emission sequence: read the key hash and local
                // map, build the modifier materializer, then create or reuse the node.
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.keyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val materializer = androidx.compose.ui.layout.a_2.i(menuModifier)
                // Nodes can only be emitted into a NodeApplier. Any other applier reports through
                // ComposeErrors and then throws.
                if (impl.applier !is NodeApplier) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                impl.startNode()
                // During insertion a new node comes from the factory; on recomposition the
                // existing node is reused and updated.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Composables.update(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                Composables.update(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written when the node is new or when the stored value differs
                // from the current hash.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    NodeCalls.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                NodeCalls.materialize(impl, materializer, impl, zero, 2058660585)
                // The content runs inside the node with change bits 6, so its children are
                // attached to this node.
                content.invoke(impl, six)
                // These four end calls must balance the groups and the node opened above.
                // end(true) closes the node itself, so adding or removing a start requires a
                // matching end here.
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
            }
            // Passes the first capture to NodeCalls.fail and then throws NullPointerException, so
            // this case does not finish composing normally.
            8 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                NodeCalls.fail(firstCapture)
                throw NullPointerException()
            }
            // Composes the second capture only while the holder's shown flag is true. The keyed
            // group on that flag makes hiding the content discard its slots through
            // deactivateToEndGroup.
            9 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val boolean = (firstCapture as ValueHolder).shown.value as Boolean
                val modifier = secondCapture as Function2<Any?, Any?, Any?>
                val impl = composer as SlotComposer
                impl.startKeyedGroup(boolean)
                val changedFlag = impl.changedFlag(boolean)
                if (boolean) {
                    modifier.invoke(impl, zero)
                } else {
                    impl.deactivateToEndGroup(changedFlag)
                }
                impl.endKeyedGroup()
            }
            // Builds the popup's layout node with the same emission sequence as the menu case.
            // Here the PopupPositionCallback is created anew on every run instead of being
            // remembered.
            10 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val semanticsModifier = Semantics.semantics(baseModifier, false, PopupSemantics.block)
                val scrollState = firstCapture as PopupLayout
                val positionCallback = PopupPositionCallback(scrollState, 1)
                // The second argument is 1.0f once the popup layout can calculate its position and
                // 0.0f before that.
                val popupModifier = androidx.compose.ui.draw.a_2.a(
                    semanticsModifier.then(PositionedModifier(positionCallback)),
                    if (scrollState.canCalculatePosition) 1.0f else 0.0f
                )
                // MenuContent variant 3 over the captured ValueState supplies the popup's
                // children.
                val content = Composables.lambda(composer, 606497925, MenuContent(secondCapture as ValueState, 3))
                val impl = composer as SlotComposer
                impl.startReplaceableGroup(1406149896)
                val measurePolicy = PopupMeasurePolicy.instance
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.keyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val materializer = androidx.compose.ui.layout.a_2.i(popupModifier)
                if (impl.applier !is NodeApplier) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                impl.startNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Composables.update(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                Composables.update(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    NodeCalls.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                NodeCalls.materialize(impl, materializer, impl, zero, 2058660585)
                content.invoke(impl, six)
                impl.end(false)
                impl.end(true)
                impl.end(false)
                impl.end(false)
            }
            // Runs a dialog destination: its content receives the captured back stack entry, the
            // composer and change bits 8.
            11 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val navState = firstCapture as DialogNavigator.Destination
                val action = navState.content
                action.invoke(secondCapture as NavBackStackEntry, composer, eight)
            }
            // Runs a composable navigation destination. The entry's destination must be a
            // ComposeNavigator.Destination; its content gets the animated scope, the entry and
            // change bits 72.
            12 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val navEntry = firstCapture as NavBackStackEntry
                val destination = navEntry.destination as ComposeNavigator.Destination
                val screen = secondCapture as AnimatedScope
                val changedBits = 72
                destination.content.invoke(screen, navEntry, composer, changedBits)
            }
            // Wraps the screen model in NavDrawerScreen variant 12 as a composable lambda. It then
            // shows that lambda through titledScreen with a string resource title, the router and
            // change bits 448. Branches 14, 16 and 20 follow the same pattern with other models
            // and variants.
            13 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val model = firstCapture as Router
                val id = 2131689774
                val function = Composables.lambda(composer, 411444819,
                    NavDrawerScreen(12, secondCapture as ScreenOneModel))
                val changedBits = 448
                val zero1 = 0

                ComposeHelpers.titledScreen(id, model, function, composer, changedBits, zero1)
            }
            // Same titled-screen pattern for ScreenTwoModel, using NavDrawerScreen variant 16 and
            // its own title resource.
            14 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val model = firstCapture as Router
                val id = 2131689775
                val function = Composables.lambda(composer, 1061438291, NavDrawerScreen(16, secondCapture as ScreenTwoModel))
                val changedBits = 448
                val zero1 = 0

                ComposeHelpers.titledScreen(id, model, function, composer, changedBits, zero1)
            }
            // An empty group map shows a single text from a string resource, styled with the body
            // style of the current TypeScale. Otherwise a column is shown with one itemGroup per
            // key, and each group gets the captured click callback.
            15 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val syncState = firstCapture as SyncState
                if (syncState.groups.isEmpty()) {
                    val impl = composer as SlotComposer
                    impl.startReplaceableGroup(1756615161)

                    val string = Strings.string(2131689728, impl)

                    // consume reads the TypeScale provided through TypeScaleLocal at this point in
                    // the tree.
                    val textStyle = impl.consume(TypeScaleLocal.current) as TypeScale

                    Texts.text(string, null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, textStyle.body, impl, 0, 0, 65534)

                    impl.end(false)
                } else {
                    val impl = composer as SlotComposer
                    impl.startReplaceableGroup(1756615325)
                    val onClick = secondCapture as Function1<Any?, Any?>
                    // The column's measure policy stacks children from the top and aligns them to
                    // the start.
                    impl.startReplaceableGroup(-483455358)
                    val measurePolicy = ColumnPolicy.measurePolicy(Arrangements.top, Alignments.start, impl)
                    impl.startReplaceableGroup(-1323940314)
                    val keyHash = impl.keyHash
                    val localMap = impl.currentLocalMap()
                    val factory = NodeSetters.factory
                    val materializer = androidx.compose.ui.layout.a_2.i(baseModifier)
                    if (impl.applier !is NodeApplier) {
                        ComposeErrors.invalidApplier()
                        throw NullPointerException()
                    }
                    impl.startNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Composables.update(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                    Composables.update(impl, localMap, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        NodeCalls.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    NodeCalls.materialize(impl, materializer, impl, zero, 2058660585)
                    impl.startReplaceableGroup(1756615378)
                    val book = syncState.groups
                    // Groups appear in the iteration order of the keys set. items!! throws if
                    // itemsFor returns null for a listed key.
                    for (key in book.keys as Set<String>) {
                        val items = book.itemsFor(key)
                        ComposeHelpers.itemGroup(key, items!!, onClick, impl, 64, 0)
                    }
                    // Closes the group opened for the loop, the column node and the groups opened
                    // for it.
                    NodeCalls.closeGroups(impl, false, false, true, false)
                    impl.end(false)
                    impl.end(false)
                }
            }
            // Same titled-screen pattern for ScreenThreeModel, using NavDrawerScreen variant 22.
            16 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val model = firstCapture as Router
                val id = 2131689781
                val function = Composables.lambda(composer,
                    -2143414681, NavDrawerScreen(22, secondCapture as ScreenThreeModel))
                val changedBits = 448
                val zero1 = 0

                ComposeHelpers.titledScreen(id, model, function, composer, changedBits, zero1)
            }
            // Lays out a row with space between its children. The row holds the link's title and
            // subtitle, each rendered by highlightMatch against the captured search text.
            17 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val rowModifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.a, 16)
                val arrangement = Arrangements.spaceBetween
                val teacherLink = firstCapture as TeacherLink
                val text = secondCapture as String
                val impl = composer as SlotComposer
                impl.startReplaceableGroup(693286680)
                val measurePolicy = RowPolicy.measurePolicy(arrangement, Alignments.top, impl)
                impl.startReplaceableGroup(-1323940314)
                val keyHash = impl.keyHash
                val localMap = impl.currentLocalMap()
                val factory = NodeSetters.factory
                val materializer = androidx.compose.ui.layout.a_2.i(rowModifier)
                if (impl.applier !is NodeApplier) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                impl.startNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Composables.update(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                Composables.update(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    NodeCalls.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                NodeCalls.materialize(impl, materializer, impl, zero, 2058660585)
                Texts.annotatedText(ComposeHelpers.highlightMatch(teacherLink.title, text, impl), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, null, impl, 0, 0, 262142)
                Texts.annotatedText(ComposeHelpers.highlightMatch(teacherLink.subtitle, text, impl), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, null, impl, 0, 0, 262142)
                // Closes the row node and its surrounding groups; the row has no extra replaceable
                // group to end.
                NodeCalls.closeGroups(impl, false, true, false, false)
            }
            // A non-null image source is mapped to an ImageRequest by the captured function and
            // passed to K1.E_2.a with a rounded-corner modifier. A null source shows a centred box
            // with a text from a string resource instead.
            18 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val imageSource = firstCapture as String?
                if (imageSource != null) {
                    val impl = composer as SlotComposer
                    impl.startReplaceableGroup(1884492330)
                    val imageModifier = androidx.compose.ui.draw.a_2.b(
                        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.a_2.m(baseModifier, 12)),
                        Shapes.rounded(4)
                    )
                    // The mapping function is called on each composition of this case, with 56
                    // passed as change bits.
                    K1.E_2.a((secondCapture as Function1<Any?, Any?>).invoke(imageSource) as ImageRequest, imageModifier, impl, 56)
                    impl.end(false)
                } else {
                    val impl = composer as SlotComposer
                    impl.startReplaceableGroup(1884492501)
                    val boxModifier = androidx.compose.ui.draw.a_2.b(
                        androidx.compose.foundation.layout.a_2.m(baseModifier, 30)
                            .then(androidx.compose.foundation.layout.c_2.a),
                        Shapes.rounded(4)
                    )
                    // Box children are aligned to the centre, and the false argument is passed to
                    // the box measure policy unchanged.
                    val center = Alignments.center
                    impl.startReplaceableGroup(733328855)
                    val measurePolicy = BoxPolicy.measurePolicy(center, false, impl)
                    impl.startReplaceableGroup(-1323940314)
                    val keyHash = impl.keyHash
                    val localMap = impl.currentLocalMap()
                    val factory = NodeSetters.factory
                    val materializer = androidx.compose.ui.layout.a_2.i(boxModifier)
                    if (impl.applier !is NodeApplier) {
                        ComposeErrors.invalidApplier()
                        throw NullPointerException()
                    }
                    impl.startNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Composables.update(impl, measurePolicy, NodeSetters.setMeasurePolicy)
                    Composables.update(impl, localMap, NodeSetters.setLocalMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        NodeCalls.updateKeyHash(keyHash, impl, keyHash, setKeyHash)
                    }
                    NodeCalls.materialize(impl, materializer, impl, zero, 2058660585)
                    Texts.text(Strings.string(2131689795, impl), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, impl, 0, 0, 131070)
                    // Closes the box node, and the end call below closes the placeholder's
                    // replaceable group.
                    NodeCalls.closeGroups(impl, false, true, false, false)
                    impl.end(false)
                }
            }
            // Shows the link's title as a clickable entry. ClickAction variant 1 over the handler
            // is remembered and rebuilt only when the handler changes.
            19 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val teacherName = (firstCapture as TeacherLink).title
                val handler = secondCapture as Handler
                val impl = composer as SlotComposer
                impl.startReplaceableGroup(-2052379585)

                val invalid = impl.changed(handler)

                var rememberedValue = impl.rememberedValue()

                if (invalid || rememberedValue === empty) {
                    rememberedValue = ClickAction(1, handler)
                    impl.updateRememberedValue(rememberedValue)
                }
                val action = rememberedValue as Function0<Any?>
                impl.end(false)

                ComposeHelpers.clickableEntry(teacherName, action, impl, 0, 0)
            }
            // Same titled-screen pattern for ScreenFourModel, using NavDrawerScreen variant 27.
            20 -> {
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val model = firstCapture as Router
                val id = 2131689784
                val function = Composables.lambda(composer, 1567044589,
                    NavDrawerScreen(27, secondCapture as ScreenFourModel))
                val changedBits = 448
                val zero1 = 0

                ComposeHelpers.titledScreen(id, model, function, composer, changedBits, zero1)
            }
            else -> {
                // Default case: reads the current value of the captured ResultState and invokes
                // the captured content with it. value!! throws if the state currently holds null.
                if ((changed and 0xb) == 2 && (composer as SlotComposer).isSkipping()) {
                    composer.skipToGroupEnd()
                    return
                }
                val action = firstCapture as Function3<Any?, Any?, Any?, Any?>

                val document = secondCapture as ResultState

                val value = document.state.value
                action.invoke(value!!, composer, zero)
            }
        }
    }

    /**
     * The entry point. Branches 0, 1 and 3 interpret the two arguments directly; every other
     * branch treats them as a composer and an integer change mask and delegates to renderContent.
     * Every branch returns Unit except branch 3, which returns the layout result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (branch) {
            // Adds the pointer change to the captured velocity tracker and consumes it. The packed
            // point is then stored in the captured LongRef, where the caller can read the latest
            // position.
            0 -> {
                val change = p1 as PointerChange
                val packedValue = (p2 as Point).packed
                Trackers.add(firstCapture as Tracker, change)
                change.consume()
                (secondCapture as Ref.LongRef).element = packedValue
                return Unit
            }
            // The FloatRef holds the total distance applied so far, and f1 is the new cumulative
            // target. Only the difference is scrolled, and the ref becomes the previous total plus
            // what scrollBy returned. Example: a total of 10 and a target of 25 scroll by 15; if
            // 12 is consumed, the ref becomes 22.
            1 -> {
                val f1 = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val floatRef = firstCapture as Ref.FloatRef

                val d = floatRef.element

                floatRef.element = (secondCapture as ScrollHandler).scrollBy(f1 - d) + d
                return Unit
            }
            // Wraps the pager state and subcompose scope into an ItemMeasureScope, re-boxes the
            // packed constraints as Bounds, and returns the captured measure function's result as
            // a LayoutResult.
            3 -> {
                val scope = p1 as SubcomposeScope
                val constraints = (p2 as Bounds).packed
                val itemScope = ItemMeasureScope(firstCapture as PagerState, scope)
                return (secondCapture as Function2<Any?, Any?, Any?>).invoke(itemScope, Bounds(constraints)) as LayoutResult
            }
            else -> {
                // Any other branch receives the composer as the first argument and the change bits
                // as a number in the second.
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()

                renderContent(composer, changed)
                return Unit
            }
        }
    }
}
