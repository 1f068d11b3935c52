/*
 * A banner page holder that loads an image from a URL into the page's img view through the shared
 * image loader.
 */
package cn.cymevik.kc.entity.banner;

import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.cymevik.kc.R;

import com.bigkoo.convenientbanner.holder.Holder;

public class NetImageHolderView extends Holder<String>{
    ImageView imageView;

    public NetImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.img);
    }

    @Override
    public void updateUI(String url) {
        // The update is skipped if no img view was found. Otherwise the loader gets null as its
        // third argument.
        if (imageView!=null) ILFactory.getLoader().loadNet(imageView,url,null);
    }
}
