/*
 * Models screen lifecycle, field and status events as a sealed hierarchy, so a when can cover
 * every subtype without an else. All but Idle carry an event name; some add a field name or a
 * nullable detail string.
 */
package app.events

sealed class ScreenEvent {
    /**
     * None are data classes, so equality is by identity; match subtypes with is.
     */
    class Started(val eventName: String) : ScreenEvent()
    class Resumed(val eventName: String) : ScreenEvent()
    class Paused(val eventName: String) : ScreenEvent()
    class Stopped(val eventName: String) : ScreenEvent()
    class FieldChanged(val eventName: String, val fieldName: String) : ScreenEvent()
    class FieldSelected(val eventName: String, val fieldName: String) : ScreenEvent()
    class Cancelled(val eventName: String) : ScreenEvent()
    class Refreshed(val eventName: String) : ScreenEvent()
    class WarningRaised(val eventName: String, val msg: String?) : ScreenEvent()
    class Dismissed(val eventName: String) : ScreenEvent()
    class Opened(val eventName: String) : ScreenEvent()
    class ErrorRaised(val eventName: String, val msg: String?) : ScreenEvent()
    class Idle() : ScreenEvent()
    class Closed(val eventName: String) : ScreenEvent()
    class Challenged(val eventName: String, val challengeType: String?) : ScreenEvent()
    class Focused(val eventName: String) : ScreenEvent()
    class Loaded(val eventName: String) : ScreenEvent()
}
