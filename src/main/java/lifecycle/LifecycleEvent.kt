/*
 * Lifecycle stages a view publishes; RequestBinder ends requests on DESTROY.
 */
package lifecycle

enum class LifecycleEvent {
    CREATE,
    START,
    PAUSE,
    DESTROY,
    RESUME,
    STOP
}
