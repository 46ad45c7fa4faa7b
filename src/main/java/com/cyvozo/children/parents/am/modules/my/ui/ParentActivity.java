/*
 * Shows and edits a parent's name, education and job through ParentPresenter. initData asks the
 * presenter to load the parent, and the presenter calls back the show* methods, which write into
 * the three TextViews or open the pickers and the name editor. Taps on the three rows go to
 * presenter methods, and the pickers report the picked index back. The edited name returns through
 * onActivityResult to mPresenter.setName. Every text write goes through setTextIfNotEmpty, so an
 * empty or null value leaves a view as it was.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.ParentBean;
import com.cyvozo.children.parents.am.di.component.ParentActivityComponentImpl;
import com.cyvozo.children.parents.am.modules.my.contract.ParentInfoContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.ParentPresenter;
import com.cyvozo.children.parents.am.util.PickerBuilders;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;

import java.util.List;

public class ParentActivity extends BaseMvpActivity<ParentInfoContracts.ParentInfoView, ParentPresenter>
        implements ParentInfoContracts.ParentInfoView {

    /**
     * Color applied together with any non-empty text. Views not yet written keep the color from
     * the layout.
     */
    private int textColor = 0xff333333;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.job)
    TextView job;

    /**
     * Request code for the UserNameActivity launch, which onActivityResult compares against.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * Both pickers are built on first use and then reused, and each call replaces their items.
     */
    private OptionsPickerView educationPicker;
    private OptionsPickerView jobPicker;

    @Override
    public void initViews() {
    }

    /**
     * Builds the component from the application component plus this activity's injected members.
     */
    @Override
    public void initInjector() {
        ParentActivityComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * Opens UserNameActivity for a result, passing the current name and type 2. The answer comes
     * back in onActivityResult.
     */
    @Override
    public void showName(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("type",2);
        go2Next(UserNameActivity.class, NavigationMode.FOR_RESULT.setExtras(bundle).setRequestCode(REQUEST_CODE));
    }

    @Override
    public void showPhone(String phone) {
        setTextIfNotEmpty(education,phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code with an Intent is used. Cancel or back leaves
        // the name untouched. A missing "name" extra reaches setName as null.
        if (resultCode == RESULT_OK&&requestCode == REQUEST_CODE&&data!=null) {
            String name = data.getStringExtra("name");
            mPresenter.setName(name);
        }
    }

    /**
     * Writes the message into the job view when it is non-empty.
     */
    @Override
    public void showToast(String message) {
        setTextIfNotEmpty(job, message);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_parent;
    }

    /**
     * Each row id maps to one presenter call. Any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.item_name, R.id.item_education, R.id.item_job})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_name:
                mPresenter.onRelationClick();
                break;
            case R.id.item_education:
                mPresenter.onSaveClick();
                break;
            case R.id.item_job:
                mPresenter.requestCode();
                break;
        }
    }

    @Override
    public void initData() {
        mPresenter.loadParent();
    }

    /**
     * The listener passes only options1, the index of the picked entry in items, to
     * selectRelation. For example, picking the third entry sends 2.
     */
    @Override
    public void showRelations(List<String> items) {
        if (educationPicker == null) {
            educationPicker = PickerBuilders.createOptionsPicker(new OptionsPickerBuilder (this, (options1, options2, options3, v) -> mPresenter.selectRelation(options1)));
        }
        educationPicker.setPicker(items);
        educationPicker.show();
    }

    /**
     * Same pattern as showRelations, but the picked index goes to selectGender.
     */
    @Override
    public void showGrades(List<String> items) {
        if (jobPicker == null) {
            jobPicker = PickerBuilders.createOptionsPicker(new OptionsPickerBuilder (this, (options1, options2, options3, v) -> mPresenter.selectGender(options1)));
        }
        jobPicker.setPicker(items);
        jobPicker.show();
    }


    @Override
    public void showRelation(String text) {
        setTextIfNotEmpty(name, text);
    }

    /**
     * Reads name, education and job from getParentsInfo(). Any empty value leaves its view's
     * previous text and color.
     */
    @Override
    public void showParent(ParentBean parent) {
        setTextIfNotEmpty(name, parent.getParentsInfo().getName());
        setTextIfNotEmpty(education, parent.getParentsInfo().getEducation());
        setTextIfNotEmpty(job, parent.getParentsInfo().getJob());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both skip the write and the color change.
     */
    public void setTextIfNotEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setTextColor(textColor);
        }
    }
}
