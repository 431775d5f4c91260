/*
 * Background task that asks the stream server to restart its service. It opens an ENet connection
 * to the sub-app's test-delay port, sends one control packet carrying the restart operation and
 * reads the reply. A reply echoing the restart code counts as success after a five-second wait.
 * Any other reply, a connection error or a null argument counts as failure, and the listener hears
 * the outcome on the main thread.
 */
package com.lornelia.pelritec.core.task;

import android.os.AsyncTask;

import com.lornelia.base.communication.dlstream.enet.EnetConnection;
import com.lornelia.base.communication.dlstream.exception.NvConnException;
import com.lornelia.base.communication.dlstream.http.GStreamAppSub;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.stream.ControlPacket;

/**
 * <p>Description  : FixServiceTask.</p>
 * 修复服务
 */
public class FixServiceTask extends AsyncTask<GStreamAppSub, Integer, Integer> {

    /**
     * 128-byte buffer of which only the first 10 bytes are written; its whole backing array is
     * handed to ControlPacket.
     */
    private ByteBuffer mSendBuffer;
    private static final int CONTROL_TIMEOUT = 5 * 1000;

    private static final int FIX_RESULT_ERROR_ILLEGALARGUMENT = 1;
    private static final int FIX_RESULT_ERROR_CONNECECT = 2;
    private static final int FIX_RESULT_SUCCESS = 3;

    private OnFixServiceListener mListener;
    private static final int DATA_TYPE_SERVICE_OPT = 0x00000006;
    private static final int FIX_SERVICE_WAIT_TIME = 5 * 1000;
    private static final short SPECIAL_OPERATE_TYPE = 0x0211;

    /** 重启service操作类型 */
    private static final short SPEICAIL_OPERATE_TYPE_RESTART = 0x000F;

    private EnetConnection enetConnection;

    public FixServiceTask(OnFixServiceListener listener) {
        mSendBuffer = ByteBuffer.allocate(128);
        mListener = listener;
    }


    /**
     *  发送特殊命令
     */
    private int sendSpecialPacket(ControlPacket packet) throws IOException {
        // The connection is opened in doInBackground; if it is missing this fails with
        // NvConnException code 103.
        if (enetConnection == null) {
            throw new NvConnException(103);
        }
        synchronized (this) {
            enetConnection.pumpSocket();
            packet.send(enetConnection);
        }
        //将收包按小端解析
        ByteBuffer bb = ByteBuffer.wrap(enetConnection.readPacket(128, CONTROL_TIMEOUT).array()).order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) bb).rewind();
        bb.getShort();
        bb.getInt();
        bb.getInt();
        short result = bb.getShort();
        try {
            // The connection is closed before the result is checked, and close errors are ignored
            // because the reply is already read.
            enetConnection.close();
        } catch (Exception e) {
        }
        // The server echoing the restart code means it accepted; the 5 s sleep gives the service
        // time to come back before success is reported.
        if (result == SPEICAIL_OPERATE_TYPE_RESTART) {
            try {
                Thread.sleep(FIX_SERVICE_WAIT_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return FIX_RESULT_SUCCESS;
        }
        return FIX_RESULT_ERROR_CONNECECT;
    }

    @Override
    public Integer doInBackground(GStreamAppSub... params) {
        GStreamAppSub subApp = params[0];
        if (subApp == null) {
            return FIX_RESULT_ERROR_ILLEGALARGUMENT;
        }
        try {
            String host = subApp.getHost();
            int testPort = subApp.getTestNetDelayPort();
            enetConnection = EnetConnection.connect(host, testPort, CONTROL_TIMEOUT);
        } catch (IOException e) {
            return FIX_RESULT_ERROR_CONNECECT;
        }
        // Bytes 0 to 7 are written big-endian: the int 10, matching the 10 bytes written, then
        // data type 6. Bytes 8 and 9 hold the operation code little-endian.
        mSendBuffer.order(ByteOrder.BIG_ENDIAN);
        mSendBuffer.putInt(10);
        mSendBuffer.putInt(DATA_TYPE_SERVICE_OPT);
        mSendBuffer.order(ByteOrder.LITTLE_ENDIAN);
        mSendBuffer.putShort(SPEICAIL_OPERATE_TYPE_RESTART);
        try {
            return sendSpecialPacket(new ControlPacket(mSendBuffer.array()));
        } catch (IOException e) {
            try {
                enetConnection.close();
            } catch (Exception ignored) {
            }
            return FIX_RESULT_ERROR_CONNECECT;
        }
    }

    @Override
    public void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        if (mListener != null) {
            // Every code other than success, including the connect and illegal-argument results,
            // ends in onFixServiceFailed.
            if (FIX_RESULT_SUCCESS == integer) {
                mListener.onFixServiceSuccess();
            } else {
                mListener.onFixServiceFailed();
            }
        }
    }

    public interface OnFixServiceListener {
        void onFixServiceSuccess();

        void onFixServiceFailed();
    }
}
