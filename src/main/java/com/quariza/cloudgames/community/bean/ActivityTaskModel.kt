/*
 * Immutable pairing of an integer duration with a list of TaskData.
 */
package com.quariza.cloudgames.community.bean

data class ActivityTaskModel(val duration: Int, val data: List<TaskData>)
