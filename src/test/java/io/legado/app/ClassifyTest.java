/*
 * Drives the classify tab and the category, ranking and leaderboard screens under Robolectric, and
 * checks what they show against the JSON data served by the driver's server. Each test moves
 * driver.current between screens with clicks and waits, then reads the shown RecyclerView's
 * adapter data through list(), rows(), books() and names(). Expected orders are rebuilt from the
 * server's "catalog" and "categories" arrays with catalog() and channel(), so editing that data
 * changes both the screens and the expectations. Tests set driver.current back to the main
 * activity before the next click, because a click that opens a screen moves driver.current to it.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrovex.calculator.novel.R;
import io.legado.app.bean.BooksClassificationBean;
import io.legado.app.bean.ClassificationDetailsBean;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.search.SearchActivity;
import io.legado.app.ui.main.stackroom.ClassificationDetailsActivity;
import io.legado.app.ui.main.stackroom.EndLeaderboardActivity;
import io.legado.app.ui.main.stackroom.LibraryClassificationActivity;
import io.legado.app.ui.main.stackroom.RankingListActivity;
import io.legado.app.ui.widget.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The classify tab and the category, ranking and leaderboard lists, answered by the stand-in's catalog. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /** The shown list of the current screen (the one in the visible ptrLayout). */
    private RecyclerView list() {
        // Several screens or tabs can hold a list with this id, so only a shown one counts; the
        // first match in tree order wins, and get(0) throws if no list is shown.
        List<View> found = new ArrayList<>();
        find(driver.current.getWindow().getDecorView(), v -> v.getId() == R.id.ptr_recycler && v.isShown(), found);
        return (RecyclerView) found.get(0);
    }

    private List<?> rows() {
        // The adapter's backing data, not the laid-out children, so the size counts every loaded
        // page even when rows are off screen.
        return ((BaseQuickAdapter<?, ?>) list().getAdapter()).getData();
    }

    private List<ClassificationDetailsBean.ListBean> books() {
        List<ClassificationDetailsBean.ListBean> books = new ArrayList<>();
        // Keeps only the book rows and skips any other row type the adapter holds.
        for (Object o : rows()) if (o instanceof ClassificationDetailsBean.ListBean) books.add((ClassificationDetailsBean.ListBean) o);
        return books;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (ClassificationDetailsBean.ListBean b : books()) names.add(b.getName());
        return names;
    }

    /** The catalog books of the data file that pass the test. */
    private List<JsonObject> catalog(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> books = new ArrayList<>();
        // Reads the live server data, so entries a test added earlier are included.
        for (JsonElement b : driver.server.data().getAsJsonArray("catalog")) if (test.test(b.getAsJsonObject())) books.add(b.getAsJsonObject());
        return books;
    }

    private static void find(View v, java.util.function.Predicate<View> test, List<View> out) {
        // Depth-first, parent before children, so matches come out in tree order.
        if (test.test(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), test, out);
    }

    /** Clicks the filter drawer's tag showing this text. */
    private void tapTag(String text) {
        List<View> found = new ArrayList<>();
        // Every child of a FlowLayout is cast to TextView, and visibility is not checked, so the
        // first tag in tree order with this text is clicked.
        find(driver.current.getWindow().getDecorView(), v -> v.getParent() instanceof FlowLayout && text.contentEquals(((TextView) v).getText()), found);
        driver.click(found.get(0));
    }

    /** Clicks the row at this position of the shown list. */
    private void tapRow(int position) {
        // findViewHolderForAdapterPosition is null for a row that is not laid out, so the list is
        // scrolled there and given 300 ms to lay out before the click.
        list().scrollToPosition(position);
        driver.step(300);
        driver.click(list().findViewHolderForAdapterPosition(position).itemView);
    }

    private void loadMore() {
        // Scrolling far past the end makes the list ask for its next page; the wait ends as soon
        // as the row count rises above the count taken here, so only one page is awaited.
        int before = rows().size();
        list().scrollBy(0, 100_000);
        driver.until(() -> rows().size() > before);
    }

    private static long nums(ClassificationDetailsBean.ListBean b) {
        // The word count arrives as a string; a non-numeric value throws NumberFormatException.
        return Long.parseLong(b.getNums());
    }

    private Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(driver.current, screen);
        // Extras come as key, value pairs: intent(X, "type", "1", "channelId", "0") puts type=1
        // and channelId=0; an odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    @Test
    public void classifyTabShowsBoyAndGirlCategoriesAndACategoryOpensItsBooks() {
        driver.toMain();
        driver.click(driver.view(R.id.tv_tab_classify));
        // The boy channel's grid is shown first, with five categories.
        driver.until(() -> cells().size() == 5);
        assertEquals(List.of("玄幻", "都市", "科幻", "历史", "悬疑"), cells());
        Activity main = driver.current;
        driver.click(driver.view(R.id.rl_sousuo));
        assertTrue(driver.lastScreen(), driver.current instanceof SearchActivity);
        // The search click moved driver.current to the search screen, so it is pointed back at
        // main before the girl tab is tapped there.
        driver.current = main;
        tapText("女生");
        driver.until(() -> cells().size() == 3);
        assertEquals(List.of("古言", "现言", "幻言"), cells());
        // The first girl category reports a count of "5", matching the five books its list shows
        // below.
        assertEquals("5", ((BooksClassificationBean.HumanBean) rows().get(0)).getCount());
        tapRow(0);
        assertTrue(driver.lastScreen(), driver.current instanceof ClassificationDetailsActivity);
        assertEquals("古言", title());
        driver.until(() -> books().size() == 5);
        for (ClassificationDetailsBean.ListBean b : books()) assertEquals("古言", b.getCateName());
    }

    @Test
    public void aWholeCategoryGridIsShownOnceAfterScrollingToItsEnd() {
        // Adds 25 boy-channel categories with ids 100 to 124, so the grid grows from 5 to 30
        // cells.
        for (int i = 100; i < 125; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("YousuuId", String.valueOf(i));
            c.addProperty("Name", "类" + i);
            c.addProperty("channelId", 0);
            driver.server.data().getAsJsonArray("categories").add(c);
        }
        driver.toMain();
        driver.click(driver.view(R.id.tv_tab_classify));
        driver.until(() -> rows().size() == 30);
        // After scrolling to the end and waiting three seconds the grid still holds 30, so
        // reaching the end does not append the categories a second time.
        list().scrollBy(0, 100_000);
        driver.step(3000);
        assertEquals(30, rows().size());
    }

    @Test
    public void categoryListFiltersSortsAndPagesAndARowOpensItsBook() {
        driver.toMain();
        driver.click(driver.view(R.id.tv_tab_classify));
        driver.until(() -> cells().size() == 5);
        tapRow(0);
        assertEquals("玄幻", title());
        // The first page of a category holds 15 books.
        driver.until(() -> books().size() == 15);
        List<JsonObject> all = catalog(b -> b.get("CateId").getAsString().equals("1"));
        // The default order is by Popularity, highest first, so the most popular catalog book of
        // category 1 must head the list.
        all.sort((a, b) -> Integer.compare(b.get("Popularity").getAsInt(), a.get("Popularity").getAsInt()));
        assertEquals(all.get(0).get("Name").getAsString(), names().get(0));
        // One more page loads the rest of the category, ending with its least popular book.
        loadMore();
        assertEquals(all.size(), books().size());
        assertEquals(all.get(all.size() - 1).get("Name").getAsString(), names().get(all.size() - 1));

        // Opens the filter drawer, picks the finished-status tag and the word-count sort, and
        // applies them.
        driver.click(driver.view(R.id.rl_right_image));
        tapTag("已完结");
        tapTag("字数");
        driver.click(driver.view(R.id.tv_bottom_sure));
        driver.until(() -> books().size() < all.size());
        List<JsonObject> finished = catalog(b -> b.get("CateId").getAsString().equals("1") && b.get("Status").getAsString().equals("1"));
        assertEquals(finished.size(), books().size());
        // With the word-count sort each book's count must be no lower than the next one's.
        for (int i = 1; i < books().size(); i++) assertTrue(names().toString(), nums(books().get(i - 1)) >= nums(books().get(i)));

        // indexOf gives -1 if the book is not in the filtered list, and tapRow(-1) then fails.
        int row = names().indexOf("山河行记");
        tapRow(row);
        assertTrue(driver.lastScreen(), driver.current instanceof BookInfoActivity);
    }

    @Test
    public void stackRoomEntriesOpenTheCategoryRankingAndLeaderboardScreens() {
        // The lines below expect the ll_classify entry on the activity that
        // StackRoomTest.stackRoom leaves as driver.current.
        StackRoomTest.stackRoom(driver, false);
        Activity main = driver.current;
        driver.until(() -> driver.view(R.id.ll_classify) != null);
        driver.click(driver.view(R.id.ll_classify));
        assertTrue(driver.lastScreen(), driver.current instanceof LibraryClassificationActivity);
        assertEquals("分类", title());
        driver.until(() -> cells().size() == 5);
        driver.current = main;
        driver.click(driver.view(R.id.ll_ranking_list));
        assertEquals("排行榜", title());
        // The ranking overview holds four rows; row 1 opens the popularity list of the boy
        // channel.
        driver.until(() -> rows().size() == 4);
        tapRow(1);
        assertTrue(driver.lastScreen(), driver.current instanceof RankingListActivity);
        assertEquals("人气榜·男生", title());
        driver.current = main;
        driver.click(driver.view(R.id.ll_end));
        assertTrue(driver.lastScreen(), driver.current instanceof EndLeaderboardActivity);
        assertEquals("完结·男生", title());
        // Built outside the driver and recreated, as after a configuration change; the check
        // expects exactly two fragments in myFrame, one per tab, so the restored tabs must not be
        // joined by extra copies.
        ActivityController<LibraryClassificationActivity> turned = Robolectric.buildActivity(LibraryClassificationActivity.class,
                intent(LibraryClassificationActivity.class, "type", "1", "channelId", "0")).setup().recreate();
        driver.step(500);
        assertEquals("a recreated screen holds one list per tab", 2,
                turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.myFrame).count());
    }

    @Test
    public void rankingAndLeaderboardListsFollowTheirTypeChannelAndFilters() {
        driver.toMain();
        driver.open(intent(RankingListActivity.class, "type", "collection", "channelId", "0", "titleName", "收藏榜"));
        assertEquals("收藏榜·男生", title());
        // Expected order: boy-channel books by Collection, highest first.
        List<JsonObject> man = catalog(b -> channel(b) == 0);
        man.sort((a, b) -> Integer.compare(b.get("Collection").getAsInt(), a.get("Collection").getAsInt()));
        driver.until(() -> books().size() == 15);
        loadMore();
        // Two pages make 30 rows; subList throws if the channel has fewer than 30 books.
        assertEquals(names(man.subList(0, 30)), names());

        driver.click(driver.view(R.id.rl_right_image));
        tapTag("科幻");
        tapTag("已完结");
        // clickAndSlide draws the screen so the drawer's closing slide can run.
        clickAndSlide(R.id.tv_bottom_sure);
        driver.until(() -> books().size() < 30);
        // Only two boy-channel books are both in that category and finished.
        assertEquals(List.of("机械黎明", "星海归途"), names());
        clickAndSlide(R.id.rl_right_image);
        // The drawer must open again after a filter has been applied.
        assertTrue(((DrawerLayout) driver.view(R.id.drawerlayout_select)).isDrawerOpen(Gravity.END));

        driver.open(intent(EndLeaderboardActivity.class, "type", "finish", "channelId", "1", "titleName", "完结"));
        assertEquals("完结·女生", title());
        List<JsonObject> finished = catalog(b -> channel(b) == 1 && b.get("Status").getAsString().equals("1"));
        // The leaderboard shows the girl channel's finished books by Popularity; the comparison
        // assumes they all arrive in the first page.
        finished.sort((a, b) -> Integer.compare(b.get("Popularity").getAsInt(), a.get("Popularity").getAsInt()));
        driver.until(() -> !rows().isEmpty());
        assertEquals(names(finished), names());
    }

    @Test
    public void backClosesTheOpenFilterDrawerBeforeLeaving() {
        driver.toMain();
        driver.open(intent(ClassificationDetailsActivity.class, "cateid", "3", "titleName", "科幻"));
        DrawerLayout drawer = driver.view(R.id.drawerlayout_select);
        clickAndSlide(R.id.rl_right_image);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        // The first back from imgBack only closes the open drawer and leaves the screen running;
        // the next back finishes it.
        clickAndSlide(R.id.imgBack);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertFalse(driver.current.isFinishing());
        driver.current.onBackPressed();
        assertTrue(driver.current.isFinishing());
    }

    /** Clicks and lets the drawer's slide run: it moves on each software drawing of the screen. */
    private void clickAndSlide(int id) {
        driver.click(driver.view(id));
        View root = driver.current.getWindow().getDecorView();
        // Ten software draws into a bitmap the size of the root, each followed by 100 ms;
        // createBitmap throws if the root has zero width or height, so the screen must be laid
        // out.
        for (int i = 0; i < 10; i++) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            driver.step(100);
        }
    }

    private String title() {
        return ((TextView) driver.view(R.id.tv_title_name)).getText().toString();
    }

    /** The category names of the shown grid. */
    private List<String> cells() {
        List<String> names = new ArrayList<>();
        // Casts every row to the grid bean, so this is only used on grid screens.
        for (Object o : rows()) names.add(((BooksClassificationBean.HumanBean) o).getName());
        return names;
    }

    private void tapText(String text) {
        List<View> found = new ArrayList<>();
        find(driver.current.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()), found);
        driver.click(found.get(0));
    }

    private int channel(JsonObject book) {
        for (JsonElement c : driver.server.data().getAsJsonArray("categories")) {
            // JsonElement equality compares JSON values, so a string "1" and a number 1 do not
            // match; a book whose CateId has no category gets -1, which no channel filter matches.
            if (c.getAsJsonObject().get("YousuuId").equals(book.get("CateId"))) return c.getAsJsonObject().get("channelId").getAsInt();
        }
        return -1;
    }

    private static List<String> names(List<JsonObject> books) {
        List<String> names = new ArrayList<>();
        for (JsonObject b : books) names.add(b.get("Name").getAsString());
        return names;
    }
}
