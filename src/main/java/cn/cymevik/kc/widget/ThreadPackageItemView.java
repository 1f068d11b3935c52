/*
 * A vertical layout that inflates view_thread_package_item into itself and exposes its title and
 * description text views for the caller to fill.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevik.kc.R;

/**
 * One clue row of a package: a title and a description.
 */
public class ThreadPackageItemView extends LinearLayout {
    private final TextView threadTitle;
    private final TextView threadDes;

    /**
     * There is only a code constructor, so instances are created from code, not from layout XML.
     */
    public ThreadPackageItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_thread_package_item, this);
        threadTitle = findViewById(R.id.threadTitle);
        threadDes = findViewById(R.id.threadDes);
    }

    public TextView getThreadTitle() {
        return threadTitle;
    }

    public TextView getThreadDes() {
        return threadDes;
    }
}
