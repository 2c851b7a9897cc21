/*
 * Lets the user rate a novel with stars and write a review, then submits both through the
 * presenter. start puts the novel id, name and cover into the intent, and initView reads them
 * back. The rating listener keeps the rating from going back to zero once a star is chosen and
 * shows a matching tip. The submit listener checks the text length and the rating before it calls
 * submitComment, and on success it hides removeOption on CommentActivity.activity, if that is set,
 * and closes.
 */
package com.dorbebex.novel.ui.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorbebex.novel.R
import com.dorbebex.novel.ui.NovelBaseActivity
import databinding.ActivityScoreBinding
import mvp.CommentPresenter
import toast.ToastUtils

class ScoreActivity : NovelBaseActivity<CommentPresenter<ScoreActivity>, ActivityScoreBinding>(R.layout.activity_score) {

    var bookName: String? = ""
    var novelId = 0
    var bookImage: String? = ""

    companion object {
        /**
         * The extra keys here must match the ones read in initView; a null name or image is stored
         * as is.
         */
        fun start(context: Context, novelId: Int, bookName: String?, bookImage: String?) {
            val starter = Intent(context, ScoreActivity::class.java)
            starter.putExtra("novel_id", novelId)
            starter.putExtra("BOOK_NAME", bookName)
            starter.putExtra("BOOK_IMAGE", bookImage)
            context.startActivity(starter)
        }

    }

    override fun initData() {
        // Once a star has been chosen, the rating can no longer go back to zero
        var isSelStar = false
        binding.mRatingBar.setOnRatingEnsureChangeListener { num ->
            if(num > 0){
                isSelStar = true
                binding.btnSubmit.setBackgroundResource(R.drawable.selector_rect_f52b3b_22)
            }
            // Example: after picking 3 stars, dragging back to 0 sets the bar to 1.
            if(num == 0 && isSelStar) {
                binding.mRatingBar.num = 1
            }
            if(num == 1) {
                binding.tvTip.text = getString(R.string.score_star1)
            }else if(num == 2) {
                binding.tvTip.text = getString(R.string.score_star2)
            }else if(num == 3) {
                binding.tvTip.text = getString(R.string.score_star3)
            }else if(num == 4) {
                binding.tvTip.text = getString(R.string.score_star4)
            }else if(num == 5) {
                binding.tvTip.text = getString(R.string.score_star5)
            }
        }

    }

    override fun initListeners() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSubmit.setOnClickListener {
            val content = binding.etContent.text.toString()
            // Length is counted on trimmed text but the untrimmed content is submitted, so "abc"
            // padded with spaces still counts as 3 and is rejected.
            if(content.trim().length < 10) {
                ToastUtils.show(getString(R.string.comment_text_min))
                return@setOnClickListener
            }
            if(content.trim().length > 500) {
                ToastUtils.show(getString(R.string.comment_text_max))
                return@setOnClickListener
            }
            // With no star chosen the tap does nothing and shows no message.
            if(binding.mRatingBar.num > 0) {
                presenter.submitComment(novelId,content,binding.mRatingBar.num){ _, data ->
                    CommentActivity.activity?.binding?.removeOption?.visibility = View.GONE
                    finish()
                }
            }
        }

    }

    override fun initView() {
        // 0 is both the default for a missing extra and the value that closes the screen.
        novelId = intent.getIntExtra("novel_id", 0)
        if(novelId == 0) {
            finish()
            return
        }
        bookName = intent.getStringExtra("BOOK_NAME")
        bookImage = intent.getStringExtra("BOOK_IMAGE")
        binding.bookImage = bookImage

        binding.bookName.text = bookName
    }

    override fun initViews(savedInstanceState: Bundle?) {

    }

}
