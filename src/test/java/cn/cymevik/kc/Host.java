package cn.cymevik.kc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.present.notify.UserPresenter;

/**
 * What the tests need of the host: the backend on its seed data, the demo dealer logged in, time
 * for the backend's answers to arrive on the main thread, and the activities the app starts.
 */
public final class Host {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private Host() {
    }

    /** Starts the backend replacement (once per JVM), puts it back to its seed data and clears what the app stored. */
    public static void startBackend() throws Exception {
        backend.Server.start();
        backend.Server.reset();
        // SPKit keeps its preferences in a static field, which outlives a test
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

    /** Taps the visible text, or its nearest clickable parent, under root. */
    public static void click(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, 0, text, views);
        View view = views.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The visible texts under root of the text views with this id, in layout order. */
    public static List<String> texts(View root, int id) {
        List<View> views = new ArrayList<>();
        collect(root, id, null, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static void collect(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (id == 0 || view.getId() == id)
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }
}
