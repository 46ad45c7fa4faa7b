/*
 * Presenter for a web view that plays preview courseware. createZmlUtils wires a ZmlWebViewClient
 * and a progress-tracking chrome client into ZmlUtils and gives it the current user and the
 * courseware type. calculateEnergy reports the finished preview to the server. The chrome client
 * drives the view's loading state from page progress. A successful energy calculation may show a
 * custom toast, then always posts an UpdatePreviewStatusEvent and notifies the view.
 */
package com.cyvozo.children.parents.am.lessonpreview;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CalculateEnergyVO;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.event.UpdatePreviewStatusEvent;
import com.cyvozo.children.parents.am.mvp.supervise.contract.CalculateEnergyContract;
import com.cyvozo.children.parents.am.service2.ResponseSubscriber;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.video.ZmlWebViewClient;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.modules.video.signal.util.ZmlDocUtils;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewPresenter extends BasePresenter<CalculateEnergyContract.View2, CalculateEnergyContract.Interactor> implements CalculateEnergyContract.Presenter {

    /**
     * Replaced on every createZmlUtils call, so it holds the client of the most recent web view
     * only.
     */
    private ZmlWebViewClient webViewClient;

    @Inject
    public WebViewPresenter(CalculateEnergyContract.Interactor mInteractor) {
        super(mInteractor);
    }

    /**
     * The same url feeds both the client's setZml and the params' data url. The client's zml flag
     * is true only for CoursewareType.ZML. A type other than ZML, ZMG or ZMG2 leaves the params
     * type unset.
     */
    @Override
    public ZmlUtils createZmlUtils(BridgeWebView webView, ProgressBar progressBar, String url, int type) {
        webViewClient = new ZmlWebViewClient(webView, LessonUsage.PREVIEW_LESSON);
        webViewClient.setZml(url, type == CoursewareType.ZML);
        ZmlUtils zmlUtils = new ZmlUtils(webView, webViewClient, createChromeClient(progressBar));

        UserInfo userInfo = UserInfoStore.loadUserInfo();
        // The current user is described with role "student". The same object serves as the params'
        // user info and as the input for the all-users array.
        JSONObject userObject = new ZmlDocUtils.UserInfoBuilder().setId(String.valueOf(userInfo.getUserId()))
                .setName(userInfo.getName())
                .setAvatar(userInfo.getAvatar())
                .setGrade(UserInfoStore.loadUserInfo().getStuGrade())
                .setMobile(userInfo.getAccount())
                .setRole("student")
                .build();
        JSONArray usersArray = ZmlDocUtils.getUserArray(userObject);
        ZmlParams.Builder builder = new ZmlParams.Builder()
                .setUserInfo(userObject)
                .setAllUser(usersArray)
                .setDataUrl(url);
        if (type == CoursewareType.ZML) builder.setType("zml");
        else if (type == CoursewareType.ZMG) builder.setType("zmg");
        else if (type == CoursewareType.ZMG2) builder.setType("zmg2.0");

        zmlUtils.setParams(builder.build());
        return zmlUtils;
    }

    /**
     * At progress 100 the view's loading is hidden and the bar is not touched. At any lower value
     * loading is shown and the bar, if given, is set to that value; for example 40 shows loading
     * and sets the bar to 40. The base implementation still runs after either branch.
     */
    @Override
    public WebChromeClient createChromeClient(ProgressBar progressBar) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    ifViewAttached(CalculateEnergyContract.View2::hideLoading);
                } else {
                    ifViewAttached(CalculateEnergyContract.View2::showLoading);
                    if (progressBar != null)
                        progressBar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }
        };
    }

    /**
     * Arguments go straight to the interactor. A toast appears only for an obtained value above 0;
     * a null or 0 value gives no toast, but the update event and onEnergyCalculated still fire.
     * Failure only calls onEnergyFailed.
     */
    @Override
    public void calculateEnergy(String pathCompositeId, int pathCompositeSubType, int pathCompositeSubRank, int interactiveRate, int parentId) {
        addDisposable(mInteractor.calculateEnergy(pathCompositeId, pathCompositeSubType, pathCompositeSubRank, interactiveRate, parentId)
                .subscribeWith(new ResponseSubscriber<CalculateEnergyVO>() {
                    @Override
                    protected void onSuccess(CalculateEnergyVO calculateEnergyVO) throws Exception {
                        if (calculateEnergyVO != null && calculateEnergyVO.getObtainValue() != null && calculateEnergyVO.getObtainValue() > 0) {
                            showEnergyToast(BaseApplication.getAppContext(), calculateEnergyVO);
                        }
                        EventBusUtils.post(new UpdatePreviewStatusEvent());
                        ifViewAttached(CalculateEnergyContract.View2::onEnergyCalculated);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetwork) throws Exception {
                        ifViewAttached(CalculateEnergyContract.View2::onEnergyFailed);
                    }
                }));
    }

    /**
     * Inflates the pop-up layout with the given context and shows it as a long custom toast. For
     * an obtained value of 5 the text reads +5. The toast itself is created with the application
     * context, not the one passed in.
     */
    public void showEnergyToast(Context context, CalculateEnergyVO calculateEnergyVO) {
        View view = View.inflate(context, R.layout.pop_preview_magic_fruit, null);
        if (calculateEnergyVO.getObtainValue() != null) {
            ((TextView) view.findViewById(R.id.tv_value)).setText("+" + calculateEnergyVO.getObtainValue());
        }
        Toast toast = new Toast(BaseApplication.getAppContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
