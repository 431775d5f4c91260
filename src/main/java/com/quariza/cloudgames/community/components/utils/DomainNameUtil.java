/*
 * DomainNameUtil holds base-URL constants, one group per backend service. Each group has five
 * variants with the stage suffixes DEV, TEST, PRE, RC and RELEASE. Every value includes its scheme
 * and ends with a slash, so paths should be appended without a leading slash. Several stages share
 * the same value within a group, so changing one constant does not change the others that hold the
 * same text.
 */
package com.quariza.cloudgames.community.components.utils;

/**
 * 域名
 */

public class DomainNameUtil {

    /**
     * This is the only group that uses https. DEV and TEST are equal, and so are RC and RELEASE.
     */
    public static final String VSRYUNWAP_DEV = "https://webtest.platform.example/";
    public static final String VSRYUNWAP_TEST = "https://webtest.platform.example/";
    public static final String VSRYUNWAP_PRE = "https://webpre.platform.example/";
    public static final String VSRYUNWAP_RC = "https://web.platform.example/";
    public static final String VSRYUNWAP_RELEASE = "https://web.platform.example/";

    /**
     * Each stage holds exactly the same value as the matching BUSINESS_CENTER constant, so the two
     * groups must be changed together to stay in step.
     */
    public static final String BC_URL_DEV = "http://bcdev.platform.example/";
    public static final String BC_URL_TEST = "http://bctest.platform.example/";
    public static final String BC_URL_PRE = "http://bcpre.platform.example/";
    public static final String BC_URL_RC = "http://bcrc.platform.example/";            //预发布
    public static final String BC_URL_RELEASE = "http://bc.platform.example/";         //发布

    public static final String BUSINESS_CENTER_DEV = "http://bcdev.platform.example/";
    public static final String BUSINESS_CENTER_TEST = "http://bctest.platform.example/";
    public static final String BUSINESS_CENTER_PRE = "http://bcpre.platform.example/";
    public static final String BUSINESS_CENTER_RC = "http://bcrc.platform.example/";            //预发布
    public static final String BUSINESS_CENTER_RELEASE = "http://bc.platform.example/";         //发布

    /**
     * DEV and TEST are equal, and so are RC and RELEASE. GW_URL_DEV also matches OFFICAL_URL_TEST.
     */
    public static final String GW_URL_DEV = "http://waptest.platform.example/";
    public static final String GW_URL_TEST = "http://waptest.platform.example/";
    public static final String GW_URL_PRE = "http://app.gw.pre.platform.example/";
    public static final String GW_URL_RC = "http://app.gw.platform.example/";            //预发布
    public static final String GW_URL_RELEASE = "http://app.gw.platform.example/";         //发布

    /**
     * The DEV and TEST values carry an explicit port; PRE, RC and RELEASE use the default port.
     */
    public static final String LOG_URL_DEV = "http://app.stat.test.platform.example:1024/";
    public static final String LOG_URL_TEST = "http://app.stat.test.platform.example:1024/";
    public static final String LOG_URL_PRE = "http://app.stat.pre.platform.example/";
    public static final String LOG_URL_RC = "http://app.stat.platform.example/";
    public static final String LOG_URL_RELEASE = "http://app.stat.platform.example/";

    public static final String OPEN_URL_DEV = "http://open.test.platform.example/";
    public static final String OPEN_URL_TEST = "http://open.test.platform.example/";
    public static final String OPEN_URL_PRE = "http://open.pre.platform.example/";
    public static final String OPEN_URL_RC = "http://open.platform.example/";
    public static final String OPEN_URL_RELEASE = "http://open.platform.example/";

    /**
     * Every stage carries the same explicit port. PRE, RC and RELEASE share one value.
     */
    public static final String SWL_URL_DEV = "http://svc.swl.slb.test.corp.example:9092/";
    public static final String SWL_URL_TEST = "http://svc.swl.slb.test.corp.example:9092/";
    public static final String SWL_URL_PRE = "http://zkswl.platform.example:9092/";
    public static final String SWL_URL_RC = "http://zkswl.platform.example:9092/";
    public static final String SWL_URL_RELEASE = "http://zkswl.platform.example:9092/";

    /**
     * All five stages hold different values, unlike most of the other groups.
     */
    public static final String OFFICAL_URL_DEV  = "http://wapdev.platform.example/";
    public static final String OFFICAL_URL_TEST = "http://waptest.platform.example/";
    public static final String OFFICAL_URL_PRE  = "http://app.wap.pre.platform.example/";
    public static final String OFFICAL_URL_RC   = "http://waprc.platform.example/";        //预发布
    public static final String OFFICAL_URL_RELEASE  = "http://wapess.platform.example/";

    /**
     * Every stage points to a different value, and RELEASE does not follow the naming pattern of
     * the other four.
     */
    public static final String GENERAL_URL_DEV  = "http://zkdev.platform.example/";
    public static final String GENERAL_URL_TEST = "http://zktest.platform.example/";
    public static final String GENERAL_URL_PRE  = "http://zkpre.platform.example/";
    public static final String GENERAL_URL_RC   = "http://zkrc.platform.example/";      //预发布
    public static final String GENERAL_URL_RELEASE  = "http://zkwap.platform.example/";

    /**
     * DEV and TEST are equal; PRE, RC and RELEASE each differ.
     */
    public static final String ESS_DEV  = "http://apiesstest.platform.example/";
    public static final String ESS_TEST = "http://apiesstest.platform.example/";
    public static final String ESS_PRE  = "http://apiesspre.platform.example/";
    public static final String ESS_RC   = "http://apiessrc.platform.example/";      //预发布
    public static final String ESS_RELEASE  = "http://apiess.platform.example/";

    /**
     * This group has five distinct values, one for each stage suffix.
     */
    public static final String GATEWAY_URL_DEV  = "http://gatewayessdev.platform.example/";
    public static final String GATEWAY_URL_TEST = "http://gatewayesstest.platform.example/";
    public static final String GATEWAY_URL_PRE  = "http://gatewayesspre.platform.example/";
    public static final String GATEWAY_URL_RC   = "http://gatewayessrc.platform.example/";
    public static final String GATEWAY_URL_RELEASE  = "http://gatewayess.platform.example/";

}
