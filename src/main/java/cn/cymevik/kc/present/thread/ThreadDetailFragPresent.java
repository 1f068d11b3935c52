/*
 * Backs the thread detail fragment: it pages in the thread's message history, marks a clue
 * complete, places a phone call for a clue and grabs a clue. History arrives as Message objects
 * passed to the view, while completion and grabbing announce themselves on the event bus as
 * MessageEvent tags 2 and 1. The call, completion and grab requests show a loading dialog from
 * onStart until onComplete. Every request is bound to the fragment's lifecycle.
 */
package cn.cymevik.kc.present.thread;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.message.model.Message;
import cn.cymevik.kc.entity.rxbus.MessageEvent;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.thread.BuyedResults;
import cn.cymevik.kc.model.thread.CallResults;
import cn.cymevik.kc.model.thread.ThreadDetailResults;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.ui.thread.ThreadDetailFrg;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed to ThreadDetailFrg, so getV() gives the fragment itself, which supplies its child fragment
 * manager, its host activity and its message count.
 */
public class ThreadDetailFragPresent extends XPresent<ThreadDetailFrg> {

    /**
     * 加载历史消息
     *
     * @param threadKey 以逗号分隔的两个参数
     * @param page
     */
    public void loadDetailItems(String threadKey, final int page) {
        // An empty threadKey sends no request.
        if (TextUtils.isEmpty(threadKey)) {
            return;
        }

        // threadKey must hold two comma-separated values. The first and second parts are passed as
        // the first two request arguments.
        String[] params = threadKey.split(",");

        // The offset is the view's current message count, not a page index. With 20 messages held,
        // the request uses offset 20 and limit 10.
        ApiFactory.getClueApi().getDetailMessages(params[0], params[1]
                , 10, getV().getMessageCount())
                .compose(XApi.<ThreadDetailResults>getApiTransformer())
                .compose(XApi.<ThreadDetailResults>getScheduler())
                .compose(getV().<ThreadDetailResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber<ThreadDetailResults>() {
                    @Override
                    public void onNext(ThreadDetailResults data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            List<Message> messages = new ArrayList<>();
                            List<ThreadDetailResults.Item> items = data.getResults();
                            // A null result list still reaches the view, as an empty list.
                            if(null!=items){
                                for(ThreadDetailResults.Item item:items){
                                    messages.add(item.getMessage());
                                }
                            }

                            // The view receives only the Message inside each item, in the order
                            // the server returned them.
                            getV()
                                    .setMessages(messages);
                        }
                    }
                });
    }

    /**
     * 标记完成
     *
     * @param kcIssuedCluesId
     */
    public void markComplete(String kcIssuedCluesId) {
        // kcIssuedCluesId must be a decimal integer string or Integer.valueOf throws.
        ApiFactory.getClueApi().markComplete(Integer.valueOf(kcIssuedCluesId))
                .compose(XApi.<BuyedResults>getApiTransformer())
                .compose(XApi.<BuyedResults>getScheduler())
                .compose(getV().<BuyedResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber<BuyedResults>() {
                    @Override
                    public void onNext(BuyedResults data) {
                        // The give count from the response travels as the event argument under tag
                        // 2.
                        MessageEvent event = new MessageEvent();
                        event.setTag(2);
                        event.setArgs(data.getData().getGiveCount());
                        BusProvider.getBus().post(event);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                        // The loading dialog is attached through the fragment's child fragment
                        // manager and hidden again in onComplete.
                        LoadingKit.showLoading(getV().getChildFragmentManager());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        LoadingKit.hideLoading();
                    }
                });
    }

    /**
     * 拨打线索电话
     *
     * @param kcIssuedCluesId
     */
    public void callPhone(String kcIssuedCluesId, String telx) {
        // Both endpoints yield the same CallResults stream, so the rest of the chain is shared.
        Flowable<CallResults> observable;
        // A non-empty telx without '*' is dialled through callWithTel. A null or empty telx, or
        // one containing '*' such as a masked number, falls back to callClue with only the clue
        // id.
        if(!TextUtils.isEmpty(telx)&&!telx.contains("*")){
            observable = ApiFactory.getClueApi().callWithTel(kcIssuedCluesId, telx);
        }else{
            observable = ApiFactory.getClueApi().callClue(kcIssuedCluesId);
        }

        observable.compose(XApi.<CallResults>getApiTransformer())
                .compose(XApi.<CallResults>getScheduler())
                .compose(getV().<CallResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber<CallResults>() {
                    @Override
                    public void onNext(CallResults data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            // The number dialled is the one in the response, not the telx passed
                            // in. ACTION_CALL places the call directly, which on Android needs the
                            // CALL_PHONE permission.
                            intent.setData(Uri.parse("tel:" + data.getData().getTelx()));

                            getV().getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                        LoadingKit.showLoading(getV().getChildFragmentManager());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        LoadingKit.hideLoading();
                    }
                });
    }

    /**
     * 抢线索
     *
     * @param id
     */
    public void grabClue(Integer id) {
        ApiFactory.getClueApi().grabClue(id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ErrorSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            // On success the steps run in order: toast, MessageEvent tag 1, a
                            // user-info refresh through a new UserPresenter, then finishing the
                            // host activity. The event and the refresh are therefore issued before
                            // the screen closes.
                            TipKit.showToast("抢线索成功，请尽快跟进该线索");

                            MessageEvent event = new MessageEvent();
                            event.setTag(1);
                            BusProvider.getBus().post(event);

                            new UserPresenter().fetchUserInfo();

                            getV().getActivity().finish();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                        LoadingKit.showLoading(getV().getChildFragmentManager());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        LoadingKit.hideLoading();
                    }

                });
    }
}
