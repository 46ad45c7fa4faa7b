/*
 * Shows and sends the chat messages of one lesson, which are kept in a local database and
 * exchanged through ChatMessageEvent. onActivityCreated reads the lesson keys from the arguments
 * and fills LessonMessageAdapter from the stored messages. initListener stores and appends
 * incoming messages, while sendMsg and exitSendMsg send through ChatMessageEvent and append in its
 * callback. Every append goes through onLessonChatMessage, which either follows the newest message
 * or shows the scroll-to-bottom button. A global layout listener on the window's decor view is
 * added in initViews and removed in onDestroyView; it pads the activity content by the covered
 * height and shows the input row only while that height is non-zero.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.adapter.LessonMessageAdapter
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage
import com.cyvozo.children.parents.am.modules.autodetect.listeners.ChatMessageEvent
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean
import com.cyvozo.children.parents.am.database.ChatMessageDbUtil
import com.cyvozo.children.parents.am.util.UserInfoStore
import com.cyvozo.children.parents.am.util.ViewUtils2
import com.cyvozo.children.parents.am.widget.view.AppVRecyclerView
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils

class AdChatFragment : BaseFragment() {
    private var lessonUid: String? = ""
    private var lessonId: String? = ""
    /**
     * Called with false when the root area is tapped and with true when a message arrives, so the
     * host can hide or show this chat.
     */
    var showHideAction:((Boolean)->Unit)? = null
    internal var imm: InputMethodManager? = null
    /**
     * Set by the layout listener while the window bottom is covered: true when the last message
     * was visible, so the next layout pass scrolls back to the newest message.
     */
    internal var isBottom = false
    /**
     * True while the content view carries bottom padding. It keeps the layout listener working
     * after the fragment stops being shown, so the padding can still be cleared.
     */
    internal var isChangeUI = false
    /**
     * Kept so it can be removed from the decor view's observer in onDestroyView and before
     * initViews adds a new one, since that observer belongs to the activity window and outlives
     * this view.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    companion object {
        const val LESSON_UID_KEY = "INTENT_PARAM_LESSONUID"
        const val LESSON_ID_KEY = "INTENT_PARAM_LESSONID"
        /**
         * Stores both ids under the keys that onActivityCreated reads back.
         */
        fun newInstance(lessonUid: String, lessonId: String): AdChatFragment {
            val f = AdChatFragment()
            val bundle = Bundle()
            bundle.putString(LESSON_UID_KEY, lessonUid)
            bundle.putString(LESSON_ID_KEY, lessonId)
            f.arguments = bundle
            return f
        }
    }

    @BindView(R.id.rv_lesson_message)
    lateinit var rvLessonMessage: AppVRecyclerView
    /**
     * Item count seen by the last isMsgCountChange call. Starting at -1 makes the first call with
     * an adapter report a change for any count, even zero.
     */
    private var preMsgCount = -1
    private var lessonMessageAdapter: LessonMessageAdapter? = null
    fun isMessageFragmentShow():Boolean{
        return isResumed && isVisible
    }
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ad_chat
    }

    override fun onDestroyView() {
        globalLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
        super.onDestroyView()
    }

    @BindView(R.id.btn_scroll_bottom)
    lateinit var btnScrollBottom: TextView

    @BindView(R.id.ll_empty)
    lateinit var llEmpty: LinearLayout

    /**
     * Returns -1 for any other layout manager, so a comparison with itemCount - 1 then matches
     * only an adapter with no items.
     */
    private fun getLastVisibleItemPosition() = if (rvLessonMessage.layoutManager is LinearLayoutManager) {
        (rvLessonMessage.layoutManager as LinearLayoutManager)
                .findLastVisibleItemPosition()
    } else {
        -1
    }

    //IMM input method manager
    private fun getInputMethodManager(): InputMethodManager {
        // Prefers the imm field; otherwise it asks the context for the service on each call
        // without storing it. context!! requires the fragment to be attached.
        return imm ?: (context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)!!
    }

    // Measures the soft keyboard height and pads the content view so the input stays above it
    private fun getGlobalLayoutListener(decorView: View, contentView: View): ViewTreeObserver.OnGlobalLayoutListener {
        // Runs on every layout pass of the window. diff is the screen height minus the bottom of
        // the visible frame: for example, 2000 minus 1200 gives 800 while a keyboard covers the
        // lower part, and 0 means nothing covers it.
        return ViewTreeObserver.OnGlobalLayoutListener {
            if(isMessageFragmentShow() || isChangeUI) {
                var r = Rect()
                decorView.getWindowVisibleDisplayFrame(r)
                var diff = decorView.context.resources.displayMetrics.heightPixels - r.bottom
                Log.e("MY_TAG", "messageFragment diff: $diff")
                // Uses the flag from the previous pass before it is recomputed below, so a layout
                // change such as the keyboard opening keeps the list on its newest message.
                if (isBottom) {
                    rvLessonMessage.scrollToPosition(lessonMessageAdapter?.itemCount!! - 1)
                }
                // The flag is recomputed only while the bottom is covered; with nothing covering
                // it, the flag is cleared.
                isBottom = if (diff != 0) {
                    isBottom()
                } else {
                    false
                }
                if (diff != 0) {
                    ViewUtils2.setVisible(inputLayout)
                    var nowPadding = contentView.paddingBottom
                    // Padding changes only when the value differs, which avoids repeating the same
                    // update on every pass.
                    if (nowPadding != diff) {
                        isChangeUI = true
                        contentView.setPadding(0, 0, 0, diff)
                    }
                } else {
                    ViewUtils2.setGone(inputLayout)
                    var nowPadding = contentView.paddingBottom
                    if (nowPadding != 0) {
                        isChangeUI = false
                        contentView.setPadding(0, 0, 0, 0)
                    }
                }
            }
        }
    }

    private fun hideSoftInputFromWindow() {
        getInputMethodManager().hideSoftInputFromWindow(etMessage2.windowToken, 0)
    }

    @BindView(R.id.et_message2)
    lateinit var etMessage2: EditText

    @BindView(R.id.btn_send_msg)
    lateinit var btnSendMsg: TextView

    @BindView(R.id.input_layout)
    lateinit var inputLayout:LinearLayout

    @OnClick(R.id.btn_send_msg, R.id.btn_scroll_bottom, R.id.root_message,R.id.et_message)
    fun onClick(v: View) {
        when (v.id) {

            R.id.btn_send_msg -> {
                sendMsg()
            }

            R.id.btn_scroll_bottom -> {
                rvLessonMessage.scrollToPosition(lessonMessageAdapter?.itemCount!! - 1)
                ViewUtils2.setGone(btnScrollBottom)
            }
            R.id.root_message -> {
                hideSoftInputFromWindow()
                showHideAction?.invoke(false)
            }
            // This is bound to et_message, a different id from the et_message2 field; the tap
            // moves focus to etMessage2 and opens the keyboard for it.
            R.id.et_message -> {
                etMessage2.isFocusable = true
                etMessage2.isFocusableInTouchMode = true
                etMessage2.requestFocus()
                getInputMethodManager().showSoftInput(etMessage2,0)
            }

        }
    }

    /**
     * Sends a system notice that carries the user's name and ends with the collapse suffix. It
     * sends only when the item count changed since the previous call, and the first call with an
     * adapter counts as a change. onLessonChatMessage drops system messages that end with that
     * suffix.
     */
    fun exitSendMsg(){
        if(isMsgCountChange()) {
            val userInfo = UserInfoStore.loadUserInfo()
            val msg = String.format("系统消息：%s学生收起聊天", userInfo.name)
            val data = DealSocketUtil.dealSendChatMessage(userInfo.name, userInfo.account, msg, "system")
            ChatMessageEvent.instance.sendData(data, false) {
                onLessonChatMessage(DealSocketUtil.dealChatMessage(data).toLessonChatMessage(lessonUid))
            }
        }
    }


    override fun initListener() {
        // Collapse notices are dropped before storage. Each other message is inserted into the
        // database, appended, and reported to the host as a reason to show the chat.
        ChatMessageEvent.instance.observe {
            it!!.let {
                val lessonChatMessage = it.toLessonChatMessage(lessonUid)
                if(!TextUtils.isEmpty(lessonChatMessage.text) && "system" == it.roule
                        && lessonChatMessage.text.trim().endsWith("学生收起聊天")){
                    return@observe
                }
                ChatMessageDbUtil.insertChatMessage(lessonChatMessage)
                onLessonChatMessage(lessonChatMessage)
                showHideAction?.invoke(true)
            }
        }
    }

    override fun initViews() {
        // Any listener from an earlier view is removed before the new one is added, so recreating
        // the view does not stack listeners on the shared decor view.
        val decorView = mActivity.window.decorView
        val contentView = mActivity.findViewById<View>(android.R.id.content)
        val vto = decorView.viewTreeObserver
        globalLayoutListener?.let { vto.removeOnGlobalLayoutListener(it) }
        val listener = getGlobalLayoutListener(decorView, contentView)
        globalLayoutListener = listener
        vto.addOnGlobalLayoutListener(listener)
        rvLessonMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                // Once scrolling stops with the last item visible (last position + 1 equals
                // itemCount), the scroll-to-bottom button is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (getLastVisibleItemPosition() + 1 == lessonMessageAdapter?.itemCount
                            && ViewUtils2.isVisible(btnScrollBottom)) {
                        ViewUtils2.setGone(btnScrollBottom)
                    }
                }
            }
        })
    }

    fun isBottom(): Boolean {
        // lessonMessageAdapter!! requires onActivityCreated to have run first.
        return getLastVisibleItemPosition() == (lessonMessageAdapter!!.itemCount - 1)
    }

    /**
     * Compares the current item count with the count stored by the previous call, then stores the
     * current one: 5 followed by 5 gives false, and 5 followed by 6 gives true. Without an
     * adapter, it returns false and leaves preMsgCount unchanged.
     */
    fun isMsgCountChange():Boolean{
        var isChange = false
        lessonMessageAdapter?.let {
            if(preMsgCount != it.itemCount){
                isChange = true
            }
            preMsgCount = it.itemCount
        }
        return isChange
    }

    /**
     * Filled from UserInfoStore.getAccount2 in onLessonChatMessage whenever it is still empty.
     */
    private var mobile: String? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            lessonUid = it.getString(LESSON_UID_KEY)
            lessonId = it.getString(LESSON_ID_KEY)
        }
        // The adapter starts from the messages already stored for this lesson.
        val chatMessages = ChatMessageDbUtil.queryChatMessages(lessonUid)
        lessonMessageAdapter = LessonMessageAdapter(context, chatMessages)
        rvLessonMessage.adapter = lessonMessageAdapter

        etMessage2.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The watcher detaches itself while it edits the text; otherwise the setText below
                // would call afterTextChanged again from inside itself.
                etMessage2.removeTextChangedListener(this)
                btnSendMsg.isSelected = s.toString().isNotEmpty()
                // Tints the first compound drawable with one color when there is text and with the
                // other when the field is empty.
                DrawableCompat.setTintList(btnSendMsg.compoundDrawables[0], ColorStateList.valueOf(if(btnSendMsg.isSelected) -0x1 else -0x574f4b))
                // Keeps the first 100 characters and moves the caret to the end, e.g. 101
                // characters become 100.
                if(s.toString().length > 100){
                    ToastUtils.showShort("亲，最多输入100个字哦~")
                    var str = etMessage2.text.toString()
                    str = str.substring(0,100)
                    etMessage2.setText(str)
                    etMessage2.setSelection(etMessage2.text.toString().length)
                }
                etMessage2.addTextChangedListener(this)
            }


        })
    }
    /**
     * Does nothing until the adapter exists. System messages ending with the collapse suffix are
     * ignored here as well as in initListener.
     */
    fun onLessonChatMessage(lessonChatMessage: LessonChatMessage) {
        lessonMessageAdapter?.let { lessonMessageAdapter ->
            if(!TextUtils.isEmpty(lessonChatMessage.text) && "system" == lessonChatMessage.roule
                    && lessonChatMessage.text.trim().endsWith("学生收起聊天")){
                return
            }
            if (TextUtils.isEmpty(mobile)) {
                mobile = UserInfoStore.getAccount2()
            }
            ViewUtils2.setGone(llEmpty)
            ViewUtils2.setVisible(rvLessonMessage)
            // Taken before addData, so it describes the old last item. For example, with 10 items
            // and position 9 visible, the list follows to the new item at position 10; otherwise
            // the scroll-to-bottom button appears.
            var wasAtLastItem = getLastVisibleItemPosition() == (lessonMessageAdapter.itemCount - 1)
            lessonMessageAdapter.addData(lessonChatMessage)
            // While attached but not shown, the list always jumps to the new message, so the chat
            // opens at the newest one.
            if (wasAtLastItem || (activity != null && !isMessageFragmentShow())) {
                rvLessonMessage.scrollToPosition(lessonMessageAdapter.itemCount - 1)
            } else {
                if(!ViewUtils2.isVisible(btnScrollBottom)) {
                    ViewUtils2.setVisible(btnScrollBottom)
                }
            }
        }
    }


    /**
     * Each start jumps to the newest message and shows either the list or the empty placeholder,
     * depending on whether any messages exist.
     */
    override fun onStart() {
        super.onStart()
        lessonMessageAdapter?.let {
            if (it.itemCount > 0) {
                rvLessonMessage.scrollToPosition(it.itemCount - 1);
                ViewUtils2.setGone(llEmpty);
                ViewUtils2.setVisible(rvLessonMessage);
            }else{
                ViewUtils2.setVisible(llEmpty)
                ViewUtils2.setGone(rvLessonMessage)
            }
        }
    }

    /**
     * Returns true on both paths. The input is cleared right after sendData is called, without
     * waiting for its callback, and it is also cleared when loadUserInfo gives null. The sent
     * message is appended only inside that callback.
     */
    fun sendMsg(): Boolean {
        val msg = etMessage2.text.toString()
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShort("请输入内容");
            return true
        }

        val userInfo = UserInfoStore.loadUserInfo()
        userInfo?.let {
            AnalyticsUtils.trackLessonEvent(mActivity, "self_sendchat")
            val data = DealSocketUtil.dealSendChatMessage(it.name, it.account, msg, "student")
            ChatMessageEvent.instance.sendData(data, false) {
                onLessonChatMessage(DealSocketUtil.dealChatMessage(data).toLessonChatMessage(lessonUid))
            }
        }
        etMessage2.setText("")
        ViewUtils2.setGone(llEmpty);
        ViewUtils2.setVisible(rvLessonMessage);

        return true

    }
}

/**
 * The stored form of a chat message of this lesson.
 */
private fun ChatMessageBean.toLessonChatMessage(lessonUid: String?): LessonChatMessage =
        LessonChatMessage(null, lessonUid, mobile, nickname, roleName, roule, text, toMobile, toRoleName, timestamp)
