/*
 * Declares no members of its own and only extends CallbackMarker.
 */
package unnamed

interface ExtendedCallback : CallbackMarker {

}
