/*
 * Sends each device-list request through TelberenClient to a loopback platform server that holds
 * SN1, SN2 and SN3, related in that order. It reads the parsed data from each request's own
 * Response type. A request is filled, built and then sent. The second test tells a platform error,
 * thrown as TelberenException with its code, apart from a failed connection, thrown as
 * IOException.
 */
package com.telberen.client;

import static com.mm.android.phone.TestSupport.closedPort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telberen.client.api.device.list.DeviceDetailsInfoGetByDeviceId;
import com.telberen.client.api.device.list.DeviceDetailsInfoGetByDeviceIds;
import com.telberen.client.api.device.list.DeviceDetailsInfoPageGet;
import com.telberen.platform.PlatformStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {

    private final PlatformStandIn platform = new PlatformStandIn(0);
    /**
     * Field initializers run in the order they are written, so the server is already listening
     * when the client reads its port.
     */
    private final TelberenClient client = new TelberenClient("http://127.0.0.1:" + platform.getPort());

    public PlatformSdkTest() throws IOException {
        for (String sn : new String[]{"SN1", "SN2", "SN3"}) {
            platform.relate(sn);
        }
    }

    @After
    public void stop() {
        platform.stop();
    }

    @Test
    public void eachRequestIsAnsweredAndParsedIntoData() throws Exception {
        DeviceDetailsInfoPageGet page = new DeviceDetailsInfoPageGet();
        // With limit 2, the first page of the three devices holds SN1 and SN2.
        page.data.limit = 2;
        assertTrue(page.build());
        DeviceDetailsInfoPageGet.ResponseData first = ((DeviceDetailsInfoPageGet.Response) client.send(page)).data;
        assertEquals(2, first.deviceList.size());
        assertEquals("SN2", first.deviceList.get(1).deviceId);
        assertEquals("1", first.deviceList.get(1).status);
        // Passing a page's last bindId asks for the devices after it, which here is only SN3.
        // build runs again so the changed data is serialized.
        page.data.bindId = first.deviceList.get(1).bindId;
        page.build();
        DeviceDetailsInfoPageGet.ResponseData next = ((DeviceDetailsInfoPageGet.Response) client.send(page)).data;
        assertEquals(1, next.deviceList.size());
        assertEquals("SN3", next.deviceList.get(0).deviceId);

        DeviceDetailsInfoGetByDeviceId one = new DeviceDetailsInfoGetByDeviceId();
        one.data.deviceId = "SN2";
        one.build();
        assertEquals("SN2", ((DeviceDetailsInfoGetByDeviceId.Response) client.send(one)).data.deviceList.get(0).deviceId);

        DeviceDetailsInfoGetByDeviceIds some = new DeviceDetailsInfoGetByDeviceIds();
        // Asked for SN3 before SN1, the answer keeps the order of the request, not the order of
        // relating.
        for (String sn : new String[]{"SN3", "SN1"}) {
            DeviceDetailsInfoGetByDeviceIds.RequestData.DeviceListElement element =
                    new DeviceDetailsInfoGetByDeviceIds.RequestData.DeviceListElement();
            element.deviceId = sn;
            some.data.deviceList.add(element);
        }
        some.build();
        DeviceDetailsInfoGetByDeviceIds.ResponseData both = ((DeviceDetailsInfoGetByDeviceIds.Response) client.send(some)).data;
        assertEquals("SN3", both.deviceList.get(0).deviceId);
        assertEquals("SN1", both.deviceList.get(1).deviceId);
    }

    @Test
    public void aPlatformErrorAndARefusedConnectionAreToldApart() throws Exception {
        DeviceDetailsInfoGetByDeviceId unknown = new DeviceDetailsInfoGetByDeviceId();
        unknown.data.deviceId = "NOPE";
        unknown.build();
        try {
            client.send(unknown);
            fail();
        } catch (TelberenException e) {
            assertEquals("BadRequest", e.getCode());
        }
        try {
            // A port that nothing listens on fails before any answer arrives, so there is no
            // platform code and the failure is an IOException.
            new TelberenClient("http://127.0.0.1:" + closedPort()).send(unknown);
            fail();
        } catch (IOException expected) {
            // refused
        }
    }
}
