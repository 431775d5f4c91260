/*
 * Runs one of four blocking worker loops on its own thread, chosen by taskType and working on the
 * target object of the matching type: websocket heartbeat (0), root evdev mouse capture (1), Xbox USB polling (4) and gyro USB polling (5).
 * Each loop reads and writes public fields of its target. It ends when that target's stop flag is
 * set, the thread is interrupted or an I/O failure occurs. A target of the wrong class makes run
 * throw ClassCastException. The loops of the app's own stream stack that R8 merged into this class
 * are in MultiTaskThreadAppStackRoles.java, out of the build.
 */
package com.lornelia.base.communication.websocketg.business;

import android.hardware.usb.UsbDeviceConnection;
import android.os.Build;

import com.lornelia.pelritec.core.binding.input.evdev.EvDevListener;
import com.lornelia.pelritec.core.utils.GSLog;

import evdev.EvdevEventParser;
import evdev.EvdevMouseCapture;
import evdev.EvdevReaderErrorTask;
import evdev.InputEvent;

import gamepad.controller.GyroController;
import gamepad.controller.XboxControllerReader;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 把每个线程体都关联一个类型
 */
public final class MultiTaskThread extends Thread {
    /**
     * 任务类型
     */
    public final int taskType;
    /**
     * 目标
     */
    public final Object target;

    /**
     * An unknown taskType runs nothing.
     */
    public MultiTaskThread(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }


    /**
     * Dispatches on taskType once; the thread finishes when the chosen loop exits.
     */
    @Override
    public final void run() {
        switch (taskType) {
            case 1: {
                EvdevMouseCapture evdevMouseCapture = (EvdevMouseCapture) target;
                try {
                    // Port 0 lets the system pick any free port, and a backlog of 1 queues at most
                    // one pending connection.
                    evdevMouseCapture.serverSocket = new ServerSocket(0, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The chosen port is passed as the helper's argument, and the code then waits on
                // accept at that same port.
                String command = evdevMouseCapture.libDir + File.separatorChar +
                        "libdlev.so " + evdevMouseCapture.serverSocket.getLocalPort();
                // From API 24 the command runs directly through su -c. Older versions start a bare
                // su process and write the command line to its input.
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        evdevMouseCapture.process = Runtime.getRuntime().exec("su -c " + command);
                    } catch (IOException e) {
                        // Any failure to start the helper posts EvdevReaderErrorTask with code 0
                        // to the UI thread and ends this thread.
                        evdevMouseCapture.activity.runOnUiThread(new EvdevReaderErrorTask(evdevMouseCapture, 0));
                        e.printStackTrace();
                        return;
                    }
                } else {
                    ProcessBuilder processBuilder = new ProcessBuilder("su");
                    processBuilder.redirectErrorStream(true);
                    try {
                        evdevMouseCapture.process = processBuilder.start();
                    } catch (IOException e) {
                        evdevMouseCapture.activity.runOnUiThread(new EvdevReaderErrorTask(evdevMouseCapture, 0));
                        e.printStackTrace();
                        return;
                    }
                    DataOutputStream dataOutputStream = new DataOutputStream(evdevMouseCapture.process.getOutputStream());
                    try {
                        dataOutputStream.writeBytes(command + "\n");
                        dataOutputStream.flush();
                    } catch (IOException e) {
                        evdevMouseCapture.activity.runOnUiThread(new EvdevReaderErrorTask(evdevMouseCapture, 0));
                        e.printStackTrace();
                        return;
                    }
                }
                GSLog.info("Waiting for EvdevReader connection to port: " + evdevMouseCapture.serverSocket.getLocalPort());
                try {
                    // Blocks with no timeout until the helper connects; events then arrive on
                    // input.
                    evdevMouseCapture.clientSocket = evdevMouseCapture.serverSocket.accept();
                    evdevMouseCapture.input = evdevMouseCapture.clientSocket.getInputStream();
                    evdevMouseCapture.output = evdevMouseCapture.clientSocket.getOutputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                GSLog.info("EvdevReader connected from port " + evdevMouseCapture.clientSocket.getPort());
                // These hold the latest REL_X, REL_Y and wheel values of the current evdev frame.
                // A second event on the same axis before EV_SYN replaces the value rather than
                // adding to it.
                int xDelta = 0;
                int yDelta = 0;
                byte verticalScroll = 0;
                while (!isInterrupted() && !evdevMouseCapture.stopped) {
                    InputEvent ev = null;
                    try {
                        // An IOException leaves ev null, and a null event for any reason ends the
                        // loop.
                        ev = EvdevEventParser.readEvent(evdevMouseCapture.input);
                    } catch (IOException e) {
                    }
                    if (ev == null) {
                        break;
                    }

                    EvDevListener inputHandler = evdevMouseCapture.inputHandler;
                    short keyCode;
                    boolean keyDown;
                    switch (ev.type) {
                        case 1: // EV_KEY
                            // Evdev key values are 0 for release and nonzero for press or repeat,
                            // so any nonzero value counts as down.
                            keyDown = ev.value != 0;
                            switch (ev.code) {
                                // Evdev buttons map to onMouseButton numbers 1 for left, 3 for
                                // right and 2 for middle.
                                case 272: // BTN_LEFT
                                    inputHandler.mouseButtonEvent(1, keyDown);
                                    break;
                                case 273: // BTN_RIGHT
                                    inputHandler.mouseButtonEvent(3, keyDown);
                                    break;
                                case 274: // BTN_MIDDLE
                                    inputHandler.mouseButtonEvent(2, keyDown);
                                    break;
                                // BTN_SIDE .. BTN_TASK are ignored
                                case 275:
                                case 276:
                                case 277:
                                case 278:
                                case 279:
                                    break;
                                default:
                                    // Other codes are translated through keyMap only below 121.
                                    // For example, code 30 uses keyMap[30], while codes of 121 and
                                    // above become 0 and are dropped.
                                    keyCode = ev.code < 121 ? EvdevEventParser.keyMap[ev.code] : 0;
                                    if (keyCode != 0) {
                                        inputHandler.keyboardEvent(keyDown, keyCode);
                                    }
                                    break;
                            }
                            break;
                        case 2: // EV_REL
                            switch (ev.code) {
                                case 0: // REL_X
                                    xDelta = ev.value;
                                    break;
                                case 1: // REL_Y
                                    yDelta = ev.value;
                                    break;
                                case 8: // REL_WHEEL
                                    // The wheel value is narrowed to a byte, so only its low 8
                                    // bits are kept.
                                    verticalScroll = (byte) ev.value;
                                    break;
                            }
                            break;
                        case 0: // EV_SYN
                            // At the end of a frame, movement is sent once if either axis moved,
                            // then both axes are cleared so the next frame starts from zero.
                            if (xDelta != 0 || yDelta != 0) {
                                inputHandler.mouseMove(xDelta, yDelta);
                                xDelta = 0;
                                yDelta = 0;
                            }
                            if (verticalScroll != 0) {
                                inputHandler.mouseScroll(verticalScroll);
                                verticalScroll = 0;
                            }
                            break;
                    }
                }
            }
            break;
            case 4: {
                XboxControllerReader xboxControllerReader = (XboxControllerReader) target;
                byte[] buf = new byte[64];
                int res = 0;
                // Outer loop handles one USB report per pass until the thread is interrupted or
                // the reader is stopped.
                while (!isInterrupted() && !xboxControllerReader.stopped) {
                    GSLog.info("AbstractXBoxController read " + 0);
                    // Retry loop: a failure that returns within one second disconnects the device.
                    // A slower failure, such as a full 3000 ms timeout, is retried.
                    do {
                        long start = System.nanoTime() / 1000000;
                        res = xboxControllerReader.connection.bulkTransfer(xboxControllerReader.inEndpoint, buf, buf.length, 3000);
                        GSLog.info("AbstractXBoxController read " + 1);

                        // A zero-byte read is treated as -1, so it takes the same retry or
                        // disconnect path as a failed transfer.
                        if (res == 0) {
                            res = -1;
                        }
                        if (res == -1 && (System.nanoTime() / 1000000 - start) < 1000) {
                            // Failing in under a second: give up and disconnect the device.
                            GSLog.warning("Delete device I/O error");
                            xboxControllerReader.disconnect();
                            break;
                        }
                    } while (res == -1 && !isInterrupted() && !xboxControllerReader.stopped);
                    // A quick failure (after disconnect) or a stop request ends the thread; only a
                    // positive byte count reaches parsing.
                    if (res == -1 || xboxControllerReader.stopped) {
                        GSLog.info("AbstractXBoxController res = -1  " + (res == -1) + ",stopped = " + xboxControllerReader.stopped);
                        return;
                    }
                    // Wraps only the res bytes actually received, little-endian; for example a
                    // 20-byte report gives a buffer with limit 20 over the 64-byte array.
                    ByteBuffer bb = ByteBuffer.wrap(buf, 0, res).order(ByteOrder.LITTLE_ENDIAN);
                    // The driver is updated only when parseReport returns true, using the reader's
                    // button, stick and trigger fields as they stand after that call.
                    if (xboxControllerReader.parseReport(bb)) {
                        xboxControllerReader.driver.onState(xboxControllerReader.deviceId,
                                xboxControllerReader.buttonMask,
                                xboxControllerReader.leftStickX, xboxControllerReader.leftStickY,
                                xboxControllerReader.rightStickX, xboxControllerReader.rightStickY,
                                xboxControllerReader.leftTrigger, xboxControllerReader.rightTrigger);
                    }
                }
            }
            break;
            case 5: {
                GyroController gyroController = (GyroController) target;
                try {
                    byte[] controlBuffer = new byte[8];
                    byte[] readBuffer = new byte[64];
                    while (!isInterrupted() && !gyroController.closed) {
                        try {
                            UsbDeviceConnection connection = gyroController.connection;
                            // Each pass writes the 8-byte control buffer and then reads up to 64
                            // bytes, both with a 3000 ms timeout; only the read count is used.
                            connection.bulkTransfer(gyroController.outEndpoint, controlBuffer, controlBuffer.length, 3000);
                            int transferred = connection.bulkTransfer(gyroController.inEndpoint, readBuffer, readBuffer.length, 3000);
                            ByteBuffer inBuffer = ByteBuffer.wrap(readBuffer, 0, transferred)
                                    .order(ByteOrder.LITTLE_ENDIAN);
                            // The driver is updated only when parseReport accepts the report,
                            // using the controller's current button, stick and trigger fields.
                            if (gyroController.parseReport(inBuffer)) {
                                gyroController.driver.onState(gyroController.deviceId,
                                        gyroController.buttonMask,
                                        gyroController.leftStickX, gyroController.leftStickY,
                                        gyroController.rightStickX, gyroController.rightStickY,
                                        gyroController.leftTrigger, gyroController.rightTrigger);
                            }
                        } catch (Exception msg) {
                            // Any exception during a pass logs the error, disconnects and leaves
                            // the loop. The outer catch does the same for errors outside a pass.
                            GSLog.info("GyroController  readError " + msg.getMessage());
                            gyroController.disconnect();
                            break;
                        }
                    }
                } catch (Exception e) {
                    GSLog.info("GyroController  readError " + e.getMessage());
                    gyroController.disconnect();
                }
            }
            break;
            case 0: {
                WebSocketHandler _this = (WebSocketHandler) target;

                // Runs while connected and wakes every 30 seconds; an interrupt ends the loop.
                for (; _this.connected; ) {
                    try {
                        sleep(30000);
                    } catch (InterruptedException e) {
                        break;
                    }

                    // Close codes 7 or 8, logged as an HTTP status error, disconnect the socket
                    // and end this thread. When manualClose is set the loop just keeps sleeping
                    // instead.
                    if (_this.closeCode == 7 || _this.closeCode == 8) {
                        if (_this.wrapper.manualClose)
                            continue;
                        GSLog.info("websocketHandle  HTTP_STATUS_ERROR websocket reconnecting......" + _this.closeCode);
                        _this.disconnect(_this.reason);
                        // reconnectDelay counts these error closes, and reaching 6 clears
                        // connected. A successful heartbeat resets the count to 0.
                        _this.reconnectDelay++;
                        if (_this.reconnectDelay == 6) {
                            _this.connected = false;
                            GSLog.info("websocketHandle  connect beyond max reconnect count");
                        }
                        break;
                    }
                    // With keep-alive off, the thread only watches for the error close codes.
                    if (!_this.wrapper.keepAliveEnabled) {
                        continue;
                    }
                    long diffBetweenSend = _this.lastHeartbeatTime - _this.lastSendTime;
                    GSLog.info("websocketHandle  websocket keepAlive diffTime " + diffBetweenSend);
                    // lastSendTime is not written in this loop. If it has been set and differs
                    // from the last heartbeat by more than 180000 ms, the socket is disconnected
                    // and the thread returns. For example, a heartbeat at 200000 and a send at
                    // 10000 differ by 190000, which is over the limit.
                    if (_this.lastSendTime != 0 && Math.abs(_this.lastHeartbeatTime - _this.lastSendTime) > 180000L) {
                        _this.disconnect(_this.reason);
                        GSLog.info("websocketHandle  needReconnect websocket reconnecting......" + _this.closeCode + "");
                        return;
                    }
                    // Sends a fixed heart command with empty data and ext, then records the time
                    // and clears the retry count.
                    _this.send("{\"cmd\":\"heart\",\"data\":{},\"ext\":{}}");
                    _this.lastHeartbeatTime = System.currentTimeMillis();
                    _this.reconnectDelay = 0;
                }

            }
            break;
        }
    }

}
