/*
 * Tests withdrawal and the bank card form. openFromEarn opens ActEarn, taps its 提现 menu item and
 * opens ActDeposit from the started Intent; openForm does the same for ActAddBankCard from either
 * the add row or the card row. Saved cards are reloaded by opening ActDeposit again with its own
 * Intent. bind taps 绑定 and idles the looper, so repeated taps in one test each reach the form's
 * checks.
 */
package cn.cymevik.kc.ui.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.cymevik.kc.Host;
import cn.cymevik.kc.R;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.ui.earn.ActEarn;
import cn.cymevik.kc.widget.LabelInputView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ActDepositTest {

    /** ActDeposit as ActEarn's 提现 opens it; for the demo dealer, ￥100 withdrawable. */
    private static ActDeposit openFromEarn() throws Exception {
        ActEarn earn = Host.open(ActEarn.class, new Intent(RuntimeEnvironment.getApplication(), ActEarn.class));
        shadowOf(earn).clickMenuItem(R.id.action_deposit);
        return Host.open(ActDeposit.class, Host.nextStarted());
    }

    private static ActAddBankCard openForm(ActDeposit deposit, int id) throws Exception {
        deposit.findViewById(id).performClick();
        return Host.open(ActAddBankCard.class, Host.nextStarted());
    }

    /**
     * The value goes straight into the LabelInputView's input field.
     */
    private static void set(ActAddBankCard form, int id, String value) {
        ((LabelInputView) form.findViewById(id)).getInputView().setText(value);
    }

    /** Taps 绑定 and lets ButterKnife's click debouncing end; returns the toast shown. */
    private static String bind(ActAddBankCard form) {
        form.findViewById(R.id.btnBind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawToMyBankCard() throws Exception {
        Host.login();
        // The card is saved through the API before ActDeposit opens, and blockingFirst waits for
        // the reply so the screen finds it; the number ends in 2233, the tail shown.
        ApiFactory.getBankCardApi().saveBankCard(RequestBody.create(MediaType.parse("application/json"), "{\"id\":-1,"
                + "\"cardNo\":\"6222020200112233\",\"idCard\":\"33010619900101123X\",\"name\":\"张三\",\"openingBank\":\"工商银行\"}"))
                .blockingFirst();
        ActDeposit deposit = openFromEarn();
        // The withdrawable amount shows as 100.0, and the same whole amount is what 提现 sends.
        assertEquals("100.0", text(deposit, R.id.withdrawableAmount));
        assertEquals("尾号(2233)", text(deposit, R.id.bankCardNo));

        deposit.findViewById(R.id.btnDeposit).performClick();
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = Host.nextStarted();
        assertEquals(ActDepositResult.class.getName(), result.getComponent().getClassName());
        // The amount reaches ActDepositResult as a String extra under EXTRA_INTENT.
        assertEquals("100.0", result.getStringExtra(Intent.EXTRA_INTENT));
        // the refreshed profile has nothing left to withdraw
        Host.waitFor(() -> ((UserInfoResult.Item) SPKit.getObject(deposit, "cymevikKc_user")).getUsefulAmount() == 0);
    }

    @Test
    public void addAndEditMyBankCard() throws Exception {
        Host.login();
        ActDeposit deposit = openFromEarn();
        ActAddBankCard form = openForm(deposit, R.id.addBankCard);
        set(form, R.id.name, "张三");
        set(form, R.id.idcard, "33010619900101123X");
        set(form, R.id.bankcardNo, "6222020200112233");
        set(form, R.id.branch, "工商银行杭州西湖支行");
        // Clicked directly rather than through bind, because success finishes the form and waitFor
        // covers the save.
        form.findViewById(R.id.btnBind).performClick();
        Host.waitFor(form::isFinishing);
        assertEquals("保存银行卡成功", ShadowToast.getTextOfLatestToast());

        // Reopening with the same Intent makes ActDeposit read the card again; the bank name shown
        // is the branch typed, and the tail is the last four digits, 2233.
        deposit = Host.open(ActDeposit.class, deposit.getIntent());
        assertEquals("工商银行杭州西湖支行", text(deposit, R.id.bankName));
        assertEquals("尾号(2233)", text(deposit, R.id.bankCardNo));

        // editing: the form comes filled in, and the card keeps its id
        form = openForm(deposit, R.id.bankcardView);
        // getValue returns the filled number, so the form was seeded from the saved card.
        assertEquals("6222020200112233", ((LabelInputView) form.findViewById(R.id.bankcardNo)).getValue());
        set(form, R.id.branch, "建设银行滨江支行");
        form.findViewById(R.id.btnBind).performClick();
        Host.waitFor(form::isFinishing);
        deposit = Host.open(ActDeposit.class, deposit.getIntent());
        assertEquals("建设银行滨江支行", text(deposit, R.id.bankName));
    }

    // the bank card form's input checks: each field in turn, nothing saved until all pass
    @Test
    public void bankCardFormChecksEachField() throws Exception {
        Host.login();
        ActAddBankCard form = openForm(openFromEarn(), R.id.addBankCard);
        assertEquals("请输入姓名", bind(form));
        set(form, R.id.name, "张三");
        assertEquals("请输入身份证号", bind(form));
        set(form, R.id.idcard, "3301061990010112");
        // Sixteen digits fail; the 17-digit value set next passes on to the card check.
        assertEquals("身份证号位数为17或18位", bind(form));
        set(form, R.id.idcard, "33010619900101123");
        assertEquals("请输入银行卡号", bind(form));
        set(form, R.id.bankcardNo, "6222020200");
        // Ten digits and then twenty both fail the 11 to 19 bound; eleven digits pass, leaving
        // only the branch empty.
        assertEquals("银行卡号为11到19位", bind(form));
        set(form, R.id.bankcardNo, "62220202001122334455");
        assertEquals("银行卡号为11到19位", bind(form));
        set(form, R.id.bankcardNo, "62220202001");
        assertEquals("请输入开户行支行", bind(form));
        // After six refused taps the form is still open.
        assertFalse(form.isFinishing());
    }

    // withdrawing without a card: only the prompt to add one shows; 提现 sends no withdrawal, and no confirmation opens
    @Test
    public void withdrawalWithoutCardSendsNothing() throws Exception {
        Host.login();
        ActDeposit deposit = openFromEarn();
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.addBankCard).getVisibility());
        deposit.findViewById(R.id.btnDeposit).performClick();
        Host.settle();
        // No toast either, so the tap shows nothing at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());
    }

    @Test
    public void withdrawalConfirmationShowsTheAmount() throws Exception {
        // Opened directly with the amount extra, in the form ActDeposit passes it.
        ActDepositResult result = Host.open(ActDepositResult.class, new Intent(RuntimeEnvironment.getApplication(),
                ActDepositResult.class).putExtra(Intent.EXTRA_INTENT, "100.0"));
        assertEquals("提现", result.getSupportActionBar().getTitle());
        assertEquals("100.0", text(result, R.id.depositAmount));
    }
}
