/*
 * Lets the user edit one name and returns it to the caller: the student's name when the "type"
 * extra is 1 or absent, the parent's otherwise. initData picks the title and hint and pre-fills
 * any "name" extra. Tapping the toolbar's right action trims the input, checks its length and
 * sends it as a JSON body to one of two KidsApiService calls. On success the name goes back as the
 * "name" extra with RESULT_OK and the screen closes. On failure the error message is shown in a
 * toast and the user can try again.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.component.UserNameComponent;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.RxSchedulers;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class UserNameActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;

    @BindView(R.id.inputText)
    EditText inputText;

    @Inject
    KidsApiService userApi;

    /**
     * Holds only the latest request, which onDestroy disposes so a late response does not act on a
     * finished activity.
     */
    Disposable requestDisposable;

    private int editType;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_user_name;
    }

    @Override
    public void initData() {
        // Defaults to 1, the student case, when the caller passes no type.
        editType = getIntent().getIntExtra("type", 1);
        if (editType == 1) {
            toolbar.setMiddleText(getString(R.string.name));
            inputText.setHint(getString(R.string.name_in_input));
        } else {
            toolbar.setMiddleText(getString(R.string.parent_name));
            inputText.setHint(getString(R.string.parent_name_input));
        }
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            inputText.setText(name);
            // Moves the cursor to the end of the pre-filled text.
            inputText.setSelection(inputText.getText().toString().length());
        }
    }

    @Override
    public void initInjector() {
        UserNameComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this);
    }

    @Override
    public void initViews() {
        toolbar.setRightClickListener(view -> {
            String inputStr = inputText.getText().toString().trim();
            submitName(inputStr);
        });

        inputText.requestFocus();
        // Keeps the soft keyboard open on entry, since the input already has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    private void submitName(String submitStr) {
        // The length counts the UTF-16 chars of the trimmed text. "Li" (2) passes, while "A" (1)
        // or a 15-char string fails with a toast and no request is sent.
        if (submitStr.length() < 2 || submitStr.length() > 14) {
            toast("姓名输入不正确\n2-14位中、英文");
            return;
        }
        // The loading indicator is hidden again in both onSuccess and onFailure.
        showActionLoading();

        JsonObject params = new JsonObject();
        params.addProperty("name", submitStr);

        if (editType == 1) {
            // Student edits go to modifyStudent, and the parent branch below sends the same body
            // to modifyParents.
            requestDisposable = userApi.modifyStudent(params)
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ResponseSubscriber<Object>() {
                        @Override
                        protected void onSuccess(Object result) throws Exception {
                            hideActionLoading();
                            toast(getString(R.string.save_success));
                            if (editType == 1) {
                                // The new student name is also written into the locally stored
                                // UserInfo; the parent branch does not do this.
                                UserInfo userInfo = UserInfoStore.loadUserInfo();
                                userInfo.setName(submitStr);
                                UserInfoStore.saveUserInfo(userInfo);
                            }
                            // The caller reads the new value from the "name" extra, and
                            // UserInfoActivity handles it under request code 0.
                            Intent intent = new Intent();
                            intent.putExtra("name", submitStr);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean hasNetWork) throws Exception {
                            hideActionLoading();
                            toast(e.getMessage());
                        }
                    });
        } else {
            requestDisposable = userApi.modifyParents(params)
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ResponseSubscriber<Object>() {
                        @Override
                        protected void onSuccess(Object result) throws Exception {
                            hideActionLoading();
                            toast(getString(R.string.save_success));
                            Intent intent = new Intent();
                            intent.putExtra("name", submitStr);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean hasNetWork) throws Exception {
                            hideActionLoading();
                            toast(e.getMessage());
                        }
                    });
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }
}
