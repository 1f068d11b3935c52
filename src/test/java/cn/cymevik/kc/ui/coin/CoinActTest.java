/*
 * Tests CoinAct's balance, top-up list, WeChat payment results and history page. open logs in and
 * passes the balance "100" as the extra; price scrolls the RecyclerView to a row and idles the
 * main looper so its holder exists; order taps a price, waits for the started Intent and hands it
 * back, and the test opens WXPayEntryActivity with it as WeChat's answer.
 * WXApiImplV10.nextPayResult is set before an order to choose that answer, and every screen opened
 * is closed through Host after each test.
 */
package cn.cymevik.kc.ui.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import backend.Server;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXApiImplV10;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.coin.CoinAdapter;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.coin.CoinResults;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class CoinActTest {

    @After
    public void close() {
        // Closing here keeps screens opened by one test out of the next.
        Host.closeAll();
    }

    /** CoinAct as UserFrg's 充值 opens it, for the demo dealer (100 coins). */
    private static CoinAct open() throws Exception {
        Host.login();
        return Host.open(CoinAct.class, new Intent(RuntimeEnvironment.getApplication(), CoinAct.class)
                .putExtra(Intent.EXTRA_INTENT, "100"));
    }

    private static TextView price(CoinAct coin, int position) {
        RecyclerView list = ((XRecyclerContentLayout) coin.findViewById(R.id.contentLayout)).getRecyclerView();
        // Rows off screen have no view holder; scrolling and idling binds the requested one, and
        // without it findViewHolderForAdapterPosition returns null for row 3.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.coinPrice);
    }

    /** Taps a price; returns WeChat's answer, the start of WXPayEntryActivity, once the order is made. */
    private static Intent order(CoinAct coin, int position) throws Exception {
        price(coin, position).performClick();
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Host.nextStarted();
    }

    private static String text(CoinAct coin, int id) {
        return ((TextView) coin.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceAndTopUpItems() throws Exception {
        CoinAct coin = open();
        assertEquals("罗马币金额:100", text(coin, R.id.coinAmount));
        assertEquals("1元=1罗马币，充值后不可退", text(coin, R.id.coinTip));
        assertEquals("¥100", price(coin, 0).getText().toString());
        // Row 3 shows a 特惠 prefix before its price, unlike row 0.
        assertEquals("特惠 ¥1000", price(coin, 3).getText().toString());

        // a row bound again, to an item without a description, shows none (not the earlier item's)
        CoinAdapter adapter = ((CoinFragment) coin.getSupportFragmentManager().getFragments().get(0)).adapter;
        adapter.setData(Arrays.asList(new Gson().fromJson("[{\"des\":\"永久有效\"},{\"des\":\"\"}]", CoinResults.Item[].class)));
        // The holder is made and bound by hand, outside the RecyclerView, so one holder serves two
        // items in turn as recycling would.
        RecyclerView.ViewHolder row = adapter.createViewHolder(LayoutInflater.from(coin).inflate(R.layout.adapter_coin, null));
        adapter.onBindViewHolder(row, 0);
        // Item 1's des is "", so the date field must be cleared rather than left showing 永久有效 from
        // item 0.
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.coinValidDate)).getText().toString());
    }

    @Test
    public void topUpWithWeChatPay() throws Exception {
        CoinAct coin = open();
        // No result was set beforehand, and the answer read here is a cancellation.
        Host.open(WXPayEntryActivity.class, order(coin, 1));
        assertEquals("充值已取消", dialogText(R.id.dlgMessage));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // one payment made to succeed: WeChat answers paid and its notice reaches the backend
        WXApiImplV10.nextPayResult = 0;
        Intent paid = order(coin, 1);
        // markPaid must succeed on the latest order for this phone before WeChat's answer is
        // opened, so the refreshed balance can include it.
        assertTrue(Server.markPaid(Server.lastOrder(Host.PHONE)));
        Host.open(WXPayEntryActivity.class, paid);
        assertEquals("充值成功", dialogText(R.id.dlgMessage));
        // 100 + 200: only the paid order is credited
        Host.waitFor(() -> text(coin, R.id.coinAmount).equals("罗马币金额:300"));
    }

    // a payment WeChat reports failed: a dialog that offers customer service
    @Test
    public void failedPaymentOffersHelp() throws Exception {
        CoinAct coin = open();
        WXApiImplV10.nextPayResult = -1;
        Host.open(WXPayEntryActivity.class, order(coin, 0));
        assertEquals("充值遇到问题了?", dialogText(R.id.dlgMessage));
        assertEquals("联系客服", dialogText(R.id.btn_ok));
    }

    @Test
    public void coinHistoryOpensItsPage() throws Exception {
        CoinAct coin = open();
        shadowOf(coin).clickMenuItem(R.id.action_detail);
        Intent page = Host.nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://test.app-server.example:8080/h5/app/coinDet.html?token="
                + SPKit.getString(coin, "cymevikKc_token"), page.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("罗马币明细", page.getStringExtra(Intent.EXTRA_TITLE));
    }
}
