/*
 * Presenter for a paged thread list and for thread deletion. loadData posts a JSON filter with a
 * limit and an offset derived from the page number, and binds the call to the view lifecycle. It
 * then gives the view either the page's results or the network error. deleteThread removes a
 * thread on the server and, on success, posts a ThreadDeleteEvent on the bus so screens holding
 * the list can react.
 */
package cn.cymevik.kc.present.thread;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.cymevik.kc.api.ApiFactory;
import cn.cymevik.kc.api.ErrorSubscriber;
import cn.cymevik.kc.entity.rxbus.ThreadDeleteEvent;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.BaseModel;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.PBasePager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ThreadPagerPresenter extends PBasePager {

    /**
     * Overrides the PBasePager hook. page is final so the subscriber can pass it back to showData,
     * telling the view which page the results belong to.
     */
    @Override
    public void loadData(String params, final int page) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        // 10 threads per page, page numbers start at 1
        ApiFactory.getClueApi().getThreads(requestBody, PAGE_SIZE, (page - 1) * PAGE_SIZE)
                .compose(XApi.<ThreadResults>getApiTransformer())
                .compose(XApi.<ThreadResults>getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                        // Network failures reach the view as well as the superclass handler.
                        // Server-side error results, by contrast, only produce a toast.
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(IModel baseModel) {
                        handleResults((ThreadResults)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handleResults((ThreadResults)baseModel);
                    }

                    public void handleResults(ThreadResults results) {
                        if (results.isError()) {
                            TipKit.showToast(results.getErrorMsg());
                        } else {
                            // The page number goes back with the results, so the view can tell the
                            // first page from later ones.
                            getV().showData(page, results);
                        }
                    }
                });
    }

    /**
     * Deletes the thread with the given id. Unlike loadData, this request is not bound to the view
     * lifecycle, and its result goes out on the bus rather than to getV().
     */
    public void deleteThread(final String id, final int tag) {
        ApiFactory.getClueApi().deleteThread(id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(IModel baseModel) {
                        handleDelete((BaseModel)baseModel);
                    }

                    @Override
                    public void onNext(Object baseModel) {
                        handleDelete((BaseModel)baseModel);
                    }

                    public void handleDelete(BaseModel model) {
                        if (model.isError()) {
                            TipKit.showToast(model.getErrorMsg());
                        } else {
                            ThreadDeleteEvent deleteEvent = new ThreadDeleteEvent();
                            deleteEvent.setKcIssuedCluesId(id);
                            // The caller's tag travels with the id, so listeners can tell which
                            // list the deletion came from.
                            deleteEvent.setTag(tag);
                            BusProvider.getBus().post(deleteEvent);
                        }
                    }
                });
    }
}
