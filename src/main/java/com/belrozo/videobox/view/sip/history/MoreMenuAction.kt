package com.belrozo.videobox.view.sip.history

/** 当前更多菜单对应的操作类型：普通更多/编辑模式/回收站过滤 */
internal enum class MoreMenuAction { NONE, EDIT, TRASH_FILTER }
