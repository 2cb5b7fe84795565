/*
 * Describes a request that fetches device details by bindId and limit, and the reply that lists
 * devices with their channels and access points. Callers set the RequestData fields. build()
 * serializes them with Gson and passes the method name, that JSON and a fixed string to
 * buildSaasApi. createResponse() supplies the Response, whose parseData fills ResponseData by
 * exact field name. Compared with the by-id requests, the reply types add fields such as
 * createTime, updateTime, latitude, longitude and bindId. Each channel also carries a switchList,
 * and some fields are numeric rather than String.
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

public class DeviceDetailsInfoPageGet extends SaasApiRequest {

	/**
	 * Fields must be set before build(), because build() serializes data at call time.
	 */
	public DeviceDetailsInfoPageGet.RequestData data = new DeviceDetailsInfoPageGet.RequestData();

	public DeviceDetailsInfoPageGet() {
		super();
	}

	public boolean build() {
        // Gson always writes the primitives bindId and limit, even when they are 0, but leaves out
        // null Strings. bindId 5 and limit 20, with needApInfo and type unset, give
        // {"bindId":5,"limit":20}.
        return this.buildSaasApi("device.list.DeviceDetailsInfoPageGet", new Gson().toJson(this.data), "1869829");
    }

	public TelberenResponse createResponse() {
		return new DeviceDetailsInfoPageGet.Response();
	}

	public static class RequestData {
		public long bindId;
		public int limit;
		/**
		 * These two are Strings, so they are sent as JSON strings and vanish from the payload
		 * while null.
		 */
		public String needApInfo;
		public String type;

		public RequestData() {
		}
	}

	public static class ResponseData {
		/**
		 * Stays an empty list when the reply has no deviceList key, because Gson builds
		 * ResponseData through its no-arg constructor. An explicit null makes it null.
		 */
		public List<DeviceDetailsInfoPageGet.ResponseData.DeviceListElement> deviceList = new ArrayList<>();

		public ResponseData() {
		}

		public static class DeviceListElement {
			public String catalog;
			public String status;
			public String baseLine;
			/**
			 * createTime and bindId are longs and privateMediaPort is an int. A missing key leaves
			 * 0, a non-numeric value throws, and a privateMediaPort outside the int range also
			 * throws. ownerId here is a String, unlike the long in DeviceDetailsInfoGetByDeviceId.
			 */
			public long createTime;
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
			public int privateMediaPort;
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
			/**
			 * Both wifiTransferModel and wifiTransferMode are declared, and Gson fills each one
			 * only from a key spelled exactly like it.
			 */
			public String wifiTransferModel;
			public String latitude;
			public String networkAccessType;
			public String imei;
			public String mac;
			public String longitude;
			public String salt;
			public String wifiTransferMode;
			public String sdcardStatus;
			public String lockState;
			public String encryptMode;
			public String tlsPrivatePort;
			public String tlsEnable;
			public String upnp;
			public String vendor;
			public String brand;
			public String canBeUpgrade;
			public String updateTime;
			public String sceneMode;
			public String alarmInChannels;
			public String alarmOutChannels;
			public String ownerId;
			public long bindId;
			public List<DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.ChannelsElement> channels = new ArrayList<>();
			public List<DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.AplistElement> aplist = new ArrayList<>();
			/**
			 * Created up front, so a reply that omits electricState, wifiState or networkSignal
			 * still gives objects whose fields read as null.
			 */
			public DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.ElectricState electricState = new DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.ElectricState();
			public DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.WifiState wifiState = new DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.WifiState();
			public DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.NetworkSignal networkSignal = new DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.NetworkSignal();
			/**
			 * Each element has to fit in a long; a non-numeric entry fails the whole parse.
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
			 * Unlike the channel classes in the by-id requests, this one also carries deviceId and
			 * sceneMode, plus a list of switch entries.
			 */
			public static class ChannelsElement {
				public String shareFunctions;
				public String picUrl;
				public String cameraStatus;
				public String shareStatus;
				public String shareRemark;
				public String deviceId;
				public String status;
				public String sceneMode;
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
				public DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.ChannelsElement.WifiState wifiState = new DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.ChannelsElement.WifiState();
				public DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.ChannelsElement.ElectricState electricState = new DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.ChannelsElement.ElectricState();
				/**
				 * Starts empty, so a channel without a switchList key yields an empty list rather
				 * than null.
				 */
				public List<SwitchListElement> switchList = new ArrayList<DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.ChannelsElement.SwitchListElement>();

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

				public static class SwitchListElement {

					/**
					 * A primitive boolean, so a missing key leaves false. Gson reads a string
					 * value with Boolean.parseBoolean, so any text other than a case-insensitive
					 * true becomes false, and a number throws.
					 */
					public boolean enable;
					public String type;

					public SwitchListElement() {
					}
				}
			}

			/**
			 * Same fields as the access point classes in the by-id requests, but declared again
			 * here as a separate type.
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
				public DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.AplistElement.ApState apState = new DeviceDetailsInfoPageGet.ResponseData.DeviceListElement.AplistElement.ApState();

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
		}
	}

	public static class Response extends SaasApiResponse {
		public DeviceDetailsInfoPageGet.ResponseData data;

		public Response() {
		}

		/**
		 * jObj must be the object holding deviceList directly. Parse errors are printed and
		 * thrown on, leaving data as it was.
		 */
		public void parseData(JSONObject jObj) {
			Gson gson = new Gson();

			try {
				// A type mismatch anywhere in the tree, such as text in the int privateMediaPort,
				// fails the whole call, so this class never stores a partial ResponseData.
				this.data = gson.fromJson(jObj.toString(), DeviceDetailsInfoPageGet.ResponseData.class);
			} catch (JsonParseException e) {
				e.printStackTrace();
				throw e;
			}

		}
	}
}
