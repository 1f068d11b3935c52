/*
 * Shows the lead-pack purchase page, whose only action saves a bundled QR code image to storage
 * once write permission is granted. launcher opens it through Router with an empty bundle,
 * initData sets up the toolbar, and the up arrow finishes the screen.
 */
package cn.cymevik.kc.ui.thread;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;

import io.reactivex.functions.Consumer;

public class BuyThreadAct extends XActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.act_buy_thread;
    }

    @Override
    public Object newP() {
        // No presenter is created, because the screen loads no data.
        return null;
    }

    public static void launcher(Activity activity) {
        Bundle bundle = new Bundle();

        Router.newIntent(activity)
                .to(BuyThreadAct.class)
                .data(bundle)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // Enabling the home button makes the up arrow arrive as android.R.id.home, which
        // onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("购买线索包");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnSave)
    public void clickHandler(View view) {
        // Permission is requested on every tap; a refusal does nothing and shows nothing.
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    //保存二维码图片
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_thread_buy_qrcode);
                    // The image is decoded from resources again on each granted tap and saved
                    // under the given name through Kits.Pic.
                    Kits.Pic.saveMyBitmap(BuyThreadAct.this, "示例线索包", bmp);
                }
            }
        });
    }
}
