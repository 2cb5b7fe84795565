/*
 * Drives RelateDeviceListActivity against a loopback platform server. It covers loading in pages
 * of twenty, pull-up and pull-down, empty and failed loads, relating a scanned device after a row
 * tap, and unrelating after a confirmed long press. open points the app at a port and waits for
 * the first load's progress dialog to close. row waits until the RecyclerView has laid out a
 * position. drag sends the refresh layout a real touch gesture, so the layout's own pull handling
 * decides between refreshing and loading more.
 */
package com.mm.android.phone.more;

import static com.mm.android.phone.TestSupport.closedPort;
import static com.mm.android.phone.TestSupport.pointAppAt;
import static com.mm.android.phone.TestSupport.qrOf;
import static com.mm.android.phone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.direct.watashiphoneplus2.R;
import com.mm.android.mobilecommon.entity.RelateDeviceInfo;
import com.mm.android.phone.me.checkTool.ResetPwdCodeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telberen.client.TelberenClient;
import com.telberen.client.api.device.relate.DeviceUnRelate;
import com.telberen.platform.PlatformStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RelateDeviceListTest {

    private final PlatformStandIn platform = new PlatformStandIn(0);
    private RelateDeviceListActivity<?> activity;
    private RecyclerView list;

    public RelateDeviceListTest() throws IOException {
    }

    @After
    public void stop() {
        platform.stop();
    }

    /** Opens the list on the platform at this port and waits for its first load to end. */
    private void open(int port) throws InterruptedException {
        pointAppAt(RuntimeEnvironment.getApplication(), port);
        activity = Robolectric.setupActivity(RelateDeviceListActivity.class);
        list = activity.findViewById(R.id.rv);
        // The dialog is taken right after setup, while the load is still running. Waiting on this
        // exact dialog means a later dialog cannot be checked by mistake.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private View row(int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null until a layout pass has bound that
        // position, so the row is waited for after every adapter change.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private SmartRefreshLayout layout() {
        return activity.findViewById(R.id.srl);
    }

    /**
     * Makes ten equal moves 5 ms apart at x = 100, then lifts at 100 ms. For example, drag(1500,
     * 100) passes 1360, 1220 and so on down to 100, which pulls the content up.
     */
    private void drag(float fromY, float toY) {
        View layout = layout();
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            float y = fromY + (toY - fromY) * step / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 5 * step, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private String noDeviceText() {
        // Fails unless the empty view is showing, so each caller checks the view's visibility and
        // its tip together.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_device).getVisibility());
        return ((TextView) activity.findViewById(R.id.tv_no_search_result_tip)).getText().toString();
    }

    @Test
    public void pagesOfTwentyLoadByPullingUpAndRefreshByPullingDown() throws Exception {
        // Relates one device more than a page holds, so the first load shows twenty rows and the
        // next page holds only SN21.
        for (int i = 1; i <= 21; i++) {
            platform.relate("SN" + i);
        }
        open(platform.getPort());
        assertEquals(20, rows());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_device).getVisibility());
        assertEquals("SN1", ((TextView) row(0).findViewById(R.id.tv_cloud_device_name)).getText().toString());
        // Related devices carry status "1", which the row shows as the bound-platform text.
        assertEquals(activity.getString(com.mm.android.mobilecommon.R.string.text_bind_platform_status),
                ((TextView) row(0).findViewById(R.id.tv_status)).getText().toString());

        // Pulling up loads the next page and appends it after the twenty rows.
        drag(1500, 100);
        waitFor(() -> rows() == 21);
        assertEquals("SN21", ((TextView) row(20).findViewById(R.id.tv_cloud_device_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With all 21 devices shown, another pull up starts no load, so the state is still None
        // right after the gesture.
        drag(1500, 100);
        assertEquals(RefreshState.None, layout().getState());

        // Pulling down refreshes from the first page, so the 21 rows drop back to twenty.
        drag(100, 1500);
        waitFor(() -> rows() == 20);
    }

    @Test
    public void noDevicesShowTheNoDeviceView() throws Exception {
        open(platform.getPort());
        assertEquals(activity.getString(com.mm.android.mobilecommon.R.string.device_module_no_search_device_tip), noDeviceText());
    }

    @Test
    public void aNullListStillEndsTheRefresh() throws Exception {
        open(platform.getPort());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Puts the layout into its refreshing state without starting a load, so the null list
        // delivered next is the only thing that can end it.
        layout().autoRefreshAnimationOnly();
        activity.onDevicesLoaded(true, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, layout().getState());
    }

    @Test
    public void aRowReusedForAnUnboundDeviceShowsNoStatus() throws Exception {
        platform.relate("SN1");
        open(platform.getPort());
        // Delivers a device with status "0" directly to the list. The row already bound to SN1 is
        // reused and must lose its status text.
        activity.onDevicesLoaded(true, Collections.singletonList(new RelateDeviceInfo("SN2", "0")));
        assertEquals("", ((TextView) row(0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void aRefusedConnectionShowsTheConnectFailedView() throws Exception {
        // A refused connection shows the connect-failed tip in the empty view instead of the
        // no-device tip.
        open(closedPort());
        assertEquals(activity.getString(com.mm.android.mobilecommon.R.string.common_connect_failed), noDeviceText());
    }

    @Test
    public void aRowTapScansAndRelatesTheScannedDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        platform.relate("SN1");
        open(platform.getPort());
        row(0).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(124, scan.requestCode);
        // Uses the same request code, 124, as the scan on the unrelate screen; the type extra
        // tells the two apart.
        assertEquals("newResetPwd", scan.intent.getStringExtra("type"));
        // "%%" cannot be decoded, so the scan gives only the decode-error toast.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "%%"));
        assertEquals(activity.getString(com.mm.android.mobilecommon.R.string.decode_qr_error), ShadowToast.getTextOfLatestToast());

        // Answering the same scan again with SN2's payload relates SN2, and the list grows to two
        // rows with SN2 last.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", qrOf("SN2")));
        waitFor(() -> rows() == 2);
        assertEquals("SN2", ((TextView) row(1).findViewById(R.id.tv_cloud_device_name)).getText().toString());
    }

    @Test
    public void aConfirmedLongPressUnrelatesAndShowsTheCodeWhileCancelKeepsTheRow() throws Exception {
        platform.relate("SN1");
        // relate returns the code the server will send when SN2 is unrelated. It is compared below
        // with what the reset screen receives.
        String code = platform.relate("SN2");
        open(platform.getPort());
        row(1).performLongClick();
        // button2, the negative button, cancels: nothing starts and both rows stay. This is
        // checked after a second of looper time.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, rows());

        row(1).performLongClick();
        // button1 confirms: the row is removed and ResetPwdCodeActivity starts with SN2's code.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> rows() == 1);
        Intent reset = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPwdCodeActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(code, reset.getStringExtra("DeviceRelateCode"));
        assertEquals("SN1", ((TextView) row(0).findViewById(R.id.tv_cloud_device_name)).getText().toString());
    }

    @Test
    public void platformErrorsAndALostConnectionAreShownApart() throws Exception {
        platform.relate("SN1");
        open(platform.getPort());
        // Unrelates SN1 without the list knowing, so the row it still shows is stale. Confirming
        // that row's unrelate then gets an error answer from the platform, shown as the get-failed
        // toast.
        DeviceUnRelate elsewhere = new DeviceUnRelate();
        elsewhere.data.deviceId = "SN1";
        elsewhere.build();
        new TelberenClient("http://127.0.0.1:" + platform.getPort()).send(elsewhere);
        row(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        String getFailed = activity.getString(com.mm.android.mobilecommon.R.string.text_get_failed);
        waitFor(() -> getFailed.equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the same action cannot connect and shows the connect-failed
        // toast instead.
        platform.stop();
        row(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        String connectFailed = activity.getString(com.mm.android.mobilecommon.R.string.common_connect_failed);
        waitFor(() -> connectFailed.equals(ShadowToast.getTextOfLatestToast()));
    }
}
