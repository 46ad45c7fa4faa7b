/*
 * Version update prompt created through its Builder: the constructor copies the fields of an
 * UpdateVersionInfo, decides whether the update is forced by comparing against the installed
 * version code, fills the version, size and log texts, and wires the update and later buttons. The
 * update button only hands the dialog and info to the listener, which must dismiss or act itself;
 * the later button dismisses. An analytics event is sent when the dialog is constructed and on
 * each button press.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.UpdateVersionInfo;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.StringUtils2;

public class UpdateDialog extends BaseDialog {

    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_update_version)
    TextView tvUpdateVersion;
    @BindView(R.id.tv_update_size)
    TextView tvUpdateSize;
    @BindView(R.id.tv_update_desc)
    TextView tvUpdateDesc;

    public interface UpdateListener {
        void onUpdate(UpdateDialog dialog, UpdateVersionInfo versionInfo);
    }

    private UpdateListener listener;
    private UpdateVersionInfo versionInfo;
    private String newVersion;//新版本版本号
    private int minForceUpdate;//强制更新的最小版本(低于此版本强制更新)
    private String targetSize;//版本大小
    private String updateLog;//版本更新日志
    private String apkUrl;//下载链接
    private String filePath;

    private UpdateDialog(Builder builder) {
        this(builder, 0);
    }

    private UpdateDialog(final Builder builder, int theme) {
        // The superclass constructor has already inflated dialog_update and bound the @BindView
        // fields, so they can be used immediately below.
        super(builder.context, theme);

        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        listener = builder.listener;
        versionInfo = builder.versionInfo;
        // versionInfo must be set on the Builder; a null value fails here.
        newVersion = versionInfo.getNewVersion();
        minForceUpdate = versionInfo.getMinForceUpdate();
        targetSize = versionInfo.getTargetSize();
        updateLog = versionInfo.getUpdateLog();
        apkUrl = versionInfo.getApkUrl();

        // Forced when the installed version code is below the minimum: with minForceUpdate 120 and
        // version 118 the later button is hidden and back and outside touches no longer close it,
        // overriding the Builder flags.
        if (minForceUpdate > AppUtils.getAppVersionCode()) {
            tvCancel.setVisibility(View.GONE);
            versionInfo.setForceUpdate(true);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        // Each text is set only when non-empty, otherwise the layout's own text remains.
        if (!StringUtils2.isEmpty(newVersion)) {
            tvUpdateVersion.setText(getContext().getString(R.string.new_version, newVersion));
        }
        if (!StringUtils2.isEmpty(targetSize)) {
            tvUpdateSize.setText(getContext().getString(R.string.new_version_space, targetSize));
        }
        if (!StringUtils2.isEmpty(updateLog)) {
            tvUpdateDesc.setText(updateLog);
        }

        tvUpdate.setOnClickListener(view -> {
            // With no listener, tapping update does nothing, not even tracking.
            if (listener != null) {
                //更新
                AnalyticsUtils.trackEvent(BaseApplication.getAppContext(),"version_update");
                listener.onUpdate(this, versionInfo);
            }
        });

        tvCancel.setOnClickListener(view -> {
            //忽略
            AnalyticsUtils.trackEvent(BaseApplication.getAppContext(),"version_later");
            dismiss();
        });

        // Tracked at construction, so a dialog built but never shown still counts.
        AnalyticsUtils.trackEvent(BaseApplication.getAppContext(),"version_pop");
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_update;
    }

    /**
     * Both cancel flags default to true; a theme of zero selects the one-argument constructor and
     * the default dialog theme.
     */
    public static class Builder {

        Context context;

        //外部触摸关闭
        boolean canceledOnTouchOutside = true;

        //返回键关闭
        boolean cancelable = true;

        UpdateListener listener;

        UpdateVersionInfo versionInfo;

        int themeResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setVersionInfo(UpdateVersionInfo versionInfo){
            this.versionInfo=versionInfo;
            return this;
        }

        public UpdateDialog build() {
            if(themeResId==0) {
                return new UpdateDialog(this);
            }else{
                return new UpdateDialog(this,themeResId);
            }
        }

    }

}
