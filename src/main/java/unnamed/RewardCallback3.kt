/*
 * Neither this interface nor its nested Listener adds methods to AdCallback.
 */
package unnamed

interface RewardCallback3 : AdCallback {

    interface Listener : AdCallback
}
