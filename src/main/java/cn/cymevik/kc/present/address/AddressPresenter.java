/*
 * Loads the address list for a paging fragment: the address API call passes through XApi's API
 * transformer, its scheduler and the view's lifecycle binding, and the result is either shown as
 * an error toast or handed to the view.
 */
package cn.cymevik.kc.present.address;

import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.address.AddressResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.ui.BasePagerFragment;

/**
 * 地址管理 数据业务层实现
 */
public class AddressPresenter extends PBasePager {

    @Override
    public void loadData(String url, int page) {

        ApiFactory.getAddressApi()
                .getAddressList(url)
                .compose(XApi.<AddressResults>getApiTransformer())
                .compose(XApi.<AddressResults>getScheduler())
                .compose(getV().<AddressResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber() {
                    // Both onNext overloads cast to AddressResults and go through showAddresses,
                    // so either dispatch path gets the same handling.
                    @Override
                    public void onNext(IModel iModel) {
                        showAddresses((AddressResults) iModel);
                    }

                    @Override
                    public void onNext(Object o) {
                        showAddresses((AddressResults) o);
                    }

                    /**
                     * 返回地址列表响应数据
                     */
                    public void showAddresses(AddressResults addressResults) {
                        // Error responses only toast getErrorMsg and stop here, so showData sees
                        // only non-error results.
                        if (addressResults.isError()) {// 服务器返回数据错误，非数据解析后的错误
                            TipKit.showToast(addressResults.getErrorMsg());
                        } else {
                            getV().showData(1, addressResults);//显示数据
                        }
                    }

                });//订阅事件
    }
}
