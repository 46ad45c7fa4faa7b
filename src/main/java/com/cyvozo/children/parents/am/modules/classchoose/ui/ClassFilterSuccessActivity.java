/*
 * Shows the outcome of a class filter: initData reads a ClassBean and an origin code from the
 * launching intent's extras and fills the class layout, toolbar title and notice text. The
 * toolbar's left button, the hardware back key and the finish button all lead to backToTarget,
 * which starts a different activity depending on the origin code and then runs anim2Back.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;

public class ClassFilterSuccessActivity extends BaseActivity {

    /**
     * Extra key for the int origin code that is read into fromType.
     */
    public static final String EXTRA_IS_FROM = "isFrom";
    @BindView(R.id.classBeanLayout)
    ClassBeanLayout classBeanLayout;
    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.classFilterNotice)
    TextView classFilterNotice;


    /**
     * Origin code: 2 returns to ClassCenterActivity and 1 to TestCenterActivity; anything else,
     * including 0 when the extra is absent, goes to MainActivity.
     */
    int fromType = 0;



    @Override
    public int attachLayoutRes() {
        return R.layout.activity_class_filter_success;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ClassBean classBean = (ClassBean) bundle.getSerializable("classBean");
            fromType = bundle.getInt(EXTRA_IS_FROM);
            // Views stay unfilled when the ClassBean extra is missing, but fromType is still read
            // from the same bundle.
            if (classBean != null) {
                classBeanLayout.bind(classBean, false);
                toolbar.setLeftText(classBean.getTitle());
                classFilterNotice.setText(classBean.getNotice());
            }
        }
    }

    @Override
    public void initViews() {
        toolbar.setLeftClickListener(v -> backToTarget());
    }

    private void backToTarget(){
        // 根据来源页面决定返回的目标页面
        Intent intent;
        switch (fromType) {
            case 2:
                intent = new Intent(this, ClassCenterActivity.class);
                break;
            case 1:
                intent = new Intent(this, TestCenterActivity.class);
                break;
            default:
                intent = new Intent(this, MainActivity.class);
                break;
        }
        startActivity(intent);
        anim2Back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the same target as the finish button before the default handling
        // runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            backToTarget();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.finishBtn)
    public void onViewClicked() {
        backToTarget();
    }
}
