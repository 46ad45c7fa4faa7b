package com.cyvozo.children.parents.am.data;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGraymap;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** The settings model asks the backend with the app's request bodies and hands back its answers. */
public class SettingsModelImplTest extends AppTest {

    private static <T> ResponseSubscriber<T> into(AtomicReference<Object> result) {
        return new ResponseSubscriber<T>() {
            @Override
            protected void onSuccess(T data) {
                result.set(data);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkException) {
                result.set(e);
            }
        };
    }

    @Test
    public void grayPlanAndCoursewareLevelComeFromTheBackend() {
        SettingsModelImpl model = new SettingsModelImpl(ZmChildParentsApplication.getAppComponent().apiService());

        AtomicReference<Object> plan = new AtomicReference<>();
        model.fetchMixGray(new FindGrayBody("SAOYISAO_GRAY", new FindGraymap("Android", "0", "1.0.0")))
                .subscribe(into(plan));
        waitFor(() -> plan.get() != null);
        assertEquals(1, ((MixGrayBean) plan.get()).getPlanParam().getFlag());

        AtomicReference<Object> level = new AtomicReference<>();
        model.fetchCoursewareLevel(new CoursewareLevelBody("brand", "model", 3000L, 1920, 1080, 5))
                .subscribe(into(level));
        waitFor(() -> level.get() != null);
        assertEquals(2, ((CoursewareLevelBean) level.get()).getCourseWareLevel());
    }
}
