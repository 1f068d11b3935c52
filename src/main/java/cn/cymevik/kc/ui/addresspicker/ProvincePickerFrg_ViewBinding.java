/*
 * Adds the side bar binding on top of the base fragment binding. unbind reads target before
 * calling super.unbind, because the base clears this.target, and then nulls mSideBar through that
 * saved reference.
 */
package cn.cymevik.kc.ui.addresspicker;

import android.view.View;

import butterknife.internal.Utils;

import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.BasePagerFragment_ViewBinding;

import com.xp.wavesidebar.WaveSideBar;

public class ProvincePickerFrg_ViewBinding<T extends ProvincePickerFrg> extends BasePagerFragment_ViewBinding<T> {

    public ProvincePickerFrg_ViewBinding(T frg, View source) {
        super(frg, source);

        frg.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mSideBar = null;
    }
}
