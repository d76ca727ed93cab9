package com.rjnsdev.linklift.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.rjnsdev.linklift.app.ui.YouTubeAuthActivity;
import com.rjnsdev.linklift.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ComposeHost;
import unnamed.MergeJob;
import unnamed.MergeJobStore;

/**
 * Starts LinkLift under Robolectric: the stand-in server, then MainActivity (and the activities and the merge service it
 * starts); prints the screen, then runs the actions of
 * -Dactions="type <text>; click <label>; back; wait; restart; finish downloads; sign in; pick <file>; choose LinkLift",
 * printing the screen after each.
 *   mvn -q test -Dtest=StartApp -Dactions="type https://www.youtube.com/watch?v=demo01; click Analyze; wait"
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Replaced on restart, so a later pause, stop and destroy reaches the MainActivity that is
     * current.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Receives type, click, back and render. It switches to the chosen activity's host on "choose
     * LinkLift" and returns to main's host once that activity finishes.
     */
    private ComposeHost host;
    /**
     * Non-null only while the sign-in activity is open. back goes to it instead of the host, and
     * settle returns its result once it is finishing.
     */
    private YouTubeAuthActivity auth;
    /**
     * The intent that settle found wrapped in the last chooser it saw. "choose LinkLift" uses it
     * up.
     */
    private Intent chooserTarget;
    private ActivityController<? extends Activity> chosen;
    /**
     * The pending GET_CONTENT request. One pick answers it and clears it, so a second pick with no
     * new request falls through to the unknown-action branch.
     */
    private Intent picker;
    private Intent authIntent;
    /**
     * Built once and given every start command until it stops itself. serviceStarts supplies the
     * increasing startId: 1, 2, 3 and so on.
     */
    private MergeDownloadService merge;
    private int serviceStarts;
    /**
     * Each non-ongoing notification's "title: text" is printed only the first time it appears
     * across all settles.
     */
    private final Set<String> notified = new HashSet<>();
    /**
     * Job ids whose tracks are already registered, so registerTracks adds each job's tracks once.
     */
    private final Set<String> extracted = new HashSet<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        // Integer.getInteger gives 0 when -Dport is unset or is not a number.
        StandInServer server = StandInServer.start(Integer.getInteger("port", 0));
        System.setProperty("linklift.base", server.getBaseUrl());
        // As on a device, the public Download folder lies in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            launch();
            settle();
            print("start");
            for (String action : System.getProperty("actions", "").split(";")) {
                action = action.trim();
                if (action.isEmpty()) continue;
                perform(action);
                // The screen is printed only after settle, so activities, services and results an
                // action caused are handled before rendering.
                settle();
                print(action);
            }
        } finally {
            // The server is stopped even if an action throws.
            server.stop();
        }
    }

    private void perform(String action) throws Exception {
        if (action.equals("type") || action.startsWith("type ")) {
            host.type(0, action.substring(4).trim());
        } else if (action.startsWith("click ")) {
            host.click(action.substring(6).trim());
        } else if (action.equals("back")) {
            if (auth != null) auth.onBackPressed(); else host.back();
        } else if (action.equals("restart")) {
            // The current activity goes through its teardown before launch builds a new
            // MainActivity and rebinds main and host.
            controller.pause().stop().destroy();
            launch();
        } else if (action.equals("finish downloads")) {
            finishDownloads();
        } else if (action.equals("wait")) {
            waitForWork();
        } else if (action.equals("sign in")) {
            signIn();
        } else if (action.startsWith("pick ") && picker != null) {
            // The text after "pick " becomes a file Uri, returned with RESULT_OK against the same
            // intent the app started.
            Intent data = new Intent().setData(Uri.fromFile(new File(action.substring(5).trim())));
            shadowOf(main).receiveResult(picker, Activity.RESULT_OK, data);
            picker = null;
        } else if (action.equals("choose LinkLift") && chooserTarget != null) {
            // As when the user picks LinkLift in the chooser: the activity its manifest offers for the target intent.
            String name = main.getPackageManager().resolveActivity(chooserTarget, 0).activityInfo.name;
            chosen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), chooserTarget).setup();
            host = ComposeHost.current(chosen.get());
            chooserTarget = null;
        } else {
            System.out.println("(unknown action: " + action + ")");
        }
    }

    private void launch() {
        // setup runs the activity through create, start and resume before main and host are bound.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        host = ComposeHost.current(main);
    }

    /** Plays the DownloadManager's part: fetches every pending request into its destination and marks it successful. */
    private void finishDownloads() throws Exception {
        DownloadManager dm = main.getSystemService(DownloadManager.class);
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                // Looks up Robolectric's shadow of the request for each cursor row, using that
                // row's id.
                ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))));
                // Requests that have already succeeded are skipped, so a second "finish downloads"
                // fetches only new ones.
                if (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
                File out = new File(r.getDestination().getPath());
                out.getParentFile().mkdirs();
                // The whole body is read into memory and written over any existing file.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(r.getUri().toString()).build()).execute()) {
                    Files.write(out.toPath(), response.body().bytes());
                }
                // Both sizes are set to the file length along with SUCCESSFUL, so the app's
                // queries see a complete download.
                r.setTotalSize(out.length());
                r.setBytesSoFar(out.length());
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                System.out.println("[download finished: " + r.getTitle() + " -> " + out + "]");
            }
        }
    }

    /** Plays the WebView's part of the sign-in: posts the stand-in's form, keeps its cookies, finishes the page. */
    private void signIn() throws Exception {
        // Does nothing when no sign-in activity is open.
        if (auth == null) return;
        WebView web = auth.webView;
        String url = shadowOf(web).getLastLoadedUrl();
        Request post = new Request.Builder().url(url).post(new FormBody.Builder().add("email", "demo@example.com").add("password", "demo").build()).build();
        // Redirects are off so the Set-Cookie headers of the POST response itself are read, not
        // those of a redirect target.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(post).execute()) {
            for (String cookie : response.headers("Set-Cookie")) CookieManager.getInstance().setCookie(url, cookie);
        }
        // Reported only after the cookies are stored, as the WebView would report it after the
        // form post.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** Lets background work run until the screen stays the same for a second (at most 30 s). */
    private void waitForWork() throws InterruptedException {
        String last = null;
        int stable = 0;
        // 300 rounds of 100 ms cap the wait at 30 s. Ten identical renders in a row, about one
        // second, end it early.
        for (int i = 0; i < 300 && stable < 10; i++) {
            Thread.sleep(100);
            settle();
            String now = host.render();
            // Any change resets the count. The first round compares against null, so it always
            // starts at 0.
            stable = now.equals(last) ? stable + 1 : 0;
            last = now;
        }
    }

    /** Runs the main looper, starts activities the app asked for, and hands their results back. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult forResult;
        // Only sign-in and GET_CONTENT launches are acted on. Any other for-result launch is
        // drained and dropped.
        while ((forResult = shadow.getNextStartedActivityForResult()) != null) {
            Intent intent = forResult.intent;
            if (isAuth(intent)) {
                auth = Robolectric.buildActivity(YouTubeAuthActivity.class, intent).setup().get();
                authIntent = intent;
                System.out.println("[YouTubeAuthActivity started, WebView at " + shadowOf(auth.webView).getLastLoadedUrl() + "]");
            } else if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                picker = intent;
                System.out.println("[picker started: " + intent.getAction() + " " + intent.getType() + "]");
            }
        }
        if (auth != null && auth.isFinishing()) {
            ShadowActivity done = shadowOf(auth);
            System.out.println("[YouTubeAuthActivity finished, result " + done.getResultCode() + "]");
            // The result goes back under the intent that started the sign-in activity. The idle
            // that follows lets MainActivity's result handling run in this same settle.
            shadow.receiveResult(authIntent, done.getResultCode(), done.getResultIntent());
            auth = null;
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started;
        while ((started = shadow.getNextStartedActivity()) != null) {
            // Robolectric records for-result launches here too, so the ones handled above are
            // skipped.
            if (isAuth(started) || Intent.ACTION_GET_CONTENT.equals(started.getAction())) continue;
            // A started intent carrying EXTRA_INTENT is treated as a chooser. If several arrive,
            // the last one wins.
            Intent target = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (target != null) chooserTarget = target;
            System.out.println("[activity started: " + started.getAction()
                    + (target != null ? " \"" + started.getStringExtra(Intent.EXTRA_TITLE) + "\" " + target.getData()
                    + " " + target.getType() + " flags=" + target.getFlags() : "") + "]");
        }
        Intent command;
        while ((command = shadowOf(main.getApplication()).getNextStartedService()) != null) {
            if (merge == null) merge = Robolectric.buildService(MergeDownloadService.class, command).create().get();
            // Tracks are registered before each command so the service's extractor already knows
            // any new job's files.
            registerTracks();
            merge.onStartCommand(command, 0, ++serviceStarts);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // When the chosen activity finishes, it is torn down and input returns to MainActivity.
        if (chosen != null && chosen.get().isFinishing()) {
            System.out.println("[" + chosen.get().getClass().getSimpleName() + " finished]");
            chosen.pause().stop().destroy();
            chosen = null;
            host = ComposeHost.current(main);
        }
        // After stopSelf, onDestroy is called by hand. The next start command then builds a fresh
        // service.
        if (merge != null && shadowOf(merge).isStoppedBySelf()) {
            merge.onDestroy();
            merge = null;
        }
        for (Notification n : shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications()) {
            String text = shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText();
            // Ongoing notifications, such as those shown while work runs, are never printed.
            if ((n.flags & Notification.FLAG_ONGOING_EVENT) == 0 && notified.add(text)) System.out.println("[notification: " + text + "]");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast equal to the last one seen is not printed again, even if it was shown twice.
        if (toast != null && !toast.equals(lastToast)) System.out.println("[toast: " + toast + "]");
        lastToast = toast;
    }

    /** Plays MediaExtractor's part for the merge jobs: each downloaded stream is one track (the stand-in's bytes are not MP4). */
    private void registerTracks() {
        for (MergeJob job : MergeJobStore.loadJobs().values()) {
            if (!extracted.add(job.getId())) continue;
            // Assumes at least two part files: index 0 is registered as the video track and index
            // 1 as the audio track.
            List<File> parts = MergeDownloadService.partsOf(main, job.getId());
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(parts.get(0).getPath()), MediaFormat.createVideoFormat("video/avc", 1920, 1080),
                    StandInServer.bytesOf(job.getVideoUrl().substring(job.getVideoUrl().lastIndexOf('/') + 1)));
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(parts.get(1).getPath()), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2),
                    StandInServer.bytesOf(job.getAudioUrl().substring(job.getAudioUrl().lastIndexOf('/') + 1)));
        }
    }

    private static boolean isAuth(Intent intent) {
        // Implicit intents have no component, so they are never taken for the sign-in activity.
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(YouTubeAuthActivity.class.getName());
    }

    private void print(String after) {
        System.out.println("==== " + after + " ====");
        System.out.println(host.render());
    }
}
