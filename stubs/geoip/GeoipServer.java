/*
 * Stand-in for the geo-IP service that GeoipHelper asks, which can't be had here. It answers on loopback
 * with the country of the caller's address, looked up in the ranges it is given; an address in none gets 404:
 *   java stubs/geoip/GeoipServer.java 18089 127.0.0.0/8=VN [CIDR=COUNTRY ...]
 */
package geoip;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

public class GeoipServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }

    public static HttpServer start(int port, String... ranges) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String country = lookup(exchange.getRemoteAddress().getAddress(), ranges);
            byte[] body = (country == null ? "{}" : "{\"country\":\"" + country + "\"}").getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(country == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String lookup(InetAddress address, String[] ranges) throws IOException {
        byte[] ip = address.getAddress();
        for (String range : ranges) {
            String[] cidr = range.split("[/=]");
            byte[] net = InetAddress.getByName(cidr[0]).getAddress();
            int hostBits = net.length * 8 - Integer.parseInt(cidr[1]);
            if (net.length == ip.length
                    && new BigInteger(1, net).shiftRight(hostBits).equals(new BigInteger(1, ip).shiftRight(hostBits))) {
                return cidr[2];
            }
        }
        return null;
    }
}
