/*
 * Base for screens: inflates the given layout, hands setup to initData and then
 * observeContentEvents, and publishes each lifecycle step on the subject NetView exposes. It also
 * owns one loading dialog, a coroutine scope cancelled in onDestroy, and a permission request that
 * reports back only when every requested permission is granted.
 */
package io.legado.app.base

import android.Manifest
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.legado.app.api.NetView
import io.legado.app.constant.Theme
import io.legado.app.utils.DebugToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import lifecycle.LifecycleEvent
import rx.subjects.PublishSubject

abstract class BaseActivity(private val layoutId: Int, private val themeMode: Theme = Theme.Auto) :
    AppCompatActivity(), NetView, CoroutineScope by MainScope() {

    /**
     * A PublishSubject, so subscribers see only events emitted after they subscribe; one added in
     * initData misses CREATE.
     */
    private val lifecycleSubject = PublishSubject.create<LifecycleEvent>()
    private var loadingDialog: ProgressDialog? = null
    private var permissionCallback: PermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so dark mode applies as the activity is created; other modes
        // keep the default.
        if (themeMode == Theme.Dark) delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(LifecycleEvent.CREATE)
        setContentView(layoutId)
        // initData runs before observeContentEvents, so observers can rely on the state it
        // prepared.
        initData(savedInstanceState)
        observeContentEvents()
    }

    /** Runs after setContentView, so the layout's views exist. */
    abstract fun initData(savedInstanceState: Bundle?)

    open fun observeContentEvents() {}

    open fun onCompatOptionsItemSelected(item: MenuItem): Boolean = super.onOptionsItemSelected(item)

    override fun onOptionsItemSelected(item: MenuItem) = onCompatOptionsItemSelected(item)

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(LifecycleEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(LifecycleEvent.RESUME)
    }

    override fun onPause() {
        // Teardown events are emitted before the super call, while setup events above come after
        // it.
        lifecycleSubject.onNext(LifecycleEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY)
        // The dialog is dismissed before the window goes away, and cancel stops coroutines
        // launched in this scope.
        hideLoading()
        cancel()
        super.onDestroy()
    }

    override fun getLifecycleSubject(): PublishSubject<LifecycleEvent> = lifecycleSubject

    override fun showLoading(text: String) {
        // Created once and reused; later calls only change the message.
        val dialog = loadingDialog ?: ProgressDialog(this).also { loadingDialog = it }
        dialog.setMessage(text)
        // Back cannot dismiss it; it stays until hideLoading.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun toast(msg: CharSequence) = DebugToast.show(msg)

    /** Calls back once every permission is granted, asking the user for the missing ones. */
    fun checkPermissions(permissions: Array<String>, callback: PermissionCallback) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // With nothing missing, an empty array included, the callback runs at once with no prompt.
        if (missing.isEmpty()) return callback.onGranted()
        // Only one callback is kept; a second request before the result replaces the first.
        permissionCallback = callback
        ActivityCompat.requestPermissions(this, missing.toTypedArray(), PERMISSION_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_REQUEST) return
        // An empty result, as when the request is interrupted, counts as denied: no callback, only
        // a toast.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            permissionCallback?.onGranted()
        } else {
            toast("请在设置中授予所需权限后重新打开应用")
        }
    }

    enum class Permission(val permission: String) {
        READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
        EXTRA_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
        LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
        FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    interface PermissionCallback {
        fun onGranted()
    }

    private companion object {
        const val PERMISSION_REQUEST = 1001
    }
}
