// Replacement for android-pickers' OnMoreItemPickListener (library not served); third is null
// for a two-column picker.
package cn.addapp.pickers.listeners;

public interface OnMoreItemPickListener<T> {
    void onItemPicked(T first, T second, T third);
}
