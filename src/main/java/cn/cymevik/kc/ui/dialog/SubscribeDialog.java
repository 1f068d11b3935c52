package cn.cymevik.kc.ui.dialog;

import android.content.Intent;
import android.os.Bundle;

/**
 * Asks a user without a bound WeChat account to follow the official account first, so that
 * subscription pushes can reach them.
 */
public class SubscribeDialog extends SimpleTipDialog {

    public SubscribeDialog() {
        Bundle args = new Bundle();
        args.putString(Intent.EXTRA_INTENT, "请先关注微信公众号并绑定账号，订阅的车源才能及时推送给您");
        setArguments(args);
    }
}
