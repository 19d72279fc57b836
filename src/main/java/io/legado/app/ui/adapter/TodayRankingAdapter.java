/*
 * Binds today's ranking entries to rows showing the cover, name, author, first tag and a rank
 * badge. The badge image is picked from the row's adapter position, covering eight ranked images.
 * The whole row is a child click target.
 */
package io.legado.app.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.BookBean;
import io.legado.app.ui.widget.image.CoverImageView;

import java.util.ArrayList;

public class TodayRankingAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    public TodayRankingAdapter(@Nullable ArrayList<BookBean> data) {
        super(R.layout.item_today_ranking_child, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookBean item) {
        helper.addOnClickListener(R.id.item_today_ranking_child_layout);
        CoverImageView coverImageView = helper.getView(R.id.cover_iv);
        coverImageView.load(item.getCover(), item.getName(), item.getAuthor());
        // For example, "A,B" shows as "A". Empty tags hide the label, and the label is then set to
        // "".
        String labels = "";
        if (!TextUtils.isEmpty(item.getTags())) {
            helper.setVisible(R.id.book_label_tv, true);
            if (item.getTags().contains(",")) {
                labels = item.getTags().split(",")[0];
            } else {
                labels = item.getTags();
            }
        } else {
            helper.setVisible(R.id.book_label_tv, false);
        }
        helper.setText(R.id.book_name_tv, item.getName())
                .setText(R.id.book_author_tv, item.getAuthor())
                .setText(R.id.book_label_tv, labels);
        // The no1 default covers position 0 and also every position from 8 upward, since no case
        // matches those. For example, position 3 gets no4, while position 10 falls back to no1.
        int res = R.mipmap.no1;
        switch (helper.getAdapterPosition()) {
            case 1:
                res = R.mipmap.no2;
                break;
            case 2:
                res = R.mipmap.no3;
                break;
            case 3:
                res = R.mipmap.no4;
                break;
            case 4:
                res = R.mipmap.no5;
                break;
            case 5:
                res = R.mipmap.no6;
                break;
            case 6:
                res = R.mipmap.no7;
                break;
            case 7:
                res = R.mipmap.no8;
                break;
        }

        // The badge is set on every bind, so a recycled row always shows the rank for its current
        // position.
        helper.setImageResource(R.id.no_tv, res);
    }
}
