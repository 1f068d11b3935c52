/*
 * Lists coin packages in a single-column recycler view and starts a payment when one is tapped. A
 * tap calls PayPresent.createWxPay with the package's value and reports an analytics event for
 * known values. The subscription made in onCreate takes WXPayResults.Item events from the bus and
 * passes each one to PayKit.callWxPayAPI with the host activity. Data loading goes through a
 * CoinPresenter.
 */
package cn.cymevik.kc.ui.coin;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.adapter.coin.CoinAdapter;
import cn.cymevik.kc.kit.PayKit;
import cn.cymevik.kc.kit.UmengKit;
import cn.cymevik.kc.model.coin.CoinResults;
import cn.cymevik.kc.model.pay.WXPayResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.coin.CoinPresenter;
import cn.cymevik.kc.present.pay.PayPresent;
import cn.cymevik.kc.ui.BasePagerFragment;

import com.blankj.rxbus.RxBus;

public class CoinFragment extends BasePagerFragment {
    /**
     * Built once by createAdapter and reused on later calls.
     */
    CoinAdapter adapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public String getRequestParams() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each WXPayResults.Item posted while this fragment is subscribed is reported and then
        // handed to PayKit along with the host activity.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<WXPayResults.Item>() {
            @Override
            public void onEvent(WXPayResults.Item event){
                onWxPayRequest(event);
            }

            void onWxPayRequest(WXPayResults.Item event) {
                UmengKit.report(UmengKit.EVENT.WeChatpay);
                PayKit.callWxPayAPI(getActivity(), event);
            }
        });
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    /**
     * Each call, like newP, returns a new CoinPresenter rather than a shared one.
     */
    public PBasePager getPresenter() {
        return createPresenter();
    }

    public CoinPresenter createPresenter() {
        return new CoinPresenter();
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        if(adapter == null) {
            adapter = new CoinAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<CoinResults.Item, CoinAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, CoinResults.Item model, int tag, CoinAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The payment request is made before the analytics checks, so a value not
                    // listed below still starts a payment.
                    new PayPresent().createWxPay(model.getValue());
                    // Only the exact strings 100, 200, 500, 1000, 2000, 5000 and 10000 are
                    // reported; for example "300" or "100.0" sends no event.
                    if(model.getValue().equals("100")){
                        UmengKit.report(UmengKit.EVENT._100coin);
                    }
                    if(model.getValue().equals("200")){
                        UmengKit.report(UmengKit.EVENT._200coin);
                    }
                    if(model.getValue().equals("500")){
                        UmengKit.report(UmengKit.EVENT._500coin);
                    }
                    if(model.getValue().equals("1000")){
                        UmengKit.report(UmengKit.EVENT._1000coin);
                    }
                    if(model.getValue().equals("2000")){
                        UmengKit.report(UmengKit.EVENT._2000coin);
                    }
                    if(model.getValue().equals("5000")){
                        UmengKit.report(UmengKit.EVENT._5000coin);
                    }
                    if(model.getValue().equals("10000")){
                        UmengKit.report(UmengKit.EVENT._10000coin);
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public void initRecyclerView(XRecyclerView xRecyclerView) {
        // A grid with span 1 lays the items out as a single column.
        xRecyclerView.gridLayoutManager(context, 1);
    }
}
