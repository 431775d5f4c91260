/*
 * Declares the member-centre Retrofit service: two GET requests whose arguments go into the query
 * string, for the host given by RetrofitUtil.getBusinessCenterApi().
 */
package com.quariza.cloudgames.community.components.net.api;

import com.quariza.cloudgames.community.components.RetrofitUtil;
import com.quariza.cloudgames.community.components.bean.ExpandArchiveBean;
import com.quariza.cloudgames.community.components.bean.PayUserInfo;
import com.quariza.cloudgames.community.components.net.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 会员中心接口
 */
public interface BusinessCenterApi {
    String BASE_URL = RetrofitUtil.getBusinessCenterApi();

    /**
     * 查询当前用户会员信息
     */
    @GET("/v1/recharge/member")
    Observable<Response<PayUserInfo>> getPayUserInfo(@Query("platform_id") String platformId, @Query("ab_mark") String abMark, @Query("channel") String channel);

    /**
     * 该商品的拓展存档列表
     */
    @GET("v1/expand/shop/module_load")
    Observable<Response<ExpandArchiveBean>> loadGameExpandList(@Query("product_code") String productId);


}
