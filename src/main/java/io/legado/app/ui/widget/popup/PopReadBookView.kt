/*
 * Attached popup on the reading screen with three entries: book details, an update action and more
 * settings. onCreate first styles the icons, labels and background from AppConfig.isNightTheme,
 * then sets the click handlers. The details entry acts only when ReadBook.book is set: it logs an
 * analytics event, opens BookInfoActivity with that book's bookUrl and type 0, then dismisses. The
 * update entry is passed on to the PopClickListener given by the host. The settings entry logs an
 * event and opens MoreSettingsActivity without dismissing the popup.
 */
package io.legado.app.ui.widget.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.melrovex.calculator.novel.R
import com.umeng.analytics.MobclickAgent
import io.legado.app.UmengEvents
import io.legado.app.config.AppConfig
import io.legado.app.service.help.ReadBook
import io.legado.app.ui.book.info.BookInfoActivity
import io.legado.app.ui.book.read.MoreSettingsActivity
import io.legado.app.utils.ViewThemer
import io.legado.app.utils.ViewUtils
import kotlinx.android.synthetic.main.pop_book_read.view.*
import org.jetbrains.anko.startActivity

class PopReadBookView(context: Context, private val popClickListener: PopReadBookView.PopClickListener) : AttachPopupView(context) {
    val viewThemer = ViewThemer(context)

    override fun onCreate() {
        super.onCreate()

        // Night theme uses the E7ECF2 tint, the night background and text state 1, and day theme
        // uses the blue tint and state 0. Both branches style the same three icons and labels.
        if (AppConfig.isNightTheme) {
            setImageStyle(imgPopToc, R.drawable.ic_toc, R.color.E7ECF2)
            setImageStyle(imgPopUpDate, R.drawable.ic_update1, R.color.E7ECF2)
            setImageStyle(more_setting_iv, R.drawable.ic_interface_newsetting, R.color.E7ECF2)
            popBg.setBackgroundResource(R.drawable.search_background_shap2)
            setTextStyle(txtPopToc, 1)
            setTextStyle(txtmgPopUpDate, 1)
            setTextStyle(more_setting_tv, 1)
        } else {
            setImageStyle(imgPopToc, R.drawable.ic_toc, R.color.blue2A76F4)
            setImageStyle(imgPopUpDate, R.drawable.ic_update1, R.color.blue2A76F4)
            setImageStyle(more_setting_iv, R.drawable.ic_interface_newsetting, R.color.blue2A76F4)
            popBg.setBackgroundResource(R.drawable.search_background_shap3)
            setTextStyle(txtPopToc, 0)
            setTextStyle(txtmgPopUpDate, 0)
            setTextStyle(more_setting_tv, 0)
        }
        lygPopToc.setOnClickListener {
            // If no book is loaded, the click does nothing and the popup stays open.
            ReadBook.book
                    ?.let {
                        MobclickAgent.onEvent(context, UmengEvents.click_read_bookdetail_btn.value())
                        context.startActivity<BookInfoActivity>("bookUrl" to it.bookUrl, "type" to 0)
                        dismiss()
                    }
        }

        lyPopUpDate.setOnClickListener {
            // This handler does not dismiss the popup, so closing it is up to the listener.
            popClickListener.onUpdateDateClick()
        }

        //更多设置
        more_setting_layout.setOnClickListener {
            // The analytics event gets the Activity found from this view, while startActivity uses
            // the popup's context.
            MobclickAgent.onEvent(ViewUtils.getActivity(this), UmengEvents.click_read_morecofig_btn.value())
            context.startActivity<MoreSettingsActivity>()
        }
    }

    /**
     * Tints the drawable id with the colour resource colorid by calling ViewThemer.
     */
    private fun setImageStyle(imageView: ImageView, id: Int, colorid: Int) {
        viewThemer.setTintedImage(imageView, id, colorid)
    }

    /**
     * The state value goes straight to ViewThemer, and onCreate passes 1 for night theme and 0 for
     * day.
     */
    private fun setTextStyle(textView: TextView, state: Int) {
        viewThemer.setTextColorByState(textView, state)
    }

    /**
     * The host implements this to handle the update entry.
     */
    interface PopClickListener {
        fun onUpdateDateClick()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_book_read
    }


}
