// Stand-in for the Hanvon face engine's licence server (TCP, FaceConfigs.IP_PUBLIC_1:PORT): it speaks the
// engine's framing (a 4-byte big-endian length, then the payload) and refuses every request: each request code
// is answered with an empty frame, so no licence key is ever handed out.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LicenceServer {
    private final ServerSocket socket;
    /** The request codes received, in order; every one refused. */
    public final List<byte[]> refused = new CopyOnWriteArrayList<>();

    private LicenceServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "licence-server");
        thread.setDaemon(true);
        thread.start();
    }

    public static LicenceServer start(int port) {
        try {
            return new LicenceServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                byte[] code = new byte[in.readInt()];
                in.readFully(code);
                refused.add(code);
                DataOutputStream out = new DataOutputStream(client.getOutputStream());
                out.writeInt(0);
                out.flush();
            } catch (IOException e) {
                // a broken request: wait for the next one
            }
        }
    }

    public static void main(String[] args) {
        System.out.println("127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8888).port());
    }
}
