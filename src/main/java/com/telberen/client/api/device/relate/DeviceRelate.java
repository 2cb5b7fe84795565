/*
 * Relates a device by its serial number. The caller fills data, then calls build, which serializes
 * data with Gson at that moment and passes it to buildSaasApi with the method name and version
 * "1". Changing data later therefore needs another build. An unset deviceId is left out of the
 * JSON, as Gson drops null fields. The Response type's parseData reads nothing from the answer.
 */
package com.telberen.client.api.device.relate;

import com.google.gson.Gson;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;
import com.telberen.client.TelberenResponse;

import org.json.JSONObject;

/**
 * Relates a device, by its serial number, to the platform. The answer carries no data.
 */
public class DeviceRelate extends SaasApiRequest {

    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        return buildSaasApi("device.relate.DeviceRelate", new Gson().toJson(data), "1");
    }

    @Override
    public TelberenResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId;
    }

    public static class Response extends SaasApiResponse {
        @Override
        public void parseData(JSONObject jObj) {
        }
    }
}
