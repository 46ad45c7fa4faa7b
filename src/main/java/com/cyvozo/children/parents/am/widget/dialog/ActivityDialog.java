/*
 * Full-width, non-cancelable dialog fragment that shows a single image from a MessageDetailBean
 * and reports taps on it. The bean travels through the fragment arguments under "bean":
 * newInstance stores it, onCreateView reads it back into detail, and onStart loads its image into
 * the view bound by ButterKnife. The close control logs an analytics event and dismisses. A tap on
 * the image logs and notifies OnAdClickListener only when a listener is set, and dismisses either
 * way.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.lib_common.util.AnalyticsUtils;

public class ActivityDialog extends DialogFragment {
    @BindView(R.id.activityImg)
    ImageView activityImg;
    private Unbinder unbinder;
    private MessageDetailBean detail;

    public static ActivityDialog newInstance(MessageDetailBean detail) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView.
        args.putSerializable("bean", detail);
        ActivityDialog fragment = new ActivityDialog();
        fragment.setArguments(args);
        return fragment;
    }


    private OnAdClickListener listener;


    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    /**
     * Any value set here is replaced in onCreateView by the bean from the arguments, so the
     * arguments decide what is shown.
     */
    public void setDetail(MessageDetailBean detail) {
        this.detail = detail;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_activity, null);
        Window window = getDialog().getWindow();
        // A transparent background plus MATCH_PARENT width lets the inflated layout span the
        // screen width and define its own visible shape.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back press and outside taps do not close the dialog; only the two click targets do.
        setCancelable(false);
        unbinder = ButterKnife.bind(this, rootView);
        // getArguments() is non-null only when the fragment is created through newInstance; a
        // fragment constructed directly would throw here.
        detail = (MessageDetailBean) getArguments().getSerializable("bean");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never bound the views. Unbinding clears activityImg and the click
        // listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, after onCreateView has filled detail, so the image
        // reloads on every return to the foreground.
        ImageLoader2.loadCentered(getActivity(), detail.getImage(), activityImg, 8, R.drawable.pic_default_advertisement);
    }

    @OnClick({R.id.dialogDismiss, R.id.activityImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialogDismiss:
                AnalyticsUtils.trackEvent(getContext(),"home_guangao_guanbi_id");
                dismiss();
                break;
            case R.id.activityImg:
                if (listener != null) {
                    AnalyticsUtils.trackEvent(getContext(),"home_guangao_id");
                    listener.onAdClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnAdClickListener {
        void onAdClick();
    }

}
