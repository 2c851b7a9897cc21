package adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorbebex.novel.fragment.rank.RankFragment

/** VideoRankActivity's six video rank lists, rank type 1 to 6 in tab order. */
class VideoRankPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 6

    override fun createFragment(position: Int) = RankFragment.newInstance(position + 1, true)
}
