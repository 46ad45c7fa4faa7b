/*
 * Lets the user narrow a set of courses, grouped by day, down to a chosen subset, and reports that
 * subset through OnFilterListener. The caller hands in a timestamp-to-courses map through
 * setCoursesByDate before the view is created. onCreateView builds the two grid adapters and wires
 * their clicks, then derives the date list and the full course list from that map. Picking a date
 * swaps the course grid and clears earlier picks, and each course tap toggles an isSelected flag
 * kept on the course object itself. Confirm gathers the flagged courses, and since the flags live
 * in the shared map, onDestroyView resets them.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.adapter.FilterDateAdapter;
import com.cyvozo.children.parents.am.adapter.FilterTimeAdapter;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.api.bean.FilterDateInfo;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 课程筛选弹窗
 */
public class ChangeLessonFilterDialog extends BottomSheetDialogFragment {

    /**
     * Receives the result of confirmSelection; when it is null, confirm only closes the sheet.
     */
    private ChangeLessonFilterDialog.OnFilterListener filterListener;
    private Unbinder unbinder;
    private Activity activity;
    /*选中日期索引 默认索引为0*/
    private int selectedDateIndex;
    /*全部课程与筛选后的课程*/
    private List<FilterCourseInfo> allCourses = new ArrayList<>();
    /**
     * Reused on every confirm: it is cleared and refilled, so a listener that kept the list from
     * an earlier confirm sees its contents change.
     */
    private List<FilterCourseInfo> selectedCourses = new ArrayList<>();
    /*统计本周的有课的日期*/
    private List<FilterDateInfo> weekDates = new ArrayList<>();
    private List<FilterDateInfo> otherDates = new ArrayList<>();
    /**
     * Source of all other state: allCourses, the date lists and the adapters are built from it and
     * share its course objects.
     */
    private Map<Long, List<FilterCourseInfo>> coursesByDate = new HashMap<>();

    @BindView(R.id.dateRecyclerView)
    RecyclerView dateRecyclerView;
    @BindView(R.id.timeRecyclerView)
    RecyclerView timeRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.clButton)
    View clButton;
    @BindView(R.id.clRoot)
    View clRoot;
    /*时间适配器*/
    private FilterTimeAdapter timeAdapter;
    /*日期适配器*/
    private FilterDateAdapter dateAdapter;
    /*选中的日期*/
    private FilterDateInfo selectedDate;

    /*此时clRoot的高度*/
    int clRootHeight;
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;

    /**
     * Must run before initListener and initData, because both use the adapters created here.
     */
    private void setupViews() {
        initRecyclerView(dateRecyclerView);
        initRecyclerView(timeRecyclerView);

        dateAdapter = new FilterDateAdapter(activity, R.layout.item_change_lesson_layout);
        timeAdapter = new FilterTimeAdapter(activity, R.layout.item_change_lesson_layout);

        RecyclerViewHelper.setupGridList(activity, dateRecyclerView, dateAdapter, 3);
        RecyclerViewHelper.setupGridList(activity, timeRecyclerView, timeAdapter, 3);

        final int sidePadding = DensityUtils.dp2px(15.0F);
        // The button bar's height is only known after layout, so the padding is set on the first
        // layout pass and the listener then removes itself. Example: a 60px bar at a density where
        // 30dp is 90px gives 150px of bottom padding.
        clButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                clButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollView.setPadding(sidePadding, 0, sidePadding,clButton.getHeight() + DensityUtils.dp2px(30.0F));
            }
        });
    }

    /*清除所有的选择状态*/
    private void clearSelections() {
        // allCourses holds the same objects, so this also clears the flags shown in the
        // all-courses grid.
        for (Map.Entry<Long, List<FilterCourseInfo>> entry : coursesByDate.entrySet()) {
            List<FilterCourseInfo> courses = entry.getValue();
            for (int i = 0; i < courses.size(); i++) {
                FilterCourseInfo courseInfo = courses.get(i);
                courseInfo.setSelected(false);
            }
        }
    }

    /**
     * Example: if two courses are flagged, only those two are reported. With none flagged, index 0
     * reports every course, and any other date reports only its own list.
     */
    private void confirmSelection() {
        selectedCourses.clear();
        List<FilterCourseInfo> selectedCoursesByTime = new ArrayList<>();
        for (Map.Entry<Long, List<FilterCourseInfo>> entry : coursesByDate.entrySet()) {
            List<FilterCourseInfo> courses = entry.getValue();
            for (int i = 0; i < courses.size(); i++) {
                FilterCourseInfo courseInfo = courses.get(i);
                if (courseInfo.isSelected()) {
                    selectedCoursesByTime.add(courseInfo);
                }
            }
        }

        if (selectedCoursesByTime.size() > 0) {
            selectedCourses.addAll(selectedCoursesByTime);
        } else {
            for (Map.Entry<Long, List<FilterCourseInfo>> entry : coursesByDate.entrySet()) {
                Long key = entry.getKey();
                List<FilterCourseInfo> value = entry.getValue();
                if (selectedDateIndex == 0) {
                    selectedCourses.addAll(value);
                } else if (selectedDate != null && key == selectedDate.getTimeStamp()) {
                    selectedCourses.addAll(value);
                    break;
                }
            }
        }

        if (filterListener != null) {
            filterListener.onFilter(selectedCourses);
        }
    }


    /*重置选择*/
    private void selectDate(int position) {
        // Switching the date discards all picks. Position 0 shows every course; any other position
        // shows the list stored under that date's timestamp.
        dateAdapter.setSelectedPosition(position);
        clearSelections();
        if (position == 0) {
            timeAdapter.setNewData(allCourses);
        } else {
            FilterDateInfo dateInfo = dateAdapter.getItem(position);
            timeAdapter.setNewData(coursesByDate.get(dateInfo.getTimeStamp()));
        }
    }


    private void initData() {
        // The index is reset even when the map is empty, and in that case the adapters receive no
        // data.
        selectedDateIndex = 0;
        if (coursesByDate == null || coursesByDate.size() <= 0){
            return;
        }
        allCourses.clear();
        weekDates.clear();
        otherDates.clear();
        /*日期列表这里插入一个未选时 日期*/
        weekDates.add(new FilterDateInfo());

        // Each day goes into weekDates when FilterDateInfo reports it is in the current week, and
        // into otherDates otherwise; its courses are appended to allCourses.
        for (Map.Entry<Long, List<FilterCourseInfo>> entry : coursesByDate.entrySet()) {
            Long key = entry.getKey();
            List<FilterCourseInfo> courses = entry.getValue();
            FilterDateInfo filterDateInfo = new FilterDateInfo(key);
            /*本周时间存在weekDates 其他时间存在otherDates*/
            if (filterDateInfo.isThisWeek()){
                weekDates.add(filterDateInfo);
            }else {
                otherDates.add(filterDateInfo);
            }
            allCourses.addAll(courses);
        }

        Collections.sort(weekDates);
        Collections.sort(otherDates);

        /*这里调整当前周几天数据为网格的整数倍*/
        boolean isModuleRemainderEmpty = weekDates.size() % 3  == 0;
        // Pads the week list with FilterDateInfo(true) entries up to a multiple of 3, the count
        // passed to setupGridList. Example: the leading placeholder plus 4 days gives 5, so 3 - 5
        // % 3 = 1 filler is added for 6 entries; a list of 6 needs no filler.
        if (!isModuleRemainderEmpty){
            int lenth = 3 - weekDates.size()%3;
            for (int i = 0; i < lenth ; i++){
                weekDates.add(weekDates.size(),new FilterDateInfo(true));
            }
        }

        // Week dates, with their fillers, come before all other dates in the adapter.
        dateAdapter.addData(weekDates);
        dateAdapter.addData(otherDates);

        // The first grid shows a sorted list built from allCourses, whereas selectDate(0) later
        // shows allCourses itself in map iteration order.
        List<FilterCourseInfo> newList = CollectionUtils.copy(allCourses);

        Collections.sort(newList);
        timeAdapter.setNewData(newList);
    }

    private void initListener() {
        // selectedDateIndex and selectedDate record the tapped date for confirmSelection and for
        // the course tap handler below.
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedDateIndex = position;
            selectedDate = dateAdapter.getItem(position);
            selectDate(position);
        });

        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            final FilterCourseInfo itemInfo = timeAdapter.getItem(position);
            if (itemInfo == null){
                return;
            }
            // 全部
            if (selectedDateIndex == 0) {
                // In the all-courses view, a tap flips every course in the map whose getData()
                // equals the tapped item's, so matching entries across dates change together.
                for (Map.Entry<Long, List<FilterCourseInfo>> entry : coursesByDate.entrySet()) {
                    List<FilterCourseInfo> courses = entry.getValue();
                    for (int i = 0; i < courses.size(); i++) {
                        FilterCourseInfo courseInfoInLoop = courses.get(i);
                        if (itemInfo.getData().equals(courseInfoInLoop.getData())) {
                            if (courseInfoInLoop.isSelected())
                                courseInfoInLoop.setSelected(false);
                            else
                                courseInfoInLoop.setSelected(true);
                        }
                    }
                }
            } else {//这里只针对有具体日期时 才允许选中
                if (itemInfo.isSelected()) {
                    itemInfo.setSelected(false);
                } else {
                    itemInfo.setSelected(true);
                }
            }
            // The whole grid is redrawn because several items may have changed.
            timeAdapter.notifyDataSetChanged();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        final View view = inflater.inflate(R.layout.dialog_change_lesson_filter, null);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: views and adapters first, then listeners, then the data that fills the
        // adapters.
        setupViews();
        initListener();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Resets the flags on the shared course objects, so a map passed in again does not come
        // back with old picks.
        if (coursesByDate != null){
            clearSelections();
        }
    }

    @OnClick({R.id.ivClose, R.id.textViewConfirm, R.id.textViewReset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.textViewConfirm:
                // confirmSelection reads the isSelected flags that onDestroyView clears, so it
                // relies on them still being set when it runs.
                dismiss();
                confirmSelection();
                break;
            case R.id.textViewReset:
                // Reset returns to index 0 and clears every pick without notifying the listener.
                selectedDateIndex = 0;
                selectDate(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        final FrameLayout sheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(sheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // After the first layout the content height is compared with 70% of the screen height, and
        // the sheet is capped there. Example: a 2000px screen gives a 1400px cap, so 1500px of
        // content caps the sheet at 1400px while 1200px leaves it unchanged.
        clRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                clRootHeight = clRoot.getHeight();
                Logger.d("clRoot.getHeight()" + clRootHeight);
                if (sheet != null) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) sheet.getLayoutParams();
                    int maxHeight = (int) (ScreenUtils.getScreenHeight() * 0.7f);
                    if (clRootHeight >= maxHeight) {
                        layoutParams.height = maxHeight;
                    }
                }
                clRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void setCoursesByDate(Map<Long, List<FilterCourseInfo>> coursesByDate) {
        // Must be called before the view is created, because initData reads the map only there; a
        // null argument becomes an empty map.
        this.coursesByDate = coursesByDate != null ? coursesByDate : new HashMap<>();
    }

    public void setFilterListener(ChangeLessonFilterDialog.OnFilterListener l) {
        this.filterListener = l;
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // Gives the list a layout manager that refuses vertical scrolling and turns off nested
        // scrolling, before setupGridList receives the same view.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }

    /**
     * Called with confirmSelection's result; the list passed is the dialog's own selectedCourses.
     */
    public interface OnFilterListener {
        void onFilter(List<FilterCourseInfo> selectedCourses);
    }
}
