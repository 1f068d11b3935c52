/*
 * Abstract lazy-loading fragment base that prepares a Picasso-backed image loader for chat message
 * lists and answers load-more requests from a message adapter by only logging the page and item
 * count.
 */
package cn.cymevik.kc.ui.thread;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.cymevik.kc.entity.message.model.Message;

import com.squareup.picasso.Picasso;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.Date;

public abstract class ThreadBaseFrg<P extends IPresent> extends XLazyFragment<P>
    implements MessagesListAdapter.OnLoadMoreListener {

  protected final String defaultValue = "0";
  protected Date loadDate;
  protected ImageLoader imageLoader;
  protected MessagesListAdapter<Message> messageList;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Built in onCreate, so it exists before any adapter asks for images. The payload argument is
    // ignored, and each URL is loaded straight into the given view.
    imageLoader = new ImageLoader() {
      @Override public void loadImage(ImageView imageView, String url, Object payload) {
        Picasso.with(getActivity()).load(url).into(imageView);
      }
    };

  }

  @Override public void onLoadMore(int page, int totalItemsCount) {
    Log.i("TAG", "onLoadMore: " + page + " " + totalItemsCount);
  }
}
