/*
 * Opens the DialogHelper dialogs on the main activity, taps their views and checks the results. A
 * null AppDriver.dialog() is taken as no dialog showing, and listeners passed in add the clicked
 * view to clicked, so its size and order show which buttons reached the caller. row() lays a
 * dialog's list out at a fixed size so a row's view holder exists before it is tapped. Some tests
 * also check what the dialogs store, in CacheStore, default shared preferences or the book
 * database.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melrovex.calculator.novel.R;
import io.legado.app.base.BaseActivity;
import io.legado.app.bean.ScreenTimeBean;
import io.legado.app.utils.CacheStore;
import io.legado.app.utils.DialogHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The DialogHelper dialogs: each opens with its layout and its buttons do what the code says. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Views passed to the dialogs' listeners, in click order.
     */
    private final List<View> clicked = new ArrayList<>();

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    private static void tap(View v) {
        // Calls performClick directly, with no time stepped by the driver afterwards.
        v.performClick();
    }

    /** The row view of a shown dialog's list, laid out first. */
    static View row(RecyclerView rv, int position) {
        // Measures 1000 px wide and at most 3000 px tall, then lays out, so view holders exist; a
        // row lying beyond that height has none and the lookup throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void exitConfirmShowsTheServersBooksShelvesOneAndExits() throws Exception {
        Activity main = driver.toMain();
        // Back on the main screen shows the exit confirmation, filled with books from the server.
        main.onBackPressed();
        driver.run(20_000);
        assertEquals("请确认是否退出APP", text(R.id.title_tv));
        assertTrue(driver.lastScreen(), driver.lastScreen().contains("山河行记") && driver.lastScreen().contains("长安十二时"));
        // Only the server's offered books appear; other catalog books must not.
        assertFalse(driver.lastScreen(), driver.lastScreen().contains("剑起青云") || driver.lastScreen().contains("山河故人"));
        assertFalse("style 2 hides 换一批", driver.view(R.id.change_tv).isShown());
        View add = row(driver.view(R.id.book_recycler_view), 0).findViewById(R.id.add_bookshelf_iv);
        driver.click(add);
        driver.until(() -> "已加入书架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        // The lookup runs on another thread and get() waits for it; a non-null book shows the add
        // button shelved it.
        assertNotNull(Executors.newSingleThreadExecutor().submit(() -> App.db.bookDao().getBook("山河行记", "林远舟")).get());
        driver.click(driver.view(R.id.cancel_tv));
        // Cancel closes the dialog and the app stays open; the second back then exits through
        // exit_app_tv.
        assertNull(AppDriver.dialog());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        driver.run(20_000);
        driver.click(driver.view(R.id.exit_app_tv));
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareBoxShowsWithTheServersConfigAndCopiesItsText() {
        BaseActivity main = (BaseActivity) driver.toMain();
        DialogHelper.INSTANCE.showShareBoxDialog(main);
        driver.run(20_000);
        assertNotNull(AppDriver.dialog());
        driver.click(driver.view(R.id.layFZ));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我在看免费小说，海量好书免费读：https://share.example.com/novel", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        driver.click(driver.view(R.id.imgClose));
        assertNull(AppDriver.dialog());

        // With the server's "dictionary" removed, the share dialog has no config and is not shown.
        driver.server.data().remove("dictionary");
        DialogHelper.INSTANCE.showShareBoxDialog(main);
        driver.run(20_000);
        assertNull("no config, no dialog", AppDriver.dialog());
    }

    @Test
    public void confirmDialogsPassTheirConfirmAndClose() {
        Activity main = driver.toMain();
        View.OnClickListener listener = clicked::add;
        DialogHelper.INSTANCE.showDeleteConfirmDialog(main, "删除《山河行记》？", listener);
        assertEquals("删除《山河行记》？", text(R.id.txttile));
        Runnable[] shows = {
                () -> DialogHelper.INSTANCE.showBookDownloadConfirmDialog(main, listener),
                () -> DialogHelper.INSTANCE.showBookDownloadDialog(main, listener),
                () -> DialogHelper.INSTANCE.showAdFreeDialog(main, listener),
        };
        // This confirm tap on the delete dialog is the first entry in clicked.
        tap(driver.view(R.id.txtConfirm));
        // Each dialog is shown twice: confirm adds to clicked and closes, cancel closes without
        // calling the listener, so the total is 1 + 3 = 4.
        for (Runnable show : shows) {
            show.run();
            Dialog d = AppDriver.dialog();
            tap(driver.view(R.id.txtConfirm));
            assertFalse(d.isShowing());
            show.run();
            tap(driver.view(R.id.txtCancel));
            assertNull(AppDriver.dialog());
        }
        assertEquals(4, clicked.size());
        assertEquals(R.id.txtConfirm, clicked.get(0).getId());

        // Cancel here calls the listener given for it, and the dialog stays open, being the one
        // getAddBookshelfDialog returns.
        DialogHelper.INSTANCE.showAddBookshelfDialog(main, listener, listener);
        tap(driver.view(R.id.txtCancel));
        assertEquals(R.id.txtCancel, clicked.get(4).getId());
        assertSame("stays open for its caller", DialogHelper.INSTANCE.getAddBookshelfDialog(), AppDriver.dialog());
    }

    @Test
    public void unlockDialogsStoreTheirFlagOnlyWhenTicked() {
        Activity main = driver.toMain();
        DialogHelper.INSTANCE.showUnlockVideoDialog(main, clicked::add);
        assertEquals("看视频解锁上下翻页功能", text(R.id.title_tv));
        // Tapping unlock with the box left ticked stores up_down_scroll as true and closes the
        // dialog.
        tap(driver.view(R.id.unlock_ad_layout));
        assertNull(AppDriver.dialog());
        assertTrue(CacheStore.getInstance().getBoolean("up_down_scroll", false));
        DialogHelper.INSTANCE.showUnlockVideoDialog(main, clicked::add);
        tap(driver.view(R.id.close_iv));
        assertNull(AppDriver.dialog());

        DialogHelper.INSTANCE.showUnlockListenDialog(main, clicked::add);
        ((CheckBox) driver.view(R.id.check_box)).setChecked(false);
        tap(driver.view(R.id.unlock_ad_layout));
        assertFalse(CacheStore.getInstance().getBoolean("ts_look_video", false));
        assertEquals(2, clicked.size());
        assertEquals(R.id.unlock_ad_layout, clicked.get(1).getId());
        DialogHelper.INSTANCE.showUnlockListenDialog(main, clicked::add);
        tap(driver.view(R.id.close_iv));
        assertNull(AppDriver.dialog());
    }

    @Test
    public void builtDialogsShowWhenTheCallerSaysSo() {
        Activity main = driver.toMain();
        // Returns the dialog without showing it; the caller calls show().
        DialogHelper.CommonDialog confirm = DialogHelper.INSTANCE.showConfirmDialog(main, "", "确定清空？", "清空", "", true);
        assertFalse(confirm.isShowing());
        confirm.setOkClickListener(clicked::add);
        confirm.show();
        // The empty title and cancel text leave their views hidden.
        assertEquals(View.GONE, driver.view(R.id.confirm_title).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.btnCancelConfirm).getVisibility());
        tap(driver.view(R.id.btnConfirm));
        // The ok listener receives the button itself, carrying the given button text.
        assertEquals("清空", ((TextView) clicked.get(0)).getText().toString());
        confirm.dismiss();

        DialogHelper.CommonDialog update = DialogHelper.INSTANCE.showUpdateAppDialog(main, "", "v2.0", "<p>修复问题</p><p>优化体验</p>", "立即更新", true, 1);
        update.show();
        assertEquals("v2.0", text(R.id.tv_version));
        // Each HTML paragraph becomes one line; trim drops the trailing line break.
        assertEquals("修复问题\n优化体验", text(R.id.confirm_msg).trim());
        tap(driver.view(R.id.btnCancelConfirm));
        assertFalse(update.isShowing());

        DialogHelper.CommonDialog progress = DialogHelper.INSTANCE.showProgressDialog(main, "正在下载");
        progress.show();
        assertEquals("正在下载", text(R.id.tvMsg));
    }

    @Test
    public void pickersReportTheChosenRow() {
        Activity main = driver.toMain();
        ScreenTimeBean ten = new ScreenTimeBean();
        ten.setTxtTile("10分钟");
        ten.setValue(600000);
        ScreenTimeBean always = new ScreenTimeBean();
        always.setTxtTile("常亮");
        always.setValue(-1);
        DialogHelper.INSTANCE.showScreenTimeDialog(main, Arrays.asList(ten, always));
        // Row 1 holds the value -1, which is stored as the string "-1" under keep_light.
        tap(row(driver.view(R.id.rcyView), 1));
        assertNull(AppDriver.dialog());
        assertEquals("-1", PreferenceManager.getDefaultSharedPreferences(main).getString("keep_light", null));

        int[] minutes = {-1};
        DialogHelper.INSTANCE.showSelectAlarmTimeDialog(main, m -> minutes[0] = m);
        // Row 3 of the alarm list gives 30 minutes.
        tap(row(driver.view(R.id.select_alarm_time_recycler_view), 3));
        assertEquals(30, minutes[0]);
        assertNull(AppDriver.dialog());

        String[] voice = {null};
        DialogHelper.INSTANCE.showSelectAloudVoiceDialog("3", main, (value, name) -> voice[0] = value + name);
        RecyclerView voices = driver.view(R.id.aloud_voice_recycler_view);
        // The voice passed in as "3" marks row 2 as checked; tapping row 1 reports its value and
        // name, joined here into one string.
        assertEquals(View.VISIBLE, row(voices, 2).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.INVISIBLE, row(voices, 1).findViewById(R.id.iv_check).getVisibility());
        tap(row(voices, 1));
        assertEquals("1标准男声", voice[0]);
    }
}
