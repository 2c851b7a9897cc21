/*
 * newInstance stores type and video in the arguments. onViewCreated uses the video flag to choose
 * a layout, a gender LiveData and a service name for either videos or books. show is generic over
 * the item type, so one path serves both: each gender value builds a request with the fixed type
 * and that sex, and the response's items fill the adapter made for this view.
 */
package com.dorbebex.novel.fragment.rank

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import api.ApiRequest
import com.android.baselib.network.protocol.BaseListInfo
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.rank.RankActivity
import com.dorbebex.novel.ui.rank.VideoRankActivity
import io.reactivex.Observable
import presenter.ActivityPresenter

/**
 * One rank list of RankActivity (books) or VideoRankActivity (videos), of the rank type its tab
 * stands for; it loads again for each gender the screen publishes.
 */
class RankFragment : Fragment(R.layout.fragment_rank) {
    private val presenter = ActivityPresenter<RankFragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attach(this)
        val list = view.findViewById<RecyclerView>(R.id.rv_rank)
        list.layoutManager = LinearLayoutManager(context)
        // A missing video flag reads as false, so the fragment shows the book rank.
        if (requireArguments().getBoolean("video")) {
            show(list, R.layout.video_item_powerful_list, VideoRankActivity.selectedTabData, "App.Video.Rank") { ApiClient.service.listVideoRank(it) }
        } else {
            show(list, R.layout.item_powerful_list, RankActivity.selectedTabData, "App.Book.Rank") { ApiClient.service.listBookRank(it) }
        }
    }

    /**
     * load turns the built request into the matching service call, and T makes that call's item
     * type match the adapter's.
     */
    private fun <T> show(list: RecyclerView, layoutId: Int, gender: LiveData<Int>, service: String, load: (String) -> Observable<BaseListInfo<T>>) {
        val adapter = ItemAdapter<T>(6, layoutId, ArrayList())
        list.adapter = adapter
        // When the view starts, LiveData hands over any value already set, so a chosen gender
        // loads at once; each later change sends a new request.
        gender.observe(viewLifecycleOwner) { sex ->
            val args = ApiRequest.create(service)
            args.add("type", requireArguments().getInt("type"))
            args.add("sex", sex)
            presenter.request(load(args.build())) { _, data -> adapter.setData(data.items) }
        }
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(type: Int, video: Boolean) = RankFragment().apply { arguments = bundleOf("type" to type, "video" to video) }
    }
}
