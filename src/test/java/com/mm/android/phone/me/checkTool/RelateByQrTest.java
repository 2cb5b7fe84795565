/*
 * Follows a device from scanning to relating. CaptureActivity decodes a camera preview frame into
 * text. UnRelateDeviceActivity turns that text into either a decode-error toast or a start of
 * RelateDeviceActivity for the parsed serial number. RelateDeviceActivity then relates the device
 * on the platform and opens the device list. Each test gets its own platform server on a free
 * port, stopped after the test.
 */
package com.mm.android.phone.me.checkTool;

import static com.mm.android.phone.TestSupport.pointAppAt;
import static com.mm.android.phone.TestSupport.qrOf;
import static com.mm.android.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity;
import com.mm.android.direct.watashiphoneplus2.R;
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo;
import com.mm.android.phone.more.RelateDeviceListActivity;
import com.telberen.client.TelberenClient;
import com.telberen.client.api.device.list.DeviceDetailsInfoGetByDeviceId;
import com.telberen.platform.PlatformStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RelateByQrTest {

    private final PlatformStandIn platform = new PlatformStandIn(0);

    /**
     * This constructor exists only to declare the IOException that the platform field's
     * initializer may throw, since Java requires every constructor to declare it.
     */
    public RelateByQrTest() throws IOException {
    }

    @After
    public void stop() {
        platform.stop();
    }

    /**
     * Without the camera permission the relate button shows a dialog naming the app, whose "next"
     * starts the scan for request 124.
     */
    private ShadowActivity.IntentForResult scanFrom(UnRelateDeviceActivity activity) {
        activity.findViewById(R.id.rtv_relate_platform).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.mm.android.mobilecommon.R.string.permission_camera_tips, "Check Tool"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Callers pass this intent back to receiveResult, which uses it to find request code 124,
        // so the activity treats the result as the answer to this scan.
        assertEquals(124, scan.requestCode);
        return scan;
    }

    @Test
    public void aQrCodeInAPreviewFrameComesBackAsTheResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.setupActivity(CaptureActivity.class);
        // ReflectionHelpers reads the activity's private field camera, and that Camera's shadow
        // delivers the frames below directly to the preview callback.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer is sized as a YUV 4:2:0 preview frame: width times height luminance bytes
        // plus half as many again for colour, so 640x480 would give 460800. Left all zeros, it
        // holds no code, so the activity must keep scanning.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(activity.isFinishing());

        // The code is drawn as a square with the frame's shorter side, so it fits whether the
        // frame is wider or taller.
        int side = Math.min(size.width, size.height);
        BitMatrix qr = new QRCodeWriter().encode(qrOf("SN42"), BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane, the first width*height bytes, is written: 0 (black)
                // for a set module inside the square and 255 (white) everywhere else.
                frame[y * size.width + x] = (byte) (x < side && y < side && qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding this frame finishes the activity with RESULT_OK and puts the Base64 payload,
        // unchanged, in the "result" extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(qrOf("SN42"), shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aScanFromTheDialogOpensRelateDeviceOrShowsTheDecodeError() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnRelateDeviceActivity.class.getName(), launch.getComponent().getClassName());
        UnRelateDeviceActivity activity = Robolectric.buildActivity(UnRelateDeviceActivity.class, launch).setup().get();
        ShadowActivity.IntentForResult scan = scanFrom(activity);
        // Text that is not a Base64 payload shows only the decode-error toast, and the activity
        // stays open so a second scan can follow.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "not a code"));
        assertEquals(activity.getString(com.mm.android.mobilecommon.R.string.decode_qr_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        scan = scanFrom(activity);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", qrOf("SN42")));
        // A valid payload starts RelateDeviceActivity with the serial number inside a
        // DeviceRelateEncryptInfo extra and finishes this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelateDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SN42", ((DeviceRelateEncryptInfo) next.getSerializableExtra("DeviceRelateEncryptInfo")).getSn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relatingAddsTheDeviceToThePlatformAndOpensTheList() throws Exception {
        // This is set before the activity is built, so its relate request goes to this test's
        // server.
        pointAppAt(RuntimeEnvironment.getApplication(), platform.getPort());
        Intent intent = new Intent().putExtra("DeviceRelateEncryptInfo", (java.io.Serializable)
                com.mm.android.mobilecommon.utils.JsonUtil.parseJSON("{\"sn\":\"SN42\"}", DeviceRelateEncryptInfo.class));
        RelateDeviceActivity activity = Robolectric.buildActivity(RelateDeviceActivity.class, intent).setup().get();
        assertEquals("SN42", ((TextView) activity.findViewById(R.id.tv_device_sn)).getText().toString());
        activity.findViewById(R.id.rtv_relate).performClick();
        // The platform answers off the main thread, so the looper is turned until the activity
        // finishes after the answer arrives.
        waitFor(activity::isFinishing);
        assertEquals(RelateDeviceListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Checks the relation through the SDK: send throws for a serial number the platform does
        // not know, so returning normally is the assertion.
        DeviceDetailsInfoGetByDeviceId request = new DeviceDetailsInfoGetByDeviceId();
        request.data.deviceId = "SN42";
        request.build();
        new TelberenClient("http://127.0.0.1:" + platform.getPort()).send(request);
    }
}
