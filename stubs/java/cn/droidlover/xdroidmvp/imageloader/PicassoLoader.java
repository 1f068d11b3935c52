// Replacement for XDroidMvp's PicassoLoader (library not served): ILoader on Picasso 2.5.2.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        RequestCreator request = Picasso.with(target.getContext()).load(url);
        if (options != null) {
            if (options.loadingResId != 0) {
                request.placeholder(options.loadingResId);
            }
            if (options.loadErrorResId != 0) {
                request.error(options.loadErrorResId);
            }
        }
        request.into(target);
    }
}
