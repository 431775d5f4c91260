/*
 * The worker loops of the R8-merged MultiTaskThread whose targets belong to the app's own stream
 * stack (audio capture of app/stream/AudioEncoder,
 * account reply reading of app.stream.AccountPacket, decoder output rendering of decoder.StreamConfig),
 * moved unchanged out of MultiTaskThread, which keeps the websocket heartbeat, the root evdev
 * reader and the Xbox and gyro USB polling the SDK uses. This file stays out of the build with that stack.
 */
package com.lornelia.base.communication.websocketg.business;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import app.pelritec.task.StreamInputHandler;
import app.stream.AccountPacket;
import app.stream.AudioEncoder;

import com.lornelia.pelritec.core.bean.FastStartReplay;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.GsonUtil;

import evdev.EvdevEventParser;
import evdev.EvdevMouseCapture;
import evdev.EvdevReaderErrorTask;
import evdev.InputEvent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

import decoder.DecodeTimingStats;
import decoder.StreamConfig;

final class MultiTaskThreadAppStackRoles extends Thread {
    public final int taskType;
    public final Object target;

    MultiTaskThreadAppStackRoles(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 2: {
                AudioEncoder encoder = (AudioEncoder) target;
                // Runs while recording is set; each pass reads up to minBufferSize bytes into
                // pcmBuffer.
                while (encoder.recording) {
                    int readSize = encoder.recorder.read(encoder.pcmBuffer, 0, encoder.minBufferSize);
                    // Error codes and empty reads are skipped. A good read goes to encodePending
                    // as a sample count: for example, 4096 bytes at 2 bytes per sample gives 2048.
                    if (AudioRecord.ERROR_INVALID_OPERATION != readSize && readSize > 0) {
                        encoder.encodePending(readSize / encoder.bytesPerSample);
                    }
                }
            }
            break;
            default: {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                long decodeStart = System.nanoTime();
                StreamConfig streamConfig = (StreamConfig) target;
                // renderedCount restarts at zero each time this loop starts.
                streamConfig.renderedCount = 0;
                while (!((StreamConfig) target).stopped) {
                    // Any exception is passed to reportError and the loop keeps polling until
                    // stopped is set.
                    try {
                        // Waits up to 500 microseconds for a decoded buffer; a negative result is
                        // a codec status code handled in the else branch.
                        int outputIndex = ((StreamConfig) target).codec.dequeueOutputBuffer(info, 500);
                        if (outputIndex >= 0) {
                            long presentationTimeUs = info.presentationTimeUs;
                            // 丢弃积压的输出缓冲，只保留最新的一帧
                            while (true) {
                                // Polls without waiting, and each newer buffer releases the older
                                // one unrendered. For example, with three frames queued only the
                                // third is rendered, and its presentation time is used for
                                // latency.
                                int lastIndex = ((StreamConfig) target).codec.dequeueOutputBuffer(info, 0);
                                if (lastIndex < 0) {
                                    break;
                                }
                                ((StreamConfig) target).codec.releaseOutputBuffer(outputIndex, false);
                                presentationTimeUs = info.presentationTimeUs;
                                outputIndex = lastIndex;
                            }
                            boolean lastRenderStale = ((StreamConfig) target).pendingReset;
                            // Both branches use the timestamp overload (the int 0 widens to long)
                            // and differ only in the timestamp. Either way one rendered frame is
                            // counted.
                            if (((StreamConfig) target).useSystemTime) {
                                ((StreamConfig) target).codec.releaseOutputBuffer(outputIndex, System.nanoTime());
                                ++((StreamConfig) target).renderedCount;
                            } else {
                                ((StreamConfig) target).codec.releaseOutputBuffer(outputIndex, 0);
                                ++((StreamConfig) target).renderedCount;
                            }
                            // 读取静态字段，确保该类已初始化
                            LinkedList records = DecodeTimingStats.records;
                            // Subtracts the presentation time, converted from microseconds to ms,
                            // from the current time in ms. This only has meaning if presentation
                            // times come from the same clock as nanoTime. For example, now
                            // 5,000,120 ms and pts 5,000,100,000 µs give 20 ms.
                            long timeDiff = (System.nanoTime() / 1000000) - (presentationTimeUs / 1000);
                            // Negative differences and differences of 1000 ms or more are left out
                            // of totalLatency, so a clock mismatch or a stall does not distort the
                            // sum.
                            if (timeDiff >= 0 && timeDiff < 1000) {
                                ((StreamConfig) target).totalLatency += timeDiff;
                            }
                        } else {
                            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED and is only logged.
                            // Every negative result, including a try-again timeout, sleeps 1 ms
                            // before polling again.
                            if (outputIndex == -2) {
                                GSLog.info("Output format changed");
                                GSLog.info(" New output Format: " + ((StreamConfig) target).codec.getOutputFormat());
                            }
                            Thread.sleep(1);
                        }
                    } catch (Exception e) {
                        ((StreamConfig) target).reportError(0, e, false);
                    }
                }
            }
            break;
            case 3: {
                AccountPacket accountPacket = (AccountPacket) target;
                int read;
                // Each message starts with a 6-byte header: a little-endian int length followed by
                // a short reply type.
                byte[] read_data = new byte[6];
                try {
                    byte[] data;
                    while (accountPacket.input != null && accountPacket.reading) {
                        //读前6个字节的包头
                        int headerRead = 0;
                        while (headerRead < read_data.length) {
                            int count = accountPacket.input.read(read_data, headerRead, read_data.length - headerRead);
                            if (count < 0) {
                                break;
                            }
                            headerRead += count;
                        }
                        if (headerRead < read_data.length) {
                            break;
                        }
                        // Uses a fresh little-endian buffer each pass, rewound to 0 so that getInt
                        // reads bytes 0–3 and getShort reads bytes 4–5. For example, header bytes
                        // 10 00 00 00 give a length of 16.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
                        byteBuffer.put(read_data);
                        ((Buffer) byteBuffer).position(0);
                        read = byteBuffer.getInt();
                        // A negative length or one over 1024 throws, which lands in the catch below
                        // and ends the reading loop.
                        if (read > 1024 || read < 0) {
                            throw new IOException("length invalid!");
                        } else {
                            data = new byte[read];
                            int reply_type = byteBuffer.getShort();
                            // Only reply types 2561 and 2562 read a body of the stated length; any
                            // other type goes straight back to reading a header.
                            if (reply_type == 2561 || reply_type == 2562) {
                                int bodyRead = 0;
                                while (bodyRead < read) {
                                    int count = accountPacket.input.read(data, bodyRead, read - bodyRead);
                                    if (count < 0) {
                                        throw new IOException("stream closed");
                                    }
                                    bodyRead += count;
                                }
                                // The body is turned into a String and passed through decryptAES.
                                // An empty result, or JSON that yields no bean, skips the message.
                                String decryptAES = EncryptUtil.decryptAES(new String(data), "type_drive_secret");
                                if (TextUtils.isEmpty(decryptAES)) {
                                    continue;
                                }
                                FastStartReplay fastStartReplay = GsonUtil.GsonToBean(decryptAES, FastStartReplay.class);
                                if (fastStartReplay == null) {
                                    continue;
                                }
                                // States 0 and 2 reset the packet and call notifyReady before the
                                // handler is told.
                                if (fastStartReplay.getState() == 0 ||
                                        fastStartReplay.getState() == 2) {
                                    accountPacket.reset();
                                    accountPacket.notifyReady();
                                }
                                // The state becomes message.what and the whole reply rides along
                                // as obj, so the handler can act on the state.
                                if (accountPacket.handler != null) {
                                    Message message = accountPacket.handler.obtainMessage();
                                    message.what = fastStartReplay.getState();
                                    message.obj = fastStartReplay;
                                    accountPacket.handler.sendMessage(message);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    GSLog.info("account SendGameAccountToServer ReadThread IOException = " + e.getMessage() + " , " + e.toString());
                    // After an I/O error, if replyType is 2562 the handler gets a bare message
                    // with what 2, the code that a state-2 reply also sends, but with no obj.
                    if (accountPacket.replyType == 2562) {
                        if (accountPacket.handler != null) {
                            Message message = accountPacket.handler.obtainMessage();
                            message.what = 2;
                            accountPacket.handler.sendMessage(message);
                        }
                    }
                }
            }
            break;
        }
    }
}
