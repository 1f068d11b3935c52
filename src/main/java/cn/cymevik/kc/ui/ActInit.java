/*
 * Splash screen that opens MainAct two seconds after start, or at once when its background is
 * tapped. A tap also opens ShareAct after MainAct. Both paths go through message 0 on the
 * main-thread handler: the timer posts it, and the tap removes it first, so MainAct is launched
 * only once.
 */
package cn.cymevik.kc.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.share.ShareAct;

public class ActInit extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri!=null){
            uri.toString();
            uri.getScheme();//获取Uri的协议部分
            uri.getHost();//获取Uri的域名部分
            uri.getPort();
            uri.getPath();//获取Uri的路径部分
            uri.getPathSegments();//这里就系数通过getPath()获取的值的按“/”进行分割之后放入一个数组中；
            uri.getQuery();//这里可以获取Uri后面的所有参数
            uri.getQueryParameter("p1");//get请求“?”后面的参数可以通过Uri的getQueryParameter(String key)方法获取，
        }
        findViewById(R.id.initBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending delayed message; without this the handler would start a
                // second MainAct after this one is already finished.
                handler.removeMessages(0);
                MainAct.launch( ActInit.this);
                ShareAct.launcher(ActInit.this);
                finish();
            }
        });
        // Schedules message 0 after 2 * 1000 = 2000 ms; the handler below reacts to it.
        handler.sendEmptyMessageDelayed(0,2*1000);
    }

    @Override
    protected void onDestroy() {
        // A screen left during the delay opens nothing.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_init;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Bound to the main looper so handleMessage runs on the UI thread and can start activities;
     * only what == 0 is handled and any other value is ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    MainAct.launch( ActInit.this);
                    finish();
                    break;
            }
        }
    };
}
