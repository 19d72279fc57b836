/*
 * Builds the app's modal dialogs. Each one is a CommonDialog with its own layout, whose views are
 * wired to small listener classes that forward clicks to handlers from the caller and usually
 * dismiss the dialog. Most builders show the dialog themselves. showConfirmDialog,
 * showUpdateAppDialog and showProgressDialog return it unshown, so the caller must call show().
 * The object keeps two pieces of state: the latest add-bookshelf dialog, and the screen-time
 * listener that ScreenTimeItemSelectListener reads back. CommonDialog resizes full-screen dialogs
 * to fill the window and calls super.show only when the dialog is not already showing.
 */
package io.legado.app.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.api.RequestBinder
import io.legado.app.App
import io.legado.app.config.AppConfig
import io.legado.app.UmengEvents
import io.legado.app.base.BaseActivity
import io.legado.app.bean.AlarmTimeBean
import io.legado.app.bean.RecommendBookResponse
import io.legado.app.bean.ScreenTimeBean
import io.legado.app.ui.adapter.RecommendBookAdapter
import io.legado.app.ui.book.read.MoreSettingsAdapter
import io.legado.app.ui.book.read.SelectAlarmTimeAdapter
import kotlin.jvm.internal.Ref

/**
 * addBookshelfDialog and screenTimeCallback live as long as this object and are overwritten each
 * time their builder runs.
 */
object DialogHelper {

    /**
     * Shows the scroll-unlock prompt and returns it already showing. The checkbox starts checked,
     * so unless the user clears it, a tap on the unlock area stores the up_down_scroll flag before
     * the caller's listener runs with the unlock layout as its view.
     */
    fun showUnlockVideoDialog(activity: Activity, listener: View.OnClickListener?): CommonDialog {
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.dialog_look_video_ts)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val titleTv = dialog.findViewById<TextView>(R.id.title_tv)
        val closeIv = dialog.findViewById<ImageView>(R.id.close_iv)
        val hintContentTv = dialog.findViewById<TextView>(R.id.hint_content_tv)
        val unlockAdLayout = dialog.findViewById<LinearLayout>(R.id.unlock_ad_layout)
        val checkBox = dialog.findViewById<CheckBox>(R.id.check_box)
        checkBox.isChecked = true
        // Stores the close icon as the custom view, so callers can reach it through getContentView
        // on the returned dialog.
        dialog.setCustomView(closeIv)
        // Closing here only dismisses the dialog and logs no analytics event, unlike the
        // listen-unlock variant.
        closeIv.setOnClickListener { dialog.dismiss() }
        titleTv.text = "看视频解锁上下翻页功能"
        hintContentTv.text = Html.fromHtml("花几秒钟完整浏览一次视频广告，即可解锁上下翻页功能权限，<font color= \"#E02020\">当天无限次数使用</font>")
        unlockAdLayout.setOnClickListener(UnlockVideoConfirmListener(checkBox, listener, unlockAdLayout, dialog))

        dialog.show()
        return dialog
    }

    /**
     * Uses the book_download_dialog1 layout, not the one in showBookDownloadDialog. Confirm runs
     * the listener with the confirm text view and then dismisses, while cancel only dismisses.
     */
    fun showBookDownloadConfirmDialog(activity: Activity, listener: View.OnClickListener?) {
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.book_download_dialog1)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val confirmTv = dialog.findViewById<TextView>(R.id.txtConfirm)
        val cancelTv = dialog.findViewById<TextView>(R.id.txtCancel)
        cancelTv.setOnClickListener(DownloadDialogCancelListener(dialog))
        confirmTv.setOnClickListener(DownloadDialogConfirmListener(listener, confirmTv, dialog))

        dialog.show()
    }

    /**
     * Uses the same layout as showUnlockVideoDialog but keeps the layout's own title text. Closing
     * logs an analytics event, and confirming stores ts_look_video instead of up_down_scroll.
     * Nothing is returned, so callers cannot dismiss this dialog themselves.
     */
    fun showUnlockListenDialog(activity: Activity, listener: View.OnClickListener?) {
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.dialog_look_video_ts)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val closeIv = dialog.findViewById<ImageView>(R.id.close_iv)
        val hintContentTv = dialog.findViewById<TextView>(R.id.hint_content_tv)
        val unlockAdLayout = dialog.findViewById<LinearLayout>(R.id.unlock_ad_layout)
        val checkBox = dialog.findViewById<CheckBox>(R.id.check_box)
        checkBox.isChecked = true

        closeIv.setOnClickListener(UnlockListenCloseListener(activity, dialog))
        hintContentTv.text = Html.fromHtml("花几秒钟完整浏览一次视频广告，即可解锁听书功能权限，<font color= \"#E02020\">当天无限次数使用</font>")
        unlockAdLayout.setOnClickListener(UnlockListenConfirmListener(checkBox, listener, unlockAdLayout, dialog))

        dialog.show()
    }

    /**
     * Returns a two-button dialog unshown. The caller must call show() and attach the confirm
     * action with setOkClickListener, which only works because setOkButton below has already
     * stored btnConfirm. An empty otherCaption hides the cancel button, and an empty btnOKCaption
     * keeps the layout's label.
     */
    fun showConfirmDialog(
        activity: Activity,
        title: String,
        content: String,
        btnOKCaption: String,
        otherCaption: String,
        isTextCenter: Boolean = true
    ): CommonDialog {
        // Uses the two-argument constructor, so fullScreen stays false and show() keeps the
        // window's own size.
        val confirmDialog = CommonDialog(activity, R.style.CustomConfirmDialog)
        confirmDialog.setContentView(R.layout.qbb_dialog_confirm2)
        confirmDialog.window!!.run {
            attributes.gravity = Gravity.CENTER
        }
        val titleV = confirmDialog.findViewById<TextView>(R.id.confirm_title)
        val msgView = confirmDialog.findViewById<TextView>(R.id.confirm_msg)

        if (!TextUtils.isEmpty(title)) {
            titleV.text = title
        } else {
            // Without a title the message gets 12 dp left and right padding, 15 dp bottom padding
            // and none at the top, all converted to pixels for this screen.
            titleV.visibility = View.GONE

            //标题为空的时候，调整消息的边距
            val padding12 = ScreenMetrics.of(activity).dpToPx(12)
            val padding15 = ScreenMetrics.of(activity).dpToPx(15)
            msgView.setPadding(padding12, 0, padding12, padding15)
        }
        if (!TextUtils.isEmpty(content)) {
            msgView.text = content
            // isTextCenter defaults to true. Passing false left-aligns longer messages.
            if (isTextCenter)
                msgView.gravity = Gravity.CENTER
            else
                msgView.gravity = Gravity.LEFT
        } else {
            msgView.visibility = View.GONE
        }
        confirmDialog.attachTextView(msgView)
        val btnCancel = confirmDialog.findViewById<Button>(R.id.btnCancelConfirm)
        if (!TextUtils.isEmpty(otherCaption)) {
            btnCancel.text = otherCaption
            btnCancel.visibility = View.VISIBLE
        } else {
            btnCancel.visibility = View.GONE
        }
        val btnConfirm = confirmDialog.findViewById<Button>(R.id.btnConfirm)
        if (!TextUtils.isEmpty(btnOKCaption)) {
            btnConfirm.text = btnOKCaption
        }

        // Cancel only dismisses by default. A later setOtherClickListener call replaces this
        // listener instead of adding to it.
        btnCancel.setOnClickListener(ConfirmCancelDismissListener(confirmDialog))
        confirmDialog.setOkButton(btnConfirm)
        confirmDialog.setOtherButton(btnCancel)
        return confirmDialog
    }

    fun showAdFreeDialog(activity: Activity, listener: View.OnClickListener?) {
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.ad_free_dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val confirmTv = dialog.findViewById<TextView>(R.id.txtConfirm)
        val cancelTv = dialog.findViewById<TextView>(R.id.txtCancel)

        cancelTv.setOnClickListener(AdFreeCancelListener(dialog))
        confirmTv.setOnClickListener(AdFreeConfirmListener(listener, confirmTv, dialog))

        dialog.show()
    }

    /**
     * Builds the update prompt and returns it unshown, like showConfirmDialog. negative equal to 0
     * hides the cancel button and any other value shows it. A non-empty version replaces the
     * layout's version text, and isLeft chooses left or centred message text.
     */
    fun showUpdateAppDialog(context: Activity, title: String, version: String, content: String, btnOKCaption: String, isLeft: Boolean, negative: Int): CommonDialog {
        val confirmDialog = CommonDialog(context, R.style.CustomConfirmDialog)
        confirmDialog.setContentView(R.layout.mine_dialog_confirm_update_app)
        confirmDialog.window!!.run {
            attributes.gravity = Gravity.CENTER
        }

        confirmDialog.findViewById<TextView>(R.id.tv_version).run {
            if (!TextUtils.isEmpty(version)) {
                text = version
            }
        }

        val msgView = confirmDialog.findViewById<TextView>(R.id.confirm_msg)
        if (!TextUtils.isEmpty(content)) {
            // Flattens paragraph tags for Html.fromHtml: opening tags are dropped and each closing
            // tag becomes a line break. For example, <p>Fix A</p><p>Fix B</p> becomes Fix A<br>Fix
            // B<br>.
            val msg = content.replace("<p align=\"left\">", "")
                .replace("</p>", "<br>")
                .replace("<p>", "")
            if (isLeft)
                msgView.gravity = Gravity.LEFT
            else
                msgView.gravity = Gravity.CENTER
            Logger.logInfo("hhh---, msg:$msg")
            msgView.text = Html.fromHtml(msg)
        } else {
            // INVISIBLE keeps the message's space in the layout, unlike the GONE used in
            // showConfirmDialog.
            msgView.visibility = View.INVISIBLE
        }
        val btnCancel = confirmDialog.findViewById<Button>(R.id.btnCancelConfirm)
        if (negative == 0) {
            btnCancel.visibility = View.GONE
        } else {
            btnCancel.visibility = View.VISIBLE
        }
        val btnPositive = confirmDialog.findViewById<Button>(R.id.btnConfirm)
        if (btnOKCaption.isNotEmpty()) {
            btnPositive.text = btnOKCaption
        }

        confirmDialog.setOkButton(btnPositive)
        confirmDialog.setOtherButton(btnCancel)
        // Cancel only dismisses. Confirm has no listener until the caller sets one through
        // setOkClickListener.
        btnCancel.setOnClickListener(UpdateAppCancelListener(confirmDialog))
        return confirmDialog
    }

    /**
     * Returns a full-screen progress dialog unshown. Touches outside it do not cancel it, so the
     * caller must dismiss it. An empty content keeps the layout's default message.
     */
    fun showProgressDialog(activity: Activity, content: String): CommonDialog {
        val pd = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        pd.setContentView(R.layout.qbb_progress_dialog)
        pd.setCanceledOnTouchOutside(false)
        val tv = pd.findViewById<TextView>(R.id.tvMsg)
        if (!TextUtils.isEmpty(content)) {
            tv.text = content
        }
        pd.attachTextView(tv)
        return pd
    }

    /**
     * The activity must be a BaseActivity, because it is cast to one for the request's NetView.
     * Any other activity makes the cast throw ClassCastException. The agreement sentence gets its
     * clickable links from HtmlTextHelper.
     */
    fun showPrivacyPolicyDialog(activity: Activity) {
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.dialog_privacy_policy)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val countTv = dialog.findViewById<TextView>(R.id.txtCount)
        val listTv = dialog.findViewById<TextView>(R.id.txtList)

        HtmlTextHelper.setClickableHtml(
            activity,
            "\u3000您可以阅读<a href='id'>《用户服务协议》</a>和<a href='ida'>《隐私政策》</a>了解详细信息，如果同意协议内容，请点击“我同意”开始接受我们的服务",
            countTv
        )
        // On status 200 the callback fills txtList and calls show() again. Because
        // CommonDialog.show skips super.show while the dialog is showing, that second call only
        // reapplies the full-screen size.
        RequestBinder.bindLifecycle(
            App.api.getWebViewInfo("Indextxt"),
            PrivacyPolicyCallback(listTv, dialog, activity, activity as BaseActivity),
            0L
        )

        val noTv = dialog.findViewById<TextView>(R.id.txtNo)
        val okTv = dialog.findViewById<TextView>(R.id.txtOk)

        // Declining dismisses and exits the app. Agreeing stores consent and moves on to the next
        // activity.
        noTv.setOnClickListener(PrivacyNoListener(dialog))
        okTv.setOnClickListener(PrivacyOkListener(dialog, activity))

        dialog.show()
    }

    /**
     * The title is shown exactly as given. Confirm runs the listener with the confirm text view
     * and then dismisses, while cancel only dismisses.
     */
    fun showDeleteConfirmDialog(activity: Activity, title: String, listener: View.OnClickListener?) {
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.delete_confirmation_dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val titleTv = dialog.findViewById<TextView>(R.id.txttile)
        val confirmTv = dialog.findViewById<TextView>(R.id.txtConfirm)
        titleTv.text = title

        dialog.findViewById<TextView>(R.id.txtCancel).setOnClickListener(DeleteCancelListener(dialog))
        confirmTv.setOnClickListener(DeleteConfirmListener(listener, confirmTv, dialog))

        dialog.show()
    }

    /**
     * Holds the last add-bookshelf dialog built. Each showAddBookshelfDialog call replaces it, and
     * dismissing the dialog does not clear it.
     */
    private var addBookshelfDialog: CommonDialog? = null

    /**
     * Gives callers a way to dismiss the add-bookshelf dialog, because neither of its button
     * listeners does.
     */
    fun getAddBookshelfDialog() = addBookshelfDialog

    /**
     * Neither button closes this dialog. Both only forward the tap, with their own text view, to
     * ok or cancel, so those handlers or callers of getAddBookshelfDialog must dismiss it.
     */
    fun showAddBookshelfDialog(activity: Activity, ok: View.OnClickListener?, cancel: View.OnClickListener?) {
        addBookshelfDialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        addBookshelfDialog?.setContentView(R.layout.add_bookshelf_dialog)
        addBookshelfDialog?.setCanceledOnTouchOutside(false)
        addBookshelfDialog?.window?.setGravity(Gravity.CENTER)

        val confirmTv = addBookshelfDialog?.findViewById<TextView>(R.id.txtConfirm)
        val cancelTv = addBookshelfDialog?.findViewById<TextView>(R.id.txtCancel)

        confirmTv?.setOnClickListener(AddBookshelfOkListener(ok, confirmTv))
        cancelTv?.setOnClickListener(AddBookshelfCancelListener(cancel, cancelTv))

        addBookshelfDialog?.show()
    }

    fun showBookDownloadDialog(activity: Activity, listener: View.OnClickListener?) {
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.book_download_dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val confirmTv = dialog.findViewById<TextView>(R.id.txtConfirm)
        val cancelTv = dialog.findViewById<TextView>(R.id.txtCancel)
        val titleTv = dialog.findViewById<TextView>(R.id.txttile)
        // The font tag draws the highlighted half of the HTML title in red. Confirm runs the
        // listener and then dismisses.
        titleTv.text = Html.fromHtml("看完15~30秒小视频，即可免费下载全本<font color=\"#EA4B4B\">免费下载全本小说</font>！（中途退出视为放弃下载）")

        cancelTv.setOnClickListener(BookDownloadCancelListener(dialog))
        confirmTv.setOnClickListener(DownloadConfirmWithListener(listener, confirmTv, dialog))

        dialog.show()
    }

    /**
     * Holds the listener for the current screen-time dialog. It is null when the activity does not
     * implement ScreenTimeListener, and ScreenTimeItemSelectListener reads it through
     * getScreenTimeCallback.
     */
    private var screenTimeCallback: ScreenTimeListener? = null

    fun getScreenTimeCallback() = screenTimeCallback

    /**
     * Picking an entry notifies the activity, saves the value and closes the dialog. Tapping the
     * outer layout or touching outside the dialog also closes it.
     */
    fun showScreenTimeDialog(activity: Activity, list: List<ScreenTimeBean>) {
        screenTimeCallback = activity as? ScreenTimeListener
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.screen_time_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setGravity(Gravity.CENTER)

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.rcyView)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager

        val rlDialog = dialog.findViewById<RelativeLayout>(io.legado.app.R.id.rl_dialog)
        val tvText = dialog.findViewById<TextView>(io.legado.app.R.id.tv_text)

        // The text view gets a listener that does nothing. This makes it clickable, so taps on it
        // are consumed instead of reaching the outer layout's dismiss.
        rlDialog.setOnClickListener(ScreenTimeDismissListener(dialog))
        tvText.setOnClickListener(EmptyClickListener)

        val adapter = MoreSettingsAdapter(activity, list)
        recyclerView.isNestedScrollingEnabled=false
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        // The item listener gets the same list the adapter shows, so the selected position indexes
        // directly into it.
        adapter.setOnItemSelectListener(ScreenTimeItemSelectListener(activity, list, dialog))

        dialog.show()
    }

    fun showShareBoxDialog(activity: BaseActivity) {
        // copyText is a mutable box shared by two objects: ShareConfigCallback writes the server's
        // copy text into it, and the copy listener reads it at tap time, so a copy made before the
        // response uses the starting value.
        val copyText = Ref.ObjectRef<String>()
        copyText.element = ""
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.share_box_dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val layFZ = dialog.findViewById<LinearLayout>(R.id.layFZ)
        val imgUrl = dialog.findViewById<ImageView>(R.id.imgUrl)
        val layImage = dialog.findViewById<RelativeLayout>(R.id.rl_image_bg)
        val imgClose = dialog.findViewById<ImageView>(R.id.imgClose)

        imgClose.setOnClickListener(ShareImgCloseListener(dialog))
        // 弹窗在分享配置加载成功后才显示
        RequestBinder.bindLifecycle(
            App.api.getShareConfig(AppConfig.Api.prefix() + "ShareConfig"),
            ShareConfigCallback(copyText, activity, imgUrl, dialog, activity),
            0L
        )

        layFZ.setOnClickListener(ShareBoxCopyListener(activity, copyText))

        LayoutAdjuster.adjust(layImage, activity)
    }

    /**
     * Returns the recommendation dialog already showing. style 1 shows style_1_layout and style 2
     * shows style_2_layout, and each logs its own show event. Any other style leaves both layouts
     * and the title as the layout defines them and logs nothing.
     */
    fun showRecommendBookDialog(
        searchBookListener: SearchBookListener,
        activity: Activity,
        recommendBookResponseList: ArrayList<RecommendBookResponse.ListBean>,
        style: Int
    ): CommonDialog {
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.dialog_first_recommend_book)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)

        val style1Layout = dialog.findViewById<LinearLayout>(R.id.style_1_layout)
        val style2Layout = dialog.findViewById<LinearLayout>(R.id.style_2_layout)
        val titleTv = dialog.findViewById<TextView>(R.id.title_tv)
        val bookRecyclerView = dialog.findViewById<RecyclerView>(R.id.book_recycler_view)
        val changeTv = dialog.findViewById<TextView>(R.id.change_tv)
        val cancelTv = dialog.findViewById<TextView>(R.id.cancel_tv)
        val exitAppTv = dialog.findViewById<TextView>(R.id.exit_app_tv)
        val closeIv = dialog.findViewById<ImageView>(R.id.close_iv)

        // page and showList are shared with RecommendChangeListener, which advances page and
        // refills showList in place. The adapter keeps drawing that same list.
        val page = Ref.IntRef()
        page.element = 1
        val showList = ArrayList<RecommendBookResponse.ListBean>()
        // Takes at most the first three items, indexes 0 to 2. A shorter list gives fewer rows.
        for (bean in recommendBookResponseList) {
            if (showList.size < 3) {
                showList.add(bean)
            }
        }

        val adapter = RecommendBookAdapter(showList)
        bookRecyclerView.layoutManager = LinearLayoutManager(activity)
        bookRecyclerView.adapter = adapter
        // style is passed on so book taps log the analytics event that matches this dialog's
        // variant.
        adapter.setOnItemChildClickListener(RecommendBookItemClickListener(style, activity, searchBookListener))

        if (style == 1) {
            style1Layout.visibility = View.VISIBLE
            style2Layout.visibility = View.GONE
            titleTv.text = "今日好书推荐"
            MobclickAgent.onEvent(activity, UmengEvents.show_recommendBook_pop.value())
        } else if (style == 2) {
            style1Layout.visibility = View.GONE
            style2Layout.visibility = View.VISIBLE
            titleTv.text = "请确认是否退出APP"
            MobclickAgent.onEvent(activity, UmengEvents.show_confirmExit_pop.value())
        }

        closeIv.setOnClickListener(RecommendCloseListener(dialog))
        changeTv.setOnClickListener(RecommendChangeListener(activity, showList, page, recommendBookResponseList, adapter))
        cancelTv.setOnClickListener(ExitNoListener(activity, dialog))
        // "No" logs an event and only dismisses, while "yes" logs, dismisses and exits the app.
        exitAppTv.setOnClickListener(ExitYesListener(activity, dialog))

        dialog.show()
        return dialog
    }

    /**
     * Shows a picker at the bottom of the screen, filled from the alarm_time string array with
     * every entry unchecked. Tapping the outer layout or outside the dialog closes it. Picking a
     * row reports minutes through AlarmTimeItemClickListener.
     */
    fun showSelectAlarmTimeDialog(activity: Context,selectAlarmTimeListener:SelectAlarmTimeListener){
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.dialog_select_alarm_time)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setGravity(Gravity.BOTTOM)
        val dialogSelectAlarmTimeLayout = dialog.findViewById<RelativeLayout>(R.id.dialog_select_alarm_time_layout)
        val selectAlarmTimeRecyclerView = dialog.findViewById<RecyclerView>(R.id.select_alarm_time_recycler_view)
        selectAlarmTimeRecyclerView.layoutManager = LinearLayoutManager(activity)
        val list = ArrayList<AlarmTimeBean>()
        val adapter = SelectAlarmTimeAdapter(list)
        selectAlarmTimeRecyclerView.adapter = adapter
        dialogSelectAlarmTimeLayout.setOnClickListener(AlarmLayoutDismissListener(dialog))
        val alarmTime = activity.resources.getStringArray(R.array.alarm_time)
        for(s in alarmTime){
            val alarmTimeBean = AlarmTimeBean()
            alarmTimeBean.isCheck = false
            alarmTimeBean.timeName = s
            list.add(alarmTimeBean)
        }
        // The adapter and the item listener get the same list, so the check flags the listener
        // changes are what the adapter redraws.
        adapter.setNewData(list)
        adapter.setOnItemChildClickListener(AlarmTimeItemClickListener(list, selectAlarmTimeListener, dialog))
        dialog.show()
    }

    /**
     * Reuses the alarm-time adapter and bean: timeName holds the voice name and timeNameInt its
     * numeric value. tts_speech_per_value must be at least as long as tts_speech_per and hold only
     * integers, otherwise the indexing or toInt throws.
     */
    fun showSelectAloudVoiceDialog(ttsSpeechPer:String,activity: Context,selectAloudVoiceListener:SelectAloudVoiceListener){
        val dialog = CommonDialog(
            activity,
            R.style.DialogCommonStyle,
            Gravity.CENTER,
            true
        )
        dialog.setContentView(R.layout.dialog_aloud_voice_layout)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setGravity(Gravity.BOTTOM)
        val dialogAloudVoiceLayout= dialog.findViewById<RelativeLayout>(R.id.dialog_select_voice_layout)
        val aloudVoiceRecyclerView= dialog.findViewById<RecyclerView>(R.id.aloud_voice_recycler_view)
        aloudVoiceRecyclerView.layoutManager = LinearLayoutManager(activity)
        val list = ArrayList<AlarmTimeBean>()
        val adapter = SelectAlarmTimeAdapter(list)
        aloudVoiceRecyclerView.adapter = adapter
        dialogAloudVoiceLayout.setOnClickListener(AloudVoiceLayoutDismissListener(dialog))
        val voiceNames = activity.resources.getStringArray(R.array.tts_speech_per)
        val ttsSpeechPerValue= activity.resources.getStringArray(R.array.tts_speech_per_value)
        for ((index,s) in voiceNames.withIndex()){
            val alarmTimeBean = AlarmTimeBean()
            // Checks the entry whose value string equals ttsSpeechPer. For example, "3" checks the
            // name paired with value "3", and a value with no match leaves every entry unchecked.
            alarmTimeBean.isCheck = ttsSpeechPer==ttsSpeechPerValue[index]
            alarmTimeBean.timeName = s
            alarmTimeBean.timeNameInt = ttsSpeechPerValue[index].toInt()
            list.add(alarmTimeBean)
        }
        adapter.setNewData(list)
        adapter.setOnItemChildClickListener(AloudVoiceItemClickListener(list, selectAloudVoiceListener, dialog))
        dialog.show()
    }

    /**
     * Implemented by the activity passed to showScreenTimeDialog. It receives the index of the
     * chosen entry.
     */
    interface ScreenTimeListener {
        fun onScreenTimeSelected(position: Int)
    }

    /**
     * Receives the string that BookInfoLauncher returns when a recommended book is added to the
     * bookshelf.
     */
    interface SearchBookListener {
        fun onBookAdded(bookUrl: String)
    }

    /**
     * Receives minutes from the alarm picker. The off entry and any unmatched label both give 0.
     */
    interface SelectAlarmTimeListener{
        fun onAlarmTimeSelected(alarmTime:Int)
    }

    /**
     * Receives the chosen voice's numeric value and its display name.
     */
    interface SelectAloudVoiceListener{
        fun onAloudVoiceSelected(value:Int,name:String)
    }


    /**
     * A dialog that remembers its confirm button, other button and a custom view, so builders can
     * hand them to callers. The four-argument constructor sets the window gravity and records
     * isFullScreen for show(). The two-argument constructor leaves fullScreen false.
     */
    class CommonDialog : Dialog {
        private var contentView: View? = null

        private var okButton: Button? = null
        private var otherButton: Button? = null
        private var listView: ListView? = null
        private var gridView: GridView? = null

        private var fullScreen = false

        constructor(context: Context?, theme: Int) : super(context!!, theme)

        constructor(context: Context, theme: Int, gravity: Int, isFullScreen: Boolean) : super(context, theme) {
            fullScreen = isFullScreen
            window!!.setGravity(gravity)
        }

        fun getOkButton(): Button? {
            return okButton
        }

        fun getOtherButton(): Button? {
            return otherButton
        }

        fun getContentView(): View? {
            return contentView
        }

        override fun setCanceledOnTouchOutside(cancel: Boolean) {
            super.setCanceledOnTouchOutside(cancel)
        }

        fun setGvItemClickListener(listener: AdapterView.OnItemClickListener?) {
            if (listener != null)
                gridView?.onItemClickListener = listener
        }

        fun setLvItemClickListener(listener: AdapterView.OnItemClickListener?) {
            if (listener != null)
                listView?.onItemClickListener = listener
        }

        /**
         * Does nothing until setOkButton has stored a button. A null listener is ignored instead
         * of clearing the existing one.
         */
        fun setOkClickListener(listener: android.view.View.OnClickListener?) {
            if (listener != null)
                okButton?.setOnClickListener(listener)
        }

        /**
         * Needs setOtherButton to have run first, and replaces whatever listener the builder put
         * on that button.
         */
        fun setOtherClickListener(listener: android.view.View.OnClickListener?) {
            if (listener != null)
                otherButton?.setOnClickListener(listener)
        }

        /**
         * Resizes the window to fill the screen on every call, even while showing, but calls
         * super.show only when not showing, so a second call does not show the dialog twice.
         */
        override fun show() {
            if (fullScreen) {
                val win = window
                val params = win!!.attributes
                params.run {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
                win.attributes = params
            }
            if (!isShowing) {
                super.show()
            }
        }

        fun setOkButton(btnConfirm: Button?) {
            okButton = btnConfirm
        }

        fun setOtherButton(btnCancel: Button?) {
            otherButton = btnCancel
        }

        /**
         * Accepts any view for getContentView. showUnlockVideoDialog stores its close icon here.
         */
        fun setCustomView(view: View?) {
            contentView = view
        }

        fun attachTextView(tvView: TextView?) {}
    }
}
