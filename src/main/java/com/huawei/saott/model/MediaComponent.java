/*
 * Bundles a channel id, an int type and a list of FlowProperty entries; the list is held by
 * reference and stays null until setFlowProperties or a field write sets it.
 */
package com.huawei.saott.model;

import java.util.ArrayList;

public class MediaComponent {
    public String channelId;
    public int Type;
    public ArrayList<FlowProperty> FlowProperties;

    public String getChannelId() {
        return channelId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public ArrayList<FlowProperty> getFlowProperties() {
        return FlowProperties;
    }

    public void setFlowProperties(ArrayList<FlowProperty> flowProperties) {
        FlowProperties = flowProperties;
    }
}
