package constants

/** The extra of RankActivity's start: the gender tab to open on (0 all, 1 male, 2 female). */
object RankExtraKeys {
    fun extraKey() = "from_where"
}
