/*
 * Shows ranking lists in a pager with a row of six ranking tabs and a row of three gender tabs,
 * each styled by hand. initView must run before initData, because initData indexes topTabs, which
 * is an empty list until initView fills it. Choosing a gender publishes its index through the
 * shared selectedTabData and always returns the pager to the first ranking tab. Clicking a ranking
 * tab moves the pager and publishes the current gender index again.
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
import constants.RankExtraKeys
import adapter.RankPagerAdapter
import app.binding.RankBinding
import presenter.ActivityPresenter

class RankActivity : NovelBaseActivity<ActivityPresenter<RankActivity>, RankBinding>(R.layout.activity_rank) {

    var topTabs: List<TextView> = ArrayList()

    var genderTabs: List<TextView> = ArrayList()

    /**
     * selectionMade becomes true on the first selectGenderTab call; selectedIndex holds the
     * current gender index, first taken from the launch extra.
     */
    var selectionMade = false
    var selectedIndex = 0

    companion object {
        /**
         * Held in the companion, so one LiveData is shared by every instance of this activity and
         * outlives each of them; setValue must be called on the main thread.
         */
        var selectedTabData: MutableLiveData<Int> = MutableLiveData()
        fun start(context: Context, fromWhere: Int = 0) {
            val intent = Intent(context, RankActivity::class.java)
            intent.putExtra(RankExtraKeys.extraKey(), fromWhere)
            context.startActivity(intent)
        }
    }

    private fun onTopTabClick(view: View) {
        topTabs.forEachIndexed { index, tab ->
            if (tab == view) {
                selectTopTab(index)
                binding.viewPager.setCurrentItem(index)
                // Sends the unchanged gender index again, so observers get it after a ranking-page
                // change as well.
                if (selectionMade) {
                    selectedTabData.setValue(selectedIndex)
                }
            } else {
                deselectTopTab(index)
            }
        }
    }

    private fun onGenderTabClick(view: View) {
        // The event name is the tapped view's tag; an untagged view reports the text "null".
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
        // fromWhere must be in 0..2, because it indexes genderTabs below; the same three values
        // also pick the exposure event.
        selectedIndex = intent.getIntExtra(RankExtraKeys.extraKey(),0)
        val exposureEvent = when (selectedIndex) {
            0 -> "综合曝光"
            1 -> "男频曝光"
            2 -> "女频曝光"
            else -> null
        }
        if (exposureEvent != null) {
            MyApplication.eventReporter.onEvent(exposureEvent)
        }
        // This top tab is replaced at once, because selectGenderTab resets the ranking row; for
        // example, fromWhere 2 selects top tab 2 for a moment, then ends on top tab 0 with gender
        // tab 2.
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
        // A limit of six keeps every ranking page alive off screen; swiping is turned off after
        // the adapter is set, so pages change only through tab clicks.
        binding.viewPager.offscreenPageLimit = topTabs.size
        binding.viewPager.isUserInputEnabled = true
        binding.viewPager.adapter = RankPagerAdapter(this)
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
        // The look of a chosen ranking tab comes only from the view's selected state, not from any
        // color or typeface set here.
        topTabs[index].setSelected(true)
    }

    fun deselectTopTab(index: Int) {
        topTabs[index].setSelected(false)
    }


    override fun initState(savedInstanceState: Bundle?) {}
}
