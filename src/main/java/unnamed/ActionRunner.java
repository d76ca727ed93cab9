/*
 * Runs one of five deferred actions, chosen by kind, with three untyped captured values that each
 * branch casts to the types it needs. Kind 0 installs a change buffer and slot reader on a
 * composer and then puts the saved composer and writer state back. Kind 1 hands a selected set to
 * a callback and resets the selection and visibility values. Kind 2 opens a file or URI in another
 * app through a chooser, and kind 3 dismisses a host and launches YouTubeAuthActivity. Any other
 * kind merges loaded list entries with the entries that follow them, and every throwable raised in
 * invoke is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rjnsdev.linklift.app.ui.YouTubeAuthActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implements Function0 so one class can serve as several zero-argument callbacks; first, second
 * and third mean different things for each kind, so a kind paired with the wrong values fails with
 * a ClassCastException only when invoke runs.
 */
public class ActionRunner implements Function0 {
    /**
     * Branch selector: 0 to 3 pick the matching case, and any other value falls through to the
     * list-merge default.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind to 0 and stores composer, changes and reader in that order for the state-swap
     * branch.
     */
    public ActionRunner(ComposeComposer composer, ChangeBuffer changes, SlotTableReader reader,
            ContentReference reference) {
        kind = 0;
        this.first = composer;
        this.second = changes;
        this.third = reader;
    }

    /**
     * Returns Unit for kinds 1 to 3 and a merged List for the default; kind 2 returns null when a
     * file path cannot be turned into a content URI.
     */
    @Override
    public final Object invoke() {
        try {
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            String mimeType = null;
            switch (this.kind) {
                case 0:
                    {
                        // Swaps in the given change buffer and reader, then restores the previous composer state.
                        ComposeComposer composer = (ComposeComposer) first;
                        ChangeBuffer changes = (ChangeBuffer) second;
                        SlotTableReader reader = (SlotTableReader) third;
                        ChangeWriter writer = composer.changeWriter;
                        ChangeBuffer previousChanges = writer.changes;
                        SlotTableReader previousReader;
                        int[] previousOverrides;
                        IntCountMap previousVirtualCounts;
                        Throwable failure;
                        Throwable outerFailure;
                        // The labeled block lets a failure after the reader is saved jump to the
                        // reader and count restoration below, while a failure before that point
                        // restores only the change buffer and rethrows.
                        restore: {
                            boolean previousImplicitRootStart;
                            try {
                                writer.changes = changes;
                                previousReader = composer.slotReader;
                                previousOverrides = composer.nodeCountOverrides;
                                previousVirtualCounts = composer.virtualNodeCounts;
                                // Both count tables are cleared while the swapped-in reader is
                                // active; the saved values are written back afterwards.
                                composer.nodeCountOverrides = null;
                                composer.virtualNodeCounts = null;
                                try {
                                    composer.slotReader = reader;
                                    previousImplicitRootStart = writer.implicitRootStart;
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break restore;
                                }
                            } catch (Throwable thrown) {
                                outerFailure = thrown;
                                writer.changes = previousChanges;
                                throw outerFailure;
                            }
                            try {
                                writer.implicitRootStart = false;
                                throw null;
                            } catch (Throwable thrown) {
                                try {
                                    // implicitRootStart is restored first, before the reader, the
                                    // count tables and finally the change buffer, so state unwinds
                                    // in reverse order of the swap.
                                    writer.implicitRootStart = previousImplicitRootStart;
                                    throw thrown;
                                } catch (Throwable inner) {
                                    failure = inner;
                                }
                            }
                        }
                        try {
                            composer.slotReader = previousReader;
                            composer.nodeCountOverrides = previousOverrides;
                            composer.virtualNodeCounts = previousVirtualCounts;
                            throw failure;
                        } catch (Throwable restoreFailure) {
                            outerFailure = restoreFailure;
                        }
                        // The change buffer was swapped first, so it is restored last, after every
                        // other saved value.
                        writer.changes = previousChanges;
                        throw outerFailure;
                    }
                case 1:
                    {
                        Function1 onConfirm = (Function1) first;
                        MutableValue selection = (MutableValue) second;
                        MutableValue visible = (MutableValue) third;
                        // The callback receives the selection before it is cleared; resetting
                        // first would hand it an empty set.
                        onConfirm.invoke((Set) selection.getValue());
                        visible.setValue(Boolean.FALSE);
                        selection.setValue(SetsKt.emptySet());
                        return unit;
                    }
                case 2:
                    {
                        Context context = (Context) first;
                        String location = (String) second;
                        String requestedType = ((FileEntry) third).mimeType;
                        context.getClass();
                        location.getClass();
                        // Only URIs with the file scheme are rewritten below; any other scheme is
                        // opened exactly as parsed, and a file URI without a path is left
                        // unchanged.
                        Uri uri = Uri.parse(location);
                        // Local files are exposed to other apps through the FileProvider.
                        if (Equality.areEqual(uri.getScheme(), "file")) {
                            String path = uri.getPath();
                            if (path != null) {
                                // The authority is the package name plus .fileprovider;
                                // getPathStrategy looks up the configured roots for that
                                // authority.
                                String authority = context.getPackageName() + ".fileprovider";
                                File file = new File(path);
                                RootPathMapping strategy = FileProvider.getPathStrategy(context, authority, 0);
                                String canonicalPath;
                                try {
                                    // Canonical form resolves symbolic links and dot segments, so
                                    // the prefix test below compares real locations.
                                    canonicalPath = file.getCanonicalPath();
                                } catch (IOException e) {
                                    ErrorHelper.failWith("Failed to resolve canonical path for ", file);
                                    return null;
                                }
                                Map.Entry mostSpecific = null;
                                for (Map.Entry root : (Set<Map.Entry>) strategy.roots.entrySet()) {
                                    String rootPath = ((File) root.getValue()).getPath();
                                    // Keeps the root with the longest path that prefixes the file;
                                    // with roots /data/a and /data/a/files, the file
                                    // /data/a/files/x.pdf matches both and /data/a/files wins. The
                                    // appended slash stops root /data/a from matching /data/ab.
                                    if (FileProvider.removeTrailingSlash(canonicalPath)
                                            .startsWith(FileProvider.removeTrailingSlash(rootPath).concat("/"))
                                            && (mostSpecific == null
                                            || rootPath.length() > ((File) mostSpecific.getValue()).getPath().length())) {
                                        mostSpecific = root;
                                    }
                                }
                                // No configured root contains the file, so it cannot be exposed;
                                // the failure helper is called and invoke returns null.
                                if (mostSpecific == null) {
                                    Failures.illegalArgument(
                                            Intrinsics.stringPlus("Failed to find configured root that contains ", canonicalPath));
                                    return null;
                                }
                                String rootPath = ((File) mostSpecific.getValue()).getPath();
                                // Example: root /data/a/files and canonical
                                // /data/a/files/docs/r.pdf give docs/r.pdf, skipping the
                                // separator; a root that already ends in a slash needs no extra
                                // skip.
                                String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length())
                                        : canonicalPath.substring(rootPath.length() + 1);
                                String encodedPath = Uri.encode((String) mostSpecific.getKey()) + "/"
                                        + Uri.encode(relativePath, "/");
                                uri = new Uri.Builder().scheme("content").authority(strategy.authority)
                                        .encodedPath(encodedPath).build();
                                uri.getClass();
                            }
                        }
                        if (requestedType != null && !StringsKt.isBlank(requestedType) && !requestedType.equals("*/*")) {
                            mimeType = requestedType;
                        }
                        if (mimeType == null) {
                            // Falls back to the content resolver, then to the file extension
                            // lowercased with Locale.ROOT, so Report.PDF is looked up as pdf; a
                            // type still unknown leaves the intent with data only.
                            mimeType = context.getContentResolver().getType(uri);
                            if (mimeType == null) {
                                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                                String extension = fileExtensionFromUrl == null ? "" : fileExtensionFromUrl;
                                Locale locale = Locale.ROOT;
                                locale.getClass();
                                String lowerExtension = extension.toLowerCase(locale);
                                lowerExtension.getClass();
                                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension);
                            }
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (mimeType != null) {
                            intent.setDataAndType(uri, mimeType);
                        } else {
                            intent.setData(uri);
                        }
                        // Grant read permission and start in a new task.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Object result;
                        try {
                            Intent chooser = Intent.createChooser(intent, "Open file");
                            // The chooser is the activity actually started, so it needs its own
                            // NEW_TASK flag, as Android requires when the context is not an
                            // Activity.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(chooser);
                            result = unit;
                        } catch (Throwable e) {
                            result = new ResultFailure(e);
                        }
                        // Any failure to start the chooser is caught and reported with a short
                        // toast instead of escaping; invoke still returns Unit.
                        if (ResultUtil.exceptionOrNull(result) != null) {
                            Toast.makeText(context, "Couldn't open this file outside LinkLift.", Toast.LENGTH_SHORT).show();
                        }
                        return unit;
                    }
                case 3:
                    {
                        DismissibleHost host = (DismissibleHost) first;
                        ActivityLauncher launcher = (ActivityLauncher) second;
                        Context context = (Context) third;
                        // The host is dismissed before the sign-in activity is launched through
                        // the launcher.
                        host.dismiss();
                        context.getClass();
                        launcher.launch(new Intent(context, YouTubeAuthActivity.class));
                        return unit;
                    }
                default:
                    {
                        Anchor anchor = (Anchor) first;
                        ListWindow window = (ListWindow) second;
                        ItemSource source = (ItemSource) third;
                        if (anchor != null) {
                            // moveTo receives the anchor's index minus window.start; an anchor at
                            // index 12 with start 10 passes 2.
                            window.moveTo(window.indexOf(anchor) - window.start);
                        }
                        List loaded = ListLoader.load(window, null, window.start, null);
                        // lastKey is the key of the last loaded entry, or null when nothing was
                        // loaded, and itemsAfter is asked for the entries past it.
                        ListEntry last = (ListEntry) Lists.lastOrNull(loaded);
                        Integer lastKey;
                        if (last != null) {
                            lastKey = last.key;
                        } else {
                            lastKey = null;
                        }
                        List following = source.itemsAfter(lastKey);
                        // Replaces the first following entry with one that carries only the last loaded key.
                        if (lastKey != null && !following.isEmpty()) {
                            ListEntry head = (ListEntry) Lists.first(following);
                            List rest = Lists.withoutFirst(following);
                            head.getClass();
                            // Example: loaded keys 3, 4, 5 and following entries a, b, c give 3,
                            // 4, 5, an entry with null and key 5, then b, c; with nothing loaded
                            // the following list is appended unchanged.
                            following = Lists.plus(SingletonLists.of(new ListEntry(null, lastKey)), rest);
                        }
                        return Lists.plus(loaded, following);
                    }
            }
        } catch (Throwable thrown) {
            // Checked throwables pass through unwrapped, since Function0.invoke declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor; kind comes last, and the three values must match the casts of the
     * branch that kind selects.
     */
    public ActionRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The cast to T is erased at runtime, so the throwable is rethrown as itself while the
     * compiler treats it as unchecked; the RuntimeException return type only lets callers write
     * throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
