/*
 * send makes one POST to address plus "/openapi" per request. It reads the whole answer, even on
 * an HTTP error status, and only then parses it, so the platform's code decides success or
 * failure.
 */
package com.telberen.client;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends built requests to the platform at the address given, over HTTP, and hands the data of each
 * answer to that request's own response. The platform answers
 * {"result": {"code": "0", "msg": "...", "data": {...}}}, any code but "0" being an error.
 */
public class TelberenClient {

    private final String address;

    public TelberenClient(String address) {
        this.address = address;
    }

    /**
     * Sends a request on which build() succeeded. Blocks, so it must not run on the main thread.
     *
     * @throws TelberenException the platform answered with an error, or with what is not an answer
     * @throws IOException       the platform could not be reached
     */
    public TelberenResponse send(SaasApiRequest request) throws TelberenException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address + "/openapi").openConnection();
        // It waits 5 s to connect and 10 s to read. A timeout throws an IOException subclass,
        // which Platform reports as unreachable.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
        }
        String answer;
        // For status 400 and above the body is in the error stream and is still read. A null
        // stream becomes empty text, which then fails as not an answer.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            answer = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
        SaasApiResponse response = (SaasApiResponse) request.createResponse();
        try {
            JSONObject result = new JSONObject(answer).getJSONObject("result");
            // getString also turns a number 0 into "0", so that succeeds too, while "00" fails.
            if (!"0".equals(result.getString("code"))) {
                throw new TelberenException(result.getString("code"), result.optString("msg"));
            }
            response.parseData(result.getJSONObject("data"));
        } catch (JSONException | JsonParseException e) {
            // An answer that is not JSON, a missing result, code or data, or data the response
            // cannot parse all become code "-1", with the raw answer in the message.
            throw new TelberenException("-1", "not an answer: " + answer);
        }
        return response;
    }
}
