/*
 * Base presenter for BasePagerFragment views: a shared page size of 10 and an empty loadData that
 * subclasses override.
 */
package cn.cymevik.kc.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.cymevik.kc.ui.BasePagerFragment;

/**
 * 业务层 基类
 */
public class PBasePager extends XPresent<BasePagerFragment> {

    public static final int PAGE_SIZE = 10;//分页 条数

    public void loadData(String url, int typeCode) {
    }
}
