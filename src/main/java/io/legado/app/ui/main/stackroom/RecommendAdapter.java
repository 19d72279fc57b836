/*
 * Binds ListBean book entries to item_recommend cells with a name, category label, cover and
 * optional score. Tapping a cell logs an analytics event and opens the book detail screen by name
 * and author.
 */
package io.legado.app.ui.main.stackroom;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;
import com.umeng.analytics.MobclickAgent;

import io.legado.app.UmengEvents;
import io.legado.app.bean.LibraryEntriesLikesBean;
import io.legado.app.ui.book.info.BookInfoLauncher;
import io.legado.app.ui.widget.image.CoverImageView;

public class RecommendAdapter extends BaseQuickAdapter<LibraryEntriesLikesBean.ListBean, BaseViewHolder> {

    private Activity activity;

    public RecommendAdapter(Activity activity) {
        super(R.layout.item_recommend);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LibraryEntriesLikesBean.ListBean item) {
        helper.setText(R.id.tv_book_name, item.getName())
                .setText(R.id.book_label_tv, item.getCateName());

        CoverImageView coverImageView = helper.getView(R.id.im_entries);
        coverImageView.load(item.getCover(),item.getName(),item.getAuthor());
        // The score block is hidden when the score is null, empty or the literal "0";
        // TextUtils.isEmpty is checked first, so equals is never called on null.
        if (TextUtils.isEmpty(item.getScore()) || item.getScore().equals("0")) {
            helper.setVisible(R.id.book_score_layout, false);
        } else {
            helper.setVisible(R.id.book_score_layout, true);
            // The raw score is divided by ten as a float, so "85" becomes 8.5 and is shown as
            // "8.5"; a non-numeric score throws NumberFormatException.
            helper.setText(R.id.book_score_tv, "" + Float.parseFloat(item.getScore()) / 10);
        }

        helper.itemView.setOnClickListener(v -> {
            MobclickAgent.onEvent(activity, UmengEvents.finishReadpop_click_recommend_book.value());
            BookInfoLauncher.BookInfoIntents.start(activity, item.getName(), item.getAuthor());
        });
    }
}
