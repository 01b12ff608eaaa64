/*
 * Defines the deployment targets, each holding base URLs for the connect, payment and auth
 * services plus a connect server URL. The constructor prefixes each host with a protocol, or uses
 * one system-property value for all of them. Enum constants are built once, when the class first
 * initialises, so that property must be set before any code first touches Environment.
 */
package auth;

public enum Environment {
    DEVELOPMENT("connect.dev-site.example/", "payments.dev-site.example/", "auth.dev-site.example/", "dev-mobile-connect.dev-site.example/"),
    DISASTER_RECOVERY("lv7-connect.main-site.example/", "lv7-payments.main-site.example/", "lv7-auth.main-site.example/", "lv7-connect.main-site.example/"),
    PRODUCTION("connect.main-site.example/", "payments.main-site.example/", "auth.main-site.example/", "connect.main-site.example/"),
    STAGING("stg-connect.main-site.example/", "stg-payments.main-site.example/", "stg-auth.main-site.example/", "stg-connect.main-site.example/"),
    INTEGRATION("int-connect.int-site.example/", "int-payments.int-site.example/", "int-auth.int-site.example/", "int-connect.int-site.example/"),
    /**
     * MOCK passes false, so its four URLs get the plain http prefix instead of https.
     */
    MOCK(false, "localhost:8000/", "localhost:8000/", "localhost:8000/", "localhost:8000/");

    private final String PROTOCOL = "https://";
    private final String PROTOCOL_UNSECURE = "http://";

    private final String connectServer;
    private final String connect;
    private final String payment;
    private final String auth;

    /**
     * Every target except MOCK comes through here, so they default to the secure protocol.
     */
    Environment(String connectUrl, String paymentUrl, String authUrl, String connectServer) {
        this(true, connectUrl, paymentUrl, authUrl, connectServer);
    }

    Environment(boolean secure, String connectUrl, String paymentUrl, String authUrl, String connectServer) {
        String protocol = secure ? PROTOCOL : PROTOCOL_UNSECURE;
        // Every host reads the setting chiseledgym.server when it is set, as ConnectEnvironment does.
        String host = System.getProperty("chiseledgym.server");
        // When the property is set, its text is used exactly as given, with no protocol or
        // trailing slash added, for all four URLs. Callers append paths straight after these
        // values, so a value without a trailing slash would run into the path.
        this.connect = host != null ? host : protocol + connectUrl;
        this.payment = host != null ? host : protocol + paymentUrl;
        this.auth = host != null ? host : protocol + authUrl;
        this.connectServer = host != null ? host : protocol + connectServer;
    }

    public String getAuthUrl() { return auth; }
    public String getConnectUrl() { return connect; }
    public String getPaymentUrl() { return payment; }

}
