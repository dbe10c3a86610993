/*
 * Marker interface extending AdCallback, adding no members of its own.
 */
package unnamed

interface BaseCallback : AdCallback
