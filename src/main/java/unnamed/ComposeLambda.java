/*
 * Each instance is one two-argument lambda whose body is chosen by the integer tag, with the two
 * captured objects typed only once a case runs. invoke switches on tag and casts capture1,
 * capture2 and both arguments to what that branch needs. Most branches are composable bodies that
 * take a composer and changed flags, and several of them emit a layout node through the same fixed
 * sequence of composer calls. Other branches handle drag offsets, semantics updates, pointer
 * input, subcomposition measuring or layer drawing. Case 6 builds a tag-5 instance of this class,
 * so those two branches depend on each other's capture order.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.HorizontalAlignElement;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * The tag chooses the branch in invoke, and capture1 and capture2 mean something different in each
 * branch, so a constructor must put its values in the slots that branch casts.
 */
public final class ComposeLambda extends Lambda implements Function2 {
    /**
     * Selects the branch of invoke; any value from 21 up falls to the default branch.
     */
    public final int tag;
    public final Object capture1;
    public final Object capture2;

    /**
     * Stores the captures in argument order; case 6 uses this form to build its tag-5 content
     * lambda.
     */
    public ComposeLambda(int tag, Object capture1, Object capture2) {
        super(2);
        this.tag = tag;
        this.capture1 = capture1;
        this.capture2 = capture2;
    }

    /**
     * Unlike the first constructor, this one puts the function in capture1 and the value in
     * capture2.
     */
    public ComposeLambda(int tag, Object value, Function2 function) {
        super(2);
        this.tag = tag;
        this.capture2 = value;
        this.capture1 = function;
    }

    /**
     * Always builds the tag-2 variant whatever the int argument, with the view in capture2 and the
     * content in capture1, which is the order case 2 casts them in.
     */
    public ComposeLambda(AndroidComposeView owner, Function2 content, int tag) {
        super(2);
        this.tag = 2;
        this.capture2 = owner;
        this.capture1 = content;
    }

    /**
     * Only the second int becomes the tag; the captures are kept in argument order.
     */
    public ComposeLambda(int ignoredTag, int tag, Object capture1, Object capture2) {
        super(2);
        this.tag = tag;
        this.capture1 = capture1;
        this.capture2 = capture2;
    }

    /**
     * Always builds the tag-11 variant, with colors in capture1 and the builder block in capture2.
     */
    public ComposeLambda(ContextMenuColors colors, ContextMenuBuilderBlock content) {
        super(2);
        this.tag = 11;
        this.capture1 = colors;
        this.capture2 = content;
    }

    /**
     * Every branch returns Unit except 6 and 15, which return the result of a measure call. A
     * wrong cast for the given tag throws ClassCastException here, at call time.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        RowScopeInstance scope = RowScopeInstance.INSTANCE;
        // Compared with rememberedValue to tell an unfilled slot from a stored value, so each
        // remembered lambda or policy is built once and then reused.
        EmptyMarker empty = ComposerSlots.EMPTY;
        EmptyModifier baseModifier = EmptyModifier.INSTANCE;
        // Only case 14 reads this, turning it false when the item's key is no longer found.
        boolean present = true;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object capture2 = this.capture2;
        Object capture1 = this.capture1;
        // tag selects the lambda body
        switch (this.tag) {
            case 0: {
                UiComposer composer = (UiComposer) p1;
                // Skips the whole group only when the low two bits of the changed flags equal 2
                // and the composer reports it can skip; in any other state the body runs again.
                if ((((Number) p2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    UiModifier modifier = androidx.compose.foundation.layout.PaddingKt.padding(baseModifier, AlertDialogKt.titlePadding);
                    // A null capture1 gives start alignment for the title, and any other value
                    // centres it.
                    HorizontalAlign alignment = (Function2) capture1 == null ? Alignments.start : Alignments.centerHorizontally;
                    UiModifier aligned = modifier.then(new HorizontalAlignElement(alignment));
                    Function2 content = (Function2) capture2;
                    MeasurePolicy policy = BoxHelpers.measurePolicy(Alignments.boxAlignment, false);
                    int hash = CompositionHelpers.compositeKeyHash(composer);
                    LocalsMap locals = composer.currentLocalMap();
                    UiModifier materialized = ModifierSupport.materialize(composer, aligned);
                    NodeConstructor factory = NodeSetters.constructor;
                    // The node sequence here, repeated in cases 4, 7 and 18, must keep this order:
                    // start the reusable node, then create it while inserting or reuse the
                    // existing one, then set the measure policy, the local map, the key hash and
                    // the modifier, then emit children, then end. The key hash is written only
                    // while inserting or when the remembered value differs from it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    TraceHelper.set(composer, policy, NodeSetters.setMeasurePolicy);
                    TraceHelper.set(composer, locals, NodeSetters.setLocalMap);
                    KeyHashSetter setHash = NodeSetters.setCompositeKeyHash;
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), hash)) {
                        NodeUpdates.applyKeyHash(hash, composer, hash, setHash);
                    }
                    TraceHelper.set(composer, materialized, NodeSetters.setModifier);
                    // Children are emitted inside the node, after every setter has run, and before
                    // end(true) closes it.
                    content.invoke(composer, 0);
                    composer.end(true);
                }
                return unit;
            }
            case 1: {
                // Drag update: the first argument becomes the offset and the second the last
                // velocity, and the offset is also copied into the captured float ref so the
                // caller can read the final position.
                float firstValue = ((Number) p1).floatValue();
                float secondValue = ((Number) p2).floatValue();
                AnchoredDraggableState target = ((AnchoredDragScope) capture1).state;
                target.offsetState.setFloatValue(firstValue);
                target.lastVelocityState.setFloatValue(secondValue);
                ((Ref.FloatRef) capture2).element = firstValue;
                return unit;
            }
            case 2: {
                UiComposer composer = (UiComposer) p1;
                // Forwards to the composition-locals provider with the view and the content,
                // passing updateChangedFlags(1) as its flags.
                AndroidCompositionLocals.provideAndroidCompositionLocals((AndroidComposeView) capture2, (Function2) capture1, composer, TraceHelper.updateChangedFlags(1));
                return unit;
            }
            case 3: {
                int intValue = ((Number) p1).intValue();
                SemanticsNodeRef info = (SemanticsNodeRef) p2;
                TranslationHost target = (TranslationHost) capture2;
                // Runs only for a node id that is missing from the captured copy's children: it
                // updates the buffers for that index and then signals a bounds update. Ids already
                // present do nothing.
                if (!((SemanticsNodeCopy) capture1).children.contains(info.id)) {
                    target.updateBuffersOnAppeared(intValue, info);
                    target.boundsUpdateChannel.trySend(unit);
                }
                return unit;
            }
            case 4: {
                UiComposer composer = (UiComposer) p1;
                int intValue = ((Number) p2).intValue();
                PopupLayout target = (PopupLayout) capture1;
                // Decides through shouldExecute, which gets bit 0 of the flags and whether the low
                // two bits differ from 2, instead of the isSkipping check that the other branches
                // use.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object semanticsBlock = composer.rememberedValue();
                    // The semantics block is built once and stored. Later compositions get the
                    // same instance back from the slot.
                    if (semanticsBlock == empty) {
                        semanticsBlock = SemanticsLambdas.POPUP;
                        composer.updateRememberedValue(semanticsBlock);
                    }
                    UiModifier modifier = SemanticsHelpers.semantics(baseModifier, false, (Function1) semanticsBlock);
                    boolean changed = composer.changedInstance(target);
                    Object positionBlock = composer.rememberedValue();
                    // The size-change lambda is built again when the popup instance changes, as
                    // well as when the slot is empty, so it never keeps an old target.
                    if (changed || positionBlock == empty) {
                        positionBlock = new PopupSizeLambda(target, 1);
                        composer.updateRememberedValue(positionBlock);
                    }
                    UiModifier placed = AlphaKt.alpha(androidx.compose.ui.layout.OnRemeasuredModifierKt.onSizeChanged(modifier, (Function1) positionBlock),
                            target.getCanCalculatePosition() ? 1.0F : 0.0F);
                    // The content is read from the state on every run, so replacing the state's
                    // value changes what the popup shows.
                    Function2 content = (Function2) ((WritableState) capture2).getValue();
                    Object policyValue = composer.rememberedValue();
                    if (policyValue == empty) {
                        policyValue = PopupPolicies.measurePolicy;
                        composer.updateRememberedValue(policyValue);
                    }
                    MeasurePolicy policy = (MeasurePolicy) policyValue;
                    // Unlike the other node-emitting branches, this hash comes from Long.hashCode
                    // of the composer's compound key hash.
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap locals = composer.currentLocalMap();
                    UiModifier materialized = ModifierSupport.materialize(composer, placed);
                    NodeConstructor factory = NodeSetters.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    TraceHelper.set(composer, policy, NodeSetters.setMeasurePolicy);
                    TraceHelper.set(composer, locals, NodeSetters.setLocalMap);
                    KeyHashSetter setHash = NodeSetters.setCompositeKeyHash;
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), hashCode)) {
                        NodeUpdates.applyKeyHash(hashCode, composer, hashCode, setHash);
                    }
                    TraceHelper.set(composer, materialized, NodeSetters.setModifier);
                    content.invoke(composer, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                UiComposer composer = (UiComposer) p1;
                // Case 6 builds this branch with the content in capture1 and the constraints scope
                // in capture2, and it invokes that content with the scope and 0 flags.
                if ((((Number) p2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ((ComposableContent) capture1).invoke((BoxWithConstraintsScopeImpl) capture2, composer, Integer.valueOf(0));
                }
                return unit;
            }
            case 6: {
                SubcomposeMeasureScope measureScope = (SubcomposeMeasureScope) p1;
                long constraints = ((Constraints) p2).value;
                // Wraps the measure scope and the packed constraints in a scope object that the
                // content can read while it is subcomposed.
                BoxWithConstraintsScopeImpl bounds = new BoxWithConstraintsScopeImpl(measureScope, constraints);
                ComposeLambda content = new ComposeLambda(5, (ComposableContent) capture2, bounds);
                // Subcomposes under the Unit slot id and hands the resulting measurables, along
                // with the same constraints, to the captured measure policy. Its result is the
                // return value of invoke.
                List measurables = measureScope.subcompose(unit, new ComposableContent(content, true, -1945019079));
                return ((MeasurePolicy) capture1).measure(measureScope, measurables, constraints);
            }
            case 7: {
                UiComposer composer = (UiComposer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Button content row: enforces the button default minimum width and height,
                    // then applies the captured padding, and centres children on both axes.
                    UiModifier modifier = androidx.compose.foundation.layout.PaddingKt.padding(androidx.compose.foundation.layout.SizeKt.defaultMinSize(baseModifier, ButtonDefaults.minWidth,
                            ButtonDefaults.minHeight), (PaddingValues) capture1);
                    HorizontalArrangement arrangement = LayoutDefaults.center;
                    VerticalAlign alignment = Alignments.centerVertically;
                    Function3 content = (Function3) capture2;
                    RowPolicy policy = RowLayout.rowMeasurePolicy(arrangement, alignment, composer, 54);
                    int hash = CompositionHelpers.compositeKeyHash(composer);
                    LocalsMap locals = composer.currentLocalMap();
                    UiModifier materialized = ModifierSupport.materialize(composer, modifier);
                    NodeConstructor factory = NodeSetters.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    TraceHelper.set(composer, policy, NodeSetters.setMeasurePolicy);
                    TraceHelper.set(composer, locals, NodeSetters.setLocalMap);
                    KeyHashSetter setHash = NodeSetters.setCompositeKeyHash;
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), hash)) {
                        NodeUpdates.applyKeyHash(hash, composer, hash, setHash);
                    }
                    TraceHelper.set(composer, materialized, NodeSetters.setModifier);
                    // The row scope goes to the content with flags 6.
                    content.invoke(scope, composer, 6);
                    composer.end(true);
                }
                return unit;
            }
            case 8: {
                UiComposer composer = (UiComposer) p1;
                // Passes the captured modifier and draw block on to Canvas.
                CanvasKt.Canvas((UiModifier) capture1, (Function1) capture2, composer, TraceHelper.updateChangedFlags(1));
                return unit;
            }
            // Renders the context-menu scope's content with the captured colors.
            case 9: {
                UiComposer composer = (UiComposer) p1;
                ((ContextMenuScope) capture1).content((ContextMenuColors) capture2, composer, TraceHelper.updateChangedFlags(1));
                return unit;
            }
            case 10: {
                UiComposer composer = (UiComposer) p1;
                // Builds a context-menu column from the colors in capture1 and the content in
                // capture2.
                ContextMenuUi.contextMenuColumn((ContextMenuColors) capture1, (ComposableContent) capture2, composer, TraceHelper.updateChangedFlags(385));
                return unit;
            }
            case 11: {
                UiComposer composer = (UiComposer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ContextMenuColors colors = (ContextMenuColors) capture1;
                    // The content lambda is remembered under a fixed key and wraps the builder
                    // block and the colors, and it is then placed in a context-menu column.
                    ContextMenuUi.contextMenuColumn(colors, ComposableLambdas.remember(1156688164, new ContextMenuContentLambda(0, (ContextMenuBuilderBlock) capture2, colors), composer), composer, 384);
                }
                return unit;
            }
            case 12: {
                PointerInputChange pointerScope = (PointerInputChange) p1;
                // Each drag start adds the pointer change to the velocity tracker. A DragStarted
                // event carrying the position is sent only if the node's channel exists, and a
                // null channel drops the event.
                long position = ((Offset) p2).packedValue;
                VelocityTracking.addPointerInputChange((VelocityTracker) capture1, pointerScope);
                BufferedChannel channel = ((DragGestureNode) capture2).channel;
                if (channel != null) {
                    channel.trySend(new DragStarted(position));
                }
                return unit;
            }
            case 13: {
                UiComposer composer = (UiComposer) p1;
                int intValue = ((Number) p2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The active state selects a reusable group with a fixed key: while true the
                    // content composes, and while false the group is deactivated up to its end.
                    // Changing the flag makes changed() report a difference for
                    // deactivateToEndGroup.
                    Boolean value = (Boolean) ((SubcomposeNodeState) capture2).activeState.getValue();
                    boolean booleanValue = value;
                    Function2 content = (Function2) capture1;
                    composer.startReusableGroup(207, value);
                    boolean changed = composer.changed(booleanValue);
                    if (booleanValue) {
                        content.invoke(composer, 0);
                    } else {
                        composer.deactivateToEndGroup(changed);
                    }
                    composer.endReusableGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                UiComposer composer = (UiComposer) p1;
                int intValue = ((Number) p2).intValue();
                LazyLayoutItemContentFactory factory = (LazyLayoutItemContentFactory) capture1;
                CachedItemContent info = (CachedItemContent) capture2;
                Object key = info.key;
                if ((intValue & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    LazyLayoutItemProvider items = (LazyLayoutItemProvider) factory.itemProvider.invoke();
                    int index = info.index;
                    // The cached index is checked before use. For example, a cached index of 5
                    // against a list that now has 4 items, or an index whose key no longer
                    // matches, forces a lookup by key, and the new index is stored only when the
                    // lookup finds it.
                    if (index >= items.getItemCount() || !items.getKey(index).equals(key)) {
                        index = items.keyIndexMap.getIndex(key);
                        if (index != -1) {
                            info.index = index;
                        }
                    }
                    // A key that is gone leaves index at -1, which marks the item absent, so its
                    // group is deactivated and not composed.
                    if (index == -1) {
                        present = false;
                    }
                    composer.startReusableGroup(207, present);
                    boolean changed = composer.changed(present);
                    composer.startReplaceGroup(-869707859);
                    if (present) {
                        composer.startReplaceGroup(-2120167269);
                        ComposeNodeHelpers.skippableItem(items, factory.saveableStateHolder, index, key, composer, 0);
                        composer.end(false);
                    } else {
                        composer.deactivateToEndGroup(changed);
                    }
                    composer.end(false);
                    composer.endReusableGroup();
                    // The dispose effect is keyed by the item key and rebuilt when the cached-item
                    // instance changes, so it always refers to the current info object.
                    boolean infoChanged = composer.changedInstance(info);
                    Object effect = composer.rememberedValue();
                    if (infoChanged || effect == empty) {
                        effect = new CachedItemDisposeLambda(22, info);
                        composer.updateRememberedValue(effect);
                    }
                    EffectsKt.DisposableEffect(key, (Function1) effect, composer);
                }
                return unit;
            }
            case 15: {
                SubcomposeMeasureScope measureScope = (SubcomposeMeasureScope) p1;
                long constraints = ((Constraints) p2).value;
                LazyLayoutMeasureScopeImpl itemScope = new LazyLayoutMeasureScopeImpl((LazyLayoutItemContentFactory) capture2, measureScope);
                // Wraps the measure scope together with the item content factory and calls the
                // captured measure function with the constraints rewrapped.
                return (MeasureResult) ((Function2) capture1).invoke(itemScope, new Constraints(constraints));
            }
            case 16: {
                UiComposer composer = (UiComposer) p1;
                int intValue = ((Number) p2).intValue();
                LazySaveableStateHolder holder = (LazySaveableStateHolder) capture1;
                if ((intValue & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(1967008021);
                    // The remembered holder is created through rememberSaveable with an empty
                    // input array, so nothing ever resets it. Its parent registry is refreshed on
                    // every pass from the current local.
                    Object[] inputs = new Object[0];
                    Object initValue = composer.rememberedValue();
                    if (initValue == empty) {
                        initValue = new SaveableStateHolderFactory(17);
                        composer.updateRememberedValue(initValue);
                    }
                    Function0 init = (Function0) initValue;
                    SaveableStateHolderImpl saveable = (SaveableStateHolderImpl) RememberSaveable.rememberSaveable(Arrays.copyOf(inputs, 0), SaveableStateHolderImpl.saver, init, composer, 3456, 0);
                    saveable.parentSaveableStateRegistry = (SaveableStateRegistry) composer.consume(SaveableStateRegistryLocals.localSaveableStateRegistry);
                    composer.end(false);
                    // The wrapped holder state is set before the content runs, so the content sees
                    // the new holder.
                    holder.wrappedHolderState.setValue(saveable);
                    ((ComposableContent) capture2).invoke(holder, composer, Integer.valueOf(0));
                }
                return unit;
            }
            case 17: {
                UiComposer composer = (UiComposer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The content is wrapped in the bodyLarge style taken from the captured
                    // styles.
                    TextStyleProviders.provideTextStyle(((TextStyles) capture1).bodyLarge, (ComposableContent) capture2, composer, 0);
                }
                return unit;
            }
            case 18: {
                UiComposer composer = (UiComposer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    FillElement fill = androidx.compose.foundation.layout.SizeKt.fillWholeMaxWidth;
                    ComposeWindowInsets insets = (ComposeWindowInsets) capture1;
                    // Fills the maximum width and adds padding from the captured insets. The
                    // minimum height is 80 and the minimum width is left unset as NaN, and the row
                    // is marked as a selectable group.
                    UiModifier modifier = SemanticsHelpers.semantics(androidx.compose.foundation.layout.SizeKt.defaultMinSize(ComposedModifierKt.composed(fill, new WindowInsetsPaddingLambda(6, insets)), Float.NaN,
                            80.0F), false, SemanticsLambdas.SELECTABLE_GROUP);
                    // Children are spaced 8 apart and centred vertically.
                    SpacedArrangement spacing = new SpacedArrangement(8.0F);
                    VerticalAlign alignment = Alignments.centerVertically;
                    ComposableContent content = (ComposableContent) capture2;
                    RowPolicy policy = RowLayout.rowMeasurePolicy(spacing, alignment, composer, 54);
                    int hash = CompositionHelpers.compositeKeyHash(composer);
                    LocalsMap locals = composer.currentLocalMap();
                    UiModifier materialized = ModifierSupport.materialize(composer, modifier);
                    NodeConstructor factory = NodeSetters.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    TraceHelper.set(composer, policy, NodeSetters.setMeasurePolicy);
                    TraceHelper.set(composer, locals, NodeSetters.setLocalMap);
                    KeyHashSetter setHash = NodeSetters.setCompositeKeyHash;
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), hash)) {
                        NodeUpdates.applyKeyHash(hash, composer, hash, setHash);
                    }
                    TraceHelper.set(composer, materialized, NodeSetters.setModifier);
                    content.invoke(scope, composer, Integer.valueOf(6));
                    composer.end(true);
                }
                return unit;
            }
            case 19: {
                UiComposer composer = (UiComposer) p1;
                int intValue = ((Number) p2).intValue();
                AnimatedFloatState state = (AnimatedFloatState) capture1;
                if ((intValue & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The layout id "indicator" lets the parent layout find this box. The
                    // graphics-layer lambda is built again when the state changes.
                    UiModifier modifier = androidx.compose.ui.layout.LayoutIdKt.layoutId(baseModifier, "indicator");
                    boolean changed = composer.changed(state);
                    Object layerBlock = composer.rememberedValue();
                    if (changed || layerBlock == empty) {
                        layerBlock = new IndicatorLayerLambda(state, 1);
                        composer.updateRememberedValue(layerBlock);
                    }
                    BoxKt.Box(androidx.compose.foundation.BackgroundKt.background(androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(modifier, (Function1) layerBlock),
                            ((NavigationBarItemColors) capture2).selectedIndicatorColor, ShapeTokens.resolve(5, composer)), composer, 0);
                }
                return unit;
            }
            case 20: {
                ComposeCanvas canvas = (ComposeCanvas) p1;
                GraphicsLayer layer = (GraphicsLayer) p2;
                NodeCoordinator owner = (NodeCoordinator) capture1;
                LayoutNode node = owner.layoutNode;
                // Draws only when the layout node is placed: it keeps the canvas and parent layer
                // and runs the draw callback while observing reads, so state changes during
                // drawing can affect the layer. An unplaced node just records that drawing was
                // skipped.
                if (node.isPlaced()) {
                    owner.drawBlockCanvas = canvas;
                    owner.drawBlockParentLayer = layer;
                    OwnerSnapshotObserver snapshotObserver = ((AndroidComposeView) LayoutNodeHelpers.requireOwner(node)).getSnapshotObserver();
                    snapshotObserver.observeReads(owner, NodeCoordinator.onCommitAffectingLayer, (DrawBlockCallback) capture2);
                    owner.lastLayerDrawingWasSkipped = false;
                } else {
                    owner.lastLayerDrawingWasSkipped = true;
                }
                return unit;
            }
            default: {
                UiComposer composer = (UiComposer) p1;
                // Any tag not matched above provides the captured text style around the captured
                // content.
                TextStyleProviders.provideTextStyle((TextStyleSpec) capture1, (ComposableContent) capture2, composer, TraceHelper.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
