/*
 * gold is a Float, so the callback can report fractional amounts.
 */
package unnamed

/**
 * What a reward flow tells its screen: the gold received (with its kind), or why it failed.
 */
interface RewardCallback2 {
    fun onReward(gold: Float, kind: String)

    fun onError(s: String)
}
