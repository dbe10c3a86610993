package com.brivalio.v.show.ui.view

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** A category tab title of the drama pages: the normal colour, the selected colour over the pill indicator. */
class JLCirclePagerTitleView(context: Context) : SimplePagerTitleView(context)
