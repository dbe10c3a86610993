/*
 * Empty subinterface of EventCallback; it declares no members of its own.
 */
package unnamed

interface DramaEventListener : EventCallback {

}
