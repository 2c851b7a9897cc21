/*
 * Maps each layout id to its binding class. When DataBindingUtil needs a binding for an inflated
 * view, getDataBinder switches on the layout id and builds the matching class around the root
 * view. The classes come from three packages: databinding, binding and app.binding. Each call
 * returns a new instance.
 */
package androidx.databinding;

import android.view.View;

import com.dorbebex.novel.R;

/** The app's layouts and the bindings that DataBindingUtil builds for them. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Case labels must be compile-time constants, so this switch relies on the app's R.layout
        // fields being static final.
        switch (layoutId) {
            // layouts
            case R.layout.activity_recharge: return new databinding.RechargeBinding(view);
            // VipPayBinding and ReadLikeSelectBinding (activity_read_like) take an extra first
            // argument, which is passed here as null.
            case R.layout.activity_vip: return new app.binding.VipPayBinding(null, view);
            case R.layout.item_vip_right: return new app.binding.ItemVipRightBinding(view);
            case R.layout.activity_auto_pay_manager: return new binding.ActivityAutoPayManagerBinding(view);
            // The gold open record screen uses the Impl subclass, which supplies the title
            // include, tab layout and pager to its parent binding.
            case R.layout.activity_gold_open_record: return new app.binding.ActivityGoldOpenRecordBindingImpl(view);
            case R.layout.activity_search: return new app.binding.SearchActivityBinding(view);
            case R.layout.activity_video_search: return new databinding.ActivityVideoSearchBinding(view);
            // The book and video powerful-list layouts share one binding class, so both are bound
            // the same way.
            case R.layout.item_powerful_list:
            case R.layout.video_item_powerful_list: return new databinding.ItemPowerfulListBinding(view);
            case R.layout.activity_rank: return new app.binding.RankBinding(view);
            case R.layout.activity_video_rank: return new app.binding.VideoRankBinding(view);
            case R.layout.activity_read_history: return new binding.ActivityReadHistoryBinding(view);
            case R.layout.activity_watch_history: return new app.binding.WatchHistoryBinding(view);
            case R.layout.activity_read_like: return new app.binding.ReadLikeSelectBinding(null, view);
            case R.layout.activity_setting: return new app.binding.ActivitySettingBinding(view);
            case R.layout.activity_novel_detail: return new databinding.ActivityNovelDetailBinding(view);
            case R.layout.activity_author: return new databinding.ActivityAuthorBinding(view);
            case R.layout.activity_read_end: return new app.binding.ActivityReadEndBinding(view);
            case R.layout.item_detail_like: return new databinding.ItemDetailLikeBinding(view);
            case R.layout.item_author_book_list: return new databinding.ItemAuthorBookListBinding(view);
            case R.layout.item_detail_chapter: return new databinding.ItemDetailChapterBinding(view);
            case R.layout.activity_read: return new app.binding.ReadBinding(view);
            case R.layout.activity_sel_gender: return new databinding.ActivitySelGenderBinding(view);
            case R.layout.activity_sel_frequency: return new databinding.ActivitySelFrequencyBinding(view);
            case R.layout.activity_enter_book: return new databinding.ActivityEnterBookBinding(view);
            case R.layout.activity_web: return new databinding.ActivityWebBinding(view);
            case R.layout.activity_login: return new databinding.ActivityLoginBinding(view);
            case R.layout.activity_comment: return new databinding.ActivityCommentBinding(view);
            case R.layout.activity_comment_item: return new databinding.ActivityCommentItemBinding(view);
            case R.layout.activity_my_comment: return new databinding.ActivityMyCommentBinding(view);
            case R.layout.activity_report: return new databinding.ActivityReportBinding(view);
            case R.layout.activity_score: return new databinding.ActivityScoreBinding(view);
            case R.layout.activity_fab_ping_lun: return new databinding.ActivityFabPingLunBinding(view);
            case R.layout.item_report: return new databinding.ItemReportBinding(view);
            case R.layout.item_comment: return new databinding.ItemCommentBinding(view);
            // ActivityMainBinding looks up the pager, the tab layout and the video tab by id.
            case R.layout.activity_main: return new app.binding.ActivityMainBinding(view);
            case R.layout.item_tablayout: return new app.binding.ItemTablayoutBinding(view);
            // A layout missing from this switch throws instead of returning null, with a message
            // such as "No binding for layout <package>:layout/<name>".
            default:
                throw new IllegalArgumentException("No binding for layout " + view.getResources().getResourceName(layoutId));
        }
    }
}
