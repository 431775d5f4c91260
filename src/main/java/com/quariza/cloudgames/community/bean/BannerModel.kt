/*
 * Mutable banner record holding title, images, redirect target, schedule strings, status and
 * advert ids, each with a default.
 */
package com.quariza.cloudgames.community.bean

import java.util.ArrayList

class BannerModel {
    var id = 0
    var rank = 0
    var title: String? = null
    var redirect_type = 0
    var redirect_url: String? = null
    var carousel_image: String? = null
    var background_image: String? = null
    var status = 0
    var start_time: String? = null
    var end_time: String? = null
    var select = false
    var advert_id: String = ""
    var advert_type: String = ""
    /**
     * Nullable and null by default, unlike advert_id and advert_type, which start empty.
     */
    var lingos: ArrayList<String>? = null


    /**
     * Written by hand because a plain class gets no generated toString; keep it in step when
     * fields are added.
     */
    override fun toString(): String {
        return "BannerModel(id=$id, rank=$rank, title=$title, redirect_type=$redirect_type, redirect_url=$redirect_url, carousel_image=$carousel_image, background_image=$background_image, status=$status, start_time=$start_time, end_time=$end_time, select=$select, advert_id=$advert_id, advert_type=$advert_type, lingos=$lingos)"
    }
}
