package constants

/** The extra of VideoRankActivity's start: the gender tab to open on (0 all, 1 male, 2 female). */
object VideoRankExtraKeys {
    fun extraKey() = "from_where"
}
