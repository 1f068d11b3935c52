/*
 * Loads the coin list and, when the view sits in the coin activity, also pushes the result's
 * remark text into that activity's tip. Network failures are routed to the view's error state.
 */
package cn.cymevik.kc.present.coin;

import android.support.v4.app.FragmentActivity;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.model.coin.CoinResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.ui.coin.CoinAct;

public class CoinPresenter extends PBasePager {

    @Override
    public void loadData(String filter, final int page) {
        ApiFactory.getCoinApi()
                .getCoin(PAGE_SIZE, 0)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ErrorSubscriber<CoinResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(CoinResults result) {
                        FragmentActivity activity = getV().getActivity();
                        // The tip is refreshed only when the host activity is CoinAct and the
                        // result carries data. Otherwise it is skipped, but showData still runs
                        // with the result.
                        if (activity instanceof CoinAct && result.getData() != null) {
                            ((CoinAct) activity).refreshCoinTip(result.getData().getRemark());
                        }

                        getV().showData(1, result);
                    }
                });
    }
}
