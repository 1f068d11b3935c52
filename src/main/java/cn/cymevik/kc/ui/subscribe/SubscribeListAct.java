/*
 * Hosts a SubscribeListFrg under a toolbar. launcher puts the subscription index into the intent
 * as EXTRA_INDEX, and initData passes the intent extras unchanged as the fragment's arguments.
 * There getRequestParams reads the index back.
 */
package cn.cymevik.kc.ui.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;

public class SubscribeListAct extends XActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static void launcher(Activity activity, int index){
        Router.newIntent(activity)
                .to(SubscribeListAct.class)
                .putInt(Intent.EXTRA_INDEX, index)
                .launch();
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_fragmentholder;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar();
        // A new fragment is created on each initData call and replaces whatever the holder
        // contains.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, Fragment.instantiate(this, SubscribeListFrg.class.getName(), getIntent().getExtras())).commit();
    }
    @Override
    public Object newP() {
        return null;
    }
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("订阅列表");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
