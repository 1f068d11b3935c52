/*
 * Shows a swipeable list of threads requested with type "1" and filtered by a purpose picked from
 * a toolbar popup. When the list is empty, it offers a button that opens BuyThreadAct. It relies
 * on the inherited search fragment for the request model, pager presenter and search box, and
 * reloads page 1 whenever a filter changes. Event-bus subscriptions reload the list on a message
 * event, drop a deleted item on a delete event with tag 1, and clear everything on logout. The
 * same lazily created adapter serves the recycler view and all three callbacks.
 */
package cn.cymevik.kc.ui.thread;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.thread.MyThreadAdapter;
import cn.cymevik.kc.entity.rxbus.LoginOutEvent;
import cn.cymevik.kc.entity.rxbus.MessageEvent;
import cn.cymevik.kc.entity.rxbus.ThreadDeleteEvent;
import cn.cymevik.kc.kit.QuickActionKit;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.widget.StateView;
import cn.cymevik.kc.widget.SwipeItemLayout;

import com.blankj.rxbus.RxBus;

import java.util.ListIterator;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;

public class ThreadListTwoFrg extends ThreadSearchFragment {
  MyThreadAdapter adapter;

  @Override public boolean useEventBus() {
    return true;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults set after super.onCreate has created requestModel. If a saved model exists,
    // onViewCreated swaps it in later, so a restored fragment keeps its previous type, purpose and
    // keywords.
    requestModel.setType("1");
    requestModel.setPurpose("1");
    setHasOptionsMenu(true);
    BusProvider.getBus().subscribe(this, new RxBus.Callback<MessageEvent>() {
      @Override public void onEvent(MessageEvent messageEvent) {
        reloadData(messageEvent);
      }

      // Ignores the event's contents and reloads page 1 with the current request parameters.
      void reloadData(MessageEvent messageEvent) {
        ((PBasePager) getP()).loadData(getRequestParams(), 1);
      }
    });
    BusProvider.getBus().subscribe(this, new RxBus.Callback<ThreadDeleteEvent>() {
      @Override public void onEvent(ThreadDeleteEvent event) {
        removeDeletedThread(event);
      }

      void removeDeletedThread(ThreadDeleteEvent event) {
        // Only deletions tagged 1 concern this list. The loop skips items without an id, removes
        // the first item whose id equals the event's id and stops there, so any later item with
        // the same id stays.
        if (event.getTag() != 1) return;
        ListIterator<ThreadResults.Item> iterator = createAdapter().getDataSource().listIterator();
        while (iterator.hasNext()) {
          ThreadResults.Item item = iterator.next();
          if (TextUtils.isEmpty(item.getKcIssuedCluesId())) continue;
          if (item.getKcIssuedCluesId().equals(event.getKcIssuedCluesId())) {
            createAdapter().removeElement(item);
            break;
          }
        }
      }
    });
    BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginOutEvent>() {
      @Override public void onEvent(LoginOutEvent event) {
        clearThreads(event);
      }

      // Empties the adapter's data when a logout event arrives; the list is not reloaded here.
      private void clearThreads(LoginOutEvent event) {
        createAdapter().clearData();
      }
    });
  }

  /**
   * Extends the inherited empty view by appending a button to its stateRootView layout. The layout
   * params are read after addView because the parent assigns them then, and they are LinearLayout
   * params because the root is cast to LinearLayout. The button gets a 30 px top margin and a 500
   * by 120 px size.
   */
  @Override public StateView createEmptyView() {
    StateView stateView = super.createEmptyView();
    LinearLayout root = (LinearLayout) stateView.findViewById(R.id.stateRootView);
    Button button = new Button(getContext());
    button.setTextColor(Color.WHITE);
    button.setBackgroundResource(R.drawable.button_selector);
    button.setText("去购买线索包");
    root.addView(button);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
    layoutParams.topMargin = 30;
    layoutParams.width = 500;
    layoutParams.height = 120;
    button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        BuyThreadAct.launcher(getActivity());
      }
    });
    return stateView;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_my_thread, menu);
    final MenuItem statusItem = menu.findItem(R.id.my_thread_status);
    TextView textView = (TextView) statusItem.getActionView();
    // Maps the 1-based purpose onto the 0-based string array, so purpose "1" shows the first
    // entry. A click on the custom action view is forwarded to onOptionsItemSelected so it opens
    // the same popup.
    textView.setText(getResources().getStringArray(R.array.purpose)[Integer.parseInt(requestModel.getPurpose()) - 1]);
    textView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        ThreadListTwoFrg.this.onOptionsItemSelected(statusItem);
      }
    });
  }

  @Override public void initRecyclerView(XRecyclerView mXRecyclerView) {
    super.initRecyclerView(mXRecyclerView);
    mXRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.my_thread_status:
        final TextView statusView = (TextView) item.getActionView();
        String[] purposeArray = getResources().getStringArray(R.array.purpose);
        ActionItem[] items = new ActionItem[purposeArray.length];
        for (int i = 0; i < purposeArray.length; i++) {
          // Ids are index + 1 to match the purpose codes. Choosing the second entry sets purpose
          // "2" and reloads page 1 with it.
          items[i] = new ActionItem(i + 1, purposeArray[i]);
        }
        QuickActionKit.showQuickAction(statusView, new QuickAction.OnActionItemClickListener() {
          @Override public void onItemClick(ActionItem pop) {
            statusView.setText(pop.getTitle());
            requestModel.setPurpose(String.valueOf(pop.getActionId()));
            ((PBasePager) getP()).loadData(getRequestParams(), 1);
          }
        }, items);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Created once and cached in the field. The event callbacks, which call createAdapter, therefore
   * edit the same list the recycler view shows. Item taps open ThreadDetailAct with the tapped
   * item.
   */
  @Override public SimpleRecAdapter createAdapter() {
    if (adapter == null) {
      adapter = new MyThreadAdapter(context);
      adapter.setRecItemClick(new RecyclerItemCallback<ThreadResults.Item, MyThreadAdapter.ViewHolder>() {
        @Override
        public void onItemClick(int position, ThreadResults.Item model, int tag, MyThreadAdapter.ViewHolder holder) {
          super.onItemClick(position, model, tag, holder);
          ThreadDetailAct.launch(getActivity(), model);
        }
      });
    }
    return adapter;
  }
}
