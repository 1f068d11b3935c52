/*
 * Displays the withdrawal amount passed to launch under Intent.EXTRA_INTENT. It has no presenter
 * and no bus subscription. Its only interaction is the toolbar's up arrow, which closes it.
 */
package cn.cymevik.kc.ui.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;

public class ActDepositResult extends XActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.depositAmount)
    TextView depositAmount;

    public static void launch(Activity act, String withdrawableAmount) {
        Router.newIntent(act)
                .to(ActDepositResult.class)
                .putString(Intent.EXTRA_INTENT, withdrawableAmount)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_deposit_result;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();

        String withdrawableAmount = getIntent().getStringExtra(Intent.EXTRA_INTENT);
        // An empty or missing amount leaves depositAmount with whatever text the layout gives it.
        if(!TextUtils.isEmpty(withdrawableAmount)) {
            depositAmount.setText(withdrawableAmount);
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
}
