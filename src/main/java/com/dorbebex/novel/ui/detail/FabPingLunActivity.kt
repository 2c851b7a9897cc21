/*
 * Shows a rating target's title and cover from intent extras and lets the user pick one to five
 * stars. After the first pick the rating listener makes the submit button fully opaque and keeps
 * the count from going back to zero. It also shows a tip for each count.
 */
package com.dorbebex.novel.ui.detail

import android.os.Bundle
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.NovelBaseActivity
import databinding.ActivityFabPingLunBinding
import image.ImageLoader
import presenter.ActivityPresenter

class FabPingLunActivity :
  NovelBaseActivity<ActivityPresenter<FabPingLunActivity>, ActivityFabPingLunBinding>(R.layout.activity_fab_ping_lun) {

  var ratingId = 0
  override fun initData() {
    val url = intent.getStringExtra("pingfen_thumb")
    val title = intent.getStringExtra("pingfen_title")
    ratingId = intent.getIntExtra("pingfen_id", 0)
    binding.pingfenName.text = title
    ImageLoader.load(binding.imgPingFen, url,5)
    // Once a star has been chosen, the rating can no longer go back to zero
    var isSelStar = false
    binding.mRatingBar.setOnRatingEnsureChangeListener { num ->
      if (num > 0) {
        isSelStar = true
        binding.btnSubmit.alpha = 1F
      }
      // Example: at 2 stars, dragging back to 0 sets the bar to 1; no tip is set for 0.
      if (num == 0 && isSelStar) {
        binding.mRatingBar.num = 1
      }
      if (num == 1) {
        binding.tvTip.text = getString(R.string.one_star)
      } else if (num == 2) {
        binding.tvTip.text = getString(R.string.two_star)
      } else if (num == 3) {
        binding.tvTip.text = getString(R.string.three_star)
      } else if (num == 4) {
        binding.tvTip.text = getString(R.string.four_star)
      } else if (num == 5) {
        binding.tvTip.text = getString(R.string.five_star)
      }

    }
  }

  override fun initListeners() {
    binding.btnBack.setOnClickListener { finish() }
    binding.btnSubmit.setOnClickListener {
      binding.mRatingBar.num
    }
  }

  override fun initView() {
  }

  override fun initViews(savedInstanceState: Bundle?) {

  }
}
