/*
 * Shows the public vehicle-lead list with a banner, quick-filter checkboxes, filter chips and a
 * subscribe button, and keeps one ThreadRequestModel as the query that every reload sends to the
 * presenter for page 1. The query gets defaults in onCreate and is then changed by the location
 * fix, the quick checkboxes and the result of ThreadFilterAct; each change reloads page 1.
 * Location permission is asked in onCreate: if granted, the first fix with a province and city
 * fills the query and triggers the first load, and if denied the list loads at once. Bus events
 * update the subscribe icon, the banner pages and the list contents.
 */
package cn.cymevik.kc.ui.thread;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.cymevik.kc.App;
import cn.cymevik.kc.R;
import cn.cymevik.kc.adapter.thread.PubThreadAdapter;
import cn.cymevik.kc.entity.baidu.LocationService;
import cn.cymevik.kc.entity.banner.NetImageHolderView;
import cn.cymevik.kc.entity.rxbus.BannerEvent;
import cn.cymevik.kc.entity.rxbus.LoginOutEvent;
import cn.cymevik.kc.entity.rxbus.MessageEvent;
import cn.cymevik.kc.entity.rxbus.SubscribeEvent;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.model.home.BannerResults;
import cn.cymevik.kc.model.thread.ThreadRequestModel;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.model.user.UserInfoResult;
import cn.cymevik.kc.present.PBasePager;
import cn.cymevik.kc.present.subscribe.SubscribePresent;
import cn.cymevik.kc.ui.WebActivity;
import cn.cymevik.kc.ui.dialog.SubscribeDialog;
import cn.cymevik.kc.widget.GuideView;
import cn.cymevik.kc.widget.ViewButtonsCheckable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.rxbus.RxBus;
import com.zhy.view.flowlayout.FlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 公共的车源线索
 */
public class PubThreadFrg extends ThreadSearchFragment {
    //订阅按钮
    @BindView(R.id.btnSubscribe)
    ImageView btnSubscribe;
    //24h线索开关按钮
    @BindView(R.id.h24Thread)
    CheckBox h24Thread;

    /**
     * Filled only when a BannerEvent brings a non-empty list.
     */
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    //筛选搜索结果显示容器
    @BindView(R.id.filterContainer)
    FlowLayout filterContainer;
    @BindView(R.id.threadTypeView)
    ViewButtonsCheckable threadTypeView;

    /**
     * Created once in createAdapter and reused; emptied on LoginOutEvent.
     */
    PubThreadAdapter adapter;

    /**
     * Built only on the first entry, and kept as a field so the dismiss listener can reach the
     * built view.
     */
    GuideView guideView = null;

    /**
     * Stays null when location permission is denied, which is why onStop checks it before use.
     */
    private LocationService locationService;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_pub_thread;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置能使用menu
        setHasOptionsMenu(true);

        //设置默认的年龄范围
        requestModel.setAgeBegin("0");
        requestModel.setAgeEnd("10");
        //设置默认的价格范围
        requestModel.setPriceBegin("0");
        requestModel.setPriceEnd("40");
        //请求公共的车源线索
        requestModel.setType("2");

        // Called after the defaults are set, so they are already in requestModel when either the
        // permission-denied load or the location fix sends the first request.
        requestLocationPermission();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();

        //首次进入引导覆盖显示
        if (!SPKit.contains(getContext(), SPKit.GUIDE_24)) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.mipmap.guid_24h);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            // The guide highlights the 24h checkbox, with the image placed below it on a shadow
            // background.
            guideView = GuideView.Builder.from(getActivity())
                    .targetView(h24Thread)
                    .customView(imageView)
                    .direction(GuideView.Direction.BOTTOM)
                    .shape(GuideView.MyShape.RECTANGULAR)
                    .backgroundColor(getResources().getColor(R.color.shadow))
                    .dismissListener(new GuideView.OnGuideDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Dismisses only a view that exists and is still shown.
                            if (guideView != null && guideView.isShown()) {
                                guideView.dismiss();
                            }
                        }
                    })
                    .build();

            guideView.show();
            // The flag is saved right after showing, so later entries skip the guide whether or
            // not this one is dismissed.
            SPKit.putBoolean(getContext(), SPKit.GUIDE_24, true);
        }
    }

    /**
     * 刷新第一页数据
     */
    public void refresh() {
        ((PBasePager) getP()).loadData(getRequestParams(), 1);
    }

    /**
     * Registers the subscribe button, the quick-filter listener and four bus callbacks; each
     * callback below takes a single event type.
     */
    @Override
    public void bindEvent() {
        super.bindEvent();
        //点击订阅
        com.jakewharton.rxbinding2.view.RxView.clicks(btnSubscribe)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // throttleFirst lets only the first click in each one-second window through,
                    // so a quick double tap submits once.
                    @Override
                    public void accept(Object result) throws Exception {
                        //未绑定openid时先弹出绑定对话框
                        if (SPKit.contains(App.getContext(), SPKit.USERINFO)) {
                            // A stored user with an empty openid gets the binding dialog instead
                            // of subscribing; no stored user, or one with an openid, falls through
                            // to the condition check.
                            UserInfoResult.Item user = SPKit.getObject(App.getContext(), SPKit.USERINFO);
                            if ((user != null) && TextUtils.isEmpty(user.getOpenid())) {
                                // The dialog is looked up by tag first, so one that is already
                                // attached is shown again rather than a second copy being created.
                                Fragment dialog = getChildFragmentManager().findFragmentByTag("SubscribeDialog");
                                if (dialog == null) {
                                    dialog = Fragment.instantiate(getActivity(), SubscribeDialog.class.getName(), null);
                                }
                                if (dialog instanceof SubscribeDialog) {
                                    ((SubscribeDialog) dialog).show(getChildFragmentManager(), "SubscribeDialog");
                                    //绑定之后才能使用订阅
                                    return;
                                }
                            }
                        }
                        //订阅条件不为空才进行订阅操作
                        if (((filterContainer.getChildCount() == 0) && (!threadTypeView.getH24Thread().isChecked()) &&
                                ((!threadTypeView.getHighQualityThread().isChecked()) && (!threadTypeView.getLowPriceThread().isChecked())))) {
                            // Reached only when there are no filter chips and none of the three
                            // quick checkboxes is ticked; one chip or one tick is enough to allow
                            // the subscription.
                            TipKit.showToast("订阅条件不能为空");
                        } else {
                            //提交订阅信息，结果通过订阅广播通知
                            SubscribePresent present = new SubscribePresent();
                            // The tag 3 passed here is the value handleSubscribeEvent checks
                            // before showing the subscribed icon; the current requestModel is
                            // submitted as it stands.
                            present.submitSubscribe(requestModel, 3);
                        }

                    }
                });
        //快捷条件勾选监听
        threadTypeView.setOnCheckedChangeListener(new ViewButtonsCheckable.CheckStateListener() {
            @Override
            public void onStatesChanged(boolean isH24Checked, boolean isHQChecked, boolean isLPChecked) {
                //二进制勾选状态：最低位为优质，其次为24h，再次为低价
                int status = Integer.parseInt(threadTypeView.getCheckStatus(), 2);
                // Example: a status string of 101 parses to 5 and is stored as species 5, which
                // onActivityResult reads back as low price and high quality ticked and 24h
                // unticked.
                requestModel.setSpecies(String.valueOf(status));
                // Any quick-filter change leaves the new conditions unsubscribed, so the icon
                // resets before page 1 reloads.
                btnSubscribe.setImageResource(R.mipmap.ic_to_subscribe);
                ((PBasePager) getP()).loadData(getRequestParams(), 1);
            }
        });

        //订阅广播通知
        BusProvider.getBus().subscribe(this, new RxBus.Callback<SubscribeEvent>() {
            @Override
            public void onEvent(SubscribeEvent data) {
                handleSubscribeEvent(data);
            }

            public void handleSubscribeEvent(SubscribeEvent event) {
                // Tag 3 switches to the subscribed icon and tag 1 switches back; any other tag
                // leaves the icon alone.
                if (event.getTag() == 3) {
                    if (requestModel != null) {
                        btnSubscribe.setImageResource(R.mipmap.ic_has_subscribe);
                    }
                } else if (event.getTag() == 1) {
                    btnSubscribe.setImageResource(R.mipmap.ic_to_subscribe);
                }
            }
        });

        //轮播图广播通知
        BusProvider.getBus().subscribe(this, new RxBus.Callback<BannerEvent>() {
            @Override
            public void onEvent(BannerEvent data) {
                handleBannerEvent(data);
            }

            public void handleBannerEvent(BannerEvent event) {
                final List<BannerResults.Data> banners = event.getData();
                // A null or empty banner list leaves the current pages untouched.
                if (banners == null || banners.size() == 0) {
                    return;
                }
                // URLs are gathered in the same order as banners, so a click position indexes back
                // into banners for its link and type.
                List<String> networkImages = new ArrayList<>(banners.size());
                //获取图片URL
                for (BannerResults.Data data : banners) {
                    networkImages.add(data.getImgUrl());
                }
                // The field is null once the view bindings are cleared, and then the event is
                // ignored.
                if (convenientBanner != null) {
                    // Pages turn every 3000 ms, and the click listener is attached to the same
                    // banner.
                    convenientBanner.setPages(
                            new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                                @Override
                                public NetImageHolderView createHolder(View view) {
                                    return new NetImageHolderView(view);
                                }

                                @Override
                                public int getLayoutId() {
                                    return R.layout.item_banner;
                                }
                            },
                            networkImages)
                            .startTurning(3000L)
                            .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    //点击
                                    String linkUrl = banners.get(position).getLinkUrl();
                                    // Type 1 opens the link inside WebActivity; any other type
                                    // hands the URL to whatever app handles ACTION_VIEW.
                                    if (banners.get(position).getType() == 1) {
                                        //在应用内打开网页
                                        WebActivity.launch(getActivity(), linkUrl, "");
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(linkUrl);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                }
                            });
                }
            }
        });

        //退出登录去掉数据
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginOutEvent>() {
            @Override
            public void onEvent(LoginOutEvent data) {
                handleLoginOutEvent(data);
            }

            public void handleLoginOutEvent(LoginOutEvent event) {
                // Logging out empties the list without reloading it.
                adapter.clearData();
            }
        });

        //线索数据广播通知
        BusProvider.getBus().subscribe(this, new RxBus.Callback<MessageEvent>() {
            @Override
            public void onEvent(MessageEvent data) {
                handleMessageEvent(data);
            }

            public void handleMessageEvent(MessageEvent event) {
                // Only tag 1 triggers a page 1 reload with the current conditions.
                if (event.getTag() == 1) {
                    ((PBasePager) getP()).loadData(getRequestParams(), 1);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_pub_thread, menu);

        final MenuItem menuItem = menu.findItem(R.id.pub_thread_filter);
        // A custom action view takes its own clicks, so the listener below forwards them to
        // onOptionsItemSelected and the title tap behaves like selecting the item.
        TextView actionView = (TextView) menuItem.getActionView();
        actionView.setText("线索筛选");

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pub_thread_filter:
                // The current requestModel goes to ThreadFilterAct, and the edited model comes
                // back in onActivityResult under the same extra key.
                Intent intent = new Intent(getActivity(), ThreadFilterAct.class);
                intent.putExtra(Intent.EXTRA_INTENT, requestModel);
                startActivityForResult(intent, ThreadFilterAct.REQ_CODE);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled filter screen, leaves the query unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == ThreadFilterAct.REQ_CODE) {
            ThreadRequestModel tempModel = data.getParcelableExtra(Intent.EXTRA_INTENT);

            // ThreadRequestModel.equals decides whether the returned conditions differ; identical
            // ones keep the current subscribe icon.
            if (!tempModel.equals(requestModel)) {
                //条件改变了，需要订阅
                btnSubscribe.setImageResource(R.mipmap.ic_to_subscribe);
            }
            // From here on the returned object is the query: chips are redrawn from it, and a chip
            // removal reloads page 1 with it.
            requestModel = tempModel;

            //展示过滤条件
            requestModel.initWithContainer(filterContainer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除过滤条件之后，立即重新查询
                    ((PBasePager) getP()).loadData(getRequestParams(), 1);
                }
            });

            //修改快捷条件的勾选框
            int speciesInt = Integer.parseInt(tempModel.getSpecies());
            //低价
            boolean isCheck = ((speciesInt >> 2) & 1) == 1;
            // Bit 2 is low price, bit 0 is high quality and bit 1 is 24h; for species 6 (binary
            // 110) that ticks low price and 24h and unticks high quality.
            threadTypeView.getLowPriceThread().setChecked(isCheck);
            //优质
            isCheck = ((speciesInt >> 0) & 1) == 1;
            threadTypeView.getHighQualityThread().setChecked(isCheck);
            //24
            isCheck = ((speciesInt >> 1) & 1) == 1;
            threadTypeView.getH24Thread().setChecked(isCheck);

            //重新请求第一页的数据
            ((PBasePager) getP()).loadData(getRequestParams(), 1);
        }
    }

    @Override
    public SimpleRecAdapter createAdapter() {
        // Built once; later calls return the same adapter, so its data and click handler persist.
        if (adapter == null) {
            adapter = new PubThreadAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<ThreadResults.Item, PubThreadAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, ThreadResults.Item model, int tag, PubThreadAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // A tapped item opens its detail screen with that item's model.
                    ThreadDetailAct.launch(getActivity(), model);
                }
            });
        }
        return adapter;
    }

    /**
     * Set when onStop stopped the location before its first usable fix, so onStart starts it again
     * and the first page still loads.
     */
    private boolean locationPending;

    @Override
    public void onStart() {
        super.onStart();
        // Location resumes only when onStop interrupted it; otherwise onStart adds nothing.
        if (locationPending) {
            locationPending = false;
            locationService.registerListener(locationListener);
            locationService.start();
        }
    }

    @Override
    public void onStop() {
        // Acts only while the service reports started, and the listener stops the service after a
        // fix that passes its checks.
        if (locationService != null && locationService.isStart()) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
            locationPending = true;
        }
        super.onStop();
    }

    /**
     * 定位回调监听
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // A null fix and a server error are ignored, and a fix without both province and
                // city also returns early, so the listener stays registered and waits for the next
                // fix.
                if (TextUtils.isEmpty(location.getProvince()) || TextUtils.isEmpty(location.getCity())) {
                    return;
                }

                // Province and city become query conditions and appear as chips like any other
                // filter.
                requestModel.setProvince(location.getProvince());
                requestModel.setCity(location.getCity());
                requestModel.initWithContainer(filterContainer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PBasePager) getP()).loadData(getRequestParams(), 1);
                    }
                });
                ((PBasePager) getP()).loadData(getRequestParams(), 1);
                // Unregistering after the first usable fix keeps later fixes from reloading the
                // list.
                locationService.unregisterListener(locationListener);
                locationService.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }

    };

    /**
     * 请求定位权限，获得后开始定位，否则直接加载数据
     */
    private void requestLocationPermission() {
        getRxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // When permission is granted, the first load waits for the location
                        // listener; when it is denied, page 1 loads at once with only the onCreate
                        // defaults.
                        if (granted) {
                            // The shared service comes from the App object, and the listener is
                            // registered before start so the first fix reaches it.
                            locationService = ((App) getActivity().getApplication()).locationService;
                            locationService.registerListener(locationListener);
                            LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
                            locationService.start();
                        } else {
                            ((PBasePager) getP()).loadData(getRequestParams(), 1);
                        }
                    }
                });
    }
}
