package com.lornelia.base.communication.dlstream.enet;

import com.lornelia.base.communication.dlstream.exception.NvConnException;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * Packet channel to a game host's control/test port over UDP: {@link #connect} opens it,
 * {@link #writePacket} sends one packet (the buffer from 0 up to its limit), {@link #readPacket}
 * waits up to a timeout for the next packet, {@link #close} ends it. Failures are NvConnExceptions
 * with the ENet codes (103 connect, 105 receive, 106 send). Used by the speed test, the IDC latency
 * test and the service repair command.
 */
public class EnetConnection implements Closeable {
    private final DatagramSocket socket;
    private final InetSocketAddress address;

    private EnetConnection(DatagramSocket socket, InetSocketAddress address) {
        this.socket = socket;
        this.address = address;
    }

    /**
     * Opens the channel to host:port and confirms the host is there: a test-port ping (type 0x210,
     * little-endian, no payload) is sent and its answer awaited. timeout (ms) bounds that wait and is
     * the default read timeout. Fails (code 103) when the host can't be resolved, the socket can't
     * open or no answer comes in time.
     */
    public static EnetConnection connect(String host, int port, int timeout) throws NvConnException {
        InetSocketAddress address = new InetSocketAddress(host, port);
        if (address.isUnresolved()) {
            throw new NvConnException("Unable to resolve " + host, NvConnException.NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED);
        }
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            socket.connect(address);
            socket.send(new DatagramPacket(new byte[] {0x10, 0x02}, 2, address));
            socket.receive(new DatagramPacket(new byte[128], 128));
            return new EnetConnection(socket, address);
        } catch (IOException e) {
            if (socket != null) {
                socket.close();
            }
            throw new NvConnException(e.getMessage(), NvConnException.NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED);
        }
    }

    /** Checks the channel is still open before a send; fails once it has been closed. */
    public void pumpSocket() throws NvConnException {
        if (socket.isClosed()) {
            throw new NvConnException("Connection closed", NvConnException.NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED);
        }
    }

    /** Sends the bytes of buffer from index 0 up to its limit as one packet. */
    public void writePacket(ByteBuffer buffer) throws NvConnException {
        pumpSocket();
        try {
            socket.send(new DatagramPacket(buffer.array(), buffer.arrayOffset(), buffer.limit(), address));
        } catch (IOException e) {
            throw new NvConnException(e.getMessage(), NvConnException.NV_CONN_EXCEPTION_FAILED_TO_SEND_ENET_PACKET);
        }
    }

    /**
     * Waits up to timeout ms for one packet of at most maxSize bytes; the returned buffer wraps
     * exactly the bytes received. Fails (code 105) when none arrives in time.
     */
    public ByteBuffer readPacket(int maxSize, int timeout) throws NvConnException {
        pumpSocket();
        byte[] data = new byte[maxSize];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        try {
            socket.setSoTimeout(timeout);
            socket.receive(packet);
        } catch (IOException e) {
            throw new NvConnException(e.getMessage(), NvConnException.NV_CONN_EXCEPTION_FAILED_TO_RECEIVE_ENET_PACKET);
        }
        byte[] out = new byte[packet.getLength()];
        System.arraycopy(data, 0, out, 0, packet.getLength());
        return ByteBuffer.wrap(out);
    }

    @Override
    public void close() {
        socket.close();
    }
}
