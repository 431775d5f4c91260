/*
 * Tracks one image by url, integer name, halfPath and success flag, all mutable and nullable.
 */
package com.quariza.cloudgames.community.bean

data class ImgCopy(
    var url:String?,
    var name:Int?,
    var halfPath:String?,
    var hasSuccess:Boolean?
)
