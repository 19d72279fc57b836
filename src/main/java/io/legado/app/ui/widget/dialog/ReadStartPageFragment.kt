/*
 * Shows the start-of-reading panel, whose refresh and change_yuan actions each call the matching
 * ReadStartListener method and then dismiss the dialog. Click handlers are wired in onViewCreated
 * through findView, which caches views by id until the view is destroyed.
 */
package io.legado.app.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.melrovex.calculator.novel.R


import java.util.HashMap

class ReadStartPageFragment : DialogFragment() {

    private var viewCache: HashMap<Int, View>? = null
    private var listener: ReadStartListener? = null

    /**
     * The listener runs before dismiss, and with no listener set a tap only dismisses.
     */
    private fun setupClickListeners() {

        (findView(R.id.refresh_layout) as LinearLayout).setOnClickListener {
            listener?.onRefresh()
            dismiss()
        }
        (findView(R.id.change_yuan_tv) as TextView).setOnClickListener {
            listener?.onChangeYuan()
            dismiss()
        }
    }


    interface ReadStartListener {
        fun onChangeYuan()
        fun onRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.read_start_page_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    fun setReadStartListener(readStartListener: ReadStartListener) {
        listener = readStartListener
    }

    /**
     * Same id cache as the end page: it returns null without a fragment view, and ids that are not
     * found are searched again.
     */
    fun findView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!!.get(viewId)
        if (view == null) {
            val viewById = (this.view ?: return null).findViewById<View>(viewId)
            viewCache!!.put(viewId, viewById)
            view = viewById
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
