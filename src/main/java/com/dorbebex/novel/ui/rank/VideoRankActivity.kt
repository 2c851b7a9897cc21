/*
 * Shows video ranking lists with a row of six ranking tabs above a pager and a row of three gender
 * tabs, each styled by hand. initData reads the launch position and selects tabs by index into
 * topTabs and genderTabs, so initView, which builds those lists, has to run first. A gender change
 * publishes the index through the companion's selectedTabData and always sends the pager back to
 * page 0. A ranking tab change only moves the pager and re-publishes the stored gender index.
 */
package com.dorbebex.novel.ui.rank

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.NovelBaseActivity
import constants.VideoRankExtraKeys
import adapter.VideoRankPagerAdapter
import app.binding.VideoRankBinding
import presenter.ActivityPresenter

class VideoRankActivity :
    NovelBaseActivity<ActivityPresenter<VideoRankActivity>, VideoRankBinding>(R.layout.activity_video_rank) {

    var topTabs: List<TextView> = ArrayList()

    var genderTabs: List<TextView> = ArrayList()

    /**
     * selectedIndex is the gender index last chosen, seeded from the launch extra; selectionMade
     * turns true once selectGenderTab has run.
     */
    var selectionMade = false
    var selectedIndex = 0

    companion object {
        /**
         * One LiveData is shared by all instances of this activity because it lives in the
         * companion; it keeps its last value after the activity finishes, and setValue may only be
         * called from the main thread.
         */
        var selectedTabData: MutableLiveData<Int> = MutableLiveData()
        fun start(context: Context, fromWhere: Int = 0) {
            val intent = Intent(context, VideoRankActivity::class.java)
            intent.putExtra(VideoRankExtraKeys.extraKey(), fromWhere)
            context.startActivity(intent)
        }
    }

    private fun onTopTabClick(view: View) {
        topTabs.forEachIndexed { index, tab ->
            if (tab == view) {
                selectTopTab(index)
                binding.viewPager.setCurrentItem(index)
                // The gender index is published again even though it did not change, so listeners
                // also react to a ranking-tab switch.
                if (selectionMade) {
                    selectedTabData.setValue(selectedIndex)
                }
            } else {
                deselectTopTab(index)
            }
        }
    }

    private fun onGenderTabClick(view: View) {
        // The tapped tab's tag becomes the event name; a tab without a tag reports "null".
        MyApplication.eventReporter.onEvent("${view.tag}")
        genderTabs.forEachIndexed { index, tab ->
            if (tab == view) {
                selectGenderTab(index)
            } else {
                deselectGenderTab(index)
            }
        }
    }

    override fun initData() {
        // The launch value doubles as the gender index and must be 0..2, or genderTabs lookup
        // fails; 0, 1 and 2 each map to their own exposure event.
        selectedIndex = intent.getIntExtra(VideoRankExtraKeys.extraKey(),0)
        val exposureEvent = when (selectedIndex) {
            0 -> "综合曝光"
            1 -> "男频曝光"
            2 -> "女频曝光"
            else -> null
        }
        if (exposureEvent != null) {
            MyApplication.eventReporter.onEvent(exposureEvent)
        }
        // Effectively overwritten by the next call: for fromWhere 1, top tab 1 is selected, then
        // selectGenderTab selects top tab 0, deselects the rest and sets the pager to page 0.
        selectTopTab(selectedIndex)
        selectGenderTab(selectedIndex)
        topTabs.forEach { tab ->
            tab.setOnClickListener(::onTopTabClick)
        }
        genderTabs.forEach { tab ->
            tab.setOnClickListener(::onGenderTabClick)
        }
    }

    override fun initView() {
        topTabs = listOf(
            binding.tvBidu,
            binding.tvRenqi,
            binding.tvCollect,
            binding.tvHaoping,
            binding.tvNewBook,
            binding.tvEnd
        )
        genderTabs = listOf(
            binding.tvZonhe,
            binding.tvMal,
            binding.tvFemal
        )
        // Keeping all six pages off screen avoids rebuilding them on tab changes; user swiping is
        // disabled once the adapter is attached, so only tab clicks move the pager.
        binding.viewPager.offscreenPageLimit = topTabs.size
        binding.viewPager.isUserInputEnabled = true
        binding.viewPager.adapter = VideoRankPagerAdapter(this)
        binding.viewPager.isUserInputEnabled = false
    }

    fun selectGenderTab(index: Int) {
        genderTabs[index].paint.isFakeBoldText = true
        genderTabs[index].setTextColor(Color.parseColor("#1a1a1a"))
        selectionMade = true
        selectedIndex = index
        selectedTabData.setValue(index)
        // Changing the gender tab jumps back to the first ranking tab
        topTabs.forEachIndexed { i, _ ->
            if (i == 0) {
                selectTopTab(i)
                binding.viewPager.setCurrentItem(i)
            } else {
                deselectTopTab(i)
            }
        }
    }

    fun deselectGenderTab(index: Int) {
        genderTabs[index].paint.isFakeBoldText = false
        genderTabs[index].textSize = 15f
        genderTabs[index].setTextColor(Color.parseColor("#999999"))
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener(::onBackClick)
    }

    fun selectTopTab(index: Int) {
        // Selection is shown only through the view's selected state; no color or typeface is
        // changed for ranking tabs.
        topTabs[index].setSelected(true)
    }

    fun deselectTopTab(index: Int) {
        topTabs[index].setSelected(false)
    }


    override fun initState(savedInstanceState: Bundle?) {}
}
