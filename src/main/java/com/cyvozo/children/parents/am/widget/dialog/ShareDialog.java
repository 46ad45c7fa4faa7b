/*
 * Bottom sheet that shares a prepared web link through the Umeng social SDK to WeChat friends,
 * WeChat Moments, QQ or QQ Zone. Before showing, the caller builds the link with createWebMedia,
 * passes it to setShareWeb and can set a result callback. Each platform button starts a
 * ShareAction with that link and shareListener, then dismisses the sheet. shareListener shows a
 * toast for success, error or cancel and runs the callback once on success. The Weibo button only
 * shows a toast and dismisses without sharing.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.children.parents.am.R;

public class ShareDialog extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder binder;
    /**
     * Run after a successful share with a null view argument, then cleared.
     */
    private View.OnClickListener resultCallback;

    /**
     * Link used by every platform button; setShareWeb must set it before a button is tapped.
     */
    private UMWeb shareWeb;

    /**
     * Attaches an empty argument bundle; the share content comes through setters, not through the
     * arguments.
     */
    public static ShareDialog newInstance() {
        Bundle args = new Bundle();

        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the bottom sheet container supplies the layout parameters
        // of the root.
        View view = inflater.inflate(R.layout.dialog_share, null);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binder != null) {
            binder.unbind();
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            toast("分享成功啦");
            if (resultCallback != null) {
                resultCallback.onClick(null);
                // Cleared after use so that a later success on the same dialog does not run it
                // again.
                resultCallback = null;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            toast("分享出错啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast("分享取消了");
        }
    };

    @OnClick({R.id.dialogDismiss, R.id.shareToWechatFriend, R.id.shareToWechatCircle,
            R.id.shareToQQFriend, R.id.shareToWeibo, R.id.shareToQQSpace})
    public void onViewClicked(View view) {
        // On each share button, shareTo reads getActivity() and runs before dismiss.
        switch (view.getId()) {
            case R.id.dialogDismiss:
                dismiss();
                break;
            case R.id.shareToWechatFriend:
                shareTo(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.shareToWechatCircle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.shareToQQFriend:
                shareTo(SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.shareToWeibo:
                toast("新浪微博");
                dismiss();
                break;
            case R.id.shareToQQSpace:
                shareTo(SHARE_MEDIA.QZONE);
                dismiss();
                break;
        }
    }


    protected void toast(String str) {
        ToastUtils.showShort(str);
    }

    public void setShareWeb(UMWeb shareWeb) {
        this.shareWeb = shareWeb;
    }

    /**
     * Builds a web share object for the given URL, title and description, using the app's round
     * launcher icon as the thumbnail.
     */
    public static UMWeb createWebMedia(Context context, String share_url, String title, String description) {
        UMImage thumb = new UMImage(context, R.mipmap.ic_launcher_round);
        UMWeb web = new UMWeb(share_url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述
        return web;
    }

    /**
     * Starts the share from the hosting activity; the result arrives later in shareListener.
     */
    private void shareTo(SHARE_MEDIA platform) {
        new ShareAction(getActivity())
                .setPlatform(platform)
                .withMedia(shareWeb)
                .setCallback(shareListener)
                .share();
    }

    public void setResultCallback(View.OnClickListener resultCallback) {
        this.resultCallback = resultCallback;
    }
}
