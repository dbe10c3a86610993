/*
 * Turns server tab descriptions into bottom-navigation tabs. Each known id picks a navigation item
 * id, an icon and a new content fragment, and the tab's name becomes its title. Unknown ids
 * produce no tab.
 */
package unnamed

import com.garrilix.common.bean.TabBean
import com.garrilix.common.bean.TabData
import com.garrilix.splash.R
import com.brivalio.v.show.ui.fragment.ToolQuizFragment
import com.brivalio.v.show.ui.fragment.ClockInFragment
import com.brivalio.v.show.ui.fragment.OneDayWorldFragment
import com.brivalio.v.show.ui.fragment.WebMakeMoneyFragment
import com.brivalio.v.show.plays.fragment.RedEnvelopesFragment
import com.brivalio.v.show.ui.fragment.csjdrama.CsjDramaVideoFragment

object TabDataMapper {
    private fun createTabData(tabBean: TabBean): TabData? {
        // Several ids share an item: 38 and 37 both show CsjDramaVideoFragment under different
        // items. Ids 20, 29 and 34 all use navigation_chaige with ToolQuizFragment; 20 gets the
        // main icon, while 29 and 34 get the second icon.
        return when (tabBean.id) {
            38 -> {
                TabData(R.id.navigation_recommend, tabBean.id).apply {
                    title = tabBean.name
                    setContent(CsjDramaVideoFragment())
                    icon = R.drawable.bottom_navigation_recommend
                }
            }

            37 -> {
                TabData(R.id.navigation_main, tabBean.id).apply {
                    title = tabBean.name
                    setIcon(R.drawable.bottom_navigation_main)
                    setContent(CsjDramaVideoFragment())
                }
            }

            20 -> {
                TabData(R.id.navigation_chaige, tabBean.id).apply {
                    title = tabBean.name
                    setIcon(R.drawable.bottom_navigation_main)
                    setContent(ToolQuizFragment())
                }
            }

            21, 35 -> {
                TabData(R.id.navigation_second, tabBean.id).apply {
                    title = tabBean.name
                    setIcon(R.drawable.bottom_navigation_sixth)
                    setContent(RedEnvelopesFragment())
                }
            }
            29, 34 -> {
                TabData(R.id.navigation_chaige, tabBean.id).apply {
                    title = tabBean.name
                    setContent(ToolQuizFragment())
                    icon = R.drawable.bottom_navigation_second
                }
            }
            27 -> {
                TabData(R.id.navigation_fourth, tabBean.id).apply {
                    title = tabBean.name
                    setIcon(R.drawable.bottom_navigation_fourth)
                    setContent(ClockInFragment())
                }
            }

            22 -> {
                TabData(R.id.navigation_third, tabBean.id).apply {
                    title = tabBean.name
                    setIcon(R.drawable.bottom_navigation_third)
                    setContent(OneDayWorldFragment())
                }
            }

            7,33 -> {
                TabData(R.id.navigation_fifth, tabBean.id).apply {
                    title = tabBean.name
                    setIcon(R.drawable.bottom_navigation_make_money)
                    setContent(WebMakeMoneyFragment())
                }
            }

            else -> {
                null
            }
        }
    }

    /**
     * Keeps the input order and drops unknown ids. For example, ids [22, 99, 7] give two tabs:
     * navigation_third with OneDayWorldFragment, then navigation_fifth with WebMakeMoneyFragment.
     * A repeated id gives a repeated tab, each with its own fragment instance.
     */
    fun toTabDataList(tabList: List<TabBean>): List<TabData> {
        val list = mutableListOf<TabData>()
        tabList.forEach { item ->
            val tabData = createTabData(item)
            tabData?.let {
                list.add(it)
            }
        }
        return list
    }
}
