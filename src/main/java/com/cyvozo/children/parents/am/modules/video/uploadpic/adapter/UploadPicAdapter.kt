/*
 * Binds each picture-upload entry to a list row, showing controls according to its upload status
 * and loading a thumbnail for it. The adapter is created by injection with a fixed row layout.
 * convert picks one of three visibility states from upload_status, then chooses the image source.
 * It also registers child click listeners so the host screen can react to delete, cancel and retry
 * taps.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddress
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity
import com.cyvozo.children.parents.am.utils.image.ImageLoader2
import javax.inject.Inject

class UploadPicAdapter @Inject
constructor() : BaseQuickAdapter<DownloadPicAddress, BaseViewHolder>(R.layout.layout_item_upload_pic) {

    override fun convert(helper: BaseViewHolder, data: DownloadPicAddress) {

        val progressBar = helper.getView<ProgressBar>(R.id.progressBar)

        // Only UPLOAD_SUCCESS and UPLOAD_ERROR are matched; any other status value falls to the
        // last branch, which shows progress.
        val uploadStatus = data.upload_status
        if (uploadStatus == UploadPicActivity.UPLOAD_SUCCESS) {
            // 上传完成
            helper.setVisible(R.id.picDeleteBtn, true) //显示删除按钮
            helper.setVisible(R.id.retryLayout, false) //不显示“重新上传”
            helper.setVisible(R.id.uploadingRelativeLayout, false) //不显示进度条
        } else if (uploadStatus == UploadPicActivity.UPLOAD_ERROR) {
            // 上传失败
            helper.setVisible(R.id.picDeleteBtn, false) //不显示删除按钮
            helper.setVisible(R.id.retryLayout, true) //显示“重新上传”
            helper.setVisible(R.id.uploadingRelativeLayout, false) //不显示进度条
        } else {
            helper.setVisible(R.id.picDeleteBtn, false) //不显示删除按钮
            helper.setVisible(R.id.retryLayout, false) //不显示“重新上传”
            helper.setVisible(R.id.uploadingRelativeLayout, true) //显示进度条

            //其他状态,显示上传进度
            helper.setText(R.id.upload_progress, "上传图片中（" + data.upload_progress + "%）")
            progressBar.progress = (data.upload_progress)
        }

        //显示优先级：网络路径、本地文件路径
        var showPath = data.local_path
        // A non-empty url overrides local_path, so a row with a remote address shows the remote
        // image; a null or empty url keeps the local file.
        if (!TextUtils.isEmpty(data.url)) {
            showPath = "https://images.cdn.example/" + data.url + "/slide-0.png"
        }

        val imageView = helper.getView<ImageView>(R.id.upload_img)
        ImageLoader2.loadCentered(mContext, showPath, imageView, 5, R.drawable.bg_pic_default)

        // These four buttons are reported through the adapter's child-click listener, not handled
        // here; each row registers all four even when some are hidden.
        helper.addOnClickListener(R.id.picDeleteBtn)
        helper.addOnClickListener(R.id.cancelUploadByUploadingButton)
        helper.addOnClickListener(R.id.cancelUploadByFailButton)
        helper.addOnClickListener(R.id.reUploadButotn)
    }
}
