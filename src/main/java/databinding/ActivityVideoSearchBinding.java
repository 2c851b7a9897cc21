/*
 * Holds the video search screen's views, found once by id in the given root: the search bar, the
 * history and hot-search home, and the results with their empty state and recommendations.
 */
package databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.google.android.material.chip.ChipGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** VideoSearchActivity's screen: the book search layout under the video screen's names. */
public class ActivityVideoSearchBinding extends ViewDataBinding {
    public final View backButton;
    public final EditText searchInput;
    public final View clearInputButton;
    public final View searchButton;
    public final View searchHomeLayout;
    public final View historyHeader;
    public final View clearHistoryButton;
    public final ChipGroup historyChipGroup;
    public final View emptyHistoryView;
    public final ChipGroup hotSearchChipGroup;
    public final RecyclerView hotSearchList;
    public final View resultLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView resultList;
    public final View emptyResultLayout;
    public final RecyclerView recommendList;

    /**
     * Several field names differ from their ids: clearInputButton is clear_button,
     * searchHomeLayout is home_layout, clearHistoryButton is delete_history_button,
     * emptyResultLayout is no_result_layout and recommendList is suggest_recycler. Go by the id,
     * not the name, when editing the layout.
     */
    public ActivityVideoSearchBinding(View root) {
        super(null, root, 0);
        backButton = root.findViewById(R.id.back_button);
        searchInput = root.findViewById(R.id.search_input);
        clearInputButton = root.findViewById(R.id.clear_button);
        searchButton = root.findViewById(R.id.search_button);
        searchHomeLayout = root.findViewById(R.id.home_layout);
        historyHeader = root.findViewById(R.id.history_header);
        clearHistoryButton = root.findViewById(R.id.delete_history_button);
        historyChipGroup = root.findViewById(R.id.history_chip_group);
        emptyHistoryView = root.findViewById(R.id.empty_history_view);
        hotSearchChipGroup = root.findViewById(R.id.hot_chip_group);
        hotSearchList = root.findViewById(R.id.hot_search_recycler);
        // resultLayout and refreshLayout are found by the same id, so both name one view, and a
        // visibility change on one shows on the other.
        resultLayout = root.findViewById(R.id.refresh_layout);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        resultList = root.findViewById(R.id.result_recycler);
        emptyResultLayout = root.findViewById(R.id.no_result_layout);
        recommendList = root.findViewById(R.id.suggest_recycler);
    }
}
