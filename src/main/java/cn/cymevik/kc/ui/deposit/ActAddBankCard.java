/*
 * A form for entering or editing the user's bank card: name, ID card number, card number and
 * branch. Calling launch with a card pre-fills the fields and saves under that card's id, while
 * launch with null starts empty and saves with id -1. clickHandler checks the fields in a fixed
 * order and stops at the first failure with a toast. If all checks pass, it hands the values to
 * BankCardPresenter.saveBankCard.
 */
package cn.cymevik.kc.ui.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.bankcard.BankCardResults;
import cn.cymevik.kc.present.bankcard.BankCardPresenter;
import cn.cymevik.kc.widget.LabelInputView;

import java.io.Serializable;

public class ActAddBankCard extends XActivity<BankCardPresenter> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnBind)
    Button btnBind;
    @BindView(R.id.name)
    LabelInputView name;
    @BindView(R.id.idcard)
    LabelInputView idcard;
    @BindView(R.id.bankcardNo)
    LabelInputView bankcardNo;
    @BindView(R.id.branch)
    LabelInputView branch;
    /**
     * Set only when launched with an existing card; null means a new card is being added.
     */
    BankCardResults.Item bankCard;

    @Override
    public boolean useEventBus() {
        return true;
    }

    public static void launch(Activity act, BankCardResults.Item bankCard) {
        Bundle bundle = new Bundle();
        // With a null card no extra is stored, so initData finds nothing and leaves every field
        // empty.
        if(bankCard != null) {
            bundle.putSerializable(Intent.EXTRA_INTENT, bankCard);
        }
        Router.newIntent(act)
                .to(ActAddBankCard.class)
                .data(bundle)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_bankcard;
    }

    @Override
    public BankCardPresenter newP() {
        return new BankCardPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();

        Serializable obj = getIntent().getSerializableExtra(Intent.EXTRA_INTENT);
        // The instanceof check also rejects any other Serializable stored under the same key,
        // which is then treated like a new card.
        if(obj != null && obj instanceof BankCardResults.Item) {
            bankCard = (BankCardResults.Item)obj;
            // Only non-empty values are copied, so a card with a blank branch leaves that field
            // for the user to fill.
            if(!TextUtils.isEmpty(bankCard.getName())) {
                name.getInputView().setText(bankCard.getName());
            }
            if(!TextUtils.isEmpty(bankCard.getIdCard())) {
                idcard.getInputView().setText(bankCard.getIdCard());
            }
            if(!TextUtils.isEmpty(bankCard.getCardNo())) {
                bankcardNo.getInputView().setText(bankCard.getCardNo());
            }
            if(!TextUtils.isEmpty(bankCard.getOpeningBank())) {
                branch.getInputView().setText(bankCard.getOpeningBank());
            }
        }
    }

    private void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("绑定银行卡");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btnBind})
    public void clickHandler(View view) {
        if(view.getId() == R.id.btnBind) {
            // Checks return at the first failure, so only one toast shows per tap.
            String nameStr = name.getValue();
            if(TextUtils.isEmpty(nameStr)){
                TipKit.showToast("请输入姓名");
                return;
            }
            String idcardStr = idcard.getValue();
            if(TextUtils.isEmpty(idcardStr)){
                TipKit.showToast("请输入身份证号");
                return;
            }
            // Length is counted in characters, without checking for digits: 17 or 18 characters
            // pass, and a 16-character value is rejected.
            if(idcardStr.length() != 17 && idcardStr.length() != 18) {
                TipKit.showToast("身份证号位数为17或18位");
                return;
            }
            String bankcardNoStr = bankcardNo.getValue();
            if(TextUtils.isEmpty(bankcardNoStr)) {
                TipKit.showToast("请输入银行卡号");
                return;
            }
            // Accepts 11 to 19 characters inclusive: 11 and 19 pass, while 10 or 20 are rejected.
            if(bankcardNoStr.length() < 11 || bankcardNoStr.length() > 19) {
                TipKit.showToast("银行卡号为11到19位");
                return;
            }
            String branchStr = branch.getValue();
            if(TextUtils.isEmpty(branchStr)) {
                TipKit.showToast("请输入开户行支行");
                return;
            }
            if(bankCard != null) {//为以前绑定的银行卡
                getP().saveBankCard(bankCard.getId(), bankcardNoStr, idcardStr, nameStr, branchStr);
            } else {//新增银行卡
                // -1 is the id passed to the presenter for a card that has no id yet.
                getP().saveBankCard(-1, bankcardNoStr, idcardStr, nameStr, branchStr);
            }
        }
    }
}
