/*
 * Base for thread list fragments that share one request model, a debounced keyword search in the
 * toolbar and a pager presenter that loads results. Typing updates the model's keywords: an
 * emptied box reloads at once, while other text schedules a load 500 ms after the last change
 * through a handler that holds the fragment weakly. The model is saved in the instance state and
 * restored in onViewCreated, after subclasses have set their defaults in onCreate. Each load
 * serializes the model and asks for page 1.
 */
package cn.cymevik.kc.ui.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.kit.GsonKit;
import cn.cymevik.kc.model.thread.ThreadRequestModel;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.thread.ThreadPagerPresenter;
import cn.cymevik.kc.ui.BasePagerFragment;
import cn.cymevik.kc.widget.ClearEditText;
import cn.cymevik.kc.widget.ListDividerDecoration;

import java.lang.ref.WeakReference;

public abstract class ThreadSearchFragment extends BasePagerFragment
    implements TextWatcher, TextView.OnEditorActionListener {
  protected ThreadRequestModel requestModel;
  SearchHandler searchHandler;

  /**
   * Delegates to createPresenter, so a subclass can swap the presenter by overriding that one
   * method.
   */
  @Override public PBasePager newP() {
    return createPresenter();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Drops any pending debounced search so it cannot fire after the fragment is destroyed.
    searchHandler.removeMessages(0);
    searchHandler = null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestModel = new ThreadRequestModel();
    searchHandler = new SearchHandler(this);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void afterTextChanged(Editable s) {
    String keywords = s.toString();
    requestModel.setKeywords(keywords);
    if (TextUtils.isEmpty(keywords)) {
      ((PBasePager) getP()).loadData(getRequestParams(), 1);
    } else {
      // debounce the search while the user is typing
      searchHandler.removeMessages(0);
      // Removing message 0 first restarts the wait on each keystroke. If "abc" is typed quickly,
      // only the last message survives, so one load runs 500 ms after "c".
      searchHandler.sendEmptyMessageDelayed(0, 500);
    }
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    ((PBasePager) getP()).loadData(getRequestParams(), 1);
    // Returning false leaves the editor action unconsumed, so its default handling still runs.
    return false;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("threadRequestModel", requestModel);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (savedInstanceState != null && savedInstanceState.containsKey("threadRequestModel")) {
      requestModel = savedInstanceState.getParcelable("threadRequestModel");
    }
  }

  @Override public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing first drops any earlier items. Subclasses call super and then inflate their own
    // menu, so they end up with the search item plus their status item.
    menu.clear();
    inflater.inflate(R.menu.menu_thread, menu);
    ClearEditText clearEditText = (ClearEditText) menu.findItem(R.id.action_search).getActionView();
    clearEditText.setOnEditorActionListener(this);
    clearEditText.addTextChangedListener(this);
    // If a keyword is still set when the menu is rebuilt, it is cleared and the list is reloaded
    // without it, so the results match the newly inflated search box.
    if (requestModel == null || TextUtils.isEmpty(requestModel.getKeywords())) return;
    requestModel.setKeywords("");
    ((PBasePager) getP()).loadData(getRequestParams(), 1);
  }

  @Override public void initRecyclerView(XRecyclerView mXRecyclerView) {
    mXRecyclerView.gridLayoutManager(context, 1);
    ListDividerDecoration listDividerDecoration = new ListDividerDecoration(getActivity(), 1);
    listDividerDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider));
    mXRecyclerView.addItemDecoration(listDividerDecoration);
  }

  @Override public String getRequestParams() {
    requestModel.trimRangeParam();
    return GsonKit.toJson(requestModel, new String[]{"brandName", "modelName", "seriesName", "province"});
  }

  @Override public PBasePager createPresenter() {
    return new ThreadPagerPresenter();
  }

  /**
   * Static, with a weak reference, so queued messages do not keep the fragment alive.
   * handleMessage skips the load when the reference is missing or cleared, or when the fragment is
   * no longer added.
   */
  private static final class SearchHandler extends Handler {
    WeakReference<ThreadSearchFragment> fragmentRef;

    public SearchHandler() {
    }

    public SearchHandler(ThreadSearchFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0 && fragmentRef != null) {
        ThreadSearchFragment fragment = fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
          ((PBasePager) fragment.getP()).loadData(fragment.getRequestParams(), 1);
        }
      }
    }
  }
}
