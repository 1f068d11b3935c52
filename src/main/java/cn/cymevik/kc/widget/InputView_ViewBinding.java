/*
 * Connects InputView's seven button fields to views in the inflated layout and sends every
 * button's clicks to InputView.clickHandler. The constructor finds each id, casts it to ImageView,
 * keeps the raw view in a private field and installs a click listener. unbind reverses each step
 * and then drops the target, so a second unbind throws.
 */
package cn.cymevik.kc.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cymevik.kc.R;

public class InputView_ViewBinding<T extends InputView> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can remove each listener without going through the target's fields.
     */
    private View sendView;
    private View carView;
    private View picView;
    private View purposeView;
    private View dateView;
    private View shareView;
    private View complainView;

    /**
     * findRequiredView fails with the quoted description if an id is missing from the layout, so
     * every button must exist in view_input.
     */
    public InputView_ViewBinding(final T target, View source) {
        this.target = target;

        View send = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'clickHandler'");
        target.btnSend = Utils.castView(send, R.id.btnSend, "field 'btnSend'", ImageView.class);
        sendView = send;
        // The debouncing listener drops a click that arrives before the previous one has been
        // released, so a quick double tap normally reaches clickHandler once.
        send.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        View car = Utils.findRequiredView(source, R.id.btnInputCar, "field 'btnInputCar' and method 'clickHandler'");
        target.btnInputCar = Utils.castView(car, R.id.btnInputCar, "field 'btnInputCar'", ImageView.class);
        carView = car;
        car.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        View pic = Utils.findRequiredView(source, R.id.btnInputPic, "field 'btnInputPic' and method 'clickHandler'");
        target.btnInputPic = Utils.castView(pic, R.id.btnInputPic, "field 'btnInputPic'", ImageView.class);
        picView = pic;
        pic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        View purpers = Utils.findRequiredView(source, R.id.btnInputPurpers, "field 'btnInputPurpers' and method 'clickHandler'");
        target.btnInputPurpers = Utils.castView(purpers, R.id.btnInputPurpers, "field 'btnInputPurpers'", ImageView.class);
        purposeView = purpers;
        purpers.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        View date = Utils.findRequiredView(source, R.id.btnInputDate, "field 'btnInputDate' and method 'clickHandler'");
        target.btnInputDate = Utils.castView(date, R.id.btnInputDate, "field 'btnInputDate'", ImageView.class);
        dateView = date;
        date.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        View share = Utils.findRequiredView(source, R.id.btnInputShare, "field 'btnInputShare' and method 'clickHandler'");
        target.btnInputShare = Utils.castView(share, R.id.btnInputShare, "field 'btnInputShare'", ImageView.class);
        shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });

        View complain = Utils.findRequiredView(source, R.id.btnInputComplain, "field 'btnInputComplain' and method 'clickHandler'");
        target.btnInputComplain = Utils.castView(complain, R.id.btnInputComplain, "field 'btnInputComplain'", ImageView.class);
        complainView = complain;
        complain.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Bindings are single-use; a second call fails instead of touching views that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields are cleared before the listeners so the view stops holding the buttons.
        target.btnSend = null;
        target.btnInputCar = null;
        target.btnInputPic = null;
        target.btnInputPurpers = null;
        target.btnInputDate = null;
        target.btnInputShare = null;
        target.btnInputComplain = null;

        // Removing each listener breaks the link from the button back to the target through the
        // anonymous class.
        sendView.setOnClickListener(null);
        sendView = null;
        carView.setOnClickListener(null);
        carView = null;
        picView.setOnClickListener(null);
        picView = null;
        purposeView.setOnClickListener(null);
        purposeView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        complainView.setOnClickListener(null);
        complainView = null;

        this.target = null;
    }
}
