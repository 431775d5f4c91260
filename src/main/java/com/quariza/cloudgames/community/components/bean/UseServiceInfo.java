package com.quariza.cloudgames.community.components.bean;

/**
 * One entry of service/list_inuse_service (a service the user has in use); no caller reads its
 * fields.
 */
public class UseServiceInfo {
}
