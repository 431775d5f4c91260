/*
 * Captures the generic type ArrayList<ServerBean> as a Gson TypeToken for deserialising lists.
 */
package com.quariza.cloudgames.community.net

import com.google.gson.reflect.TypeToken
import com.quariza.cloudgames.community.bean.ServerBean

import java.util.ArrayList

class ServerBeanListType : TypeToken<ArrayList<ServerBean>>() {

}
