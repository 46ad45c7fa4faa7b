/*
 * Runs a non-cancelable help dialog where the user ticks any of eight preset problem lines and may
 * type extra feedback, then submits them as one string. The constructor builds everything, so show
 * and dismiss only open and close its single Dialog. Tick state lives in the OnlineHelpData items:
 * the item click handler flips it and the adapter's onBind reads it back. Submit passes the joined
 * text to the dialogOnClickListener, and dismiss clears ticks and text for the next opening.
 */
package com.cyvozo.children.parents.am.modules.video.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.adapter.BaseRecyclerAdapter;
import com.cyvozo.children.parents.am.modules.video.course.adapter.BaseViewHolder;
import com.cyvozo.children.parents.am.modules.video.course.bean.OnLineHelpEvent;
import com.cyvozo.children.parents.am.modules.video.course.widget.MyRadioButton;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class OnLineHelpDialog {

    private Context context;
    private Dialog dialog;
    private View dialogView;
    private dialogOnClickListener dialonglistener;
    /**
     * Preset entries from initData; their isSelect flags are the dialog's whole selection state.
     */
    private List<OnlineHelpData> mDatas; //数据源
    private OnlineHelpAdapter adapter;
    private TextView tvHelpDes;
    private EditText feedback_edit;
    private TextView tvCount;


    /**
     * Eight fixed lines, each unticked at first since isSelect defaults to false.
     */
    private void initData() {
        mDatas = new ArrayList<>();
        mDatas.add(new OnlineHelpData("1.双方都相互听不到"));
        mDatas.add(new OnlineHelpData("2.双方都相互看不到"));
        mDatas.add(new OnlineHelpData("3.我可以听到对方，对方听不到我"));
        mDatas.add(new OnlineHelpData("4.对方可以听到我，我听不到对方"));
        mDatas.add(new OnlineHelpData("5.对方显示我不在线"));
        mDatas.add(new OnlineHelpData("6.一直在加载"));
        mDatas.add(new OnlineHelpData("7.对方画线，写字看不到"));
        mDatas.add(new OnlineHelpData("8.感觉卡，声音断断续续"));
    }

    /**
     * initData has to run before the adapter is built from mDatas.
     */
    public OnLineHelpDialog(Context context, dialogOnClickListener dialonglistener) {
        this.context = context;
        dialogView = View.inflate(context, R.layout.course_help_online, null);
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(dialogView);
        dialogView.setFocusable(true);
        // Back press and outside taps don't close it, so closing goes through dismiss(), as the
        // cancel button does.
        dialog.setCancelable(false);
        this.dialonglistener = dialonglistener;

        initData();
        RecyclerView recyclerView = dialogView.findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OnlineHelpAdapter(context, mDatas);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // Flips the tapped row's tick, so a second tap unticks it; several rows may be
                // ticked at once.
                if (mDatas.get(position).isSelect) {
                    mDatas.get(position).setSelect(false);
                } else {
                    mDatas.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        tvHelpDes = dialogView.findViewById(R.id.tv_help_des);
        // Recolors the label's own text, with its first character red and the rest dark; the label
        // must have at least one character for the 0..1 span.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tvHelpDes.getText().toString());
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EF4C4F")), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#151515")), 1, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHelpDes.setText(ssb);
        feedback_edit = dialogView.findViewById(R.id.feedback_edit);
        tvCount = dialogView.findViewById(R.id.tv_count);
        feedback_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows characters left out of 200: the subtraction runs before the join, so 30
                // typed characters give 170/200.
                tvCount.setText(String.valueOf(200 - s.length() + "/200"));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keeps the field from taking focus when the dialog opens; the touch listener turns focus
        // on at the first touch.
        feedback_edit.setFocusable(false);
        feedback_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                feedback_edit.setFocusable(true);
                feedback_edit.setFocusableInTouchMode(true);
                // Returning false lets the field handle the same touch itself.
                return false;
            }
        });
        dialogView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                for (OnlineHelpData onlineHelpData : mDatas) {
                    if (onlineHelpData.isSelect) {
                        str += onlineHelpData.getStr() + "。";
                    }
                }
                str += feedback_edit.getText().toString();
                // The string is empty only when no row is ticked and the field is blank; then a
                // toast asks for input and the listener is skipped.
                if (!"".equals(str)) {
                    OnLineHelpDialog.this.dialonglistener.BtnOnclick(str);
                } else {
                    ToastUtils.showShort("请选择或输入您现在遇到的问题。谢谢!");
                }
                // Posted on both branches; this handler does not dismiss the dialog.
                EventBusUtils.post(new OnLineHelpEvent(false));
            }
        });

        dialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new OnLineHelpEvent(false));
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Clearing the text also resets the counter through the watcher; unticking every entry and
     * redrawing before closing means the next show starts blank.
     */
    public void dismiss() {
        feedback_edit.setText("");
        feedback_edit.clearFocus();
        for (OnlineHelpData onlineHelpData : mDatas) {
            onlineHelpData.setSelect(false);
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Receives the joined submit text, which is never empty when called.
     */
    public interface dialogOnClickListener {
        void BtnOnclick(String content);
    }


    /**
     * 是否显示对话框
     */
    public boolean isShowdialog() {
        return dialog.isShowing();
    }

    class OnlineHelpAdapter extends BaseRecyclerAdapter<OnlineHelpData> {
        Context context;

        public OnlineHelpAdapter(Context context, List<OnlineHelpData> list) {
            super(context, list);
            this.context = context;

        }

        @Override
        public BaseViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.online_help_item_home, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBind(BaseViewHolder holder, int position, OnlineHelpData data) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.checkBox.setText(data.getStr());
                if (data.isSelect) {
                    viewHolder.checkBox.setChecked(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                }


            }
        }

        class MyViewHolder extends BaseViewHolder {

            @BindView(R.id.checkbox1)
            MyRadioButton checkBox;

            MyViewHolder(View itemView) {
                super(itemView);
            }
        }


    }

    /**
     * One preset line and its tick flag; the outer class also reads isSelect directly.
     */
    class OnlineHelpData {
        private String str;
        private boolean isSelect;

        public OnlineHelpData(String str) {
            this.str = str;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }


}
