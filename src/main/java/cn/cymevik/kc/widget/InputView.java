/*
 * A chat compose bar: a text field plus seven action buttons, each user action handed to one
 * ClickCallback as an integer code and an optional string value. InputView_ViewBinding sends all
 * seven button clicks into clickHandler, which branches on the view id. The constructor asks
 * DictPresenter to load the purpose and complaint lists, and DictEvent messages on the bus fill
 * them later; until they arrive those two buttons do nothing. The view registers with the bus on
 * attach and unregisters on detach, and any MessageEvent clears the text field.
 */
package cn.cymevik.kc.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.rxbus.DictEvent;
import cn.cymevik.kc.entity.rxbus.MessageEvent;
import cn.cymevik.kc.kit.AppKit;
import cn.cymevik.kc.kit.PickerKit;
import cn.cymevik.kc.kit.QuickActionKit;
import cn.cymevik.kc.model.dict.DictResults;
import cn.cymevik.kc.present.dict.DictPresenter;
import cn.cymevik.kc.ui.dialog.StandardAgreementDialog;

import com.blankj.rxbus.RxBus;

import java.util.List;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;

/**
 * 输入视图
 */
public class InputView extends LinearLayout {

    /**
     * InputView_ViewBinding assigns these seven fields and points each button's clicks at
     * clickHandler; they stay null in edit mode, where the constructor skips binding.
     */
    @BindView(R.id.btnSend)
    ImageView btnSend;

    @BindView(R.id.btnInputCar)
    ImageView btnInputCar;

    @BindView(R.id.btnInputPic)
    ImageView btnInputPic;

    @BindView(R.id.btnInputPurpers)
    ImageView btnInputPurpers;

    @BindView(R.id.btnInputDate)
    ImageView btnInputDate;

    @BindView(R.id.btnInputShare)
    ImageView btnInputShare;

    @BindView(R.id.btnInputComplain)
    ImageView btnInputComplain;

    /**
     * Looked up by id after binding rather than bound, so it is null in edit mode.
     */
    EditText inputContent;

    FrameLayout inputPane;

    /**
     * Mirrors whether the field holds at least one character; clickHandler sends text only while
     * it is true.
     */
    boolean hasText = false;//是否含有输入文本

    /**
     * Null until a DictEvent tagged with the kc_purpose ordinal arrives; a later event replaces
     * the list, and clickHandler ignores the purpose button while it is null.
     */
    List<DictResults.Item> purposeItems;

    List<DictResults.Item> complaintItems;

    /**
     * May be null; every branch of clickHandler checks it before calling, so actions taken before
     * setBtnClickCallBack are dropped.
     */
    ClickCallback callback;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflate, then bind, then find views, because the watcher and the bus callbacks touch the
     * bound send button. In edit mode the whole block is skipped, so no bus or presenter work runs
     * in the layout preview.
     */
    public InputView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            inflate(context, R.layout.view_input, this);
            KnifeKit.bind(this);

            inputContent = (EditText) findViewById(R.id.inputContent);
            inputContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Send is enabled only for non-empty text: typing "a" enables it with the
                    // active icon, and deleting it disables it and restores the disabled icon.
                    hasText = s.length() > 0;
                    btnSend.setEnabled(hasText);
                    btnSend.setImageResource(hasText ? R.mipmap.ic_msg_send : R.mipmap.ic_msg_send_disable);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    hasText = s.toString().length() > 0;
                    btnSend.setEnabled(hasText);
                    btnSend.setImageResource(hasText ? R.mipmap.ic_msg_send : R.mipmap.ic_msg_send_disable);
                }
            });
            inputPane = (FrameLayout) findViewById(R.id.inputPane);

            // 监听字典数据加载完成事件
            BusProvider.getBus().subscribe(this, new RxBus.Callback<DictEvent>() {
                @Override
                public void onEvent(DictEvent dictEvent) {
                    // Tags are compared with enum ordinals, so an event whose tag matches neither
                    // type is ignored.
                    if (dictEvent.getTag() == DictResults.DictType.kc_purpose.ordinal()) {
                        purposeItems = dictEvent.getData();
                    } else if (dictEvent.getTag() == DictResults.DictType.kc_complaint.ordinal()) {
                        complaintItems = dictEvent.getData();
                    }
                }
            });

            // 收到消息事件后，清空文本框
            BusProvider.getBus().subscribe(this, new RxBus.Callback<MessageEvent>() {
                @Override
                public void onEvent(MessageEvent messageEvent) {
                    // Setting empty text also runs the watcher, which disables the send button.
                    inputContent.setText("");
                }
            });

            // 加载字典数据
            DictPresenter dictPresenter = new DictPresenter();
            // Both results come back through the DictEvent subscription above, so they may
            // complete in either order.
            dictPresenter.loadDict(DictResults.DictType.kc_purpose);
            dictPresenter.loadDict(DictResults.DictType.kc_complaint);
        }
    }

    /**
     * Cascades to the field and all seven buttons. Enabling turns send on even when the field is
     * empty, but clickHandler still checks hasText, so an empty send is dropped.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputContent.setEnabled(enabled);
        btnSend.setEnabled(enabled);
        btnInputCar.setEnabled(enabled);
        btnInputPic.setEnabled(enabled);
        btnInputPurpers.setEnabled(enabled);
        btnInputDate.setEnabled(enabled);
        btnInputShare.setEnabled(enabled);
        btnInputComplain.setEnabled(enabled);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so a view attached again registers
        // again.
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Codes sent to the callback: 0 text, 1 car, 2 purpose, 3 picture, 4 share, 5 appointment, 7
     * complaint.
     */
    @OnClick
    public void clickHandler(View view) {
        if (view.getId() == R.id.btnSend) {
            /** 发送文本消息 */
            String inputText = inputContent.getText().toString();
            // The value is the raw field text, untrimmed, so whitespace-only input is sent as it
            // is.
            if (hasText && callback != null)
                callback.onClick(0, inputText);
        } else if (view.getId() == R.id.btnInputCar) {
            /** 发送车型选择消息 */
            if (callback != null)
                callback.onClick(1, null);
        } else if (view.getId() == R.id.btnInputPic) {
            /** 发送图片消息 */
            if (callback != null)
                callback.onClick(3, null);
        } else if (view.getId() == R.id.btnInputPurpers) {
            /** 发送沟通意愿消息 */
            if (purposeItems != null) {
                // Labels keep list order, so the picker's position indexes straight back into
                // purposeItems.
                String[] optionArr = new String[purposeItems.size()];
                for (int i = 0; i < purposeItems.size(); i++) {
                    optionArr[i] = purposeItems.get(i).getLabel();
                }
                PickerKit.showOptionPicker(AppKit.getActivityByContext(getContext()), "沟通意愿", null, optionArr,
                        new cn.addapp.pickers.listeners.OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(final int position, String option) {
                                // Only this one label asks for a follow-up date, and the value
                                // becomes item value, a comma, then year-month-day: value v and
                                // date y, m, d give "v,y-m-d".
                                if (!TextUtils.isEmpty(option) && option.equals("继续跟进")) {
                                    PickerKit.showDataPicker(AppKit.getActivityByContext(getContext()), "下次跟进时间", 0, new cn.addapp.pickers.picker.DatePicker.OnYearMonthDayPickListener() {
                                        @Override
                                        public void onDatePicked(String year, String month, String day) {
                                            if (callback != null) {
                                                callback.onClick(2, purposeItems.get(position).getValue() + "," + year + "-" + month + "-" + day);
                                            }
                                        }
                                    });
                                } else {
                                    // Every other choice sends the item value alone under code 2.
                                    if (callback != null)
                                        callback.onClick(2, purposeItems.get(position).getValue());
                                }
                            }
                        });
            }
        } else if (view.getId() == R.id.btnInputDate) {
            /** 发送预约消息 */
            final Activity activity = AppKit.getActivityByContext(getContext());
            QuickActionKit.showQuickAction(view, new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(ActionItem item) {
                    String title;
                    // When getActionId() returns 1 the door-visit title is used. Any other value
                    // gives the in-store title.
                    if (item.getActionId() == 1)
                        title = "预约上门时间:";
                    else
                        title = "预约到店时间:";
                    final String finalTitle = title;
                    // The title is copied into a final local so the anonymous date listener can
                    // read it; the value is the title followed by "year-month-day".
                    PickerKit.showDataPicker(activity, title, 0, new cn.addapp.pickers.picker.DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            if (callback != null) {
                                callback.onClick(5, finalTitle + year + "-" + month + "-" + day);
                            }
                        }
                    });
                }
            }, new ActionItem(1, "预约上门", R.mipmap.ic_quick_action_home),
                    new ActionItem(2, "预约到店", R.mipmap.ic_quick_action_shop));
        } else if (view.getId() == R.id.btnInputShare) {
            /**发送分享消息*/
            if (callback != null)
                callback.onClick(4, null);
        } else if (view.getId() == R.id.btnInputComplain) {
            /**发送线索申诉消息*/
            if (complaintItems != null) {
                // The complaint flow needs a FragmentActivity to host the dialog; for any other
                // context the tap does nothing.
                Activity activity = AppKit.getActivityByContext(getContext());
                if (activity != null && activity instanceof FragmentActivity) {
                    // The dialog is shown first and then given its confirm listener; only
                    // confirming opens the complaint picker.
                    StandardAgreementDialog dialog = (StandardAgreementDialog) Fragment.instantiate(activity, StandardAgreementDialog.class.getName(), null);
                    dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
                    dialog.setConfirmListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The list is read when the user confirms, so it reflects the latest
                            // DictEvent.
                            String[] optionArr = new String[complaintItems.size()];
                            for (int i = 0; i < complaintItems.size(); i++) {
                                optionArr[i] = complaintItems.get(i).getLabel();
                            }
                            PickerKit.showOptionPicker(AppKit.getActivityByContext(getContext()), "线索申诉", null, optionArr,
                                    new cn.addapp.pickers.listeners.OnItemPickListener<String>() {
                                        @Override
                                        public void onItemPicked(int position, String option) {
                                            if (callback != null)
                                                callback.onClick(7, complaintItems.get(position).getValue());
                                        }
                                    });
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null makes every action a no-op.
     */
    public void setBtnClickCallBack(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * position is the action code from clickHandler, not a list index; value is null for codes 1,
     * 3 and 4.
     */
    public interface ClickCallback {
        void onClick(int position, String value);
    }

    /**
     * Returns the current untrimmed text.
     */
    public String getText() {
        return inputContent.getText().toString();
    }

    /**
     * The button getters let callers hide or restyle single actions; each returns null in edit
     * mode.
     */
    public ImageView getBtnSend() {
        return btnSend;
    }

    public ImageView getBtnInputCar() {
        return btnInputCar;
    }

    public ImageView getBtnInputPic() {
        return btnInputPic;
    }

    public ImageView getBtnInputPurpers() {
        return btnInputPurpers;
    }

    public ImageView getBtnInputDate() {
        return btnInputDate;
    }

    public ImageView getBtnInputShare() {
        return btnInputShare;
    }

    public ImageView getBtnInputComplain() {
        return btnInputComplain;
    }

}
