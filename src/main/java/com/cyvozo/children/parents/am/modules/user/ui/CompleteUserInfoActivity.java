/*
 * Collects a child's name and grade, submits them with the app channel, then leaves the flow
 * either to MainActivity or back to the previous screen. A filter lets only letters and CJK
 * ideographs into the name, with a 14-character cap. The reserve button is marked selected only
 * when the name has 2 to 14 characters and the grade field is not empty. Focusing the grade field
 * hands control to the presenter, whose grade lists fill a two-level options picker, and the
 * chosen indexes go back to the presenter. The presenter reports back through showError,
 * hideLoading, showCompleteInfoSuccess and showGradeSubjects.
 */
package com.cyvozo.children.parents.am.modules.user.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.toptechs.libaction.action.SingleCall;
import com.cyvozo.children.parents.account.contract.CompleteInfoContract;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.CompleteUserInfoComponentImpl;
import com.cyvozo.children.parents.am.presenter.account.GradeSubjectPresenter;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.welcome.GuideActivity;
import com.cyvozo.children.parents.am.util.ChannelUtils;
import com.cyvozo.children.parents.am.util.PickerBuilders;
import com.cyvozo.children.parents.am.widget.SizedColorSpan;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import java.util.List;
import java.util.regex.Pattern;

public class CompleteUserInfoActivity extends BaseMvpActivity<CompleteInfoContract.CompleteInfoView, GradeSubjectPresenter> implements CompleteInfoContract.CompleteInfoView {

    /**
     * Matches one or more characters that are ASCII letters or fall in U+4E00 to U+9FA5; digits,
     * spaces and punctuation fail.
     */
    private static final String NAME_REG = "[a-zA-Z\u4e00-\u9fa5]+";
    @BindView(R.id.loginTxTips)
    TextView loginTxTips;
    @BindView(R.id.nameInput)
    EditText nameInput;
    @BindView(R.id.gradeInput)
    EditText gradeInput;
    @BindView(R.id.reserveBtn)
    Button reserveBtn;

    OptionsPickerView picker;

    private boolean fromGuide;

    /**
     * The filter tests only the inserted text, not the resulting field: typing "a" is kept, while
     * pasting "Amy 2" is rejected whole because of the space and digit. Returning "" drops the
     * insertion and null keeps it. A deletion has an empty source, which fails the pattern and
     * returns "", so deletions still go through.
     */
    InputFilter nameFilter = (source, start, end, dest, dstart, dend) -> {
        Pattern pattern = Pattern.compile(NAME_REG);
        boolean matcher = pattern.matcher(source.toString()).matches();
        if (!matcher) {
            return "";
        } else {
            return null;
        }
    };

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_complete_user_info;
    }

    @Override
    public void initData() {
        setEnableGesture(false);
        // fromGuide defaults to false, so without the extra exitFlow goes back to the previous
        // screen.
        fromGuide = getIntent().getBooleanExtra(GuideActivity.GO_HOME_KEY, false);
        String grade = getIntent().getStringExtra("grade");
        if (!TextUtils.isEmpty(grade)) {
            presenter.onNameInput(grade);
        }
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
        }
        //请求年级选择基础数据
        presenter.loadGradeSubjects();
    }

    @Override
    public void initInjector() {
        CompleteUserInfoComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initViews() {
        // The length cap equals the upper bound in updateReserveButton, so a typed name cannot
        // exceed 14 characters and the button only waits on the lower bound of 2.
        nameInput.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(14)});
        highlightAgeHint();
        initPicker();
    }

    @Override
    public void showError(String text) {
        // The text goes into the grade field, and that field's text watcher then runs
        // updateReserveButton again.
        gradeInput.setText(text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is tracked with the same event as the skip button, and exitFlow runs before the
        // default key handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AnalyticsUtils.trackEvent(this, "log_tiaoguo");
            exitFlow();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.skip, R.id.reserveBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip:
                AnalyticsUtils.trackEvent(this, "log_tiaoguo");
                exitFlow();
                break;
            case R.id.reserveBtn:
                AnalyticsUtils.trackEvent(this, "log_wanshan_queding");
                String channel = ChannelUtils.getChannel(this);
                // Only the channel and the trimmed name are passed here; the grade choice reaches
                // the presenter separately through onGradeSelected.
                presenter.submitCompleteInfo(channel, nameInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Each call shows the toast and then leaves the screen through exitFlow.
        toast("完善信息成功");
        exitFlow();
    }

    @Override
    public void showCompleteInfoSuccess() {
        // Moves focus to the name field and asks for the soft keyboard to stay visible.
        nameInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnFocusChange({R.id.nameInput, R.id.gradeInput})
    public void onViewFocusChanged(View view, boolean focused) {
        switch (view.getId()) {
            case R.id.gradeInput:
                if (focused) {
                    // TYPE_NULL stops the keyboard from editing the grade field, so its text
                    // changes only through setText calls such as showError.
                    gradeInput.setInputType(InputType.TYPE_NULL);
                    // Only gaining focus calls the presenter; losing focus, and any focus change
                    // on nameInput, does nothing.
                    presenter.onSubmitClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true after navigating to MainActivity when the screen came from the guide, and the
     * caller then skips its own back navigation.
     */
    public boolean jumpToMainIfFromGuide() {
        if (fromGuide) {
            go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
            return true;
        }
        return false;
    }

    @OnTextChanged(value = R.id.nameInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNameTextChanged(Editable editable) {
        updateReserveButton();
    }

    @OnTextChanged(value = R.id.gradeInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterGradeTextChanged(Editable editable) {
        updateReserveButton();
    }

    private void updateReserveButton() {
        // Example: "Li" (2 characters) passes this check and "L" (1) fails; the grade field is
        // checked next.
        if (nameInput.getText().toString().trim().length() < 2 || nameInput.getText().toString().trim().length() > 14) {
            reserveBtn.setSelected(false);
            return;
        }
        if (gradeInput.getText().toString().trim().length() == 0) {
            reserveBtn.setSelected(false);
            return;
        }
        // Only the selected state changes here; onViewClicked does not read it.
        reserveBtn.setSelected(true);
    }

    private void initPicker() {
        picker = PickerBuilders.createOptionsPicker(new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Only the first two option indexes are used, matching the two lists passed to
            // setPicker; options3 is ignored.
            presenter.onGradeSelected(options1, options2);
        }));
    }

    private void exitFlow() {
        // From the guide the screen is replaced by MainActivity. Otherwise it goes back, and
        // doCall on the SingleCall instance follows.
        if (!jumpToMainIfFromGuide()) {
            back2Pre();
            SingleCall.getInstance().doCall();
        }
    }

    private void highlightAgeHint() {
        // Any exception thrown while building the span is swallowed, and the tip keeps its plain
        // text.
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder(loginTxTips.getText().toString());
            // Finds the first "200" in the tip text. For "abc200" the index is 3 and the span
            // covers 3 to 6, three characters.
            int ageIndex = ssb.toString().indexOf("200");
            if (ageIndex != -1) {
                // The span sets the text size from app_sp_14 and the colour to the opaque ARGB
                // value 0xffff6767.
                ssb.setSpan(new SizedColorSpan(getResources().getDimensionPixelSize(R.dimen.app_sp_14), 0xffff6767), ageIndex, ageIndex + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                loginTxTips.setText(ssb);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void showGradeSubjects(List<String> options1Items, List<List<String>> options2Items) {
        // picker is assigned only in initPicker, which initViews calls. The two lists fill the
        // first and second columns.
        picker.setPicker(options1Items, options2Items);
        picker.show();
    }
}
