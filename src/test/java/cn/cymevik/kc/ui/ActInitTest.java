/*
 * Checks the splash screen's two ways on to the main screen while Robolectric holds the main
 * looper paused: the timer, run first to just short of two seconds and then past it, and a tap on
 * the background. With a stored user, the tap also opens the invite page with that user's code in
 * its address. Either way the splash ends finishing.
 */
package cn.cymevik.kc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cymevik.kc.App;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.user.UserInfoResult;

@RunWith(RobolectricTestRunner.class)
public class ActInitTest {

    @Test
    public void splashOpensMainAfterTwoSeconds() {
        ActInit splash = Robolectric.buildActivity(ActInit.class).setup().get();
        // 1900 ms is 100 ms short of the delay, so nothing may have started yet; the next 100 ms
        // brings the clock to exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOpensMainAtOnceAndTheInvitePageForAStoredUser() {
        // Only the invite code is set on the stored user, under the same key Host.login waits on;
        // the invite page needs nothing else.
        SPKit.putObject(App.getContext(), "cymevikKc_user",
                new Gson().fromJson("{\"invitedNumber\":\"KC1234\"}", UserInfoResult.Item.class));
        ActInit splash = Robolectric.buildActivity(ActInit.class).setup().get();
        splash.findViewById(R.id.initBg).performClick();

        // the latest start comes first
        Intent invite = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), invite.getComponent().getClassName());
        // Only the query the tap appends is checked, not the page's host or path.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("?inviCode=KC1234"));
        assertEquals(MainAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the tap took the timer's place: nothing more starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds runs past the two-second timer, so a timer still pending would start
        // MainAct a second time here.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
