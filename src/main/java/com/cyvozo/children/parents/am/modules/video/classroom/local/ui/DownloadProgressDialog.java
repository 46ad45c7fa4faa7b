/*
 * Shows a modal download dialog with a text message, a percentage label and a close button, all
 * from a custom layout inflated in the constructor. The setters return the dialog so calls can be
 * chained. setMessage only stores text, and show() writes it to the view, while showMessage and
 * updateSpeed write to the view at once. updateSpeed joins the stored message with a speed string.
 * The close button runs an optional listener before dismissing.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class DownloadProgressDialog extends AlertDialog implements ILessonDownloadProgress {


    protected Context mContext;
    private TextView mMessageView;
    private ImageView mCloseView;
    private TextView mDownloadProgressView;
    private View.OnClickListener mCloseListener;
    private String mMessage;
    /**
     * Reused buffer for the combined message-and-speed text; updateSpeed empties it before each
     * rebuild.
     */
    private StringBuilder mMessageShow = new StringBuilder();

    public DownloadProgressDialog(Context context) {
        this(context, 0);
    }

    public DownloadProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        //设置默认属性
        super.setCanceledOnTouchOutside(false);
        super.setCancelable(false);
        //自定义样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_download_progress, null);
        setContentView(view);
        mMessageView = view.findViewById(R.id.message);
        mDownloadProgressView = view.findViewById(R.id.download_title_tv_id);
        mCloseView = view.findViewById(R.id.closeIB);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
                // The dialog is dismissed whether or not a listener is set, and only after the
                // listener has run.
                dismiss();
            }
        });
    }

    /**
     * 设置关闭监听
     */
    @Override
    public DownloadProgressDialog setCloseListener(View.OnClickListener closeListener) {
        mCloseListener = closeListener;
        return this;
    }

    /**
     * 设置提示消息
     */
    @Override
    public DownloadProgressDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * 设置进度
     */
    @Override
    public DownloadProgressDialog setProgress(int progress) {
        if (mDownloadProgressView != null) {
            // Example: a progress of 42 is shown as "42%"; the value is not clamped to any range.
            mDownloadProgressView.setText(String.valueOf(progress + "%"));
        }
        return this;
    }

    @Override
    public void setEstimateCompleteTime(long currentSpeed, @NotNull Function0<Unit> estimateTimeCallBack) {

    }

    /**
     * 显示提示消息
     */
    @Override
    public DownloadProgressDialog showMessage(String message) {
        mMessage = message;
        if (mMessageView != null) {
            // Unlike setMessage, the text reaches the view immediately and also replaces what
            // show() will later display.
            mMessageView.setText(mMessage);
        }
        return this;
    }


    /**
     * 显示对话框
     */
    @Override
    public void show() {
        super.show();
        //显示在show()之前通过setMessage()设置的消息
        if (!TextUtils.isEmpty(mMessage)) {
            // Written after super.show() so that a message given before the dialog was shown
            // appears; an empty or null message leaves the layout's text as it is.
            mMessageView.setText(mMessage);
        }
    }

    /**
     * 更新下载速度
     */
    @Override
    public void updateSpeed(@NotNull String speed) {
        mMessageShow.delete(0, mMessageShow.length());
        if (!TextUtils.isEmpty(mMessage)) {
            // Example: message "Downloading" and speed "1.2MB/s" give "Downloading,1.2MB/s"; with
            // no message only the speed is shown, and with neither the view is cleared.
            mMessageShow.append(mMessage).append(",");
        }
        if (!TextUtils.isEmpty(speed)) {
            mMessageShow.append(speed);
        }
        if (mMessageView != null) {
            mMessageView.setText(mMessageShow.toString());
        }
    }
}
