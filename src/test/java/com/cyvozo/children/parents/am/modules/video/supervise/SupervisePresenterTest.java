package com.cyvozo.children.parents.am.modules.video.supervise;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.TencentSingBean;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBean;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The monitoring screen's RTC sign: given for the family's own mobile only, and the view is told either way. */
public class SupervisePresenterTest extends AppTest {
    private final List<String> seen = new ArrayList<>();
    private TencentSingBean sign;

    private final SuperviseContract.IView view = new SuperviseContract.IView() {
        public void onGetZmlLessonSuccess(ZmlBean bean) { seen.add("zml"); }
        public void onGetZmlLessonFail() { seen.add("zmlFail"); }
        public void onGetTencentSignSuccess(TencentSingBean data) { sign = data; seen.add("sign"); }
        public void onGetTencentSignFail() { seen.add("signFail"); }
        public void showActionLoading() { }
        public void hideActionLoading() { }
        public void toast(String msg) { }
        public void toastLong(String msg) { }
    };

    private SupervisePresenter presenter() {
        SupervisePresenter p = new SupervisePresenter(new SuperviseInteractor(ZmChildParentsApplication.getAppComponent().apiService()));
        p.attachView(view);
        return p;
    }

    @Test
    public void signIsGivenOnlyForTheFamilysOwnMobile() {
        JsonObject user = MySteps.signIn("监课家长");
        SupervisePresenter p = presenter();
        p.getTencentSign("13999999999");
        waitFor(() -> !seen.isEmpty());
        assertEquals("signFail", seen.get(0));
        p.getTencentSign(user.get("account").getAsString());
        waitFor(() -> seen.size() == 2);
        assertNotNull(sign);
        assertFalse(sign.getTencentSing().isEmpty());
    }
}
