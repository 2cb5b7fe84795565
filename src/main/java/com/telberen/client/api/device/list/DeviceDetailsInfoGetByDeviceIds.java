/*
 * Describes a batch device-details request and its reply: the request lists several devices, each
 * with lists of access point and channel ids. Callers add DeviceListElement entries to
 * data.deviceList. build() then serializes data with Gson and passes the method name, that JSON
 * and a fixed string to buildSaasApi. createResponse() gives an empty Response, and its parseData
 * binds the reply object to ResponseData by exact field name. The reply types mostly match
 * DeviceDetailsInfoGetByDeviceId. They add baseLine, upnp and vendor, have wifiTransferModel where
 * that class has wifiTransferMode, and lack ownerId and wifiConfigMode.
 */
package com.telberen.client.api.device.list;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceDetailsInfoGetByDeviceIds extends SaasApiRequest {
    /**
     * Starts with an empty deviceList, so calling build() with nothing added sends
     * {"deviceList":[]}.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build() {
        // The JSON is taken at call time. One entry with deviceId "D1" and no ids added becomes
        // {"deviceList":[{"deviceId":"D1","apList":[],"channelList":[]}]}: the empty lists are
        // non-null, so Gson writes them, while a null deviceId would be left out. The third
        // argument differs from the one in DeviceDetailsInfoGetByDeviceId and equals the one
        // DeviceDetailsInfoPageGet passes.
        return buildSaasApi("device.list.DeviceDetailsInfoGetByDeviceIds",
                new Gson().toJson(data), "1869829");
    }

    @Override
    public TelberenResponse createResponse() {
        // The returned Response holds null data until parseData runs successfully.
        return new Response();
    }

    public static class RequestData {
        public List<DeviceListElement> deviceList = new ArrayList<>();

        public RequestData() {
        }

        /**
         * apList and channelList start empty rather than null, so callers can add ids directly.
         * Setting either one to null drops that key from the payload.
         */
        public static class DeviceListElement {
            public String deviceId;
            public List<String> apList = new ArrayList<>();
            public List<String> channelList = new ArrayList<>();

            public DeviceListElement() {
            }
        }
    }

    public static class ResponseData {
        /**
         * Gson creates ResponseData through this constructor, so a reply with no deviceList key
         * leaves the list empty. An explicit null sets it to null.
         */
        public List<DeviceListElement> deviceList = new ArrayList<>();

        public ResponseData() {
        }

        public static class DeviceListElement {
            public String catalog;
            public String status;
            public String baseLine;
            public String deviceId;
            public String ability;
            public String deviceModel;
            public String accessType;
            public String deviceModelNameAlias;
            public String channelNum;
            public String name;
            public String deviceUsername;
            public String deviceIp;
            public String port;
            public String lockStateObject;
            public String rtspPort;
            public String streamEntryAddr;
            public String privateMediaPort;
            public String delayTime;
            public String version;
            public String deviceModelName;
            public String powerStatus;
            public String shareStatus;
            public String shareFunctions;
            public String shareToOthers;
            public String shareRemark;
            public String lastOffLineTime;
            public String deviceInnerIp;
            public String devicePassword;
            public String httpPort;
            public String networkAccessType;
            public String imei;
            public String mac;
            public String salt;
            /**
             * Gson binds keys by exact name, so only a key spelled wifiTransferModel fills this
             * field; a wifiTransferMode key in the reply is ignored here.
             */
            public String wifiTransferModel;
            public String sdcardStatus;
            public String lockState;
            public String encryptMode;
            public String tlsPrivatePort;
            public String tlsEnable;
            public String upnp;
            public String vendor;
            public String brand;
            public String canBeUpgrade;
            public String sceneMode;
            public String alarmInChannels;
            public String alarmOutChannels;
            public List<ChannelsElement> channels = new ArrayList<>();
            public List<AplistElement> aplist = new ArrayList<>();
            /**
             * These start as empty instances, so a reply that lacks them still yields non-null
             * objects whose fields are null. An explicit JSON null replaces them with null.
             */
            public ElectricState electricState = new ElectricState();
            public WifiState wifiState = new WifiState();
            public NetworkSignal networkSignal = new NetworkSignal();
            /**
             * Each element must parse as a long; one non-numeric entry makes the whole parse
             * throw.
             */
            public List<Long> cloudCapacity = new ArrayList<>();

            public DeviceListElement() {
            }

            public static class NetworkSignal {
                public String intensity;
                public String reportTime;
                public String sigStrength;
                public String type;

                public NetworkSignal() {
                }
            }

            public static class WifiState {
                public String reportTime;
                public String intensity;
                public String linkEnable;
                public String sigStrength;
                public String ssId;

                public WifiState() {
                }
            }

            public static class ElectricState {
                public String alkElec;
                public String reportTime;
                public String type;
                public String litElec;
                public String electric;

                public ElectricState() {
                }
            }

            /**
             * Each access point entry nests an ApState. That object is also created up front and
             * is null only if the reply sends null for apState.
             */
            public static class AplistElement {
                public String shareFunctions;
                public String apType;
                public String apVersion;
                public String apModel;
                public String shareStatus;
                public String apCapacity;
                public String apStatus;
                public String apModelName;
                public String apName;
                public String apId;
                public String canBeUpgrade;
                public String shareToOthers;
                public String apEnable;
                public String ioType;
                public ApState apState = new ApState();

                public AplistElement() {
                }

                public static class ApState {
                    public String doormagnetic;
                    public String reportTime;
                    public String electric;
                    public String sigIntensity;

                    public ApState() {
                    }
                }
            }

            /**
             * Unlike the channel class in DeviceDetailsInfoGetByDeviceId, this one has no
             * encryptStrategy fields, so Gson drops those keys when it parses a reply.
             */
            public static class ChannelsElement {
                public String shareFunctions;
                public String picUrl;
                public String cameraStatus;
                public String shareStatus;
                public String shareRemark;
                public String status;
                public String remindStatus;
                public String deviceModel;
                public String channelName;
                public String channelId;
                public String cloudRecordSwitch;
                public String humanStrategyStatus;
                public String channelCode;
                public String shareToOthers;
                public String lastOffLineTime;
                public String picType;
                public String canBeUpgrade;
                public String ability;
                public String storageStrategyStatus;
                public String humanStrategyExpireTime;
                public String storageStrategyExpireTime;
                public WifiState wifiState = new WifiState();
                public ElectricState electricState = new ElectricState();

                public ChannelsElement() {
                }

                public static class WifiState {
                    public String reportTime;
                    public String intensity;
                    public String linkEnable;
                    public String sigStrength;
                    public String ssId;

                    public WifiState() {
                    }
                }

                public static class ElectricState {
                    public String alkElec;
                    public String reportTime;
                    public String type;
                    public String litElec;
                    public String electric;

                    public ElectricState() {
                    }
                }
            }
        }
    }

    public static class Response extends SaasApiResponse {
        public ResponseData data;

        public Response() {
        }

        /**
         * jObj must be the object that holds deviceList directly. Any JsonParseException is
         * printed and rethrown, and data keeps its earlier value. That includes Gson's
         * JsonSyntaxException for a mismatch, such as an object where a String field is expected.
         * A null jObj throws NullPointerException before Gson is reached.
         */
        @Override
        public void parseData(JSONObject jObj) {
            Gson gson = new Gson();

            try {
                // Going through toString() hands the org.json tree to Gson as text, so only Gson's
                // binding rules decide which values fit.
                this.data = gson.fromJson(jObj.toString(), ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

}
