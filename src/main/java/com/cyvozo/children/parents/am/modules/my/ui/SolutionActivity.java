/*
 * Displays a question and its answer. initData reads both strings from the launching intent and
 * passes them, together with the two text views, to the presenter's bindRegionViews. Injection
 * combines the application-wide component with a VideoBindingModule.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.di.component.DaggerSolutionComponent;
import com.cyvozo.children.parents.am.di.factory.VideoBindingModule;
import com.cyvozo.children.parents.am.modules.my.contract.RegionDisplayContracts;
import com.cyvozo.children.parents.am.modules.my.presenter.AnswerPresenter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

public class SolutionActivity extends BaseMvpActivity<RegionDisplayContracts.RegionDisplayView,AnswerPresenter>
        implements RegionDisplayContracts.RegionDisplayView{

    @BindView(R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.textViewQuestion)
    TextView textViewQuestion;
    @BindView(R.id.textViewAnswer)
    TextView textViewAnswer;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_solution;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The extras are read under the keys "answer" and "quesion", spelled exactly as written.
        // An absent extra comes back as null and is passed on to the presenter as null.
        String answer = getIntent().getStringExtra("answer");
        String question = getIntent().getStringExtra("quesion");
        mPresenter.bindRegionViews(textViewAnswer,textViewQuestion,answer,question);
    }

    @Override
    public void initInjector() {
        DaggerSolutionComponent.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .videoBindingModule(new VideoBindingModule()).build().inject(this);
    }

    @Override
    public void initListener() {

    }
}
