/*
 * Lets the user find plain-text books on the device and add chosen ones to the shelf. On start, a
 * background thread reads the configured import path. A content URI makes a document tree the scan
 * root; any other value, or the SD card path when nothing is configured, is walked recursively on
 * disk. The disk walk fills the shared foundBooks list and reports progress and completion through
 * messageHandler, which updates the views on the main thread, while the tree branch lists files on
 * the IO dispatcher and hands them straight to the adapter. Clearing the scanning flag makes the
 * disk walk skip every remaining entry.
 */
package io.legado.app.ui.book.local

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaeger.library.StatusBarUtil
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.VMBaseActivity
import io.legado.app.config.AppConfig
import io.legado.app.ui.widget.recycler.VerticalDivider
import io.legado.app.utils.BookFile
import io.legado.app.utils.DocumentScanner
import io.legado.app.utils.PathConfig
import io.legado.app.utils.UriUtils
import io.legado.app.utils.ViewModelUtils
import java.io.File
import java.util.Date
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 本地书籍导入页
 */
class SmartScanActivity : VMBaseActivity<ImportBookViewModel>(R.layout.activity_smart_scan),
    ImportBookAdapter.Callback {

    override fun createViewModel(): ImportBookViewModel
        = ViewModelUtils.getViewModel(this, ImportBookViewModel::class.java)

    /**
     * Document tree to scan; when null, startScan walks the plain file system from scanPath
     * instead.
     */
    private var scanRoot: DocumentFile? = null
    private var localUriData: LiveData<List<String>>? = null
    private val selectedDocs = arrayListOf<DocumentFile>() // 当前文件夹，包含选中的文件夹列表
    private val defaultScanPath = PathConfig.getSdCardPath()
    private var scanPath = defaultScanPath
    /**
     * Shared by every level of the recursive disk walk and handed as-is to the adapter when the
     * walk ends.
     */
    private val  foundBooks = ArrayList<BookFile>()
    private lateinit var adapter: ImportBookAdapter
    /**
     * Written by the back, cancel and stop buttons and read by scanDirectory on the scanning
     * thread.
     */
    private var scanning = true
    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * Code 1233333 ends a disk walk: it shows the final count, gives foundBooks to the adapter and
     * hides the progress hint. Code 16565656 is sent after each directory and only refreshes the
     * running count.
     */
    private val messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1233333){
                findViewById<TextView>(R.id.tv_path).let {
                    it.text = "本次扫描共找到：${foundBooks.size}本书籍"
                }
                adapter.setItems(foundBooks)
                findViewById<LinearLayout>(R.id.hint_per).let {
                    it.visibility= View.GONE
                }
            } else if (msg.what == 16565656){
                findViewById<TextView>(R.id.txtScanNum).let {
                    it.text = "已扫描到：${foundBooks.size}本书籍"
                }
            }
        }
    }

    /**
     * Drops any earlier observer first, so calling this again still leaves one observer passing
     * the shelf's local URIs to the adapter.
     */
    private fun observeLocalUris() {
        localUriData?.removeObservers(this)
        localUriData = App.db.bookDao().observeLocalUri()
        localUriData?.observe(this) {
            adapter.setLocalUris(it)
        }
    }

    private fun initView() {
        // Back and cancel both clear the flag before finishing, so a running disk walk stops doing
        // work.
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            scanning = false
            finish()
        }
        findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            scanning = false
            finish()
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(VerticalDivider(this))
        adapter = ImportBookAdapter(this, this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        findViewById<CheckBox>(R.id.checkAll).setOnClickListener {
            adapter.setAllChecked(findViewById<CheckBox>(R.id.checkAll).isChecked)
        }

        findViewById<TextView>(R.id.txtAdd).setOnClickListener {
            viewModel.addToShelf(adapter.selectedItems) {
                toast("成功加入书架")
            }
        }

        // 停止扫描
        findViewById<TextView>(R.id.txtStop).setOnClickListener {
            // The walk then returns, and its completion message still shows the books found so
            // far.
            scanning = false
            findViewById<LinearLayout>(R.id.hint_per).let {
                it.visibility = View.GONE
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun startScan() {
        // The disk walk runs entirely inside this lock, while the tree branch releases it as soon
        // as its coroutine is launched.
        synchronized(this) {
            // 计算当前应该显示的路径和文档
            var lastDoc: DocumentFile? = scanRoot ?: return run {
                foundBooks.clear()
                // scanDirectory returns foundBooks itself, so this sort reorders that list. The
                // key !isInvalid puts invalid entries first: an invalid one has key false, a valid
                // one true, and false sorts before true. Ties are ordered by name.
                scanDirectory(File(scanPath).listFiles()).apply {
                    sortWith(compareBy<BookFile> { !it.isInvalid }.thenBy {
                        it.name
                    })
                }
                messageHandler.sendMessage(Message().apply {
                    what=1233333
                })
            }
            var parentFile = lastDoc?.name + File.separator
            // The last picked document, if any, replaces the tree root as the folder to list.
            for (f in selectedDocs) {
                lastDoc = f
                parentFile += "${f.name}${File.separator}"
            }

            // 开启扫描
            runOnUiThread {
                adapter.selectedItems.clear()
                adapter.clearItems()
            }
            // 取出所有文件
            launch(Dispatchers.IO) {
                // lastDoc is non-null here because it starts as scanRoot, which passed the elvis
                // check, and picked documents are never null.
                val files = DocumentScanner.listDocuments(this@SmartScanActivity, lastDoc!!.uri)
                files.iterator().let { iterator ->
                    while (iterator.hasNext()) {
                        val file = iterator.next()
                        // Hidden names are dropped. Of the rest, valid entries stay only with a
                        // .txt extension (any case), and invalid ones are always kept.
                        if (file.name.startsWith(".")) {
                            iterator.remove()
                        } else if (!file.isInvalid && !file.name.endsWith(".txt", true)) {
                            iterator.remove()
                        }
                    }
                }
                files.sortWith(compareBy<BookFile> { !it.isInvalid }.thenBy { it.name })
                withContext(Dispatchers.Main) {
                    adapter.setItems(files)
                }
            }
        }
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        // Choosing a folder here closes the page, and the item is still passed on to the base
        // class.
        if (item.itemId == R.id.menu_select_folder) {
            finish()
        }
        return super.onCompatOptionsItemSelected(item)
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(R.color.FBFCFD))
        StatusBarUtil.setLightMode(this)
        initView()
        observeLocalUris()
        // Reading the config and running the first scan happen off the main thread. Views are
        // touched from there only through runOnUiThread, withContext(Main) or messageHandler.
        thread {
            loadScanPath()
        }
    }

    override fun updateCheckAllState() {
        val selectedItemCount = adapter.selectedItems.size
        val checkAll = findViewById<CheckBox>(R.id.checkAll)
        // Ticks the box only when a non-empty selection covers every item. With 3 of 3 selected it
        // is ticked; with 2 of 3, or 0 of 0, it is not.
        if (selectedItemCount == 0) {
            checkAll.isChecked = false
        } else {
            checkAll.isChecked = adapter.selectedItems.size >= adapter.dataCount
        }
    }

    override fun onDocumentPicked(uri: Uri) {
        val uriString = uri.toString()
        // A content URI is added as a single document that startScan lists, but only when a tree
        // root exists. Any other string replaces scanPath, which is used only when there is no
        // root. The flag is reset so the new scan is not skipped.
        if (UriUtils.isContentUri(uriString)) {
            val parentFile = DocumentFile.fromSingleUri(this, uri)
            if (parentFile == null) {
                throw NullPointerException()
            } else {
                selectedDocs.add(parentFile)
            }
        } else {
            scanPath = uriString
        }
        scanning = true
        startScan()
    }

    /**
     * A null config leaves the root unset and scanPath at the SD card path. Both branches clear
     * picked documents, so the scan starts at the configured folder.
     */
    private fun loadScanPath() {
        val scanPath = AppConfig.importBookPath
        if (scanPath != null) {
            if (UriUtils.isContentUri(scanPath)) {
                scanRoot = DocumentFile.fromTreeUri(this, Uri.parse(scanPath))
                selectedDocs.clear()
            } else {
                scanRoot = null
                selectedDocs.clear()
                this.scanPath = scanPath
            }
        }
        startScan()
    }

    /**
     * Recursive calls add to the same foundBooks list, so their return values are ignored and the
     * outermost call returns the full list. return@forEach skips only the current entry, so once
     * scanning is false, each remaining file and subfolder is passed over. A null array, which
     * listFiles gives for an unreadable folder, adds nothing but still sends a progress message.
     */
    private fun scanDirectory(files: Array<File>?): ArrayList<BookFile> {
        files?.forEach { file ->
            if(!scanning){
                return@forEach
            }
            if (file.isDirectory) {
                scanDirectory(file.listFiles())
            } else if (file.name.endsWith(".txt", true)){
                foundBooks.add(BookFile(file.name, file.extension, file.length(), Date(file.lastModified()), Uri.parse(file.absolutePath)))
            }
        }
        messageHandler.sendMessage(Message().apply { what=16565656})

        return foundBooks
    }
}
