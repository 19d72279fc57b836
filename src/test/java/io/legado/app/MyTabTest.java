/*
 * Drives the "my" tab and the screens it opens under Robolectric: collection, help center,
 * feedback and settings. myTab() starts the app and keeps the main activity in main; open() points
 * driver.current back at it before each click, since opening a screen moves driver.current. Checks
 * read shown texts, the database and the server's stored JSON, and the update test waits for the
 * downloaded apk file.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.melrovex.calculator.novel.R;
import io.legado.app.data.entities.CollectionBook;
import io.legado.app.ui.book.read.MoreSettingsActivity;
import io.legado.app.ui.book.read.SettingsActivity;
import io.legado.app.ui.main.booklist.BookListDetailActivity;
import io.legado.app.ui.main.my.FeedBackUI;
import io.legado.app.ui.main.my.HelpCenterUI;
import io.legado.app.ui.main.my.MyCollectionActivity;
import io.legado.app.ui.welcome.WebTextUI;
import io.legado.app.utils.Md5Util;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab and the screens it opens: collection, help center, feedback, settings with the update check. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private final AppDriver driver = new AppDriver();
    private Activity main;

    /** Starts the app to the main screen and shows the "my" tab. */
    private void myTab() {
        main = driver.toMain();
        driver.click(driver.view(R.id.tv_tab_my));
    }

    /**
     * Clicks the row on the main activity even when another screen is current.
     */
    private void open(int row) {
        driver.current = main;
        driver.click(driver.view(row));
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    private List<String> texts() {
        List<String> out = new ArrayList<>();
        // Gathers the texts of the current screen's view tree.
        AppDriver.collect(driver.current.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void myTabOpensItsFourScreensAndTheCollectionLeadsOn() throws Exception {
        // Pictures must be served before the app starts so the collection banner can show one.
        driver.servePictures();
        myTab();
        open(R.id.rl_collection);
        assertTrue(driver.current instanceof MyCollectionActivity);
        driver.shownPicture(driver.view(R.id.ad_book_collection_top));
        // With nothing collected the empty view is shown, and its button finishes the screen and
        // selects the stack room tab on main.
        assertEquals(View.VISIBLE, driver.view(R.id.rlyE).getVisibility());
        driver.click(driver.view(R.id.txtGoshuku));
        assertTrue("the main screen comes forward", driver.current.isFinishing());
        assertTrue(main.findViewById(R.id.tv_tab_stack_room).isSelected());
        // Inserted on another thread with get() waiting, so the row exists before the collection
        // screen is opened again.
        Executors.newSingleThreadExecutor().submit(() -> App.db.collectionDao().insert(
                new CollectionBook("42", "江湖武侠精选", null, "12", "武侠", 1L))).get();
        driver.current = main;
        driver.click(driver.view(R.id.tv_tab_my));
        open(R.id.rl_collection);
        driver.until(() -> ((RecyclerView) driver.view(R.id.recycler_view)).getChildCount() == 1);
        driver.click(((RecyclerView) driver.view(R.id.recycler_view)).getChildAt(0));
        assertTrue(driver.current instanceof BookListDetailActivity);
        assertEquals("42", driver.current.getIntent().getStringExtra("id"));
        open(R.id.rl_help);
        assertTrue(driver.current instanceof HelpCenterUI);
        open(R.id.rl_feedback);
        assertTrue(driver.current instanceof FeedBackUI);
        open(R.id.rl_settings);
        assertTrue(driver.current instanceof SettingsActivity);
    }

    @Test
    public void feedbackRefusesABadPhoneAndPostsGoodInput() {
        myTab();
        open(R.id.rl_feedback);
        ((EditText) driver.view(R.id.qbbValidatorEt)).setText("138-0013");
        ((EditText) driver.view(R.id.et_content)).setText("夜间模式太亮");
        driver.click(driver.view(R.id.btn_submit));
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) driver.view(R.id.qbbValidatorEt)).setText("13800138000");
        driver.click(driver.view(R.id.btn_submit));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current.isFinishing());
        JsonObject stored;
        synchronized (driver.server.data()) {
            // The server writes feedback from another thread, so it is read while holding the data
            // object's lock.
            stored = driver.server.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
        }
        assertEquals("13800138000", stored.get("Mobile").getAsString());
        assertEquals("夜间模式太亮", stored.get("Content").getAsString());
    }

    @Test
    public void helpCenterListsTheServersQuestions() {
        myTab();
        open(R.id.rl_help);
        driver.until(() -> texts().contains("阅读时如何翻页？"));
        // The help list holds the server's three questions.
        assertEquals(3, ((RecyclerView) driver.view(R.id.rc_help)).getAdapter().getItemCount());
        assertTrue(texts().toString(), texts().contains("在书籍详情页点击“加入书架”即可。"));
    }

    @Test
    public void screenTimePickedInSettingsIsKeptAndShownAgain() {
        myTab();
        open(R.id.rl_settings);
        assertEquals("系统默认", text(R.id.txtTime));
        driver.click(driver.view(R.id.txtTime));
        driver.until(() -> ((RecyclerView) driver.view(R.id.rcyView)).getChildCount() == 5);
        // Child 2 of the five picker rows is the 10-minute option.
        driver.click(((RecyclerView) driver.view(R.id.rcyView)).getChildAt(2));
        assertEquals("10分钟", text(R.id.txtTime));
        // A newly opened settings screen, and the more-settings screen, show the stored choice.
        open(R.id.rl_settings);
        assertEquals("10分钟", text(R.id.txtTime));
        driver.click(driver.view(R.id.rl_agreement));
        assertTrue(driver.current instanceof WebTextUI);
        driver.open(new Intent(driver.app, MoreSettingsActivity.class));
        assertEquals("10分钟", text(R.id.txtTime));
        assertTrue(((android.widget.CompoundButton) driver.view(R.id.switchAFanye)).isChecked());
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndDownloadsTheApk() throws Exception {
        myTab();
        open(R.id.rl_settings);
        assertEquals(View.VISIBLE, driver.view(R.id.view_version).getVisibility());
        // The settings screen reports the server's newer version on open.
        assertEquals("发现新版本1.0.0", text(R.id.tv_version));
        driver.click(driver.view(R.id.rl_version));
        assertEquals("101", text(R.id.tv_version));
        driver.click(driver.view(R.id.btnConfirm));
        // The download goes to apk/ under the external files dir, named by the MD5 of the full
        // download URL.
        File apk = new File(driver.app.getExternalFilesDir(null), "apk/" + Md5Util.md5(driver.server.baseUrl() + "download/novel.apk") + ".apk");
        driver.until(apk::exists);
        // The saved file must be as long as target/aapt/resources.ap_.
        assertEquals(new File("target/aapt/resources.ap_").length(), apk.length());
    }
}
