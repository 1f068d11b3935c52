// Replacement for ConvenientBanner's CBViewHolderCreator (library not served): page layout and holder.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
