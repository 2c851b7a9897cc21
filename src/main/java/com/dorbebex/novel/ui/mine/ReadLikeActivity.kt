/*
 * Lets the user pick one of three reading preferences and saves it per user. The three check boxes
 * behave as a hand-kept radio group: each handler clears the other two boxes, and the label
 * handlers also report an analytics event and force their own box on. initView restores the saved
 * choice. onConfirmClick writes the new one under the user id plus "sel_frequency" (0 for cbBook,
 * 1 for cbMale, 2 for cbFemale), hands it to BookCityFragment and closes the screen.
 */
package com.dorbebex.novel.ui.mine

import android.os.Bundle
import android.view.View
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.fragment.home.BookCityFragment
import com.dorbebex.novel.ui.NovelBaseActivity
import com.dorbebex.novel.ui.initTitleBar
import app.billing.UserInfoHolder
import app.binding.BaseReadLikeBinding
import storage.MmkvStore
import presenter.ActivityPresenter

class ReadLikeActivity : NovelBaseActivity<ActivityPresenter<ReadLikeActivity>, BaseReadLikeBinding>(R.layout.activity_read_like) {
    /**
     * A check box toggles itself before its listener runs, so clicking a box that is already
     * checked leaves no box checked; this handler only clears the other two.
     */
    private fun onFemaleCheckClick(view: View) {
        binding.cbMale.isChecked=false
        binding.cbBook.isChecked=false
    }

    /**
     * Tapping the label, unlike tapping the box, always ends with this box checked, whatever its
     * state was before.
     */
    private fun onFemaleLabelClick(view: View) {
        MyApplication.eventReporter.onEvent("女频小说点击量")
        binding.cbFemale.isChecked=true
        binding.cbMale.isChecked=false
        binding.cbBook.isChecked=false
    }

    private fun onMaleCheckClick(view: View) {
        binding.cbFemale.isChecked=false
        binding.cbBook.isChecked=false
    }

    private fun onMaleLabelClick(view: View) {
        MyApplication.eventReporter.onEvent("男频小说点击量")
        binding.cbFemale.isChecked=false
        binding.cbMale.isChecked=true
        binding.cbBook.isChecked=false
    }

    private fun onBookCheckClick(view: View) {
        binding.cbMale.isChecked=false
        binding.cbFemale.isChecked=false
    }

    private fun onBookLabelClick(view: View) {
        MyApplication.eventReporter.onEvent("图书点击量")
        binding.cbFemale.isChecked=false
        binding.cbMale.isChecked=false
        binding.cbBook.isChecked=true
    }

    /**
     * The click handlers leave at most one box checked, so at most one branch runs; with no box
     * checked nothing is saved or sent and the screen still closes.
     */
    private fun onConfirmClick(view: View) {
        if(binding.cbBook.isChecked ){
            MmkvStore.mmkv().putInt(UserInfoHolder.getUserId()+"sel_frequency",0)
            BookCityFragment.instance.setFrequency(0)
        }
        if(binding.cbMale.isChecked ){
            MmkvStore.mmkv().putInt(UserInfoHolder.getUserId()+"sel_frequency",1)
            BookCityFragment.instance.setFrequency(1)
        }
        if(binding.cbFemale.isChecked ){
            MmkvStore.mmkv().putInt(UserInfoHolder.getUserId()+"sel_frequency",2)
            BookCityFragment.instance.setFrequency(2)
        }
        finish()
    }

    override fun initView() {
        // Reads the same per-user key that onConfirmClick writes; with nothing stored the default
        // 0 checks cbBook, and a value outside 0..2 checks no box.
        val position = MmkvStore.mmkv().getInt(UserInfoHolder.getUserId() + "sel_frequency", 0)
        when (position) {
            0 -> binding.cbBook.isChecked = true
            1 -> binding.cbMale.isChecked= true
            2 -> binding.cbFemale.isChecked= true
        }
    }

    override fun initListeners() {
        initTitleBar(getString(R.string.preference))
        binding.btnConfirm.setOnClickListener(::onConfirmClick)
        bindClickListeners()
    }

    override fun bindClickListeners() {
        binding.cbFemale.setOnClickListener(::onFemaleCheckClick)
        binding.tvFemale.setOnClickListener(::onFemaleLabelClick)
        binding.cbMale.setOnClickListener(::onMaleCheckClick)
        binding.tvMale.setOnClickListener(::onMaleLabelClick)
        binding.cbBook.setOnClickListener(::onBookCheckClick)
        binding.tvBook.setOnClickListener(::onBookLabelClick)
    }

    override fun initData() {}


    override fun initState(savedInstanceState: Bundle?) {}
}
