/*
 * Builds the unrelate request the same way as DeviceRelate and reuses DeviceRelate.RequestData, so
 * both requests carry only deviceId. Its Response turns the answer's data object into ResponseData
 * with Gson, and code holds what the platform returned for that device.
 */
package com.telberen.client.api.device.relate;

import com.google.gson.Gson;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * Unrelates a device from the platform, which answers the device's code for resetting its
 * password.
 */
public class DeviceUnRelate extends SaasApiRequest {

    public DeviceRelate.RequestData data = new DeviceRelate.RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.relate.DeviceUnRelate", new Gson().toJson(data), "1");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class ResponseData {
        public String code;
    }

    public static class Response extends SaasApiResponse {
        /**
         * Null until parseData succeeds.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jObj) {
            // Gson matches the JSON key "code" to the field by name and ignores keys it has no
            // field for. If the answer has no code, data is still created but its code stays null.
            data = new Gson().fromJson(jObj.toString(), ResponseData.class);
        }
    }
}
