// Stand-in for the cloud platform, a server that can't be had here: a small HTTP server on loopback
// that keeps the related devices in memory and answers the SDK's requests from that store.
package com.telberen.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers POST /openapi with {"id", "method", "params"} as {"result": {"code", "msg", "data"}}.
 * Each related device has a bindId, in the order of relating, and a code that unrelating answers.
 */
public class PlatformStandIn {

    private final HttpServer server;
    private final TreeMap<Long, JsonObject> devices = new TreeMap<>();
    /** The code of each related device by its serial number. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastBindId;

    /**
     * Listens on this port of the loopback address; 0 takes a free one.
     */
    public PlatformStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/openapi", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PlatformStandIn platform = new PlatformStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("platform stand-in on http://127.0.0.1:" + platform.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Relates a device, or finds it related already, and returns its code.
     */
    public synchronized String relate(String sn) {
        JsonObject device = find(sn);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("deviceId", sn);
            device.addProperty("bindId", ++lastBindId);
            device.addProperty("status", "1");
            devices.put(lastBindId, device);
            codes.put(sn, String.format("%06d", random.nextInt(1000000)));
        }
        return codes.get(sn);
    }

    private JsonObject find(String sn) {
        for (JsonObject device : devices.values()) {
            if (device.get("deviceId").getAsString().equals(sn)) {
                return device;
            }
        }
        return null;
    }

    private JsonObject require(JsonElement sn) {
        JsonObject device = sn == null || sn.isJsonNull() ? null : find(sn.getAsString());
        if (device == null) {
            throw new IllegalArgumentException("no related device " + sn);
        }
        return device;
    }

    private synchronized JsonObject answer(String method, JsonObject params) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        switch (method) {
            case "device.list.DeviceDetailsInfoPageGet":
                long bindId = params.has("bindId") ? params.get("bindId").getAsLong() : 0;
                int limit = params.has("limit") ? params.get("limit").getAsInt() : 0;
                for (JsonObject device : devices.tailMap(bindId, false).values()) {
                    if (list.size() == limit) {
                        break;
                    }
                    list.add(device);
                }
                break;
            case "device.list.DeviceDetailsInfoGetByDeviceId":
                list.add(require(params.get("deviceId")));
                break;
            case "device.list.DeviceDetailsInfoGetByDeviceIds":
                for (JsonElement element : params.getAsJsonArray("deviceList")) {
                    list.add(require(element.getAsJsonObject().get("deviceId")));
                }
                break;
            case "device.relate.DeviceRelate":
                JsonElement sn = params.get("deviceId");
                if (sn == null || sn.getAsString().isEmpty()) {
                    throw new IllegalArgumentException("no deviceId");
                }
                relate(sn.getAsString());
                return data;
            case "device.relate.DeviceUnRelate":
                JsonObject device = require(params.get("deviceId"));
                devices.remove(device.get("bindId").getAsLong());
                data.addProperty("code", codes.remove(device.get("deviceId").getAsString()));
                return data;
            default:
                throw new UnsupportedOperationException("unknown method " + method);
        }
        data.add("deviceList", list);
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject result = new JsonObject();
        try {
            JsonObject request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            result.add("data", answer(request.get("method").getAsString(), request.getAsJsonObject("params")));
            result.addProperty("code", "0");
            result.addProperty("msg", "success");
        } catch (RuntimeException e) {
            result.addProperty("code", e instanceof UnsupportedOperationException ? "UnknownMethod" : "BadRequest");
            result.addProperty("msg", String.valueOf(e.getMessage()));
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
