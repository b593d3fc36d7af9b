// Stand-in for the exchange-rate server: serves on 127.0.0.1, from its own table of rates against
// the US dollar, the single-line rates JSON the currency screen reads. Every currency gets the list
// of what one unit of it buys of each currency, in the app's order, and LAST_UPDATED is the time
// of the request. Run: java stubs/exchangerates/RatesServer.java [port]
package exchangerates;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RatesServer {

    static final String[] CODES = {"USD", "EUR", "GBP", "JPY", "CNY", "INR", "AUD", "CAD", "CHF", "HKD",
            "SGD", "SEK", "NOK", "DKK", "NZD", "KRW", "MXN", "BRL", "RUB", "ZAR", "TRY", "AED", "SAR", "PLN",
            "THB", "IDR", "MYR", "PHP", "PKR", "EGP"};
    /** Units of each currency that one US dollar buys. */
    static final double[] PER_USD = {1, 0.93, 0.8, 155.2, 7.25, 83.5, 1.55, 1.37, 0.91, 7.83, 1.36, 10.9,
            11.0, 6.95, 1.69, 1370, 17.0, 5.15, 91.8, 18.9, 32.4, 3.6725, 3.75, 4.02, 36.8, 16100, 4.77,
            57.3, 278.5, 47.9};

    static String ratesJson() {
        StringBuilder json = new StringBuilder("{");
        for (int base = 0; base < CODES.length; base++) {
            json.append('"').append(CODES[base]).append("\":\"");
            for (int i = 0; i < CODES.length; i++) {
                json.append(i > 0 ? "," : "").append(String.format(Locale.US, "%.6g", PER_USD[i] / PER_USD[base]));
            }
            json.append("\",");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return json.append("\"LAST_UPDATED\":\"").append(format.format(new Date())).append("\"}\n").toString();
    }

    /** Starts serving on 127.0.0.1 at the port (0 picks a free one); stop() ends it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = ratesJson().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Rates at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
