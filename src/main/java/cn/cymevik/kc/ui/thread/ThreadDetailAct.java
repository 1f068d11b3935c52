/*
 * Shows the detail screen for one lead item passed in the launching intent: it hosts a detail
 * fragment, asks the presenter to load the detail, and routes each button of the bottom input bar
 * to a presenter submit call or a helper flow. The loaded detail arrives as a bus event, is kept
 * in threadDetailV2, and its phone is saved to shared preferences when none is stored yet, for
 * later use by the call dialog. Adding a car photo runs in this order: a permission request, the
 * system picker with request code 2, compression on an IO thread, an asynchronous upload, and then
 * submitCarPic with the uploaded object key. Calendar reminders and calls also wait for a runtime
 * permission grant before they write or show anything.
 */
package cn.cymevik.kc.ui.thread;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.cymevik.kc.R;
import cn.cymevik.kc.entity.oss.OssService;
import cn.cymevik.kc.kit.CalendarReminderKit;
import cn.cymevik.kc.kit.CompressKit;
import cn.cymevik.kc.kit.OssKit;
import cn.cymevik.kc.kit.SPKit;
import cn.cymevik.kc.kit.TipKit;
import cn.cymevik.kc.kit.UmengKit;
import cn.cymevik.kc.model.thread.ThreadDetailResultsV2;
import cn.cymevik.kc.model.thread.ThreadResults;
import cn.cymevik.kc.present.thread.ThreadDetailPresent;
import cn.cymevik.kc.ui.dialog.CallTipDialog;
import cn.cymevik.kc.ui.dialog.ContractTipDialog;
import cn.cymevik.kc.ui.carinfo.CarInfoAct;
import cn.cymevik.kc.widget.InputView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.rxbus.RxBus;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

/**
 * Implements InputView.ClickCallback so that the input bar reports each button press to
 * onClick(type, value) in this class.
 */
public class ThreadDetailAct extends XActivity<ThreadDetailPresent> implements InputView.ClickCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.inputView)
    InputView inputView;

    /**
     * The fragment is placed in R.id.fragmentHolder and gets the same extras as this activity, so
     * it reads the same item.
     */
    ThreadDetailFrg detailFrg;

    /**
     * Holds the latest detail received from the bus; it is null until the first event arrives, and
     * each later event replaces it.
     */
    public ThreadDetailResultsV2.Data threadDetailV2;
    /**
     * The lead passed under Intent.EXTRA_INTENT; onClick, the upload callback and the reminder
     * text all read it, so they rely on initData having set it.
     */
    ThreadResults.Item item;

    /**
     * A null item makes this launcher do nothing, so it never opens the screen without one; the
     * item is sent as a Parcelable under Intent.EXTRA_INTENT, the key that initData reads.
     */
    public static void launch(Activity activity, ThreadResults.Item item) {
        if (item != null)
            Router.newIntent(activity).putParcelable(Intent.EXTRA_INTENT, item).to(ThreadDetailAct.class).launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initToolbar();
        item = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        // Fragment.instantiate hands the whole extras bundle to the fragment as its arguments, so
        // the fragment finds the item under the same key.
        detailFrg = (ThreadDetailFrg) Fragment.instantiate(this, ThreadDetailFrg.class.getName(), getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder, detailFrg).commit();


        // The bar is hidden when there is no item or its clue id is "-1"; only in the other case
        // is this activity set as its callback, so for such items onClick is not wired up.
        if (null == item || item.getKcIssuedCluesId().equals("-1")) {
            inputView.setVisibility(View.GONE);

        } else {
            inputView.setVisibility(View.VISIBLE);
            inputView.setBtnClickCallBack(this);
        }

        // Subscribes this activity to bus events that carry a ThreadDetailResultsV2.Data.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<ThreadDetailResultsV2.Data>() {

            @Override
            public void onEvent(ThreadDetailResultsV2.Data detail) {
                threadDetailV2 = detail;

                //存沟通电话
                if (!SPKit.contains(getApplicationContext(), SPKit.PHONE)) {
                    // The phone is written only when the key is missing, so the first detail
                    // received sets it and later details do not overwrite it.
                    SPKit.putString(getApplicationContext(), SPKit.PHONE, threadDetailV2.getPhone());
                }
            }
        });

        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {

            // This local item hides the field but reads the same parcelable; the id becomes a
            // String by joining it to "", so id 42 becomes "42".
            ThreadResults.Item item = arguments.getParcelable(Intent.EXTRA_INTENT);
            String threadId = "" + item.getId();
            String kcIssuedCluesId = item.getKcIssuedCluesId();
            getP().getThreadDetail(threadId, kcIssuedCluesId);
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("线索详情");
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_thread_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the code goPhotoAlbum uses for the picker, and picks that are
        // cancelled or fail are ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The picked image Uri is compressed on an IO-scheduler thread, and the path of the
            // compressed file is passed on to the upload.
            Observable.just(data.getData())
                    .observeOn(Schedulers.io())
                    .map(new Function<Uri, String>() {
                        @Override
                        public String apply(final Uri uri) throws Exception {
                            return CompressKit.compressImage(uri);
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(final String filepath) throws Exception {

                            // The object key is "ExampleApp-Android-" plus the current millis plus
                            // ".jpg". Only onSuccess passes it on; onFailure only tells the user.
                            OssService ossService = OssKit.initOSS(null);
                            ossService.setOssCompletedCallback(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    TipKit.showToast("图片上传失败，请重试");
                                }

                                @Override
                                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                    // The clue id is read from the current item when the upload
                                    // completes, and the uploaded object key, not the local file
                                    // path, is what gets submitted.
                                    final String kcIssuedCluesId = item.getKcIssuedCluesId();
                                    UmengKit.report(UmengKit.EVENT.carpic);
                                    getP().submitCarPic(putObjectRequest.getObjectKey(), kcIssuedCluesId);
                                }
                            });
                            //异步上传
                            ossService.asyncPutImage("ExampleApp-Android-" + System.currentTimeMillis() + ".jpg", filepath);

                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow set in initToolbar arrives as android.R.id.home and just closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public ThreadDetailPresent newP() {
        return new ThreadDetailPresent();
    }


    /**
     * Asks whether to add a calendar reminder for an appointment on date, parsed as
     * year-month-day, of the given type; on confirm it requests calendar read and write permission
     * and, if granted, swaps any event with the same title for a new one.
     */
    public void showCalendarDlg(final String date, final String type) {

        Bundle arguments = new Bundle();
        arguments.putString(Intent.EXTRA_INTENT, "是否设置系统日历提醒?");
        ContractTipDialog dialog = (ContractTipDialog) Fragment.instantiate(this, ContractTipDialog.class.getName(), arguments);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRxPermissions()
                        .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {

                                    String title = "示例车行预约:" + item.getModel();
                                    // Deleting by title first keeps one event per title: a new
                                    // appointment for the same model replaces the old event
                                    // instead of adding a second one.
                                    CalendarReminderKit.deleteCalendarEvent(getApplicationContext(), title);

                                    //"1"-预约上门; "2"-预约到店
                                    String reminder = type.equals("1") ? "示例车行预约上门!车型:" + item.getModel() + ",车主:" + item.getSellerPhone() + ".请合理安排时间。"
                                            : "示例车行预约到店!车型:" + item.getModel() + ",车主:" + item.getSellerPhone() + ".请合理安排时间。";

                                    //设置提醒时间
                                    Date parse = Kits.Date.parseYmd(date);
                                    // A date that cannot be parsed gives null, and then no event
                                    // is added, even though the event with the same title was
                                    // already deleted above.
                                    if (null != parse) {
                                        // Sets the hour of the parsed date to 10 before taking its
                                        // epoch millis as the event time.
                                        parse.setHours(10);
                                        long eventTime = parse.getTime();

                                        CalendarReminderKit.addCalendarEvent(getApplicationContext(), title, reminder, eventTime, 1);
                                    }

                                }

                            }
                        });
            }
        });
        dialog.show(getSupportFragmentManager(), "");

    }

    /**
     * Opens the system image picker only once read-storage permission is granted; the pick comes
     * back to onActivityResult with request code 2.
     */
    public void goPhotoAlbum() {
        getRxPermissions()
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {

                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, 2);

                        }

                    }
                });
    }

    /**
     * Maps a Uri to a File: a content Uri goes through a MediaStore DATA query, a file Uri uses
     * its path directly, and any other scheme or a null Uri gives null.
     */
    public File getFileFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        switch (uri.getScheme()) {
            case ContentResolver.SCHEME_CONTENT:
                return getFileFromContentUri(uri, context);
            case ContentResolver.SCHEME_FILE:
                return new File(uri.getPath());
            default:
                return null;
        }
    }

    private File getFileFromContentUri(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        }
        File file = null;
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        // Only the DATA column is requested, and a null cursor gives a null result.
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row is read; an empty or missing path leaves the result null.
        cursor.moveToFirst();
        filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        }
        return file;
    }


    /**
     * Dispatches on type: 0 submits car info, 1 opens CarInfoAct, 2 submits customer fields, 3
     * picks a photo, 4 shares, 5 submits an appointment, 6 calls and 7 submits an appeal; other
     * types do nothing.
     */
    @Override
    public void onClick(int type, String value) {

        // The clue id is read before the type is checked, so item has to be set before any button
        // press arrives.
        String kcIssuedCluesId = item.getKcIssuedCluesId();

        if (type == 0) {

            UmengKit.report(UmengKit.EVENT.carinfo);

            getP().submitCarInfo(value, kcIssuedCluesId);

        } else if (type == 1) {

            CarInfoAct.launch(this, item);

        } else if (type == 2) {

            UmengKit.report(UmengKit.EVENT.customer);

            // With a comma the value is split into two fields, e.g. "a,b" becomes ("a", "b") and
            // "a," becomes ("a", ""), and any further parts are dropped. Without one, the second
            // field is "".
            if (value.contains(",")) {
                String[] split = value.split(",", -1);

                getP().submitCustomer(split[0], split[1], kcIssuedCluesId);

            } else {
                getP().submitCustomer(value, "", kcIssuedCluesId);
            }

        } else if (type == 3) {
            goPhotoAlbum();
        } else if (type == 4) {
            // Builds a share of the item's title, description and link URL, with the launcher icon
            // as thumbnail, and sends it at once.
            new io.github.mayubao.pay_library.WechatShareReq.Builder()
                    .with(this)
                    .setAppId("YOUR_WECHAT_APP_ID")
                    .setTitle(item.getShareTitle())
                    .setDescription(item.getShareDes())
                    .setWebpageUrl(item.getShareLinkUrl())
                    .setThumbResId(R.mipmap.ic_launcher)
                    .create()
                    .send();
        } else if (type == 5) {

            //取冒号之后的时间
            String substring = value.substring(value.indexOf(":") + 1);
            // Any value containing the home-visit label submits type "1" and all others submit
            // "2"; "预约上门时间:X" submits "X" with "1", and a value with no colon is submitted whole,
            // since indexOf gives -1 and substring(0) is the full string.
            if (value.contains("预约上门时间:")) {
                getP().submitAppointment(substring, kcIssuedCluesId, "1");
            } else {
                getP().submitAppointment(substring, kcIssuedCluesId, "2");
            }

            UmengKit.report(UmengKit.EVENT.date);

        } else if (type == 6) {
            //申诉成功的看车人 不允许再次联系
            if (item.getStatus() == ThreadResults.ThreadStatus.申诉成功.getCode()) {
                TipKit.showToast("该线索已申诉通过，无法拨打");
                return;
            }

            // The call dialog is shown only after CALL_PHONE is granted, and it is prefilled with
            // the stored phone only when a detail event has saved one; otherwise it gets an empty
            // bundle.
            getRxPermissions()
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {

                                Bundle arguments = new Bundle();
                                if (SPKit.contains(getApplicationContext(), SPKit.PHONE)) {
                                    String phone = SPKit.getString(ThreadDetailAct.this, SPKit.PHONE);
                                    arguments.putString(Intent.EXTRA_INTENT, phone);
                                }

                                CallTipDialog callDialog = (CallTipDialog) Fragment.instantiate(ThreadDetailAct.this, CallTipDialog.class.getName(), arguments);
                                callDialog.setListener(new CallTipDialog.OnPhoneConfirmListener() {

                                    @Override
                                    public void onConfirm(View v, String tipPhone) {
                                        super.onConfirm(v, tipPhone);

                                        // The call is submitted with the phone confirmed in the
                                        // dialog, and only when the item has a non-empty clue id.
                                        if (item != null && !TextUtils.isEmpty(item.getKcIssuedCluesId()))
                                            getP().submitCall(item.getKcIssuedCluesId(), tipPhone);

                                    }
                                });

                                callDialog.show(getSupportFragmentManager(), "");

                            }

                        }
                    });
        } else if (type == 7) {

            UmengKit.report(UmengKit.EVENT.appeal);

            getP().submitAppeal(value, kcIssuedCluesId);
        }
    }

}
