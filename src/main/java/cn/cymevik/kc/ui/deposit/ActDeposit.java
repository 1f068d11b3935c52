/*
 * Withdrawal screen: it shows the withdrawable amount passed to launch and the user's bound bank
 * card, and submits a withdrawal to that card. The card is reloaded through DepositPresenter on
 * every onResume. The result arrives as a BankCardEvent on the bus, and showBankCard turns it into
 * either an add-card prompt or the card's bank and last four digits. Taps on the prompt, the card
 * view and the deposit button all go to onClick.
 */
package cn.cymevik.kc.ui.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.BankCardEvent;
import cn.cymevik.kc.model.bankcard.BankCardResults;
import cn.cymevik.kc.present.deposit.DepositPresenter;

import com.blankj.rxbus.RxBus;

public class ActDeposit extends XActivity<DepositPresenter> implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.addBankCard)
    View addBankCard;
    @BindView(R.id.bankcardView)
    View bankcardView;
    @BindView(R.id.withdrawableAmount)
    TextView withdrawableAmount;
    @BindView(R.id.btnDeposit)
    Button btnDeposit;
    BankCardResults.Item bankCard;//标识用户绑定的银行卡信息,此处只显示一张

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static void launch(Activity act, String withdrawableAmount) {
        Router.newIntent(act)
                .to(ActDeposit.class)
                .putString(Intent.EXTRA_INTENT, withdrawableAmount)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        // addBankCard and bankcardView get this listener only when showBankCard makes them
        // visible.
        btnDeposit.setOnClickListener(this);

        String withdrawableAmountStr = getIntent().getStringExtra(Intent.EXTRA_INTENT);
        // A missing extra leaves the text empty, since null is set directly.
        withdrawableAmount.setText(withdrawableAmountStr);

        BusProvider.getBus().subscribe(this, new RxBus.Callback<BankCardEvent>() {
            @Override
            public void onEvent(BankCardEvent event) {
                onBankCardChanged(event);
            }

            void onBankCardChanged(BankCardEvent event) {
                showBankCard(event);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a card added or edited in ActAddBankCard appears
        // without extra wiring here.
        getP().loadBankCard();
    }

    private void showBankCard(BankCardEvent event) {
        // Stored first, then cleared again on the no-card path below.
        bankCard = event;
        // Tag 1 is handled like no card: it clears the current card, and the add prompt is shown.
        if(event == null || event.getTag() == 1) {//无绑定银行卡提示绑定
            bankCard = null;
            addBankCard.setVisibility(View.VISIBLE);
            bankcardView.setVisibility(View.GONE);
            addBankCard.setOnClickListener(this);
        } else {//显示绑定卡信息
            // The card number is cut to its last four characters, so a number ending in 4321 shows
            // as 尾号(4321).
            addBankCard.setVisibility(View.GONE);
            bankcardView.setVisibility(View.VISIBLE);
            ((TextView)bankcardView.findViewById(R.id.bankName)).setText(event.getOpeningBank());
            ((TextView)bankcardView.findViewById(R.id.bankCardNo)).setText("尾号(" + event.getCardNo().substring(event.getCardNo().length() - 4) + ")");
            bankcardView.setOnClickListener(this);
        }
    }

    private void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("提现");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_deposit;
    }

    @Override
    public DepositPresenter newP() {
        return new DepositPresenter();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.addBankCard) {
            // No card is passed, so ActAddBankCard opens empty and saves a new card.
            ActAddBankCard.launch(this, null);
        } else if(view.getId() == R.id.btnDeposit) {//提交提现
            if(bankCard != null) {
                // The amount is read again from the launch extra, so the submitted value is the
                // same one shown in withdrawableAmount.
                String withdrawableAmountStr = getIntent().getStringExtra(Intent.EXTRA_INTENT);
                getP().submitDeposit(bankCard.getId(), withdrawableAmountStr);
            }
        } else if(view.getId() == R.id.bankcardView) {//编辑银行卡信息
            if(bankCard != null) {
                ActAddBankCard.launch(this, bankCard);
            }
        }
    }
}
