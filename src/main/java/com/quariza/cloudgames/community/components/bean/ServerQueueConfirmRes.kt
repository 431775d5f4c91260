/*
 * Wraps an optional queue block, so callers must handle a null queue_info.
 */
package com.quariza.cloudgames.community.components.bean

/**
 * 排队确认结果
 */

class ServerQueueConfirmRes (val queue_info: QueueInfo?)
{
  /**
   * All four fields are strings here, including time and queue_assist.
   */
  inner class QueueInfo {
    val index: String = ""
    val time: String  = ""
    val game_mark : String = ""
    val queue_assist: String = ""
  }
}
