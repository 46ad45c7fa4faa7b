/*
 * Shows a bottom sheet that offers two picture sources and a dismiss control. Callers register
 * optional click listeners for the photo and album choices. onViewClicked is reached through the
 * ButterKnife binding made in onCreateView. It forwards the clicked view to the matching listener
 * and then closes the sheet. The binding is released in onDestroyView.
 */
package com.cyvozo.children.parents.am.widget.dialog;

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
import com.cyvozo.children.parents.am.R;

public class AvatarDialog extends BottomSheetDialogFragment {

    private Unbinder unbinder;

    /**
     * Optional callbacks; when a listener is null, its choice only closes the sheet.
     */
    private View.OnClickListener takePhotoListener;
    private View.OnClickListener takeFromAlbumListener;

    public void setTakePhotoListener(View.OnClickListener listener) {
        this.takePhotoListener = listener;
    }

    public void setTakeFromAlbumListener(View.OnClickListener listener) {
        this.takeFromAlbumListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's own layout attributes are not applied.
        final View view = inflater.inflate(R.layout.dialog_avatar, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onDestroyView running when no bind happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.dialogDismiss, R.id.takeFromAlbum, R.id.takePhoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialogDismiss:
                dismiss();
                break;
            case R.id.takeFromAlbum:
                if (takeFromAlbumListener != null) {
                    takeFromAlbumListener.onClick(view);
                }
                // The sheet closes only after the listener returns, so the listener runs while the
                // dialog is still showing.
                dismiss();
                break;
            case R.id.takePhoto:
                if (takePhotoListener != null) {
                    takePhotoListener.onClick(view);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    protected void toast(String message) {
        ToastUtils.showShort(message);
    }
}
