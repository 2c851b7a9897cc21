/*
 * Holds the rating screen's views, found once by id in the given root, together with the book's
 * image address. Setting that address also starts loading it into ivBook.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

import image.ImageLoader;
import widget.StarRatingBar;

public class ActivityScoreBinding extends ViewDataBinding {
    public final TextView btnBack;
    public final ImageView ivBook;
    public final TextView bookName;
    public final StarRatingBar mRatingBar;
    public final TextView tvTip;
    public final EditText etContent;
    public final TextView btnSubmit;
    private String bookImage;

    public ActivityScoreBinding(View root) {
        super(null, root, 0);
        btnBack = root.findViewById(R.id.btn_back);
        ivBook = root.findViewById(R.id.iv_book);
        bookName = root.findViewById(R.id.book_name);
        mRatingBar = root.findViewById(R.id.m_rating_bar);
        tvTip = root.findViewById(R.id.tv_tip);
        etContent = root.findViewById(R.id.et_content);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }

    public String getBookImage() {
        return bookImage;
    }

    /**
     * Stores the address, then loads it into ivBook through ImageLoader with 0 as the third
     * argument. getBookImage returns the stored address, not the loaded image.
     */
    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
        ImageLoader.INSTANCE.load(ivBook, bookImage, 0);
    }
}
