package com.quariza.cloudgames.community.components.utils;

/**
 * 空的标记接口
 */
public interface INoProGuard {

}
