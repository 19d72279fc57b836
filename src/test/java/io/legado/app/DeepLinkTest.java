/*
 * Checks the app's links and push handling under Robolectric. link() sends a VIEW intent pinned to
 * BlankActivity, and each test checks the screen the driver ends on and the extras it carries. The
 * constructor calls driver.returningUser() before any test starts the app. The push test waits for
 * a registration to reach the server's "pushRegs" array, then broadcasts a message whose extra
 * JSON names a link and expects that link's screen to open.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrovex.calculator.novel.BlankActivity;
import com.melrovex.calculator.novel.R;
import io.legado.app.ui.AppWebActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.main.booklist.BookListDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's links through the manifest's VIEW target, and push registration and messages. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private final AppDriver driver = new AppDriver();

    public DeepLinkTest() {
        driver.returningUser();
    }

    private void link(String url) {
        // setClass pins the intent to BlankActivity, so the link goes there without intent
        // resolution.
        driver.open(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(driver.app, BlankActivity.class));
    }

    @Test
    public void eachLinkOpensItsScreen() {
        driver.launch();
        MainActivity main = (MainActivity) driver.current;
        // Switches away first so the index link has to bring the bookshelf tab back.
        main.switchTab(4);
        link("novelapp://app/index");
        assertTrue(main.findViewById(R.id.tv_tab_bookshelf).isSelected());
        link("novelapp://app/bookListDetail?id=9");
        assertTrue(driver.lastScreen(), driver.current instanceof BookListDetailActivity);
        assertEquals("9", driver.current.getIntent().getStringExtra("id"));
        link("novelapp://app/bookDetail?name=山河行记&author=林远舟");
        assertTrue(driver.lastScreen(), driver.current instanceof BookInfoActivity);
        link("https://www.example.com/news");
        assertTrue(driver.lastScreen(), driver.current instanceof AppWebActivity);
        assertEquals("https://www.example.com/news", driver.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void linkSentBeforeTheAppRunsOpensAfterTheStart() {
        // No launch beforehand: the link alone must start the app through MainActivity and then
        // open the list screen.
        link("novelapp://app/bookListDetail?id=3");
        assertTrue(driver.screens.toString(), driver.screens.stream().anyMatch(s -> s.startsWith("MainActivity")));
        assertTrue(driver.lastScreen(), driver.current instanceof BookListDetailActivity);
        assertEquals("3", driver.current.getIntent().getStringExtra("id"));
    }

    @Test
    public void pushRegistrationReachesTheServerAndAMessageOpensItsLink() {
        driver.launch();
        JsonArray regs = driver.server.data().getAsJsonArray("pushRegs");
        // The server writes this array from another thread, so reads are made while holding its
        // data object's lock.
        driver.until(() -> { synchronized (driver.server.data()) { return regs.size() == 1; } });
        JsonObject reg;
        synchronized (driver.server.data()) {
            reg = regs.get(0).getAsJsonObject();
        }
        assertEquals("JPush", reg.get("Tag").getAsString());
        // The registration sent must carry the same id that the push client kept in its
        // preferences.
        assertEquals(driver.app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("regId", null), reg.get("RegId").getAsString());
        // The jump link travels as JSON in the message's extra; the 20-second run lets the
        // receiver handle it and open the screen.
        driver.app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(driver.app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "新书单上架")
                .putExtra("cn.jpush.android.EXTRA", "{\"jumpProtocol\":\"novelapp://app/bookListDetail?id=8\"}"));
        driver.run(20_000);
        assertTrue(driver.lastScreen(), driver.current instanceof BookListDetailActivity);
        assertEquals("8", driver.current.getIntent().getStringExtra("id"));
    }
}
