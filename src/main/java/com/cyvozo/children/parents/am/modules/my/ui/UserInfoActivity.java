/*
 * Shows a child's profile screen and sends each edit to the place where it is made. initViews
 * reads a UserDetailBean from the launching intent, hands it to the presenter and fills the rows.
 * Row taps either open pickers, whose selections go to the presenter, or start UserNameActivity,
 * UserSchoolActivity or ParentActivity. The presenter answers through the AddressView methods to
 * update rows, picker lists and the avatar. A new avatar is taken with the camera or picked from
 * the album, cropped by the system crop screen, then compressed into a cache file that is handed
 * to the presenter, with onActivityResult chaining each step. The userDetail field is shared
 * state: edit results write into it and several callbacks read it.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.ProvinceBean;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.di.component.UserInfoComponent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.modules.my.contract.AddressContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.ProfileEditPresenter;
import com.cyvozo.children.parents.am.util.PickerBuilders;
import com.cyvozo.children.parents.am.util.TextHelper;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.video.course.util.ImageCompressUtil;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.dialog.AvatarDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own AddressView, so presenter callbacks arrive at the overriding methods
 * below.
 */
public class UserInfoActivity extends BaseMvpActivity<AddressContracts.AddressView, ProfileEditPresenter> implements AddressContracts.AddressView {

    /**
     * Sex codes: 0 is girl and 1 is boy, which is how initViews reads the bean; -1 from the bean
     * means no sex is set.
     */
    public final static int SEX_GIRL = 0;
    public final static int SEX_BOY = 1;
    /**
     * The avatar request codes are kept apart from 0 and 1, which goToEditName and goToEditSchool
     * use, so onActivityResult can tell every result apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x7FFF; // 拍照
    private static final int REQUEST_PICK_ALBUM = 0x7FFE; // 从相册选择
    private static final int REQUEST_CROP = 0x7FFD; // 截取
    private static final String MIME_IMAGE = "image/*";

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.city)
    TextView city;

    @BindView(R.id.item_grade)
    ConstraintLayout item_grade;


    /**
     * setColoredText applies this opaque dark grey only to rows that receive a real value, so
     * empty rows keep the layout's own style.
     */
    private int textColor = 0xFF333333;
    private Bitmap avatarBitmap;
    private AvatarDialog avatarDialog;
    private OptionsPickerView sexPicker;
    private TimePickerView birthdayPicker;
    private OptionsPickerView gradePicker;
    private OptionsPickerView cityPicker;
    /**
     * Holds the file URI of crop.jpg in the external cache. cropImage sets it before the crop
     * screen starts, and the REQUEST_CROP result reads it back.
     */
    private Uri cropUri;
    /**
     * Filled only on the first showSexPicker call: index 0 holds the boy label and index 1 the
     * girl label.
     */
    private List<String> sexOptions = new ArrayList<>();
    /**
     * The name and school results edit this profile in place, and it is read when choosing an
     * avatar for a changed sex.
     */
    private UserDetailBean userDetail;

    private RxPermissions rxPermissions;

    @Override
    public void initViews() {
        // The launching intent must carry a UserDetailBean under "userInfo", because the lines
        // below call methods on it without a null check.
        userDetail = (UserDetailBean) getIntent().getSerializableExtra("userInfo");
        mPresenter.saveUserDetail(userDetail);

        loadAvatar(userDetail.getSex(), userDetail.getAvatar());

        // A sex of -1 leaves the row untouched; 0 shows the girl label and any other value shows
        // the boy label.
        if (userDetail.getSex() != -1) {
            setColoredText(sex, getString(userDetail.getSex() == 0 ? R.string.girl : R.string.boy));
        }
        setColoredText(name, userDetail.getName());
        setColoredText(school, userDetail.getStuSchool());

        // A non-empty grade is shown and locks the grade row, as showCity does.
        showCity(userDetail.getStuGrade());
        // The city text is built only when a province is present, from province, city and area
        // through TextHelper.formatPair.
        if (!TextUtils.isEmpty(userDetail.getStuProv())) {
            setColoredText(city, TextHelper.formatPair(userDetail.getStuProv(), userDetail.getStuCity(), userDetail.getStuArea()));
        }
    }

    /**
     * Null or empty text is ignored, so the row keeps its layout placeholder and colour instead of
     * being blanked.
     */
    public void setColoredText(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setTextColor(textColor);
        }
    }

    public void loadAvatar(int sex, String avatarUrl) {
        ImageLoader2.loadAvatar(this, avatarUrl, avatar, sex);
    }

    @Override
    public void initData() {
        // takePhoto and takeFromAlbum both use this instance, so initData must run before either
        // avatar source is offered.
        rxPermissions = new RxPermissions(this);

    }

    @Override
    public void initListener() {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initInjector() {
        UserInfoComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the camera, album or crop
        // leaves the current avatar as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote into temp.jpg in the external cache, the same file takePhoto
                // passed as EXTRA_OUTPUT. The result intent is therefore not read, and that file
                // is cropped instead.
                case REQUEST_TAKE_PHOTO:
                    cropImage(FileUriUtils.getUriForFile(this,
                            new File(getExternalCacheDir(), "temp.jpg")));
                    break;
                case REQUEST_PICK_ALBUM:
                    // The album picker returns the chosen image's URI in the result data, and that
                    // URI is sent straight to the crop screen.
                    cropImage(data.getData());
                    break;
                case REQUEST_CROP:
                    // cropUri is set whenever cropImage ran in this instance. The cropped file is
                    // decoded, compressed into photo.jpg beside it, and that path is passed to the
                    // presenter.
                    if (cropUri != null) {
                        avatarBitmap = ImageCompressUtil.decodeUriAsBitmap(this, cropUri);
                        String temp = this.getExternalCacheDir() + "/" + "photo.jpg";
                        //压缩并保存到本地
                        ImageCompressUtil.compressBmpToFile(avatarBitmap, new File(temp), 200);
                        mPresenter.showSelectDialog(this, temp);
                    }
                    break;
                // Result of goToEditName: the new name is written into userDetail, shown in the
                // row, and a RefreshEvent is posted for subscribers.
                case 0:
                    if (data != null) {
                        userDetail.setName(data.getStringExtra("name"));
                        setColoredText(name, data.getStringExtra("name"));
                        EventBusUtils.post(new RefreshEvent(true));
                    }
                    break;
                // Result of goToEditSchool: the school is updated locally and shown, and no
                // RefreshEvent is posted in this case.
                case 1:
                    if (data != null) {
                        userDetail.setStuSchool(data.getStringExtra("name"));
                        setColoredText(school, data.getStringExtra("name"));
                    }
                    break;
            }
        }
    }


    /**
     * Before acting, every row except birthday logs an analytics event tagged with whether an
     * access token exists.
     */
    @OnClick({R.id.item_avatar, R.id.item_birthday, R.id.item_grade, R.id.item_name, R.id.item_sex, R.id.item_school, R.id.item_city, R.id.item_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_avatar:
                AnalyticsUtils.trackEventWithLoginStatus(this, "myinfo_user_picture", UserInfoStore.hasAccessToken());
                showAvatarDialog();
                break;
            case R.id.item_birthday:
                // Calendar months start at 0, so this initial selection is January of 2013. It
                // only takes effect the first time the picker is built, because showBirthdayPicker
                // reuses the cached picker afterwards.
                Calendar birthdayCalendar = Calendar.getInstance();
                birthdayCalendar.set(2013, 0, 1);
                showBirthdayPicker(birthdayCalendar);
                break;
            case R.id.item_city:
                AnalyticsUtils.trackEventWithLoginStatus(this, "myinfo_user_city", UserInfoStore.hasAccessToken());
                mPresenter.showPicker(this);
                break;
            case R.id.item_grade:
                AnalyticsUtils.trackEventWithLoginStatus(this, "myinfo_user_grade", UserInfoStore.hasAccessToken());
                mPresenter.onPickerShow();
                break;
            case R.id.item_name:
                AnalyticsUtils.trackEventWithLoginStatus(this, "myinfo_user_name", UserInfoStore.hasAccessToken());
                goToEditName();
                break;
            case R.id.item_parent:
                AnalyticsUtils.trackEventWithLoginStatus(this, "myinfo_user_parents", UserInfoStore.hasAccessToken());
                goToParent();
                break;
            case R.id.item_school:
                AnalyticsUtils.trackEventWithLoginStatus(this, "myinfo_user_school", UserInfoStore.hasAccessToken());
                goToEditSchool();
                break;
            case R.id.item_sex:
                AnalyticsUtils.trackEventWithLoginStatus(this, "myinfo_user_gender", UserInfoStore.hasAccessToken());
                showSexPicker();
                break;
        }
    }

    public void goToParent() {
        go2Next(ParentActivity.class, NavigationMode.CAN_BACK);
    }

    private void goToEditName() {
        Bundle bundle = new Bundle();
        bundle.putString("name", userDetail.getName());
        bundle.putInt("type", 1);
        // Request code 0 routes the result to case 0 in onActivityResult. Type 1 makes
        // UserNameActivity edit the student name rather than the parent name.
        go2Next(UserNameActivity.class, NavigationMode.FOR_RESULT.setExtras(bundle).setRequestCode(0));
    }

    private void goToEditSchool() {
        Bundle bundle = new Bundle();
        bundle.putString("name", userDetail.getStuSchool());
        // Request code 1 routes the returned school name to case 1 in onActivityResult.
        go2Next(UserSchoolActivity.class, NavigationMode.FOR_RESULT.setExtras(bundle).setRequestCode(1));
    }

    private void showAvatarDialog() {
        // A new dialog is built on each tap, and the field keeps the latest one so the permission
        // callbacks can dismiss it.
        avatarDialog = new AvatarDialog();
        avatarDialog.setTakePhotoListener(view -> takePhoto());
        avatarDialog.setTakeFromAlbumListener(view -> takeFromAlbum());
        avatarDialog.show(getSupportFragmentManager(), "avatarDialog");
    }

    private void showSexPicker() {
        // The picker is built once and cached, so sexOptions is filled only here and repeated taps
        // do not add duplicate labels.
        if (sexPicker == null) {
            com.bigkoo.pickerview.builder.OptionsPickerBuilder options1Item = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // The chosen index (0 for the boy label, 1 for the girl label) is passed to
                // mPresenter.selectCity.
                mPresenter.selectCity(options1);
            });

            sexPicker = PickerBuilders.createOptionsPicker(options1Item);
            sexOptions.add(getString(R.string.boy));
            sexOptions.add(getString(R.string.girl));
            sexPicker.setPicker(sexOptions);
        }
        sexPicker.show();
    }

    @Override
    public void showGradeList(List<String> gradeList) {
        // The picker is built once, but setPicker runs on every call so a new list from the
        // presenter replaces the old one. The chosen index goes to mPresenter.selectProvince.
        if (null == gradePicker) {
            com.bigkoo.pickerview.builder.OptionsPickerBuilder options1Item = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                    (options1, opt2, opt3, v) -> mPresenter.selectProvince(options1)
            );
            gradePicker = PickerBuilders.createOptionsPicker(options1Item);
        }
        gradePicker.setPicker(gradeList);
        gradePicker.show();
    }

    @Override
    public void showCity(String info) {
        // Once a grade is known, the row is disabled, which stops taps from reaching
        // onViewClicked, and its compound drawables are cleared so it no longer looks editable.
        if (!TextUtils.isEmpty(info)) {
            item_grade.setEnabled(false);
            setColoredText(grade, info);
            grade.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void showBirthdayPicker(Calendar calendar) {
        // The range and initial selection are fixed when the picker is first built, so a calendar
        // passed on a later call is ignored.
        if (birthdayPicker == null) {
            com.bigkoo.pickerview.builder.TimePickerBuilder listener = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) ->
                    mPresenter.setBirthday(date));
            Calendar gradeStart = Calendar.getInstance();
            // Month index 1 is February, because Calendar months start at 0. The end of the range
            // is the current moment from Calendar.getInstance.
            gradeStart.set(1900, 1, 1);
            Calendar gradeEnd = Calendar.getInstance();
            birthdayPicker = PickerBuilders.createFullDatePicker(listener, calendar, gradeStart, gradeEnd);

        }
        birthdayPicker.show(birthday);
    }

    @Override
    public void showAddressOptions(List<ProvinceBean> options1Items, List<ArrayList<String>> options2Items, List<ArrayList<ArrayList<String>>> options3Items) {
        // The picker is built once, but the three level lists are set on every call.
        // options2Items.get(i) holds the entries under province i, and options3Items.get(i).get(j)
        // holds the entries under entry j of province i. The three chosen indices go to
        // mPresenter.setDate.
        if (cityPicker == null) {
            com.bigkoo.pickerview.builder.OptionsPickerBuilder options1Item = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, options2, options3, v) -> mPresenter.setDate(options1, options2, options3));
            cityPicker = PickerBuilders.createOptionsPicker(options1Item);
        }
        cityPicker.setPicker(options1Items, options2Items, options3Items);
        cityPicker.show();
    }

    @Override
    public void showGradeName(String gradeName) {
        // The avatar is reloaded for the new sex only when the profile has no avatar URL. The
        // exact string "女孩" maps to 0 and anything else to 1, and a RefreshEvent is then posted.
        if (null != userDetail && TextUtils.isEmpty(userDetail.getAvatar())) {
            loadAvatar("女孩".equals(gradeName) ? 0 : 1, userDetail.getAvatar());
            EventBusUtils.post(new RefreshEvent(true));
        }
        setColoredText(sex, gradeName);
    }

    @Override
    public void showArea(String areaName) {
        setColoredText(city, areaName);
    }

    @Override
    public void showField(String url) {
        // Falls back to sex -1 when no profile was loaded, then posts a RefreshEvent so
        // subscribers can reload.
        ImageLoader2.loadAvatar(UserInfoActivity.this, url, avatar, null != userDetail ? userDetail.getSex() : -1);
        EventBusUtils.post(new RefreshEvent(true));
    }

    @Override
    public void showError(String error) {
        // The error text is written into the birthday row through setColoredText, so an empty
        // message changes nothing.
        setColoredText(birthday, error);
    }

    private void takeFromAlbum() {
        // The subscription is registered with the presenter through addDisposable. Only storage
        // write permission is requested for the album path.
        mPresenter.addDisposable(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Intent selectPictureIntent = new Intent(Intent.ACTION_PICK, null);
                        selectPictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MIME_IMAGE);
                        startActivityForResult(selectPictureIntent, REQUEST_PICK_ALBUM);
                        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                        // The dialog is dismissed in both branches: after the picker starts, or
                        // before the toast.
                        avatarDialog.dismiss();
                    } else {
                        avatarDialog.dismiss();
                        toast("请到设置中添加相关权限");
                    }
                }));
    }

    protected void takePhoto() {
        // Both permissions are requested together; granted is true only when all are granted. The
        // avatar dialog is dismissed whether or not permission is granted.
        mPresenter.addDisposable(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    avatarDialog.dismiss();
                    if (granted) {
                        // The camera output goes to the external cache, so any storage state other
                        // than MEDIA_MOUNTED stops here with a toast.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // onActivityResult rebuilds this same temp.jpg URI to find the photo,
                            // so the two file names must stay in step.
                            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(this,
                                    new File(getExternalCacheDir(), "temp.jpg")));
                            startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
                        } else {
                            toast("sd异常，请检查sd卡");
                        }
                    } else {
                        toast("请到设置中添加相关权限");
                    }

                }));

    }


    /**
     * 裁剪图片
     */
    public void cropImage(Uri sourceURI) {
        // crop.jpg is overwritten on each crop. Its URI is stored before launch so the
        // REQUEST_CROP result can find the output.
        cropUri = Uri.fromFile(new File(getExternalCacheDir(), "crop.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Grants the crop app read access to sourceURI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(sourceURI, MIME_IMAGE);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", false);
        // A 1:1 aspect ratio with a 1080 by 1080 output gives a square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1080);
        intent.putExtra("outputY", 1080);
        // With return-data set to false, the result intent carries no bitmap, so the crop is read
        // from the file at cropUri.
        intent.putExtra("return-data", false);
        intent.putExtra("output", cropUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());//返回格式
        startActivityForResult(intent, REQUEST_CROP);
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }
}
