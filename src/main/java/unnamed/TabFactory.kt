/*
 * Builds bottom-navigation tab data from TabBean entries. createTabs keeps the input order and
 * silently drops any bean whose id createTabData does not recognise, so the result can be shorter
 * than the input or empty.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.garrilix.common.bean.TabBean
import com.garrilix.common.bean.TabData
import com.garrilix.splash.R

object TabFactory {

    /**
     * Only ids 30, 31, 32 and 7 map to a tab, each with its own navigation item id and icon; any
     * other id returns null. Every tab takes the bean's name and a new empty Fragment as content.
     */
    private fun createTabData(tabBean: TabBean): TabData? {
        var tabData :TabData? = null
        when(tabBean.getId()){
            30->{
                tabData = TabData(R.id.tool_navigation_main,tabBean.getId())
                tabData.title = tabBean.getName()
                tabData.content = Fragment()
                tabData.icon = R.drawable.bottom_navigation_main_tool
            }
            31->{
                tabData = TabData(R.id.tool_navigation_second,tabBean.getId())
                tabData.title = tabBean.getName()
                tabData.content = Fragment()
                tabData.icon = R.drawable.bottom_navigation_second_tool
            }
            32->{
                tabData = TabData(R.id.tool_navigation_third,tabBean.getId())
                tabData.title = tabBean.getName()
                tabData.content = Fragment()
                tabData.icon = R.drawable.bottom_navigation_third_tool
            }
            // Id 7 fills the fourth navigation slot, after ids 30, 31 and 32.
            7->{
                tabData = TabData(R.id.tool_navigation_four,tabBean.getId())
                tabData.title = tabBean.getName()
                tabData.content = Fragment()
                tabData.icon = R.drawable.bottom_navigation_four_tool
            }
        }
         return tabData
    }

    fun createTabs(tabList: List<TabBean>): List<TabData> {
        val list = mutableListOf<TabData>()
        for(tab in tabList){
            createTabData(tab)?.let { list.add(it) }
        }
        return list
    }
}
