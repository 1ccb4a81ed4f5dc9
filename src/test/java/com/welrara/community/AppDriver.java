package com.welrara.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetro.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app as a user does, under Robolectric: starts the backend stand-in (stubs/server) in its own JVM,
 * launches the manifest's MAIN/LAUNCHER activity, pumps the main looper while replies arrive, follows the
 * activities that the app starts, taps views by their text, and reads the screen it reaches. While a run pumps, the
 * host's clock moves on as time passes and its display draws a frame each frame delay, as a device's does, so
 * screens that lay out again on every frame let the looper idle and timers run out as they would on a device.
 */
public class AppDriver {
    private static Process standIn;
    public static final File DOCS = new File(System.getProperty("standin.docs", "target/standin/docs"));
    public static final File LOG = new File("target/standin/requests.log");

    public Activity current;
    private static final java.util.Set<SurfaceHolder.Callback> SURFACED =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
    private long stepped;

    public AppDriver() {
        ShadowChoreographer.setPaused(true);
        stepped = System.currentTimeMillis();
    }

    /**
     * Starts the backend stand-in once per JVM, answering from DOCS (filled from the given folder, if any); the first
     * start empties DOCS, so an earlier run's documents play no part.
     */
    public static synchronized void startStandIn(File initialDocs) throws Exception {
        if (standIn == null) {
            delete(DOCS);
        }
        if (initialDocs != null) {
            copy(initialDocs, DOCS);
        }
        if (standIn != null) {
            return;
        }
        DOCS.mkdirs();
        Files.deleteIfExists(LOG.toPath());
        LOG.createNewFile();
        standIn = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dstandin.ip=" + System.getProperty("standin.ip", "127.0.0.1"),
                "-cp", "target/classes", "server.BackendStandIn", DOCS.getPath(), LOG.getPath(),
                "target/standin/server.jks").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.contains("ready")) {
            throw new IllegalStateException("backend stand-in did not start: " + line);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
    }

    /** Puts one document for a path (a host-specific one when host is not null). */
    public static void serve(String host, String path, String document) throws IOException {
        File f = new File(host == null ? DOCS : new File(DOCS, host), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), document.getBytes(StandardCharsets.UTF_8));
    }

    /** The stand-in's request log, one line a request. */
    public static List<String> requests() throws IOException {
        return Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
    }

    static void delete(File f) {
        File[] inside = f.listFiles();
        if (inside != null) {
            for (File g : inside) {
                delete(g);
            }
        }
        f.delete();
    }

    static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) {
                copy(f, new File(to, f.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Starts the activity that the launcher intent resolves to, and follows what it starts. */
    public Activity launch(long millis) {
        grantPermissions();
        mediaInfo();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        current = start(launcher);
        run(millis);
        return current;
    }

    /** The user allows every permission that the app asks for in its manifest. */
    static void grantPermissions() {
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The host's player knows a clip (a file, or a document at its address) from its MP3 frames, as a device's does:
     * its length is theirs, so it completes after that time. A clip that can't be read is refused.
     */
    static void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                java.lang.reflect.Field clip = DataSource.class.getDeclaredField("dataSource");
                clip.setAccessible(true);
                String at = (String) clip.get(source);
                try (InputStream in = at.startsWith("http") ? new URL(at).openStream() : new FileInputStream(at.replaceFirst("^file://", ""))) {
                    return new ShadowMediaPlayer.MediaInfo(mp3Millis(in.readAllBytes()), 0);
                }
            } catch (IOException | ReflectiveOperationException e) {
                return null;
            }
        });
    }

    /** The length in ms of the MPEG audio layer III frames in b. */
    static int mp3Millis(byte[] b) {
        int[][] kbps = {{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}, {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}};
        double seconds = 0;
        for (int i = 0; i + 4 <= b.length; i++) {
            int version = (b[i + 1] >> 3) & 3, bitrate = (b[i + 2] >> 4) & 15, rate = (b[i + 2] >> 2) & 3;
            if ((b[i] & 0xff) != 0xff || (b[i + 1] & 0xe6) != 0xe2 || version == 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                continue;
            }
            int hz = new int[] {44100, 48000, 32000}[rate] >> (version == 3 ? 0 : version == 2 ? 1 : 2), samples = version == 3 ? 1152 : 576;
            seconds += samples / (double) hz;
            i += samples / 8 * kbps[version == 3 ? 1 : 0][bitrate] * 1000 / hz + ((b[i + 2] >> 1) & 1) - 1;
        }
        return (int) Math.round(seconds * 1000);
    }

    Activity start(Intent intent) {
        ShadowChoreographer.setPaused(true);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pumps the main looper for the given time, following each activity that the app starts. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frame();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = start(next);
                continue;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Pumps the main looper for the given time without following started activities. */
    public void runLooper(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs what is due on the main looper, then moves the host's clock on by the time passed (a frame at least). */
    void frame() {
        ShadowChoreographer.setPaused(true);
        if (current != null) {
            surfaces(current.getWindow().getDecorView());
        }
        shadowOf(Looper.getMainLooper()).idle();
        long now = System.currentTimeMillis();
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Math.min(Math.max(now - stepped, frame), 1000), TimeUnit.MILLISECONDS);
        stepped = now;
    }

    /** The host's window system gives each shown SurfaceView its surface: its holder's callbacks hear it once. */
    static void surfaces(View v) {
        if (v instanceof SurfaceView && v.isShown()) {
            SurfaceHolder holder = ((SurfaceView) v).getHolder();
            for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                if (SURFACED.add(c)) {
                    c.surfaceCreated(holder);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Logs a user in as a user does: opens LoginActivity by the plain intent its callers send (from the screen the run
     * is on, or from the app when none is open yet), types the phone and password and taps the login button, the
     * stand-in answering with the given login reply; then follows the screens the login leads to. When the login
     * screen closes back to the screen it was opened from, the run carries on there.
     */
    public AppDriver login(String phone, String password, String loginReply) throws IOException {
        serve("api.service.example", "app/rest/crmServiceInfo/login", loginReply);
        grantPermissions();
        mediaInfo();
        Activity from = current;
        current = start(new Intent(from != null ? from : RuntimeEnvironment.getApplication(), LoginActivity.class));
        shadowOf(current).setIsTaskRoot(from == null);
        ((EditText) current.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) current.findViewById(R.id.et_login_password)).setText(password);
        current.findViewById(R.id.btn_login).performClick();
        run(3000);
        if (from != null && current instanceof LoginActivity && current.isFinishing()) {
            current = from;
        }
        return this;
    }

    /**
     * Taps the visible view that shows the text on the window on top (as the last frame drew it), waiting up to ten seconds for it as a user
     * waits for a reply: the nearest view with a click listener, or the list row it stands in.
     */
    public void tap(String text, long millis) {
        frame();
        View v = find(window(), text);
        for (long end = System.currentTimeMillis() + 10000; v == null && System.currentTimeMillis() < end; ) {
            run(100);
            v = find(window(), text);
        }
        if (v == null) {
            throw new IllegalStateException("nothing shows \"" + text + "\" on:\n" + String.join("\n", screen()));
        }
        View child = v;
        for (View at = v; at != null; child = at, at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.hasOnClickListeners()) {
                at.performClick();
                break;
            }
            if (at instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at;
                int pos = list.getPositionForView(child);
                list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
                break;
            }
        }
        run(millis);
    }

    /** The window on top: the dialog that shows, else the screen. */
    View window() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The screen as the next frame draws it: the activity, then each visible view with its class, id name and text. */
    public List<String> screen() {
        frame();
        List<String> lines = new ArrayList<>();
        lines.add("activity " + current.getClass().getName());
        dump(current.getWindow().getDecorView(), "", lines);
        return lines;
    }

    static void dump(View v, String indent, List<String> lines) {
        if (!v.isShown()) {
            return;
        }
        String id = "";
        if (v.getId() > 0) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = String.valueOf(v.getId());
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        lines.add(indent + v.getClass().getName() + (id.isEmpty() ? "" : " #" + id) + (text.isEmpty() ? "" : " \"" + text + "\""));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", lines);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public void png(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
