/*
 * Exercises the book-list tab under Robolectric through AppDriver: the channel tabs, the sort
 * popup, a list's detail with collecting, paging of a long detail, failure pages, list search with
 * its saved history, and a server error message. The helpers find the pull-to-refresh RecyclerView
 * inside a screen or tab fragment. They read row names from the BaseQuickAdapter's data rather
 * than from drawn views, so rows scrolled off screen still count. Database checks go through db,
 * which blocks on a single-thread executor. Some tests edit driver.server.data() before the tab
 * opens, so the first fetch already sees the change.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.melrovex.calculator.novel.R;
import io.legado.app.bean.BookListDetailRet;
import io.legado.app.bean.BookListRet;
import io.legado.app.data.entities.SearchBookword;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.main.booklist.BookListDetailActivity;
import io.legado.app.ui.main.booklist.SearchBookListActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import io.legado.app.ui.widget.refreshLayout.LoadingLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book-list tab: lists per channel and sort, a list's detail with collecting, and the list search with its history. */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Blocks until the query has run on its own one-thread executor and rethrows its failure
     * wrapped by the future.
     */
    private static <T> T db(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /** The main screen with the book-list tab open. */
    private void bookListTab() {
        driver.toMain();
        driver.click(driver.view(R.id.tv_tab_book_list));
    }

    private static RecyclerView recycler(View root) {
        // Tab pages, the detail screen and the search screen all hold their list inside ptrLayout,
        // so the lookup goes through that container to ptr_recycler.
        return root.findViewById(R.id.ptrLayout).findViewById(R.id.ptr_recycler);
    }

    /** Names of the rows the list shows (lists, or the header's and books' names of a detail). */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, not the laid-out children, so every loaded item counts. Items
        // of any other type are skipped.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (item instanceof BookListRet.ListBean) names.add(((BookListRet.ListBean) item).getName());
            if (item instanceof BookListDetailRet.InfoBean) names.add(((BookListDetailRet.InfoBean) item).getName());
            if (item instanceof BookListDetailRet.ListDetailBean) names.add(((BookListDetailRet.ListDetailBean) item).getName());
        }
        return names;
    }

    /** The list of a channel (0 boy, 1 girl) in the book-list tab. */
    private RecyclerView channel(int index) {
        // The tab fragment sits in fl_content of the main activity and holds one child fragment
        // per channel, in the child fragment manager's order.
        Fragment tab = ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return recycler(tab.getChildFragmentManager().getFragments().get(index).requireView());
    }

    private void sort(int row) {
        driver.click(driver.view(R.id.rl_sort_container));
        // The sort choices appear in a PopupWindow, taken as the latest popup recorded by
        // Robolectric's application shadow. The row is a child position inside its list.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = popup.getContentView().findViewById(R.id.rv_pop_book_list_sort);
        driver.click(rows.getChildAt(row));
    }

    @Test
    public void bookListTabShowsEachChannelInEachSortAndARowOpensItsDetail() {
        bookListTab();
        ViewGroup tabs = driver.view(R.id.xBookListTablayout);
        driver.click(tabs.getChildAt(1));
        assertEquals(Arrays.asList("甜宠言情合集", "古言宫斗必读", "都市温情书单"), names(channel(1)));
        driver.click(tabs.getChildAt(0));
        assertEquals(Arrays.asList("热血玄幻精选", "星际远征书单", "山河与故人", "悬疑夜读"), names(channel(0)));
        // One sort choice reorders both channels, as the next two assertions on channel 0 and
        // channel 1 check.
        sort(1);
        assertEquals(Arrays.asList("山河与故人", "热血玄幻精选", "悬疑夜读", "星际远征书单"), names(channel(0)));
        assertEquals(Arrays.asList("古言宫斗必读", "甜宠言情合集", "都市温情书单"), names(channel(1)));
        sort(2);
        assertEquals(Arrays.asList("星际远征书单", "悬疑夜读", "热血玄幻精选", "山河与故人"), names(channel(0)));
        sort(3);
        assertEquals(Arrays.asList("甜宠言情合集", "都市温情书单", "古言宫斗必读"), names(channel(1)));
        // After sort 3, the first drawn row of channel 0 is the list whose name the detail header
        // then shows, and its count label reads four books.
        View row = channel(0).getChildAt(0);
        assertEquals("共4本书", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        driver.click(row);
        assertTrue(driver.lastScreen(), driver.current instanceof BookListDetailActivity);
        assertEquals("星际远征书单", names(recycler(driver.current.getWindow().getDecorView())).get(0));
    }

    @Test
    public void listDetailShowsItsBooksIsCollectedThenUncollectedAndABookOpensItsDetail() throws Exception {
        bookListTab();
        driver.click(((ViewGroup) driver.view(R.id.xBookListTablayout)).getChildAt(0));
        // With the default order, the first row of channel 0 is 热血玄幻精选, whose detail is checked
        // next.
        driver.click(channel(0).getChildAt(0));
        RecyclerView books = recycler(driver.current.getWindow().getDecorView());
        // The detail's data begins with its InfoBean header and is followed by one name per book.
        assertEquals(Arrays.asList("热血玄幻精选", "山河行记", "剑起青云", "星海归途"), names(books));
        TextView collect = driver.view(R.id.tv_collect_booklist);
        // Collecting saves asynchronously, so the test waits for the label to flip. The stored
        // collection is keyed by the list id bl001.
        driver.click(collect).until(() -> collect.getText().toString().equals("取消收藏"));
        assertEquals("热血玄幻精选", db(() -> App.db.collectionDao().getCoolection("bl001")).getName());
        driver.click(collect).until(() -> collect.getText().toString().equals("收藏书单"));
        assertNull(db(() -> App.db.collectionDao().getCoolection("bl001")));
        // Child 1 is the first book after the header, 山河行记, whose author is checked on its detail
        // screen.
        driver.click(books.getChildAt(1));
        assertTrue(driver.lastScreen(), driver.current instanceof BookInfoActivity);
        assertEquals("林远舟", ((TextView) driver.view(R.id.tv_book_author)).getText().toString());
    }

    @Test
    public void aDetailOfOneBookMoreThanAPageShowsEveryBookOnce() {
        JsonArray books = new JsonArray();
        // Builds 21 entries from i % 8 (0 to 7, then again, ending with 4 at i = 20), so values
        // repeat and the list runs past one page.
        for (int i = 0; i < 21; i++) books.add(i % 8);
        driver.server.data().getAsJsonArray("bookLists").get(0).getAsJsonObject().add("Books", books);
        bookListTab();
        // Opens the detail directly with the id extra instead of tapping a list row.
        driver.open(new android.content.Intent(driver.current, BookListDetailActivity.class).putExtra("id", "bl001"));
        RecyclerView list = recycler(driver.current.getWindow().getDecorView());
        // The first load gives 21 rows. Scrolling to the end loads the rest, which adds one row
        // for a total of 22: the header and 21 books.
        driver.until(() -> names(list).size() == 21);
        list.scrollBy(0, 100_000);
        driver.until(() -> names(list).size() == 22);
        list.scrollBy(0, 100_000);
        // A further scroll plus 3000 of stepping leaves room for any extra page request, so a
        // repeated load would show up as more than 22 rows.
        driver.step(3000);
        assertEquals("the header and 21 books", 22, names(list).size());
    }

    @Test
    public void listsThatCannotBeFetchedShowTheNoNetworkPage() {
        // With bookLists removed from the server data before the tab opens, both the tab fetch and
        // the detail fetch have nothing to return.
        driver.server.data().remove("bookLists");
        bookListTab();
        // The loading layout is a sibling of the recycler under the same parent view.
        LoadingLayout tab = ((View) channel(0).getParent()).findViewById(R.id.ptr_loading);
        driver.until(() -> tab.getStatus() == LoadingLayout.LoadStatus.FAILED);
        assertEquals(LoadingLayout.LoadStatus.FAILED, tab.getStatus());
        driver.open(new android.content.Intent(driver.current, BookListDetailActivity.class).putExtra("id", "bl001"));
        LoadingLayout detail = driver.view(R.id.ptr_loading);
        driver.until(() -> detail.getStatus() == LoadingLayout.LoadStatus.FAILED);
        assertEquals(LoadingLayout.LoadStatus.FAILED, detail.getStatus());
    }

    private void search(String key) {
        EditText edit = driver.view(R.id.edtSearch);
        edit.setText(key);
        // Firing IME_ACTION_SEARCH on the field starts the search the same way the keyboard's
        // search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.run(20_000);
    }

    private List<String> history() {
        RecyclerView words = driver.view(R.id.rv_history_key);
        List<String> out = new ArrayList<>();
        // Reads only the laid-out children of the history list, so the result is the words
        // actually drawn.
        for (int i = 0; i < words.getChildCount(); i++) out.add(((TextView) words.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void searchShowsMatchesSavesTheWordAndItsHistorySearchesAgainAndClears() throws Exception {
        bookListTab();
        driver.click(((ViewGroup) driver.view(R.id.xBookListTablayout)).getChildAt(0));
        driver.click(driver.view(R.id.rl_sousuo));
        assertTrue(driver.lastScreen(), driver.current instanceof SearchBookListActivity);
        search("山河");
        RecyclerView results = recycler(driver.current.getWindow().getDecorView());
        assertEquals(Arrays.asList("山河与故人"), names(results));
        // The search saves its word with a usage count, which is 1 after the first search.
        assertEquals(1, db(() -> App.db.searchBookwordDao().get("山河")).getUsage());
        search("言情");
        assertEquals(View.VISIBLE, driver.view(R.id.lay_empty).getVisibility());
        // A word inserted straight into the table also shows in the history, after the two
        // searched words.
        db(() -> { App.db.searchBookwordDao().insert(new SearchBookword("玄幻", 1, 0)); return null; });
        driver.click(driver.view(R.id.imgClose));
        // Closing the results brings back the history view. The two searched words come first with
        // the latest on top, then the inserted 玄幻.
        assertEquals(Arrays.asList("言情", "山河", "玄幻"), history());
        ((EditText) driver.view(R.id.edtSearch)).setText("山");
        driver.run(20_000);
        assertEquals(Arrays.asList("山河"), history());
        driver.click(driver.view(R.id.imgClose));
        // With the full history back, child 1 is 山河. Tapping it searches again, hides the empty
        // view and raises its usage to 2.
        driver.click(((ViewGroup) driver.view(R.id.rv_history_key)).getChildAt(1));
        assertEquals(View.GONE, driver.view(R.id.lay_empty).getVisibility());
        assertEquals(Arrays.asList("山河与故人"), names(results));
        assertEquals(2, db(() -> App.db.searchBookwordDao().get("山河")).getUsage());
        driver.click(driver.view(R.id.imgClose));
        // Clearing deletes the saved words from the table, hides the clear button and empties the
        // history list.
        driver.click(driver.view(R.id.tv_clear_history));
        assertNull(db(() -> App.db.searchBookwordDao().get("山河")));
        assertEquals(View.GONE, driver.view(R.id.tv_clear_history).getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test
    public void unknownListShowsTheServersError() {
        bookListTab();
        driver.open(new android.content.Intent(driver.current, BookListDetailActivity.class).putExtra("id", "nope"));
        List<String> shown = new ArrayList<>();
        // collect gathers the texts shown anywhere in the window, so the server's message is found
        // wherever the screen displays it.
        AppDriver.collect(driver.current.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("书单不存在"));
    }
}
