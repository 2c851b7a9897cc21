/*
 * Finds the search screen's views by id, once, in the constructor. There is a header with back,
 * input, clear and search controls, and a home panel with history and hot searches. There is also
 * a result panel with a refresh layout and list, and a suggestion list. History and hot terms sit
 * in ChipGroups, while hot search items, results and suggestions are RecyclerViews.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.novel.R;
import com.google.android.material.chip.ChipGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivityBinding extends ViewDataBinding {
    public final View backButton;
    /**
     * searchInput is the only EditText. The back, clear and search controls are plain Views, so
     * any view type with those ids fits.
     */
    public final EditText searchInput;
    public final View clearButton;
    public final View searchButton;
    public final View homeLayout;
    public final View historyHeader;
    public final View deleteHistoryButton;
    public final ChipGroup historyChipGroup;
    /**
     * emptyHistoryView and noResultLayout are separate empty states: one for the home panel's
     * history, one for results.
     */
    public final View emptyHistoryView;
    public final ChipGroup hotChipGroup;
    public final RecyclerView hotSearchRecycler;
    public final View resultLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView resultRecycler;
    public final View noResultLayout;
    public final RecyclerView suggestRecycler;

    public SearchActivityBinding(View root) {
        super(null, root, 0);
        backButton = root.findViewById(R.id.back_button);
        searchInput = root.findViewById(R.id.search_input);
        clearButton = root.findViewById(R.id.clear_button);
        searchButton = root.findViewById(R.id.search_button);
        homeLayout = root.findViewById(R.id.home_layout);
        historyHeader = root.findViewById(R.id.history_header);
        deleteHistoryButton = root.findViewById(R.id.delete_history_button);
        historyChipGroup = root.findViewById(R.id.history_chip_group);
        emptyHistoryView = root.findViewById(R.id.empty_history_view);
        hotChipGroup = root.findViewById(R.id.hot_chip_group);
        hotSearchRecycler = root.findViewById(R.id.hot_search_recycler);
        resultLayout = root.findViewById(R.id.refresh_layout);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        resultRecycler = root.findViewById(R.id.result_recycler);
        noResultLayout = root.findViewById(R.id.no_result_layout);
        suggestRecycler = root.findViewById(R.id.suggest_recycler);
    }
}
