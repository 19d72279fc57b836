/*
 * Provides a scrollable overlay panel that switches among three load states: not loaded, loading
 * and failed. Each show method records the new LoadStatus at once on the calling thread and hands
 * the view changes to runOnMainThread, so getStatus can report a state whose views are not yet
 * updated. The child views are looked up in onFinishInflate, which must run before any show
 * method. showErrorCode maps a code to an icon and a message, and showCoinButton forwards clicks
 * on a separate button to a CoinBtClickListener.
 */
package io.legado.app.ui.widget.refreshLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.melrovex.calculator.novel.R;

import java.util.ArrayList;

/**
 * 显示加载状态信息
 **/
@SuppressWarnings("all")
public class LoadingLayout extends NestedScrollView {

    private LinearLayout loadingLayout;
    private TextView failedView;
    private TextView reloadButton;
    private TextView customButton;
    private Button coinButton;

    /**
     * Volatile, so a write made on any calling thread is visible to readers on other threads; it
     * starts as NOT_LOADED.
     */
    private volatile LoadStatus status = LoadStatus.NOT_LOADED;
    /**
     * These views are switched opposite to the panel: showLoading hides them, showNotLoaded shows
     * them again, and the failed states leave them as they are.
     */
    private ArrayList<View> hiddenViews = new ArrayList<>();
    private CoinBtClickListener coinBtClickListener;


    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinBtClickListener getCoinBtClickListener() {
        return coinBtClickListener;
    }

    public TextView getCustomButton() {
        return customButton;
    }

    public TextView getFailedView() {
        return failedView;
    }

    public TextView getReloadButton() {
        return reloadButton;
    }

    public LoadStatus getStatus() {
        return status;
    }

    /**
     * 发现视图
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields stay null until this runs, so a layout without these ids makes the show
        // methods throw NullPointerException inside their queued runnables.
        loadingLayout = findViewById(R.id.loading_l);
        LinearLayout verticalLayout = findViewById(R.id.ll_load);
        // disable click
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        failedView = findViewById(R.id.loading_failed);
        reloadButton = findViewById(R.id.loading_reload);
        customButton = findViewById(R.id.loading_custom);
        coinButton = findViewById(R.id.tv_btn);
    }

    public void setCoinBtClickListener(CoinBtClickListener coinBtClickListener) {
        this.coinBtClickListener = coinBtClickListener;
    }

    /**
     * Callback for taps on the coin button, set through setCoinBtClickListener.
     */
    public interface CoinBtClickListener {
        void onCoinClick(View view);
    }

    /**
     * 视图是否正在显示加载布局
     *
     * @return 本视图与 {@link #loadingLayout} 均为 {@code VISIBLE} 时为 true
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE && loadingLayout.getVisibility() == VISIBLE;
    }

    /**
     * 显示加载失败
     *
     * @param imageId 失败图标居中
     * @param text    与图标重叠或在中央的黑色字体
     */
    public void showFailedWithMessage(@DrawableRes final int imageId, final String text, Context context) {
        // Delegates with a null Context, so the failed view is built exactly as in
        // showFailedWithIcon.
        showFailedWithIcon(imageId, text, null);
    }

    /**
     * 显示加载失败和图标
     *
     * @param imageId 失败图标居中
     */
    public void showFailedWithIcon(@DrawableRes final int imageId, String msg, Context context) {
        // A resource id of zero or less returns early and leaves both the status and the views
        // unchanged.
        if (imageId <= 0) {
            return;
        }
        status = LoadStatus.FAILED;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
                failedView.setVisibility(VISIBLE);
                reloadButton.setVisibility(VISIBLE);
                Drawable drawable = LoadingLayout.this.getResources().getDrawable(imageId);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this step the icon would have empty bounds and
                // would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                failedView.setCompoundDrawables(null, drawable, null, null);
                failedView.setText(msg);
            }
        });
    }

    /**
     * 显示加载布局
     */
    public void showLoading() {
        status = LoadStatus.LOADING;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Shows the spinner on a white background and hides the failed text, the reload
                // button and every view in hiddenViews.
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(VISIBLE);
                loadingLayout.setVisibility(VISIBLE);
                failedView.setVisibility(GONE);
                reloadButton.setVisibility(GONE);
                for (View view : hiddenViews) {
                    view.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 显示未加载布局
     */
    public void showNotLoaded() {
        status = LoadStatus.NOT_LOADED;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Hides the whole panel together with its children and brings back the views in
                // hiddenViews.
                setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                failedView.setVisibility(GONE);
                reloadButton.setVisibility(GONE);
                for (View view : hiddenViews) {
                    view.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * 显示加载失败
     *
     * @param imageId 居中的图标
     * @param text    与图标重叠或在中央的黑色字体
     */
    public void showFailed(final int imageId, final String text) {
        showFailedWithListener(imageId, text, null);
    }

    /**
     * 显示加载失败
     *
     * @param imageId  居中的图标
     * @param text     与图标重叠或在中央的黑色字体
     * @param listener 未被使用
     */
    public void showFailedWithListener(final int imageId, final String text, final OnClickListener listener) {
        // Same guard as showFailedWithIcon: ids of zero or less are ignored.
        if (imageId <= 0) {
            return;
        }
        status = LoadStatus.FAILED;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
                failedView.setVisibility(VISIBLE);
                reloadButton.setVisibility(VISIBLE);
                Drawable drawable = LoadingLayout.this.getResources().getDrawable(imageId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                failedView.setCompoundDrawables(null, drawable, null, null);
                failedView.setText(text);
            }
        });
    }

    /**
     * Try to run on main thread.
     *
     * @param runnable the runnable
     */
    private void runOnMainThread(@NonNull Runnable runnable) {
        // Activity.runOnUiThread runs the task at once when the caller is already on the UI thread
        // and posts it otherwise; any other context goes through View.post, which always queues
        // the task.
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        } else {
            post(runnable);
        }
    }

    public void showErrorCode(String message, int code) {
        status = LoadStatus.FAILED;
        // Codes 404 and 408 show the no-network icon with a fixed message and do not use message.
        // Any other code, such as 500, shows the fail_to_load icon with the given message.
        // showFailed sets FAILED as well.
        if (code == 404 || code == 408) {
            showFailed(R.mipmap.no_network, "没有网络，请检查你的网络设置");
        } else {
            showFailed(R.mipmap.fail_to_load, message);
        }
    }

    public void showCoinButton() {
        // Runs on the calling thread, unlike the show methods. The listener field is read at click
        // time, so a CoinBtClickListener set after this call is still used, and a null one makes
        // the click do nothing.
        coinButton.setVisibility(VISIBLE);
        coinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coinBtClickListener != null) {
                    coinBtClickListener.onCoinClick(view);
                }
            }
        });
    }

    /**
     * 加载状态
     */
    public enum LoadStatus {
        /**
         * 未加载状态
         */
        NOT_LOADED,
        /**
         * 加载状态
         */
        LOADING,
        /**
         * 加载失败
         */
        FAILED
    }
}
