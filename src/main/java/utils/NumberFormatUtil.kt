package utils

/** Counts in thousands, one decimal: 1840 gives "1.8". */
object NumberFormatUtil {
    fun format(count: Int): String = String.format("%.1f", count / 1000.0)
}
