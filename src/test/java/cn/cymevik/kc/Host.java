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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.WebActivity;

/**
 * What the tests need of the host: the backend on its seed data, the demo dealer logged in, time
 * for the backend's answers to arrive on the main thread, and the activities the app starts.
 */
public final class Host {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Host() {
    }

    /**
     * Before each test's setup (a Robolectric plugin, listed in META-INF/services): lets the answers to the last test's
     * requests arrive first, so that the setup clears what they post to the main thread instead of running it.
     */
    public static final class Quiet implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                backend.Server.awaitQuiet();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Starts the backend replacement (once per JVM) and puts it back to its seed data. SPKit keeps the
     * first test's preferences for the whole JVM, so what an earlier test stored (its token) goes too.
     */
    public static void startBackend() throws Exception {
        // an earlier test's screens go, with their subscriptions to the app's bus (a static of the sandbox)
        closeAll();
        backend.Server.start();
        backend.Server.reset();
        SPKit.clear(RuntimeEnvironment.getApplication());
    }

    /** Starts the backend and logs the demo dealer in as LoginAct does, profile included. */
    public static void login() throws Exception {
        login(PHONE);
    }

    /** The same for another seed user (their password is also 123456). */
    public static void login(String phone) throws Exception {
        startBackend();
        new UserPresenter().login(phone, PASSWORD);
        waitFor(() -> SPKit.contains(RuntimeEnvironment.getApplication(), "cymevikKc_token"));
        new UserPresenter().fetchUserInfo();
        waitFor(() -> SPKit.contains(RuntimeEnvironment.getApplication(), "cymevikKc_user"));
    }

    /** A clue as the row of the list of this type ("2" public, "1" from the package, "3" grabbed) holds it. */
    public static ThreadResults.Item clue(String type, int id) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"type\":\"" + type + "\"}");
        for (ThreadResults.Item item : ApiFactory.getClueApi().getThreads(body, 20, 0).blockingFirst().getResults()) {
            if (item.getId() == id) return item;
        }
        throw new AssertionError("no clue " + id);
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

    /** Taps the main screen's tab at index, as a user does (its tab bar ends act_main; ThreadFrg has one too). */
    public static void tab(Activity main, int index) throws InterruptedException {
        ViewGroup layout = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) layout.getChildAt(layout.getChildCount() - 1);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick();
        settle();
    }

    /** The activity the app started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activities the app started since the last look, oldest first. */
    public static List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        for (Intent next; (next = nextStarted()) != null; ) {
            all.add(0, next);
        }
        return all;
    }

    /** The page (url, title) of the WebActivity the app started last; fails if that was no WebActivity. */
    public static String[] startedPage() {
        Intent web = nextStarted();
        if (web == null || !web.getComponent().getClassName().equals(WebActivity.class.getName())) {
            throw new AssertionError("no WebActivity started: " + web);
        }
        return new String[]{web.getStringExtra(Intent.EXTRA_TEXT), web.getStringExtra(Intent.EXTRA_TITLE)};
    }

    /** Creates, starts and shows the activity the intent names, then lets its first requests finish. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        return openController(type, intent).get();
    }

    /** The same, for a test that takes the activity through more of its lifecycle; closeAll() still destroys it. */
    public static <T extends Activity> ActivityController<T> openController(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        settle();
        return controller;
    }

    /**
     * Destroys what open() made, newest first: the bus outlives a test, and so would the screens'
     * subscriptions (startBackend calls it; call it after a test whose screens react to bus events).
     */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            Activity activity = OPENED.get(i).get();
            if (!activity.isDestroyed()) {
                OPENED.get(i).pause().stop().destroy();
            }
        }
        OPENED.clear();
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
