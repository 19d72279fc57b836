package io.legado.app.ui.widget.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrovex.calculator.novel.R;

import java.util.List;

import io.legado.app.base.BaseActivity;

/**
 * A RecyclerView with pull-to-refresh and paging: page 1 replaces the rows, later pages append,
 * and scrolling to the end asks for the next page until a short or empty page or total is reached.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PullToRefreshLayout extends FrameLayout {

    private final TextView header;
    private final RecyclerView recyclerView;
    private final TextView footer;
    private final LoadingLayout loadingLayout;
    private final int headerHeight;
    private final int touchSlop;
    private BaseQuickAdapter adapter;
    private PtrListener ptrListener;
    private int pageIndex = 1;
    private int limit;
    private boolean refreshing;
    private boolean loading;
    private boolean loadMoreEnd;
    private boolean loadMoreEndViewGone;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_pull_to_refresh, this);
        header = findViewById(R.id.ptr_header);
        recyclerView = findViewById(R.id.ptr_recycler);
        footer = findViewById(R.id.ptr_footer);
        loadingLayout = findViewById(R.id.ptr_loading);
        headerHeight = header.getLayoutParams().height;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header.setTranslationY(-headerHeight);
        loadingLayout.getReloadButton().setOnClickListener(v -> autoRefresh());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !loading && !refreshing && !loadMoreEnd && ptrListener != null && !rv.canScrollVertically(1)) {
                    loading = true;
                    ptrListener.onLoadMore();
                }
                updateFooter();
            }
        });
    }

    public interface PtrListener {
        void onRefresh();

        void onLoadMore();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getLimit() {
        return limit;
    }

    /** Page size: a page with fewer rows is the last one. */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public PtrListener getPtrListener() {
        return ptrListener;
    }

    public void setPtrListener(PtrListener ptrListener) {
        this.ptrListener = ptrListener;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Whether the list comes whole in one load: no page is asked for after it and no "no more" line shows. */
    public void setLoadMoreEndViewGone(boolean gone) {
        loadMoreEndViewGone = gone;
        updateFooter();
    }

    public void bindAdapter(BaseActivity activity, BaseQuickAdapter adapter) {
        this.adapter = adapter;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        recyclerView.setAdapter(adapter);
    }

    /** Delivers the page at pageIndex, then moves pageIndex to the next page. */
    public void setData(Context context, List<?> list, int total) {
        finishLoading();
        if (pageIndex == 1) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // A caller may put a header row before page 1's rows, so only rows beyond total end the
        // paging; a page with no rows ends it too.
        loadMoreEnd = loadMoreEndViewGone || list == null || list.isEmpty() || list.size() < limit || adapter.getItemCount() > total;
        pageIndex++;
        updateFooter();
    }

    /** Ends the running load; with no rows shown the failure covers the list. */
    public void showError(String msg, int code) {
        finishLoading();
        if (adapter == null || adapter.getItemCount() == 0) {
            loadingLayout.showErrorCode(msg, code);
        }
        updateFooter();
    }

    /** Starts paging over from page 1. */
    public void reset() {
        pageIndex = 1;
        loadMoreEnd = false;
        finishLoading();
        updateFooter();
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /** Goes to the top and refreshes as a pull would. */
    public void autoRefresh() {
        scrollToTop();
        reset();
        refreshing = true;
        header.setText("正在刷新…");
        moveTo(headerHeight);
        if (ptrListener != null) ptrListener.onRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return !refreshing && ev.getY() - downY > touchSlop && !recyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) return true;
        float pull = Math.min(Math.max(ev.getY() - downY, 0) / 2, headerHeight * 2);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            header.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
            header.animate().cancel();
            recyclerView.animate().cancel();
            header.setTranslationY(pull - headerHeight);
            recyclerView.setTranslationY(pull);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pull >= headerHeight) {
                autoRefresh();
            } else {
                moveTo(0);
            }
        }
        return true;
    }

    private void finishLoading() {
        loading = false;
        loadingLayout.showNotLoaded();
        if (refreshing) {
            refreshing = false;
            moveTo(0);
        }
    }

    private void moveTo(float y) {
        header.animate().translationY(y - headerHeight);
        recyclerView.animate().translationY(y);
    }

    private void updateFooter() {
        boolean atEnd = adapter != null && adapter.getItemCount() > 0 && !recyclerView.canScrollVertically(1);
        footer.setText(loading ? "正在加载…" : "没有更多了");
        footer.setVisibility(atEnd && (loading || loadMoreEnd && !loadMoreEndViewGone) ? VISIBLE : GONE);
    }
}
