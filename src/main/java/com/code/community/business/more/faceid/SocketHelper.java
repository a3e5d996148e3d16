/*
 * Sends and receives length-prefixed byte messages over one TCP connection held in static fields.
 * send opens the socket on first use with a 30-second connect and read timeout, then writes a
 * 4-byte big-endian length followed by the payload. receive reads that 4-byte length and loops
 * until that many bytes arrive or the stream ends. release closes the streams first and then the
 * socket.
 */
package com.code.community.business.more.faceid;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

class SocketHelper {

    /**
     * Return codes of send: 0 after a flushed write, -2 for a null or empty payload, -1 when any
     * exception was caught.
     */
    public static final int SOCKET_EXCEPTION = -1;
    public static final int SOCKET_SEND_DATA_NULL = -2;
    public static final int SOCKET_SUCCESS = 0;
    public static final int SOCKET_FAIL = -10;
    private final static String TAG = "SocketHelper";

    /**
     * Static, so every caller of the singleton shares one connection and one pair of streams; null
     * means not opened yet or released.
     */
    private static Socket socket;
    private static DataOutputStream dos;
    private static DataInputStream dis;

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance lazily under the JVM's class-initialization locking.
     */
    private static class SocketHelperHolder {
        private static final SocketHelper instance = new SocketHelper();
    }

    private SocketHelper() {
    }

    public static SocketHelper getInstance() {
        return SocketHelperHolder.instance;
    }

    /**
     * ip and port are used only while no socket exists; once one is open, later calls write to it
     * whatever address they pass.
     */
    public int send(String ip, int port, byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return SOCKET_SEND_DATA_NULL;
        }

        try {
            if (socket == null) {
                socket = new Socket();
                InetSocketAddress isa = new InetSocketAddress(ip, port);
                socket.connect(isa, 30000);
                // With this read timeout, a receive that waits 30 seconds without data throws, and
                // the catch there makes it return null.
                socket.setSoTimeout(30000);
            }

            if (dos == null) {
                dos = new DataOutputStream(socket.getOutputStream());
            }
            byte[] head = intToByte(bytes.length);
            dos.write(head);
            dos.write(bytes);
            dos.flush();

            // Nothing is read back here; a reply must be fetched with a separate receive call.
            return SOCKET_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        return SOCKET_EXCEPTION;
    }

    /**
     * Returns null when there is no open socket, the header read fails, the length is zero or
     * negative, no payload bytes arrive, or an exception is caught.
     */
    public byte[] receive() {
        byte[] data = null;
        try {
            if (socket != null && !socket.isClosed()) {
                if (dis == null) {
                    dis = new DataInputStream(socket.getInputStream());
                }
                //接收数据长度
                byte[] head = new byte[4];
                int read = dis.read(head, 0, head.length);
                if (read <= 0) {
                    Log.e(TAG, "read head failed");
                    return null;
                }
                int length = byteToInt(head);
                if (length > 0) {
                    // A 20000-byte message is read in chunks of at most 8192 bytes, for example
                    // 8192, 8192 and 3616.
                    int chunkSize = Math.min(length, 8192);
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
                    byte[] chunk = new byte[chunkSize];
                    int remaining = length;
                    while (remaining > 0) {
                        read = dis.read(chunk, 0, Math.min(chunk.length, remaining));
                        // End of stream stops the loop early, so the returned array can be shorter
                        // than the header length.
                        if (read < 0) {
                            break;
                        }
                        buffer.write(chunk, 0, read);
                        remaining -= read;
                    }
                    if (buffer.size() <= 0) {
                        Log.e(TAG, "read data failed");
                        return null;
                    }
                    data = buffer.toByteArray();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        return data;
    }

    public void release() {
        closeSocketIOStream();
        closeSocket();
    }

    private static void closeSocketIOStream() {
        if (dos != null) {
            try {
                dos.close();
                // A stream field is reset to null only when its close succeeds.
                dos = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (dis != null) {
            try {
                dis.close();
                dis = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void closeSocket() {
        if (socket != null && socket.isConnected()) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The socket is cleared even if close throws, but only when it was connected.
                socket = null;
            }
        }
    }

    /**
     * Big-endian: shifts of 24, 16, 8 and 0 bits, so 300 becomes {0, 0, 1, 44}.
     */
    private byte[] intToByte(int res) {
        byte[] targets = new byte[4];
        for (int i = 0; i < 4; ++i) {
            targets[i] = (byte) (res >> ((3 - i) * 8));
        }
        return targets;
    }

    /**
     * Masking with 0xFF stops bytes above 127 from sign-extending; {0, 0, 1, 44} gives 256 + 44 =
     * 300.
     */
    private int byteToInt(byte[] data) {
        return ((data[0] & 0xFF) << 24)
                + ((data[1] & 0xFF) << 16)
                + ((data[2] & 0xFF) << 8)
                + (data[3] & 0xFF);
    }
}
