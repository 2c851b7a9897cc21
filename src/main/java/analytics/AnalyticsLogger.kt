package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

/** Stand-in for the analytics service the app reports to: each event and purchase goes to the log. */
class AnalyticsLogger {
    fun onEvent(event: Any) {
        Log.i(TAG, "event $event")
    }

    fun logPurchase(amount: BigDecimal, currency: Currency) {
        Log.i(TAG, "purchase $amount $currency")
    }

    fun logPurchaseWithParams(amount: BigDecimal, currency: Currency, params: Bundle) {
        Log.i(TAG, "purchase $amount $currency $params")
    }

    companion object {
        private const val TAG = "Analytics"
        val factory get() = this

        fun newLogger(context: Context) = AnalyticsLogger()
    }
}
