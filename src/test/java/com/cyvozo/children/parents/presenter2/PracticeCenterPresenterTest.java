package com.cyvozo.children.parents.presenter2;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.contract.PracticeCenterContract;
import com.cyvozo.children.parents.presenter.PracticeCenterModel;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

/** The Study screens' presenters and models: the practice centre of a lesson reaches its view. */
public class PracticeCenterPresenterTest extends AppTest {

    @Test
    public void practiceCentreOfALessonReachesTheView() {
        JsonObject item = new JsonObject();
        item.addProperty("lessonId", 77);
        backend.store.add("practiceCenter", item);
        Map<String, Object> calls = new ConcurrentHashMap<>();
        PracticeCenterContract.PracticeCenterView view = (PracticeCenterContract.PracticeCenterView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{PracticeCenterContract.PracticeCenterView.class},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args == null ? "" : args[0] == null ? "" : args[0]);
                    return null;
                });
        PracticeCenterPresenter presenter = new PracticeCenterPresenter(
                new PracticeCenterModel(ZmChildParentsApplication.getAppComponent().apiService()));
        presenter.attachView(view);
        presenter.loadPracticeCenters(true, 77);
        waitFor(() -> calls.containsKey("setData"));
        assertEquals(1, ((List<?>) calls.get("setData")).size());
        assertEquals(true, calls.containsKey("showContent"));
    }
}
