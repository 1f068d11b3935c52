/*
 * Butter Knife binding that adds the side bar to the base fragment bindings: the constructor looks
 * up the required WaveSideBar by id, and unbind runs the base unbinding before clearing the field.
 */
package cn.cymevik.kc.ui.carpicker;

import android.view.View;

import cn.cymevik.kc.R;
import cn.cymevik.kc.ui.BasePagerFragment_ViewBinding;

import com.xp.wavesidebar.WaveSideBar;

public class CarBrandPickerFrg_ViewBinding<T extends CarBrandPickerFrg> extends BasePagerFragment_ViewBinding<T> {
    public CarBrandPickerFrg_ViewBinding(T target, View source) {
        super(target, source);

        target.mSideBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mSideBar = null;
    }
}
