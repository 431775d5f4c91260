/*
 * Collects a server connection result: an operation type, ids, a message, codes and time-slot
 * values, plus four optional nested blocks for server, rent, queue and data-center details. The
 * companion constants form three groups by prefix: consecutive integers 1 to 5, 1 to 2 and 0 to 2.
 * Every nested type is an inner class bound to an outer instance.
 */
package com.quariza.cloudgames.community.components.bean

class ServerConnectionRes {
  companion object {
    const val SERVICE_STATUS_OP_TYPE_1  = 1
    const val SERVICE_STATUS_OP_TYPE_2  = 2
    const val SERVICE_STATUS_OP_TYPE_3  = 3
    const val SERVICE_STATUS_OP_TYPE_4  = 4
    const val SERVICE_STATUS_OP_TYPE_5  = 5

    const val SERVICE_GET_INFO_OP_TYPE_1 = 1
    const val SERVICE_GET_INFO_OP_TYPE_2 = 2

    const val TIME_SLOT_IN_0 = 0
    const val TIME_SLOT_IN_1 = 1
    const val TIME_SLOT_IN_2 = 2
  }

  /**
   * Unlike the other scalar fields, this one is a non-null Int that starts at 0.
   */
  var op_type			= 0
  var c_id: Int? = 0
  var msg: String?		= ""
  var pay_code : String? = ""
  var product_code : String? = ""
  var time_slot_in: Int? = 0

  var is_time_slot: Int? = 0
  val deduct_type: Int? = 0
  inner class ServerInfo {
    var productCode: String? = ""
    val op_status: Int? = 0
    val ser_id: Int? = 0
    val realip: String = ""
    val innerip: String = ""
    val session_key: String = ""

    val rdpport: String = ""
    val audioport: Int? = 0
    val videoport: Int? = 0
    val centport: Int? = 0
    val speedport: Int? = 0
    val cursorport: Int? = 0
    val tcpcentport: Int? = 0
    val tcpvideoport: Int? = 0
    val operport: Int? = 0
    val httpcentport: Int? = 0
    val toolport: Int? = 0
  }

  inner class RentInfo {
    val g_account_num: String = ""
    val g_account_pwd: String = ""
  }

  inner class QueueInfoResponse {
    val index: String = ""
    val time: Int?         = 0
    val vip: String = ""
    val game_mark: String = ""

    var queue_assist: Int = 0
      /**
       * The private setter keeps queue_assist read-only outside this class.
       */
      private set
    val product_code: String = ""   // 产品编号
  }

  inner class IdcInfo {
    val idc_info: Int? = 0
    val idc_name: String = ""
  }

  /**
   * All four blocks start as null, so consumers must check each one before reading ports, session
   * or account data.
   */
  var server_info: ServerInfo? = null
  var rent_info: RentInfo? = null
  var queue_info: QueueInfoResponse? = null
  var idc_info: IdcInfo? = null
}
