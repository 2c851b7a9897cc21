package callback

/** A request's answer alone. */
fun interface DataCallback<T> {
    fun onResult(data: T)
}
