// Part of the stand-in for the transport site: a run or a test installs this so that https
// requests (RTOFragment's fixed search-page URL) go to LookupServer on 127.0.0.1 instead.
package localservice;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class LocalHttps extends URLStreamHandler {

    /** Installs the handler for the whole JVM; a second call leaves the first one in place. */
    public static void install() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new LocalHttps() : null);
        } catch (Error alreadyInstalled) {
            // the factory can be set once per JVM
        }
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new URL("http", "127.0.0.1", LookupServer.port(), url.getFile()).openConnection();
    }
}
