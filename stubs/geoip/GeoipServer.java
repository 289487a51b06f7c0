/*
 * Stand-in for the geo-IP service that GeoipHelper asks, which can't be had here. It answers on loopback
 * with the country of the caller's address, looked up in the ranges it is given:
 *   java stubs/geoip/GeoipServer.java 18089 127.0.0.0/8=VN [CIDR=COUNTRY ...]
 * An address in no range gets 404.
 */
package geoip;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class GeoipServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }

    public static HttpServer start(int port, String... ranges) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String country = lookup(exchange.getRemoteAddress().getAddress(), ranges);
            byte[] body = (country == null ? "{}" : "{\"country\":\"" + country + "\"}").getBytes(StandardCharsets.UTF_8);
            reply(exchange, country == null ? 404 : 200, body);
        });
        server.start();
        return server;
    }

    static String lookup(InetAddress address, String[] ranges) throws IOException {
        byte[] ip = address.getAddress();
        for (String range : ranges) {
            String[] cidrCountry = range.split("=");
            String[] cidr = cidrCountry[0].split("/");
            byte[] net = InetAddress.getByName(cidr[0]).getAddress();
            int bits = Integer.parseInt(cidr[1]);
            if (net.length == ip.length && samePrefix(ip, net, bits)) {
                return cidrCountry[1];
            }
        }
        return null;
    }

    private static boolean samePrefix(byte[] a, byte[] b, int bits) {
        for (int i = 0; i < bits; i++) {
            int mask = 0x80 >> (i % 8);
            if ((a[i / 8] & mask) != (b[i / 8] & mask)) {
                return false;
            }
        }
        return true;
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
