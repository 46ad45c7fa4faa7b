/*
 * Lets the user edit a school name. The screen opens with the caller's current value, and the
 * toolbar's right button sends the trimmed text to the server as stuSchool. On success it returns
 * the text to the caller under the same "name" extra and closes. The KidsApiService arrives in
 * initInjector, and the pending request is kept in disposable so onDestroy can cancel it.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.UserSchoolComponent;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.RxSchedulers;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class UserSchoolActivity extends BaseActivity {

    @Inject
    KidsApiService api;

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;

    @BindView(R.id.inputText)
    EditText inputText;

    /**
     * Set only once a save starts; null until then.
     */
    Disposable disposable;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_user_school;
    }

    @Override
    public void initInjector() {
        // Builds the component on the application's AppComponent and fills api, which stays null
        // until this runs.
        UserSchoolComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initData() {
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            inputText.setText(name);
            // Moves the cursor after the last character; for example, "abcde" puts it at 5.
            inputText.setSelection(inputText.getText().toString().length());
        }
    }

    @Override
    public void initViews() {
        //右侧点击事件
        toolbar.setRightClickListener(view -> {
            // Trimmed, so "  " becomes "" and saveSchool rejects it.
            String name = inputText.getText().toString().trim();
            saveSchool(name);
        });

        // Focus plus an always-visible soft input mode opens the keyboard on the field when the
        // screen shows.
        inputText.requestFocus();
        // 始终弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    //保存
    private void saveSchool(String name) {
        // Empty input shows a format error and sends nothing; the length checked is that of the
        // already-trimmed text.
        if (name.length() == 0) {
            toast(getString(R.string.format_error));
            return;
        }
        // The loading indicator is shown before the request, and either callback hides it.
        showActionLoading();
        JsonObject body = new JsonObject();
        body.addProperty("stuSchool", name);
        // The subscription is kept so that onDestroy can dispose it if the screen closes before a
        // reply arrives.
        disposable = api.modifyStudent(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseSubscriber<Object>() {

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        hideActionLoading();
                        toast(t.getMessage());
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        hideActionLoading();
                        toast(getString(R.string.save_success));
                        // Returns the trimmed name that was sent; the server's reply object is
                        // ignored.
                        returnResult(name);
                    }
                });
    }


    /**
     * Uses the key "name", the same key initData reads, so a caller can pass the old value in and
     * read the new one back.
     */
    private void returnResult(String name) {
        Intent data = new Intent();
        data.putExtra("name", name);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers a screen closed before any save, when no request was made.
        if (disposable != null)
            disposable.dispose();
    }
}
