/*
 * Wraps a single string parameter, and its equality and hashing follow that one value.
 */
package com.quariza.cloudgames.community.components.bean

data class ParamsPubReq (val param_pub: String)
