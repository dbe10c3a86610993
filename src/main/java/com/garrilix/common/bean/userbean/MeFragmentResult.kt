package com.garrilix.common.bean.userbean

/** The data of DshipingIndex/mePageConfig and mePageConfigTool; its fields come with the screens that read them. */
class MeFragmentResult
