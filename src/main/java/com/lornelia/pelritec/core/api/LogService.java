package com.lornelia.pelritec.core.api;

import com.lornelia.pelritec.core.io.networkinfo.NetworkInfoRes;

import java.util.Map;

import nq.d;
import nq.e_2;
import nq.o_2;

import retrofit2.Call;

public interface LogService {

    @o_2("api/v1/dlclient/network_testing")
    @e_2
    Call<NetworkInfoRes> doPostNotworkInfo(@d Map<String, String> map);
}
