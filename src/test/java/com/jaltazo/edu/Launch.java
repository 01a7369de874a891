package com.jaltazo.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

import server.EduServer;

/**
 * The start class: does the host's part and no more. It points the app's HTTP at the back-end
 * stand-in (the port given as -Dport, else one it starts itself), lets Robolectric create the
 * application from the manifest, launches the launcher activity and starts each activity that the
 * app asks for, as Android would, until the app rests. It prints each screen it reached and writes
 * a picture of the front screen to target/screen.png.
 * Run: mvn -q test -Dtest=Launch [-Dport=8080]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    static int port;

    /** The activities started so far, the front one last. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Points http.proxyHost/http.proxyPort at the stand-in, started here unless -Dport names one. */
    static synchronized int connect() throws Exception {
        if (port == 0) {
            String given = System.getProperty("port", "");
            port = given.isEmpty()
                    ? EduServer.start(0, Paths.get("stubs/server/data.txt")).getAddress().getPort()
                    : Integer.parseInt(given);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        }
        return port;
    }

    /**
     * Runs the main looper and lets background threads post back, for about the given time. The
     * clock moves a millisecond at a time, as on a device, so that a task that posts itself again
     * at once (a Gallery's fling) sees time pass and ends.
     */
    static void rest(long millis) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 1; t <= millis; t++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            for (int n = 0; n < 100 && !main.isIdle(); n++) {
                main.runOneTask();
            }
            if (t % 50 == 0) {
                Thread.sleep(20);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                screens.remove(c);
            }
        }
    }

    /** Starts the activity an intent names, as Android would, and puts the one below it to stop. */
    static Activity start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("screen: (outside the app) " + intent);
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            if (!below.get().isFinishing()) {
                below.pause().stop();
            }
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        surfaces(c.get().getWindow().getDecorView());
        screens.add(c);
        System.out.println("screen: " + type.getSimpleName());
        return c.get();
    }

    /** Gives each SurfaceView its surface, as the window system would (Robolectric never does). */
    static void surfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
                cb.surfaceCreated(holder);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Follows the app: starts each activity it asks for until none is asked for a while; gives the front one. */
    static Activity follow(long quietMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long quiet = 0; quiet < quietMillis; quiet += 500) {
            rest(500);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                quiet = -500;
            }
        }
        return front();
    }

    /** The screen in front, or null before any. */
    static Activity front() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Closes every screen not yet destroyed, finishing ones too, so that none (the banner's timer) posts into a later run. */
    static void close() {
        for (ActivityController<? extends Activity> c : screens) {
            c.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Clears what an earlier run in this process left and starts the app from its launcher. */
    static Activity launch() throws Exception {
        connect();
        screens.clear();
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return follow(3000);
    }

    /** Writes a picture of the activity's window to the file. */
    static void picture(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void run() throws Exception {
        // What a device's decoder would read from any stream: a ten-minute video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 500));
        Activity front = launch();
        System.out.println("front screen: " + front.getClass().getSimpleName());
        picture(front, "target/screen.png");
        System.out.println("picture: target/screen.png");
    }
}
