/*
 * Builds the player settings panel as a composable body: a scrolling column with a header, a
 * transport row, and then sections for playback speed, video quality, aspect ratio, subtitles and
 * audio track. The constructor captures the player, the state holders and the quality list. invoke
 * reads them on each composition and hands them to remembered click actions, which write back into
 * the same holders or act on the player. Every startNode and startGroup is paired with an end, and
 * remembered slots are requested in a fixed order, so sections must keep their order and their
 * conditional groups. Vector icons are built once and kept in static fields shared by every
 * instance.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Implements the three-argument function type so the composer can call it with a content scope,
 * the composer and change flags. Every field is final and set only by the constructor, so one
 * instance always shows the same holders and options.
 */
public final class PlayerControls implements Function3 {
    /**
     * Player given to the seek actions, the subtitle None action and the track actions;
     * composer.changed on it decides when those actions are rebuilt.
     */
    public final ExoPlayer player;
    /**
     * Boolean holder read for the mute icon, label and highlight, and captured by the mute toggle
     * action.
     */
    public final WritableState muted;
    /**
     * Boolean holder read for the loop icon, label and highlight, and captured by the loop toggle
     * action.
     */
    public final WritableState looping;
    /**
     * Current speed, read for the section title and chip selection and captured by every speed
     * chip action.
     */
    public final MutableFloatValue playbackSpeed;
    /**
     * Callback captured by each quality chip action together with its option; a different callback
     * instance makes those actions rebuild.
     */
    public final Function1 onQualitySelected;
    /**
     * Int holder compared with each aspect entry's mode to pick the selected chip, and captured by
     * the aspect actions.
     */
    public final IntValue aspectRatioMode;
    /**
     * Holder whose value is cast to List; an empty list shows a hint text instead of chips.
     */
    public final WritableState subtitleTracks;
    /**
     * Position of the chosen subtitle track, compared with each chip's list index.
     */
    public final IntValue selectedSubtitleIndex;
    /**
     * Holder whose value is cast to List on each composition; its size decides whether the audio
     * section is emitted at all.
     */
    public final WritableState audioTracks;
    /**
     * Position of the chosen audio track, compared with each chip's list index; the audio row has
     * no chip for a negative value.
     */
    public final IntValue selectedAudioIndex;
    /**
     * Holder captured by the close button's action.
     */
    public final WritableState settingsOpen;
    /**
     * Entries shown as quality chips; isEmpty is called on it directly, so it must not be null,
     * and an empty list skips the quality section.
     */
    public final List qualityOptions;
    /**
     * Id compared with each option's id; if no option matches, no quality chip is selected.
     */
    public final String selectedQualityId;

    /**
     * Only stores its arguments. The parameter order differs from the field order, so callers must
     * follow this parameter list.
     */
    public PlayerControls(List qualityOptions, WritableState settingsOpen, ExoPlayer player, WritableState muted,
            WritableState looping, MutableFloatValue playbackSpeed, String selectedQualityId,
            Function1 onQualitySelected, IntValue aspectRatioMode, WritableState subtitleTracks,
            IntValue selectedSubtitleIndex, WritableState audioTracks, IntValue selectedAudioIndex) {
        this.qualityOptions = qualityOptions;
        this.settingsOpen = settingsOpen;
        this.player = player;
        this.muted = muted;
        this.looping = looping;
        this.playbackSpeed = playbackSpeed;
        this.selectedQualityId = selectedQualityId;
        this.onQualitySelected = onQualitySelected;
        this.aspectRatioMode = aspectRatioMode;
        this.subtitleTracks = subtitleTracks;
        this.selectedSubtitleIndex = selectedSubtitleIndex;
        this.audioTracks = audioTracks;
        this.selectedAudioIndex = selectedAudioIndex;
    }

    /**
     * Called by the composer with the content scope, the composer and an int of change flags, in
     * that order, and always returns Unit. When the composer lets the body run, it emits the whole
     * panel. Otherwise it skips to the end of its group and keeps the output from the last run.
     */
    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // These casts throw ClassCastException if other types arrive; the flags come boxed, so a
        // null third argument fails when it is unboxed.
        ContentScope scope = (ContentScope) o;
        UiComposer composer = (UiComposer) o1;
        int changedFlags = (Integer) o2;
        VerticalAlign topAlign = Alignments.top;
        HorizontalAlign startAlign = Alignments.start;
        // Dereferences scope, so a null scope throws NullPointerException before any node is
        // emitted.
        scope.getClass();
        // The second argument is false only when bits 0 and 4 of the flags equal exactly 16. Flags
        // 16 give 16 & 0x11 = 16, so false. Flags 17 give 17 and flags 0 give 0, both true. The
        // composer uses both values to choose between running the body and skipping it.
        if (composer.shouldRun(changedFlags & 1, (changedFlags & 0x11) != 16)) {
            // Full-width modifier, reused for the outer column and for the header and transport
            // rows.
            FillElement fillWidth = androidx.compose.foundation.layout.SizeKt.fillWholeMaxWidth;
            // Padding of 20 horizontal and 12 vertical is applied before the vertical scroll, so
            // the padded content scrolls as one. The scroll state is remembered, so the scroll
            // position survives recomposition.
            UiModifier columnModifier = Scrolling.verticalScroll(
                    androidx.compose.foundation.layout.PaddingKt.padding(fillWidth, 20.0F, 12.0F),
                    Scrolling.rememberScrollState(composer));
            // Sections are stacked at the start edge with 20 between each one.
            ColumnPolicy columnPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(20.0F), startAlign,
                    composer, 6);
            // The key hash, locals and materialized modifier are gathered before startNode and
            // applied to the node right after it.
            int columnKeyHash = FloatFormatter.compositeKeyHash(composer);
            LocalMap columnLocals = composer.currentLocals();
            UiModifier columnMaterialized = ModifierSupport.materialize(composer, columnModifier);
            NodeConstructor constructor = NodeSetters.constructor;
            // Node pattern used for every layout below: while inserting, a new node is created;
            // otherwise the existing node is reused. Then the measure policy, locals, key hash and
            // modifier are set on it, in that order.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set(composer, columnPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            NodeUpdater.set(composer, columnLocals, setLocalMap);
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            // The key hash is written only on insert or when it differs from the remembered value,
            // so an unchanged hash causes no update.
            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), columnKeyHash)) {
                Utils.configureTarget(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdater.set(composer, columnMaterialized, setModifier);

            // Header row: title and close button
            HorizontalArrangement spaceBetween = LayoutDefaults.spaceBetween;
            // The header row pushes the title and the close button to the two ends and centers
            // them vertically.
            VerticalAlign centerAlign = Alignments.centerVertically;
            RowPolicy headerPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerAlign, composer, 54);
            int headerKeyHash = FloatFormatter.compositeKeyHash(composer);
            LocalMap headerLocals = composer.currentLocals();
            UiModifier headerModifier = ModifierSupport.materialize(composer, fillWidth);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, headerPolicy, setMeasurePolicy);
            NodeUpdater.set(composer, headerLocals, setLocalMap);
            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), headerKeyHash)) {
                Utils.configureTarget(headerKeyHash, composer, headerKeyHash, setKeyHash);
            }
            NodeUpdater.set(composer, headerModifier, setModifier);
            LocalKey typographyKey = TypographyLocals.localTypography;
            // The heading style is read from the typography local, so the title follows the
            // surrounding theme.
            TextStyleSpec headingStyle = ((TextStyles) composer.read(typographyKey)).heading;
            TextComponent.text("Player Controls & Settings", null, ColorValues.titleColor, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, headingStyle, composer, 390, 0, 65530);
            // The close action is remembered with no key. It is built on first composition from
            // this.settingsOpen and then kept, so a later instance holding a different state
            // object still runs the first action.
            Object closeAction = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (closeAction == empty) {
                closeAction = new StateAction(this.settingsOpen, 10);
                composer.updateRememberedValue(closeAction);
            }
            // The icon button runs the remembered action on click and shows the shared close
            // content.
            PlayerUi.iconButton((Function0) closeAction, null, false, null, CommonRefs.closeButtonContent, composer,
                    196614, 30);
            // Closes the header row, so the next row becomes a sibling inside the outer column.
            composer.closeNode(true);

            // Transport row: rewind, mute, loop, fast forward
            RowPolicy controlsPolicy = RowLayout.rowMeasurePolicy(LayoutDefaults.center, centerAlign, composer, 54);
            // The transport buttons are centered both ways. The row uses the same node pattern as
            // the header and the same full-width modifier.
            int controlsKeyHash = FloatFormatter.compositeKeyHash(composer);
            LocalMap controlsLocals = composer.currentLocals();
            UiModifier controlsModifier = ModifierSupport.materialize(composer, fillWidth);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, controlsPolicy, setMeasurePolicy);
            NodeUpdater.set(composer, controlsLocals, setLocalMap);
            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), controlsKeyHash)) {
                Utils.configureTarget(controlsKeyHash, composer, controlsKeyHash, setKeyHash);
            }
            NodeUpdater.set(composer, controlsModifier, setModifier);
            // Icon vectors are built once and cached
            VectorIcon rewindIcon = Checks.fastRewind;
            // Null means the icon has not been built yet. The first composition builds the path
            // and stores the icon in the static field, and every later composition and instance
            // reuses it.
            if (rewindIcon == null) {
                VectorIconBuilder builder = new VectorIconBuilder("Rounded.FastRewind", false);
                FillBrush brush = new FillBrush(ColorValues.iconFill);
                IconPathBuilder path = new IconPathBuilder(1);
                path.moveTo(11.0F, 16.07F);
                path.lineTo(11.0F, 7.93F);
                path.curveToRelative(0.0F, -0.81F, -0.91F, -1.28F, -1.58F, -0.82F);
                path.lineToRelative(-5.77F, 4.07F);
                path.curveToRelative(-0.56F, 0.4F, -0.56F, 1.24F, 0.0F, 1.63F);
                path.lineToRelative(5.77F, 4.07F);
                path.curveToRelative(0.67F, 0.47F, 1.58F, 0.0F, 1.58F, -0.81F);
                path.close();
                path.moveTo(12.66F, 12.82F);
                path.lineToRelative(5.77F, 4.07F);
                path.curveToRelative(0.66F, 0.47F, 1.58F, -0.01F, 1.58F, -0.82F);
                path.lineTo(20.01F, 7.93F);
                path.curveToRelative(0.0F, -0.81F, -0.91F, -1.28F, -1.58F, -0.82F);
                path.lineToRelative(-5.77F, 4.07F);
                path.curveToRelative(-0.57F, 0.4F, -0.57F, 1.24F, 0.0F, 1.64F);
                path.close();
                // The path's nodes are added with a solid fill brush before build, so the icon is
                // drawn from this single filled path.
                VectorIconBuilder.addPath(builder, path.nodes, brush);
                rewindIcon = builder.build();
                Checks.fastRewind = rewindIcon;
            }
            ExoPlayer exoPlayer = this.player;
            // The rewind action is rebuilt when a different player instance arrives, so it always
            // targets the current player; otherwise the remembered action is reused.
            boolean playerChanged = composer.changed(exoPlayer);
            Object rewindAction = composer.rememberedValue();
            if (playerChanged || rewindAction == empty) {
                // The seek action is built with 0 here and with 1 for the forward button, both on
                // the same player.
                rewindAction = new SeekAction(exoPlayer, 0);
                composer.updateRememberedValue(rewindAction);
            }
            // The rewind button passes its label as text and false for the highlight, so it is
            // never drawn as active.
            PlayerUi.controlButton(rewindIcon, "-10s", false, (Function0) rewindAction, composer, 48, 4);
            WritableState mutedState = this.muted;
            VectorIcon volumeIcon;
            // The muted value picks between two icons, each with its own static cache. Toggling
            // therefore swaps between ready icons without rebuilding either path.
            if ((Boolean) mutedState.getValue()) {
                volumeIcon = MuteIconCache.volumeMute;
                if (volumeIcon == null) {
                    VectorIconBuilder builder = new VectorIconBuilder("AutoMirrored.Rounded.VolumeMute", true);
                    FillBrush brush = new FillBrush(ColorValues.iconFill);
                    IconPathBuilder path = new IconPathBuilder(1);
                    path.moveTo(7.0F, 10.0F);
                    path.verticalLineToRelative(4.0F);
                    path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                    path.horizontalLineToRelative(3.0F);
                    path.lineToRelative(3.29F, 3.29F);
                    path.curveToRelative(0.63F, 0.63F, 1.71F, 0.18F, 1.71F, -0.71F);
                    path.verticalLineTo(6.41F);
                    path.curveToRelative(0.0F, -0.89F, -1.08F, -1.34F, -1.71F, -0.71F);
                    path.lineTo(11.0F, 9.0F);
                    path.horizontalLineTo(8.0F);
                    path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                    path.close();
                    VectorIconBuilder.addPath(builder, path.nodes, brush);
                    volumeIcon = builder.build();
                    MuteIconCache.volumeMute = volumeIcon;
                }
            } else {
                volumeIcon = VolumeUpIconCache.volumeUp;
                if (volumeIcon == null) {
                    VectorIconBuilder builder = new VectorIconBuilder("AutoMirrored.Rounded.VolumeUp", true);
                    FillBrush brush = new FillBrush(ColorValues.iconFill);
                    IconPathBuilder path = new IconPathBuilder(1);
                    path.moveTo(3.0F, 10.0F);
                    path.verticalLineToRelative(4.0F);
                    path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                    path.horizontalLineToRelative(3.0F);
                    path.lineToRelative(3.29F, 3.29F);
                    path.curveToRelative(0.63F, 0.63F, 1.71F, 0.18F, 1.71F, -0.71F);
                    path.lineTo(12.0F, 6.41F);
                    path.curveToRelative(0.0F, -0.89F, -1.08F, -1.34F, -1.71F, -0.71F);
                    path.lineTo(7.0F, 9.0F);
                    path.lineTo(4.0F, 9.0F);
                    path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                    path.close();
                    path.moveTo(16.5F, 12.0F);
                    path.curveToRelative(0.0F, -1.77F, -1.02F, -3.29F, -2.5F, -4.03F);
                    path.verticalLineToRelative(8.05F);
                    path.curveToRelative(1.48F, -0.73F, 2.5F, -2.25F, 2.5F, -4.02F);
                    path.close();
                    path.moveTo(14.0F, 4.45F);
                    path.verticalLineToRelative(0.2F);
                    path.curveToRelative(0.0F, 0.38F, 0.25F, 0.71F, 0.6F, 0.85F);
                    path.curveTo(17.18F, 6.53F, 19.0F, 9.06F, 19.0F, 12.0F);
                    path.reflectiveCurveToRelative(-1.82F, 5.47F, -4.4F, 6.5F);
                    path.curveToRelative(-0.36F, 0.14F, -0.6F, 0.47F, -0.6F, 0.85F);
                    path.verticalLineToRelative(0.2F);
                    path.curveToRelative(0.0F, 0.63F, 0.63F, 1.07F, 1.21F, 0.85F);
                    path.curveTo(18.6F, 19.11F, 21.0F, 15.84F, 21.0F, 12.0F);
                    path.reflectiveCurveToRelative(-2.4F, -7.11F, -5.79F, -8.4F);
                    path.curveToRelative(-0.58F, -0.23F, -1.21F, 0.22F, -1.21F, 0.85F);
                    path.close();
                    VectorIconBuilder.addPath(builder, path.nodes, brush);
                    volumeIcon = builder.build();
                    VolumeUpIconCache.volumeUp = volumeIcon;
                }
            }
            // The label and highlight read the state through isMuted, while the icon choice above
            // calls getValue. With muted true the button shows "Unmute" and is highlighted; with
            // false it shows "Mute".
            String muteLabel = PlayerUi.isMuted(mutedState) ? "Unmute" : "Mute";
            boolean isMuted = PlayerUi.isMuted(mutedState);
            Object muteAction = composer.rememberedValue();
            // The toggle action is remembered with no key and built once from this.muted.
            if (muteAction == empty) {
                muteAction = new StateAction(mutedState, 4);
                composer.updateRememberedValue(muteAction);
            }
            PlayerUi.controlButton(volumeIcon, muteLabel, isMuted, (Function0) muteAction, composer, 3072, 0);
            WritableState loopingState = this.looping;
            // The icon, label and highlight all follow the looping state. True gives the loop-on
            // icon, "Looping" and a highlighted button; false gives the loop-off icon and "Loop
            // Off".
            VectorIcon loopIcon = PlayerUi.isLooping(loopingState) ? LoopIcons.loopOn() : LoopOffIcons.loopOff();
            String loopLabel = PlayerUi.isLooping(loopingState) ? "Looping" : "Loop Off";
            boolean isLooping = PlayerUi.isLooping(loopingState);
            // Remembered once with no key, like the mute action, and built from this.looping.
            Object loopAction = composer.rememberedValue();
            if (loopAction == empty) {
                loopAction = new StateAction(loopingState, 5);
                composer.updateRememberedValue(loopAction);
            }
            PlayerUi.controlButton(loopIcon, loopLabel, isLooping, (Function0) loopAction, composer, 3072, 0);
            VectorIcon forwardIcon = FloatFormatter.fastForward;
            // Same lazy build-and-store pattern as the rewind icon, using its own static field.
            if (forwardIcon == null) {
                VectorIconBuilder builder = new VectorIconBuilder("Rounded.FastForward", false);
                FillBrush brush = new FillBrush(ColorValues.iconFill);
                IconPathBuilder path = new IconPathBuilder(1);
                path.moveTo(5.58F, 16.89F);
                path.lineToRelative(5.77F, -4.07F);
                path.curveToRelative(0.56F, -0.4F, 0.56F, -1.24F, 0.0F, -1.63F);
                path.lineTo(5.58F, 7.11F);
                path.curveTo(4.91F, 6.65F, 4.0F, 7.12F, 4.0F, 7.93F);
                path.verticalLineToRelative(8.14F);
                path.curveToRelative(0.0F, 0.81F, 0.91F, 1.28F, 1.58F, 0.82F);
                path.close();
                path.moveTo(13.0F, 7.93F);
                path.verticalLineToRelative(8.14F);
                path.curveToRelative(0.0F, 0.81F, 0.91F, 1.28F, 1.58F, 0.82F);
                path.lineToRelative(5.77F, -4.07F);
                path.curveToRelative(0.56F, -0.4F, 0.56F, -1.24F, 0.0F, -1.63F);
                path.lineToRelative(-5.77F, -4.07F);
                path.curveToRelative(-0.67F, -0.47F, -1.58F, 0.0F, -1.58F, 0.81F);
                path.close();
                VectorIconBuilder.addPath(builder, path.nodes, brush);
                forwardIcon = builder.build();
                FloatFormatter.fastForward = forwardIcon;
            }
            // Each changed call reads and updates its own slot, so the forward button checks the
            // player again instead of reusing the rewind result.
            boolean playerChangedForward = composer.changed(exoPlayer);
            Object forwardAction = composer.rememberedValue();
            if (playerChangedForward || forwardAction == empty) {
                forwardAction = new SeekAction(exoPlayer, 1);
                composer.updateRememberedValue(forwardAction);
            }
            PlayerUi.controlButton(forwardIcon, "+10s", false, (Function0) forwardAction, composer, 48, 4);
            // Closes the transport row.
            composer.closeNode(true);

            // Playback speed section
            ColumnPolicy speedPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(8.0F), startAlign,
                    composer, 6);
            // Speed section: a column spaced 8 that holds a title and a horizontally scrolling
            // chip row. From here on the node calls go through the accessor variants, but the
            // pattern is the same.
            int speedKeyHash = FloatFormatter.compositeKeyHash(composer);
            LocalMap speedLocals = composer.localMap();
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            UiModifier speedModifier = ModifierSupport.materialize(composer, emptyModifier);
            NodeConstructor speedConstructor = NodeSetters.constructorFactory();
            composer.startNode();
            if (composer.isInserting()) {
                composer.createNode(speedConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, speedPolicy, NodeSetters.measurePolicySetter());
            NodeUpdater.set(composer, speedLocals, NodeSetters.localMapSetter());
            NodeSetter speedKeySetter = NodeSetters.keyHashSetter();
            if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), speedKeyHash)) {
                Utils.configureTarget(speedKeyHash, composer, speedKeyHash, speedKeySetter);
            }
            NodeUpdater.set(composer, speedModifier, NodeSetters.modifierSetter());
            MutableFloatValue speed = this.playbackSpeed;
            // Java's default float text is used, so speed 1.0 gives "Playback Speed (1.0x)" and
            // 0.25 gives "Playback Speed (0.25x)".
            String speedTitle = "Playback Speed (" + speed.floatValue() + "x)";
            TextStyleSpec speedStyle = ((TextStyles) composer.read(typographyKey)).label;
            TextComponent.text(speedTitle, null, LayoutDefaults.labelColor(), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, speedStyle, composer, 384, 0, 65530);
            // The horizontal scroll lets the chip row be wider than the panel. Its scroll state is
            // remembered separately from the outer column's.
            UiModifier speedRowModifier = Scrolling.horizontalScroll(emptyModifier,
                    Scrolling.rememberScrollState(composer));
            RowPolicy speedRowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F), topAlign, composer, 6);
            int speedRowKeyHash = FloatFormatter.compositeKeyHash(composer);
            LocalMap speedRowLocals = composer.localMap();
            UiModifier speedRowMaterialized = ModifierSupport.materialize(composer, speedRowModifier);
            NodeConstructor speedRowConstructor = NodeSetters.constructorFactory();
            composer.startNode();
            if (composer.isInserting()) {
                composer.createNode(speedRowConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, speedRowPolicy, NodeSetters.measurePolicySetter());
            NodeUpdater.set(composer, speedRowLocals, NodeSetters.localMapSetter());
            NodeSetter speedRowKeySetter = NodeSetters.keyHashSetter();
            if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), speedRowKeyHash)) {
                Utils.configureTarget(speedRowKeyHash, composer, speedRowKeyHash, speedRowKeySetter);
            }
            NodeUpdater.set(composer, speedRowMaterialized, NodeSetters.modifierSetter());
            // Eight fixed speeds from 0.25 to 2.0 in steps of 0.25. Each one is exactly
            // representable as a float, so a speed set from these chips matches the equality test
            // below.
            Iterable speeds = CommonRefs.listOf(new Float[]{0.25F, 0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 1.75F, 2.0F});
            // The group wraps the loop's per-chip slots. The loop always runs eight times, so the
            // number of slots stays the same between compositions.
            composer.startGroup(-1048356720);
            for (Number number : (Iterable<Number>) speeds) {
                float speedOption = number.floatValue();
                // Exact float comparison: a speed that is not in the list, such as 1.1, leaves
                // every chip unselected.
                boolean speedSelected = speed.floatValue() == speedOption;
                // The action for this position is rebuilt when its option value changes or on
                // first composition. It captures the option and the speed holder.
                boolean optionChanged = composer.changedFloat(speedOption);
                Object speedAction = composer.rememberedValue();
                MutableFloatValue currentSpeed;
                if (!optionChanged && speedAction != empty) {
                    currentSpeed = speed;
                } else {
                    speedAction = new SpeedAction(speedOption, currentSpeed = speed);
                    composer.updateRememberedValue(speedAction);
                }
                Function0 onSelect = (Function0) speedAction;
                // The chip label is wrapped as a composable lambda under a fixed key and built
                // from the option value.
                ComposableContent speedLabel = Lambdas.composableLambda(1001998203, new SpeedLabel(speedOption),
                        composer);
                long selectedColor = ThemeColors.chipSelected();
                ChipColorSet chipColors = PlayerUi.chipColors(selectedColor, LayoutDefaults.labelColor(), composer);
                speed = currentSpeed;
                // Each chip shows the selected colors when its option equals the current speed,
                // and runs its remembered action on click.
                Chips.filterChip(speedSelected, onSelect, speedLabel, null, false, null, null, chipColors, null, null,
                        composer, 384, 3832);
            }
            // Closes the loop group, then the chip row, then the speed column, in the reverse
            // order of opening.
            composer.endGroup();
            composer.endNode();
            composer.endNode();

            // Video quality section, only when options exist
            List qualities = this.qualityOptions;
            // The two branches use different group keys, so the composer can tell which one ran.
            // The empty branch still opens and closes a group, so the slots that follow keep their
            // positions.
            if (!qualities.isEmpty()) {
                composer.startGroup(168538336);
                ColumnPolicy qualityPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(8.0F),
                        startAlign, composer, 6);
                int qualityKeyHash = FloatFormatter.compositeKeyHash(composer);
                LocalMap qualityLocals = composer.localMap();
                UiModifier qualityModifier = ModifierSupport.materialize(composer, emptyModifier);
                NodeConstructor qualityConstructor = NodeSetters.constructorFactory();
                composer.startNode();
                if (composer.isInserting()) {
                    composer.createNode(qualityConstructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, qualityPolicy, NodeSetters.measurePolicySetter());
                NodeUpdater.set(composer, qualityLocals, NodeSetters.localMapSetter());
                NodeSetter qualityKeySetter = NodeSetters.keyHashSetter();
                if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), qualityKeyHash)) {
                    Utils.configureTarget(qualityKeyHash, composer, qualityKeyHash, qualityKeySetter);
                }
                NodeUpdater.set(composer, qualityModifier, NodeSetters.modifierSetter());
                TextStyleSpec qualityStyle = ((TextStyles) composer.read(TypographyLocals.localTypography)).label;
                long qualityTitleColor = LayoutDefaults.labelColor();
                Iterable qualityItems = qualities;
                TextComponent.text("Video Quality", null, qualityTitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, qualityStyle, composer, 390, 0, 65530);
                UiModifier qualityRowModifier = Scrolling.horizontalScroll(emptyModifier,
                        Scrolling.rememberScrollState(composer));
                RowPolicy qualityRowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F), topAlign,
                        composer, 6);
                int qualityRowKeyHash = FloatFormatter.compositeKeyHash(composer);
                LocalMap qualityRowLocals = composer.localMap();
                UiModifier qualityRowMaterialized = ModifierSupport.materialize(composer, qualityRowModifier);
                NodeConstructor qualityRowConstructor = NodeSetters.constructorFactory();
                composer.startNode();
                if (composer.isInserting()) {
                    composer.createNode(qualityRowConstructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, qualityRowPolicy, NodeSetters.measurePolicySetter());
                NodeUpdater.set(composer, qualityRowLocals, NodeSetters.localMapSetter());
                NodeSetter qualityRowKeySetter = NodeSetters.keyHashSetter();
                if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), qualityRowKeyHash)) {
                    Utils.configureTarget(qualityRowKeyHash, composer, qualityRowKeyHash, qualityRowKeySetter);
                }
                NodeUpdater.set(composer, qualityRowMaterialized, NodeSetters.modifierSetter());
                composer.startGroup(-1714689020);
                // Each element is cast to QualityOption; an element of another type throws
                // ClassCastException here.
                for (QualityOption option : (Iterable<QualityOption>) qualityItems) {
                    String optionLabel = option.label;
                    // Every option whose id equals selectedQualityId is drawn selected, so
                    // duplicate ids would select several chips.
                    boolean optionSelected = Checks.areEqual(option.id, selectedQualityId);
                    Function1 onSelected = this.onQualitySelected;
                    // Bitwise | instead of || makes both checks run on every pass, so each keeps
                    // its own slot. The action is rebuilt when the callback instance or the option
                    // changes.
                    boolean optionChanged = composer.changedInstance(onSelected) | composer.changed(option);
                    Object qualityAction = composer.rememberedValue();
                    if (optionChanged || qualityAction == empty) {
                        // The action binds the callback to this option, so a click reports the
                        // option the chip was built from.
                        qualityAction = new QualityAction(onSelected, option, 0);
                        composer.updateRememberedValue(qualityAction);
                    }
                    Function0 onSelect = (Function0) qualityAction;
                    // The chip label is built from option.label under a fixed lambda key.
                    ComposableContent qualityLabel = Lambdas.composableLambda(-491175935,
                            new LabelContent(optionLabel, 2), composer);
                    long selectedColor = ThemeColors.chipSelected();
                    Chips.filterChip(optionSelected, onSelect, qualityLabel, null, false, null, null,
                            PlayerUi.chipColors(selectedColor, LayoutDefaults.labelColor(), composer), null, null,
                            composer, 384, 3832);
                }
                composer.endGroup();
                // Closes the quality chip row and column; the group below closes the non-empty
                // branch.
                composer.endNode();
                composer.endNode();
                composer.endGroup();
            } else {
                // Empty group whose key is the same one the audio section uses when it is hidden.
                composer.startGroup(139819285);
                composer.endGroup();
            }

            // Aspect ratio section
            ColumnPolicy aspectPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(8.0F), startAlign,
                    composer, 6);
            // Aspect section: a title and a scrolling chip row, laid out the same way as the speed
            // section.
            int aspectKeyHash = FloatFormatter.compositeKeyHash(composer);
            LocalMap aspectLocals = composer.localMap();
            UiModifier aspectModifier = ModifierSupport.materialize(composer, emptyModifier);
            NodeConstructor aspectConstructor = NodeSetters.constructorFactory();
            composer.startNode();
            if (composer.isInserting()) {
                composer.createNode(aspectConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, aspectPolicy, NodeSetters.measurePolicySetter());
            NodeUpdater.set(composer, aspectLocals, NodeSetters.localMapSetter());
            NodeSetter aspectKeySetter = NodeSetters.keyHashSetter();
            if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), aspectKeyHash)) {
                Utils.configureTarget(aspectKeyHash, composer, aspectKeyHash, aspectKeySetter);
            }
            NodeUpdater.set(composer, aspectModifier, NodeSetters.modifierSetter());
            TextStyleSpec aspectStyle = ((TextStyles) composer.read(TypographyLocals.localTypography)).label;
            TextComponent.text("Aspect Ratio Mode", null, LayoutDefaults.labelColor(), 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, aspectStyle, composer, 390, 0, 65530);
            UiModifier aspectRowModifier = Scrolling.horizontalScroll(emptyModifier,
                    Scrolling.rememberScrollState(composer));
            RowPolicy aspectRowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F), topAlign, composer,
                    6);
            int aspectRowKeyHash = FloatFormatter.compositeKeyHash(composer);
            LocalMap aspectRowLocals = composer.localMap();
            UiModifier aspectRowMaterialized = ModifierSupport.materialize(composer, aspectRowModifier);
            NodeConstructor aspectRowConstructor = NodeSetters.constructorFactory();
            composer.startNode();
            if (composer.isInserting()) {
                composer.createNode(aspectRowConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, aspectRowPolicy, NodeSetters.measurePolicySetter());
            NodeUpdater.set(composer, aspectRowLocals, NodeSetters.localMapSetter());
            NodeSetter aspectRowKeySetter = NodeSetters.keyHashSetter();
            if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), aspectRowKeyHash)) {
                Utils.configureTarget(aspectRowKeyHash, composer, aspectRowKeyHash, aspectRowKeySetter);
            }
            NodeUpdater.set(composer, aspectRowMaterialized, NodeSetters.modifierSetter());
            // Four fixed entries, each pairing a label with an int. The chips appear in this
            // order, and their ints are compared with aspectRatioMode exactly as given.
            Iterable aspectModes = CommonRefs.listOf(new AspectMode[]{new AspectMode("Fit", 0),
                    new AspectMode("Zoom", 4), new AspectMode("Fill", 3), new AspectMode("Fixed Width", 1)});
            composer.startGroup(-811506271);
            for (AspectMode aspect : (Iterable<AspectMode>) aspectModes) {
                IntValue aspectState = this.aspectRatioMode;
                // A chip is selected when the stored int equals its entry's mode, so a stored
                // value that matches none of the four leaves them all unselected.
                boolean aspectSelected = aspectState.intValue() == aspect.mode;
                // The action is rebuilt when changedInstance reports a different entry object, or
                // on first composition. It captures the entry and the mode holder.
                boolean aspectChanged = composer.changedInstance(aspect);
                Object aspectAction = composer.rememberedValue();
                if (aspectChanged || aspectAction == empty) {
                    aspectAction = new TaggedAction(10, aspect, aspectState);
                    composer.updateRememberedValue(aspectAction);
                }
                Function0 onSelect = (Function0) aspectAction;
                // The label content is built from the entry under a fixed lambda key.
                ComposableContent aspectLabel = Lambdas.composableLambda(-1354343068, new TaggedContent(7, aspect),
                        composer);
                long selectedColor = ThemeColors.chipSelected();
                Chips.filterChip(aspectSelected, onSelect, aspectLabel, null, false, null, null,
                        PlayerUi.chipColors(selectedColor, LayoutDefaults.labelColor(), composer), null, null,
                        composer, 384, 3832);
            }
            composer.endGroup();
            composer.endNode();
            composer.endNode();

            // Subtitles section
            ColumnPolicy subtitlePolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(8.0F), startAlign,
                    composer, 6);
            // Subtitle section: a column that always has a title, followed by either a hint text
            // or the chip row.
            int subtitleKeyHash = FloatFormatter.compositeKeyHash(composer);
            LocalMap subtitleLocals = composer.localMap();
            UiModifier subtitleModifier = ModifierSupport.materialize(composer, emptyModifier);
            NodeConstructor subtitleConstructor = NodeSetters.constructorFactory();
            composer.startNode();
            if (composer.isInserting()) {
                composer.createNode(subtitleConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, subtitlePolicy, NodeSetters.measurePolicySetter());
            NodeUpdater.set(composer, subtitleLocals, NodeSetters.localMapSetter());
            NodeSetter subtitleKeySetter = NodeSetters.keyHashSetter();
            if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), subtitleKeyHash)) {
                Utils.configureTarget(subtitleKeyHash, composer, subtitleKeyHash, subtitleKeySetter);
            }
            NodeUpdater.set(composer, subtitleModifier, NodeSetters.modifierSetter());
            LocalKey subtitleTypographyKey = TypographyLocals.localTypography;
            TextStyleSpec subtitleStyle = ((TextStyles) composer.read(subtitleTypographyKey)).label;
            TextComponent.text("Subtitles / Closed Captions", null, LayoutDefaults.labelColor(), 0L, null, 0L, null,
                    0L, 0, false, 0, 0, null, subtitleStyle, composer, 390, 0, 65530);
            ReadableState subtitles = this.subtitleTracks;
            // The state value is cast to List and checked for emptiness. Each branch opens its own
            // group key, so switching between the hint and the chips keeps the slots consistent.
            if (((List) subtitles.getValue()).isEmpty()) {
                composer.startGroup(1278682173);
                TextStyleSpec captionStyle = ((TextStyles) composer.read(subtitleTypographyKey)).caption;
                // Caption style and the hint color show the no-tracks message as secondary text.
                TextComponent.text("No subtitle tracks detected in media source.", null, ThemeColors.hintColor(), 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 390, 0, 65530);
                composer.endGroup();
            } else {
                composer.startGroup(1279025839);
                UiModifier subtitleRowModifier = Scrolling.horizontalScroll(emptyModifier,
                        Scrolling.rememberScrollState(composer));
                RowPolicy subtitleRowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F), topAlign,
                        composer, 6);
                int subtitleRowKeyHash = FloatFormatter.compositeKeyHash(composer);
                LocalMap subtitleRowLocals = composer.localMap();
                UiModifier subtitleRowMaterialized = ModifierSupport.materialize(composer, subtitleRowModifier);
                NodeConstructor subtitleRowConstructor = NodeSetters.constructorFactory();
                composer.startNode();
                if (composer.isInserting()) {
                    composer.createNode(subtitleRowConstructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, subtitleRowPolicy, NodeSetters.measurePolicySetter());
                NodeUpdater.set(composer, subtitleRowLocals, NodeSetters.localMapSetter());
                NodeSetter subtitleRowKeySetter = NodeSetters.keyHashSetter();
                if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), subtitleRowKeyHash)) {
                    Utils.configureTarget(subtitleRowKeyHash, composer, subtitleRowKeyHash, subtitleRowKeySetter);
                }
                NodeUpdater.set(composer, subtitleRowMaterialized, NodeSetters.modifierSetter());
                IntValue subtitleIndex = this.selectedSubtitleIndex;
                // A negative index means subtitles are turned off
                boolean subtitlesOff = subtitleIndex.intValue() < 0;
                // The None chip's action is rebuilt only when the player changes. It captures the
                // player and the index holder.
                boolean offPlayerChanged = composer.changed(exoPlayer);
                Object offAction = composer.rememberedValue();
                if (offPlayerChanged || offAction == empty) {
                    offAction = new TaggedAction(9, exoPlayer, subtitleIndex);
                    composer.updateRememberedValue(offAction);
                }
                // The None chip comes first in the row, before the track chips, and uses a shared
                // label.
                Chips.filterChip(subtitlesOff, (Function0) offAction, CommonRefs.noneOptionLabel, null, false, null,
                        null, PlayerUi.chipColors(ThemeColors.chipSelected(), LayoutDefaults.labelColor(), composer),
                        null, null, composer, 384, 3832);
                composer.startGroup(-210830520);
                // Tracks are walked with a manual index, so each chip knows its position in the
                // list.
                Iterator iterator = ((List) subtitles.getValue()).iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int nextIndex = index + 1;
                    // Overflow guard: after 2147483647 items, nextIndex wraps to a negative value,
                    // and the next pass stops here instead of using a negative position.
                    if (index < 0) {
                        CommonRefs.throwIndexOverflow();
                        throw null;
                    }
                    SubtitleTrack track = (SubtitleTrack) item;
                    // A chip is selected when the stored index equals its position, so index 0
                    // marks the first track.
                    boolean trackSelected = subtitleIndex.intValue() == index;
                    // Bitwise | runs all three checks and keeps their slots aligned. The action is
                    // rebuilt when the position, the player or the track changes.
                    boolean trackChanged = composer.changedInt(index) | composer.changed(exoPlayer)
                            | composer.changed(track);
                    Object trackAction = composer.rememberedValue();
                    ExoPlayer currentPlayer;
                    if (!trackChanged && trackAction != empty) {
                        currentPlayer = exoPlayer;
                    } else {
                        // Track action built with 0 here and 1 in the audio loop, with the
                        // arguments in the same order.
                        trackAction = new TrackAction(index, currentPlayer = exoPlayer, track, subtitleIndex, 0);
                        composer.updateRememberedValue(trackAction);
                    }
                    Function0 onSelect = (Function0) trackAction;
                    // The label content is built from the track under a fixed lambda key.
                    ComposableContent trackLabel = Lambdas.composableLambda(-1456576373, new TaggedContent(4, track),
                            composer);
                    long selectedColor = ThemeColors.chipSelected();
                    Chips.filterChip(trackSelected, onSelect, trackLabel, null, false, null, null,
                            PlayerUi.chipColors(selectedColor, LayoutDefaults.labelColor(), composer), null, null,
                            composer, 384, 3832);
                    exoPlayer = currentPlayer;
                    index = nextIndex;
                }
                // Closes the loop group, the chip row and the branch group. The subtitle column is
                // closed after the if-else, because both branches open inside it.
                composer.endGroup();
                composer.endNode();
                composer.endGroup();
            }
            // Closes the subtitle column on both paths.
            composer.endNode();

            // Audio track section, only with more than one track
            ReadableState audio = this.audioTracks;
            // The shown branch opens group 174206748 and the hidden branch opens 139819285. The
            // shared endGroup after the if-else closes whichever one was opened.
            if (((List) audio.getValue()).size() > 1) {
                composer.startGroup(174206748);
                ColumnPolicy audioPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(8.0F), startAlign,
                        composer, 6);
                int audioKeyHash = FloatFormatter.compositeKeyHash(composer);
                LocalMap audioLocals = composer.localMap();
                UiModifier audioModifier = ModifierSupport.materialize(composer, emptyModifier);
                NodeConstructor audioConstructor = NodeSetters.constructorFactory();
                composer.startNode();
                if (composer.isInserting()) {
                    composer.createNode(audioConstructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, audioPolicy, NodeSetters.measurePolicySetter());
                NodeUpdater.set(composer, audioLocals, NodeSetters.localMapSetter());
                NodeSetter audioKeySetter = NodeSetters.keyHashSetter();
                if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), audioKeyHash)) {
                    Utils.configureTarget(audioKeyHash, composer, audioKeyHash, audioKeySetter);
                }
                NodeUpdater.set(composer, audioModifier, NodeSetters.modifierSetter());
                TextStyleSpec audioStyle = ((TextStyles) composer.read(TypographyLocals.localTypography)).label;
                TextComponent.text("Audio Track", null, LayoutDefaults.labelColor(), 0L, null, 0L, null, 0L, 0, false,
                        0, 0, null, audioStyle, composer, 390, 0, 65530);
                UiModifier audioRowModifier = Scrolling.horizontalScroll(emptyModifier,
                        Scrolling.rememberScrollState(composer));
                RowPolicy audioRowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F), topAlign,
                        composer, 6);
                int audioRowKeyHash = FloatFormatter.compositeKeyHash(composer);
                LocalMap audioRowLocals = composer.localMap();
                UiModifier audioRowMaterialized = ModifierSupport.materialize(composer, audioRowModifier);
                NodeConstructor audioRowConstructor = NodeSetters.constructorFactory();
                composer.startNode();
                if (composer.isInserting()) {
                    composer.createNode(audioRowConstructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, audioRowPolicy, NodeSetters.measurePolicySetter());
                NodeUpdater.set(composer, audioRowLocals, NodeSetters.localMapSetter());
                NodeSetter audioRowKeySetter = NodeSetters.keyHashSetter();
                if (composer.isInserting() || !Checks.areEqual(composer.rememberedValue(), audioRowKeyHash)) {
                    Utils.configureTarget(audioRowKeyHash, composer, audioRowKeyHash, audioRowKeySetter);
                }
                NodeUpdater.set(composer, audioRowMaterialized, NodeSetters.modifierSetter());
                composer.startGroup(-1204441457);
                Iterator iterator = ((List) audio.getValue()).iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CommonRefs.throwIndexOverflow();
                        throw null;
                    }
                    AudioTrack track = (AudioTrack) item;
                    // The index holder is read on each pass, and its int is compared with the
                    // position. A negative value selects no chip here.
                    IntValue audioIndex = this.selectedAudioIndex;
                    boolean trackSelected = audioIndex.intValue() == index;
                    // Same slot rule as the subtitle chips: every changed call runs, and any
                    // change rebuilds the action.
                    boolean trackChanged = composer.changedInt(index) | composer.changed(exoPlayer)
                            | composer.changed(track);
                    Object trackAction = composer.rememberedValue();
                    ExoPlayer currentPlayer;
                    if (!trackChanged && trackAction != empty) {
                        currentPlayer = exoPlayer;
                    } else {
                        // Same action type as the subtitle chips, built with the audio index
                        // holder and 1.
                        trackAction = new TrackAction(index, currentPlayer = exoPlayer, track, audioIndex, 1);
                        composer.updateRememberedValue(trackAction);
                    }
                    Function0 onSelect = (Function0) trackAction;
                    // The label content is built from the audio track under its own fixed lambda
                    // key.
                    ComposableContent trackLabel = Lambdas.composableLambda(-1524905343, new TaggedContent(5, track),
                            composer);
                    long selectedColor = ThemeColors.chipSelected();
                    Chips.filterChip(trackSelected, onSelect, trackLabel, null, false, null, null,
                            PlayerUi.chipColors(selectedColor, LayoutDefaults.labelColor(), composer), null, null,
                            composer, 384, 3832);
                    exoPlayer = currentPlayer;
                    index = nextIndex;
                }
                composer.endGroup();
                composer.endNode();
                // Closes the audio chip row and the audio column; the branch group is closed
                // below.
                composer.endNode();
            } else {
                composer.startGroup(139819285);
            }
            // Ends whichever audio branch group was opened above.
            composer.endGroup();
            // A spacer 16 high after the last section, inside the scrolling column, so the end of
            // the content can scroll past the bottom padding.
            Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.height(emptyModifier, 16.0F));
            // Closes the outer column opened at the top. Every node opened in the body is closed
            // by this point.
            composer.endNode();
        } else {
            // Skipping keeps the panel from the last run unchanged, and none of the state holders
            // is read on this path.
            composer.skipToGroupEnd();
        }
        // Function3 requires a result; the panel itself is emitted through the composer, not
        // returned.
        return Unit.INSTANCE;
    }
}
