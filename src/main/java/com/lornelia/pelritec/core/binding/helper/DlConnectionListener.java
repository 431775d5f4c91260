package com.lornelia.pelritec.core.binding.helper;

import com.lornelia.games.communication.dlstream.NvConnectionListener;

/**
 * 连接相关监听。
 */
public interface DlConnectionListener extends NvConnectionListener {
}
