// Stand-in servers: starts every stand-in on free loopback ports and points the JVM's *.example hosts at them.
//
// install() starts the servers once and sets a JVM-wide java.net.ProxySelector that sends every
// *.example URL (http, https, ws, wss) to the loopback Gateway, and a trust store holding the stand-in
// certificate, so OkHttp clients built afterwards (NetWorkManager, CoroutineHttp, the SDK's OkHttpManager in
// debug mode) and HttpURLConnection reach the stand-ins with no change to their calls.
// Clients that bypass the ProxySelector take one line: OkHttp builders with .proxy(Proxy.NO_PROXY) (the SDK's
// OkHttpManager in non-debug mode, PelriTecInit's push client, websocketg) add interceptor(); Java-WebSocket
// clients (websocket/WebSocketHelper's queue socket) take rewrite(uri). Both do nothing until install() ran.
package com.quariza.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class StandInHosts {
    /** Wildcards (one label each) for the hosts the code names, for the stand-in certificate. */
    private static final String[] CERT_DOMAINS = {"example", "app.example", "cloudapp.example", "cloudgame.example",
            "cloudgames.example", "cloudplay.example", "company.example", "gamesite.example", "gw.platform.example",
            "gw.pre.platform.example", "platform.example", "pre.platform.example", "pre.service.example",
            "service.example", "share.example", "sharehome.example", "sharelink.example", "slb.test.service.example",
            "swl.slb.test.service.example", "stat.platform.example", "stat.pre.platform.example",
            "stat.test.platform.example", "streamhost.example", "swl.slb.test.corp.example", "test.platform.example",
            "test.service.example", "vendor.example", "wap.pre.platform.example", "test.corp.example", "corp.example"};

    private static StandInHosts running;
    private static ProxySelector previous;
    private static boolean installed;

    public final Store store;
    public final GameHost gameHost;
    public final QosServer qos;
    private final HttpServer front;
    private final QueueSocket queue;
    public final PushSocket push;
    private final Gateway gateway;
    private final Map<String, Integer> ports = new LinkedHashMap<>();

    private StandInHosts() throws Exception {
        store = Store.load();
        gameHost = new GameHost(store);
        store.gameHost = gameHost;
        front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        AppBackend app = new AppBackend(store);
        SdkBackend sdk = new SdkBackend(store);
        WebCdn web = new WebCdn(store);
        qos = new QosServer(store);
        front.createContext("/", ex -> {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            if (host.startsWith("cdn.") || host.startsWith("assets.") || host.startsWith("web.") || host.startsWith("activity.")
                    || host.startsWith("docs.") || host.startsWith("h5game.") || host.startsWith("www.")) {
                web.handle(ex);
            } else if (host.startsWith("qos.")) {
                qos.handle(ex);
            } else if (AppBackend.serves(host)) {
                app.handle(ex);
            } else {
                sdk.handle(ex);
            }
        });
        front.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        front.start();
        queue = new QueueSocket(store);
        queue.start();
        push = new PushSocket(store);
        push.start();
        queue.awaitStarted();
        push.awaitStarted();
        SSLContext serverTls = serverTls();
        gateway = new Gateway(serverTls, this::portFor);
        ports.put("http", front.getAddress().getPort());
        ports.put("queue", queue.getPort());
        ports.put("push", push.getPort());
        ports.put("gateway", gateway.port());
        ports.putAll(gameHost.ports());
        System.out.println("[standin] servers on 127.0.0.1: " + ports);
    }

    /** Starts all stand-ins (once) and returns them. */
    public static synchronized StandInHosts start() {
        if (running == null) {
            try {
                running = new StandInHosts();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in servers did not start", e);
            }
        }
        return running;
    }

    /** start() plus the JVM-wide hooks: the *.example ProxySelector and the trust of the stand-in certificate. */
    public static synchronized StandInHosts install() {
        StandInHosts hosts = start();
        if (!installed) {
            installed = true;
            previous = ProxySelector.getDefault();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    if (isStandIn(uri.getHost())) {
                        return Collections.singletonList(hosts.proxy());
                    }
                    return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
        }
        // read by rewrite()/interceptor(), also from copies of this class in other class loaders (Robolectric's sandbox)
        hosts.ports.forEach((name, port) -> System.setProperty("standin.port." + name, String.valueOf(port)));
        return hosts;
    }

    public static synchronized void stop() {
        if (running == null) return;
        if (installed) {
            ProxySelector.setDefault(previous);
            previous = null;
            installed = false;
        }
        running.front.stop(0);
        try {
            running.queue.stop(500);
            running.push.stop(500);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        running.gateway.stop();
        running.gameHost.stop();
        running.store.stop();
        running.ports.keySet().forEach(name -> System.clearProperty("standin.port." + name));
        running = null;
    }

    public static boolean isStandIn(String host) {
        return host != null && (host.toLowerCase().endsWith(".example"));
    }

    /** The HTTP proxy that reaches every stand-in (also usable for Java-WebSocket's setProxy). */
    public Proxy proxy() {
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), gateway.port()));
    }

    /** Port names → ports: http, queue, push, gateway, and the game host's ports. */
    public Map<String, Integer> ports() {
        return Collections.unmodifiableMap(ports);
    }

    /** The loopback port of the stand-in that serves a *.example host. */
    public int portFor(String host) {
        return ports.get(serverFor(host));
    }

    /** Which stand-in serves a host: "queue", "push" or "http" (everything else, told apart by Host). */
    static String serverFor(String host) {
        host = host.toLowerCase();
        if (host.startsWith("queue")) return "queue";
        if (host.equals("ws.example") || host.startsWith("push") || host.contains("wss")) return "push";
        return "http";
    }

    /** The installed port of a *.example host from the system properties install() sets, or -1. */
    private static int installedPort(String host) {
        return Integer.getInteger("standin.port." + serverFor(host), -1);
    }

    /** wss://queue.example/production → ws://127.0.0.1:<port>/production (https → http); others unchanged. */
    public static URI rewrite(URI uri) {
        int port = installedPort(String.valueOf(uri.getHost()));
        if (port < 0 || !isStandIn(uri.getHost())) return uri;
        String scheme = uri.getScheme().equals("wss") ? "ws" : uri.getScheme().equals("https") ? "http" : uri.getScheme();
        try {
            return new URI(scheme, null, "127.0.0.1", port, uri.getPath(), uri.getQuery(), null);
        } catch (Exception e) {
            throw new IllegalArgumentException(uri.toString(), e);
        }
    }

    /** For an OkHttp client built without the ProxySelector: rewrites *.example URLs to the stand-ins, keeping Host. */
    public static Interceptor interceptor() {
        return chain -> {
            HttpUrl url = chain.request().url();
            int port = installedPort(url.host());
            if (port < 0 || !isStandIn(url.host())) return chain.proceed(chain.request());
            HttpUrl to = url.newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(to).header("Host", url.host()).build());
        };
    }

    /** Makes (once per run) a self-signed certificate for the *.example names and trusts it JVM-wide. */
    private static SSLContext serverTls() throws Exception {
        Path dir = Files.createTempDirectory("standin-tls");
        Path keys = dir.resolve("standin.p12");
        StringBuilder san = new StringBuilder();
        for (String d : CERT_DOMAINS) {
            san.append(san.length() == 0 ? "" : ",").append("dns:*.").append(d);
        }
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=stand-in example hosts", "-validity", "3650", "-ext", "SAN=" + san,
                "-keystore", keys.toString(), "-storepass", "standin", "-storetype", "PKCS12")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        char[] pass = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.toFile())) {
            ks.load(in, pass);
        }
        // the JDK's own TLS (SunJSSE): the Gateway layers it over an accepted socket, which Conscrypt can't
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
        server.init(kmf.getKeyManagers(), null, null);

        Certificate cert = ks.getCertificate("standin");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        Path cacerts = Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts");
        try (InputStream in = Files.exists(cacerts) ? new FileInputStream(cacerts.toFile()) : null) {
            trust.load(in, "changeit".toCharArray());
        } catch (Exception e) {
            trust.load(null, null);
        }
        trust.setCertificateEntry("standin", cert);
        Path trustFile = dir.resolve("trust.p12");
        try (OutputStream out = new FileOutputStream(trustFile.toFile())) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(trust);
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        warmUpJsse(server);
        return server;
    }

    /**
     * Initialises the JDK's TLS tables once with the JDK providers only. Robolectric puts Conscrypt first
     * among the security providers, and the JDK's TLS (which the Gateway uses) fails to initialise its EC
     * groups through it; once initialised they stay.
     */
    private static void warmUpJsse(SSLContext server) throws IOException {
        java.security.Provider[] providers = java.security.Security.getProviders();
        Map<Integer, java.security.Provider> removed = new LinkedHashMap<>();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().toLowerCase().contains("conscrypt")) {
                removed.put(i + 1, providers[i]);
                java.security.Security.removeProvider(providers[i].getName());
            }
        }
        try {
            server.getSocketFactory().createSocket().close();
        } finally {
            removed.forEach((position, provider) -> java.security.Security.insertProviderAt(provider, position));
        }
    }
}
