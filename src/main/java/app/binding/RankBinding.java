/*
 * Looks up the ranking screen's back view, nine tab labels and ViewPager2 by id, once, in the
 * constructor; VideoRankBinding reuses all of it unchanged. A null component and zero local fields
 * mean no data-binding expressions are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbebex.novel.R;

public class RankBinding extends ViewDataBinding {
    /**
     * ivBack is typed View, so only View methods such as click listeners and visibility apply to
     * it without a cast.
     */
    public final View ivBack;
    public final TextView tvZonhe;
    public final TextView tvMal;
    public final TextView tvFemal;
    public final TextView tvBidu;
    public final TextView tvRenqi;
    public final TextView tvCollect;
    public final TextView tvHaoping;
    public final TextView tvNewBook;
    public final TextView tvEnd;
    public final ViewPager2 viewPager;

    public RankBinding(View root) {
        super(null, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        tvZonhe = root.findViewById(R.id.tv_zonhe);
        tvMal = root.findViewById(R.id.tv_mal);
        tvFemal = root.findViewById(R.id.tv_femal);
        tvBidu = root.findViewById(R.id.tv_bidu);
        tvRenqi = root.findViewById(R.id.tv_renqi);
        tvCollect = root.findViewById(R.id.tv_collect);
        tvHaoping = root.findViewById(R.id.tv_haoping);
        tvNewBook = root.findViewById(R.id.tv_new_book);
        tvEnd = root.findViewById(R.id.tv_end);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
