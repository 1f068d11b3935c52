/*
 * Drives the message screen. loadData fetches a page of messages of one type, hands it to the
 * view's pager and then refreshes the unread total. loadUnreadCount and markRead report through
 * the event bus as MsgEvent and MsgAllRead rather than through the view, and neither is bound to
 * the view lifecycle. openThreadDetail fetches one thread's details and opens the detail screen
 * with them.
 */
package cn.cymevik.kc.present.msg;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.rxbus.MsgAllRead;
import cn.cymevik.kc.entity.rxbus.MsgEvent;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.msg.MsgResults;
import cn.cymevik.kc.model.msg.MsgUnreadResults;
import cn.cymevik.kc.model.thread.ThreadDetailResultsV2;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.ui.thread.ThreadDetailAct;

public class MsgPresent extends PBasePager {

    @Override
    public void loadData(String msgType, final int page) {
        // Pages are 1-based with 10 items each, so the offset is (page - 1) * 10: page 1 gives 0,
        // page 3 gives 20. msgType must be a decimal integer string or Integer.valueOf throws.
        ApiFactory.getMsgApi().getMessages(Integer.valueOf(msgType), PAGE_SIZE, (page - 1) * PAGE_SIZE)
                .compose(XApi.<MsgResults>getApiTransformer())
                .compose(XApi.<MsgResults>getScheduler())
                .compose(getV().<MsgResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber<MsgResults>() {
                    @Override
                    public void onNext(MsgResults data) {
                        // An error response shows its message as a toast and skips both the page
                        // update and the unread refresh.
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            getV()
                                    .showData(page, data);

                            // Each successful page load is followed by a fresh unread-count
                            // request, whose result goes out as a MsgEvent.
                            loadUnreadCount();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error hooks only delegate to ErrorSubscriber's own handling.
                        super.onError(e);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                    }
                });
    }

    /**
     * 获取未读消息总数
     */
    public void loadUnreadCount() {
        // Uses no view, so loadData and markRead callbacks can call it freely. A success posts the
        // count payload, and an error response posts nothing.
        ApiFactory.getMsgApi().getUnreadCount()
                .compose(XApi.<MsgUnreadResults>getApiTransformer())
                .compose(XApi.<MsgUnreadResults>getScheduler())
                .subscribe(new ErrorSubscriber<MsgUnreadResults>() {
                    @Override
                    public void onNext(MsgUnreadResults data) {
                        if (!data.isError()) {
                            MsgEvent event = new MsgEvent();
                            event.setData(data.getData());
                            BusProvider.getBus().post(event);
                        }
                    }
                });
    }

    /**
     * 将消息标记为已读
     *
     * @param id 消息 id，-1 表示全部
     */
    public void markRead(final int id) {
        ApiFactory.getMsgApi().markRead(id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ErrorSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel data) {
                        // On success the unread total is requested again, and for id -1 a
                        // MsgAllRead event is also posted. A failed mark posts nothing.
                        if (!data.isError()) {
                            loadUnreadCount();
                            if (id == -1) {
                                BusProvider.getBus().post(new MsgAllRead());
                            }
                        }
                    }
                });
    }

    /**
     * 打开线索详情
     *
     * @param threadId
     */
    public void openThreadDetail(String threadId, String kcIssuedCluesId) {
        // Requests the detail with the fixed trailing arguments 1 and 0, the same call that
        // ThreadDetailPresent.getThreadDetail makes.
        ApiFactory.getClueApi().getThreadDetail(threadId, kcIssuedCluesId, 1, 0).compose(XApi.<ThreadDetailResultsV2>getApiTransformer())
                .compose(XApi.<ThreadDetailResultsV2>getScheduler())
                .compose(getV().<ThreadDetailResultsV2>bindToLifecycle())
                .subscribe(new ErrorSubscriber<ThreadDetailResultsV2>() {
                    @Override
                    public void onNext(ThreadDetailResultsV2 data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            ThreadDetailResultsV2.Data threadData = data.getData();
                            // A successful response without data opens nothing; otherwise only the
                            // clue object inside it is passed to ThreadDetailAct.launch.
                            if (null != threadData) {
                                ThreadDetailAct.launch(getV().getActivity(), threadData.getKcCluesVo());
                            }
                        }
                    }
                });
    }
}
