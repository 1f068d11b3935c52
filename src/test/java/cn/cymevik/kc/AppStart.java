/*
 * Runs the app under Robolectric from its launcher intent through each activity it asks to have
 * started, acting as the host. After each start or action, it runs the main looper in short steps
 * with real sleeps so backend answers can arrive. It then records the screen: the visible texts of
 * the window, its showing dialogs and any new toast, plus a PNG. A screen whose activity and texts
 * have already been recorded is only noted. follow works depth first, so each started activity is
 * opened, used and followed before its parent's next intent.
 */
package cn.cymevik.kc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.ui.MainAct;
import cn.cymevik.kc.ui.user.LoginAct;

/**
 * The start: what the host does to run the app. It starts the backend replacement, launches the
 * manifest's launcher activity, lets the splash delay pass and follows each started activity,
 * printing what each screen shows and saving a PNG of it under target/start/. The forced login is
 * done as a user does it, with the backend's demo dealer; the main screen is shown tab by tab.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Used for the package manager, the stored token, permission grants and the toast list.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Gives each recorded screen a two-digit sequence number for its name.
     */
    private int screens;
    /**
     * How many toasts have already been reported, so show prints only when the count has grown.
     */
    private int toasts;
    /**
     * Maps an activity's class name plus its printed texts to the name of the first screen that
     * showed them.
     */
    private final Map<String, String> seen = new HashMap<>();

    @Test
    public void start() throws Exception {
        // Started first so the app's first requests get answers.
        backend.Server.start();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        // Moves the main looper's clock forward two seconds so the splash screen's delayed work
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow(splash);
    }

    // Answers or starts, in order, what `from` asked the host for while it came up, and so on down.
    private void follow(Activity from) throws Exception {
        List<Intent> started;
        // Host.started() is asked again after each batch, since handling a batch can start more;
        // the loop ends when it gives an empty list.
        while (!(started = Host.started()).isEmpty()) {
            for (Intent next : started) {
                // A permission request is answered by granting every requested name, then
                // returning RESULT_CANCELED with no data to the asking activity.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    System.out.println("host: grants " + Arrays.toString(names) + " to " + from.getClass().getSimpleName());
                    shadowOf(app).grantPermissions(names);
                    shadowOf(from).receiveResult(next, Activity.RESULT_CANCELED, null);
                    settle();
                } else if (next.getComponent() == null) {
                    System.out.println("host: no app here for " + next);
                } else {
                    Activity to = open(next);
                    use(to);
                    // Recursion: everything the new activity starts is handled before the parent's
                    // next intent.
                    follow(to);
                }
            }
        }
    }

    // What a user does: logs in when asked to, and looks at each tab of the main screen.
    private void use(Activity activity) throws Exception {
        // Login state is read once per call, from the stored token key, before any action is
        // taken.
        boolean loggedIn = SPKit.contains(app, "cymevikKc_token");
        if (activity instanceof LoginAct && !loggedIn) {
            type(activity, R.id.phoneEdit, "13800000000");
            type(activity, R.id.passEdit, "123456");
            // The checkbox is ticked before the login button is clicked.
            activity.findViewById(R.id.checkbox).performClick();
            activity.findViewById(R.id.btnLogin).performClick();
            settle();
            show(activity, "after 登录");
        } else if (activity instanceof MainAct && loggedIn) {
            // the tab bar ends the screen (the tabs' fragments have tab bars of their own)
            ViewGroup main = (ViewGroup) activity.findViewById(R.id.fl_change).getParent();
            View tabBar = main.getChildAt(main.getChildCount() - 1);
            // Each of the four tabs is clicked by its label, then given time to load and recorded.
            for (String tab : new String[]{"车源", "订阅", "消息", "个人中心"}) {
                Host.click(tabBar, tab);
                settle();
                show(activity, "tab " + tab);
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        // Needs an explicit component; asSubclass throws ClassCastException when the named class
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        show(activity, "");
        return activity;
    }

    // Runs the main thread while the backend answers.
    private void settle() throws InterruptedException {
        // Fifteen rounds of 100ms looper time and 100ms real time, about 1.5s in all, so answers
        // from other threads can be posted and then run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // Prints the visible texts of the activity, its dialogs and new toasts; saves the picture.
    private void show(Activity activity, String note) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing whose context unwraps to this activity are added.
            if (dialog.isShowing() && activityOf(dialog.getContext()) == activity) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        StringBuilder body = new StringBuilder();
        for (View window : windows) {
            List<String> texts = new ArrayList<>();
            collect(window, texts);
            body.append(window == decor ? "  screen: " : "  dialog: ").append(String.join(" | ", texts)).append('\n');
        }
        // The toast list only grows, so a larger size means at least one new toast; only the
        // latest text is printed.
        if (shadowOf(app).getShownToasts().size() > toasts) {
            toasts = shadowOf(app).getShownToasts().size();
            body.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // For example, the third screen, from LoginAct with the note "after 登录", is named
        // "03-LoginAct-after-登录".
        String name = String.format("%02d-%s%s", ++screens, activity.getClass().getSimpleName(),
                note.isEmpty() ? "" : "-" + note.replace(' ', '-'));
        // putIfAbsent keeps the first name, so a repeat prints a reference and saves no picture,
        // while the counter still moves on.
        String before = seen.putIfAbsent(activity.getClass().getName() + body, name);
        if (before != null) {
            System.out.println("== " + name + ": as " + before);
            return;
        }
        System.out.print("== " + name + "\n" + body);
        save(windows, name);
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity; returns null if there is
        // none.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not shown or have no part on screen are skipped, along with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Empty text falls back to the hint in brackets, for edit boxes only: an empty box
            // with the hint "phone" gives "[phone]".
            CharSequence text = tv.getText().length() > 0 ? tv.getText()
                    : view instanceof EditText && tv.getHint() != null ? "[" + tv.getHint() + "]" : null;
            if (text != null) {
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    // The activity's window with its dialogs drawn centred on top.
    private static void save(List<View> windows, String name) throws Exception {
        View decor = windows.get(0);
        // Sized to the activity's window; parts of a larger dialog that fall outside it are
        // clipped.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Ends drawable transitions so the picture shows their final states.
        decor.jumpDrawablesToCurrentState();
        decor.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            canvas.save();
            // Centres each dialog: a 900x600 dialog on a 1080x1920 window is shifted by (90, 660).
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/start");
        // An existing folder is fine; the result of mkdirs is not checked.
        dir.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
