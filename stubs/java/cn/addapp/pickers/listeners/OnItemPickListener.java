// Replacement for android-pickers' OnItemPickListener (library not served).
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
