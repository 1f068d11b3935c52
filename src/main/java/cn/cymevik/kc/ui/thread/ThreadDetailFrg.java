/*
 * Shows one clue thread as a chat-style message list and runs the actions on it: calling, sharing,
 * grabbing and marking a deal complete. The thread item comes from the fragment arguments under
 * Intent.EXTRA_INTENT, and its issued-clue id picks the mode. "-1" shows the grab button and the
 * share menu, and any other id shows the phone and deal buttons and the rule menu. Messages arrive
 * page by page from the presenter into the adapter, and two bus subscriptions react to pushed
 * messages and to user-info replies. The grab and purchase-success dialogs open only when the
 * UserInfoEvent reply arrives, not on the click that starts the fetch.
 */
package cn.cymevik.kc.ui.thread;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.message.model.Message;
import cn.cymevik.kc.entity.rxbus.MessageEvent;
import cn.cymevik.kc.entity.rxbus.UserInfoEvent;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.notify.UserPresenter;
import cn.cymevik.kc.present.thread.ThreadDetailFragPresent;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.ui.coin.CoinAct;
import cn.cymevik.kc.ui.dialog.BuySuccessDialog;
import cn.cymevik.kc.ui.dialog.CallTipDialog;
import cn.cymevik.kc.ui.dialog.ContractTipDialog;

import com.blankj.rxbus.RxBus;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ThreadDetailFrg extends ThreadBaseFrg<ThreadDetailFragPresent> implements MessageInput.InputListener, MessageInput.AttachmentsListener, MessagesListAdapter.OnMessageClickListener<Message> {
    @BindView(R.id.btnPhone)
    Button btnPhone;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.btnGrab)
    ImageView btnGrab;
    @BindView(R.id.btnDeal)
    ImageView btnDeal;
    @BindView(R.id.messagesList)
    MessagesList messagesList;

    @Override
    public ThreadDetailFragPresent newP() {
        return createPresenter();
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_message;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true);
        // The adapter must exist before the subscription and the first load, because both write
        // into messageList.
        initAdapter();
        BusProvider.getBus().subscribe(this, new RxBus.Callback<MessageEvent>() {
            @Override
            public void onEvent(MessageEvent messageEvent) {

                // A pushed message is the newest, so it goes to the start of the list, and
                // loadDate moves to its creation time.
                if (messageEvent.getMessage() != null) {
                    messageList.addToStart(messageEvent.getMessage(), true);
                    loadDate = messageEvent.getMessage().getCreatedAt();
                }

                // A tag 2 event carries a count in its args. When the count is positive, a
                // user-info fetch tagged 10 follows, and the handler below answers it with
                // BuySuccessDialog showing that count and the fresh balance.
                if (messageEvent.getTag() == 2) {
                    pendingCount = messageEvent.getArgs();
                    if (pendingCount > 0) {
                        new UserPresenter().fetchUserInfoTagged(10);
                    }

                }


            }
        });
        // Loads page 1 here; later pages come through onLoadMore with the same thread key.
        getP().loadDetailItems(getThreadKey(), 1);

        // The item is final so that the click and bus listeners below can capture it. When it is
        // null, the buttons keep their layout visibility.
        final ThreadResults.Item item = getArguments().getParcelable(Intent.EXTRA_INTENT);
        if (item != null) {
            if (item.getKcIssuedCluesId().equals("-1")) {
                btnGrab.setVisibility(View.VISIBLE);
                btnPhone.setVisibility(View.GONE);
                btnDeal.setVisibility(View.GONE);

            } else {
                btnPhone.setVisibility(View.VISIBLE);
                btnGrab.setVisibility(View.GONE);
                btnDeal.setVisibility(View.VISIBLE);
            }
        }
        // Marking a deal is two-step: the click only opens a confirmation dialog, and markComplete
        // runs with the issued-clue id only when the user confirms.
        btnDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Intent.EXTRA_INTENT, "您确认已经收到了此辆车？收\n车后，您将收到星河币奖励哦。");
                ContractTipDialog confirmDialog = (ContractTipDialog) Fragment.instantiate(getActivity(), ContractTipDialog.class.getName(), bundle);
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            getP().markComplete(item.getKcIssuedCluesId());
                        }
                    }
                });

                confirmDialog.show(getChildFragmentManager(), "");
            }
        });
        // Tag 10 answers a positive pending count from the tag 2 event. Every other tag is treated
        // as a grab check that compares the balance with the clue price.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<UserInfoEvent>() {
            @Override
            public void onEvent(final UserInfoEvent userInfoEvent) {
                if (userInfoEvent.getTag() == 10) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Intent.EXTRA_INDEX, pendingCount);
                    bundle.putFloat(Intent.EXTRA_INTENT, userInfoEvent.getRomaCoins());
                    BuySuccessDialog buySuccessDialog = (BuySuccessDialog) Fragment.instantiate(getActivity(), BuySuccessDialog.class.getName(), bundle);
                    buySuccessDialog.show(getChildFragmentManager(), "buyedDialog");
                } else {
                    if (item != null) {
                        // The comparison is inclusive. With a price of 5, a balance of 5 opens the
                        // grab confirmation, while a balance of 4 opens the recharge dialog.
                        if (userInfoEvent.getRomaCoins() >= item.getNeedRomaCoinsCount()) {
                            Bundle bundle = new Bundle();
                            bundle.putString(Intent.EXTRA_INTENT, "该条线索将消耗您" + item.getNeedRomaCoinsCount() + "个星河币");
                            ContractTipDialog confirmDialog = (ContractTipDialog) Fragment.instantiate(getActivity(), ContractTipDialog.class.getName(), bundle);
                            confirmDialog.setOkText("抢");
                            confirmDialog.setCancelText("不抢");
                            confirmDialog.setContractLabel("您已同意'星河线索标准'");
                            confirmDialog.setContractContent("星河线索标准");
                            confirmDialog.setUrl("http://www.carclues.example/app/standard.html");
                            confirmDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Grabbing uses the thread's own id, not the issued-clue id
                                    // used by the deal and call actions.
                                    getP().grabClue(item.getId());
                                }
                            });
                            confirmDialog.show(getChildFragmentManager(), "");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(Intent.EXTRA_INTENT, "该线索需" + item.getNeedRomaCoinsCount() + "个星河币,您的余额不足，请充值");
                            ContractTipDialog confirmDialog = (ContractTipDialog) Fragment.instantiate(getActivity(), ContractTipDialog.class.getName(), bundle);
                            confirmDialog.setOkText("去充值");
                            confirmDialog.setCancelText("下次再说");
                            confirmDialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The coin screen receives the current balance as a string.
                                    CoinAct.launch(getActivity(), String.valueOf(userInfoEvent.getRomaCoins()));
                                }
                            });
                            confirmDialog.show(getChildFragmentManager(), "");
                        }
                    }
                }
            }
        });

    }

    private void initAdapter() {
        // The adapter's sender id is "0", so messages whose user id is "0" are laid out as the
        // user's own. The imageLoader comes from the base fragment.
        messageList = new MessagesListAdapter<>(
                "0", imageLoader);
        messageList.setLoadMoreListener(this);
        messageList.registerViewClickListener(R.id.messageUserAvatar, new MessagesListAdapter.OnMessageViewClickListener<Message>() {
            @Override
            public void onMessageViewClick(View view, Message message) {

            }
        });
        messagesList.setAdapter(messageList);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Uses the same "-1" rule as initData, so the menu matches the visible buttons. A null
        // item gets no menu.
        final ThreadResults.Item item = getArguments().getParcelable(Intent.EXTRA_INTENT);
        if (item != null) {
            if (item.getKcIssuedCluesId().equals("-1")) {
                inflater.inflate(R.menu.menu_thread_detail_share, menu);
            } else {
                inflater.inflate(R.menu.menu_thread_detail_rule, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.action_share) {
            // The share item reuses the share button's click, so the menu and the button both go
            // through clickHandler.
            btnShare.performClick();

        } else if (item.getItemId() == R.id.action_rule) {
            WebActivity.launch(getActivity(), "http://www.carclues.example/app/standard.html", "申诉规则");
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // The adapter supplies the page number, and the presenter gets the same key as the first
        // load.
        getP().loadDetailItems(getThreadKey(), page);
    }

    @Override
    public void onAddAttachments() {

    }

    @Override
    public boolean onSubmit(CharSequence input) {
        // Returning false tells MessageInput the input was not accepted, so the field is not
        // cleared.
        return false;
    }

    public void onMessageClick(Message message) {

    }


    public int getMessageCount() {
        // The count comes from the adapter, so it can include the date headers the adapter inserts
        // between messages.
        return messageList.getItemCount();
    }

    public void setMessages(List<Message> list) {
        // Fetched pages are older than what is shown, so they go to the end without scrolling.
        // loadDate moves to the last, oldest message's time, and a null or empty list leaves it
        // unchanged.
        messageList.addToEnd(list, false);
        if (list != null && list.size() > 0) {
            loadDate = list.get(list.size() - 1).getCreatedAt();
        }
    }

    @OnClick({R.id.btnPhone, R.id.btnShare, R.id.btnGrab})
    public void clickHandler(View view) {
        // Phone, share and grab all land here and are told apart by view id.
        if (view.getId() == R.id.btnPhone) {
            final ThreadResults.Item item = getArguments().getParcelable(Intent.EXTRA_INTENT);
            //判断线索是否可拨打
            if (item.getStatus() != null && item.getStatus() == ThreadResults.ThreadStatus.申诉成功.getCode()) {
                TipKit.showToast("该线索已申诉通过，无法拨打");
                return;
            }

            // The dialog opens only if CALL_PHONE is granted; a denial does nothing.
            getRxPermissions().request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        Bundle bundle = new Bundle();
                        // A saved phone number, if any, is passed so the dialog can prefill it.
                        if (SPKit.contains(getContext(), SPKit.PHONE)) {
                            String savePhone = SPKit.getString(getContext(), SPKit.PHONE);
                            bundle.putString(Intent.EXTRA_INTENT, savePhone);
                        }
                        CallTipDialog callTipDialog = (CallTipDialog) Fragment.instantiate(getActivity(), CallTipDialog.class.getName(), bundle);
                        callTipDialog.setListener(new CallTipDialog.OnPhoneConfirmListener() {
                            @Override
                            public void onConfirm(View v, String phone) {
                                super.onConfirm(v, phone);
                                // callPhone runs only with a non-empty issued-clue id, using the
                                // number the user confirmed in the dialog.
                                if (item != null && !TextUtils.isEmpty(item.getKcIssuedCluesId())) {
                                    getP().callPhone(item.getKcIssuedCluesId(), phone);
                                }
                            }
                        });
                        callTipDialog.show(getChildFragmentManager(), "");
                    }
                }
            });

        }
        if (view.getId() == R.id.btnShare) {
            final ThreadResults.Item item = getArguments().getParcelable(Intent.EXTRA_INTENT);
            // The share request takes its title, description and link from the item, with the
            // launcher icon as thumbnail.
            new io.github.mayubao.pay_library.WechatShareReq.Builder().with(getActivity()).setAppId("YOUR_WECHAT_APP_ID").setTitle(item.getShareTitle()).setDescription(item.getShareDes()).setWebpageUrl(item.getShareLinkUrl()).setThumbResId(R.mipmap.ic_launcher).create().send();
        }

        if (view.getId() == R.id.btnGrab) {
            ThreadResults.Item item = getArguments().getParcelable(Intent.EXTRA_INTENT);
            if (item == null) return;
            // This fetch carries no tag, unlike the tag 10 call above. The UserInfoEvent handler
            // treats every tag other than 10 as a grab check.
            new UserPresenter().fetchUserInfo();
        }


    }

    /**
     * Written by tag 2 message events and read when the tag 10 user-info reply builds the success
     * dialog, so the count shown is the one from the last tag 2 event.
     */
    int pendingCount = 0;

    // "id,issuedClueId" of the shown thread, or null without one
    public String getThreadKey() {
        // For example, id 12 with issued-clue id "-1" gives "12,-1". Both the first load and
        // onLoadMore use this key.
        ThreadResults.Item item = getArguments().getParcelable(Intent.EXTRA_INTENT);
        if (item != null) {
            return item.getId() + "," + item.getKcIssuedCluesId();
        }
        return null;
    }

    public ThreadDetailFragPresent createPresenter() {
        return new ThreadDetailFragPresent();
    }
}
