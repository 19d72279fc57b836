/*
 * Drives the book detail flow under Robolectric. An AppDriver opens the main screen, the detail
 * launcher looks a book up by name and author, and the assertions read the drawn views and then
 * the Room tables through App.db. The db helper runs each query on a new single-thread executor
 * and blocks for its result, so DAO calls stay off the test thread. The second test first loads
 * book sources from the server's novel list, then calls addToBookshelf, whose callback receives a
 * bookUrl or null.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.google.gson.JsonElement;
import com.melrovex.calculator.novel.R;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.help.storage.OldRule;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.info.BookInfoLauncher;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Books by name and author: found through the synced book sources on the stand-in's book site, shown and shelved. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Each call builds a new single-thread executor and waits on the future, so any exception
     * thrown by the query reaches the test as an ExecutionException.
     */
    private static <T> T db(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    @Test
    public void bookLinkOpensItsDetailScreenWhichAddsItToTheShelf() throws Exception {
        driver.toMain();
        BookInfoLauncher.BookInfoIntents.start(driver.current, "山河行记", "林远舟");
        // Gives the asynchronous lookup time to open the detail screen and fill its views before
        // anything is read.
        driver.run(20_000);
        assertTrue(driver.lastScreen(), driver.current instanceof BookInfoActivity);
        assertEquals("林远舟", text(R.id.tv_book_author));
        assertTrue(text(R.id.tv_intro), text(R.id.tv_intro).startsWith("少年离开江南小镇"));
        assertEquals("共3章 · 最新：第三章 北上", text(R.id.tv_chapters));
        driver.click(driver.view(R.id.tv_shelf));
        assertEquals("已在书架", text(R.id.tv_shelf));
        // Shelving stores the book and its chapters, so the 3 rows checked next match the "共3章"
        // label asserted above.
        Book book = db(() -> App.db.bookDao().getBook("山河行记", "林远舟"));
        assertEquals(3, db(() -> App.db.bookChapterDao().getChapterList(book.getBookUrl())).size());
    }

    @Test
    public void addToBookshelfGivesTheBookUrlOrNullWhenNotFound() throws Exception {
        // Each entry of the novel list's Result array is converted by OldRule into a BookSource
        // and stored, so addToBookshelf has sources to search.
        for (JsonElement json : App.Companion.getApi().getNovelList().toBlocking().first().Result.getAsJsonArray()) {
            BookSource source = OldRule.INSTANCE.jsonToBookSource(json.toString());
            db(() -> { App.db.bookSourceDao().insert(source); return null; });
        }
        // Both lookups run at once. Each future is completed by its callback, and null means no
        // source found the book.
        CompletableFuture<String> added = new CompletableFuture<>(), missing = new CompletableFuture<>();
        BookInfoLauncher.INSTANCE.addToBookshelf(added::complete, "星海归途", "苏晚晴");
        BookInfoLauncher.INSTANCE.addToBookshelf(missing::complete, "不存在的书", "无名");
        String url = added.get(20, TimeUnit.SECONDS);
        // The url is built on the server's base url, so the shelved book points at the driver's
        // server.
        assertEquals(driver.server.baseUrl() + "site/book/1", url);
        assertEquals("第二章 航线", db(() -> App.db.bookDao().getBook(url)).getLatestChapterTitle());
        assertNull(missing.get(20, TimeUnit.SECONDS));
    }
}
