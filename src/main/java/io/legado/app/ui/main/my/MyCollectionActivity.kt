/*
 * Shows the user's collected books from the database and keeps the list in sync through LiveData.
 * initData must call initViews before observeCollection, because the observer writes to the
 * lateinit adapter, which has to be assigned by then. Each emission refills one shared list that
 * is then handed to the adapter.
 */
package io.legado.app.ui.main.my

import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.melrovex.calculator.novel.R

import io.legado.app.App
import io.legado.app.base.BaseActivity
import io.legado.app.data.entities.CollectionBook
import io.legado.app.ui.widget.recycler.UpLinearLayoutManager
import io.legado.app.utils.ViewUtils

import kotlinx.android.synthetic.main.activity_my_collection.*

class MyCollectionActivity : BaseActivity(R.layout.activity_my_collection) {
    private val collectionBooks = ArrayList<CollectionBook>()
    // Returns the same list instance that the observer refills, not a copy, so callers see every
    // later update.
    fun getCollectionBooks(): ArrayList<CollectionBook> {
        return collectionBooks
    }

    private lateinit var adapter: MyCollectionAdapter
    private lateinit var mLayoutManager: UpLinearLayoutManager
    private var collectionLiveData: LiveData<List<CollectionBook>>? = null

    override fun initData(savedInstanceState: Bundle?) {
        initViews()
        initAdBanner()
        observeCollection()
    }


    private fun initAdBanner() {
        ad_book_collection_top.loadAd(
            this,
            "BannerS"
        )
    }

    private fun observeCollection() {
        // Detaching from any earlier LiveData first means a repeated call leaves only one active
        // observer.
        collectionLiveData?.removeObservers(this)
        collectionLiveData = App.db.collectionDao().observeAll()
        collectionLiveData?.observe(this, Observer { collection ->
            collectionBooks.clear()
            collectionBooks.addAll(collection)
        // An empty collection shows the rlyE placeholder, and one or more books hide it.
        if (collectionBooks.size > 0) {
                ViewUtils.hide(rlyE)
        } else {
                rlyE.visibility = View.VISIBLE
        }
        adapter.setNewData(collectionBooks)
            adapter.notifyDataSetChanged()
        })
        }

    private fun initViews() {
        imgBack.setOnClickListener {
            finish()
        }
        txtGoshuku.setOnClickListener {
            App.mainActivity()?.showBookStore()
        }

        adapter = MyCollectionAdapter(this)
        mLayoutManager = UpLinearLayoutManager(this)
        recycler_view.layoutManager = mLayoutManager
        recycler_view.adapter = adapter
    }
}
