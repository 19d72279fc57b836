/*
 * Checks the stack room tab of the main screen through its child fragments, where index 0 is the
 * boy channel and index 1 the girl channel. stackRoom is the entry point, also used by SearchTest,
 * and it must run first because rows reads the fragment it returns. rows gives a channel's adapter
 * data, and titles and firstPopular reduce that data to the strings the assertions compare. db,
 * history, shelved and chapters query Room off the main thread. The tests cover section order and
 * load-more, shelving a ranked book from its detail, the first-login shelf, the explore entry and
 * splitting local txt files into chapters.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melrovex.calculator.novel.R;
import io.legado.app.bean.AdExpressBean;
import io.legado.app.bean.LibraryEntriesLikesBean;
import io.legado.app.bean.StackRoomClausesBean;
import io.legado.app.bean.TodayRankingBean;
import io.legado.app.data.entities.Book;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.main.ExploreActivity;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.main.stackroom.StackRoomFragment;
import io.legado.app.ui.main.stackroom.StackRoomViewModel;
import io.legado.app.ui.widget.refreshLayout.PullToRefreshLayout;
import io.legado.app.utils.CacheStore;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stack room tab of the main screen: its sections per channel, its entries, the book flow and the first-login shelf. */
@RunWith(RobolectricTestRunner.class)
public class StackRoomTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Room refuses main-thread queries by default, so each query goes to a new single-thread
     * executor and the call blocks on get. An exception thrown inside the query comes back wrapped
     * in an ExecutionException.
     */
    static <T> T db(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /** The main screen with the stack room tab open; firstLogin leaves the first-login flag as a new install has it. */
    static StackRoomFragment stackRoom(AppDriver driver, boolean firstLogin) {
        // Writing false marks the first-login step as done. With firstLogin true the key stays
        // unset, as on a new install.
        if (!firstLogin) CacheStore.getInstance().putBoolean("is_first_login", false);
        driver.toMain();
        driver.click(driver.view(R.id.tv_tab_stack_room));
        // The fragment is read from fl_content after the tab click, so the cast expects the stack
        // room to be the fragment shown there.
        return (StackRoomFragment) ((MainActivity) driver.current).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** The rows of a channel's list: 0 boy, 1 girl. */
    private static List<MultiItemEntity> rows(StackRoomFragment room, int channel) {
        // Channel fragments are found by their position in the child manager. requireView throws
        // if the child has no view yet.
        Fragment child = room.getChildFragmentManager().getFragments().get(channel);
        RecyclerView list = child.requireView().findViewById(R.id.ptr_recycler);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    private static List<String> titles(List<MultiItemEntity> rows) {
        List<String> out = new ArrayList<>();
        for (MultiItemEntity row : rows) {
            // Only section headers and book rows add a string. Ranking rows and ad rows are
            // skipped, so there is one entry per header or book.
            if (row instanceof StackRoomClausesBean) out.add(((StackRoomClausesBean) row).getRightText());
            if (row instanceof LibraryEntriesLikesBean.ListBean) out.add(((LibraryEntriesLikesBean.ListBean) row).getName());
        }
        return out;
    }

    private static String firstPopular(List<MultiItemEntity> rows) {
        for (MultiItemEntity row : rows) {
            // Takes the first book of the first ranking row. Returns null when no ranking row
            // exists; an empty ranking list would throw.
            if (row instanceof TodayRankingBean) return ((TodayRankingBean) row).getRankingRQ().get(0).getName();
        }
        return null;
    }

    @Test
    public void stackRoomShowsSectionsPerChannelAndLoadMoreAppendsGuessYouLike() {
        StackRoomFragment room = stackRoom(driver, false);
        // More than ten rows in both channels is taken as the sign that both lists have loaded.
        driver.until(() -> rows(room, 0).size() > 10 && rows(room, 1).size() > 10);
        // Five section headers come first, then the four guessed books, in display order.
        assertEquals("[今日排行, 高分神作, 热门分类, 精品书单, 猜你喜欢, 剑起青云, 万古神帝途, 山河行记, 长安十二时]", titles(rows(room, 0)).toString());
        assertEquals("山河行记", firstPopular(rows(room, 0)));
        assertEquals("锦绣良缘", firstPopular(rows(room, 1)));
        // switchFragment(1) shows the girl channel and hides the boy one. The wait lets the
        // fragment transaction finish.
        room.switchFragment(1);
        driver.until(() -> room.getChildFragmentManager().getFragments().get(1).isVisible());
        assertTrue(room.getChildFragmentManager().getFragments().get(1).isVisible());
        assertTrue(room.getChildFragmentManager().getFragments().get(0).isHidden());
        List<Object> ads = new ArrayList<>();
        for (MultiItemEntity row : rows(room, 0)) if (row instanceof AdExpressBean) ads.add(((AdExpressBean) row).getExpressAd());
        // A HashSet drops duplicate references, so equal sizes mean no ad object is shared by two
        // rows.
        assertEquals("each ad row has its own ad", new HashSet<>(ads).size(), ads.size());
        View girl = room.getChildFragmentManager().getFragments().get(1).requireView();
        RecyclerView girlList = girl.findViewById(R.id.ptr_recycler);
        // Scrolls to the last row so that the top button has something to undo. The steps let
        // layout and scrolling settle.
        girlList.scrollToPosition(rows(room, 1).size() - 1);
        driver.step(300);
        driver.click(girl.findViewById(R.id.iv_top_one));
        driver.step(300);
        // A first visible position of 0 means the list is back at its first row.
        assertEquals("the top button goes to the top", 0, ((LinearLayoutManager) girlList.getLayoutManager()).findFirstVisibleItemPosition());

        PullToRefreshLayout boy = room.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.ptrLayout);
        // Calls the load-more callback directly instead of dragging the list past its end.
        boy.getPtrListener().onLoadMore();
        // Nine titles before and eleven after: load-more appends two books after the existing
        // guesses.
        driver.until(() -> titles(rows(room, 0)).size() == 11);
        assertTrue(titles(rows(room, 0)).toString(), titles(rows(room, 0)).toString().endsWith("长安十二时, 星海归途, 机甲纪元]"));
    }

    @Test
    public void rankingEntryOpensTheDetailWhichShelvesTheBookWithChaptersAndHistory() throws Exception {
        // Stores a local record of the book with a reading place (chapter index 2), so the test
        // can check that shelving keeps it.
        db(() -> { App.db.bookDao().insert(new Book("local/山河行记.txt", "", Book.LOCAL, "山河行记", "林远舟",
                null, null, 2, 5, "第三章 北上", 0, null, 0, 3, 1, 0, 0)); return null; });
        StackRoomFragment room = stackRoom(driver, false);
        driver.until(() -> rows(room, 0).size() > 10);
        RecyclerView ranking = room.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.today_ranking_recycler_view);
        // Opens the first entry of the boy channel's ranking list.
        driver.click(ranking.getChildAt(0).findViewById(R.id.item_today_ranking_child_layout));
        assertTrue(driver.lastScreen(), driver.current instanceof BookInfoActivity);
        driver.until(() -> ((TextView) driver.view(R.id.tv_chapters)).getText().length() > 0);
        assertEquals("共3章 · 最新：第三章 北上", ((TextView) driver.view(R.id.tv_chapters)).getText().toString());
        driver.click(driver.view(R.id.tv_shelf));
        // The label changes at once, but the stored book appears later, hence the wait on the
        // database below.
        assertEquals("已在书架", ((TextView) driver.view(R.id.tv_shelf)).getText().toString());
        // The detail screen's bookUrl extra is the key the shelved book is stored under.
        String url = driver.current.getIntent().getStringExtra("bookUrl");
        // A failing query counts as not stored yet, so the wait keeps polling instead of failing.
        driver.until(() -> { try { return db(() -> App.db.bookDao().getBook(url)) != null; } catch (Exception e) { return false; } });
        Book book = db(() -> App.db.bookDao().getBook(url));
        // The chapter index comes from the local record inserted above and is not reset by
        // shelving.
        assertEquals("the stored reading place is kept", 2, book.getDurChapterIndex());
        assertEquals(3, db(() -> App.db.bookChapterDao().getChapterList(book.getBookUrl())).size());
        driver.until(() -> history(book.getBookUrl()) == 1);
        assertEquals(1, history(book.getBookUrl()));
    }

    /**
     * Counts this book's rows in book_histories with a raw query through the open helper. Checked
     * exceptions are rethrown unchecked so the method can be called inside wait lambdas.
     */
    private static int history(String bookUrl) {
        try {
            return db(() -> {
                try (android.database.Cursor c = App.db.getOpenHelper().getReadableDatabase()
                        .query("SELECT COUNT(*) FROM book_histories WHERE bookUrl = ?", new Object[]{bookUrl})) {
                    // COUNT(*) always yields exactly one row, so moving to the first row and
                    // reading column 0 is enough.
                    c.moveToFirst();
                    return c.getInt(0);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void firstLoginFillsTheEmptyBookshelfWithTheRecommendedBooks() throws Exception {
        // Leaves the first-login flag unset, which makes the stack room fill the empty shelf.
        stackRoom(driver, true);
        // Waits only for the later book. The first is read without a wait, so this relies on it
        // being stored first.
        driver.until(() -> shelved("星海归途", "苏晚晴"));
        Book first = db(() -> App.db.bookDao().getBook("山河行记", "林远舟"));
        Book second = db(() -> App.db.bookDao().getBook("星海归途", "苏晚晴"));
        // A smaller order value keeps the recommended order on the shelf.
        assertTrue(first.getOrder() < second.getOrder());
        // Each recommended book is stored with its own chapter list, here three and two chapters.
        assertEquals(3, db(() -> App.db.bookChapterDao().getChapterList(first.getBookUrl())).size());
        assertEquals(2, db(() -> App.db.bookChapterDao().getChapterList(second.getBookUrl())).size());
        // The read defaults to true, so this passes only if false was written during the run.
        assertTrue(!CacheStore.getInstance().getBoolean("is_first_login", true));
    }

    private static boolean shelved(String name, String author) {
        try {
            return db(() -> App.db.bookDao().getBook(name, author)) != null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aggregatedSourcesEntryOpensExploreListingTheBookSources() {
        StackRoomFragment room = stackRoom(driver, false);
        driver.until(() -> rows(room, 0).size() > 10);
        // The aggregated sources entry is in the boy channel's view.
        View entry = room.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.ll_aggregation_shuyuan);
        driver.click(entry);
        assertTrue(driver.lastScreen(), driver.current instanceof ExploreActivity);
        driver.until(() -> ((RecyclerView) driver.view(R.id.rv_find)).getChildCount() > 0);
        RecyclerView sources = driver.view(R.id.rv_find);
        assertEquals(1, sources.getAdapter().getItemCount());
        assertEquals("本站书库", ((TextView) sources.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void localTxtBooksAreSplitIntoChaptersByTheirTitles() throws Exception {
        // Writes two files to a temporary folder: one with chapter headings and text before the
        // first heading, one with no heading at all.
        java.io.File dir = java.nio.file.Files.createTempDirectory("txt").toFile();
        java.io.File titled = new java.io.File(dir, "a.txt"), plain = new java.io.File(dir, "b.txt");
        // The second heading starts with a full-width space, so heading matching must allow
        // leading whitespace.
        java.nio.file.Files.writeString(titled.toPath(), "作者的话\n第一章 起程\n正文一\n　第二章 远行\n正文二\n");
        java.nio.file.Files.writeString(plain.toPath(), "没有章节标题的一段文字\n");
        StackRoomViewModel viewModel = new StackRoomViewModel(driver.app);
        for (java.io.File f : new java.io.File[]{titled, plain}) {
            // The file path serves as the book url, which is the key the chapter lookups below
            // use.
            Book book = new Book(f.getPath(), "", Book.LOCAL, f.getName(), "", null, null, 0, 0, null, 0, null, 0, 0, 0, 0, 0);
            db(() -> { App.db.bookDao().insert(book); return null; });
            // Splits each file in turn and waits for its chapters before starting the next. The
            // completion callback is left empty.
            viewModel.initData(f.getPath(), () -> { });
            driver.until(() -> chapters(f.getPath()).size() > 0);
        }
        // The text before the first heading gets a fixed title of its own, and the indented
        // heading loses its leading space.
        assertEquals("[前言, 第一章 起程, 第二章 远行]", chapters(titled.getPath()).toString());
        // With no heading, the whole file becomes one chapter titled with the file name.
        assertEquals("[b.txt]", chapters(plain.getPath()).toString());
        // The book's stored chapter total is updated to the three chapters found.
        assertEquals(3, db(() -> App.db.bookDao().getBook(titled.getPath())).getTotalChapterNum());
    }

    private static List<String> chapters(String bookUrl) {
        List<String> titles = new ArrayList<>();
        try {
            for (io.legado.app.data.entities.BookChapter c : db(() -> App.db.bookChapterDao().getChapterList(bookUrl))) titles.add(c.getTitle());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return titles;
    }
}
