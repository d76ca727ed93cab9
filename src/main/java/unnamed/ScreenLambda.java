/*
 * Packs twenty-four composable bodies, plus an empty fallback, into one Function3 class whose
 * constructor id picks the branch that invoke runs. Every branch casts the second argument to the
 * composer and the third to an int of change flags, and the first argument is never read. Each
 * branch asks the composer whether to execute; if so it emits its content, otherwise it skips to
 * the end of the current group. The content ranges from plain button labels and an empty-state
 * panel to header and about columns, a remembered platform list, and icon-plus-label rows whose
 * vector icons are built once into static fields. Every branch returns Unit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;

public final class ScreenLambda implements Function3 {
    /**
     * Selects the branch invoke runs and never changes after construction; any value outside 0 to
     * 23, negatives included, falls to the default branch.
     */
    public final int $id;

    public ScreenLambda(int i) {
        this.$id = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer;
        int intValue;
        int i = this.$id;
        // Base modifier that the icon branches size and pad, and that the column branches
        // materialize for their layout node.
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Every case ends in its own return, so no branch falls through into the next one.
        switch (i) {
            case 0:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                // The second argument to shouldExecute is false only when bit 4 of the flags is
                // set and bit 0 is clear: 16 gives 16 & 0x11 = 16, so false; 17 gives 17, so true;
                // 0 gives 0, so true. The same test opens every branch below.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Only the label and the composer vary here; all styling arguments are zero or
                    // null. Cases 5 and 17 render this same label, and cases 6 and 18 repeat case
                    // 1.
                    TextElement.show("Select all", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Clear", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 2:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Icon, title and description are passed in that order to the shared
                    // empty-state widget.
                    AppWidgets.emptyState(DownloadIcons.emptyStateIcon(), "No downloads yet", "Queue a direct file or supported platform link and it will appear here with live progress.", composer, 432);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 3:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    VectorIcon cancelIcon = CancelIcons.cancelIcon();
                    long cancelColor = AppColors.danger;
                    // The icon and the label both take cancelColor, so the whole row is tinted
                    // with the danger colour.
                    IconElement.show(cancelIcon, null, null, cancelColor, composer, 3120, 4);
                    // The two leading spaces in the text separate the label from the icon drawn
                    // just before it.
                    TextElement.show("  Cancel download", null, cancelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 4:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Unlike the plain labels, this one passes an explicit accent colour, along
                    // with different trailing integers (390 and 131066).
                    TextElement.show("External", null, AppColors.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 5:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Select all", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 6:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Clear", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 7:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Cancel", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 8:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Delete selected", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 9:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Select items to delete", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 10:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Emit a column layout node: policy, locals, key hash and modifier
                    LayoutPolicy headerPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(12.0f), Alignments.columnStart, composer, 6);
                    // The key hash and the local map are captured before the node is started, so
                    // they describe the position of the caller and not of the new node.
                    int headerKeyHash = ComposeHelpers.compositeKeyHash(composer);
                    LocalMap headerLocals = composer.currentLocalMap();
                    MaterializedModifier headerModifier = UiSupport.materialize(composer, modifier);
                    NodeConstructor headerConstructor = NodeSetters.constructor;
                    // While inserting, a fresh node is built from the constructor; otherwise the
                    // existing node at this position is reused, and the setters that follow update
                    // it.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(headerConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, headerPolicy, NodeSetters.setMeasurePolicy);
                    NodeUpdater.set(composer, headerLocals, NodeSetters.setLocalMap);
                    KeyHashSetter headerKeySetter = NodeSetters.setCompositeKeyHash;
                    // The key hash is written only on first insertion or when the remembered value
                    // differs from the boxed hash; for example, a remembered 42 with a current
                    // hash of 42 skips the write.
                    if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), Integer.valueOf(headerKeyHash))) {
                        NodeUpdates.applyKeyHash(headerKeyHash, composer, headerKeyHash, headerKeySetter);
                    }
                    NodeUpdater.set(composer, headerModifier, NodeSetters.setModifier);
                    // Children appear in the order they are emitted: badge, then title, then
                    // subtitle, spaced 12 apart by the arrangement above.
                    AppWidgets.badge(UiSupport.fastIcon(), "Fast downloads", AppColors.badgeColor, null, composer, 432);
                    // Each text style is read from the typography composition local at the point
                    // of use, so a change in the local reaches the next composition.
                    TextAppearance headerStyle = ((TextStyles) composer.consume(TypographyLocals.typography)).headerStyle;
                    TextElement.show("YouTube & Instagram Downloader", null, BaseColors.titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 390, 0, 65530);
                    TextAppearance headerSubtitleStyle = ((TextStyles) composer.consume(TypographyLocals.typography)).subtitleStyle;
                    TextElement.show("Paste a YouTube or Instagram link to download media.", null, AppColors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, headerSubtitleStyle, composer, 390, 0, 65530);
                    // Closes the group begun at startReusableNode, so the badge and both texts
                    // become children of this column node.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 11:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Wraps the shared main card body in the content card; null leaves the card's
                    // first parameter at its default.
                    AppWidgets.contentCard(null, ComposeHelpers.mainCardBody, composer, 48, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 12:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The trailing 6 and 2 are passed straight through to the header widget.
                    AppWidgets.sectionHeader("Supported platforms", null, composer, 6, 2);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 13:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Remember the platform list across recompositions
                    Object platforms = composer.rememberedValue();
                    // The EMPTY sentinel means nothing is stored at this slot yet, which happens
                    // on first composition. The two-entry list is then built and stored, and later
                    // passes get back the same list instance.
                    if (platforms == ComposerSentinel.EMPTY) {
                        // Both entries share the same link icon; only the name and the description
                        // differ.
                        platforms = PlatformList.of(new PlatformInfo[]{new PlatformInfo("YouTube", "Videos, Shorts, Playlists & Audio", PlatformIcons.linkIcon()), new PlatformInfo("Instagram", "Reels, Posts & Multi-slide Carousels", PlatformIcons.linkIcon())});
                        composer.updateRememberedValue(platforms);
                    }
                    // The remembered value comes back typed as Object, so it is cast to List
                    // before it is shown.
                    PlatformList.show((List) platforms, null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 14:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Build the icon once and cache it
                    VectorIcon loginIcon = ComposeHelpers.loginIcon;
                    // The cache is a static field shared by every ScreenLambda instance. Only an
                    // execution that finds it null builds the icon; all later ones reuse the
                    // stored object.
                    if (loginIcon == null) {
                        VectorBuilder loginBuilder = new VectorBuilder("Rounded.Login", false);
                        SolidFill loginFill = new SolidFill(BaseColors.pathFill);
                        // Relative calls offset from the current pen position, while absolute
                        // calls use the coordinates as given; the steps collect in nodes for the
                        // builder.
                        PathCommands loginPath = new PathCommands(1);
                        loginPath.moveTo(10.3f, 7.7f);
                        loginPath.lineTo(10.3f, 7.7f);
                        loginPath.relativeCurveTo(-0.39f, 0.39f, -0.39f, 1.01f, 0.0f, 1.4f);
                        loginPath.relativeLineTo(1.9f, 1.9f);
                        loginPath.horizontalLineTo(3.0f);
                        loginPath.relativeCurveTo(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        loginPath.relativeVerticalLineTo(0.0f);
                        loginPath.relativeCurveTo(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        loginPath.relativeHorizontalLineTo(9.2f);
                        loginPath.relativeLineTo(-1.9f, 1.9f);
                        loginPath.relativeCurveTo(-0.39f, 0.39f, -0.39f, 1.01f, 0.0f, 1.4f);
                        loginPath.relativeLineTo(0.0f, 0.0f);
                        loginPath.relativeCurveTo(0.39f, 0.39f, 1.01f, 0.39f, 1.4f, 0.0f);
                        loginPath.relativeLineTo(3.59f, -3.59f);
                        loginPath.relativeCurveTo(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        loginPath.lineTo(11.7f, 7.7f);
                        loginPath.curveTo(11.31f, 7.31f, 10.69f, 7.31f, 10.3f, 7.7f);
                        loginPath.close();
                        // A second subpath starts here, and both closed subpaths are filled by the
                        // single solid fill added below.
                        loginPath.moveTo(20.0f, 19.0f);
                        loginPath.relativeHorizontalLineTo(-7.0f);
                        loginPath.relativeCurveTo(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        loginPath.relativeVerticalLineTo(0.0f);
                        loginPath.relativeCurveTo(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        loginPath.relativeHorizontalLineTo(7.0f);
                        loginPath.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        loginPath.verticalLineTo(5.0f);
                        loginPath.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        loginPath.relativeHorizontalLineTo(-7.0f);
                        loginPath.relativeCurveTo(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        loginPath.relativeVerticalLineTo(0.0f);
                        loginPath.relativeCurveTo(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
                        loginPath.relativeHorizontalLineTo(7.0f);
                        loginPath.verticalLineTo(19.0f);
                        loginPath.close();
                        // The path is added with its fill before build, and the finished icon is
                        // stored in the static cache before first use.
                        VectorBuilder.addPath(loginBuilder, loginPath.nodes, loginFill);
                        loginIcon = loginBuilder.build();
                        ComposeHelpers.loginIcon = loginIcon;
                    }
                    // The icon is sized 18 and padded by 4 to separate it from the "Sign In" label
                    // emitted right after it.
                    IconElement.show(loginIcon, null, androidx.compose.foundation.layout.PaddingKt.paddingWithDefaults(androidx.compose.foundation.layout.SizeKt.size(modifier, 18.0f), 0.0f, 0.0f, 4.0f, 11), 0L, composer, 432, 8);
                    TextElement.show("Sign In", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 15:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // The muted colour sets this Cancel apart from the plain Cancel label in case
                    // 7.
                    TextElement.show("Cancel", null, AppColors.mutedText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 16:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Open Settings", null, AppColors.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 17:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Select all", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 18:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    TextElement.show("Clear", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 19:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // This is a plain label with default styling, like the other short button
                    // texts.
                    TextElement.show("Got it", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 20:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Emit a column layout node: policy, locals, key hash and modifier
                    LayoutPolicy aboutPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(10.0f), Alignments.columnStart, composer, 6);
                    // The setup mirrors case 10, with 10 spacing instead of 12 and three text
                    // children in place of a badge and two texts.
                    int aboutKeyHash = ComposeHelpers.compositeKeyHash(composer);
                    LocalMap aboutLocals = composer.currentLocalMap();
                    MaterializedModifier aboutModifier = UiSupport.materialize(composer, modifier);
                    NodeConstructor aboutConstructor = NodeSetters.constructor;
                    // The same create-or-reuse step as in case 10; the setters below target the
                    // node chosen here.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(aboutConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, aboutPolicy, NodeSetters.setMeasurePolicy);
                    NodeUpdater.set(composer, aboutLocals, NodeSetters.setLocalMap);
                    KeyHashSetter aboutKeySetter = NodeSetters.setCompositeKeyHash;
                    // The same rule as in case 10: the hash is rewritten only when inserting or
                    // when the remembered value differs.
                    if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), Integer.valueOf(aboutKeyHash))) {
                        NodeUpdates.applyKeyHash(aboutKeyHash, composer, aboutKeyHash, aboutKeySetter);
                    }
                    NodeUpdater.set(composer, aboutModifier, NodeSetters.setModifier);
                    // Title, subtitle and caption each take a different typography style and
                    // colour, giving three levels of emphasis.
                    TextAppearance aboutTitleStyle = ((TextStyles) composer.consume(TypographyLocals.typography)).sectionTitleStyle;
                    TextElement.show("About LinkLift", null, BaseColors.titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, aboutTitleStyle, composer, 390, 0, 65530);
                    TextAppearance aboutSubtitleStyle = ((TextStyles) composer.consume(TypographyLocals.typography)).subtitleStyle;
                    TextElement.show("Save files from direct links and supported public posts.", null, AppColors.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, aboutSubtitleStyle, composer, 390, 0, 65530);
                    TextAppearance aboutCaptionStyle = ((TextStyles) composer.consume(TypographyLocals.typography)).captionStyle;
                    TextElement.show("MERGE rows combine video and audio streams to unlock 1080p, 2K, and 4K resolutions on supported platforms.", null, AppColors.mutedText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, aboutCaptionStyle, composer, 390, 0, 65530);
                    // Closes the node group, making the three texts children of this column.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 21:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Same card wrapper as case 11, but with the secondary card content as its
                    // body.
                    AppWidgets.contentCard(null, SecondaryCards.content, composer, 48, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 22:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Build the icon once and cache it
                    VectorIcon deleteIcon = IconCache.deleteIcon;
                    // A separate static cache, on IconCache, that follows the same build-once rule
                    // as the login icon.
                    if (deleteIcon == null) {
                        VectorBuilder deleteBuilder = new VectorBuilder("Rounded.Delete", false);
                        SolidFill deleteFill = new SolidFill(BaseColors.pathFill);
                        PathCommands deletePath = new PathCommands(1);
                        deletePath.moveTo(6.0f, 19.0f);
                        deletePath.relativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        deletePath.relativeHorizontalLineTo(8.0f);
                        deletePath.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        deletePath.verticalLineTo(9.0f);
                        deletePath.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        deletePath.horizontalLineTo(8.0f);
                        deletePath.relativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        deletePath.relativeVerticalLineTo(10.0f);
                        deletePath.close();
                        deletePath.moveTo(18.0f, 4.0f);
                        deletePath.relativeHorizontalLineTo(-2.5f);
                        deletePath.relativeLineTo(-0.71f, -0.71f);
                        deletePath.relativeCurveTo(-0.18f, -0.18f, -0.44f, -0.29f, -0.7f, -0.29f);
                        deletePath.horizontalLineTo(9.91f);
                        deletePath.relativeCurveTo(-0.26f, 0.0f, -0.52f, 0.11f, -0.7f, 0.29f);
                        deletePath.lineTo(8.5f, 4.0f);
                        deletePath.horizontalLineTo(6.0f);
                        deletePath.relativeCurveTo(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        // A reflective curve mirrors the previous curve's second control point, so
                        // only one control point and the end point are given.
                        deletePath.relativeReflectiveCurveTo(0.45f, 1.0f, 1.0f, 1.0f);
                        deletePath.relativeHorizontalLineTo(12.0f);
                        deletePath.relativeCurveTo(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        deletePath.relativeReflectiveCurveTo(-0.45f, -1.0f, -1.0f, -1.0f);
                        deletePath.close();
                        VectorBuilder.addPath(deleteBuilder, deletePath.nodes, deleteFill);
                        deleteIcon = deleteBuilder.build();
                        IconCache.deleteIcon = deleteIcon;
                    }
                    // The tint is built from a packed long literal each time this branch runs;
                    // this is the only icon in the file given an explicit tint.
                    long tint = ColorUtils.color(4293227379L);
                    // The icon is padded by 8 here, compared with 4 for the login and check icons.
                    IconElement.show(deleteIcon, null, androidx.compose.foundation.layout.PaddingKt.paddingWithDefaults(modifier, 0.0f, 0.0f, 8.0f, 11), tint, composer, 3504, 0);
                    // The label takes the button style from typography, and so passes 65534 rather
                    // than the 131070 used by the unstyled labels.
                    TextElement.show("Clear YouTube Session Cookies", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ((TextStyles) composer.consume(TypographyLocals.typography)).buttonStyle, composer, 6, 0, 65534);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 23:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Build the icon once and cache it
                    VectorIcon checkIcon = ComposeHelpers.checkIcon;
                    if (checkIcon == null) {
                        VectorBuilder checkBuilder = new VectorBuilder("Filled.Check", false);
                        SolidFill checkFill = new SolidFill(BaseColors.pathFill);
                        // Unlike the other icons, the nodes are added directly to a list with
                        // capacity 32, of which seven entries are used, rather than through
                        // PathCommands.
                        ArrayList checkNodes = new ArrayList(32);
                        checkNodes.add(new MoveToNode(9.0f, 16.17f));
                        checkNodes.add(new LineToNode(4.83f, 12.0f));
                        checkNodes.add(new RelativeLineToNode(-1.42f, 1.41f));
                        checkNodes.add(new LineToNode(9.0f, 19.0f));
                        checkNodes.add(new LineToNode(21.0f, 7.0f));
                        checkNodes.add(new RelativeLineToNode(-1.41f, -1.41f));
                        // The shared close node ends the single subpath that forms the tick.
                        checkNodes.add(PathClose.INSTANCE);
                        VectorBuilder.addPath(checkBuilder, checkNodes, checkFill);
                        checkIcon = checkBuilder.build();
                        ComposeHelpers.checkIcon = checkIcon;
                    }
                    // The icon is padded by 4 and passes 0L as its tint, like the login icon.
                    IconElement.show(checkIcon, null, androidx.compose.foundation.layout.PaddingKt.paddingWithDefaults(modifier, 0.0f, 0.0f, 4.0f, 11), 0L, composer, 432, 8);
                    TextElement.show("Save", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                composer = (UiComposer) obj2;
                intValue = ((Number) obj3).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    // Opens and at once closes a replace group under a fixed key, so an unknown id
                    // still leaves a matching, empty group in the composition.
                    composer.startReplaceGroup(101444346);
                    composer.endGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
