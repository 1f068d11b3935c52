/*
 * Backs the thread detail activity: it loads a thread's details, places a call for the clue, books
 * an appointment and sends four kinds of follow-up message. Each write builds a small JSON object
 * and sends it as a UTF-8 JSON body. On success it posts a MessageEvent with the returned message,
 * and error responses show the server's message as a toast. Detail data is posted on the bus as
 * its payload object rather than handed to the view. Apart from submitCall, each request is bound
 * to the activity lifecycle.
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
import cn.cymevik.kc.entity.rxbus.MessageEvent;
import cn.cymevik.kc.kit.LoadingKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.thread.CallResults;
import cn.cymevik.kc.model.thread.MessageResults;
import cn.cymevik.kc.model.thread.ThreadDetailResultsV2;
import cn.cymevik.kc.ui.thread.ThreadDetailAct;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Typed to ThreadDetailAct, so getV() is the activity itself: it starts the call intent and
 * supplies its support fragment manager for the loading dialog.
 */
public class ThreadDetailPresent extends XPresent<ThreadDetailAct> {

    /**
     * 线索详情
     *
     * @param threadId
     */
    public void getThreadDetail(String threadId, String kcIssuedCluesId) {
        // Same request and fixed trailing arguments 1 and 0 as MsgPresent.openThreadDetail, but
        // the result goes to the event bus instead of launching a screen.
        ApiFactory.getClueApi().getThreadDetail(threadId, kcIssuedCluesId, 1, 0)
                .compose(XApi.<ThreadDetailResultsV2>getApiTransformer())
                .compose(XApi.<ThreadDetailResultsV2>getScheduler())
                .compose(getV().<ThreadDetailResultsV2>bindToLifecycle())
                .subscribe(new ErrorSubscriber<ThreadDetailResultsV2>() {
                    @Override
                    public void onNext(ThreadDetailResultsV2 data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            // The Data payload itself is the event, so listeners subscribe to
                            // ThreadDetailResultsV2.Data.
                            BusProvider.getBus().post(data.getData());
                        }
                    }
                });
    }

    /**
     * 拨打线索电话
     *
     * @param kcIssuedCluesId
     */
    public void submitCall(String kcIssuedCluesId, String telx) {
        Flowable<CallResults> observable;
        // Same number choice as ThreadDetailFragPresent.callPhone: telx is used only when it is
        // non-empty and free of '*', otherwise callClue is used with only the clue id.
        if(!TextUtils.isEmpty(telx)&&!telx.contains("*")){
            observable = ApiFactory.getClueApi().callWithTel(kcIssuedCluesId, telx);
        }else{
            observable = ApiFactory.getClueApi().callClue(kcIssuedCluesId);
        }
        // Not bound to the activity lifecycle, unlike the other requests in this class.
        observable.compose(XApi.<CallResults>getApiTransformer())
                .compose(XApi.<CallResults>getScheduler())
                .subscribe(new ErrorSubscriber<CallResults>() {
                    @Override
                    public void onNext(CallResults data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + data.getData().getTelx()));

                            // The dialled number comes from the response, so the telx argument
                            // itself is never dialled.
                            getV().startActivity(intent);
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                        // The loading dialog uses the activity's support fragment manager and is
                        // hidden in onComplete.
                        LoadingKit.showLoading(getV().getSupportFragmentManager());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        LoadingKit.hideLoading();
                    }
                });
    }

    /**
     * 邀约
     *
     * @param date
     * @param kcIssuedCluesId
     */
    public void submitAppointment(final String date, String kcIssuedCluesId, final String type) {
        // Body fields are date, kcIssuedCluesId and type.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("date", date);
            jObj.put("kcIssuedCluesId", kcIssuedCluesId);
            jObj.put("type", type);
        } catch (JSONException e) {
            // A JSONException sends no request: the stack trace is printed and a generic
            // system-error toast is shown. The same fallback appears in every JSON builder below.
            e.printStackTrace();

            TipKit.showToast("系统错误，请联系管理员");

            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jObj.toString());

        ApiFactory.getClueApi().invite(requestBody)
                .compose(XApi.<MessageResults>getApiTransformer())
                .compose(XApi.<MessageResults>getScheduler())
                .compose(getV().<MessageResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber<MessageResults>() {
                    @Override
                    public void onNext(MessageResults data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            // The returned message is posted first, then the calendar dialog opens
                            // with the same date and type the caller passed. Both parameters are
                            // final because the anonymous subscriber captures them.
                            BusProvider.getBus().post(new MessageEvent(data.getData()));

                            getV().showCalendarDlg(date, type);
                        }
                    }
                });

    }

    /**
     * 文字消息
     *
     * @param content
     * @param threadId
     */
    public void submitCarInfo(String content, String threadId) {
        // submitCarInfo, submitCarPic, submitAppeal and submitCustomer each build a JSON body keyed by
        // kcIssuedCluesId and share observeMessage.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("content", content);
            jObj.put("kcIssuedCluesId", threadId);
        } catch (JSONException e) {
            e.printStackTrace();

            TipKit.showToast("系统错误，请联系管理员");

            return;
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jObj.toString());

        // The Flowable is handed over unsubscribed; observeMessage adds the transformers, the
        // lifecycle binding and the subscriber.
        observeMessage(ApiFactory.getClueApi().sendText(requestBody));
    }

    /**
     * 图片
     *
     * @param url
     * @param kcIssuedCluesId
     */
    public void submitCarPic(String url, String kcIssuedCluesId) {
        JSONObject jObj = new JSONObject();
        try {
            // The image goes as the given url string under imgPath; no file data is sent here.
            jObj.put("imgPath", url);
            jObj.put("kcIssuedCluesId", kcIssuedCluesId);
        } catch (JSONException e) {
            e.printStackTrace();

            TipKit.showToast("系统错误，请联系管理员");

            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jObj.toString());

        observeMessage(ApiFactory.getClueApi().sendImage(requestBody));
    }


    /**
     * 拜访目的
     *
     * @param purpose
     * @param kcIssuedCluesId
     */
    public void submitAppeal(String purpose, String kcIssuedCluesId) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("purpose", purpose);
            jObj.put("kcIssuedCluesId", kcIssuedCluesId);
        } catch (JSONException e) {
            e.printStackTrace();

            TipKit.showToast("系统错误，请联系管理员");

            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jObj.toString());

        // The purpose text goes to the sendComplaint endpoint.
        observeMessage(ApiFactory.getClueApi().sendComplaint(requestBody));
    }

    /**
     * 拜访结果报告
     *
     * @param tag
     * @param date
     * @param kcIssuedCluesId
     */
    public void submitCustomer(String tag, String date, String kcIssuedCluesId) {
        JSONObject jObj = new JSONObject();
        try {
            // The tag is sent under the key "purpose", as in submitAppeal, together with
            // followDate.
            jObj.put("purpose", tag);
            // The date is sent as given, with no formatting or validation here.
            jObj.put("followDate", date);
            jObj.put("kcIssuedCluesId", kcIssuedCluesId);
        } catch (JSONException e) {
            e.printStackTrace();

            TipKit.showToast("系统错误，请联系管理员");

            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jObj.toString());

        // The follow-up report goes to sendFollowUp, and like the other senders a success yields a
        // MessageEvent.
        observeMessage(ApiFactory.getClueApi().sendFollowUp(requestBody));
    }

    private void observeMessage(Flowable<MessageResults> observable) {
        // Shared pipeline for the four message senders: API transformer, scheduler and activity
        // lifecycle binding, then a toast on an error or a MessageEvent carrying the returned data
        // on success. No loading dialog is shown for these sends.
        observable.compose(XApi.<MessageResults>getApiTransformer())
                .compose(XApi.<MessageResults>getScheduler())
                .compose(getV().<MessageResults>bindToLifecycle())
                .subscribe(new ErrorSubscriber<MessageResults>() {
                    @Override
                    public void onNext(MessageResults data) {
                        if (data.isError()) {
                            TipKit.showToast(data.getErrorMsg());
                        } else {
                            // 抛出事件
                            BusProvider.getBus().post(new MessageEvent(data.getData()));
                        }
                    }
                });

    }
}
