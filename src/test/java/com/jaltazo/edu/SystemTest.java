/*
 * Tests app-wide behaviour: BACK opening an exit dialog that logs out and then ends every activity
 * and the process, push broadcasts routed by login state, and the crash handler writing and
 * removing its report. back checks that the dialog is showing, logIn signs in member m001, and
 * push sends a broadcast and returns the activity it started, if any. Tests that change global
 * state put it back in finally blocks.
 */
package com.jaltazo.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.FileSystems;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import cn.jpush.android.api.d;
import cn.jpush.android.service.PushReceiver;

import com.jaltazo.edu.config.Settings;
import com.jaltazo.edu.crash.CrashHandler;
import com.jaltazo.edu.ui.LoginActivity;
import com.jaltazo.edu.utils.AppUtils;

/** Exit dialog, push notifications (MyReceiver and the SDK's PushReceiver) and crash capture. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {

    /**
     * Runs after each test, even a failed one.
     */
    @After
    public void close() {
        Launch.close();
    }

    /** Presses BACK on the activity as the window would. */
    private static Dialog back(Activity activity) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The rest lets the dialog come up before the latest dialog is read.
        Launch.rest(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The agree button marks the dialog as the exit dialog.
        assertNotNull(dialog.findViewById(R.id.popdialog_agree_btn));
        return dialog;
    }

    /** Logs member m001 in from the login screen (welcome pages already seen) and gives the main screen. */
    private static EduActivity logIn(Activity login) throws Exception {
        // Marks the welcome pages as seen for this version, so login goes straight to the main
        // screen.
        GlobalApplication.settings.putValue(AppUtils.getVersionName(login), "false");
        Steps.submit(login, "m001", "111111");
        return (EduActivity) Launch.follow(3000);
    }

    /** Sends a JPush broadcast as the push service does (category = the app's package). */
    private static Intent push(String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package, which the broadcast must carry.
        Intent intent = new Intent(action).addCategory(app.getPackageName());
        // The two extras carry an empty JSON object and the number 7.
        intent.putExtra(d.t, "{}");
        intent.putExtra(d.u, 7);
        app.sendBroadcast(intent);
        Launch.rest(100);
        // Returns null when the receiver started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void backOpensExitDialogAndAgreeFinishesEveryActivity() throws Exception {
        Activity login = Launch.launch();
        Dialog dialog = back(login);
        // Cancel closes the dialog and leaves the login screen running.
        dialog.findViewById(R.id.popdialog_cancel_btn).performClick();
        Launch.rest(100);
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        EduActivity edu = logIn(login);
        assertTrue(Settings.loggedIn);
        dialog = back(edu);
        // Opening the dialog on the main screen already logs out, before agree is pressed.
        assertFalse(Settings.loggedIn);

        // exitApp ends the process: System.exit is turned into an exception so the test JVM lives on.
        SecurityManager before = System.getSecurityManager();
        // Every other permission check passes, so only exiting is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.popdialog_agree_btn).performClick();
            fail("System.exit not called");
        } catch (SecurityException e) {
            // exitApp asked to exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Login and main screen at least; every recorded screen must be finishing.
        assertTrue(Launch.screens.size() >= 2);
        for (ActivityController<? extends Activity> c : Launch.screens) {
            assertTrue(c.get().getClass().getSimpleName(), c.get().isFinishing());
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backClosesAPushedFragmentBeforeItOpensTheExitDialog() throws Exception {
        EduActivity edu = logIn(Launch.launch());
        FragmentManager manager = edu.getSupportFragmentManager();
        manager.beginTransaction().add(new Fragment(), "pushed").addToBackStack(null).commit();
        // Runs the commit now, so the back stack entry exists before BACK.
        manager.executePendingTransactions();
        edu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Launch.rest(100);
        // The first BACK pops the fragment and leaves the user logged in; only the next one opens
        // the dialog.
        assertEquals(0, manager.getBackStackEntryCount());
        assertNull(manager.findFragmentByTag("pushed"));
        assertTrue(Settings.loggedIn);
        back(edu);
        assertFalse(Settings.loggedIn);
    }

    @Test
    public void notificationOpenedReturnsOpenMainScreenToFirstTab() throws Exception {
        EduActivity edu = logIn(Launch.launch());
        ((RadioGroup) edu.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        Launch.rest(100);
        assertEquals(2, edu.getCurrentIndex());

        Intent open = push(d.g);
        assertEquals(EduActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // EduActivity is singleTask and running: Android hands it the intent.
        ActivityInfo info = edu.getPackageManager().getActivityInfo(open.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // The main screen must be the front screen for the intent to reach it.
        ActivityController<? extends Activity> front = Launch.screens.get(Launch.screens.size() - 1);
        assertSame(edu, front.get());
        // Delivers the intent by newIntent as Android does for a running singleTask activity; the
        // main screen goes back to tab 0 and pager page 0.
        front.newIntent(open);
        Launch.rest(100);
        assertEquals(0, edu.getCurrentIndex());
        assertEquals(0, ((ViewPager) edu.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void notificationOpenedWhileLoggedOutOpensLoginOthersOnlyLog() throws Exception {
        Launch.connect();
        // No recorded screens and logged out, so nothing counts as open.
        Launch.screens.clear();
        Settings.loggedIn = false;
        for (String action : new String[] { d.a_3, d.b, d.e, d.f, d.B }) {
            // None of these actions starts an activity.
            assertNull(action, push(action));
        }
        Intent open = push(d.g);
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The intent also launches, and what comes up is the login screen.
        assertTrue(Launch.start(open) instanceof LoginActivity);
    }

    @Test
    public void pushSdkReceiverRunsFromManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, PushReceiver.class);
        // The receiver is declared in the manifest under its own class name.
        ActivityInfo info = app.getPackageManager().getReceiverInfo(name, 0);
        assertEquals(PushReceiver.class.getName(), info.name);
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY").setComponent(name);
        int registered = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered += w.getBroadcastReceiver() instanceof PushReceiver ? 1 : 0;
        }
        // It is registered exactly once.
        assertEquals(1, registered);
        app.sendBroadcast(intent);
        Launch.rest(100);
        // The stand-in reports the push service as not set up, so onReceive returns at its first test.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
        // The only broadcast is the test's own.
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void uncaughtExceptionIsReportedDeletedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // Starting the application installed the CrashHandler singleton as the default handler.
        assertSame(CrashHandler.getInstance(), installed);
        try {
            // As on a device, the runtime's handler is in place before the application starts.
            final List<Throwable> handedOn = new ArrayList<Throwable>();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
            // Running onCreate again puts CrashHandler over the collecting handler, which it must
            // then hand each exception to.
            app.onCreate();
            File dir = app.getFilesDir();
            // An older report and an unrelated file show which files the handler removes.
            File old = new File(dir, "crash-1.cr");
            File other = new File(dir, "other.txt");
            assertTrue(old.createNewFile() && other.createNewFile());
            WatchService watch = FileSystems.getDefault().newWatchService();
            // Watches the directory for files created and deleted.
            dir.toPath().register(watch, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE);

            final RuntimeException boom = new IllegalStateException("boom", new ArithmeticException("cause"));
            long start = System.currentTimeMillis();
            Thread thread = new Thread(() -> { throw boom; });
            // join returns only after the uncaught exception has gone through the handlers.
            thread.start();
            thread.join();
            assertEquals(1, handedOn.size());
            // The exception is handed on once, as the same object.
            assertSame(boom, handedOn.get(0));

            Set<String> created = new HashSet<String>();
            Set<String> deleted = new HashSet<String>();
            WatchKey key;
            // Stops once something was created and all of it deleted, or when 5 s pass with no
            // event.
            while ((created.isEmpty() || !deleted.containsAll(created))
                    && (key = watch.poll(5, TimeUnit.SECONDS)) != null) {
                for (WatchEvent<?> event : key.pollEvents()) {
                    String file = event.context().toString();
                    (event.kind() == StandardWatchEventKinds.ENTRY_CREATE ? created : deleted).add(file);
                }
                // Without reset the key gets no further events.
                key.reset();
            }
            watch.close();
            assertEquals(1, created.size());
            String report = created.iterator().next();
            // The report is named crash-<millis>.cr, and its number falls between the start and
            // now.
            assertTrue(report, report.matches("crash-\\d+\\.cr"));
            long time = Long.parseLong(report.replaceAll("\\D", ""));
            assertTrue(time >= start && time <= System.currentTimeMillis());
            assertTrue(deleted.contains(report) && deleted.contains(old.getName()));
            assertFalse(new File(dir, report).exists() || old.exists());
            // The new report and crash-1.cr are gone, while other.txt stays.
            assertTrue(other.exists());

            // What the report held (the file is gone): the handler's properties.
            Field field = CrashHandler.class.getDeclaredField("properties");
            field.setAccessible(true);
            Properties props = (Properties) field.get(CrashHandler.getInstance());
            assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                    props.getProperty("versionName"));
            assertEquals(Build.MODEL, props.getProperty("MODEL"));
            assertTrue(props.getProperty("STACK_TRACE").contains("IllegalStateException: boom"));
            assertTrue(props.getProperty("STACK_TRACE").contains("ArithmeticException: cause"));
        } finally {
            // Puts back the handler that was installed before the test.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }
}
