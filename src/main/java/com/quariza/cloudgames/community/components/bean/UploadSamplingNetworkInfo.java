/*
 * Two plain data holders for network sampling. The outer class carries the reply to an upload as a
 * message and a success flag. The nested SamplingResult collects one sampling run's measurements
 * along with the product, resource and server they were taken for. Every measurement is kept as a
 * String exactly as set, so no units, parsing or range checks happen here. Callers fill the fields
 * through setters and read them back through getters, and only toString formats anything.
 */
package com.quariza.cloudgames.community.components.bean;

public class UploadSamplingNetworkInfo {

    /**
     * msg : error message
     * success : true or false
     */

    private String msg;
    /**
     * Defaults to false until set, so an instance that was never filled reads as a failed upload.
     */
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be created without an outer instance. Its fields all start
     * null except samplingSuccess, which starts false.
     */
    public static class SamplingResult {
        /**
         * 云游戏服务器延时
         */
        private String serverDelay;

        /**
         * 云游戏服务器ping值
         */
        private String serverPing;

        /**
         * 云游戏服务器丢包率
         */
        private String serverPacketLoss;

        /**
         * 用户网关ping值
         */
        private String gateWayPing;

        /**
         * 用户网关丢包率
         */
        private String gateWayPacketLoss;

        /**
         * 路由追踪
         */
        private String traceRoute;

        /**
         * 网络类型
         */
        private String netType;

        /**
         * 产品编码
         */
        private String productCode;

        /**
         * 产品名称
         */
        private String productName;

        /**
         * 服务器ip
         */
        private String serverIp;

        /**
         * 资源ID
         */
        private String resid;

        /**
         * 标题
         */
        private String title;

        /**
         * 当前连接的服务器IP地址
         */
        private String targetServerIp;

        /**
         * 当前连接的服务器的ping值
         */
        private String targetServerPing;

        /**
         * Ping, delay and loss values come back as the same strings that were stored, with null
         * for anything never set. Callers must parse them themselves.
         */
        public String getGateWayPacketLoss() {
            return gateWayPacketLoss;
        }

        public String getGateWayPing() {
            return gateWayPing;
        }

        public String getNetType() {
            return netType;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getResid() {
            return resid;
        }

        public String getServerDelay() {
            return serverDelay;
        }

        public String getServerIp() {
            return serverIp;
        }

        public String getServerPacketLoss() {
            return serverPacketLoss;
        }

        public String getServerPing() {
            return serverPing;
        }

        /**
         * The target-server pair is kept apart from serverIp and serverPing, and nothing here
         * keeps the two pairs consistent with each other.
         */
        public String getTargetServerIp() {
            return targetServerIp;
        }

        public String getTargetServerPing() {
            return targetServerPing;
        }

        public String getTitle() {
            return title;
        }

        public String getTraceRoute() {
            return traceRoute;
        }

        /**
         * Reads a field declared below the setters; Java allows a member to be used before its
         * declaration inside the class body.
         */
        public boolean isSamplingSuccess() {
            return samplingSuccess;
        }

        public void setGateWayPacketLoss(String gateWayPacketLoss) {
            this.gateWayPacketLoss = gateWayPacketLoss;
        }

        public void setGateWayPing(String gateWayPing) {
            this.gateWayPing = gateWayPing;
        }

        public void setNetType(String netType) {
            this.netType = netType;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public void setSamplingSuccess(boolean samplingSuccess) {
            this.samplingSuccess = samplingSuccess;
        }

        public void setServerDelay(String serverDelay) {
            this.serverDelay = serverDelay;
        }

        public void setServerIp(String serverIp) {
            this.serverIp = serverIp;
        }

        public void setServerPacketLoss(String serverPacketLoss) {
            this.serverPacketLoss = serverPacketLoss;
        }

        public void setServerPing(String serverPing) {
            this.serverPing = serverPing;
        }

        public void setTargetServerIp(String targetServerIp) {
            this.targetServerIp = targetServerIp;
        }

        public void setTargetServerPing(String targetServerPing) {
            this.targetServerPing = targetServerPing;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTraceRoute(String traceRoute) {
            this.traceRoute = traceRoute;
        }

        /**
         * 采样是否成功
         */
        private boolean samplingSuccess;

        /**
         * Prints only the seven measurement fields from serverDelay to netType. productCode,
         * productName, serverIp, resid, title, the target-server fields and samplingSuccess are
         * left out of the text. A null field shows as the word null inside the quotes, for example
         * serverPing='null'.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SamplingResult{");
            sb.append("serverDelay='").append(serverDelay).append('\'');
            sb.append(", serverPing='").append(serverPing).append('\'');
            sb.append(", serverPacketLoss='").append(serverPacketLoss).append('\'');
            sb.append(", gateWayPing='").append(gateWayPing).append('\'');
            sb.append(", gateWayPacketLoss='").append(gateWayPacketLoss).append('\'');
            sb.append(", traceRoute='").append(traceRoute).append('\'');
            sb.append(", netType='").append(netType).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
