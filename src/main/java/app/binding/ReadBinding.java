/*
 * Gathers the reading screen's views by id, once, in the constructor. These are the PageView, the
 * topMenu, payLayout, readLlBottomMenu and autoPagerMenu panels with the controls named after
 * them, and readGuide. Fields are declared and looked up in the same order. Nothing is tracked by
 * data binding, so callers set every value themselves.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dorbebex.novel.R;
import com.dorbebex.novel.ui.view.read.PageView;

public class ReadBinding extends ViewDataBinding {
    public final ViewGroup layout;
    public final PageView pageView;
    /**
     * topMenu, payLayout, readLlBottomMenu, autoPagerMenu and readGuide are typed View, so only
     * visibility, clicks and animation apply to them without a cast.
     */
    public final View topMenu;
    public final ImageView ivBack;
    public final TextView tvBookName;
    public final TextView tvComment;
    public final TextView tvBookshelf;
    public final ImageView ivDetail;
    public final View moreLayout;
    public final ImageView ivMore;
    public final View moreAnchor;
    public final View payLayout;
    public final TextView tvPayTitle;
    public final TextView tvBalance;
    public final TextView tvPay;
    public final TextView tvOpenVip;
    public final TextView tvBatchBuy;
    /**
     * Auto-pay has two separate image views, ivAutoPayOff and ivAutoPayOn. Each is found on its
     * own, so showing one does not hide the other.
     */
    public final ImageView ivAutoPayOff;
    public final ImageView ivAutoPayOn;
    public final TextView tvPayTip;
    public final View readLlBottomMenu;
    public final TextView tvPreChapter;
    /**
     * The constructor sets neither the SeekBar's range nor a listener.
     */
    public final SeekBar sbChapter;
    public final TextView tvNextChapter;
    public final TextView tvCatalogue;
    public final TextView tvNightMode;
    public final TextView tvSetting;
    public final View autoPagerMenu;
    public final TextView tvMinus;
    public final TextView tvValue;
    public final TextView tvPlus;
    public final TextView tvDefault;
    public final TextView tvStopAutoPager;
    public final View readGuide;

    /**
     * Each findViewById runs once against root. An id absent from the inflated layout leaves that
     * final field null, which only fails later when the field is used.
     */
    public ReadBinding(View root) {
        super(null, root, 0);
        // layout is typed ViewGroup, so children can be added to it without a cast.
        layout = root.findViewById(R.id.layout);
        pageView = root.findViewById(R.id.page_view);
        topMenu = root.findViewById(R.id.top_menu);
        ivBack = root.findViewById(R.id.iv_back);
        tvBookName = root.findViewById(R.id.tv_book_name);
        tvComment = root.findViewById(R.id.tv_comment);
        tvBookshelf = root.findViewById(R.id.tv_bookshelf);
        ivDetail = root.findViewById(R.id.iv_detail);
        moreLayout = root.findViewById(R.id.more_layout);
        ivMore = root.findViewById(R.id.iv_more);
        moreAnchor = root.findViewById(R.id.more_anchor);
        payLayout = root.findViewById(R.id.pay_layout);
        tvPayTitle = root.findViewById(R.id.tv_pay_title);
        tvBalance = root.findViewById(R.id.tv_balance);
        tvPay = root.findViewById(R.id.tv_pay);
        tvOpenVip = root.findViewById(R.id.tv_open_vip);
        tvBatchBuy = root.findViewById(R.id.tv_batch_buy);
        ivAutoPayOff = root.findViewById(R.id.iv_auto_pay_off);
        ivAutoPayOn = root.findViewById(R.id.iv_auto_pay_on);
        tvPayTip = root.findViewById(R.id.tv_pay_tip);
        readLlBottomMenu = root.findViewById(R.id.read_ll_bottom_menu);
        tvPreChapter = root.findViewById(R.id.tv_pre_chapter);
        sbChapter = root.findViewById(R.id.sb_chapter);
        tvNextChapter = root.findViewById(R.id.tv_next_chapter);
        tvCatalogue = root.findViewById(R.id.tv_catalogue);
        tvNightMode = root.findViewById(R.id.tv_night_mode);
        tvSetting = root.findViewById(R.id.tv_setting);
        autoPagerMenu = root.findViewById(R.id.auto_pager_menu);
        tvMinus = root.findViewById(R.id.tv_minus);
        tvValue = root.findViewById(R.id.tv_value);
        tvPlus = root.findViewById(R.id.tv_plus);
        tvDefault = root.findViewById(R.id.tv_default);
        tvStopAutoPager = root.findViewById(R.id.tv_stop_auto_pager);
        readGuide = root.findViewById(R.id.read_guide);
    }
}
