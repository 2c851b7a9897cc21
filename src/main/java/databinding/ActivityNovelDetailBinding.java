/*
 * Holds the book detail screen's views, found once by id in the inflated root: the app bar and
 * toolbar, the cover and book facts, the intro, the catalog row, the comment preview, the list of
 * liked books and the bottom actions. setInfo writes the book's name, author and intro. Every
 * other view keeps what the layout gives it until a caller sets it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.dorbebex.novel.entity.NovelDetailInfo;
import com.google.android.material.appbar.AppBarLayout;

import tagflow.FlowLayout;
import widget.StarRatingBar;

public class ActivityNovelDetailBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final View toolbar;
    public final View back;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivCover;
    public final ImageView ivVip;
    public final TextView tvName;
    public final TextView author;
    public final TextView tvInfo;
    /**
     * StarRatingBar here and FlowLayout below are the widget and tagflow packages' own views, so
     * their own setters apply rather than the platform's.
     */
    public final StarRatingBar rbRatingBar;
    public final TextView tvFavors;
    public final TextView tvViews;
    public final FlowLayout tagFlowLayout;
    public final View intro;
    public final TextView tvIntro;
    public final ImageView ivExpand;
    public final View catalogLayout;
    public final TextView tvUpdate;
    public final TextView tvCommentCount;
    public final TextView readComment;
    /**
     * noComment, commentLayout and rvComment are three separate views, and this class switches
     * none of them.
     */
    public final View noComment;
    public final View commentLayout;
    public final RecyclerView rvComment;
    public final TextView sendComment;
    public final RecyclerView rvLike;
    public final TextView report;
    public final View addBookshelfLayout;
    public final ImageView ivBookshelf;
    public final TextView tvBookshelf;
    public final TextView tvStartRead;
    /**
     * download and addBookshelfLayout are plain Views, so without a cast only View calls such as
     * click and visibility can be made on them.
     */
    public final View download;
    public final TextView tvDiscount;

    public ActivityNovelDetailBinding(View root) {
        // No component and no observed fields are passed, so nothing updates on its own, and a
        // lookup that misses leaves its field null.
        super(null, root, 0);
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        toolbar = root.findViewById(R.id.toolbar);
        back = root.findViewById(R.id.back);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        ivCover = root.findViewById(R.id.iv_cover);
        ivVip = root.findViewById(R.id.iv_vip);
        tvName = root.findViewById(R.id.tv_name);
        author = root.findViewById(R.id.author);
        tvInfo = root.findViewById(R.id.tv_info);
        rbRatingBar = root.findViewById(R.id.rb_rating_bar);
        tvFavors = root.findViewById(R.id.tv_favors);
        tvViews = root.findViewById(R.id.tv_views);
        tagFlowLayout = root.findViewById(R.id.tag_flow_layout);
        intro = root.findViewById(R.id.intro);
        tvIntro = root.findViewById(R.id.tv_intro);
        ivExpand = root.findViewById(R.id.iv_expand);
        catalogLayout = root.findViewById(R.id.catalog_layout);
        tvUpdate = root.findViewById(R.id.tv_update);
        tvCommentCount = root.findViewById(R.id.tv_comment_count);
        readComment = root.findViewById(R.id.read_comment);
        noComment = root.findViewById(R.id.no_comment);
        commentLayout = root.findViewById(R.id.comment_layout);
        rvComment = root.findViewById(R.id.rv_comment);
        sendComment = root.findViewById(R.id.send_comment);
        rvLike = root.findViewById(R.id.rv_like);
        report = root.findViewById(R.id.report);
        addBookshelfLayout = root.findViewById(R.id.add_bookshelf_layout);
        ivBookshelf = root.findViewById(R.id.iv_bookshelf);
        tvBookshelf = root.findViewById(R.id.tv_bookshelf);
        tvStartRead = root.findViewById(R.id.tv_start_read);
        download = root.findViewById(R.id.download);
        tvDiscount = root.findViewById(R.id.tv_discount);
    }

    /**
     * The name goes into both tvName and tvTitle. info must not be null, while a null name, author
     * or intro shows as empty in its TextView.
     */
    public void setInfo(NovelDetailInfo info) {
        tvName.setText(info.getName());
        tvTitle.setText(info.getName());
        author.setText(info.getAuthor());
        tvIntro.setText(info.getIntro());
    }
}
