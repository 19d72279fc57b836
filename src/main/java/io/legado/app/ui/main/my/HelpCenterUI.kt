/*
 * Fetches the help-center problem list once in initData and shows it in a vertical RecyclerView.
 * The adapter and layout manager are built only after a 200 response, so the list has no adapter
 * before that and after a failed request.
 */
package io.legado.app.ui.main.my

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrovex.calculator.novel.R

import io.legado.app.App
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder
import io.legado.app.base.BaseActivity
import io.legado.app.bean.ProblemBean
import io.legado.app.network.NetResponse
import io.legado.app.utils.DebugToast

import kotlinx.android.synthetic.main.activity_help_center_ui.*

class HelpCenterUI : BaseActivity(R.layout.activity_help_center_ui) {
    // Holds the list from the last successful response and stays null until one arrives.
    private var problems: List<ProblemBean.ListBean>? = null
    private var adapter: HelpCenterAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        imgBack.setOnClickListener {
            finish()
        }

        loadProblems()
    }

    private fun loadProblems() {
        RequestBinder.bindLifecycle(
            App.api.getProblem(),
            object : NetSubscriber<ProblemBean>(this, false, true) {
                override fun onNext(t: NetResponse<ProblemBean>) {
                    super.onNext(t)
                    if (t.Status == 200) {
                        problems = t.Result.list
                        // Each success builds a new adapter and layout manager from the fresh list
                        // rather than updating existing instances.
                        adapter = HelpCenterAdapter(problems, this@HelpCenterUI)
                        layoutManager = LinearLayoutManager(this@HelpCenterUI)
                        layoutManager?.setOrientation(RecyclerView.VERTICAL)
                        rc_help.setLayoutManager(layoutManager)
                        rc_help.adapter = adapter
                    } else {
                        // A non-200 response shows the server's ErrorMsg and leaves the list as it
                        // was.
                        DebugToast.show(t.ErrorMsg)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            },
            0L)
    }
}
