/*
 * A vertical layout that inflates view_thread_package into itself. It exposes the package's name
 * and description views and a container for the package's clue rows.
 */
package cn.cymevik.kc.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevik.kc.R;

/**
 * One bought clue package: its name, description and a container for its clue rows.
 */
public class ThreadPackageView extends LinearLayout {
    private final TextView packageName;
    private final TextView packageDes;
    private final ViewGroup packageItemContainer;

    public ThreadPackageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout under this view, so the findViewById
        // calls below find its children.
        inflate(context, R.layout.view_thread_package, this);
        packageName = findViewById(R.id.packageName);
        packageDes = findViewById(R.id.packageDes);
        packageItemContainer = findViewById(R.id.packageItemContainer);
    }

    public TextView getPackageName() {
        return packageName;
    }

    public TextView getPackageDes() {
        return packageDes;
    }

    /**
     * Callers add and remove the rows here; this view adds none itself.
     */
    public ViewGroup getPackageItemContainer() {
        return packageItemContainer;
    }
}
