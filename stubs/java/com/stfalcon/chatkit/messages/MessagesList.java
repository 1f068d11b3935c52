// Replacement for ChatKit's MessagesList (library not served): newest message at the bottom; asks
// the adapter for older messages when scrolled to the oldest one.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MessagesList extends RecyclerView {
    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final MessagesListAdapter adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int count = adapter.getItemCount();
                if (count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1) {
                    adapter.loadMore();
                }
            }
        });
    }
}
