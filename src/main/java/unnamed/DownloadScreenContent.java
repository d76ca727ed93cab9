/*
 * Renders the downloader UI as a three-argument composable lambda whose behaviour depends on which
 * constructor built it. invoke casts its arguments and dispatches on variant. Variant 0 draws the
 * screen frame and, when the current DownloadState asks for it, a YouTube auth prompt over it.
 * Variant 1 picks one panel by the ordinal of a Destination. Both paths read the shared uiState on
 * each pass and wire panel callbacks to the LinkDownloader, the two activity launchers, the
 * context and the settings repository, caching each callback in the composer's remembered slots
 * and rebuilding it only when an input it captures is reported changed.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DownloadScreenContent implements Function3 {
    // 0 renders the screen frame with its auth prompt, 1 renders the panel for a destination.
    public final int variant;
    /**
     * Receiver of most callbacks built below, and composer.changed(viewModel) is part of the
     * rebuild check for each of them.
     */
    public final LinkDownloader viewModel;
    /**
     * Captured into CallbackAction instances together with the downloader;
     * changedInstance(onCancel) rebuilds those when a different function object is passed.
     */
    public final Function0 onCancel;
    /**
     * Read with getValue() and cast to DownloadState at each render, so every pass draws from
     * whatever state the holder has at that moment.
     */
    public final StateFlowHolder uiState;

    /**
     * Passed to ContextAction for the auth prompt and to CapturedAction in the settings panel, in
     * both cases together with context.
     */
    public final ManagedActivityResultLauncher authLauncher;
    public final Context context;
    /**
     * Wrapped in StoreAction for the settings panel in variant 1 and handed to ScreenBody in
     * variant 0.
     */
    public final ManagedActivityResultLauncher pickerLauncher;
    /**
     * Captured with the downloader into the settings panel's CapturedAction, and handed to
     * ScreenBody.
     */
    public final SettingsRepository settings;

    /**
     * Builds the variant-0 instance. Both constructors take the same seven values; Java picks this
     * one because the second argument is a launcher, while the other overload expects onCancel
     * second, so argument order alone decides the variant.
     */
    public DownloadScreenContent(
        LinkDownloader linkDownloader,
        ManagedActivityResultLauncher authLauncher,
        Context context,
        StateFlowHolder state,
        Function0 onCancel,
        ManagedActivityResultLauncher pickerLauncher,
        SettingsRepository settings
    ) {
        this.variant = 0;
        this.viewModel = linkDownloader;
        this.authLauncher = authLauncher;
        this.context = context;
        this.uiState = state;
        this.onCancel = onCancel;
        this.pickerLauncher = pickerLauncher;
        this.settings = settings;
    }

    /**
     * Builds the variant-1 instance, used to render the panel for a Destination; the stored field
     * values are the same as in the other constructor, only variant differs.
     */
    public DownloadScreenContent(
        LinkDownloader linkDownloader,
        Function0 onCancel,
        StateFlowHolder state,
        ManagedActivityResultLauncher authLauncher,
        Context context,
        ManagedActivityResultLauncher pickerLauncher,
        SettingsRepository settings
    ) {
        this.variant = 1;
        this.viewModel = linkDownloader;
        this.onCancel = onCancel;
        this.uiState = state;
        this.authLauncher = authLauncher;
        this.context = context;
        this.pickerLauncher = pickerLauncher;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The casts must match the variant: variant 0 expects (ScreenScope, UiComposer, Integer)
        // and every other value expects (Destination, UiComposer, Integer); a mismatched argument
        // throws ClassCastException and a null third argument throws NullPointerException on
        // unboxing.
        switch (this.variant) {
            case 0:
                return invokeScreen((ScreenScope) obj, (UiComposer) obj2, ((Integer) obj3).intValue());
            default:
                return invoke((Destination) obj, (UiComposer) obj2, ((Integer) obj3).intValue());
        }
    }

    public final Object invokeScreen(ScreenScope scope, UiComposer composer, int i) {
        // When the caller set neither bit of mask 6 for scope, the composer is asked whether the
        // scope instance changed and 4 or 2 is ORed in; for example i = 16 with an unchanged scope
        // becomes 18.
        if ((i & 6) == 0) {
            i |= composer.changedInstance(scope) ? 4 : 2;
        }
        // The second argument to shouldExecute is false only when i & 19 equals 18, as for i = 18
        // from the example above, so an unchanged scope with bit 0 clear can go to skipToGroupEnd;
        // i = 20 gives 20 & 19 = 16 and so true.
        if (composer.shouldExecute(i & 1, (i & 19) != 18)) {
            // The frame is drawn first with a remembered ScreenBody holding the scope and all
            // seven fields, so the auth prompt below is composed after it.
            ScreenFrame.show(ComposableLambdas.remember(1182759269,
                    new ScreenBody(scope, this.uiState, this.viewModel, this.onCancel, this.authLauncher, this.context, this.pickerLauncher, this.settings),
                    composer), composer, 6);
            // The prompt flag and its text come from two separate getValue() calls on the holder.
            if (((DownloadState) this.uiState.getValue()).youTubeAuthPromptVisible) {
                composer.startReplaceGroup(1989014565);
                String promptText = ((DownloadState) this.uiState.getValue()).youTubeAuthPromptText;
                LinkDownloader linkDownloader = this.viewModel;
                ManagedActivityResultLauncher authLauncher = this.authLauncher;
                Context context = this.context;
                // Non-short-circuit | makes all three changed calls run on every pass, so the
                // composer sees the same sequence of checks whether or not an earlier one reports
                // a change.
                boolean changed = composer.changed(linkDownloader) | composer.changed(authLauncher) | composer.changed(context);
                // rememberedValue takes no key, so the remembered slots are read in the order the
                // calls are made; the prompt's three callbacks must keep this sequence. EMPTY
                // marks a slot never filled, which forces creation on the first pass.
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == ComposerSlots.EMPTY) {
                    // The first prompt callback captures the downloader, auth launcher and
                    // context, so it is rebuilt when any of the three changes.
                    rememberedValue = new ContextAction(linkDownloader, authLauncher, context, 3);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 function0 = (Function0) rememberedValue;
                boolean changed2 = composer.changed(linkDownloader);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == ComposerSlots.EMPTY) {
                    // The second prompt callback depends on the downloader alone.
                    rememberedValue2 = new ScreenAction(linkDownloader, 0);
                    composer.updateRememberedValue(rememberedValue2);
                }
                Function0 function02 = (Function0) rememberedValue2;
                boolean changed3 = composer.changed(linkDownloader);
                Object rememberedValue3 = composer.rememberedValue();
                if (changed3 || rememberedValue3 == ComposerSlots.EMPTY) {
                    // Bound no-argument reference to dismissYouTubeAuthPrompt on this downloader;
                    // it is the prompt's last callback.
                    rememberedValue3 = new ReceiverFunctionRef(0, linkDownloader, LinkDownloader.class, "dismissYouTubeAuthPrompt", "dismissYouTubeAuthPrompt()V", 0, 0, 9);
                    composer.updateRememberedValue(rememberedValue3);
                }
                DownloadPanels.youTubeAuthPrompt(promptText, function0, function02, (Function0) rememberedValue3, composer, 0);
            } else {
                // Empty group, so the single endReplaceGroup below stays balanced when no prompt
                // is shown.
                composer.startReplaceGroup(1977927105);
            }
            composer.endReplaceGroup(false);
        } else {
            // Nothing is drawn or remembered on a skipped pass, and Unit is still returned.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Variant-1 body. The destination's ordinal stands in for the object in the change check and
     * also chooses the branch, so reordering the Destination constants changes which panel each
     * destination shows.
     */
    public final Object invoke(Destination destination, UiComposer composer, int i) {
        if ((i & 6) == 0) {
            // Same bit handling as invokeScreen, but compared through changedInt on the ordinal; i
            // = 16 with the same ordinal as last pass yields 18.
            i |= composer.changedInt(destination.ordinal()) ? 4 : 2;
        }
        if (composer.shouldExecute(i & 1, (i & 19) != 18)) {
            // Ordinals 0 to 5 each open their own replace group, build that panel's callbacks,
            // call the panel and close the group before break.
            switch (destination.ordinal()) {
                case 0:
                    composer.startReplaceGroup(2001238905);
                    // URL entry: the panel gets the current state, a one-argument reference to
                    // onUrlChanged and a no-argument reference to analyzeLink.
                    DownloadState downloadState = (DownloadState) this.uiState.getValue();
                    LinkDownloader linkDownloader2 = this.viewModel;
                    boolean changed = composer.changed(linkDownloader2);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == ComposerSlots.EMPTY) {
                        rememberedValue = new ArityFunctionRef(1, linkDownloader2, LinkDownloader.class, "onUrlChanged", "onUrlChanged(Ljava/lang/String;)V", 0, 0, 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 function14 = (Function1) rememberedValue;
                    LinkDownloader linkDownloader3 = this.viewModel;
                    boolean changed2 = composer.changed(linkDownloader3);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == ComposerSlots.EMPTY) {
                        rememberedValue2 = new ReceiverFunctionRef(0, linkDownloader3, LinkDownloader.class, "analyzeLink", "analyzeLink()V", 0, 0, 6);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    MergeRepository.urlInput(downloadState, function14, (Function0) rememberedValue2, composer, 0);
                    composer.endReplaceGroup(false);
                    break;
                case 1:
                    composer.startReplaceGroup(2001247325);
                    // Analysis in progress: only cancelAnalysis is wired, as a no-argument
                    // reference.
                    DownloadState downloadState2 = (DownloadState) this.uiState.getValue();
                    LinkDownloader linkDownloader4 = this.viewModel;
                    boolean changed3 = composer.changed(linkDownloader4);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed3 || rememberedValue3 == ComposerSlots.EMPTY) {
                        rememberedValue3 = new ReceiverFunctionRef(0, linkDownloader4, LinkDownloader.class, "cancelAnalysis", "cancelAnalysis()V", 0, 0, 8);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    AnalysisPanels.analysisProgress(downloadState2, (Function0) rememberedValue3, composer, 0);
                    composer.endReplaceGroup(false);
                    break;
                case 2:
                    composer.startReplaceGroup(2001254586);
                    DownloadState downloadState3 = (DownloadState) this.uiState.getValue();
                    LinkDownloader linkDownloader5 = this.viewModel;
                    boolean changed4 = composer.changed(linkDownloader5);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed4 || rememberedValue4 == ComposerSlots.EMPTY) {
                        // selectFormat takes an int and a String, per its descriptor
                        // (ILjava/lang/String;)V, so a two-argument reference is used.
                        rememberedValue4 = new TwoArgFunctionRef(2, linkDownloader5, LinkDownloader.class, "selectFormat", "selectFormat(ILjava/lang/String;)V", 0, 0);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    Function2 function22 = (Function2) rememberedValue4;
                    LinkDownloader linkDownloader6 = this.viewModel;
                    boolean changed5 = composer.changed(linkDownloader6);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (changed5 || rememberedValue5 == ComposerSlots.EMPTY) {
                        // setAudioOnlyFilter takes a boolean (Z in its descriptor) and
                        // selectPreviewItem below takes an int (I).
                        rememberedValue5 = new ArityFunctionRef(1, linkDownloader6, LinkDownloader.class, "setAudioOnlyFilter", "setAudioOnlyFilter(Z)V", 0, 0, 11);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    Function1 function15 = (Function1) rememberedValue5;
                    LinkDownloader linkDownloader7 = this.viewModel;
                    boolean changed6 = composer.changed(linkDownloader7);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changed6 || rememberedValue6 == ComposerSlots.EMPTY) {
                        rememberedValue6 = new ArityFunctionRef(1, linkDownloader7, LinkDownloader.class, "selectPreviewItem", "selectPreviewItem(I)V", 0, 0, 12);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    Function1 function16 = (Function1) rememberedValue6;
                    LinkDownloader linkDownloader8 = this.viewModel;
                    // Both CallbackAction instances capture onCancel and the downloader and differ
                    // only in their last argument; changedInstance checks onCancel by identity.
                    boolean changedInstance = composer.changedInstance(this.onCancel) | composer.changed(linkDownloader8);
                    Object rememberedValue7 = composer.rememberedValue();
                    if (changedInstance || rememberedValue7 == ComposerSlots.EMPTY) {
                        rememberedValue7 = new CallbackAction(this.onCancel, linkDownloader8, 0);
                        composer.updateRememberedValue(rememberedValue7);
                    }
                    Function0 function02 = (Function0) rememberedValue7;
                    LinkDownloader linkDownloader9 = this.viewModel;
                    boolean changedInstance2 = composer.changedInstance(this.onCancel) | composer.changed(linkDownloader9);
                    Object rememberedValue8 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue8 == ComposerSlots.EMPTY) {
                        rememberedValue8 = new CallbackAction(this.onCancel, linkDownloader9, 1);
                        composer.updateRememberedValue(rememberedValue8);
                    }
                    Function0 function03 = (Function0) rememberedValue8;
                    LinkDownloader linkDownloader10 = this.viewModel;
                    boolean changed7 = composer.changed(linkDownloader10);
                    Object rememberedValue9 = composer.rememberedValue();
                    if (changed7 || rememberedValue9 == ComposerSlots.EMPTY) {
                        // Carousel selection: toggleCarouselItem takes an int, while
                        // selectAllCarouselItems and clearCarouselSelection take none.
                        rememberedValue9 = new ArityFunctionRef(1, linkDownloader10, LinkDownloader.class, "toggleCarouselItem", "toggleCarouselItem(I)V", 0, 0, 13);
                        composer.updateRememberedValue(rememberedValue9);
                    }
                    Function1 function17 = (Function1) rememberedValue9;
                    LinkDownloader linkDownloader11 = this.viewModel;
                    boolean changed8 = composer.changed(linkDownloader11);
                    Object rememberedValue10 = composer.rememberedValue();
                    if (changed8 || rememberedValue10 == ComposerSlots.EMPTY) {
                        rememberedValue10 = new ReceiverFunctionRef(0, linkDownloader11, LinkDownloader.class, "selectAllCarouselItems", "selectAllCarouselItems()V", 0, 0, 2);
                        composer.updateRememberedValue(rememberedValue10);
                    }
                    Function0 function04 = (Function0) rememberedValue10;
                    LinkDownloader linkDownloader12 = this.viewModel;
                    boolean changed9 = composer.changed(linkDownloader12);
                    Object rememberedValue11 = composer.rememberedValue();
                    if (changed9 || rememberedValue11 == ComposerSlots.EMPTY) {
                        rememberedValue11 = new ReceiverFunctionRef(0, linkDownloader12, LinkDownloader.class, "clearCarouselSelection", "clearCarouselSelection()V", 0, 0, 3);
                        composer.updateRememberedValue(rememberedValue11);
                    }
                    // The nine callbacks are positional and several share a type, so swapping two
                    // Function0 values would still compile but wire a different action to that
                    // slot.
                    CarouselPanels.carouselPanel(downloadState3, function22, function15, function16, function02, function03, function17, function04, (Function0) rememberedValue11, composer, 0);
                    composer.endReplaceGroup(false);
                    break;
                case 3:
                    composer.startReplaceGroup(2001286407);
                    // Batch list: toggleBatchEntry takes an int; the select-all and clear
                    // references take none.
                    DownloadState downloadState4 = (DownloadState) this.uiState.getValue();
                    LinkDownloader linkDownloader13 = this.viewModel;
                    boolean changed10 = composer.changed(linkDownloader13);
                    Object rememberedValue12 = composer.rememberedValue();
                    if (changed10 || rememberedValue12 == ComposerSlots.EMPTY) {
                        rememberedValue12 = new ArityFunctionRef(1, linkDownloader13, LinkDownloader.class, "toggleBatchEntry", "toggleBatchEntry(I)V", 0, 0, 4);
                        composer.updateRememberedValue(rememberedValue12);
                    }
                    Function1 function18 = (Function1) rememberedValue12;
                    LinkDownloader linkDownloader14 = this.viewModel;
                    boolean changed11 = composer.changed(linkDownloader14);
                    Object rememberedValue13 = composer.rememberedValue();
                    if (changed11 || rememberedValue13 == ComposerSlots.EMPTY) {
                        rememberedValue13 = new ReceiverFunctionRef(0, linkDownloader14, LinkDownloader.class, "selectAllBatchEntries", "selectAllBatchEntries()V", 0, 0, 4);
                        composer.updateRememberedValue(rememberedValue13);
                    }
                    Function0 function05 = (Function0) rememberedValue13;
                    LinkDownloader linkDownloader15 = this.viewModel;
                    boolean changed12 = composer.changed(linkDownloader15);
                    Object rememberedValue14 = composer.rememberedValue();
                    if (changed12 || rememberedValue14 == ComposerSlots.EMPTY) {
                        rememberedValue14 = new ReceiverFunctionRef(0, linkDownloader15, LinkDownloader.class, "clearBatchSelection", "clearBatchSelection()V", 0, 0, 5);
                        composer.updateRememberedValue(rememberedValue14);
                    }
                    Function0 function06 = (Function0) rememberedValue14;
                    StateFlowHolder stateFlowHolder = this.uiState;
                    LinkDownloader linkDownloader16 = this.viewModel;
                    // ViewStateAction captures both the state holder and the downloader, so a
                    // different holder instance also rebuilds it.
                    boolean changedInstance3 = composer.changedInstance(stateFlowHolder) | composer.changed(linkDownloader16);
                    Object rememberedValue15 = composer.rememberedValue();
                    if (changedInstance3 || rememberedValue15 == ComposerSlots.EMPTY) {
                        rememberedValue15 = new ViewStateAction(linkDownloader16, stateFlowHolder, 0);
                        composer.updateRememberedValue(rememberedValue15);
                    }
                    Function0 function07 = (Function0) rememberedValue15;
                    LinkDownloader linkDownloader17 = this.viewModel;
                    boolean changedInstance4 = composer.changedInstance(this.onCancel) | composer.changed(linkDownloader17);
                    Object rememberedValue16 = composer.rememberedValue();
                    if (changedInstance4 || rememberedValue16 == ComposerSlots.EMPTY) {
                        // A third CallbackAction over the same pair, differing from the carousel
                        // ones only in its last argument.
                        rememberedValue16 = new CallbackAction(this.onCancel, linkDownloader17, 2);
                        composer.updateRememberedValue(rememberedValue16);
                    }
                    // ContentPanel receives the batch callbacks in this order: toggle, select all,
                    // clear, the ViewStateAction, then the CallbackAction.
                    ComposeUtils.ContentPanel(downloadState4, function18, function05, function06, function07, (Function0) rememberedValue16, composer, 0);
                    composer.endReplaceGroup(false);
                    break;
                case 4:
                    composer.startReplaceGroup(2001315485);
                    // Tracked downloads: only the trackedDownloads list is passed, not the whole
                    // DownloadState.
                    List list = ((DownloadState) this.uiState.getValue()).trackedDownloads;
                    LinkDownloader linkDownloader18 = this.viewModel;
                    boolean changed13 = composer.changed(linkDownloader18);
                    Object rememberedValue17 = composer.rememberedValue();
                    if (changed13 || rememberedValue17 == ComposerSlots.EMPTY) {
                        // removeTrackedDownloads takes a Set, regenerateTrackedDownload a String
                        // and cancelDownload a long (J in its descriptor), so each is wrapped as a
                        // one-argument reference.
                        rememberedValue17 = new ArityFunctionRef(1, linkDownloader18, LinkDownloader.class, "removeTrackedDownloads", "removeTrackedDownloads(Ljava/util/Set;)V", 0, 0, 5);
                        composer.updateRememberedValue(rememberedValue17);
                    }
                    Function1 function19 = (Function1) rememberedValue17;
                    LinkDownloader linkDownloader19 = this.viewModel;
                    boolean changed14 = composer.changed(linkDownloader19);
                    Object rememberedValue18 = composer.rememberedValue();
                    if (changed14 || rememberedValue18 == ComposerSlots.EMPTY) {
                        rememberedValue18 = new ArityFunctionRef(1, linkDownloader19, LinkDownloader.class, "regenerateTrackedDownload", "regenerateTrackedDownload(Ljava/lang/String;)V", 0, 0, 6);
                        composer.updateRememberedValue(rememberedValue18);
                    }
                    Function1 function110 = (Function1) rememberedValue18;
                    LinkDownloader linkDownloader20 = this.viewModel;
                    boolean changed15 = composer.changed(linkDownloader20);
                    Object rememberedValue19 = composer.rememberedValue();
                    if (changed15 || rememberedValue19 == ComposerSlots.EMPTY) {
                        rememberedValue19 = new ArityFunctionRef(1, linkDownloader20, LinkDownloader.class, "cancelDownload", "cancelDownload(J)V", 0, 0, 7);
                        composer.updateRememberedValue(rememberedValue19);
                    }
                    Function1 function111 = (Function1) rememberedValue19;
                    LinkDownloader linkDownloader21 = this.viewModel;
                    boolean changed16 = composer.changed(linkDownloader21);
                    Object rememberedValue20 = composer.rememberedValue();
                    if (changed16 || rememberedValue20 == ComposerSlots.EMPTY) {
                        // ScreenAction over the downloader, as in the auth prompt but with a
                        // different last argument; it is the list's only no-argument callback.
                        rememberedValue20 = new ScreenAction(linkDownloader21, 2);
                        composer.updateRememberedValue(rememberedValue20);
                    }
                    DownloadPanels.trackedList(list, function19, function110, function111, (Function0) rememberedValue20, composer, 0);
                    composer.endReplaceGroup(false);
                    break;
                case 5:
                    composer.startReplaceGroup(2001335997);
                    // Settings: the panel reads settingsState; the three update references each
                    // take one argument, booleans for Wi-Fi and notifications and a QualityPreset
                    // for quality.
                    ToggleSettings toggleSettings = ((DownloadState) this.uiState.getValue()).settingsState;
                    LinkDownloader linkDownloader22 = this.viewModel;
                    boolean changed17 = composer.changed(linkDownloader22);
                    Object rememberedValue21 = composer.rememberedValue();
                    if (changed17 || rememberedValue21 == ComposerSlots.EMPTY) {
                        rememberedValue21 = new ArityFunctionRef(1, linkDownloader22, LinkDownloader.class, "updateWifiOnly", "updateWifiOnly(Z)V", 0, 0, 8);
                        composer.updateRememberedValue(rememberedValue21);
                    }
                    Function1 function112 = (Function1) rememberedValue21;
                    LinkDownloader linkDownloader23 = this.viewModel;
                    boolean changed18 = composer.changed(linkDownloader23);
                    Object rememberedValue22 = composer.rememberedValue();
                    if (changed18 || rememberedValue22 == ComposerSlots.EMPTY) {
                        rememberedValue22 = new ArityFunctionRef(1, linkDownloader23, LinkDownloader.class, "updateCompletionNotifications", "updateCompletionNotifications(Z)V", 0, 0, 9);
                        composer.updateRememberedValue(rememberedValue22);
                    }
                    Function1 function113 = (Function1) rememberedValue22;
                    LinkDownloader linkDownloader24 = this.viewModel;
                    boolean changed19 = composer.changed(linkDownloader24);
                    Object rememberedValue23 = composer.rememberedValue();
                    if (changed19 || rememberedValue23 == ComposerSlots.EMPTY) {
                        rememberedValue23 = new ArityFunctionRef(1, linkDownloader24, LinkDownloader.class, "updatePreferredQuality", "updatePreferredQuality(Lcom/rjnsdev/linklift/app/QualityPreset;)V", 0, 0, 10);
                        composer.updateRememberedValue(rememberedValue23);
                    }
                    Function1 function114 = (Function1) rememberedValue23;
                    ManagedActivityResultLauncher authLauncher = this.authLauncher;
                    Context context2 = this.context;
                    // This action does not depend on the downloader and is rebuilt only when the
                    // auth launcher or context changes; the picker action below is rebuilt only
                    // when the picker launcher changes.
                    boolean changed20 = composer.changed(authLauncher) | composer.changed(context2);
                    Object rememberedValue24 = composer.rememberedValue();
                    if (changed20 || rememberedValue24 == ComposerSlots.EMPTY) {
                        rememberedValue24 = new CapturedAction(7, authLauncher, context2);
                        composer.updateRememberedValue(rememberedValue24);
                    }
                    Function0 function09 = (Function0) rememberedValue24;
                    ManagedActivityResultLauncher pickerLauncher = this.pickerLauncher;
                    boolean changed21 = composer.changed(pickerLauncher);
                    Object rememberedValue25 = composer.rememberedValue();
                    if (changed21 || rememberedValue25 == ComposerSlots.EMPTY) {
                        rememberedValue25 = new StoreAction(4, pickerLauncher);
                        composer.updateRememberedValue(rememberedValue25);
                    }
                    Function0 function010 = (Function0) rememberedValue25;
                    SettingsRepository settingsRepository = this.settings;
                    LinkDownloader linkDownloader25 = this.viewModel;
                    // This action pairs the settings repository with the downloader and is rebuilt
                    // when either changes.
                    boolean changed22 = composer.changed(settingsRepository) | composer.changed(linkDownloader25);
                    Object rememberedValue26 = composer.rememberedValue();
                    if (changed22 || rememberedValue26 == ComposerSlots.EMPTY) {
                        rememberedValue26 = new CapturedAction(8, settingsRepository, linkDownloader25);
                        composer.updateRememberedValue(rememberedValue26);
                    }
                    Function0 function011 = (Function0) rememberedValue26;
                    LinkDownloader linkDownloader26 = this.viewModel;
                    boolean changed23 = composer.changed(linkDownloader26);
                    Object rememberedValue27 = composer.rememberedValue();
                    if (changed23 || rememberedValue27 == ComposerSlots.EMPTY) {
                        // clearYouTubeCookies is a no-argument reference and the settings panel's
                        // last callback.
                        rememberedValue27 = new ReceiverFunctionRef(0, linkDownloader26, LinkDownloader.class, "clearYouTubeCookies", "clearYouTubeCookies()V", 0, 0, 7);
                        composer.updateRememberedValue(rememberedValue27);
                    }
                    SettingsPanels.settingsPanel(toggleSettings, function112, function113, function114, function09, function010, function011, (Function0) rememberedValue27, composer, 0);
                    composer.endReplaceGroup(false);
                    break;
                default:
                    // Any other ordinal opens and closes an empty group, keeping the composer's
                    // groups balanced, then calls WhenBranches.noMatch; null is returned only if
                    // that call returns.
                    composer.startReplaceGroup(2001241190);
                    composer.endReplaceGroup(false);
                    WhenBranches.noMatch();
                    return null;
            }
        } else {
            // Skipped pass: no callbacks are rebuilt and Unit is returned.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
