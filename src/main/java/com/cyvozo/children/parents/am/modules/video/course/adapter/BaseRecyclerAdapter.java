/*
 * Backs a RecyclerView with a list that subclasses render through onCreate and onBind. The
 * list-changing methods each send the matching RecyclerView notify call, so the shown rows stay in
 * step with the list. onBindViewHolder looks up the item for each row, hands it to onBind, and
 * attaches the item click listener if one is set.
 */
package com.cyvozo.children.parents.am.modules.video.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类Adapter 使调用方法更加简洁，核心字段对外隐藏，不过也有一定扩展性，比较简单，需要了解完成后可按需扩展
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;

    protected List<T> mDatas;


    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        // A null list becomes an empty ArrayList, so mDatas is never null after construction. A
        // non-null list is stored as given rather than copied, so the caller and the adapter share
        // it.
        this.mDatas = (datas == null ? new ArrayList<>() : datas);
    }

    /**
     * Data APIs
     */

    public void addData(T entity) {
        if (entity != null) {
            mDatas.add(entity);
            // The new item is the last one, e.g. 3 items after add gives position 2.
            int position = mDatas.size() - 1;
            notifyItemInserted(position);
        }
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            // The start is read before addAll. For example, 5 existing items plus 3 new ones
            // notifies a range starting at 5 with a count of 3.
            int positionStart = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(positionStart, datas.size());
        }
    }

    /**
     * 清空数据
     */
    public void clearDatas() {
        // Clearing an already empty list sends no notify call.
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    public void deleteData(int position) {
        if (mDatas != null && !mDatas.isEmpty()) {
            // The position must lie within the list, or List.remove throws before any notify call
            // is made.
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void deleteData(T data) {
        if (mDatas != null && !mDatas.isEmpty()) {
            // indexOf matches by equals, so only the first equal item is removed, and nothing
            // happens if no item matches.
            int index = mDatas.indexOf(data);
            if (index >= 0) {
                deleteData(index);
            }
        }
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /*********** 对外公开的核心方法 *************/

    public abstract BaseViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(BaseViewHolder viewHolder, int RealPosition, T data);

    public void replaceData(int position, T data) {
        if (mDatas != null && !mDatas.isEmpty() && position < mDatas.size() && data != null) {
            mDatas.set(position, data);
            notifyItemChanged(position);
        }
    }

    public void replaceDatas(List<T> datas) {
        if (mDatas != null && datas != null) {
            // Copying first keeps replaceDatas(getDatas()) working, because clearing the shared
            // list would otherwise also empty the source.
            List<T> newList = new ArrayList<>(datas);
            mDatas.clear();
            mDatas.addAll(newList);
            notifyDataSetChanged();
        }
    }

    /********** ViewHolder 点击事件回调 **************/

    protected OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int POSITION, T data);
    }


    /***************** 默认实现 *********************/

    public View inflateView(@LayoutRes @NonNull int res) {
        // Inflates with no parent, so the returned view is not attached to anything.
        return LayoutInflater.from(context).inflate(res, null);
    }

    public void updateData() {
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The item is captured at bind time for the click callback, and the position is read at
        // click time. A listener set
        // later only reaches items bound after that.
        final T data = mDatas.get(position);
        final View itemView = holder.itemView;
        onBind(holder, position, data);
        if (mListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so that moves after binding are
                    // reflected. NO_POSITION, which occurs while the row is being removed, drops
                    // the click.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(currentPosition, data);
                    }
                }
            });
        }
    }

}
