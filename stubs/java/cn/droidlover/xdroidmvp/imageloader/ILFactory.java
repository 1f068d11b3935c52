// Replacement for XDroidMvp's ILFactory (library not served): hands out the Picasso-backed loader.
package cn.droidlover.xdroidmvp.imageloader;

public class ILFactory {
    private static ILoader loader;

    public static ILoader getLoader() {
        if (loader == null) {
            loader = new PicassoLoader();
        }
        return loader;
    }
}
