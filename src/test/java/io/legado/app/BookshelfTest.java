/*
 * Covers the bookshelf tab under Robolectric: group pages; the management screen's delete, sort
 * order and select-all; the chapter list with search and its result; downloading chapter texts;
 * scanning a folder for txt books; and the browsing history. Books are shelved through
 * BookInfoLauncher.addToBookshelf, which searches the book sources against the driver's server.
 * Entries of the more menu are reached by finding the popup's TextView by its label. Screens are
 * read through views and checked against Room through db, which blocks on a one-thread executor,
 * while the driver's until and run wait for asynchronous work before each assertion.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.melrovex.calculator.novel.R;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookGroup;
import io.legado.app.help.ChapterCacheHelper;
import io.legado.app.service.DownloadService;
import io.legado.app.ui.book.chapterlist.ChapterListActivity;
import io.legado.app.ui.book.download.DownloadActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.info.BookInfoLauncher;
import io.legado.app.ui.book.info.ReadHistoryActivity;
import io.legado.app.ui.book.local.SmartScanActivity;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.main.bookshelf.BookshelfManagementActivity;
import io.legado.app.ui.main.bookshelf.books.BooksFragment;
import io.legado.app.ui.main.stackroom.StackRoomFragment;
import io.legado.app.utils.PathConfig;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The bookshelf tab's jobs, from the main screen through the app's own classes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
    private final AppDriver driver = new AppDriver();

    private static <T> T db(Callable<T> query) throws Exception {
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /** Shelves a book of the stand-in's site through the book sources; its bookUrl. */
    private String shelve(String name, String author) throws Exception {
        CompletableFuture<String> url = new CompletableFuture<>();
        BookInfoLauncher.INSTANCE.addToBookshelf(url::complete, name, author);
        return url.get(20, TimeUnit.SECONDS);
    }

    /** Opens an entry of the bookshelf's more menu. */
    private void menu(String label) {
        driver.click(driver.view(R.id.imgMenu));
        // The menu is a PopupWindow, read back as the latest one recorded by Robolectric's
        // application shadow.
        PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        driver.click(find(popup.getContentView(), label));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the label exactly.
     * Returns the first match in child order, or null if there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads only the laid-out children, so the result is what the list draws, in drawn order.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /**
     * Each shelf page is a BooksFragment whose groupId argument names its group. Returns null
     * while the pager has not yet built that page, which is why callers poll with until.
     */
    private BooksFragment page(MainActivity main, int groupId) {
        Fragment shelf = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        for (Fragment f : shelf.getChildFragmentManager().getFragments()) {
            if (f instanceof BooksFragment && f.requireArguments().getInt("groupId") == groupId) return (BooksFragment) f;
        }
        return null;
    }

    @Test
    public void bookshelfShowsTheBooksInTheirGroupsAndABookOpensItsDetail() throws Exception {
        MainActivity main = driver.toMain();
        shelve("山河行记", "林远舟");
        String url = shelve("星海归途", "苏晚晴");
        // Creates group 1 and moves the second book into it directly through the DAOs, so the
        // shelf must pick the change up from the database.
        db(() -> {
            App.db.bookGroupDao().insert(new BookGroup(1, "科幻", 0));
            Book book = App.db.bookDao().getBook(url);
            book.setGroup(1);
            App.db.bookDao().update(book);
            return null;
        });
        ViewPager pager = driver.current.findViewById(R.id.view_pager_bookshelf);
        // Three pages are expected: all books, the ungrouped books and the new group.
        driver.until(() -> pager.getAdapter().getCount() == 3);
        assertEquals("全部 未分组 科幻", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(2);
        driver.until(() -> page(main, 1) != null && ((RecyclerView) page(main, 1).requireView()).getChildCount() == 1);
        assertEquals(List.of("星海归途"), texts((RecyclerView) page(main, 1).requireView(), R.id.tv_name));
        pager.setCurrentItem(1);
        // Group id -4 is the ungrouped page, which holds only the book left without a group. The
        // all-books page below uses -1.
        driver.until(() -> page(main, -4) != null && ((RecyclerView) page(main, -4).requireView()).getChildCount() == 1);
        assertEquals(List.of("山河行记"), texts((RecyclerView) page(main, -4).requireView(), R.id.tv_name));
        pager.setCurrentItem(0);
        RecyclerView all = (RecyclerView) page(main, -1).requireView();
        driver.until(() -> all.getChildCount() == 2);
        // Row 1 of the all-books page is 星海归途, as the detail screen's title then confirms.
        driver.click(all.getChildAt(1));
        assertTrue(driver.lastScreen(), driver.current instanceof BookInfoActivity);
        assertEquals("星海归途", text(R.id.tv_book_name));
    }

    @Test
    public void managementDeletesTheSelectedBooksAfterConfirmAndHintsWhenNoneIs() throws Exception {
        // servePictures lets the driver's server answer picture requests, which shownPicture later
        // checks on the screen's top view.
        driver.servePictures();
        driver.toMain();
        String kept = shelve("山河行记", "林远舟");
        String deleted = shelve("星海归途", "苏晚晴");
        menu("书架管理");
        assertTrue(driver.lastScreen(), driver.current instanceof BookshelfManagementActivity);
        driver.shownPicture(driver.view(R.id.ad_book_shelf_manager_top));
        RecyclerView grid = driver.current.findViewById(R.id.rcyView);
        driver.until(() -> grid.getChildCount() == 2);
        // Deleting with nothing selected only shows a toast and opens no dialog.
        driver.click(driver.view(R.id.txtdelete));
        assertEquals("请先选择需要删除的书籍", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.dialog());
        // Rows are found by name rather than by position.
        driver.click(grid.getChildAt(texts(grid, R.id.tv_name).indexOf("星海归途")));
        driver.click(driver.view(R.id.txtdelete));
        // The confirm dialog's title names the selected book.
        assertEquals("星海归途", text(R.id.txttile));
        driver.click(driver.view(R.id.txtConfirm));
        // Confirming finishes the management screen. The database delete runs afterwards, so the
        // test polls until the row is gone.
        assertTrue(driver.current.isFinishing());
        driver.until(() -> {
            // db throws checked exceptions, and the lambda turns them into false so polling goes
            // on.
            try { return db(() -> App.db.bookDao().getBook(deleted)) == null; } catch (Exception e) { return false; }
        });
        assertNull(db(() -> App.db.bookDao().getBook(deleted)));
        assertNotNull(db(() -> App.db.bookDao().getBook(kept)));
    }

    @Test
    public void managementFollowsTheSortPreferenceAndSelectAllToggles() throws Exception {
        driver.toMain();
        shelve("山河行记", "林远舟");
        shelve("星海归途", "苏晚晴");
        shelve("山河故人", "周青禾");
        // Sets bookshelfSort to 2 before the screen opens. With that value the grid lists the
        // three books in the order asserted below.
        android.preference.PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putInt("bookshelfSort", 2).commit();
        menu("书架管理");
        RecyclerView grid = driver.current.findViewById(R.id.rcyView);
        driver.until(() -> grid.getChildCount() == 3);
        assertEquals(List.of("山河故人", "山河行记", "星海归途"), texts(grid, R.id.tv_name));
        // The checkbox toggles between every row checked and none: three clicks give 3, then 0,
        // then 3.
        View all = driver.view(R.id.checkbox);
        driver.click(all);
        assertEquals(3, countChecked(grid));
        driver.click(all);
        assertEquals(0, countChecked(grid));
        driver.click(all);
        assertEquals(3, countChecked(grid));
    }

    /**
     * Counts over drawn children only, which here covers all three rows of the grid.
     */
    private static int countChecked(RecyclerView grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((android.widget.CheckBox) grid.getChildAt(i).findViewById(R.id.cb_select)).isChecked()) n++;
        }
        return n;
    }

    @Test
    public void chapterListShowsTheChaptersFindsOneAndReturnsThePickedIndex() throws Exception {
        MainActivity main = driver.toMain();
        shelve("山河行记", "林远舟");
        driver.until(() -> page(main, -1) != null && ((RecyclerView) page(main, -1).requireView()).getChildCount() == 1);
        driver.click(((RecyclerView) page(main, -1).requireView()).getChildAt(0));
        // tv_chapters on the detail screen opens the chapter list.
        driver.click(driver.view(R.id.tv_chapters));
        assertTrue(driver.lastScreen(), driver.current instanceof ChapterListActivity);
        RecyclerView list = driver.current.findViewById(R.id.recycler_view);
        driver.until(() -> list.getChildCount() == 3);
        assertEquals(List.of("第一章 离乡", "第二章 渡江", "第三章 北上"), texts(list, R.id.tv_chapter_name));
        // Only the first chapter is drawn in the accent colour. The second is not.
        int accent = driver.app.getColor(R.color.colorAccent);
        assertEquals(accent, ((TextView) list.getChildAt(0).findViewById(R.id.tv_chapter_name)).getCurrentTextColor());
        assertTrue(accent != ((TextView) list.getChildAt(1).findViewById(R.id.tv_chapter_name)).getCurrentTextColor());
        driver.click(driver.view(R.id.imgSearch));
        EditText search = driver.view(R.id.edtSearch);
        search.setText("渡江");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search leaves one row. Picking it returns RESULT_OK with index 1, the chapter's
        // place in the full list, not its place 0 in the filtered one.
        driver.until(() -> list.getChildCount() == 1);
        assertEquals(List.of("第二章 渡江"), texts(list, R.id.tv_chapter_name));
        Activity chapters = driver.current;
        driver.click(list.getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(chapters).getResultCode());
        assertEquals(1, shadowOf(chapters).getResultIntent().getIntExtra("index", -1));
    }

    @Test
    public void downloadStoresTheChapterTextsAndTheChapterListMarksThem() throws Exception {
        driver.toMain();
        String url = shelve("山河行记", "林远舟");
        menu("下载管理");
        assertTrue(driver.lastScreen(), driver.current instanceof DownloadActivity);
        RecyclerView list = driver.current.findViewById(R.id.recycler_view);
        driver.until(() -> list.getChildCount() == 1);
        // Nothing is cached yet: 0 of 3 chapters.
        assertEquals("下载进度： 0/3", text(R.id.tv_download));
        driver.click(driver.view(R.id.txtContinue));
        // Robolectric records started services without running them, so the test builds
        // DownloadService from the recorded intent and calls create and startCommand itself.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, shadowOf(driver.app).getNextStartedService());
        service.create().startCommand(0, 1);
        driver.until(() -> text(R.id.tv_download).equals("下载进度： 3/3"));
        assertEquals("下载进度： 3/3", text(R.id.tv_download));
        assertEquals(View.VISIBLE, driver.view(R.id.txtCompleted).getVisibility());
        Book book = db(() -> App.db.bookDao().getBook(url));
        // Each downloaded chapter is stored as one cached file for the book, three in all.
        assertEquals(3, ChapterCacheHelper.ChapterContentCache.INSTANCE.getFileNames(book).size());
        driver.open(new Intent(driver.app, ChapterListActivity.class).putExtra("bookUrl", url));
        RecyclerView chapters = driver.current.findViewById(R.id.recycler_view);
        driver.until(() -> chapters.getChildCount() == 3);
        // The reopened chapter list marks every cached chapter with tv_chapter_cached.
        for (int i = 0; i < 3; i++) assertEquals(View.VISIBLE, chapters.getChildAt(i).findViewById(R.id.tv_chapter_cached).getVisibility());
    }

    @Test
    public void scanFindsTheTxtFilesOfTheFolderAndAddsTheCheckedOnesToTheShelf() throws Exception {
        // One book is written at the top of the folder and one in sub with an upper-case .TXT
        // extension. notes.md is not counted, so the scan reports 2.
        File dir = new File(PathConfig.getSdCardPath());
        new File(dir, "sub").mkdirs();
        Files.writeString(new File(dir, "春江.txt").toPath(), "第一章 春\n江水\n第二章 江\n流水\n");
        Files.writeString(new File(dir, "sub/夜雨.TXT").toPath(), "第一章 夜\n雨声\n");
        Files.writeString(new File(dir, "notes.md").toPath(), "# not a book");
        MainActivity main = driver.toMain();
        menu("导入本地书籍");
        assertTrue(driver.lastScreen(), driver.current instanceof SmartScanActivity);
        driver.until(() -> text(R.id.tv_path).startsWith("本次扫描共找到"));
        assertEquals("本次扫描共找到：2本书籍", text(R.id.tv_path));
        RecyclerView list = driver.current.findViewById(R.id.recycler_view);
        driver.until(() -> list.getChildCount() == 2);
        assertEquals(List.of("夜雨.TXT", "春江.txt"), texts(list, R.id.tv_name));
        // Stopping and then picking the same folder must start a new scan that finds both books
        // again, as the next assertion checks.
        driver.click(driver.view(R.id.txtStop));
        ((SmartScanActivity) driver.current).onDocumentPicked(android.net.Uri.parse(dir.getAbsolutePath()));
        driver.step(500);
        assertEquals("a scan after stop finds the books again", "本次扫描共找到：2本书籍", text(R.id.tv_path));
        driver.until(() -> list.getChildCount() == 2);
        // Row 1 is 春江.txt, the only one checked, so only it is added. Its bookUrl is the file's
        // absolute path and its name drops the extension.
        driver.click(list.getChildAt(1));
        driver.click(driver.view(R.id.txtAdd));
        driver.until(() -> "成功加入书架".equals(ShadowToast.getTextOfLatestToast()));
        Book book = db(() -> App.db.bookDao().getBook(new File(dir, "春江.txt").getAbsolutePath()));
        assertEquals("春江", book.getName());
        assertNull(db(() -> App.db.bookDao().getBook(new File(dir, "sub/夜雨.TXT").getAbsolutePath())));
        driver.click(driver.view(R.id.imgBack));
        // Going back finishes the scan screen, so the driver is pointed at the main activity again
        // by hand.
        driver.current = main;
        RecyclerView all = (RecyclerView) page(main, -1).requireView();
        driver.until(() -> all.getChildCount() == 1);
        driver.click(all.getChildAt(0));
        assertTrue(driver.lastScreen(), driver.current instanceof BookInfoActivity);
        // The local book's chapters appear once the detail screen has read the file: the lines 第一章
        // 春 and 第二章 江 become the two titles.
        driver.until(() -> chapterTitles(book.getBookUrl()).size() == 2);
        assertEquals(List.of("第一章 春", "第二章 江"), chapterTitles(book.getBookUrl()));
    }

    /**
     * Wraps db's checked exception so this helper can be called inside until's lambdas.
     */
    private static List<String> chapterTitles(String bookUrl) {
        List<String> titles = new ArrayList<>();
        try {
            for (BookChapter c : db(() -> App.db.bookChapterDao().getChapterList(bookUrl))) titles.add(c.getTitle());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return titles;
    }

    @Test
    public void historyListsTheBooksOpenedOrAddedAndDeleteAllEmptiesIt() throws Exception {
        driver.servePictures();
        MainActivity main = driver.toMain();
        BookInfoLauncher.BookInfoIntents.start(main, "山河行记", "林远舟");
        // The launcher looks the book up asynchronously, so the test waits until an activity has
        // been started and then runs the driver until the detail screen opens.
        driver.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null).run(20_000);
        driver.until(() -> text(R.id.tv_book_name).equals("山河行记"));
        driver.click(driver.view(R.id.imgBack));
        // After going back, the driver is pointed at the main activity again before the next
        // launch.
        driver.current = main;
        BookInfoLauncher.BookInfoIntents.start(main, "星海归途", "苏晚晴");
        driver.until(() -> shadowOf(driver.app).peekNextStartedActivity() != null).run(20_000);
        driver.until(() -> text(R.id.tv_chapters).length() > 0);
        // The second book is shelved as well as opened. Both books end up in the history, newest
        // first.
        driver.click(driver.view(R.id.tv_shelf));
        driver.click(driver.view(R.id.imgBack));
        driver.current = main;
        menu("浏览历史");
        assertTrue(driver.lastScreen(), driver.current instanceof ReadHistoryActivity);
        driver.shownPicture(driver.view(R.id.ad_book_history_top));
        RecyclerView list = driver.current.findViewById(R.id.recycler_view);
        driver.until(() -> list.getChildCount() == 2);
        assertEquals(List.of("星海归途", "山河行记"), texts(list, R.id.txtName));
        // txtCancel opens the delete-all dialog, whose title counts the two records.
        driver.click(driver.view(R.id.txtCancel));
        assertEquals("2条浏览记录", text(R.id.txttile));
        driver.click(driver.view(R.id.txtConfirm));
        driver.until(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, driver.view(R.id.rlyE).getVisibility());
        // Counts the rows of book_histories through the raw SQLite helper, which checks that the
        // table itself is emptied and not just the list.
        assertEquals(0, (int) db(() -> {
            try (android.database.Cursor c = App.db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM book_histories")) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }));
        // From the empty page, txtGoshuku finishes the history screen, and the main screen then
        // shows StackRoomFragment in fl_content.
        driver.click(driver.view(R.id.txtGoshuku));
        assertTrue("the main screen comes forward", driver.current.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof StackRoomFragment);
    }
}
