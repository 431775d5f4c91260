/*
 * Fixes List<ServerBean> as the supertype argument, so the type stays readable at runtime despite
 * erasure.
 */
package com.quariza.cloudgames.community.play

import com.quariza.cloudgames.community.bean.ServerBean
import com.google.gson.reflect.TypeToken

class ServerListTypeToken : TypeToken<List<ServerBean>>()
