package callback

/** A request's answer, handed to the screen that asked for it. */
fun interface ViewCallback<V, T> {
    fun onResult(view: V, data: T)
}
