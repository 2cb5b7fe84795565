/*
 * Subclasses fill their data and call build(), which stores the body through buildSaasApi.
 * TelberenClient.send then reads getBody and calls createResponse.
 */
package com.telberen.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the platform. build() makes the body that TelberenClient sends; createResponse()
 * makes the response that parses the answer.
 */
public abstract class SaasApiRequest {

    private String body;

    public abstract boolean build();

    public abstract TelberenResponse createResponse();

    /**
     * Makes the body the platform reads: the method, its params (a JSON object) and the id, as
     * given. Returns false, and leaves no body, when params is not a JSON object.
     */
    protected boolean buildSaasApi(String method, String params, String id) {
        try {
            // For example, params "{}" works, while "[1]" or "x" throws JSONException and leaves
            // body null.
            body = new JSONObject().put("id", id).put("method", method).put("params", new JSONObject(params)).toString();
            return true;
        } catch (JSONException e) {
            body = null;
            return false;
        }
    }

    /**
     * The body that build() made, or null before a successful build().
     */
    public String getBody() {
        return body;
    }
}
