/*
 * Fills one RecyclerView list that mixes saved pictures (DownloadPicAddress) and in-progress
 * uploads (UploadPicDataBean), all using the same item layout. onCreate inflates the row and
 * onBind tells the two kinds apart with instanceof. Saved pictures show a delete button that opens
 * one shared confirmation dialog; confirming removes the database row, posts the item on the event
 * bus and records analytics. Upload rows choose between a retry panel and a progress panel from
 * upload_status. Their cancel buttons post the bean as an event, and their retry button calls
 * UploadPicActivity.retryUploadFile, so the adapter's context must be that activity.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.common.image.ImageLoader2;
import com.cyvozo.children.parents.am.db.DbManager;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddress;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.course.adapter.BaseRecyclerAdapter;
import com.cyvozo.children.parents.am.modules.video.course.adapter.BaseViewHolder;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;
import com.cyvozo.children.parents.am.modules.video.uploadpic.bean.UpAndDownItemView;
import com.cyvozo.children.parents.am.modules.video.uploadpic.bean.UploadPicDataBean;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.AnalyticsUtils;

import java.util.List;

/**
 * Item 相应的Adapter
 *
 */
public class PicAdapter extends BaseRecyclerAdapter<UpAndDownItemView> {

    /**
     * Built lazily on the first delete click and then reused for every later row.
     */
    private ConfirmationDialog confirmationDialog;

    // item the delete dialog currently refers to
    private UpAndDownItemView pendingDeleteItem;

    public PicAdapter(Context context, List<UpAndDownItemView> datas) {
        super(context, datas);
    }

    @Override
    public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_upload_pic, parent, false);
        return new PicListViewHolder(view);
    }

    /**
     * Every listener is set again on each bind, because recycled holders would otherwise keep
     * callbacks that point at an earlier item.
     */
    @Override
    public void onBind(BaseViewHolder holder, int position, final UpAndDownItemView view) {
        PicListViewHolder picHolder = (PicListViewHolder) holder;
        System.currentTimeMillis();
        int uploadProgress, uploadStatus;

        String url, local_path, mobile;
        // Selects the visibility rules used at the end of this method. Saved pictures never show
        // upload panels.
        boolean isDownloadPic;
        if (view instanceof DownloadPicAddress) {
            //数据库查询的数据
            isDownloadPic = true;
            DownloadPicAddress dataBean = (DownloadPicAddress) view;
            dataBean.getLessonId();
            local_path = dataBean.getLocal_path();
            url = dataBean.getUrl();
            dataBean.getModify_time();

            // Saved pictures have no upload state; these zeros exist only so both variables are
            // assigned on every path.
            uploadProgress = 0;
            uploadStatus = 0;
            picHolder.picDeleteBtn.setVisibility(View.VISIBLE);

        } else {
            // 上传中的数据
            isDownloadPic = false;

            UploadPicDataBean uploadDataBean = (UploadPicDataBean) view;
            uploadDataBean.getLessonUID();
            local_path = uploadDataBean.getLocal_path();
            url = uploadDataBean.getUrl();
            mobile = uploadDataBean.getMobile();
            uploadProgress = uploadDataBean.getUpload_progress();
            uploadStatus = uploadDataBean.getUpload_status();
            // The delete button is only visible on saved-picture rows, so the DownloadPicAddress
            // cast in the dialog applies to those items.
            picHolder.picDeleteBtn.setVisibility(View.GONE);

        }


        // Hides the failure panel right away and posts the upload bean, leaving it to subscribers
        // to drop the upload.
        picHolder.cancelUploadByFailButton.setOnClickListener((v) -> {
            picHolder.retryLayout.setVisibility(View.GONE);
            EventBusUtils.post((UploadPicDataBean) view);
            System.out.println("我取消了上传");
        });

        // Resets the row to 0% before asking the activity to upload again, so the stale failure
        // progress does not flash.
        picHolder.reUploadButotn.setOnClickListener((v) -> {
            picHolder.retryLayout.setVisibility(View.GONE);
            picHolder.upload_progress.setText("0%");
            picHolder.progressBar.setProgress(0);
            picHolder.upload_progress.setVisibility(View.VISIBLE);
            ((UploadPicActivity) context).retryUploadFile((UploadPicDataBean) view);
        });

        // Loads the local file into the thumbnail. It uses the default drawable until the image is
        // ready and the 5 as passed to ImageLoader2.
        ImageLoader2.loadImage(context, local_path, picHolder.upload_img, 5, R.drawable.bg_pic_default);

        picHolder.picDeleteBtn.setOnClickListener((v) -> showDeleteDialog(view));

        // Same event as the failure-cancel path, but it hides the progress panel instead.
        picHolder.cancelUploadByUploadingButton.setOnClickListener((v) ->
        {
            picHolder.uploadingRelativeLayout.setVisibility(View.GONE);
            EventBusUtils.post((UploadPicDataBean) view);
        });

        //Logic, to judge the display of the view by isDownloadPic and uploadStatus

        if (isDownloadPic) {
            //i am displaying download pics
            picHolder.retryLayout.setVisibility(View.GONE);
            picHolder.uploadingRelativeLayout.setVisibility(View.GONE);
        } else {
            // Status codes: -2 means failed and shows retry, -1 means uploading and shows
            // progress, 1 means done and hides both. Any other value leaves both panels as they
            // were. For example, status -1 with progress 40 shows 40% text and a bar at 40.
            if (uploadStatus == -2) {
                //failed display
                picHolder.retryLayout.setVisibility(View.VISIBLE);
                picHolder.uploadingRelativeLayout.setVisibility(View.GONE);
            } else if (uploadStatus == -1) {
                //uploading display, show progress of uploadProgress
                picHolder.retryLayout.setVisibility(View.GONE);
                picHolder.uploadingRelativeLayout.setVisibility(View.VISIBLE);

                picHolder.upload_progress.setText("上传图片中（" + uploadProgress + "%）");
                picHolder.progressBar.setProgress(uploadProgress);
                System.out.println("我正在输出uploadDataBean的数据：" + uploadProgress + " " + uploadStatus + " " + url);
            } else if (uploadStatus == 1) {
                //success display
                picHolder.retryLayout.setVisibility(View.GONE);
                picHolder.uploadingRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the target item, creates the dialog if needed and shows it unless it is already
     * open.
     */
    private void showDeleteDialog(UpAndDownItemView view) {
        pendingDeleteItem = view;
        if (confirmationDialog == null) {
            confirmationDialog = new ConfirmationDialog.Builder(context)
                    .setTilte("提示")
                    .setDesc("你确定要删除这张图片吗？")
                    .setLeftButton(context.getString(R.string.cancel), (dialog -> dialog.dismiss()))
                    .setRightButton(context.getString(R.string.sure), (dialog -> {
                        dialog.dismiss();
                        // Deletes the stored row, then posts the same item so other components can
                        // react to the removal.
                        DbManager.getInstance().getDownloadPicAddressDao().delete(((DownloadPicAddress) pendingDeleteItem));
                        EventBusUtils.post(pendingDeleteItem);
                        // classType 0 selects one event name and any other value selects the
                        // alternative; immersive mode adds a second event on top.
                        if (AttendClassActivity.classType == 0) {
                            AnalyticsUtils.trackEvent(context, "2_sk_sctp_sc");
                        } else {
                            AnalyticsUtils.trackEvent(context, "2_xbk_sctp_sc");
                        }
                        if (AttendClassActivity.isImmersiveMode) {
                            if (AttendClassActivity.classType == 0) {
                                AnalyticsUtils.trackEvent(context, "2_cjs_sk_sctp_sc");
                            } else {
                                AnalyticsUtils.trackEvent(context, "2_cjs_xbk_sctp_sc");
                            }
                        }
                    }))
                    .build();
        }
        // The isShowing check stops repeated taps from calling show() on a dialog that is already
        // visible.
        if (confirmationDialog != null && !confirmationDialog.isShowing()) {
            confirmationDialog.show();
        }
    }


    /**
     * Fields are filled by the generated PicListViewHolder_ViewBinding using the ids in these
     * annotations.
     */
    class PicListViewHolder extends BaseViewHolder {

        @BindView(R.id.upload_pic_image)
        ImageView upload_img;

        @BindView(R.id.upload_pic_image_progress)
        TextView upload_progress;

        @BindView(R.id.picDeleteBtn)
        ImageView picDeleteBtn;

        @BindView(R.id.rl_retry_upload)
        LinearLayout retryLayout;

        @BindView(R.id.btn_cancel_upload_by_fail)
        Button cancelUploadByFailButton;

        @BindView(R.id.btn_reupload)
        Button reUploadButotn;

        @BindView(R.id.rl_upload)
        RelativeLayout uploadingRelativeLayout;

        @BindView(R.id.btn_cancel_upload_by_uploading)
        Button cancelUploadByUploadingButton;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        public PicListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
