/*
 * Non-cancelable dialog placed in the screen's bottom-right corner that shows a fixed message
 * about a screenshot, which callers show and later dismiss.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;

public class ScreenShotDialog {
    Dialog selectDialog;
    public ScreenShotDialog(Context context){
        selectDialog = new Dialog(context, R.style.dim_disable_dialog);
        // The back key cannot close it, so only dismissDialog removes it.
        selectDialog.setCancelable(false);
        selectDialog.setContentView(R.layout.slt_cnt_type);

        // The layout must contain this id, or the setText call below throws.
        TextView archiveDetailLd = (TextView)selectDialog.findViewById(R.id.TextView01);
        selectDialog.getWindow().setGravity(Gravity.BOTTOM| Gravity.RIGHT);
        archiveDetailLd.setText("正在截图，请稍后操作...");
    }

    /**
     * dismiss current dialog
     */
    public void dismissDialog(){
        if(selectDialog != null)
            selectDialog.dismiss();
    }

    /**
     * False when no dialog exists, otherwise whether it is on screen right now.
     */
    public boolean isShowdialog(){
        if(selectDialog != null){
            return selectDialog.isShowing();
        }
        return false;
    }

    /**
     * show dialog
     */
    public void show(){
        if(selectDialog != null)
            selectDialog.show();
    }
}
