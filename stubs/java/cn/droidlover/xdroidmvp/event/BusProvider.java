// Replacement for XDroidMvp's BusProvider (library not served): the app-wide event bus.
package cn.droidlover.xdroidmvp.event;

public class BusProvider {
    private static final RxBusImpl bus = new RxBusImpl();

    public static RxBusImpl getBus() {
        return bus;
    }
}
