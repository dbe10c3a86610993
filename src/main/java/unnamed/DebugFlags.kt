/*
 * One mutable global switch, off by default, read at run time.
 */
package unnamed

/**
 * Debug switches: with isDebug the splash moves on after 100 ms instead of 2 s.
 */
object DebugFlags {
    @JvmField
    var isDebug = false
}
