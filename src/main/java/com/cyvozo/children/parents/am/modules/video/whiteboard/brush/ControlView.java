/*
 * Turns local touches and remote whiteboard messages into drawing on one persistent bitmap, and
 * keeps enough history to redraw it. Local gestures flow onTouchEvent, sendCallBack,
 * sendCallBackSocket, which records each event and hands it to the WhiteBoardListener. Remote
 * messages enter at parseCallData and go to callback for live lessons or reviewCallback for review
 * lessons; both store the event, then draw it through parseOneToOneOrMore, which picks parseBean
 * for one-to-one classes or parseBeanMore, one shape state per client, otherwise. loadPPT and
 * switchPage gate courseware and page changes and swap the per-page stores that drawHistoryAction
 * replays. init must run before any touch or message, and resetSize before any drawing, because
 * the listener and mCanvas are used unguarded.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadCoursewareEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonUsage;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.HideSubToolEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EllipseOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EraserOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EraserRectangle;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineArrowOptionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineSegment;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.RectangleOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.StarOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.TextToolOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.TriangleOptionBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.ScrollSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ScrollTopBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.CheckPlayStateBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.PointBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.PopupInputEvent;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.ShapeType;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View that draws the whiteboard. Finished drawing is kept in mBitmap through mCanvas, and onDraw
 * only adds previews of actions still in progress. Local touches are collected as PointBean lists
 * and sent in an 800 by 450 reference space. Remote events are stored per courseware and page,
 * then replayed on resize, page turn and courseware load. Review mode keeps its own history,
 * filled on the main thread.
 */
public class ControlView extends View implements IView {
    /**
     * Prefix for every log line; messages are appended to it directly, with no separator.
     */
    public static final String TAG = "controlView";

    /**
     * touch action
     */
    private final int DOWN = 0;
    /**
     * Action codes stored in PointBean.action for the local gesture buffer; sendCallBack switches
     * on DOWN, MOVE and UP to decide which id and which option fields each point fills.
     */
    private final int MOVE = 1;
    private final int UP = 2;
    /**
     * Kept from the constructor and set to null in onDestory; nothing else in this class reads it.
     */
    private Context mContext;
    /**
     * Wraps mBitmap so that anything drawn here stays after the next frame. It is created on the
     * first resetSize with positive sizes and later only pointed at the new bitmap, so it stays
     * null until then.
     */
    protected Canvas mCanvas;
    /**
     * Sized viewWidth by viewHeight in ARGB_4444 and replaced on every resetSize; onDraw copies it
     * to the screen before any preview is drawn.
     */
    protected Bitmap mBitmap;
    /**
     * paint width
     */
    protected float mPenWidth = getResources().getDimensionPixelOffset(R.dimen.x4);
    //橡皮半径
    protected float mEraserWidth = getResources().getDimensionPixelOffset(R.dimen.x4);
    /**
     * text size
     */
    protected float mTextSize = getResources().getDimensionPixelOffset(R.dimen.x20);

    /**
     * Stored as a hex string: parseColor turns it into a color for local previews, while triangle,
     * arrow and text options send the string as it is.
     */
    protected String mPenColor = "#543044";
    /**
     * Dithering paint used only to copy mBitmap onto the screen canvas in onDraw.
     */
    private Paint mBitmapPaint;
    /**
     * start x
     */
    private float downX;
    /**
     * start y
     */
    private float downY;
    /**
     * shape
     */
    private IShape mShape;
    /**
     * Tool chosen for local touches. It changes only in setShape and drives both the switch in
     * onTouchEvent and the message format in sendCallBack.
     */
    private int mShapeType = ShapeType.SHAPE_PATH;
    /**
     * Set by a remote one-to-one "eraser" action. The eraser draws into mCanvas as the points
     * arrive, so onDraw draws no preview for it. Every named action, loadPPT and switchPage reset
     * it to false.
     */
    private boolean isCircleErase = false;//是否圆形橡皮
    /**
     * Set by a remote "eraserrectangle" action. While it is true, onDraw draws mShape as a preview
     * and move points drive both mShape and mRectEraser; at the end point mRectEraser is drawn
     * into mCanvas.
     */
    private boolean isRectangleErase = false;//是否矩形橡皮
    /**
     * Set on every remote end point, but onDraw reads it only in the rectangle-eraser branch.
     * There it is reset, a new Brush is drawn into mCanvas and the view is invalidated once more.
     */
    private boolean isActionEnd = false;//action完成，用于处理矩形橡皮绘制完成，透明色清除问题
    /**
     * True after a remote "line" action of type 1. Its move points are snapped to a horizontal or
     * vertical line through the anchor below. It is cleared on the end point and by loadPPT or
     * switchPage, but not by the next named action.
     */
    private boolean isHorizontalLine = false;//是否可以绘制直线
    /**
     * Start point of a snapped remote line, in view pixels, set when the "line" action arrives.
     */
    private float horizontalX = 0;//绘制为直线时，初始X
    private float horizontalY = 0;//绘制为直线时，初始Y
    /**
     * Local counterparts of the remote eraser flags, set by setShape so that onDraw treats the
     * local preview like a remote one.
     */
    private boolean isAppCircleErase = false;//是否本机圆形橡皮
    private boolean isAppRectangleErase = false;//是否本机矩形橡皮
    /**
     * Set at the end of a local rectangle erase; onDraw consumes it once, the same way as
     * isActionEnd.
     */
    private boolean isAppActionEnd = false;//本机action完成，用于处理矩形橡皮绘制完成，透明色清除问题
    /**
     * One shared RectangleEraser for remote one-to-one rectangle erases: touchDown on the named
     * action, touchMove for each point, and drawShape into mCanvas on the end point.
     */
    private RectangleEraser mRectEraser;//绘制矩形背景
    /**
     * Created anew by setShape each time the local tool becomes SHAPE_RECT_ERASER. mShapeType
     * changes only in setShape, so every path that reaches this field through that tool finds it
     * non-null.
     */
    private RectangleEraser mAppRectEraser;//绘制矩形背景
    /**
     * Marks a text anchor waiting for input. On the first tap it is set and the popup is asked
     * for; on the next tap with non-empty input the text is drawn and sent. A tap while drawing is
     * disabled also clears it.
     */
    private boolean isInputTxt = false;//是否已输入文字
    /**
     * Read from the listener on each text-tool touch down; sendCallBack sends it, and ACTION_UP
     * sends only when it is non-empty.
     */
    private String inputTxt = "";//输入的文字
    /**
     * Review mode only: courseware id to that courseware's page-to-events map. loadPPT saves and
     * restores entries here, closePPTDoc removes them, and clear(true) empties it.
     */
    private volatile ArrayMap<String, ConcurrentHashMap> allHistoryMap = new ArrayMap<>();  //所有课件的历史（回放专用Map）
    /**
     * Review mode only: page number to the events of that page, in arrival order. reviewCallback
     * fills it and drawHistoryAction replays it; copy-on-write lists keep iteration working while
     * a list is written.
     */
    private ConcurrentHashMap<Integer, CopyOnWriteArrayList<WhiteBoardEventBean>> nowPptHistoryMap = new ConcurrentHashMap<>();   //当前课件的历史（回放专用Map）线程安全CopyOnWriteArrayList
    /**
     * Live mode: courseware id to its page-to-action-id sets. loadPPT saves the current array here
     * and restores it when the same courseware is loaded again.
     */
    private ArrayMap<String, SparseArray<LinkedHashSet<Double>>> allActionIdMap = new ArrayMap<>();  //所有pcActionId集合
    /**
     * Page to action ids in first-seen order. A LinkedHashSet keeps one entry per id and fixes the
     * order in which drawHistoryAction replays the actions.
     */
    private SparseArray<LinkedHashSet<Double>> nowPptActionIdArray = new SparseArray<>();   //当前课件pcActionId集合
    /**
     * Action id to every event carrying that id, across all coursewares and pages. loadPPT does
     * not swap it; only clear(true) and onDestory empty it. Ids are written here and into
     * nowPptActionIdArray in the same step.
     */
    private ArrayMap<Double, List<WhiteBoardEventBean>> actionIdMap = new ArrayMap<>();   //根据pcActionId放入对应的事件bean集合
    /**
     * Saved scroll arrays per courseware, swapped by loadPPT like allActionIdMap.
     */
    private ArrayMap<String, SparseArray<WhiteBoardEventBean>> allScrollActionMap = new ArrayMap<>();  //所有滑动点集合
    /**
     * At most one scroll event per page: each new "!scroll-slide" replaces the page's entry, so a
     * replay restores only the latest position.
     */
    private SparseArray<WhiteBoardEventBean> nowPptScrollActionArray = new SparseArray<>();   //当前课件滑动点集合
    /**
     * Saved zml message lists per courseware, swapped by loadPPT.
     */
    private ArrayMap<String, SparseArray<List<WhiteBoardEventBean>>> allZmlActionMap = new ArrayMap<>();  //所有加载子动作集合
    /**
     * Page to zml messages. The setHeightRatio and scrollTop actions are kept as single entries
     * that are replaced in place. drawZmlHistoryAction bundles these lists into one history batch.
     */
    private SparseArray<List<WhiteBoardEventBean>> nowZmlActionArray = new SparseArray<>();   //当前课件加载子动作集合
    /**
     * Client id to the action id that client is drawing; filled when a client is first seen and
     * updated on each named action, on end points and on id changes.
     */
    private SparseArray<Double> moreActionId = new SparseArray<>();//多人 actionId
    /**
     * Client id to that client's current shape. parseBeanMore reuses the stored instance while the
     * action keeps the same shape class and replaces it otherwise.
     */
    private SparseArray<IShape> moreShapeMap = new SparseArray<>();//多人 分块方法绘制集合
    /**
     * One RectangleEraser per client, created the first time the client is seen.
     */
    private SparseArray<RectangleEraser> moreRectangleEraserMap = new SparseArray<>();//多人 分块方法绘制集合
    /**
     * Per-client flags matching the one-to-one ones; parseOneToOneOrMore seeds them false, and
     * loadPPT and switchPage clear the maps.
     */
    private ArrayMap<Integer, Boolean> moreIsCircleEraseMap = new ArrayMap<>();//多人 分块方法绘制集合
    private ArrayMap<Integer, Boolean> moreIsRectangleEraseMap = new ArrayMap<>();//多人 分块方法绘制集合
    private ArrayMap<Integer, Boolean> moreIsActionEndMap = new ArrayMap<>();//多人 action完成，用于处理矩形橡皮绘制完成，透明色清除问题
    private ArrayMap<Integer, Boolean> moreIsHorizontalLineMap = new ArrayMap<>();//多人 是否可以绘制直线
    /**
     * Per-client start point of a snapped line, stored as {x, y}.
     */
    private SparseArray<float[]> moreHorizontalAnchorMap = new SparseArray<>();//多人 绘制为直线时的起点
    /**
     * Clients with an unfinished stroke: a move point adds the id, an end point removes it, and
     * onDraw previews only these clients, in insertion order.
     */
    private LinkedHashSet<Integer> drawClientIdSet = new LinkedHashSet<>();//多人 clientId集合
    /**
     * Gates local drawing. When false, onTouchEvent drops any local preview and pending text and
     * returns false, so the rest of the gesture is not delivered here.
     */
    public void setIsCanCanvas(boolean isCanCanvas) {
        Logger.d(TAG + "setIsCanCanvas:" + isCanCanvas);
        this.isCanCanvas = isCanCanvas;
    }

    private boolean isCanCanvas;//本机是否可绘制
    /**
     * Buffer for the current local gesture: a DOWN, then MOVEs, then an UP. It is cleared after
     * sending, on a tap, on cancel, and on the first text-tool tap.
     */
    private ArrayList<PointBean> points = new ArrayList<>();
    /**
     * whiteOnclick is called on every ACTION_DOWN, even while drawing is disabled, and again when
     * a gesture ends as a tap; whiteActionUp only when a gesture ends as a stroke.
     */
    private WhiteBoardAClickListener whiteBoardOnclickListener;
    /**
     * 宽比例
     */
    private float widthScale;

    /**
     * 高比例
     */
    private float heightScale;

    /**
     * 画笔比例
     */
    private float penScale;
    /**
     * 文字比例
     */
    private float textScale;

    /**
     * Local preview shape from ShapeFactory, replaced on each setShape and null for
     * SHAPE_NOACTION. While it is null, touches record no points, though ACTION_DOWN still calls
     * sendSlidesMessage.
     */
    private IShape appShape;  //本地用户的shape

    /**
     * Id of the remote one-to-one action now drawn. A move point with another id only replaces
     * this value and is dropped; later points with the new id are then applied to mShape as it
     * stands.
     */
    private double pcActionId = 0;//pc源动作id
    /**
     * Count of finished local actions. The points of an unfinished action carry appActionId + 1
     * and the UP raises the count, so all points share one id. Example: at 3, DOWN and MOVEs carry
     * 4 and the UP makes it 4.
     */
    private double appActionId = 0;//cav/app发送的动作id
    /**
     * Set only by resetSize. onMeasure reports these values and touch points are clamped to them,
     * so the view measures 0 by 0 until resetSize runs.
     */
    private int viewWidth = 0;  //屏幕宽
    private int viewHeight = 0;  //屏幕高
    /**
     * Courseware business unit, taken from the last loadPPT and the one-to-one "!load-slides"
     * action; an empty value makes the courseware type come from SaveCoursewareData.
     */
    private String businessUnit;//课件bu
    /**
     * Compared with LessonUsage.REVIEW_LESSON in init to set isReviewLesson.
     */
    private int lessonUsage;//2表示回放课
    /**
     * isOneToOne compares this with ClassType.ONE_TO_ONE; any other value sends remote events to
     * the per-client parser.
     */
    private int classType;//2代表1v1
    /**
     * Taken from each "!load-slides" action and passed to loadSlides.
     */
    private double ratio = 1.3;  //ppt 分辨率
    /**
     * Key into every per-page store. Only switchPage changes it, so each event is filed under the
     * page that is current when it arrives; loadPPT leaves it unchanged.
     */
    private int nowPage;    //当前ppt的翻页值
    /**
     * Set by an accepted switchPage and cleared by drawHistoryAction(); after a live or review
     * data event it triggers a replay of the new page.
     */
    private boolean isSwitchPage = false;//是否翻页
    /**
     * Set by an accepted loadPPT. In zml lessons it holds back the replay until
     * drawZmlHistoryAction or drawHistoryAction() clears it.
     */
    private boolean isLoadPage = false;//是否加载课件
    /**
     * Compared with "draftboard" when a one-to-one "zmldoc" action arrives.
     */
    private String slideUid = "";   //切换一页ppt 对应的hashcode
    /**
     * Id of the loaded courseware, set in loadPPT before the load action is parsed. Empty or
     * "none" means no courseware: the upload event gets false and the bitmap is cleared.
     */
    private String imgHashCode;
    /**
     * Only the last zmldoc event is kept; drawZmlHistoryAction parses it to set control
     * visibility.
     */
    private WhiteBoardEventBean lastHistoryZmlDoc;//最后一个回放zml信息
    /**
     * Once true, later catch-up batches no longer replace lastHistoryZmlDoc, while a live data
     * event replaces it and sets the flag again.
     */
    private boolean isGetlastHistoryZmlDoc = false;//是否获取到了最后一个回放zml信息
    /**
     * Volatile because the catch-up parse stores these and a later posted task reads and clears
     * them.
     */
    private volatile WhiteBoardEventBean lastHistorySwitchSlide;//最后一个切换课件信息
    private volatile WhiteBoardEventBean lastHistoryLoadSlides;//最后一个加载课件信息
    /**
     * Chooses reviewCallback and the review history over callback and the live stores.
     */
    private boolean isReviewLesson = false;//是否回放课，否则直播
    /**
     * Set from the courseware type of each "!load-slides" action; true for ZML, ZMG and ZMG2.
     */
    private boolean isZmlLesson = false;//是否是zml课程
    /**
     * Id of the courseware last accepted by loadPPT; a load with the same id is rejected.
     */
    private String switchPPTHash = "";//上次切换课件hashcode
    private int switchPPTPage = 0;//上次切换课件page
    /**
     * Set true by a rejected load and by a rejected switch, false by an accepted one. A switch is
     * rejected only while it is true. Example: load A, switch 3, load A again (rejected, true),
     * switch 3 (rejected), switch 4 (accepted, false).
     */
    private boolean isSamePPT;//是否是相同课件
    /**
     * True only while drawZmlHistoryAction replays after sending a history batch, so parseBean
     * does not send those zml operations one by one again.
     */
    private boolean isSendZmlHistory = false;//是否发送过历史zml动作
    /**
     * Last clamped move position. Most UP points use it instead of the up position, so a stroke
     * ends where the last move was recorded.
     */
    private float moveX;
    private float moveY;

    /**
     * Clamped up position, used only to tell a tap from a stroke.
     */
    private float upX;
    private float upY;

    public ControlView(Context context) {
        this(context, null);
    }

    /**
     * setWillNotDraw(false) makes onDraw run for this view. The shared Text, LineArrow, Triangle
     * and Star serve remote one-to-one actions, mBrush serves drawDrop, and no bitmap exists until
     * resetSize.
     */
    public ControlView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        setWillNotDraw(false);
        this.mContext = mContext;
        mBrush = new Brush(this, 1);
        mRectEraser = new RectangleEraser(this, 2);
        mText = new Text(this, 1);
        mLineArrow = new LineArrow(this, 1);
        mTriangle = new Triangle(this, 1);
        mStar = new Star(this, 1);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * 赋值文字输入对象
     */
    private Text mText;
    /**
     * 赋值画笔对象
     */
    private Brush mBrush;

    /**
     * 绘制直线箭头
     */
    private LineArrow mLineArrow;
    /**
     * 绘制三角形
     */
    private Triangle mTriangle;
    /**
     * 绘制五星
     */
    private Star mStar;

    /**
     * 初始化值
     */
    public void init(int lessonUsage, int classType, WhiteBoardListener whiteListener) {
        // whiteListener is used without null checks in touch handling and message parsing, so this
        // must run first.
        this.lessonUsage = lessonUsage;
        this.classType = classType;
        this.whiteListener = whiteListener;
        // lessonUsage 2 selects review mode.
        this.isReviewLesson = lessonUsage == LessonUsage.REVIEW_LESSON;
    }

    /**
     * 设置宽高尺寸
     */
    public void resetSize(final int width, final int height, boolean isReview) {
        // Sizes of zero or less are ignored. The height scale uses width * 9 / 16 / 450, which
        // equals width / 800, so all four scales match. Example: width 1600 gives 2.0 for each,
        // whatever the height.
        if (width > 0 && height > 0) {
            viewWidth = width;
            viewHeight = height;
            // Asks for a new layout so onMeasure reports the new size.
            requestLayout();    //请求重新布局
            widthScale = width / 800.0f;
            heightScale = width * 9f / 16f / 450.0f;
            penScale = widthScale;
            textScale = widthScale;
            // The bitmap is rebuilt and cleared before the replay, because the replay draws into
            // mCanvas and would otherwise draw at the old scale over old pixels.
            resetBitmap();
            // Replays the current page at the new scale. In live mode true also replays zml
            // messages; review mode ignores the argument. isSwitchPage and isLoadPage stay as they
            // are.
            drawHistoryAction(isReview);
        }
    }

    private void resetBitmap() {
        // The old bitmap is recycled before the new one is allocated, so both never hold memory at
        // once.
        if (mBitmap != null) {//释放内存
            mBitmap.recycle();
            mBitmap = null;
        }
        mBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);

        // The canvas is created once and then pointed at each new bitmap; the LessonStatusEvent
        // posts report a missing or recycled bitmap.
        if (mCanvas == null) {
            if (mBitmap != null) {
                mCanvas = new Canvas(mBitmap);
            } else {
                EventBusUtils.post(new LessonStatusEvent("canvas null"));
            }
        } else {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mCanvas.setBitmap(mBitmap);
            } else {
                EventBusUtils.post(new LessonStatusEvent("bitmap null or recycled"));
            }
            // Asks for a collection after a bitmap swap; only done on this branch.
            System.gc(); //系统回收器进行内存回收

        }
        // Clears the new bitmap and resets the previews, leaving a blank surface for the replay.
        restoreBitmap();
    }

    /**
     * 清屏
     */
    private void restoreBitmap() {
        // Clears drawing only: stored history is kept, so a later replay draws it again. Callers
        // are clear, "!clear", "!switch-slide", a load without courseware, and resetBitmap.
        if (mBitmap != null) {
            if (!mBitmap.isRecycled()) {
                mBitmap.eraseColor(Color.TRANSPARENT);
            }
        }
        // The local preview is always cleared; with the rectangle eraser its backdrop
        // mAppRectEraser is cleared too.
        if (appShape != null) {
            if (mShapeType != ShapeType.SHAPE_RECT_ERASER) {
                appShape.clearShape();
            } else {
                appShape.clearShape();
                mAppRectEraser.clearShape();
            }
        }
        // drawDrop also makes mBrush the remote one-to-one shape, so continuation points after a
        // clear drive mBrush.
        drawDrop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; the view takes exactly the size last given to resetSize.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A size change does not rebuild the bitmap; only resetSize does.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 处理触碰事件
     *
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the isCanCanvas check, so the listener hears every touch down; a tap with
        // drawing enabled reaches whiteOnclick twice, here and at ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (whiteBoardOnclickListener != null) {
                whiteBoardOnclickListener.whiteOnclick();
            }
        }

        Logger.d(TAG + "isCanCanvas:" + isCanCanvas);
        if (isCanCanvas) {
            Logger.d(TAG + "touchEvent");
            // 获取系统认为的最小移动距离，大于这个移动距离才认为是滑动
            int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();


            // getAction() keeps the pointer index bits, so extra-finger actions do not match these
            // cases and fall to default.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Posted on every touch down while drawing is enabled.
                    EventBusUtils.post(new HideSubToolEvent());
                    downX = event.getX();
                    downY = event.getY();
                    Logger.d(TAG + "mStartX:" + downX + ";;" + "mStartY:" + downY);
                    if (appShape != null) {
                        switch (mShapeType) {
                            // The local eraser width is mEraserWidth cut to an int and scaled by
                            // widthScale, and it draws into mCanvas from the very first point.
                            case ShapeType.SHAPE_ERASER:
                                appShape.setPaintWinth(((int) mEraserWidth) * widthScale);
                                appShape.setPaintColor(getResources().getColor(R.color.transparent));
                                appShape.touchDown(downX, downY);
                                appShape.drawShape(mCanvas, false);
                                PointBean pointBean = new PointBean();
                                pointBean.action = DOWN;
                                pointBean.x = downX;
                                pointBean.y = downY;
                                pointBean.isEnd = false;
                                points.add(pointBean);
                                break;
                            // Nothing reaches the bitmap yet: the preview and its backdrop only
                            // start here and are drawn at ACTION_UP.
                            case ShapeType.SHAPE_RECT_ERASER:
                                appShape.setPaintColor(parseColor("#33EF4C4F"));
                                appShape.touchDown(downX, downY);
                                mAppRectEraser.touchDown(downX, downY);//背景
                                PointBean pointBean2 = new PointBean();
                                pointBean2.action = DOWN;
                                pointBean2.x = downX;
                                pointBean2.y = downY;
                                pointBean2.isEnd = false;
                                points.add(pointBean2);
                                break;
                            // Text takes two taps. The first stores an anchor DOWN and asks for
                            // the popup. A later tap with non-empty input draws the text at the
                            // stored anchor without touchDown, and ACTION_UP sends it with that
                            // first DOWN.
                            case ShapeType.SHAPE_TEXT:
                                if (appShape instanceof Text) {
                                    appShape.setPaintWinth(mTextSize);
                                    appShape.setPaintColor(parseColor(mPenColor));
                                    inputTxt = whiteListener.getInputText();
                                    if (isInputTxt && !TextUtils.isEmpty(inputTxt)) {//在键盘切换时，点击退出，输入框还在，在继续输入并完成操作
                                        isInputTxt = false;
                                        ((Text) appShape).setText(inputTxt);
                                        appShape.drawShape(mCanvas, true);
                                    } else {//第一次收集文字触碰事件
                                        isInputTxt = true;
                                        inputTxt = "";
                                        ((Text) appShape).setText("");
                                        appShape.touchDown(downX, downY);
                                        points.clear();
                                        PointBean pointBean1 = new PointBean();
                                        pointBean1.action = DOWN;
                                        pointBean1.x = downX;
                                        pointBean1.y = downY;
                                        pointBean1.isEnd = false;
                                        points.add(pointBean1);
                                    }
                                    // The popup event is posted on both taps, with the current
                                    // touch point and text size.
                                    EventBusUtils.post(new PopupInputEvent(downX, downY, mTextSize));
                                }
                                break;
                            default:
                                // The local preview is drawn at 65% of the pen width. Example:
                                // mPenWidth 8 gives a 5.2 px preview.
                                appShape.setPaintWinth(mPenWidth * 0.65f);
                                appShape.setPaintColor(parseColor(mPenColor));
                                appShape.touchDown(downX, downY);
                                PointBean pointBean1 = new PointBean();
                                pointBean1.action = DOWN;
                                pointBean1.x = downX;
                                pointBean1.y = downY;
                                pointBean1.isEnd = false;
                                points.add(pointBean1);
                                break;
                        }
                    }
                    // Called on every touch down while drawing is enabled, even when no tool is
                    // set.
                    whiteListener.sendSlidesMessage();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getX();
                    moveY = event.getY();
                    // Clamps the move into the view. Example: with a 1600-wide view, x = 1700
                    // becomes 1600 and x = -5 becomes 0.
                    if (moveX > viewWidth) {
                        moveX = viewWidth;
                    }
                    if (moveY > viewHeight) {
                        moveY = viewHeight;
                    }
                    if (moveX < 0f) {
                        moveX = 0f;
                    }
                    if (moveY < 0f) {
                        moveY = 0f;
                    }
                    Logger.d(TAG + "ACTION_MOVE:x:" + moveX + ";;y:" + moveY);
                    // A move is ignored only while both deltas are under the touch slop, the tool
                    // is not text and just the DOWN is recorded. Example: slop 16, down at
                    // (100,100), move to (105,110): ignored. Once a MOVE is recorded, small moves
                    // count.
                    if ((Math.abs(downX - moveX) < scaledTouchSlop
                            && Math.abs(downY - moveY) < scaledTouchSlop) && mShapeType != ShapeType.SHAPE_TEXT && points.size() <= 1) {
                        //移动距离过小，视为点击
                    } else {
                        if (appShape != null) {
                            PointBean pointBean;
                            switch (mShapeType) {
                                case ShapeType.SHAPE_PATH:
                                    // Freehand moves are kept only when the raw point lies
                                    // strictly inside the view. The samples batched since the last
                                    // event come first, in order, so fast strokes keep their
                                    // intermediate points.
                                    if (event.getX() > 0 && event.getY() > 0 && event.getX() < viewWidth && event.getY() < viewHeight) {
                                        int historySize = event.getHistorySize();
                                        //遍历并添加所有历史点
                                        for (int i = 0; i < historySize; i++) {
                                            float historicalX = event.getHistoricalX(i);
                                            float historicalY = event.getHistoricalY(i);
                                            Logger.d(TAG + "historicalX:" + historicalX + ";historicalY:" + historicalY);
                                            appShape.touchMove(historicalX, historicalY);
                                            pointBean = new PointBean();
                                            pointBean.action = MOVE;
                                            pointBean.x = historicalX;
                                            pointBean.y = historicalY;
                                            pointBean.isEnd = false;
                                            points.add(pointBean);
                                        }
                                        appShape.touchMove(moveX, moveY);
                                        pointBean = new PointBean();
                                        pointBean.action = MOVE;
                                        pointBean.x = moveX;
                                        pointBean.y = moveY;
                                        pointBean.isEnd = false;
                                        points.add(pointBean);
                                    }
                                    break;
                                // Two-point shapes record every move; sendCallBack sends each
                                // point with the id scheme of its default branch.
                                case ShapeType.SHAPE_LINE:
                                case ShapeType.SHAPE_CIRCLE:
                                case ShapeType.SHAPE_SQUARE:
                                case ShapeType.SHAPE_RECT:
                                case ShapeType.SHAPE_OVAL:
                                case ShapeType.SHAPE_RECT_SINCERE:
                                case ShapeType.SHAPE_OVAL_SINCERE:
                                    appShape.touchMove(moveX, moveY);
                                    pointBean = new PointBean();
                                    pointBean.action = MOVE;
                                    pointBean.x = moveX;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = false;
                                    points.add(pointBean);
                                    break;
                                // The circle eraser draws each move into mCanvas, so erasing
                                // happens as the finger moves.
                                case ShapeType.SHAPE_ERASER:    //圆形橡皮
                                    appShape.touchMove(moveX, moveY);
                                    appShape.drawShape(mCanvas, false);
                                    pointBean = new PointBean();
                                    pointBean.action = MOVE;
                                    pointBean.x = moveX;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = false;
                                    points.add(pointBean);
                                    break;
                                // Both the preview and its backdrop follow the finger; neither
                                // reaches the bitmap before ACTION_UP.
                                case ShapeType.SHAPE_RECT_ERASER:
                                    appShape.touchMove(moveX, moveY);
                                    mAppRectEraser.touchMove(moveX, moveY);
                                    pointBean = new PointBean();
                                    pointBean.action = MOVE;
                                    pointBean.x = moveX;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = false;
                                    points.add(pointBean);
                                    break;
                                // The text anchor is fixed by the first tap, so moves are ignored.
                                case ShapeType.SHAPE_TEXT:
                                    break;
                                // Only the DOWN and UP points reach the arrow message; the MOVEs
                                // feed the local preview.
                                case ShapeType.SHAPE_ARROW:    //直线箭头
                                    if (appShape instanceof LineArrow) {
                                        ((LineArrow) appShape).setLineScale(mPenWidth);
                                    }
                                    pointBean = new PointBean();
                                    pointBean.action = MOVE;
                                    pointBean.x = moveX;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = false;
                                    points.add(pointBean);
                                    appShape.touchMove(moveX, moveY);
                                    break;
                                case ShapeType.SHAPE_RIGHT_TRIANGLE:
                                    if (appShape instanceof Triangle) {
                                        ((Triangle) appShape).touchMoveApp(moveX, moveY, true);
                                    }
                                    // Right triangle: the recorded point is (downX, moveY),
                                    // directly above or below the start at the finger's height.
                                    pointBean = new PointBean();
                                    pointBean.action = MOVE;
                                    pointBean.x = downX;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = false;
                                    points.add(pointBean);
                                    break;
                                // The recorded point mirrors the finger across the start x at the
                                // finger's height; both branches give 2 * downX - moveX. Example:
                                // down x 100, move x 160 gives 40, and move x 70 gives 130.
                                case ShapeType.SHAPE_ISOSCELES_TRIANGLE:
                                    if (appShape instanceof Triangle) {
                                        ((Triangle) appShape).touchMoveApp(moveX, moveY, false);
                                    }
                                    pointBean = new PointBean();
                                    pointBean.action = MOVE;
                                    float x4;
                                    if (moveX > downX) {
                                        x4 = downX - (moveX - downX);
                                    } else {
                                        x4 = downX + (downX - moveX);
                                    }
                                    pointBean.x = x4;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = false;
                                    points.add(pointBean);
                                    break;
                                default:
                                    pointBean = new PointBean();
                                    pointBean.action = MOVE;
                                    pointBean.x = moveX;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = false;
                                    points.add(pointBean);
                                    appShape.touchMove(moveX, moveY);
                                    break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clamped like the move position; these values are used only for the tap test
                    // below.
                    upX = event.getX();
                    upY = event.getY();
                    if (upX > viewWidth) {
                        upX = viewWidth;
                    }
                    if (upY > viewHeight) {
                        upY = viewHeight;
                    }
                    if (upX < 0f) {
                        upX = 0f;
                    }
                    if (upY < 0f) {
                        upY = 0f;
                    }
                    Logger.d(TAG + "ACTION_UP:x:" + upX + ";;y:" + upY);
                    // A tap sends nothing and uses no action id; the buffered DOWN is dropped.
                    if ((Math.abs(downX - upX) < scaledTouchSlop
                            && Math.abs(downY - upY) < scaledTouchSlop) && mShapeType != ShapeType.SHAPE_TEXT && points.size() <= 1) {

                        if (whiteBoardOnclickListener != null) {
                            whiteBoardOnclickListener.whiteOnclick();
                        }
                        points.clear();
                    } else {
                        if (whiteBoardOnclickListener != null) {
                            whiteBoardOnclickListener.whiteActionUp();
                        }
                        if (appShape != null) {
                            PointBean pointBean;
                            switch (mShapeType) {
                                case ShapeType.SHAPE_PATH:
                                    // Joined with ||, this condition holds at every position
                                    // whenever viewWidth is positive, so the UP point repeats the
                                    // last recorded point.
                                    if (event.getX() > 0 || event.getY() > 0 || event.getX() < viewWidth || event.getY() < viewHeight) {
                                        pointBean = new PointBean();
                                        pointBean.action = UP;
                                        pointBean.x = points.get(points.size() - 1).x;
                                        pointBean.y = points.get(points.size() - 1).y;
                                        pointBean.isEnd = true;
                                        points.add(pointBean);
                                    } else {
                                        pointBean = new PointBean();
                                        pointBean.action = UP;
                                        pointBean.x = moveX;
                                        pointBean.y = moveY;
                                        pointBean.isEnd = true;
                                        points.add(pointBean);
                                    }
                                    // Points are sent before the preview is drawn into mCanvas,
                                    // and the buffer is cleared only after both.
                                    sendCallBack();
                                    appShape.drawShape(mCanvas, true);
                                    points.clear();
                                    break;
                                // The UP point uses the last move position. Drawing the backdrop
                                // into mCanvas commits the erase, and isAppActionEnd makes the
                                // next onDraw run its end-of-erase step.
                                case ShapeType.SHAPE_RECT_ERASER:
                                    pointBean = new PointBean();
                                    pointBean.action = UP;
                                    pointBean.x = moveX;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = true;
                                    points.add(pointBean);
                                    sendCallBack();
                                    mAppRectEraser.drawShape(mCanvas, true);
                                    isAppActionEnd = true;
                                    points.clear();
                                    break;
                                // After the first tap inputTxt is empty, so nothing is sent and
                                // the anchor DOWN stays buffered for the second tap.
                                case ShapeType.SHAPE_TEXT:
                                    if (!TextUtils.isEmpty(inputTxt)) {
                                        sendCallBack();
                                        points.clear();
                                    }
                                    break;
                                default:
                                    pointBean = new PointBean();
                                    pointBean.action = UP;
                                    pointBean.x = moveX;
                                    pointBean.y = moveY;
                                    pointBean.isEnd = true;
                                    points.add(pointBean);
                                    sendCallBack();
                                    appShape.drawShape(mCanvas, true);
                                    points.clear();
                                    break;
                            }
                        }
                    }
                    break;
                // Cancel drops the buffered points without invalidating, and returning false stops
                // this gesture's delivery.
                case MotionEvent.ACTION_CANCEL:
                    points.clear();
                    return false;
                default:
                    // Other actions are not consumed and do not invalidate.
                    return false;
            }
            // Every handled action leads to one redraw, so the previews follow the finger.
            invalidate();
        } else {
            // With drawing disabled, a pending text anchor is given up by posting the popup event
            // again with the last anchor, and the local preview is cleared.
            if (isInputTxt) {
                isInputTxt = false;
                EventBusUtils.post(new PopupInputEvent(downX, downY, mTextSize));
            }
            if (appShape != null) {
                appShape.clearShape();
                invalidate();
            }
        }
        // Consumes the gesture only while drawing is enabled.
        return isCanCanvas;
    }

    /**
     * 白板监听
     */
    private WhiteBoardListener whiteListener;

    /**
     * 发送本机绘制的点
     */
    private void sendCallBack() {
        // Converts local pixels to the reference space by dividing by the scales. Example:
        // widthScale 2, point (400,300) gives (200,150). Eraser, rectangle eraser and the default
        // tools send one message per point; triangle, arrow and text send one.
        switch (mShapeType) {
            case ShapeType.SHAPE_ERASER:
                for (PointBean pointBean : points) {
                    WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean();
                    whiteBoardEventBean.setX((pointBean.x / widthScale));
                    whiteBoardEventBean.setY((pointBean.y / heightScale));
                    whiteBoardEventBean.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN://橡皮初始为缩放好的半径，故不用继续缩放
                            EraserOptionsBean eraserOptions = new EraserOptionsBean();
                            eraserOptions.setEraserRadius((int) mEraserWidth);
                            whiteBoardEventBean.setActionOptions(eraserOptions);
                            whiteBoardEventBean.setActionName("eraser");
                            // Points before the UP carry the id the action will get once the UP
                            // raises appActionId.
                            whiteBoardEventBean.setActionId(appActionId + 1);
                            break;
                        case MOVE:
                            whiteBoardEventBean.setActionId(appActionId + 1);
                            break;
                        case UP:
                            appActionId += 1;
                            whiteBoardEventBean.setActionId(appActionId);
                            break;
                    }
                    sendCallBackSocket(whiteBoardEventBean);
                }
                break;
            case ShapeType.SHAPE_RECT_ERASER:
                for (PointBean pointBean : points) {
                    WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean();
                    whiteBoardEventBean.setX((pointBean.x / widthScale));
                    whiteBoardEventBean.setY((pointBean.y / heightScale));
                    whiteBoardEventBean.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            EraserRectangle option = new EraserRectangle();
                            // Width is sent in reference units. Example: mPenWidth 8 with penScale
                            // 2 sends 4.
                            option.setFirst((int) (mPenWidth / penScale));
                            whiteBoardEventBean.setActionOptions(option);
                            whiteBoardEventBean.setActionName("eraserrectangle");
                            whiteBoardEventBean.setActionId(appActionId + 1);
                            break;
                        case MOVE:
                            whiteBoardEventBean.setActionId(appActionId + 1);
                            break;
                        case UP:
                            appActionId += 1;
                            whiteBoardEventBean.setActionId(appActionId);
                            break;
                    }
                    sendCallBackSocket(whiteBoardEventBean);
                }
                break;
            case ShapeType.SHAPE_RIGHT_TRIANGLE:
                //等腰三角形、直角三角形
            case ShapeType.SHAPE_ISOSCELES_TRIANGLE:
                // One message is built and its id is taken at once. DOWN sets x and y, each MOVE
                // overwrites x2 and y2 so the last one wins, and UP sets x3 and y3. Example: down
                // (100,100), last move (100,200), up (160,200) form the three corners.
                WhiteBoardEventBean whiteBoardEventBean = new WhiteBoardEventBean();
                TriangleOptionBean whiteBoardTriangleOptionBean = new TriangleOptionBean();
                whiteBoardTriangleOptionBean.setWidth((int) (mPenWidth / penScale));
                whiteBoardTriangleOptionBean.setColor(mPenColor);
                whiteBoardEventBean.setActionOptions(whiteBoardTriangleOptionBean);
                whiteBoardEventBean.setActionName("triangle");
                appActionId += 1;
                whiteBoardEventBean.setActionId(appActionId);
                for (PointBean pointBean : points) {
                    // isEnd is overwritten for each point, so the message ends with the UP point's
                    // true.
                    whiteBoardEventBean.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            whiteBoardEventBean.setX(pointBean.x / widthScale);
                            whiteBoardEventBean.setY(pointBean.y / heightScale);
                            break;
                        case MOVE:
                            whiteBoardTriangleOptionBean.setX2(pointBean.x / widthScale);
                            whiteBoardTriangleOptionBean.setY2(pointBean.y / heightScale);
                            break;
                        case UP:
                            whiteBoardTriangleOptionBean.setX3(pointBean.x / widthScale);
                            whiteBoardTriangleOptionBean.setY3(pointBean.y / heightScale);
                            break;
                    }
                }
                sendCallBackSocket(whiteBoardEventBean);
                break;
            case ShapeType.SHAPE_ARROW:
                // Only the DOWN start and the UP end are sent; MOVE points add nothing to the
                // message.
                whiteBoardEventBean = new WhiteBoardEventBean();
                LineArrowOptionBean whiteBoardLineArrowOptionBean = new LineArrowOptionBean();
                whiteBoardLineArrowOptionBean.setWidth((int) (mPenWidth / penScale));
                whiteBoardLineArrowOptionBean.setColor(mPenColor);
                try {
                    whiteBoardEventBean.setActionOptions(whiteBoardLineArrowOptionBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                whiteBoardEventBean.setActionName("linearrow");
                appActionId += 1;
                whiteBoardEventBean.setActionId(appActionId);

                for (PointBean pointBean : points) {
                    whiteBoardEventBean.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            whiteBoardEventBean.setX(pointBean.x / widthScale);
                            whiteBoardEventBean.setY(pointBean.y / heightScale);
                            break;
                        case MOVE:
                            break;
                        case UP:
                            whiteBoardLineArrowOptionBean.setX2(pointBean.x / widthScale);
                            whiteBoardLineArrowOptionBean.setY2(pointBean.y / heightScale);
                            break;
                    }
                }
                sendCallBackSocket(whiteBoardEventBean);
                break;
            case ShapeType.SHAPE_TEXT:
                whiteBoardEventBean = new WhiteBoardEventBean();
                TextToolOptionsBean textToolOptionsBean = new TextToolOptionsBean();
                // Text size is sent in reference units, mTextSize / textScale.
                textToolOptionsBean.setFirst(((int) (mTextSize / textScale)));
                textToolOptionsBean.setColor(mPenColor);
                whiteBoardEventBean.setActionOptions(textToolOptionsBean);
                whiteBoardEventBean.setActionName("texttool");
                appActionId += 1;
                whiteBoardEventBean.setActionId(appActionId);
                whiteBoardEventBean.setText(inputTxt);
                // The buffer holds only the DOWN from the first tap, so the message carries that
                // anchor and isEnd stays false.
                for (PointBean pointBean : points) {
                    whiteBoardEventBean.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            whiteBoardEventBean.setX(pointBean.x / widthScale);
                            whiteBoardEventBean.setY(pointBean.y / heightScale);
                            break;
                        case MOVE:
                            break;
                        case UP:
                            break;
                    }
                }
                sendCallBackSocket(whiteBoardEventBean);
                break;
            default:
                // ShapeFactory builds the DOWN message from the tool, pen width, scale, color and
                // the current appActionId; MOVE and UP follow the same id scheme as the eraser
                // branch.
                for (PointBean pointBean : points) {
                    whiteBoardEventBean = new WhiteBoardEventBean();
                    whiteBoardEventBean.setX((pointBean.x / widthScale));
                    whiteBoardEventBean.setY((pointBean.y / heightScale));
                    whiteBoardEventBean.setIsEnd(pointBean.isEnd);
                    switch (pointBean.action) {
                        case DOWN:
                            whiteBoardEventBean = ShapeFactory.getWhiteBoard(whiteBoardEventBean, mShapeType, mPenWidth, penScale, mPenColor, appActionId);
                            break;
                        case MOVE:
                            whiteBoardEventBean.setActionId(appActionId + 1);
                            break;
                        case UP:
                            appActionId += 1;
                            whiteBoardEventBean.setActionId(appActionId);
                            break;
                    }
                    sendCallBackSocket(whiteBoardEventBean);
                }
                break;
        }
    }

    /**
     * An empty value becomes "#000000". Values that fail the hex pattern, such as "red", return
     * Color.BLACK and never reach Color.parseColor.
     */
    public int parseColor(String color) {
        //如果传进来的对象为空则返回默认的颜色值#000000
        if (TextUtils.isEmpty(color)) {
            color = "#000000";
        }
        if (Pattern.compile("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$").matcher(color).find()) {
            return Color.parseColor(color);
        }
        return Color.BLACK;
    }

    public void parseJson(SocketMsgBean socketMsgBean) {
        socketMsgBean.getMsgData();
    }

    /**
     * Makes the shared mBrush the remote one-to-one shape and draws its current state into
     * mCanvas; restoreBitmap calls this after every clear.
     */
    public void drawDrop() {
        mShape = mBrush;
        mShape.drawShape(mCanvas, true);
        invalidate();
    }

    public void setShape(int shape) {
        // SHAPE_NOACTION drops the local preview, so touches record and send nothing.
        if (shape == ShapeType.SHAPE_NOACTION) {
            mShapeType = shape;
            isAppCircleErase = false;
            isAppRectangleErase = false;
            appShape = null;
            return;
        }
        mShapeType = shape;
        isAppCircleErase = false;
        isAppRectangleErase = false;
        // Each call builds a new preview shape, so switching tools abandons any unfinished local
        // preview.
        appShape = ShapeFactory.getShapeType(this, mShapeType);
        if (ShapeType.SHAPE_ERASER == mShapeType) {
            isAppCircleErase = true;
        } else if (ShapeType.SHAPE_RECT_ERASER == mShapeType) {
            // The rectangle eraser gets a new backdrop each time the tool is chosen.
            mAppRectEraser = new RectangleEraser(this, 2);
            isAppRectangleErase = true;
        } else if (ShapeType.SHAPE_TEXT == mShapeType) {
            // Choosing the text tool cancels any pending text anchor.
            isInputTxt = false;
        }
    }

    /**
     * Color, widths and text size take effect at the next touch down; the values sent are divided
     * by penScale or textScale first.
     */
    public void setPenColor(String color) {
        mPenColor = color;
    }

    public String getPenColor() {
        return mPenColor;
    }

    public void setPenWidth(float width) {
        mPenWidth = width;
    }

    @Override
    public float getPenWidth() {
        return mPenWidth;
    }

    public void setEraserWidth(float mEraserWidth) {
        this.mEraserWidth = mEraserWidth;
    }

    public float getEraserWidth() {
        return mEraserWidth;
    }

    public void setTextSize(int size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Returns the business unit of the last loaded courseware, or null before any load.
     */
    public String getBu() {
        return businessUnit;
    }

    public void setWhiteBoardOnclickListener(@NonNull WhiteBoardAClickListener whiteBoardOnclickListener) {
        this.whiteBoardOnclickListener = whiteBoardOnclickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a live bitmap. If copying it throws, the bitmap is recycled and
        // dropped and frames stay empty until resetSize builds a new one.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            try {
                canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            } catch (RuntimeException e) {
                Logger.d(TAG + "try----catch----canvas.drawBitmap---RuntimeException--");
                mBitmap.recycle();
                mBitmap = null;
                return;
            }
        } else {
            return;
        }
        // Previews for multi-user classes cover only clients with a stroke in progress. One-to-one
        // classes, or an empty set, draw the single remote shape instead.
        if (!isOneToOne() && drawClientIdSet.size() > 0) {//多人绘制历史
            for (int clientId : drawClientIdSet) {
                // A client id enters the set only after parseBeanMore found a non-null shape for
                // it, so this lookup finds one.
                IShape shape = moreShapeMap.get(clientId);
                if (moreIsCircleEraseMap.containsKey(clientId) && moreIsCircleEraseMap.get(clientId)) {
                    Logger.d(TAG + "onDraw---isCircleErase");
                    //circle eraser drawShape, just refresh canvas
                } else if (moreIsRectangleEraseMap.containsKey(clientId) && moreIsRectangleEraseMap.get(clientId)) {
                    shape.drawShape(canvas, true);
                    if (moreIsActionEndMap.containsKey(clientId) && moreIsActionEndMap.get(clientId)) {
                        Logger.d(TAG + "isEnd");
                        moreIsActionEndMap.put(clientId, false);
                        new Brush(this, 1).drawShape(mCanvas, true);
                        invalidate();
                    }
                    Logger.d(TAG + "onDraw---isRectangleErase");
                } else {
                    Logger.d(TAG + "onDraw---other");
                    shape.drawShape(canvas, false);
                }
            }
        } else {//一对一客户端，重绘历史
            if (mShape != null) {
                if (isCircleErase) {
                    Logger.d(TAG + "onDraw---isCircleErase");
                    //circle eraser drawShape, just refresh canvas
                } else if (isRectangleErase) {
                    mShape.drawShape(canvas, true);
                    if (isActionEnd) {
                        Logger.d(TAG + "isEnd");
                        isActionEnd = false;
                        new Brush(this, 1).drawShape(mCanvas, true);
                        invalidate();
                    }
                    Logger.d(TAG + "onDraw---isRectangleErase");
                } else {
                    Logger.d(TAG + "onDraw---other");
                    mShape.drawShape(canvas, false);
                }
            }
        }
        //绘制本地用户
        if (appShape != null) {
            if (isAppCircleErase) {
                Logger.d(TAG + "onDraw---isAppCircleErase");
                //circle eraser drawShape, just refresh canvas
            } else if (isAppRectangleErase) {
                appShape.drawShape(canvas, true);
                if (isAppActionEnd) {
                    Logger.d(TAG + "isAppActionEnd");
                    isAppActionEnd = false;
                    new Brush(this, 1).drawShape(mCanvas, true);
                    invalidate();
                }
                Logger.d(TAG + "onDraw---isAppRectangleErase");
            } else {
                Logger.d(TAG + "onDraw---other");
                appShape.drawShape(canvas, false);
            }
        }
    }

    /**
     * 发送绘制数据
     *
     * @param whiteBoardEventBean
     */
    private void sendCallBackSocket(WhiteBoardEventBean whiteBoardEventBean) {
        // Files each local event in the same live stores as incoming events, under the current
        // page, then wraps it as "whiteboard data" for the listener.
        Logger.d(TAG + "sendCallBackSocket-----添加到历史");
        if ("!scroll-slide".equals(whiteBoardEventBean.getActionName())) {
            // One scroll event per page; a new one replaces the old.
            nowPptScrollActionArray.put(nowPage, whiteBoardEventBean);   //添加滑动点集合
        } else if ("zmlMessage".equals(whiteBoardEventBean.getActionName())) {
            List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
            if (nowZmlWhiteBoardList != null) {
                nowZmlWhiteBoardList.add(whiteBoardEventBean);
                nowZmlActionArray.put(nowPage, nowZmlWhiteBoardList);   //当前ppt 的所有动作
            } else {
                List<WhiteBoardEventBean> temp = new ArrayList<>();
                temp.add(whiteBoardEventBean);
                nowZmlActionArray.put(nowPage, temp);   //当前ppt 的所有动作
            }
        } else {
            // The set keeps each action id once, in first-send order, while actionIdMap collects
            // every point. Example: a stroke with id 5 and three points adds 5 once and three
            // events to its list.
            LinkedHashSet<Double> actionIdList = nowPptActionIdArray.get(nowPage);
            if (actionIdList != null) {
                actionIdList.add(whiteBoardEventBean.getActionId());
                //当前ppt 的所有动作
            } else {
                LinkedHashSet<Double> temp = new LinkedHashSet<>();
                temp.add(whiteBoardEventBean.getActionId());
                nowPptActionIdArray.put(nowPage, temp);   //当前ppt 的所有动作
            }

            double actionId = whiteBoardEventBean.getActionId();
            List<WhiteBoardEventBean> actionWhiteBoardList = actionIdMap.get(actionId);
            if (actionWhiteBoardList != null) {
                actionWhiteBoardList.add(whiteBoardEventBean);
                actionIdMap.put(actionId, actionWhiteBoardList);   //当前ppt 的所有动作
            } else {
                List<WhiteBoardEventBean> temp = new ArrayList<>();
                temp.add(whiteBoardEventBean);
                actionIdMap.put(actionId, temp);   //当前ppt 的所有动作
            }


        }
        SocketMsgBean socketMsgBean = new SocketMsgBean();
        socketMsgBean.setMsgType("whiteboard data");
        socketMsgBean.setMsgData(whiteBoardEventBean);
        whiteListener.sendWhiteData(socketMsgBean);
    }

    private void parseOneToOneOrMore(WhiteBoardEventBean whiteBoard) {
        // The client id is the digits after the decimal point of the id's decimal string. Example:
        // 12.3 gives "12.3" and client 3; 5.0 gives client 0.
        double actionId = whiteBoard.getActionId();
        int clientId = -99;
        if (String.valueOf(actionId).contains(".")) {
            String actionIdStr = String.valueOf(actionId);
            clientId = Integer.valueOf(actionIdStr.substring(actionIdStr.indexOf(".") + 1));
        }
        // Multi-user state for a client is created with false defaults the first time that client
        // is seen. moreActionId starts at this event's id the first time the client is seen.
        if (!isOneToOne()) {
            if (moreRectangleEraserMap.get(clientId) == null) {
                RectangleEraser rectangleEraser = new RectangleEraser(ControlView.this, 2);
                moreRectangleEraserMap.put(clientId, rectangleEraser);
            }
            if (moreIsCircleEraseMap.get(clientId) == null) {
                moreIsCircleEraseMap.put(clientId, false);
            }
            if (moreIsRectangleEraseMap.get(clientId) == null) {
                moreIsRectangleEraseMap.put(clientId, false);
            }
            if (moreIsActionEndMap.get(clientId) == null) {
                moreIsActionEndMap.put(clientId, false);
            }
            if (moreActionId.get(clientId) == null) {
                moreActionId.put(clientId, actionId);
            }
            // parseBeanMore finds its client's map entries already seeded above, including the
            // action id it unboxes.
            parseBeanMore(whiteBoard);
        } else {
            parseBean(whiteBoard);
        }
    }

    /**
     * True only when classType is ClassType.ONE_TO_ONE; any other class type counts as multi-user.
     */
    private boolean isOneToOne() {
        if (classType == ClassType.ONE_TO_ONE) {
            return true;
        }
        return false;
    }

    /**
     * 重置翻页、加载标记并重绘历史动作
     */
    private void drawHistoryAction() {
        // Clears the switch and load flags first, so a data event does not trigger the same page
        // replay twice.
        isSwitchPage = false;
        isLoadPage = false;
        drawHistoryAction(true);
    }

    /**
     * Live replay order is the page's zml messages (when asked for), then its latest scroll, then
     * each action id in first-seen order, all through parseBean. Review replay feeds the page's
     * events in arrival order to parseOneToOneOrMore, then posts a play-state check.
     */
    private void drawHistoryAction(boolean isReviewZml) {
        if (!isReviewLesson) {
            if (nowZmlActionArray != null && isReviewZml) {
                List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
                if (nowZmlWhiteBoardList != null && nowZmlWhiteBoardList.size() > 0) {
                    Logger.d(TAG + "进入历史动作重绘;nowZmlWhiteBoardList.size():" + nowZmlWhiteBoardList.size());
                    for (WhiteBoardEventBean whiteBoard : nowZmlWhiteBoardList) {
                        parseBean(whiteBoard);  //进入动作重绘
                    }
                }
            }
            if (nowPptScrollActionArray != null) {
                WhiteBoardEventBean nowWhiteBoard = nowPptScrollActionArray.get(nowPage);
                if (nowWhiteBoard != null) {
                    parseBean(nowWhiteBoard);  //当前ppt的滑动动作重绘
                }
            }
            if (nowPptActionIdArray != null) {
                LinkedHashSet<Double> actionIdList = nowPptActionIdArray.get(nowPage);
                if (actionIdList != null && actionIdList.size() > 0) {
                    Logger.d(TAG + "进入历史动作重绘;actionIdList.size():" + actionIdList.size());
                    //当前ppt 的所有动作
                    for (Double currentActionId : actionIdList) {
                        List<WhiteBoardEventBean> actionWhiteBoardList = actionIdMap.get(currentActionId);
                        // Every id in the set was written to actionIdMap in the same step, so this
                        // lookup finds a list.
                        for (WhiteBoardEventBean whiteBoard : actionWhiteBoardList) {
                            parseBean(whiteBoard);  //进入动作重绘
                        }
                    }
                }
            }
        } else {
            if (nowPptHistoryMap != null) {
                List<WhiteBoardEventBean> nowWhiteBoardList = nowPptHistoryMap.get(nowPage);
                if (nowWhiteBoardList != null && nowWhiteBoardList.size() > 0) {
                    Logger.d(TAG + "进入历史动作重绘;nowWhiteBoardList.size():" + nowWhiteBoardList.size());
                    //当前ppt 的所有动作
                    for (WhiteBoardEventBean whiteBoard : nowWhiteBoardList) {
                        parseOneToOneOrMore(whiteBoard);  //进入动作重绘
                    }
                }
            }
            Logger.d(TAG + "drawHistoryAction post CheckPlayStateBean");
            CheckPlayStateBean checkPlayStateBean = new CheckPlayStateBean();//重绘历史时,检查播放状态
            checkPlayStateBean.isplay = true;
            EventBusUtils.post(checkPlayStateBean);
        }

    }

    /**
     * 发送当前页的zml历史动作，再重绘历史
     */
    public void drawZmlHistoryAction() {
        // The last zmldoc sets control visibility; without one the controls are shown.
        if (lastHistoryZmlDoc != null) {
            parseBean(lastHistoryZmlDoc);
        } else {
            whiteListener.controlVisible(true);
        }
        if (nowZmlActionArray != null) {
            List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
            if (nowZmlWhiteBoardList != null && nowZmlWhiteBoardList.size() > 0) {
                Logger.d(TAG + "组装历史zml数据;nowZmlWhiteBoardList.size():" + nowZmlWhiteBoardList.size());
                // Each stored zml message becomes {"action", "data"}, sent as one batch between
                // historyStart and historyEnd; setHeightRatio and scrollTop entries are included.
                JSONArray jsonArray = new JSONArray();
                try {
                    for (WhiteBoardEventBean whiteBoard : nowZmlWhiteBoardList) {
                        if ("zmlMessage".equals(whiteBoard.getActionName())
                                && whiteBoard.getActionOptions() instanceof ZmlActionBean) {
                            ZmlActionBean zmlActionBean = (ZmlActionBean) whiteBoard.getActionOptions();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("action", zmlActionBean.getAction());
                            jsonObject.put("data", zmlActionBean.getData());
                            jsonArray.put(jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.d(TAG + "组装历史zml数据;jsonArray.length():" + jsonArray.length());
                if (jsonArray.length() > 0) {
                    // While this is true, parseBean skips sending the batched operations again;
                    // scrollTop is still sent through zmlScroll and zmlOperation during the replay
                    // below.
                    isSendZmlHistory = true;
                    whiteListener.zmlOperation("historyStart", null);
                    whiteListener.zmlOperation("history", jsonArray);
                    whiteListener.zmlOperation("historyEnd", null);
                }
            }
        }
        // Clearing the load flag here releases the zml replay gate. Review mode passes false, and
        // its replay does not read it.
        isSwitchPage = false;
        isLoadPage = false;
        drawHistoryAction(!isReviewLesson);
        isSendZmlHistory = false;
    }

    /**
     * With isLessonEnd every store and the duplicate-load guard are wiped, so the next load of any
     * courseware is accepted. Otherwise only the bitmap is cleared and history is kept for later
     * replays. imgHashCode and nowPage survive both.
     */
    public void clear(boolean isLessonEnd) {
        if (isLessonEnd) {
            switchPPTHash = "";//上次切换课件hashcode
            switchPPTPage = 0;//上次切换课件page
            isSamePPT = false;//是否是相同课件

            if (allHistoryMap != null) {
                allHistoryMap.clear();  //所有课件的历史（回放专用Map）
            }
            if (nowPptHistoryMap != null) {
                nowPptHistoryMap.clear();  //当前课件的历史（回放专用Map）
            }
            if (allActionIdMap != null) {
                allActionIdMap.clear();  //所有课件actionId
            }
            if (nowPptActionIdArray != null) {
                nowPptActionIdArray.clear();   //当前课件actionId
            }
            if (allScrollActionMap != null) {
                allScrollActionMap.clear();  //所有滑动点集合
            }
            if (nowPptScrollActionArray != null) {
                nowPptScrollActionArray.clear();   //当前课件滑动点集合
            }
            if (allZmlActionMap != null) {
                allZmlActionMap.clear();  //所有加载子动作集合
            }
            if (nowZmlActionArray != null) {
                nowZmlActionArray.clear();   //当前课件加载子动作集合
            }
            if (actionIdMap != null) {
                actionIdMap.clear();   //根据pcActionId放入对应的事件bean集合
            }
        }
        restoreBitmap();
    }


    /**
     * Drops only the saved copies. If hashCode is the loaded courseware, its current stores stay
     * and are saved under it again at the next loadPPT.
     */
    public void closePPTDoc(String hashCode) {
        if (!isReviewLesson) {
            allActionIdMap.remove(hashCode);  //所有课件actionId
            allScrollActionMap.remove(hashCode);  //所有滑动点集合
            allZmlActionMap.remove(hashCode);  //所有加载子动作集合
        } else {
            allHistoryMap.remove(hashCode);
        }
    }

    /**
     * Must be the last call: the listener, bitmap, canvas and every store are set to null
     * afterwards.
     */
    public void onDestory() {
        if (whiteBoardOnclickListener != null) {
            whiteBoardOnclickListener = null;
        }
        if (whiteListener != null) {
            whiteListener = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mShape != null) {
            mShape = null;
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mCanvas != null) {
            mCanvas = null;
        }
        if (allHistoryMap != null) {
            allHistoryMap.clear();
            allHistoryMap = null;
        }
        if (nowPptHistoryMap != null) {
            nowPptHistoryMap.clear();
            nowPptHistoryMap = null;
        }
        if (allActionIdMap != null) {
            allActionIdMap.clear();
            allActionIdMap = null;
        }
        if (nowPptActionIdArray != null) {
            nowPptActionIdArray.clear();
            nowPptActionIdArray = null;
        }
        if (allScrollActionMap != null) {
            allScrollActionMap.clear();
            allScrollActionMap = null;
        }
        if (nowPptScrollActionArray != null) {
            nowPptScrollActionArray.clear();
            nowPptScrollActionArray = null;
        }
        if (allZmlActionMap != null) {
            allZmlActionMap.clear();
            allZmlActionMap = null;
        }
        if (nowZmlActionArray != null) {
            nowZmlActionArray.clear();
            nowZmlActionArray = null;
        }
        if (actionIdMap != null) {
            actionIdMap.clear();
            actionIdMap = null;
        }
    }

    /**
     * Review lessons go through reviewCallback and live lessons through callback.
     */
    public void parseCallData(SocketMsgBean socketMsgBean) {
        if (isReviewLesson) {
            reviewCallback(socketMsgBean);
        } else {
            callback(socketMsgBean);
        }
    }

    /**
     * Live handling. A catch-up batch only files its drawing events; the page is replayed once
     * after the loop. Single data events are filed and then drawn at once.
     */
    public void callback(SocketMsgBean socketMsgBean) {
        String socketType = socketMsgBean.getMsgType();
        if ("whiteboard catch up data".equals(socketType)) {
            //历史缓存数据
            List<WhiteBoardEventBean> whiteboardCatchUpDataList = (List) socketMsgBean.getMsgData();
            for (int i = 0; i < whiteboardCatchUpDataList.size(); i++) {
                WhiteBoardEventBean whiteBoard = whiteboardCatchUpDataList.get(i);
                boolean result = false;
                //判断是否是加载切换课件等必要动作，翻页或者切换课件，则判断是否符合条件再选择是否重绘历史
                if (whiteBoard.getActionOptions() instanceof SwitchSlideOptionsBean
                        || whiteBoard.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    // Load and switch events pass through loadPPT and switchPage; a rejected
                    // duplicate is skipped for the rest of the loop body, while an accepted one is
                    // parsed at once so the courseware or page changes before later events are
                    // filed.
                    if (whiteBoard.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                        Logger.d(TAG + "callback------whiteboard catch up data-------loadPPT");
                        result = loadPPT(whiteBoard);
                        if (!result) {
                            continue;
                        }
                    }
                    if (whiteBoard.getActionOptions() instanceof SwitchSlideOptionsBean) {
                        Logger.d(TAG + "callback------whiteboard catch up data-------switchPage");
                        result = switchPage(whiteBoard);
                        if (!result) {
                            continue;
                        }
                    }
                    // parseBean is used here even in multi-user classes.
                    parseBean(whiteBoard);        //正常重绘历史
                } else {
                    Logger.d(TAG + "callback------whiteboard catch up data-----添加到历史");
                    if ("!scroll-slide".equals(whiteBoard.getActionName())) {
                        nowPptScrollActionArray.put(nowPage, whiteBoard);   //添加滑动点集合
                    } else if ("zmlMessage".equals(whiteBoard.getActionName())) {
                        List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
                        if (nowZmlWhiteBoardList != null) {
                            String zmlAction = ((ZmlActionBean) whiteBoard.getActionOptions()).getAction();
                            // setHeightRatio and scrollTop each keep one entry, replaced in place.
                            // index becomes -1 on a replacement and ends above 0 otherwise,
                            // because these lists are created with one element and never emptied.
                            // A new setHeightRatio goes first and a new scrollTop goes last.
                            if ("setHeightRatio".equals(zmlAction) ||
                                    "scrollTop".equals(zmlAction)) {
                                int index = 0;
                                for (WhiteBoardEventBean whiteBoardEventBean : nowZmlWhiteBoardList) {
                                    if (whiteBoardEventBean.getActionOptions() instanceof ZmlActionBean) {
                                        String action = ((ZmlActionBean) whiteBoardEventBean.getActionOptions()).getAction();
                                        if (zmlAction.equals(action)) {
                                            nowZmlWhiteBoardList.set(index, whiteBoard);
                                            index = -1;
                                            break;
                                        }
                                    }
                                    index += 1;
                                }
                                if (index > 0) {
                                    if ("setHeightRatio".equals(zmlAction)) {
                                        nowZmlWhiteBoardList.add(0, whiteBoard);
                                    } else {
                                        nowZmlWhiteBoardList.add(whiteBoard);
                                    }
                                }
                            } else {
                                nowZmlWhiteBoardList.add(whiteBoard);
                            }
                            nowZmlActionArray.put(nowPage, nowZmlWhiteBoardList);   //当前ppt 的所有动作
                        } else {
                            List<WhiteBoardEventBean> temp = new ArrayList<>();
                            temp.add(whiteBoard);
                            nowZmlActionArray.put(nowPage, temp);   //当前ppt 的所有动作
                        }
                    } else {
                        // Within a batch each zmldoc or zmgdoc overwrites the last, so the last
                        // one of the first batch containing one is kept; the flag set after the
                        // loop stops later batches from replacing it.
                        if ("zmldoc".equals(whiteBoard.getActionName()) || "zmgdoc".equals(whiteBoard.getActionName())) {//zmlDoc,getlastHistoryZmlDoc，只获取最后一个
                            if (!isGetlastHistoryZmlDoc) {
                                lastHistoryZmlDoc = whiteBoard;
                            }
                        } else {
                            LinkedHashSet<Double> actionIdList = nowPptActionIdArray.get(nowPage);
                            if (actionIdList != null) {
                                // The set would ignore a duplicate anyway; each event is still
                                // added to its id's list.
                                if (!actionIdList.contains(whiteBoard.getActionId())) {
                                    actionIdList.add(whiteBoard.getActionId());
                                }
                            } else {
                                LinkedHashSet<Double> temp = new LinkedHashSet<>();
                                temp.add(whiteBoard.getActionId());
                                nowPptActionIdArray.put(nowPage, temp);   //当前ppt 的所有动作
                            }
                            double actionId = whiteBoard.getActionId();
                            List<WhiteBoardEventBean> actionWhiteBoardList = actionIdMap.get(actionId);
                            if (actionWhiteBoardList != null) {
                                actionWhiteBoardList.add(whiteBoard);
                                actionIdMap.put(actionId, actionWhiteBoardList);   //当前ppt 的所有动作
                            } else {
                                List<WhiteBoardEventBean> temp = new ArrayList<>();
                                temp.add(whiteBoard);
                                actionIdMap.put(actionId, temp);   //当前ppt 的所有动作
                            }
                        }
                    }
                }

            }
            if (lastHistoryZmlDoc != null) {
                isGetlastHistoryZmlDoc = true;
            }
            // In zml lessons a pending load holds the replay back, because drawZmlHistoryAction
            // runs it once the page is ready.
            if (!isZmlLesson) {
                drawHistoryAction();
            } else {//是zml课程时
                if (!isLoadPage) {
                    drawHistoryAction();
                }
            }
        } else if ("whiteboard data".equals(socketType)) {
            //接收处理绘制事件
            WhiteBoardEventBean whiteBoard = (WhiteBoardEventBean) socketMsgBean.getMsgData();
            boolean result = false;
            //判断是否是加载切换课件等必要动作，翻页或者切换课件，则判断是否符合条件再选择是否重绘历史
            if (whiteBoard.getActionOptions() instanceof SwitchSlideOptionsBean
                    || whiteBoard.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                // Accepted load and switch events are not stored; only their effect on the page
                // and courseware remains.
                if (whiteBoard.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    Logger.d(TAG + "callback------whiteboard dat-------loadPPT");
                    result = loadPPT(whiteBoard);
                    if (!result) {
                        return;
                    }
                }
                if (whiteBoard.getActionOptions() instanceof SwitchSlideOptionsBean) {
                    Logger.d(TAG + "callback------whiteboard dat-------switchPage");
                    result = switchPage(whiteBoard);
                    if (!result) {
                        return;
                    }
                }
            } else {
                Logger.d(TAG + "callback()-----whiteboard data-----添加到历史");
                if ("!scroll-slide".equals(whiteBoard.getActionName())) {
                    nowPptScrollActionArray.put(nowPage, whiteBoard);   //添加滑动点集合
                } else if ("zmlMessage".equals(whiteBoard.getActionName())) {
                    List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
                    if (nowZmlWhiteBoardList != null) {
                        String zmlAction = ((ZmlActionBean) whiteBoard.getActionOptions()).getAction();
                        // For single events only position 0 is checked for setHeightRatio: it is
                        // replaced there or inserted in front.
                        if ("setHeightRatio".equals(zmlAction)) {
                            if (nowZmlWhiteBoardList.size() > 0) {
                                WhiteBoardEventBean whiteBoardEventBean0 = nowZmlWhiteBoardList.get(0);
                                if (whiteBoardEventBean0.getActionOptions() instanceof ZmlActionBean
                                        && zmlAction.equals(((ZmlActionBean) whiteBoardEventBean0.getActionOptions()).getAction())) {
                                    nowZmlWhiteBoardList.set(0, whiteBoard);
                                } else {
                                    nowZmlWhiteBoardList.add(0, whiteBoard);
                                }
                            } else {
                                nowZmlWhiteBoardList.add(0, whiteBoard);
                            }
                        } else if ("scrollTop".equals(zmlAction)) {
                            int index = 0;
                            for (WhiteBoardEventBean whiteBoardEventBean : nowZmlWhiteBoardList) {
                                if (whiteBoardEventBean.getActionOptions() instanceof ZmlActionBean) {
                                    String action = ((ZmlActionBean) whiteBoardEventBean.getActionOptions()).getAction();
                                    if (zmlAction.equals(action)) {
                                        nowZmlWhiteBoardList.set(index, whiteBoard);
                                        index = -1;
                                        break;
                                    }
                                }
                                index += 1;
                            }
                            if (index > 0) {
                                nowZmlWhiteBoardList.add(whiteBoard);
                            }
                        } else {
                            nowZmlWhiteBoardList.add(whiteBoard);
                        }
                        nowZmlActionArray.put(nowPage, nowZmlWhiteBoardList);   //当前ppt 的所有动作
                    } else {
                        List<WhiteBoardEventBean> temp = new ArrayList<>();
                        temp.add(whiteBoard);
                        nowZmlActionArray.put(nowPage, temp);   //当前ppt 的所有动作
                    }
                } else {
                    if ("zmldoc".equals(whiteBoard.getActionName()) || "zmgdoc".equals(whiteBoard.getActionName())) {//zmlDoc，最后一个才绘制，其余全部不画
                        lastHistoryZmlDoc = whiteBoard;
                        isGetlastHistoryZmlDoc = true;
                    } else {
                        LinkedHashSet<Double> actionIdList = nowPptActionIdArray.get(nowPage);
                        if (actionIdList != null) {
                            if (!actionIdList.contains(whiteBoard.getActionId())) {
                                actionIdList.add(whiteBoard.getActionId());
                            }
                        } else {
                            LinkedHashSet<Double> temp = new LinkedHashSet<>();
                            temp.add(whiteBoard.getActionId());
                            nowPptActionIdArray.put(nowPage, temp);   //当前ppt 的所有动作
                        }
                        double actionId = whiteBoard.getActionId();
                        List<WhiteBoardEventBean> actionWhiteBoardList = actionIdMap.get(actionId);
                        if (actionWhiteBoardList != null) {
                            actionWhiteBoardList.add(whiteBoard);
                            actionIdMap.put(actionId, actionWhiteBoardList);   //当前ppt 的所有动作
                        } else {
                            List<WhiteBoardEventBean> temp = new ArrayList<>();
                            temp.add(whiteBoard);
                            actionIdMap.put(actionId, temp);   //当前ppt 的所有动作
                        }
                    }
                }
            }
            // The event is drawn after it is filed. A switch event clears the bitmap inside the
            // parser, and the replay below then redraws the new page's history.
            parseOneToOneOrMore(whiteBoard);
            // isSwitchPage is checked after every event; in zml lessons it may stay set until
            // drawZmlHistoryAction clears both flags.
            if (isSwitchPage) {
                if (!isZmlLesson) {
                    drawHistoryAction();
                } else {//是zml课程时，如果课件不是重加载，则进行历史动作绘制，否则页面有可能还未加载完成
                    if (!isLoadPage) {
                        drawHistoryAction();
                    }
                }
            }

        }
    }

    /**
     * Set on the main thread while a catch-up batch is parsed, and cleared there once the last
     * queued catch-up replay is done.
     */
    boolean isCacheDataProcessing = false;//回放缓存数据处理中
    /**
     * Catch-up batches queued but not yet replayed, counted up on the calling thread before the
     * post and down at the end of each replay. Example: two quick batches give 2, and only the
     * second replay brings it to 0.
     */
    private final AtomicInteger pendingCacheBatches = new AtomicInteger();

    public void reviewCallback(SocketMsgBean sockbean) {
        String socketType = sockbean.getMsgType();
        // Catch-up batches are handled in posted tasks, while single data events are handled on
        // the calling thread.
        if (socketType.equals("whiteboard catch up data")) {
            Logger.d(TAG + "reviewCallback whiteboard catch up data");
            pendingCacheBatches.incrementAndGet();
            // Catch-up data in review mode is parsed on the main thread, one batch at a time and in
            // order, so the page, the history and the flag maps are never touched from two threads.
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    isCacheDataProcessing = true;
                    //历史缓存数据
                    List<WhiteBoardEventBean> whiteboardCatchUpDataList = (List) sockbean.getMsgData();
                    for (int i = 0; i < whiteboardCatchUpDataList.size(); i++) {
                        WhiteBoardEventBean whiteBoard = whiteboardCatchUpDataList.get(i);
                        boolean result = false;
                        //回放时，快进会发送请求历史缓存，所以判断是否是加载切换课件等必要动作，翻页或者切换课件，则判断是否符合条件再选择是否重绘历史
                        if (whiteBoard.getActionOptions() instanceof SwitchSlideOptionsBean
                                || whiteBoard.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                            Logger.d(TAG + "reviewCallback-------加载幻灯片或者切换页面");
                            if (whiteBoard.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                                Logger.d(TAG + "reviewCallback------whiteboard catch up data-------loadPPT");
                                // In review mode a load or switch in a batch is not drawn here;
                                // only the last accepted load and the last accepted switch are
                                // kept for the replay task.
                                result = loadPPT(whiteBoard);
                                if (!result) {
                                    continue;
                                }
                                lastHistoryLoadSlides = whiteBoard;
                            }
                            if (whiteBoard.getActionOptions() instanceof SwitchSlideOptionsBean) {
                                Logger.d(TAG + "reviewCallback------whiteboard catch up data-------switchPage");
                                result = switchPage(whiteBoard);
                                if (!result) {
                                    continue;
                                }
                                lastHistorySwitchSlide = whiteBoard;
                            }
                        } else {
                            Logger.d(TAG + "reviewCallback----whiteboard catch up data-----添加到历史");
                            // A missing page list is created here and stored back after the event
                            // is added.
                            CopyOnWriteArrayList<WhiteBoardEventBean> nowWhiteBoardList = nowPptHistoryMap.get(nowPage);  //获取当前课件所有动作

                            if (nowWhiteBoardList == null) {
                                nowWhiteBoardList = new CopyOnWriteArrayList<>();
                            }
                            if ("zmlMessage".equals(whiteBoard.getActionName())) {
                                String zmlAction = ((ZmlActionBean) whiteBoard.getActionOptions()).getAction();
                                if ("setHeightRatio".equals(zmlAction)) {
                                    if (nowWhiteBoardList.size() > 0) {
                                        WhiteBoardEventBean whiteBoardEventBean0 = nowWhiteBoardList.get(0);
                                        if (whiteBoardEventBean0.getActionOptions() instanceof ZmlActionBean
                                                && zmlAction.equals(((ZmlActionBean) whiteBoardEventBean0.getActionOptions()).getAction())) {
                                            nowWhiteBoardList.set(0, whiteBoard);
                                        } else {
                                            nowWhiteBoardList.add(0, whiteBoard);
                                        }
                                    } else {
                                        nowWhiteBoardList.add(0, whiteBoard);
                                    }
                                } else if ("scrollTop".equals(zmlAction)) {
                                    int index = 0;
                                    for (WhiteBoardEventBean whiteBoardEventBean : nowWhiteBoardList) {
                                        if (whiteBoardEventBean.getActionOptions() instanceof ZmlActionBean) {
                                            String action = ((ZmlActionBean) whiteBoardEventBean.getActionOptions()).getAction();
                                            if (zmlAction.equals(action)) {
                                                nowWhiteBoardList.set(index, whiteBoard);
                                                index = -1;
                                                break;
                                            }
                                        }
                                        index += 1;
                                    }
                                    // These lists can be empty, so >= 0 appends both when no
                                    // scrollTop is found and when the list is empty.
                                    if (index >= 0) {
                                        nowWhiteBoardList.add(whiteBoard);
                                    }
                                } else {
                                    nowWhiteBoardList.add(whiteBoard);
                                }
                            } else if ("zmldoc".equals(whiteBoard.getActionName())) {//动作是zmldoc才标志最后
                                lastHistoryZmlDoc = whiteBoard;
                            } else {
                                nowWhiteBoardList.add(whiteBoard);
                            }
                            nowPptHistoryMap.put(nowPage, nowWhiteBoardList);   //添加回放的历史事件
                        }

                    }
                    Logger.d(TAG + "课程回放，快进或快退开始;;;时间：" + DateUtils.currentTimeMillis());
                    // Drawing and listener calls are posted again, so they run after the parse.
                    MainThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            // The last load is parsed before the last switch, so courseware and
                            // page are set before the page history is replayed.
                            if (lastHistoryLoadSlides != null) {
                                parseBean(lastHistoryLoadSlides);        //正常重绘历史
                                lastHistoryLoadSlides = null;
                            }
                            if (lastHistorySwitchSlide != null) {
                                parseBean(lastHistorySwitchSlide);        //正常重绘历史
                                lastHistorySwitchSlide = null;
                            }
                            if (!isZmlLesson) {
                                drawHistoryAction();
                            } else {//是zml课程时，如果课件不是重加载，则进行历史动作绘制，否则页面有可能还未加载完成
                                if (!isLoadPage) {
                                    drawHistoryAction();
                                }
                            }
                            // The flag is cleared only after the last queued replay, so the retry
                            // loop above keeps waiting until then.
                            if (pendingCacheBatches.decrementAndGet() == 0) {
                                isCacheDataProcessing = false;
                            }
                        }
                    });

                    // This log runs before the posted replay, so the two timestamps cover only the
                    // parse.
                    Logger.d(TAG + "课程回放，快进或快退结束;;;时间：" + DateUtils.currentTimeMillis());
                }
            });
            //接收处理绘制事件
        } else if (socketType.equals("whiteboard data")) {
            Logger.d(TAG + "reviewCallback whiteboard data");
            // While a catch-up batch is being handled, a single event is retried every 100 ms on
            // the view's queue until the flag clears.
            if (isCacheDataProcessing) {
                Logger.d(TAG + ": " + "缓存数据处理中...延迟处理");
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reviewCallback(sockbean);
                    }
                }, 100);
                return;
            }
            WhiteBoardEventBean whiteBoard = (WhiteBoardEventBean) sockbean.getMsgData();
            //如果动作是切换幻灯片或加载幻灯片，则判断是否符合条件再选择是否重绘历史
            if (whiteBoard.getActionOptions() instanceof SwitchSlideOptionsBean
                    || whiteBoard.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                boolean result = false;
                // As in the live path, a rejected load or switch returns before anything is drawn.
                if (whiteBoard.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    Logger.d(TAG + "reviewCallback------whiteboard data-------loadPPT");
                    result = loadPPT(whiteBoard);
                    if (!result) {
                        return;
                    }
                }
                if (whiteBoard.getActionOptions() instanceof SwitchSlideOptionsBean) {
                    Logger.d(TAG + "reviewCallback------whiteboard data-------switchPage");
                    result = switchPage(whiteBoard);
                    if (!result) {
                        return;
                    }
                }
            } else {//普通动作，添加到历史
                Logger.d(TAG + "reviewCallback----whiteboard data-----添加到历史");
                CopyOnWriteArrayList<WhiteBoardEventBean> nowWhiteBoardList = nowPptHistoryMap.get(nowPage);  //获取当前课件所有动作
                if (nowWhiteBoardList == null) {
                    nowWhiteBoardList = new CopyOnWriteArrayList<>();
                }
                if ("zmlMessage".equals(whiteBoard.getActionName())) {
                    String zmlAction = ((ZmlActionBean) whiteBoard.getActionOptions()).getAction();
                    // Review history keeps setHeightRatio at position 0 and one scrollTop entry,
                    // like the live zml lists.
                    if ("setHeightRatio".equals(zmlAction)) {
                        if (nowWhiteBoardList.size() > 0) {
                            WhiteBoardEventBean whiteBoardEventBean0 = nowWhiteBoardList.get(0);
                            if (whiteBoardEventBean0.getActionOptions() instanceof ZmlActionBean
                                    && zmlAction.equals(((ZmlActionBean) whiteBoardEventBean0.getActionOptions()).getAction())) {
                                nowWhiteBoardList.set(0, whiteBoard);
                            } else {
                                nowWhiteBoardList.add(0, whiteBoard);
                            }
                        } else {
                            nowWhiteBoardList.add(0, whiteBoard);
                        }
                    } else if ("scrollTop".equals(zmlAction)) {
                        int index = 0;
                        for (WhiteBoardEventBean whiteBoardEventBean : nowWhiteBoardList) {
                            if (whiteBoardEventBean.getActionOptions() instanceof ZmlActionBean) {
                                String action = ((ZmlActionBean) whiteBoardEventBean.getActionOptions()).getAction();
                                if (zmlAction.equals(action)) {
                                    nowWhiteBoardList.set(index, whiteBoard);
                                    index = -1;
                                    break;
                                }
                            }
                            index += 1;
                        }
                        if (index >= 0) {
                            nowWhiteBoardList.add(whiteBoard);
                        }
                    } else {
                        nowWhiteBoardList.add(whiteBoard);
                    }
                } else if ("zmldoc".equals(whiteBoard.getActionName())) {//动作是zmldoc才标志最后
                    lastHistoryZmlDoc = whiteBoard;
                } else {
                    nowWhiteBoardList.add(whiteBoard);
                }
                nowPptHistoryMap.put(nowPage, nowWhiteBoardList);   //添加回放的历史事件
            }
            // Review events are drawn at once through the class-type dispatch, so multi-user
            // review uses the per-client parser.
            parseOneToOneOrMore(whiteBoard);
            if (isSwitchPage) {
                if (!isZmlLesson) {
                    drawHistoryAction();
                } else {//是zml课程时，如果课件不是重加载，则进行历史动作绘制，否则页面有可能还未加载完成
                    if (!isLoadPage) {
                        drawHistoryAction();
                    }
                }
            }
        }

    }

    /**
     * 解析白板动作并绘制
     *
     * @param whiteBoard
     */
    private void parseBean(WhiteBoardEventBean whiteBoard) {
        // Reference coordinates become view pixels. Example: (200,150) with widthScale 2 gives
        // (400,300).
        float x = (float) (whiteBoard.getX() * widthScale);
        float y = (float) (whiteBoard.getY() * heightScale);
        // An empty action name marks a continuation point of the current action; without a current
        // shape it only causes a redraw.
        if (TextUtils.isEmpty(whiteBoard.getActionName())) {
            if (mShape != null) {
                // The end point records the action id and is drawn into mCanvas. For snapped lines
                // it is applied unsnapped, and for rectangle erases mRectEraser is drawn into the
                // bitmap.
                if (whiteBoard.isEnd()) {
                    pcActionId = whiteBoard.getActionId();
                    isActionEnd = true;
                    if (isHorizontalLine) {
                        mShape.touchMove(x, y);
                        mShape.drawShape(mCanvas, true);
                        isHorizontalLine = false;
                    } else if (isCircleErase) {
                        mShape.touchMove(x, y);
                        mShape.drawShape(mCanvas, true);
                    } else if (isRectangleErase) {
                        mRectEraser.touchMove(x, y);
                        mShape.touchMove(x, y);
                        mRectEraser.drawShape(mCanvas, true);//不是结束时刷新，画不了图
                    } else {
                        if (mShape instanceof Eraser) {
                            mShape.touchMove(x, y);
                            mShape.drawShape(mCanvas, true);
                        } else {
                            mShape.touchMove(x, y);
                            mShape.drawShape(mCanvas, true);
                        }
                    }
                } else if (isHorizontalLine) {//绘制横线并忽略竖线
                    if (whiteBoard.getActionId() != pcActionId) {
                        pcActionId = whiteBoard.getActionId();
                        return;
                    }
                    // Snaps to the larger offset from the anchor. Example: anchor (100,100), point
                    // (180,130) gives (180,100); point (110,200) gives (100,200).
                    if (Math.abs(horizontalX - x) >= Math.abs(horizontalY - y)) {
                        mShape.touchMove(x, horizontalY);
                    } else {
                        mShape.touchMove(horizontalX, y);
                    }
                } else if (isCircleErase) {
                    // Each circle-eraser point is drawn into mCanvas as it arrives.
                    if (whiteBoard.getActionId() != pcActionId) {
                        pcActionId = whiteBoard.getActionId();
                        return;
                    }
                    mShape.touchMove(x, y);
                    mShape.drawShape(mCanvas, false);
                } else if (isRectangleErase) {
                    // Rectangle-erase moves only update the preview and backdrop; onDraw shows the
                    // preview.
                    if (whiteBoard.getActionId() != pcActionId) {
                        pcActionId = whiteBoard.getActionId();
                        return;
                    }
                    mRectEraser.touchMove(x, y);
                    mShape.touchMove(x, y);
                } else {
                    if (whiteBoard.getActionId() != pcActionId) {
                        pcActionId = whiteBoard.getActionId();
                        return;
                    }
                    mShape.touchMove(x, y);
                }
            }
            invalidate();
            return;
        }
        // A named action starts fresh: the eraser flags are reset and its id becomes current.
        // isHorizontalLine is left to end points and courseware or page changes.
        isCircleErase = false;
        isRectangleErase = false;
        pcActionId = whiteBoard.getActionId();
        switch (whiteBoard.getActionName()) {
            case "!load-slides":
                LoadSlidesEventOptionsBean loadSlidesOption = (LoadSlidesEventOptionsBean) whiteBoard.getActionOptions();
                //收到加载课件通知,发送跳转至ppt课件页面
                UploadCoursewareEvent uploadCoursewareEvent = new UploadCoursewareEvent();
                // imgHashCode was set by loadPPT before this parse, so it names the courseware
                // being loaded.
                if (TextUtils.isEmpty(imgHashCode) || "none".equals(imgHashCode)) {
                    uploadCoursewareEvent.setUpload(false);
                    restoreBitmap();//清除画板绘制历史
                } else {
                    uploadCoursewareEvent.setUpload(true);
                }
                EventBusUtils.post(uploadCoursewareEvent);
                slideUid = loadSlidesOption.getSlideUid();
                ratio = loadSlidesOption.getRatio();
                businessUnit = loadSlidesOption.getBu();
                // With no business unit the type comes from SaveCoursewareData by courseware id,
                // otherwise from the event.
                int coursewareType = TextUtils.isEmpty(businessUnit) ? SaveCoursewareData.getInstance().getCoursewareType(imgHashCode) : loadSlidesOption.getCoursewareType();
                isZmlLesson = coursewareType == CoursewareType.ZML || coursewareType == CoursewareType.ZMG || coursewareType == CoursewareType.ZMG2;
                whiteListener.loadSlides(imgHashCode, ratio, 0, 0, loadSlidesOption.getBu(), coursewareType);
                break;
            case "!switch-slide":
                SwitchSlideOptionsBean switchPPTOption = (SwitchSlideOptionsBean) whiteBoard.getActionOptions();
                int pageNum = switchPPTOption.getPageNum();
                // The listener switches the page and the bitmap is cleared; the caller then
                // replays the new page's history.
                whiteListener.switchSlides(pageNum, switchPPTOption.getLocalPath());
                restoreBitmap();//清除画板绘制历史
                break;
            case "!scroll-slide":
                ScrollSlideOptionsBean spbean = (ScrollSlideOptionsBean) whiteBoard.getActionOptions();
                // Empty values and "null" are skipped, and non-numbers are logged. Example: "120"
                // with heightScale 2 scrolls by 240.
                if (!TextUtils.isEmpty(spbean.getScrollDistances()) && !spbean.getScrollDistances().equals("null")) {
                    try {
                        whiteListener.scrollSlide(Double.parseDouble(spbean.getScrollDistances()) * heightScale, spbean.getRotate());
                    } catch (NumberFormatException e) {
                        System.out.println(spbean.getScrollDistances() + "can't convert to double by alex");
                        e.printStackTrace();
                    }
                }
                break;
            case "brush":
                mShape = new Brush(this, 1);
                BrushOptionsBean option = (BrushOptionsBean) whiteBoard.getActionOptions();
                // The brush radius is scaled by penScale; touchDown starts a stroke that
                // continuation points extend.
                mShape.setPaintWinth((option.getBrushRadius()) * penScale);
                mShape.setPaintColor(parseColor(option.getBrushColor()));
                mShape.touchDown(x, y);
                break;
            case "line":
                mShape = new Line(this, 1);
                LineSegment LineSegmentEventOptions = (LineSegment) whiteBoard.getActionOptions();
                mShape.setPaintColor(parseColor(LineSegmentEventOptions.getColor()));
                // Line width comes from getId() times penScale. Type 1 turns on snapping, with the
                // start point as anchor.
                mShape.setPaintWinth(LineSegmentEventOptions.getId() * penScale);
                if (LineSegmentEventOptions.getType() == 1) {
                    isHorizontalLine = true;
                    horizontalX = x;
                    horizontalY = y;
                }
                mShape.touchDown(x, y);
                break;
            case "rectangle":
                RectangleOptionsBean rectOption = (RectangleOptionsBean) whiteBoard.getActionOptions();
                // Second selects Rectangle or Square against the Sincere versions; third selects
                // the square form. Example: second 0 with third 1 gives Square.
                if (rectOption.getSecond() == 0) {
                    mShape = rectOption.getThird() == 0 ? new Rectangle(this, 1) : new Square(this, 1);
                } else {
                    mShape = rectOption.getThird() == 0 ? new RectanglesSincere(this, 1) : new SquareSincere(this, 1);
                }
                mShape.setPaintColor(parseColor(rectOption.getColor()));
                mShape.setPaintWinth(rectOption.getFirst() * penScale);
                mShape.touchDown(x, y);
                break;
            case "ellipse":
                EllipseOptionsBean ellipseEventOptions = (EllipseOptionsBean) whiteBoard.getActionOptions();
                // Same selection as for rectangles, with Oval and Circle; the color comes from
                // getThree().
                if (ellipseEventOptions.getSecond() == 0) {
                    mShape = ellipseEventOptions.getThird() == 0 ? new Oval(this, 1) : new Circle(this, 1);
                } else {
                    mShape = ellipseEventOptions.getThird() == 0 ? new OvalSincere(this, 1) : new CircleSincere(this, 1);
                }
                mShape.setPaintColor(parseColor(ellipseEventOptions.getThree()));
                mShape.setPaintWinth(ellipseEventOptions.getFirst() * penScale);
                mShape.touchDown(x, y);
                break;
            case "eraser":
                isCircleErase = true;
                // A new Eraser is built each time; its radius is scaled by penScale and it draws
                // into mCanvas from the first point.
                mShape = new Eraser(this, 2);
                EraserOptionsBean eraserOptions = (EraserOptionsBean) whiteBoard.getActionOptions();
                double eraserRadius = eraserOptions.getEraserRadius();
                mShape.setPaintWinth((float) (eraserRadius * penScale));
                mShape.touchDown(x, y);
                mShape.drawShape(mCanvas, false);
                break;
            case "eraserrectangle":
                isRectangleErase = true;
                // The preview shape always uses the fixed color below, while the shared
                // mRectEraser follows the same points and is drawn into the bitmap at the end.
                mShape = new RectanglesSincere(this, 1);
                mShape.setPaintColor(parseColor("#33EF4C4F"));
                mRectEraser.touchDown(x, y);
                mShape.touchDown(x, y);
                break;
            case "texttool":
                // Text is complete in one event: the shared mText is sized by textScale and drawn
                // into mCanvas at once.
                mShape = mText;
                TextToolOptionsBean textToolOptionsBean = (TextToolOptionsBean) whiteBoard.getActionOptions();
                mShape.setPaintWinth(textToolOptionsBean.getFirst() * textScale);
                mShape.setPaintColor(parseColor(textToolOptionsBean.getColor()));
                String text = whiteBoard.getText();
                mText.setText(text);
                mShape.touchDown(x, y);
                mShape.drawShape(mCanvas, true);//刷新文字
                break;
            case "linearrow":
                mShape = mLineArrow;
                LineArrowOptionBean linearrowOption = (LineArrowOptionBean) whiteBoard.getActionOptions();
                // The arrow is complete in one event, from (x, y) to the scaled (x2, y2); without
                // options only drawShape runs.
                if (linearrowOption != null) {
                    mShape.setPaintColor(parseColor(linearrowOption.getColor()));
                    mLineArrow.setPaintWinth((float) (linearrowOption.getWidth() * penScale));
                    mLineArrow.setLineScale((float) (linearrowOption.getWidth() * penScale));
                    mShape.touchDown(x, y);
                    mShape.touchMove((float) (linearrowOption.getX2() * widthScale), (float) (linearrowOption.getY2() * heightScale));
                    Logger.d(TAG + "x:" + x + "----y:" + y + "----linearrowOption" + linearrowOption.toString());
                }
                mShape.drawShape(mCanvas, true);
                break;
            case "triangle":
                mShape = mTriangle;
                TriangleOptionBean triangleOption = (TriangleOptionBean) whiteBoard.getActionOptions();
                // Three scaled points define the triangle, and it is drawn into mCanvas in the
                // same step.
                if (triangleOption != null) {
                    mTriangle.setPaintStyle(triangleOption.getSincere());
                    mShape.setPaintColor(parseColor(triangleOption.getColor()));
                    mShape.setPaintWinth((float) (triangleOption.getWidth() * penScale));
                    mShape.touchDown(x, y);
                    mShape.touchMove((float) (triangleOption.getX2() * widthScale), (float) (triangleOption.getY2() * heightScale));
                    mShape.touchMove((float) (triangleOption.getX3() * widthScale), (float) (triangleOption.getY3() * heightScale));
                }
                mShape.drawShape(mCanvas, true);
                break;
            case "star":
                //自由绘制五角星
                mShape = mStar;
                StarOptionsBean starOption = (StarOptionsBean) whiteBoard.getActionOptions();
                mStar.setPaintStyle(starOption.getSincere());
                mShape.setPaintColor(parseColor(starOption.getStarColor()));
                mShape.setPaintWinth((float) (starOption.getStarRadius() * penScale));
                mShape.touchDown(x, y);
                break;
            case "!clear":
                restoreBitmap();
                break;
            case "zmlMessage":
                ZmlActionBean zmlActionBean = (ZmlActionBean) whiteBoard.getActionOptions();
                String action = zmlActionBean.getAction();
                // setHeightRatio draws nothing and is kept only in history order. scrollTop always
                // reaches the listener; other actions are skipped while a history batch has
                // already been sent.
                if ("setHeightRatio".equals(action)) {
                    break;
                } else if ("scrollTop".equals(action)) {
                    ScrollTopBean scrollTopBean = (ScrollTopBean) zmlActionBean.getData();
                    whiteListener.zmlScroll(scrollTopBean.getScrollRatio());
                    whiteListener.zmlOperation(action, scrollTopBean.getObject());
                    break;
                } else {
                    Object obj = zmlActionBean.getData();
                    if (!isSendZmlHistory) {
                        whiteListener.zmlOperation(action, obj);
                    }
                }
                break;
            case "zmldoc":
                // The draftboard always shows the controls. Otherwise the action options are cast
                // to a String, and the controls are shown only when it equals "0".
                if ("draftboard".equals(slideUid)) {//草稿板
                    whiteListener.controlVisible(true);
                } else {
                    String controlVisible = (String) whiteBoard.getActionOptions();
                    whiteListener.controlVisible("0".equals(controlVisible));
                }
                break;
            default:
                // An unknown action clears the current shape, so its continuation points are
                // ignored.
                mShape = null;
                break;
        }
        invalidate();
    }

    /**
     * 多人：解析白板动作并绘制
     *
     * @param whiteBoard
     */
    private void parseBeanMore(WhiteBoardEventBean whiteBoard) {
        // The locals mShape and mRectEraser hide the one-to-one fields, so this method only
        // touches the per-client state.
        String actionIdStr = String.valueOf(whiteBoard.getActionId());
        int clientId = Integer.valueOf(actionIdStr.substring(actionIdStr.indexOf(".") + 1));
        IShape mShape = moreShapeMap.get(clientId);
        RectangleEraser mRectEraser = moreRectangleEraserMap.get(clientId);
        double clientActionId = moreActionId.get(clientId);

        Logger.d(TAG + "whiteBean.tostring:" + whiteBoard.toString());
        float x = (float) (whiteBoard.getX() * widthScale);
        float y = (float) (whiteBoard.getY() * heightScale);
        if (TextUtils.isEmpty(whiteBoard.getActionName())) {
            if (mShape != null) {
                // The end point is drawn into mCanvas and the client leaves drawClientIdSet, which
                // ends its preview in onDraw.
                if (whiteBoard.isEnd()) {
                    moreActionId.put(clientId, whiteBoard.getActionId());
                    moreIsActionEndMap.put(clientId, true);
                    if (moreIsHorizontalLineMap.containsKey(clientId) && moreIsHorizontalLineMap.get(clientId)) {
                        mShape.touchMove(x, y);
                        mShape.drawShape(mCanvas, true);
                        moreIsHorizontalLineMap.put(clientId, false);
                    } else if (moreIsCircleEraseMap.containsKey(clientId) && moreIsCircleEraseMap.get(clientId)) {
                        mShape.touchMove(x, y);
                        mShape.drawShape(mCanvas, true);
                    } else if (moreIsRectangleEraseMap.containsKey(clientId) && moreIsRectangleEraseMap.get(clientId)) {
                        mRectEraser.touchMove(x, y);
                        mShape.touchMove(x, y);
                        mRectEraser.drawShape(mCanvas, true);//不是结束时刷新，画不了图
                    } else {
                        if (mShape instanceof Eraser) {
                            mShape.touchMove(x, y);
                            mShape.drawShape(mCanvas, true);
                        } else {
                            mShape.touchMove(x, y);
                            mShape.drawShape(mCanvas, true);
                        }
                    }
                    drawClientIdSet.remove(clientId);//结束完成，移除绘制客户端id
                } else {
                    Logger.d(TAG + "moveActionId:" + whiteBoard.getActionId() + ";clientActionId:" + clientActionId);
                    // As in the one-to-one parser, a move with a new id only replaces the client's
                    // id and is dropped.
                    if (whiteBoard.getActionId() != clientActionId) {
                        moreActionId.put(clientId, whiteBoard.getActionId());
                        return;
                    }
                    if (moreIsHorizontalLineMap.containsKey(clientId) && moreIsHorizontalLineMap.get(clientId)) {//绘制横线并忽略竖线
                        float[] anchor = moreHorizontalAnchorMap.get(clientId);
                        if (Math.abs(anchor[0] - x) >= Math.abs(anchor[1] - y)) {
                            mShape.touchMove(x, anchor[1]);
                        } else {
                            mShape.touchMove(anchor[0], y);
                        }
                    } else if (moreIsCircleEraseMap.containsKey(clientId) && moreIsCircleEraseMap.get(clientId)) {
                        mShape.touchMove(x, y);
                        mShape.drawShape(mCanvas, false);
                    } else if (moreIsRectangleEraseMap.containsKey(clientId) && moreIsRectangleEraseMap.get(clientId)) {
                        mRectEraser.touchMove(x, y);
                        mShape.touchMove(x, y);
                    } else {
                        mShape.touchMove(x, y);
                    }
                    // Any accepted move marks the client as drawing, so onDraw previews its shape.
                    drawClientIdSet.add(clientId);//接收移动动作，置入绘制客户端id
                }
            }
            invalidate();
            return;
        }

        // The eraser flags reset for each named action; the line-snap flag is left to the end
        // point.
        moreIsCircleEraseMap.put(clientId, false);
        moreIsRectangleEraseMap.put(clientId, false);
        Logger.d(TAG + "--------actionId:" + whiteBoard.getActionId() + ";clientActionId:" + clientActionId);
        moreActionId.put(clientId, whiteBoard.getActionId());
        switch (whiteBoard.getActionName()) {
            case "!load-slides":
                Logger.d(TAG + "----------------------------!load-slides");
                LoadSlidesEventOptionsBean loadSlidesOption = (LoadSlidesEventOptionsBean) whiteBoard.getActionOptions();
                //收到加载课件通知
                UploadCoursewareEvent uploadCoursewareEvent = new UploadCoursewareEvent();
                if (TextUtils.isEmpty(imgHashCode) || "none".equals(imgHashCode)) {
                    uploadCoursewareEvent.setUpload(false);
                    restoreBitmap();//清除画板绘制历史
                } else {
                    uploadCoursewareEvent.setUpload(true);
                }
                EventBusUtils.post(uploadCoursewareEvent);
                slideUid = loadSlidesOption.getSlideUid();
                ratio = loadSlidesOption.getRatio();
                // Unlike the one-to-one branch, businessUnit is not taken from the event; the
                // value set by loadPPT is used.
                int coursewareType = TextUtils.isEmpty(businessUnit) ? SaveCoursewareData.getInstance().getCoursewareType(imgHashCode) : loadSlidesOption.getCoursewareType();
                isZmlLesson = coursewareType == CoursewareType.ZML || coursewareType == CoursewareType.ZMG || coursewareType == CoursewareType.ZMG2;
                whiteListener.loadSlides(imgHashCode, ratio, 0, 0, loadSlidesOption.getBu(), coursewareType);
                break;
            case "!switch-slide":
                Logger.d(TAG + "----------------------------!switch-slide");
                SwitchSlideOptionsBean switchPPTOption = (SwitchSlideOptionsBean) whiteBoard.getActionOptions();
                int pageNum = switchPPTOption.getPageNum();
                whiteListener.switchSlides(pageNum, switchPPTOption.getLocalPath());
                restoreBitmap();//清除画板绘制历史
                break;
            case "!scroll-slide":
                Logger.d(TAG + "----------------------------!scroll-slide");
                ScrollSlideOptionsBean spbean = (ScrollSlideOptionsBean) whiteBoard.getActionOptions();
                // As on the 1v1 path, empty values and "null" are skipped and non-numbers ignored.
                if (!TextUtils.isEmpty(spbean.getScrollDistances()) && !spbean.getScrollDistances().equals("null")) {
                    try {
                        whiteListener.scrollSlide(Double.parseDouble(spbean.getScrollDistances()) * heightScale, spbean.getRotate());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "brush":
                Logger.d(TAG + "----------------------------brush");
                // The client's shape instance is reused while it is already a Brush; otherwise a
                // new one is built and stored for later points.
                if (!(mShape instanceof Brush)) {
                    mShape = new Brush(this, 1);
                    moreShapeMap.put(clientId, mShape);
                }
                BrushOptionsBean option = (BrushOptionsBean) whiteBoard.getActionOptions();
                mShape.setPaintWinth((option.getBrushRadius()) * penScale);
                mShape.setPaintColor(parseColor(option.getBrushColor()));
                mShape.touchDown(x, y);
                break;
            case "line":
                Logger.d(TAG + "----------------------------line");
                if (!(mShape instanceof Line)) {
                    mShape = new Line(this, 1);
                    moreShapeMap.put(clientId, mShape);
                }
                LineSegment LineSegmentEventOptions = (LineSegment) whiteBoard.getActionOptions();
                mShape.setPaintColor(parseColor(LineSegmentEventOptions.getColor()));
                mShape.setPaintWinth(LineSegmentEventOptions.getId() * penScale);
                // The anchor goes into the per-client map, so two clients can draw snapped lines
                // at once.
                if (LineSegmentEventOptions.getType() == 1) {
                    moreIsHorizontalLineMap.put(clientId, true);
                    // The anchor is stored per client in moreHorizontalAnchorMap.
                    moreHorizontalAnchorMap.put(clientId, new float[]{x, y});
                }
                mShape.touchDown(x, y);
                break;
            case "rectangle":
                Logger.d(TAG + "----------------------------rectangle");
                RectangleOptionsBean rectOption = (RectangleOptionsBean) whiteBoard.getActionOptions();
                if (rectOption.getSecond() == 0) {
                    if (rectOption.getThird() == 0) {
                        if (!(mShape instanceof Rectangle)) {
                            mShape = new Rectangle(this, 1);
                            moreShapeMap.put(clientId, mShape);
                        }
                    } else {
                        if (!(mShape instanceof Square)) {
                            mShape = new Square(this, 1);
                            moreShapeMap.put(clientId, mShape);
                        }
                    }
                } else {
                    if (rectOption.getThird() == 0) {
                        if (!(mShape instanceof RectanglesSincere)) {
                            mShape = new RectanglesSincere(this, 1);
                            moreShapeMap.put(clientId, mShape);
                        }
                    } else {
                        if (!(mShape instanceof SquareSincere)) {
                            mShape = new SquareSincere(this, 1);
                            moreShapeMap.put(clientId, mShape);
                        }
                    }
                }
                mShape.setPaintColor(parseColor(rectOption.getColor()));
                mShape.setPaintWinth(rectOption.getFirst() * penScale);
                mShape.touchDown(x, y);
                break;
            case "ellipse":
                Logger.d(TAG + "----------------------------ellipse");
                EllipseOptionsBean ellipseEventOptions = (EllipseOptionsBean) whiteBoard.getActionOptions();
                if (ellipseEventOptions.getSecond() == 0) {
                    if (ellipseEventOptions.getThird() == 0) {
                        if (!(mShape instanceof Oval)) {
                            mShape = new Oval(this, 1);
                            moreShapeMap.put(clientId, mShape);
                        }
                    } else {
                        if (!(mShape instanceof Circle)) {
                            mShape = new Circle(this, 1);
                            moreShapeMap.put(clientId, mShape);
                        }
                    }
                } else {
                    if (ellipseEventOptions.getThird() == 0) {
                        if (!(mShape instanceof OvalSincere)) {
                            mShape = new OvalSincere(this, 1);
                            moreShapeMap.put(clientId, mShape);
                        }
                    } else {
                        if (!(mShape instanceof CircleSincere)) {
                            mShape = new CircleSincere(this, 1);
                            moreShapeMap.put(clientId, mShape);
                        }
                    }
                }
                mShape.setPaintColor(parseColor(ellipseEventOptions.getThree()));
                mShape.setPaintWinth(ellipseEventOptions.getFirst() * penScale);
                mShape.touchDown(x, y);
                break;
            case "eraser":
                Logger.d(TAG + "----------------------------eraser");
                moreIsCircleEraseMap.put(clientId, true);
                if (!(mShape instanceof Eraser)) {
                    mShape = new Eraser(this, 2);
                    moreShapeMap.put(clientId, mShape);
                }
                EraserOptionsBean eraserOptions = (EraserOptionsBean) whiteBoard.getActionOptions();
                double eraserRadius = eraserOptions.getEraserRadius();
                mShape.setPaintWinth((float) (eraserRadius * penScale));
                mShape.touchDown(x, y);
                mShape.drawShape(mCanvas, false);
                break;
            case "eraserrectangle":
                Logger.d(TAG + "----------------------------eraserrectangle");
                // The client's own RectangleEraser, seeded in parseOneToOneOrMore, follows the
                // erase.
                moreIsRectangleEraseMap.put(clientId, true);
                if (!(mShape instanceof RectanglesSincere)) {
                    mShape = new RectanglesSincere(this, 1);//多人画笔移动只调用移动和绘制方法，故需要在第一步就创建好画笔
                    moreShapeMap.put(clientId, mShape);
                }
                mShape.setPaintColor(parseColor("#33EF4C4F"));
                mRectEraser.touchDown(x, y);
                mShape.touchDown(x, y);
                break;
            case "texttool":
                Logger.d(TAG + "----------------------------texttool");
                // Each client has its own Text instance, drawn into mCanvas at once.
                if (!(mShape instanceof Text)) {
                    mShape = new Text(this, 1);
                    moreShapeMap.put(clientId, mShape);
                }
                TextToolOptionsBean textToolOptionsBean = (TextToolOptionsBean) whiteBoard.getActionOptions();
                mShape.setPaintWinth(textToolOptionsBean.getFirst() * textScale);
                mShape.setPaintColor(parseColor(textToolOptionsBean.getColor()));
                String text = whiteBoard.getText();
                Logger.d(TAG + "------text:" + text);
                ((Text) mShape).setText(text);
                mShape.touchDown(x, y);
                mShape.drawShape(mCanvas, true);//刷新文字
                break;
            case "linearrow":
                Logger.d(TAG + "----------------------------linearrow");
                if (!(mShape instanceof LineArrow)) {
                    mShape = new LineArrow(this, 1);
                    moreShapeMap.put(clientId, mShape);
                }
                LineArrowOptionBean linearrowOption = (LineArrowOptionBean) whiteBoard.getActionOptions();
                if (linearrowOption != null) {
                    mShape.setPaintColor(parseColor(linearrowOption.getColor()));
                    mShape.setPaintWinth((float) (linearrowOption.getWidth() * penScale));
                    ((LineArrow) mShape).setLineScale((float) (linearrowOption.getWidth() * penScale));
                    mShape.touchDown(x, y);
                    mShape.touchMove((float) (linearrowOption.getX2() * widthScale), (float) (linearrowOption.getY2() * heightScale));
                    Logger.d(TAG + "x:" + x + "----y:" + y + "----linearrowOption" + linearrowOption.toString());
                }
                mShape.drawShape(mCanvas, true);
                break;
            case "triangle":
                Logger.d(TAG + "----------------------------triangle");
                if (!(mShape instanceof Triangle)) {
                    mShape = new Triangle(this, 1);
                    moreShapeMap.put(clientId, mShape);
                }
                TriangleOptionBean triangleOption = (TriangleOptionBean) whiteBoard.getActionOptions();
                if (triangleOption != null) {
                    ((Triangle) mShape).setPaintStyle(triangleOption.getSincere());
                    mShape.setPaintColor(parseColor(triangleOption.getColor()));
                    mShape.setPaintWinth((float) (triangleOption.getWidth() * penScale));
                    mShape.touchDown(x, y);
                    mShape.touchMove((float) (triangleOption.getX2() * widthScale), (float) (triangleOption.getY2() * heightScale));
                    mShape.touchMove((float) (triangleOption.getX3() * widthScale), (float) (triangleOption.getY3() * heightScale));
                }
                mShape.drawShape(mCanvas, true);
                break;
            case "star":
                //自由绘制五角星
                Logger.d(TAG + "----------------------------star");
                if (!(mShape instanceof Star)) {
                    mShape = new Star(this, 1);
                    moreShapeMap.put(clientId, mShape);
                }
                StarOptionsBean starOption = (StarOptionsBean) whiteBoard.getActionOptions();
                ((Star) mShape).setPaintStyle(starOption.getSincere());
                mShape.setPaintColor(parseColor(starOption.getStarColor()));
                mShape.setPaintWinth((float) (starOption.getStarRadius() * penScale));
                mShape.touchDown(x, y);
                break;
            case "!clear":
                restoreBitmap();
                break;
            case "zmlMessage":
                ZmlActionBean zmlActionBean = (ZmlActionBean) whiteBoard.getActionOptions();
                String action = zmlActionBean.getAction();
                // setHeightRatio does nothing here and falls through to the final break.
                if ("setHeightRatio".equals(action)) {
                } else if ("scrollTop".equals(action)) {
                    ScrollTopBean scrollTopBean = (ScrollTopBean) zmlActionBean.getData();
                    whiteListener.zmlScroll(scrollTopBean.getScrollRatio());
                    whiteListener.zmlOperation(action, scrollTopBean.getObject());
                    break;
                } else {
                    Object obj = zmlActionBean.getData();
                    if (!isSendZmlHistory) {
                        whiteListener.zmlOperation(action, obj);
                    }
                }
                break;
            case "zmldoc":
                // No draftboard check here: the options are cast to a String, and the controls are
                // shown only when it equals "0".
                String controlVisible = (String) whiteBoard.getActionOptions();
                whiteListener.controlVisible("0".equals(controlVisible));
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * 切换ppt
     */
    private boolean switchPage(WhiteBoardEventBean whiteBoard) {
        SwitchSlideOptionsBean switchPPTOption = (SwitchSlideOptionsBean) whiteBoard.getActionOptions();
        // A switch is dropped only after a rejected duplicate load, and only for the same page
        // number.
        if (isSamePPT && switchPPTPage == switchPPTOption.getPageNum()) {
            isSamePPT = true;
            return false;
        } else {
            isSamePPT = false;
            // An accepted switch clears the one-to-one and per-client eraser and snap flags, moves
            // nowPage and marks a replay as due.
            isCircleErase = false;
            isRectangleErase = false;
            isHorizontalLine = false;
            moreIsCircleEraseMap.clear();
            moreIsRectangleEraseMap.clear();
            moreIsHorizontalLineMap.clear();
            switchPPTPage = switchPPTOption.getPageNum();
            nowPage = switchPPTOption.getPageNum();
            isSwitchPage = true;
            return true;
        }

    }

    /**
     * 加载ppt
     */
    private Boolean loadPPT(WhiteBoardEventBean whiteBoard) {
        Logger.d(TAG + "loadPPT");
        LoadSlidesEventOptionsBean loadSlidesOption = (LoadSlidesEventOptionsBean) whiteBoard.getActionOptions();
        // A load of the courseware last accepted is rejected, and isSamePPT lets the next switch
        // to the same page be dropped too.
        if (!TextUtils.isEmpty(switchPPTHash) && switchPPTHash.equals(loadSlidesOption.getSlideUid())) {
            isSamePPT = true;
            return false;
        } else {
            isSamePPT = false;
            isCircleErase = false;
            isRectangleErase = false;
            isHorizontalLine = false;
            moreIsCircleEraseMap.clear();
            moreIsRectangleEraseMap.clear();
            moreIsHorizontalLineMap.clear();
            if (!isReviewLesson) {
                // The outgoing courseware's current stores are saved under its id; on the first
                // load imgHashCode is null and nothing is saved.
                if (nowPptActionIdArray != null && imgHashCode != null) {
                    allActionIdMap.put(imgHashCode, nowPptActionIdArray);  //所有课件actionId集合
                }
                if (nowPptScrollActionArray != null && imgHashCode != null) {
                    allScrollActionMap.put(imgHashCode, nowPptScrollActionArray);  //所有滑动点集合
                }
                if (nowZmlActionArray != null && imgHashCode != null) {
                    allZmlActionMap.put(imgHashCode, nowZmlActionArray);  //所有加载子动作集合
                }
            } else {
                if (nowPptHistoryMap != null && imgHashCode != null) {
                    allHistoryMap.put(imgHashCode, nowPptHistoryMap);  //所有课件的历史（回放专用Map）
                }
            }

            // The incoming courseware id becomes both the duplicate guard and the key for every
            // store.
            switchPPTHash = loadSlidesOption.getSlideUid();
            imgHashCode = loadSlidesOption.getSlideUid();
            businessUnit = loadSlidesOption.getBu();

            if (!isReviewLesson) {
                // Saved stores come back when this courseware was loaded before, and empty ones
                // are made otherwise. Example: load A and draw, load B, load A again: A's drawings
                // return.
                SparseArray<LinkedHashSet<Double>> actionIdList = allActionIdMap.get(imgHashCode);   //当前课件的actionId集合
                if (actionIdList == null) {
                    Logger.d(TAG + "当前ppt ActionId为空");
                    nowPptActionIdArray = new SparseArray<>();   //当前课件actionId数组
                } else {
                    Logger.d(TAG + "当前ppt ActionId不为空；nowActionIdArray.size:" + actionIdList.size());
                    nowPptActionIdArray = actionIdList;   //当前课件actionId数组
                }
                SparseArray<WhiteBoardEventBean> scrollList = allScrollActionMap.get(imgHashCode);   //当前课件的历史滑动动作集合
                if (scrollList == null) {
                    Logger.d(TAG + "当前ppt 历史滑动动作为空");
                    nowPptScrollActionArray = new SparseArray<>();   //当前课件历史滑动动作集合
                } else {
                    Logger.d(TAG + "当前ppt 历史滑动动作不为空；nowScrollArray.size:" + scrollList.size());
                    nowPptScrollActionArray = scrollList;   //当前课件历史滑动动作集合
                }

                SparseArray<List<WhiteBoardEventBean>> zmlList = allZmlActionMap.get(imgHashCode);   //当前课件的历史动作集合
                if (zmlList == null) {
                    Logger.d(TAG + "当前zml 历史动作为空");
                    nowZmlActionArray = new SparseArray<>();   //当前课件历史子动作集合
                } else {
                    Logger.d(TAG + "当前zml 历史动作不为空；nowZmlActionArray.size:" + zmlList.size());
                    nowZmlActionArray = zmlList;   //当前课件历史子动作集合
                }
            } else {
                ConcurrentHashMap nowWhiteBoardList = allHistoryMap.get(imgHashCode);   //当前课件的历史动作集合
                if (nowWhiteBoardList == null) {
                    Logger.d(TAG + "当前ppt 历史动作为空");
                    nowPptHistoryMap = new ConcurrentHashMap<>();   //当前课件线程安全的历史动作集合
                } else {
                    Logger.d(TAG + "当前ppt 历史动作不为空；nowHistoryArray.size:" + nowWhiteBoardList.size());
                    nowPptHistoryMap = nowWhiteBoardList;   //当前课件线程安全的历史动作集合
                }
            }
            // Marks a load as pending; in zml lessons the replay waits until drawZmlHistoryAction
            // clears it.
            isLoadPage = true;
        }
        return true;
    }
}
