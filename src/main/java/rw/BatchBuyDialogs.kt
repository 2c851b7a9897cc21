package rw

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dorbebex.novel.MyApplication
import com.dorbebex.novel.R
import com.dorbebex.novel.entity.BuyPercent
import toast.ToastUtils
import uw.ReadPresenter

/**
 * The batch-buy tiers from chapterId on that can be bought, each priced at its percent of the unit
 * price; a tier of 0 chapters buys every locked chapter left, and a tier that buys as many chapters as
 * one before it is left out. With none to offer, no_can_buy_num shows. A bought batch sets isBatchPay.
 */
object BatchBuyDialogs {
    fun show(context: Context, tiers: List<BuyPercent>, bookId: Int, chapterId: Int) {
        val first = tiers[0]
        val chapters = { tier: BuyPercent -> if (tier.chapter_num == 0) first.can_buy_num else tier.chapter_num }
        val offered = tiers.filter { it.chapter_num <= first.can_buy_num }.distinctBy(chapters)
        if (offered.isEmpty()) {
            ToastUtils.show(context.getString(R.string.no_can_buy_num))
            return
        }
        val labels = offered.map { tier ->
            val num = chapters(tier)
            val percent = if (tier.chapter_num == 0) tiers.filter { it.chapter_num in 1..num }.minOfOrNull { it.percent } ?: 100 else tier.percent
            context.getString(R.string.batch_buy_tier, num, first.unit_price * num * percent / 100)
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.batch_buy)
            .setItems(labels.toTypedArray()) { _, which ->
                ReadPresenter<Context>().apply { attach(context) }.batchBuy(bookId, chapterId, offered[which].chapter_num) { _, result ->
                    ToastUtils.show(result.desc)
                    if (result.status == "success") MyApplication.instance.isBatchPay.value = true
                }
            }
            .show()
    }
}
