package cn.cymevik.kc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.MainAct;

/**
 * What the tests need of the host: the backend on its seed data, the demo dealer logged in, time
 * for the backend's answers to arrive on the main thread, and the activities the app starts.
 */
public final class Host {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private Host() {
    }

    /**
     * Starts the backend replacement (once per JVM) and puts it back to its seed data. The app's
     * stored token and user go too: SPKit keeps its preferences from an earlier test.
     */
    public static void startBackend() throws Exception {
        backend.Server.start();
        backend.Server.reset();
        SPKit.clear(RuntimeEnvironment.getApplication());
    }

    /** Starts the backend and logs the demo dealer in as LoginAct does, profile included. */
    public static void login() throws Exception {
        startBackend();
        new UserPresenter().login(PHONE, PASSWORD);
        waitFor(() -> SPKit.contains(RuntimeEnvironment.getApplication(), "cymevikKc_token"));
        new UserPresenter().fetchUserInfo();
        waitFor(() -> SPKit.contains(RuntimeEnvironment.getApplication(), "cymevikKc_user"));
    }

    /** Runs the main thread until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main thread for a second while the backend answers. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The activity the app started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and shows the activity the intent names, then lets its first requests finish. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps tab `index` (0 车源, 1 订阅, 2 消息, 3 个人中心) of the main screen's bottom bar, then settles. */
    public static void tab(MainAct main, int index) throws InterruptedException {
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.fl_change).getParent();
        ViewGroup bar = (ViewGroup) screen.getChildAt(screen.getChildCount() - 1);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick();
        settle();
    }
}
