/*
 * Assigns SeekBarView's seekbar, labelForSeek and contentForSeekBar from the source view;
 * findRequiredViewAsType fails with the quoted description if an id is missing or has the wrong
 * type. unbind clears the three fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package cn.cymevik.kc.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

import com.jaygoo.widget.RangeSeekBar;

public class SeekBarView_ViewBinding<T extends SeekBarView> implements Unbinder {
    protected T target;

    public SeekBarView_ViewBinding(T target, View source) {
        this.target = target;
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
        target.labelForSeek = Utils.findRequiredViewAsType(source, R.id.labelForSeek, "field 'labelForSeek'", TextView.class);
        target.contentForSeekBar = Utils.findRequiredViewAsType(source, R.id.contentForSeekBar, "field 'contentForSeekBar'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.seekbar = null;
        target.labelForSeek = null;
        target.contentForSeekBar = null;

        this.target = null;
    }
}
