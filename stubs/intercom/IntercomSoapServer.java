// Stand-in for the intercom's SOAP service on the SIP server's host (https://<host>:8008/webservice/iosserver.php,
// SOAP 1.1): setIOSToken keeps the push token a SIP number sends (its JSON "data": sipNum, token, manufacturer; an
// empty token removes it), the token the intercom wakes the phone with before a door call. HTTPS on loopback, with a
// self-signed certificate kept in the PKCS12 store (password "intercom") it is given: made by the JDK's keytool when
// the store is empty, so every start with the same store has the same certificate, the one a trust store of that file
// holds. It shakes hands with itself at start, so its TLS is ready before the first client comes.
package intercom;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

public class IntercomSoapServer {
    private static final ObjectMapper M = new ObjectMapper();
    private static final char[] PASSWORD = "intercom".toCharArray();

    /** SIP number → the "data" it last sent to setIOSToken. */
    public final Map<String, JsonNode> tokens = new ConcurrentHashMap<>();
    private final HttpsServer https;

    private IntercomSoapServer(int port, File store) throws Exception {
        KeyStore keys = keys(store);
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/webservice/iosserver.php", this::serve);
        https.start();
        TrustManagerFactory trusted = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trusted.init(keys);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trusted.getTrustManagers(), null);
        try (SSLSocket socket = (SSLSocket) client.getSocketFactory().createSocket(InetAddress.getLoopbackAddress(), port())) {
            socket.startHandshake();
        }
    }

    public static IntercomSoapServer start(int port, File store) {
        try {
            return new IntercomSoapServer(port, store);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return https.getAddress().getPort();
    }

    private static KeyStore keys(File store) throws Exception {
        if (store.length() == 0) {
            store.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
                    store.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD), "-alias", "intercom", "-keyalg", "EC",
                    "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "2").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        return keys;
    }

    private void serve(HttpExchange ex) throws IOException {
        String body;
        int status = 200;
        try {
            DocumentBuilderFactory xml = DocumentBuilderFactory.newInstance();
            xml.setNamespaceAware(true);
            Element call = child(child(xml.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement(), "Body"), null);
            if (!"setIOSToken".equals(call.getLocalName())) {
                throw new IllegalArgumentException("no method " + call.getLocalName());
            }
            JsonNode data = M.readTree(child(call, "data").getTextContent());
            if (data.get("token").asText().isEmpty()) {
                tokens.remove(data.get("sipNum").asText());
            } else {
                tokens.put(data.get("sipNum").asText(), data);
            }
            body = "<setIOSTokenResponse xmlns=\"" + call.getNamespaceURI() + "\"><setIOSTokenResult>1</setIOSTokenResult></setIOSTokenResponse>";
        } catch (Exception e) {
            status = 500;
            body = "<v:Fault><faultcode>v:Client</faultcode><faultstring>" + e + "</faultstring></v:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body>"
                + body + "</v:Body></v:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("no " + localName + " in " + parent.getLocalName());
    }
}
