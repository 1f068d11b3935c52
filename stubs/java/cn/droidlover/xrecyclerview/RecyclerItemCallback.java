// Replacement for xrecyclerview's RecyclerItemCallback (library not served): item click hook of an adapter.
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, F> {
    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
