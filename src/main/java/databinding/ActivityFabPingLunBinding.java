/*
 * Holds the views of a rating screen, found by id in the given root: back, an image and a name, a
 * StarRatingBar, a tip line and the submit button. It keeps no data, so callers fill and read the
 * views directly.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;

import widget.StarRatingBar;

public class ActivityFabPingLunBinding extends ViewDataBinding {
    public final TextView btnBack;
    public final ImageView imgPingFen;
    public final TextView pingfenName;
    /**
     * This is the widget package's StarRatingBar, not the platform RatingBar.
     */
    public final StarRatingBar mRatingBar;
    public final TextView tvTip;
    public final TextView btnSubmit;

    public ActivityFabPingLunBinding(View root) {
        super(null, root, 0);
        btnBack = root.findViewById(R.id.btn_back);
        imgPingFen = root.findViewById(R.id.img_ping_fen);
        pingfenName = root.findViewById(R.id.pingfen_name);
        mRatingBar = root.findViewById(R.id.m_rating_bar);
        tvTip = root.findViewById(R.id.tv_tip);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
