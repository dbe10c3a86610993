package com.brivalio.v.show.ui.fragment

/** The user's settings page the deposit page opens: the settings page. */
class UserSettingFragment : SettingFragment()
