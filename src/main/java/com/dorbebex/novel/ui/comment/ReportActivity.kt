/*
 * Lets the user pick one reason from three groups of options and submits it as a report for a
 * comment id. The launcher passes the comment id and two codes as intent extras, which initViews
 * reads into fields. initData builds the three option lists and one ReportAdapter per group,
 * indexed 0, 1 and 2, and bindAdapters hooks all three to one shared listener. That listener
 * clears the other two groups whenever one is picked and keeps the picked text in selectedReason,
 * which onSubmitClicked sends to the presenter.
 */
package com.dorbebex.novel.ui.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import databinding.ActivityReportBinding
import storage.MmkvStore
import com.dorbebex.novel.R
import com.dorbebex.novel.adapter.ReportAdapter
import com.dorbebex.novel.entity.SimpleReturn
import com.dorbebex.novel.ui.NovelBaseActivity
import mvp.CommentPresenter
import toast.ToastUtils

class ReportActivity :
    NovelBaseActivity<CommentPresenter<ReportActivity>, ActivityReportBinding>(
        R.layout.activity_report
    ) {

    var commentId = 0
    var reportType = 0
    var identifyType = 0

    var reportType1Items: List<String> = ArrayList()

    var reportType2Items: List<String> = ArrayList()

    var reportType3Items: List<String> = ArrayList()

    var reasonAdapter: ReportAdapter? = null
    var subReasonAdapter: ReportAdapter? = null
    var detailAdapter: ReportAdapter? = null

    /**
     * Text of the one picked option across all three groups; empty means nothing is picked and
     * blocks submit.
     */
    var selectedReason = ""

    val adapterListener: ReportAdapter.OnReportListener = object : ReportAdapter.OnReportListener {
        override fun onReportSelected(type: Int, content: String) {
            // The type is the group index the adapter was built with, so clearing the other two
            // leaves only the newly picked group with a selection.
            when (type) {
                0 -> {
                    subReasonAdapter?.clearSelection()
                    detailAdapter?.clearSelection()
                }

                1 -> {
                    reasonAdapter?.clearSelection()
                    detailAdapter?.clearSelection()
                }

                2 -> {
                    reasonAdapter?.clearSelection()
                    subReasonAdapter?.clearSelection()
                }
            }
            selectedReason = content
        }

    }

    override fun initViews() {
        // Missing extras fall back to 0 for the comment id and 1 for both codes.
        commentId = intent.getIntExtra("COMMENT_ID", 0)
        reportType = intent.getIntExtra("report_type", 1)
        identifyType = intent.getIntExtra("identify_type", 1)

        // Each option group lays out in two columns.
        binding.rvReason1.layoutManager = GridLayoutManager(this, 2)
        binding.rvReason2.layoutManager = GridLayoutManager(this, 2)
        binding.rvReason3.layoutManager = GridLayoutManager(this, 2)
    }

    override fun setupClickListeners() {
        binding.ivBack.setOnClickListener { onBackClicked(it) }
        binding.btnSubmit.setOnClickListener { onSubmitClicked(it) }
    }

    override fun initData() {
        reportType1Items = listOf(
            getString(R.string.report_type1_1),
            getString(R.string.report_type1_2),
            getString(R.string.report_type1_3),
            getString(R.string.report_type1_4)
        )
        reportType2Items = listOf(
            getString(R.string.report_type2_1),
            getString(R.string.report_type2_2)
        )
        reportType3Items = listOf(
            getString(R.string.report_type3_1),
            getString(R.string.report_type3_2),
            getString(R.string.report_type3_3),
            getString(R.string.report_type3_4),
            getString(R.string.report_type3_5),
            getString(R.string.report_type3_6)
        )
        reasonAdapter = ReportAdapter(reportType1Items, 0)
        binding.rvReason1.adapter = reasonAdapter
        subReasonAdapter = ReportAdapter(reportType2Items, 1)
        binding.rvReason2.adapter = subReasonAdapter
        detailAdapter = ReportAdapter(reportType3Items, 2)
        binding.rvReason3.adapter = detailAdapter
    }

    override fun bindAdapters(bundle: Bundle?) {
        // The null-safe assignments only reach adapters that initData has already created.
        reasonAdapter?.listener = adapterListener
        subReasonAdapter?.listener = adapterListener
        detailAdapter?.listener = adapterListener
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onSubmitClicked(view: View) {
        // A report needs a picked reason; with a comment id of 0 the tap does nothing and shows no
        // message.
        if (selectedReason == "") {
            ToastUtils.show("請選擇舉報內容")
            return
        }
        if (commentId != 0) {
            presenter.reportComment(
                selectedReason,
                commentId,
                reportType,
                identifyType
            ) { _, sr -> onReportDone(sr) }
        }
    }

    private fun onReportDone(sr: SimpleReturn) {
        // Closing happens in the presenter callback, so the screen stays open until reportComment
        // returns.
        ToastUtils.show(getString(R.string.report_done))
        finish()
    }

    companion object {
        fun start(context: Context, commentId: Int, objectType: Int = 1, identifyType: Int) {
            // A zero comment id launches nothing; objectType is stored under report_type and read
            // back as reportType.
            if (commentId == 0) return

            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra("COMMENT_ID", commentId)
            intent.putExtra("report_type", objectType)
            intent.putExtra("identify_type", identifyType)
            context.startActivity(intent)
        }
    }

}
