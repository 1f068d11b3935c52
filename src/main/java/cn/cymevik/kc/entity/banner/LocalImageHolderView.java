/*
 * A banner page holder that shows a local image resource id in the page's img view.
 */
package cn.cymevik.kc.entity.banner;

import android.view.View;
import android.widget.ImageView;

import cn.cymevik.kc.R;

import com.bigkoo.convenientbanner.holder.Holder;

public class LocalImageHolderView extends Holder<Integer>{
    ImageView imageView;
    public LocalImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.img);
    }

    @Override
    public void updateUI(Integer imgId) {
        // If initView found no img view, the update is skipped.
        if (imageView!=null) imageView.setImageResource(imgId);
    }
}
