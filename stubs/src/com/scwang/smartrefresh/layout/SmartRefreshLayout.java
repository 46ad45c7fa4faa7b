// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout, not served by any registry reached here):
// a FrameLayout that shows its content child with an optional RefreshHeader above it. Pulling the content down
// past the header (or autoRefresh) calls OnRefreshListener, pulling up at the end calls OnLoadMoreListener;
// finishRefresh / finishLoadMore close them again. Headers are told of each state change.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    protected RefreshHeader mRefreshHeader;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected RefreshState mState = RefreshState.None;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableOverScrollDrag = false;
    protected float mDragRate = 0.5f;
    protected int mReboundDuration = 300;

    private int mSpinner;
    private int mHeaderHeight;
    private final int mFooterHeight;
    private boolean mHeaderInitialized;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;
    private long mLastOpenTime;
    /** Not View.post: that waits while the layout is off the window. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            notifyStateChanged(state);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        mHeaderInitialized = false;
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /** How far the content moves per pixel dragged. */
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    // ---- refresh and load more ----

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore) return false;
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        mLastOpenTime = System.currentTimeMillis();
        notifyStateChanged(RefreshState.RefreshReleased);
        moveSpinner(mHeaderHeight, false);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag());
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag());
        }
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLastOpenTime = System.currentTimeMillis();
        notifyStateChanged(RefreshState.LoadReleased);
        moveSpinner(0, false);
        notifyStateChanged(RefreshState.Loading);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    /** What is left of the 300 ms the spinner shows at least. */
    private int defaultDelay() {
        return (int) Math.min(Math.max(0, 300 - (System.currentTimeMillis() - mLastOpenTime)), 300);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(defaultDelay(), true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(success ? defaultDelay() : 0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        mHandler.postDelayed(() -> {
            if (mState != RefreshState.Refreshing) return;
            int stay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, success) : 0;
            notifyStateChanged(RefreshState.RefreshFinish);
            mHandler.postDelayed(() -> {
                if (mState != RefreshState.RefreshFinish) return;
                moveSpinner(0, false);
                notifyStateChanged(RefreshState.None);
            }, Math.max(stay, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(defaultDelay(), true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success ? defaultDelay() : 0, success);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, boolean success) {
        mHandler.postDelayed(() -> {
            if (mState != RefreshState.Loading) return;
            notifyStateChanged(RefreshState.LoadFinish);
            moveSpinner(0, false);
            notifyStateChanged(RefreshState.None);
        }, Math.max(delayed, 0));
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
    }

    // ---- layout: header above the content, both moved by the spinner offset ----

    private View contentView() {
        View header = mRefreshHeader != null ? mRefreshHeader.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) return child;
        }
        return null;
    }

    /** The view whose scrolling decides whether a drag pulls the layout: the first scrollable one in the content. */
    private View scrollableView() {
        View content = contentView();
        ArrayDeque<View> queue = new ArrayDeque<>();
        if (content != null) queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) queue.add(g.getChildAt(i));
            }
        }
        return content;
    }

    private int maxDrag() {
        return Math.max(getHeight(), mHeaderHeight * 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            if (header.getMeasuredHeight() > 0) mHeaderHeight = header.getMeasuredHeight();
            if (!mHeaderInitialized) {
                mHeaderInitialized = true;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, maxDrag());
            }
        }
        applySpinner();
    }

    private void applySpinner() {
        View content = contentView();
        if (content != null) content.setTranslationY(mSpinner);
        if (mRefreshHeader != null) mRefreshHeader.getView().setTranslationY(mSpinner - mHeaderHeight);
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (mRefreshHeader != null && spinner >= 0) {
            mRefreshHeader.onMoving(dragging, mHeaderHeight == 0 ? 0 : spinner * 1f / mHeaderHeight, spinner, mHeaderHeight, maxDrag());
        }
    }

    // ---- touch: a vertical drag the content cannot scroll becomes a pull ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != RefreshState.None || mDragging) break;
                float dy = ev.getY() - mTouchY;
                View target = scrollableView();
                if (dy > mTouchSlop && mEnableRefresh && (target == null || !target.canScrollVertically(-1))) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && mEnableLoadMore && (target == null || !target.canScrollVertically(1))) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return mEnableRefresh || mEnableLoadMore || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE: {
                if (mState != RefreshState.None && !isPulling()) return super.onTouchEvent(ev);
                float dy = ev.getY() - mTouchY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) mDragging = true;
                if (!mDragging) return true;
                int spinner = (int) (dy * mDragRate);
                if (spinner > 0 && !mEnableRefresh) spinner = 0;
                if (spinner < 0 && !mEnableLoadMore) spinner = 0;
                moveSpinner(spinner, true);
                if (spinner > 0) {
                    notifyStateChanged(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0) {
                    notifyStateChanged(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return super.onTouchEvent(ev);
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else if (isPulling()) {
                    notifyStateChanged(mSpinner > 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    moveSpinner(0, false);
                    notifyStateChanged(RefreshState.None);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean isPulling() {
        return mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh
                || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad;
    }
}
