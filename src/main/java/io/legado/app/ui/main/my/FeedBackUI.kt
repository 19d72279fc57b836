/*
 * Collects a phone number and feedback text, checks them in order, and posts them through the app
 * API, closing the screen when the response status is 200. initData wires the back and submit
 * buttons, and each submit reads both fields fresh into phone and content before any check runs.
 */
package io.legado.app.ui.main.my

import android.os.Bundle
import android.text.TextUtils

import com.jaeger.library.StatusBarUtil
import com.melrovex.calculator.novel.R

import io.legado.app.App
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder
import io.legado.app.base.BaseActivity
import io.legado.app.bean.BaseBean
import io.legado.app.network.NetResponse
import io.legado.app.utils.DebugToast

import kotlinx.android.synthetic.main.activity_feed_back_ui.*

class FeedBackUI : BaseActivity(R.layout.activity_feed_back_ui) {
    // Overwritten from the input fields at the start of every submit, so these empty defaults are
    // never what gets posted.
    private var phone: String = ""
    private var content: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(R.color.FBFCFD))
        StatusBarUtil.setLightMode(this)
        imgBack.setOnClickListener {
            finish()
        }
        btn_submit.setOnClickListener{
            submitFeedback()
        }
    }

    private fun submitFeedback() {
        phone = qbbValidatorEt.text.toString()
        content = et_content.text.toString()
        // The checks run as empty phone, then a length of exactly 11, then empty content, and only
        // the first failure is shown; for example, a 10-digit number stops at the length message
        // even when the content is also empty.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length == 11) {
                if (!TextUtils.isEmpty(content)) {
                    RequestBinder.bindLifecycle(
                        App.api.postQuestion(
                            content,
                            phone
                        ),
                        object : NetSubscriber<BaseBean>(this, false, true) {
                            override fun onNext(t: NetResponse<BaseBean>) {
                                super.onNext(t)
                                // Any status other than 200 shows the server's ErrorMsg and keeps
                                // the screen open so the user can retry.
                                if (t.Status == 200) {
                                    toast("反馈成功")
                                    finish()
                                } else {
                                    DebugToast.show(t.ErrorMsg)
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                            }
                        },
                        0L)
                } else {
                    DebugToast.show("内容不能为空")
                }
            } else {
                DebugToast.show("手机号码不正确")
            }
        } else {
            DebugToast.show("手机号不能为空")
        }
    }
}
