/*
 * The stand-in studio server's TLS: the app's identity host is https only (AppAuth refuses http), so the
 * stand-in serves https with a self-signed certificate for 127.0.0.1, made once per JVM by the JDK's
 * keytool, and the start trusts it: it becomes the JVM's trust store and default SSL context, which the
 * app's HTTP stacks (OkHttp, HttpURLConnection under Volley and AppAuth) read.
 */
package studio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class StudioTls {

    private static final String KEYSTORE_PROPERTY = "studio.keystore";
    private static final char[] PASSWORD = "studio".toCharArray();

    private StudioTls() {
    }

    /** The server's SSL context; the first call in a JVM makes the certificate and trusts it JVM-wide. */
    static synchronized SSLContext serverContext() throws IOException {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore())) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(kmf.getKeyManagers(), null, null);
            trust(keys.getCertificate("studio"));
            return server;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS setup failed", e);
        }
    }

    private static File keystore() throws IOException, InterruptedException {
        String path = System.getProperty(KEYSTORE_PROPERTY);
        if (path != null) {
            return new File(path);
        }
        File dir = Files.createTempDirectory("studio-tls").toFile();
        dir.deleteOnExit();
        File file = new File(dir, "studio.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "studio", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "studio", "-keypass", "studio")
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        file.deleteOnExit();
        System.setProperty(KEYSTORE_PROPERTY, file.getPath());
        return file;
    }

    /** Makes [certificate] the JVM's only trusted certificate: the run talks to no other host. */
    private static void trust(Certificate certificate) throws Exception {
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("studio", certificate);
        File file = new File(System.getProperty(KEYSTORE_PROPERTY) + ".trust");
        try (OutputStream out = new FileOutputStream(file)) {
            trusted.store(out, PASSWORD);
        }
        file.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }
}
