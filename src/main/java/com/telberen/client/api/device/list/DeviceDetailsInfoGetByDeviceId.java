/*
 * Describes a device-details request for one device and the reply it gets back, as plain classes
 * that Gson maps. The caller sets data.deviceId. build() then serializes data with Gson and passes
 * the method name, that JSON and a fixed string to buildSaasApi, returning its result.
 * createResponse() supplies an empty Response, whose parseData binds the reply object to a
 * ResponseData tree by field name. The public data fields are the only shared state, so they must
 * be set before build() runs.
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

public class DeviceDetailsInfoGetByDeviceId extends SaasApiRequest {

	/**
	 * Created up front so callers can assign data.deviceId directly. build() reads it at call
	 * time, so edits made after build() do not reach the serialized request.
	 */
	public DeviceDetailsInfoGetByDeviceId.RequestData data = new DeviceDetailsInfoGetByDeviceId.RequestData();

	public DeviceDetailsInfoGetByDeviceId() {
		super();
	}

	public boolean build() {
        // Gson leaves out null fields by default: with deviceId unset the payload is {}, and with
        // deviceId "A1" it is {"deviceId":"A1"}. The boolean from buildSaasApi is returned
        // unchanged.
        return this.buildSaasApi("device.list.DeviceDetailsInfoGetByDeviceId", new Gson().toJson(this.data), "1870350");
    }

	public TelberenResponse createResponse() {
		// The new Response has data still null; data is filled only when parseData succeeds.
		return new DeviceDetailsInfoGetByDeviceId.Response();
	}

	public static class RequestData {
		
		public String deviceId;
		public RequestData() {
		}
	}

	public static class ResponseData {
		/**
		 * Gson builds ResponseData through its no-arg constructor. A reply with no deviceList key
		 * therefore keeps this empty list, while an explicit null replaces it with null.
		 */
		public List<DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement> deviceList = new ArrayList<>();

		public ResponseData() {
		}

		/**
		 * Gson matches JSON keys to these field names exactly. Keys with no matching field are
		 * ignored, and fields with no key stay null. String fields accept JSON strings, numbers or
		 * booleans as text, but a nested object or array under any of these keys, lockStateObject
		 * included, makes the parse throw.
		 */
		public static class DeviceListElement {
			public String catalog;
			public String status;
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
			public String wifiConfigMode;
			public String networkAccessType;
			public String imei;
			public String mac;
			public String salt;
			public String wifiTransferMode;
			public String sdcardStatus;
			public String lockState;
			public String encryptMode;
			public String tlsPrivatePort;
			public String tlsEnable;
			public String canBeUpgrade;
			public String sceneMode;
			public String alarmInChannels;
			public String alarmOutChannels;
			public String brand;
			/**
			 * Unlike its neighbours, this is a primitive long. A missing key leaves 0, and a value
			 * that is not a number or a numeric string makes Gson throw JsonSyntaxException, which
			 * parseData prints and rethrows.
			 */
			public long ownerId;
			public List<DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.ChannelsElement> channels = new ArrayList<>();
			public List<DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.AplistElement> aplist = new ArrayList<>();
			/**
			 * The nested state objects start as empty instances, so reading electricState.type
			 * gives null rather than throwing when the reply omits the whole object. Only an
			 * explicit null in the reply leaves the field itself null.
			 */
			public DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.ElectricState electricState = new DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.ElectricState();
			public DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.WifiState wifiState = new DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.WifiState();
			public DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.NetworkSignal networkSignal = new DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.NetworkSignal();
			/**
			 * Each element must be a JSON number or numeric string that fits in a long; any other
			 * value fails the whole parse.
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
				public DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.AplistElement.ApState apState = new DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.AplistElement.ApState();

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
			 * Channel entries carry their own WifiState and ElectricState classes. These have the
			 * same fields as the device-level ones but are separate types, so values cannot be
			 * assigned from one to the other.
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
				public String encryptStrategyStatus;
				public String encryptStrategyExpireTime;
				public String channelId;
				public String cloudRecordSwitch;
				public String humanStrategyStatus;
				public String channelCode;
				public String shareToOthers;
				public String lastOffLineTime;
				public String picType;
				public String encryptStrategySwitch;
				public String canBeUpgrade;
				public String ability;
				public String storageStrategyStatus;
				public String humanStrategyExpireTime;
				public String storageStrategyExpireTime;
				public DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.ChannelsElement.WifiState wifiState = new DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.ChannelsElement.WifiState();
				public DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.ChannelsElement.ElectricState electricState = new DeviceDetailsInfoGetByDeviceId.ResponseData.DeviceListElement.ChannelsElement.ElectricState();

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
		public DeviceDetailsInfoGetByDeviceId.ResponseData data;

		public Response() {
		}

		/**
		 * jObj must be the object that holds deviceList directly. A JsonParseException is printed
		 * and thrown on, leaving data unchanged. A null jObj throws NullPointerException out of
		 * this method.
		 */
		public void parseData(JSONObject jObj) {
			Gson gson = new Gson();

			try {
				// The org.json object is turned back into text and parsed again by Gson, so Gson's
				// own type rules decide which values fit each field.
				this.data = gson.fromJson(jObj.toString(), DeviceDetailsInfoGetByDeviceId.ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
				throw e;
			}

		}
	}
}
