package com.garrilix.common.bean.drama

/** The data of /Hlkk/passRenWu; its fields come with the screens that read them. */
class DramaPassRenWuBean
