/*
 * Lets the user pick one of four page tints (none, yellow, violet or green) for a lesson and
 * remembers the choice for each lesson on the current day. The chosen colour resource ID is stored
 * in a string preference as JSON shaped like {dayKey: {lessonId: resId}}. That JSON is loaded
 * lazily into mSkinColorJsonObj, which both the read path (getCacheSkinColorResId) and the write
 * path (saveClassSkinColor) use. show() reads the stored ID, maps it to its view with
 * getSelectViewId and highlights that view through setSelectViewColor. Tapping a colour only
 * changes selectResId and the highlight; the value is written only when the submit button is
 * pressed.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingSkinDialog extends BaseDialog {

    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.iv_no_select)
    ImageView ivNoSelect;
    @BindView(R.id.tv_yellow)
    TextView tvYellow;
    @BindView(R.id.iv_yellow_select)
    ImageView ivYellowSelect;
    @BindView(R.id.tv_violet)
    TextView tvViolet;
    @BindView(R.id.iv_violet_select)
    ImageView ivVioletSelect;
    @BindView(R.id.tv_green)
    TextView tvGreen;
    @BindView(R.id.iv_green_select)
    ImageView ivGreenSelect;

    /**
     * Colour resource chosen in the dialog but not yet saved, with R.color.transparent meaning no
     * tint; it is persisted only by the submit button.
     */
    int selectResId;

    /**
     * Cache of all saved selections; it is null until loadClassSkinColorCache runs, and every
     * branch of that method leaves a non-null object.
     */
    private JSONObject mSkinColorJsonObj;
    /**
     * Today's date formatted with DateUtils.DATE_ISO; getDayKey computes it once and reuses it for
     * the lifetime of the dialog.
     */
    String dayKey;
    /**
     * Key for this lesson inside the day's entry; it falls back to the day key when the caller
     * passes null or an empty string.
     */
    String lessonId;

    public SettingSkinDialog(Context context, String lessonId) {
        super(context, R.style.DialogTheme);
        // Reads the stored tint using the lesson ID exactly as passed, before the empty-ID
        // fallback below, so an empty ID gives R.color.transparent here.
        this.selectResId = getCacheSkinColorResId(lessonId);
        this.lessonId = lessonId;
        if (TextUtils.isEmpty(lessonId)){
            this.lessonId = getDayKey();
        }
    }

    /**
     * Resets all four options to their plain border drawables and hides every check mark, so the
     * highlight that follows leaves exactly one option marked.
     */
    public void clearColorGroup() {
        tvNo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_white_8, 0, 0);
        ivNoSelect.setVisibility(View.GONE);

        tvYellow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_yellow_8, 0, 0);
        ivYellowSelect.setVisibility(View.GONE);

        tvViolet.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_violet_8, 0, 0);
        ivVioletSelect.setVisibility(View.GONE);

        tvGreen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_green_8, 0, 0);
        ivGreenSelect.setVisibility(View.GONE);
    }

    /**
     * Returns the saved colour resource for lessonId under today's entry. It returns
     * R.color.transparent when there is no entry for today, no value for the lesson, or the ID is
     * empty.
     */
    public int getCacheSkinColorResId(String lessonId) {
        loadClassSkinColorCache();
        JSONObject classJson = mSkinColorJsonObj.optJSONObject(dayKey);
        if (classJson != null && !TextUtils.isEmpty(lessonId)) {
            // 存在当天的接近课程，根据lessonId 获取 皮肤色值ID
            return classJson.optInt(lessonId, R.color.transparent);
        }
        return R.color.transparent;
    }

    /**
     * Builds the key from the current time on the first call and caches it in dayKey.
     */
    public String getDayKey() {
        if (TextUtils.isEmpty(dayKey)) {
            long dueTime = System.currentTimeMillis();
            dayKey = DateUtils.formatWithPattern(dueTime, DateUtils.DATE_ISO);
        }
        return dayKey;
    }

    /**
     * Reads the preference at most once per dialog; an empty preference or JSON that fails to
     * parse leaves an empty object in place.
     */
    public void loadClassSkinColorCache() {
        if (mSkinColorJsonObj == null) {
            String cacheDateStr = SpUtils.getInstance().getString("skin_color_res_id_key");
            if (!TextUtils.isEmpty(cacheDateStr)) {
                try {
                    mSkinColorJsonObj = new JSONObject(cacheDateStr);
                    // When the stored JSON has no entry for today, the whole object is replaced,
                    // so entries for earlier days are dropped and overwritten on the next save.
                    if (mSkinColorJsonObj.opt(getDayKey()) == null) {
                        // 存在缓存数据，但是非当天的,重新创建缓存对象
                        mSkinColorJsonObj = new JSONObject();
                    }
                } catch (JSONException e) {
                    // 缓存中的数据异常，重置为一个空对象
                    mSkinColorJsonObj = new JSONObject();
                    e.printStackTrace();
                }
            } else {
                // 重置为一个空对象
                mSkinColorJsonObj = new JSONObject();
            }
        }
    }

    /**
     * One handler for all six clickable views; setSelectViewColor decides the action from the view
     * ID.
     */
    @OnClick({R.id.iv_close, R.id.tv_green, R.id.tv_violet, R.id.tv_yellow, R.id.tv_no, R.id.btn_submit})
    public void onClick(View view) {
        setSelectViewColor(view.getId());
    }

    public void onSelectColor(int skinResId) {
        saveClassSkinColor(skinResId);
    }


    /**
     * 本地保存当天接近课程的皮肤色值ID
     *
     * @param skinResId 色值资源Id
     */
    public void saveClassSkinColor(int skinResId) {
        // Makes sure mSkinColorJsonObj is non-null before it is written to.
        loadClassSkinColorCache();
        if (!TextUtils.isEmpty(lessonId)){
            JSONObject classJson = mSkinColorJsonObj.optJSONObject(getDayKey());
            if (classJson == null) {
                // 新增当天缓存计录
                classJson = new JSONObject();
            }
            // 将当前皮肤ID绑定此节课程
            try {
                // Sets or replaces the lesson's value in today's object and puts that object back
                // under today's key, which is needed when it was just created. The whole cache is
                // then written back as one JSON string, e.g. {dayKey:{lessonId:resId}}.
                classJson.putOpt(lessonId, skinResId);
                mSkinColorJsonObj.putOpt(getDayKey(), classJson);
                SpUtils.getInstance().putString("skin_color_res_id_key", mSkinColorJsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each colour option logs its analytics event, sets selectResId and moves the highlight.
     * Submit saves and then closes, while close dismisses without saving, so the selection is
     * dropped. Any other ID does nothing.
     */
    public void setSelectViewColor(int viewId) {
        switch (viewId) {
            case R.id.tv_no:
                AnalyticsUtils.trackEvent(getContext(), "state_protecteyes_position1");
                selectResId = R.color.transparent;
                clearColorGroup();
                tvNo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_white_red_8, 0, 0);
                ivNoSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_yellow:
                AnalyticsUtils.trackEvent(getContext(), "state_protecteyes_position2");
                selectResId = R.color.color_skin_page_yellow;
                clearColorGroup();
                tvYellow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_yellow_red_8, 0, 0);
                ivYellowSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_violet:
                AnalyticsUtils.trackEvent(getContext(), "state_protecteyes_position3");
                selectResId = R.color.color_skin_page_violet;
                clearColorGroup();
                tvViolet.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_violet_red_8, 0, 0);
                ivVioletSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_green:
                AnalyticsUtils.trackEvent(getContext(), "state_protecteyes_position4");
                selectResId = R.color.color_skin_page_green;
                clearColorGroup();
                tvGreen.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shape_border_green_red_8, 0, 0);
                ivGreenSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_submit:
                AnalyticsUtils.trackEvent(getContext(), "state_protecteyes_yes");
                onSelectColor(selectResId);
                dismiss();
                break;
            case R.id.iv_close:
                AnalyticsUtils.trackEvent(getContext(), "state_protecteyes_no");
                dismiss();
                break;
        }
    }


    @Override
    public void show() {
        // Highlights the stored choice before showing. Because this goes through
        // setSelectViewColor, every show also logs the matching position event, and the bound
        // views must already exist.
        setSelectViewColor(getSelectViewId(getCacheSkinColorResId(lessonId)));
        super.show();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_setting_skin;
    }

    /**
     * 根据皮肤ID获取对应View的ID
     *
     * @param skinResId 皮肤ID
     */
    public int getSelectViewId(int skinResId) {
        // Starts from the no-tint option, so any resource ID not listed below maps to tv_no.
        int selectViewId = R.id.tv_no;
        switch (skinResId) {
            case R.color.color_skin_page_yellow:
                selectViewId = R.id.tv_yellow;
                break;
            case R.color.color_skin_page_green:
                selectViewId = R.id.tv_green;
                break;
            case R.color.color_skin_page_violet:
                selectViewId = R.id.tv_violet;
                break;
            case R.color.transparent:
                break;
        }
        return selectViewId;
    }
}
