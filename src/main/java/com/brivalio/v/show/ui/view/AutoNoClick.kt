package com.brivalio.v.show.ui.view

/** Marks a click handler that the click aspect guards against repeated taps (its woven form has no aspect here). */
annotation class AutoNoClick
