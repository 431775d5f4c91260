// Stand-in servers: the loopback HTTP proxy that every *.example request reaches through StandInHosts'
// ProxySelector. CONNECT tunnels (https/wss) are ended with the stand-in certificate; plain requests are
// passed on as they are. Bytes are then piped to the stand-in server that serves the request's host.
package com.quariza.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class Gateway {
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-gateway");
        t.setDaemon(true);
        return t;
    });
    private final SSLContext tls;
    private final ToIntFunction<String> portForHost;

    Gateway(SSLContext tls, ToIntFunction<String> portForHost) throws IOException {
        this.tls = tls;
        this.portForHost = portForHost;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            PushbackInputStream in = new PushbackInputStream(client.getInputStream(), 1);
            byte[] head = readHead(in);
            String text = new String(head, StandardCharsets.ISO_8859_1);
            String[] line = text.substring(0, text.indexOf("\r\n")).split(" ");
            if ("CONNECT".equalsIgnoreCase(line[0])) {
                String host = line[1].replaceFirst(":\\d+$", "");
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                int first = in.read();
                if (first < 0) {
                    client.close();
                    return;
                }
                if (first == 0x16) { // a TLS ClientHello: end TLS here with the stand-in certificate
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client,
                            new java.io.ByteArrayInputStream(new byte[]{0x16}), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    pipe(ssl, ssl.getInputStream(), host, null);
                } else {
                    in.unread(first);
                    pipe(client, in, host, null);
                }
            } else {
                String host = URI.create(line[1]).getHost();
                if (host == null) {
                    host = "";
                }
                pipe(client, in, host, head);
            }
        } catch (Exception e) {
            if (Boolean.getBoolean("standin.debug")) e.printStackTrace();
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Connects to the stand-in for host and copies bytes both ways until either side closes. */
    private void pipe(Socket client, InputStream clientIn, String host, byte[] already) throws IOException {
        Socket backend = new Socket(InetAddress.getLoopbackAddress(), portForHost.applyAsInt(host.toLowerCase()));
        OutputStream toBackend = backend.getOutputStream();
        if (already != null) {
            toBackend.write(already);
            toBackend.flush();
        }
        pool.execute(() -> copy(backend, clientIn, toBackend, client));
        try {
            copy(client, backend.getInputStream(), client.getOutputStream(), backend);
        } catch (IOException e) {
            backend.close();
            client.close();
        }
    }

    private static void copy(Socket from, InputStream in, OutputStream out, Socket to) {
        byte[] buf = new byte[16384];
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                to.close();
                from.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0) throw new IOException("closed before the request head ended");
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }
}
