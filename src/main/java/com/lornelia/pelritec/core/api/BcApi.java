package com.lornelia.pelritec.core.api;

import com.lornelia.pelritec.core.bean.AdBean;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.lornelia.pelritec.core.io.ResponseNew;
import com.lornelia.pelritec.core.io.connection.ExitServerMsgRes;
import com.lornelia.pelritec.core.io.connection.LogoutServiceRes;
import com.lornelia.pelritec.core.io.connection.RechargeReminderRes;
import com.quariza.cloudgames.community.components.bean.ServerSwitchRes;

import java.util.HashMap;

import nq.a_2;
import nq.f_2;
import nq.h_2;
import nq.o_2;
import nq.p_2;
import nq.s_2;
import nq.t_2;

import retrofit2.Call;

public interface BcApi {
    // 退出服务提示
    @f_2("/v1/provider/exit_server_msg")
    Call<ResponseBean<ExitServerMsgRes>> exitServerMsg(@t_2("c_id") String c_id, @t_2("param_pub") String param_pub);

    //获取广告位
    @f_2("/v1/common/stream/banner/{product_code}")
    Call<ResponseNew<AdBean>> doGetAds(@s_2("product_code")String product_code);

    //充值提醒
    @o_2("/v1/provider/get_bounced")
    Call<ResponseBean<RechargeReminderRes>> getRechargeReminder();

    // 服务切换
    @p_2("/v1/provider/server_switch")
    Call<ResponseBean<ServerSwitchRes>> severSwitch(@a_2 HashMap<String,String> header);

    @p_2("/v1/provider/server_repair")
    Call<ResponseBean<String>> repairService(@a_2 HashMap<String,String> header);

    @h_2(hasBody = true, method = "DELETE", path = "/v1/provider/server")
    Call<ResponseBean<LogoutServiceRes>> logoutService(@a_2 HashMap<String,String> header);
}
