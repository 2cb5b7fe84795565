/*
 * TelberenClient casts each response to this type and gives it the answer's data.
 */
package com.telberen.client;

import org.json.JSONObject;

/**
 * A response that reads the data of the platform's answer.
 */
public abstract class SaasApiResponse extends TelberenResponse {

    public abstract void parseData(JSONObject jObj);
}
