/*
 * Logs in and opens the clue package screen. The demo account has exactly one package, whose first
 * item shows how many clues are left. The toolbar's buy action starts BuyThreadAct. A second phone
 * with no package sees the empty-state message in the same container. open() builds the intent
 * with an empty extras bundle, the same way both tests get the screen.
 */
package cn.cymevik.kc.ui.thread;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.widget.ThreadPackageItemView;
import cn.cymevik.kc.widget.ThreadPackageView;

@RunWith(RobolectricTestRunner.class)
public class ThreadPackageActTest {

    // the demo dealer's package with its clue row (17 of 20 left after three issued clues); 购买 opens BuyThreadAct
    @Test
    public void seeBoughtCluePackages() throws Exception {
        Host.login();
        ThreadPackageAct packages = open();

        ViewGroup container = packages.findViewById(R.id.threadPackageContainer);
        // The container fills asynchronously, so the test waits for a first child before checking
        // the count or reading it.
        Host.waitFor(() -> container.getChildCount() > 0);
        ThreadPackageView pkg = (ThreadPackageView) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals("杭州精品包", pkg.getPackageName().getText().toString());
        assertEquals("30天 共20条", pkg.getPackageDes().getText().toString());
        ThreadPackageItemView item = (ThreadPackageItemView) pkg.getPackageItemContainer().getChildAt(0);
        assertEquals("杭州市-精品线索", item.getThreadTitle().getText().toString());
        // 20 clues in the package minus the three issued gives the 17 shown.
        assertEquals("剩余17条", item.getThreadDes().getText().toString());

        ((Toolbar) packages.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_buy, 0);
        assertEquals(BuyThreadAct.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void noPackageShowsTheEmptyState() throws Exception {
        // Logging in as this other phone gives an account with no package.
        Host.login("13900000001");
        ViewGroup container = open().findViewById(R.id.threadPackageContainer);
        Host.waitFor(() -> container.getChildCount() > 0);
        // In the empty case the message is read from the container's first child, not from a
        // package view.
        assertEquals("暂时没有线索包哦", ((TextView) container.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
    }

    private static ThreadPackageAct open() throws InterruptedException {
        // as ThreadPackageAct.launch builds it
        return Host.open(ThreadPackageAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreadPackageAct.class).putExtras(new Bundle()));
    }
}
