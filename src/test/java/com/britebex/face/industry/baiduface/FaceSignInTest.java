/*
 * Tests for the face sign-in flow: the home screen's licence gate and user-info checks, ID number
 * validation, how capture completion picks the stored image, how the verification reply picks
 * success or a failure screen, capture timeout and network loss, the failure screen's message
 * table, uploading the sign-in record, and recognising an ID card photo. Since the SDK licence
 * check is refused in tests, startFromHome sets mIsInitSuccess by reflection after setup so the
 * start button goes on past it. verifyAndAnswer hands a raw reply to CollectVerifyActivity and
 * returns what it opens, and setNetwork changes the shadow connection and broadcasts the change.
 * The SpUtils keys headimg, address and userinfo carry data from one screen to the next.
 */
package com.britebex.face.industry.baiduface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.britebex.face.industry.AppTestBase;
import com.britebex.face.industry.ExampleApplication;
import com.britebex.face.industry.R;
import com.britebex.face.industry.baiduface.exception.FaceException;
import com.britebex.face.industry.baiduface.utils.IDCardUtil;
import com.britebex.face.industry.baiduface.utils.PoliceCheckResultParser;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.ParseException;
import java.util.HashMap;

public class FaceSignInTest extends AppTestBase {
    /**
     * An 18-character ID that passes IDCardUtil, used as the logged-in user's ID and as the valid
     * case in idNumberRules.
     */
    private static final String ID = "44030419900307123X";
    /**
     * A reply with error_code 0 and verify_status 0, which the verify screen treats as a pass.
     */
    private static final String PASS = "{\"error_code\":0,\"error_msg\":\"SUCCESS\",\"result\":{\"score\":92.5,\"verify_status\":0}}";

    /** HomeActivity behind its licence gate, open as a licensed SDK leaves it, after a tap on start. */
    private static HomeActivity startFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // setup() has already run the licence initialisation and failed, so the flag is set
        // afterwards and before the click that reads it.
        ReflectionHelpers.setField(home, "mIsInitSuccess", true);
        home.findViewById(R.id.but_start_gather).performClick();
        return home;
    }

    /**
     * Arguments come in pairs, a key and then the second ImageInfo argument, so images("a", "x",
     * "b", "y") gives two entries; an odd count makes keyAndSec[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static HashMap<String, ImageInfo> images(String... keyAndSec) {
        HashMap<String, ImageInfo> images = new HashMap<>();
        for (int i = 0; i < keyAndSec.length; i += 2) {
            images.put(keyAndSec[i], new ImageInfo("plain", keyAndSec[i + 1]));
        }
        return images;
    }

    private static Intent verifyAndAnswer(String reply) {
        CollectVerifyActivity verify = Robolectric.buildActivity(CollectVerifyActivity.class).setup().get();
        verify.handleErrorCode(reply);
        // handleErrorCode may post its navigation, so the looper is idled before the finish and
        // the started intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        return nextStarted(verify);
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Changing the shadow alone notifies no one; the broadcast plus the idle deliver the
        // change to any receiver registered for it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeIsRefusedByTheLicenceCheckAndStartsSilentCaptureBehindIt() throws Exception {
        loggedIn("13800000001", "张伟", ID);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("初始化失败 = -1, licence check refused: YOUR_LICENSE_ID", ShadowToast.getTextOfLatestToast());
        // Even though initialisation is refused, the face config has already been set.
        assertEquals(1, FaceSDKManager.getInstance().getFaceConfig().getOutputImageType());
        home.findViewById(R.id.but_start_gather).performClick();
        assertEquals("初始化中，请稍候...", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.face_agreement).performClick();
        assertEquals(FaceHomeAgreementActivity.class, startedClass(nextStarted(home)));
        // The start tap only toasts while initialisation has not succeeded, so the agreement
        // screen is the one and only activity started.
        assertNull(nextStarted(home));
        CameraExpActivity camera = Robolectric.buildActivity(CameraExpActivity.class).setup().get();
        // Closing the camera screen by name finishes just that activity and leaves home open.
        ExampleApplication.destroyActivity("CameraExpActivity");
        assertTrue(camera.isFinishing());
        assertFalse(home.isFinishing());

        Intent capture = nextStarted(startFromHome());
        assertEquals(FaceDetectExpActivity.class, startedClass(capture));
        assertEquals("张伟", capture.getStringExtra(HomeActivity.EXT_USERNAME));
        assertEquals(ID, capture.getStringExtra(HomeActivity.EXT_ID_NUMBER));
    }

    @Test
    public void startIsRefusedWithoutUserInfoOrWithAMissingOrInvalidId() {
        // Nothing is logged in yet, so the missing user info stops the start with a toast.
        assertNull(nextStarted(startFromHome()));
        assertEquals("用户信息初始化失败，请退出后重试", ShadowToast.getTextOfLatestToast());
        // Each case pairs a stored ID with the toast it must give: an empty ID, then a full-length
        // ID whose check digit is wrong.
        String[][] cases = {{"", "您的信息不完善，请联系管理员修改。"}, {"440304199003071231", "您的身份信息不符合规则，请联系管理员修改。"}};
        for (String[] idAndToast : cases) {
            loggedIn("13800000001", "张伟", idAndToast[0]);
            HomeActivity home = startFromHome();
            assertEquals(idAndToast[1], ShadowToast.getTextOfLatestToast());
            assertTrue(home.isFinishing());
            assertNull(nextStarted(home));
        }
    }

    @Test
    public void idNumberRules() throws Exception {
        assertTrue(IDCardUtil.checkIdCardNum(ID));
        // A lowercase x as the check character is accepted like an uppercase one.
        assertTrue(IDCardUtil.checkIdCardNum("44030419900307123x"));
        assertTrue(IDCardUtil.checkIdCardNum("310115198506123454"));
        // Differs from the valid ID above only in its last digit, so the checksum rejects it.
        assertFalse(IDCardUtil.checkIdCardNum("310115198506123455"));
        // Sixteen characters are rejected by length alone.
        assertFalse(IDCardUtil.checkIdCardNum("4403041990030712"));
        try {
            // An impossible date throws ParseException rather than returning false, so callers
            // have to handle both outcomes.
            IDCardUtil.checkIdCardNum("440304199002301230");
            throw new AssertionError("30 February passed");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void captureCompletesAndAPassingCheckOpensTheUpload() throws Exception {
        FaceDetectExpActivity capture = Robolectric.buildActivity(FaceDetectExpActivity.class).setup().get();
        // Of the two source images, the value under the key ending in 0.95 is stored, not the one
        // ending in 0.80; the crop image is not the one stored.
        capture.onCollectCompletion(FaceStatusNewEnum.OK, "ok", images("crop_0_0.85", "c1"),
                images("src_0_0.80", "low", "src_0_0.95", "best"), 0);
        assertEquals("best", SpUtils.get("headimg", ""));
        Intent verify = nextStarted(capture);
        assertEquals(CollectVerifyActivity.class, startedClass(verify));

        // The verify screen is built from the intent that capture started, so that capture's onEnd
        // result can reach and close it.
        CollectVerifyActivity screen = Robolectric.buildActivity(CollectVerifyActivity.class, verify).setup().get();
        capture.onEnd(1, PASS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals(CollectionSuccessActivity.class, startedClass(nextStarted(screen)));
    }

    @Test
    public void checkReplyDecidesTheFailureScreen() throws Exception {
        // error_code 0 with a non-passing verify_status gives err_code -1, and the status is
        // passed on as its own extra.
        Intent low = verifyAndAnswer("{\"error_code\":0,\"result\":{\"score\":40,\"verify_status\":1}}");
        assertEquals(CollectFailureActivity.class, startedClass(low));
        assertEquals(-1, low.getIntExtra("err_code", 0));
        assertEquals(1, low.getIntExtra("verify_status", 0));
        // A non-zero error_code is passed on unchanged as err_code.
        assertEquals(222356, verifyAndAnswer("{\"error_code\":222356,\"error_msg\":\"no face\"}").getIntExtra("err_code", 0));
        // A reply that is not JSON also gives -1, but with no verify_status extra.
        Intent unreadable = verifyAndAnswer("<html>");
        assertEquals(-1, unreadable.getIntExtra("err_code", 0));
        assertFalse(unreadable.hasExtra("verify_status"));
        try {
            // The parser throws FaceException carrying the reply's code for a non-zero error_code,
            // and returns null when error_code is 0 but there is no result.
            new PoliceCheckResultParser().parse("{\"error_code\":223120,\"error_msg\":\"not the same\"}");
            throw new AssertionError("no FaceException");
        } catch (FaceException e) {
            assertEquals(223120, e.getErrorCode());
        }
        assertNull(new PoliceCheckResultParser().parse("{\"error_code\":0}"));
    }

    @Test
    public void captureTimeoutOffersRecollectAndReturn() {
        FaceLivenessExpActivity capture = Robolectric.buildActivity(FaceLivenessExpActivity.class).setup().get();
        View background = ReflectionHelpers.getField(capture, "mViewBg");
        // A timeout shows the dialog with the background cover; recollect dismisses both and keeps
        // capture open, while a second timeout's return button ends it.
        capture.onCollectCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "timeout", null, null, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, background.getVisibility());
        dialog.findViewById(R.id.btn_dialog_recollect).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, background.getVisibility());
        assertFalse(capture.isFinishing());

        capture.onCollectCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "timeout", null, null, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_return).performClick();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void losingTheNetworkDuringCaptureShowsTheNetErrorStateWithRetry() throws Exception {
        FaceLivenessExpActivity capture = Robolectric.buildActivity(FaceLivenessExpActivity.class).setup().get();
        // Losing the connection during capture opens the verify screen in its network-error state
        // instead of a result.
        setNetwork(false);
        Intent netError = nextStarted(capture);
        assertEquals(CollectVerifyActivity.class, startedClass(netError));
        CollectVerifyActivity verify = Robolectric.buildActivity(CollectVerifyActivity.class, netError).setup().get();
        assertEquals(View.VISIBLE, verify.findViewById(R.id.text_net_error).getVisibility());
        assertEquals(View.GONE, verify.findViewById(R.id.text_verify_ing).getVisibility());
        // Retrying while still offline only toasts and keeps the screen; once the connection is
        // back, the same tap closes it.
        verify.findViewById(R.id.btn_retry).performClick();
        assertEquals("请检查网络后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        setNetwork(true);
        verify.findViewById(R.id.btn_retry).performClick();
        assertTrue(verify.isFinishing());
    }

    @Test
    public void failureScreenShowsTheStoredPhotoAndRecollectLeavesOnlyIt() {
        // The failure screen shows the photo stored under headimg.
        SpUtils.put("headimg", photoBase64());
        Intent intent = new Intent().putExtra("err_code", -1).putExtra("verify_status", 1);
        CollectFailureActivity failure = Robolectric.buildActivity(CollectFailureActivity.class, intent).setup().get();
        assertEquals("请重新尝试", ((TextView) failure.findViewById(R.id.text_err_tips)).getText().toString());
        assertNotNull(((ImageView) failure.findViewById(R.id.image_failure_icon)).getDrawable());
        failure.findViewById(R.id.btn_recollect).performClick();
        assertTrue(failure.isFinishing());
    }

    @Test
    public void failureMessagesFollowErrorCodeThenStatus() {
        // Each row is {err_code, verify_status, expected message, whether recollect is visible};
        // the same message can come from an error code or from a status.
        Object[][] cases = {
                {222350, 0, "公安网不存在或质量低", false}, {-1, 2, "公安网不存在或质量低", false},
                {223120, 0, "身份核验失败", true}, {222356, 0, "身份核验失败", true}, {0, 0, "参数格式错误", false}};
        for (Object[] c : cases) {
            Intent intent = new Intent().putExtra("err_code", (int) c[0]).putExtra("verify_status", (int) c[1]);
            CollectFailureActivity failure = Robolectric.buildActivity(CollectFailureActivity.class, intent).setup().get();
            assertEquals(c[2], ((TextView) failure.findViewById(R.id.text_err_message)).getText().toString());
            assertEquals(c[3], failure.findViewById(R.id.btn_recollect).getVisibility() == View.VISIBLE);
            failure.findViewById(R.id.btn_return_home).performClick();
            assertTrue(failure.isFinishing());
        }
    }

    @Test
    public void signInRecordIsUploadedAndJoinsTheHistory() throws Exception {
        loggedIn("13800000001", "张伟", ID);
        SpUtils.put("headimg", photoBase64());
        SpUtils.put("address", "广东省深圳市南山区科技南路");
        // The success screen uploads on creation using the stored photo, address and user info,
        // then shows the result in its tips text.
        CollectionSuccessActivity done = Robolectric.buildActivity(CollectionSuccessActivity.class).setup().get();
        TextView tips = done.findViewById(R.id.checktips);
        waitFor(() -> "签到成功".equals(tips.getText().toString()));
        assertEquals("签到成功。", ShadowToast.getTextOfLatestToast());
        // Reading this phone's history back from the server shows the uploaded record carries the
        // stored address.
        assertTrue(post(PostNetworkutil.GETHISTORYLIST + "13800000001", "").contains("广东省深圳市南山区科技南路"));
        done.findViewById(R.id.btn_close).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void uploadFailsForAnUnknownUserAndCloseWithoutUserInfo() {
        // The server does not know this phone, so the upload is refused, though the success image
        // stays visible.
        loggedIn("13700000000", "陌生人", ID);
        CollectionSuccessActivity done = Robolectric.buildActivity(CollectionSuccessActivity.class).setup().get();
        TextView tips = done.findViewById(R.id.checktips);
        waitFor(() -> "签到失败".equals(tips.getText().toString()));
        assertEquals(View.VISIBLE, done.findViewById(R.id.image_success).getVisibility());

        SpUtils.put("userinfo", "");
        // With empty user info the screen finishes during setup, before any upload.
        assertTrue(Robolectric.buildActivity(CollectionSuccessActivity.class).setup().get().isFinishing());
        assertEquals("用户信息初始化失败，请退出后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadFailsWithoutNetworkAndForAReplyWithoutFlag() {
        loggedIn("13800000001", "张伟", ID);
        // Offline, no request is sent: the failure text and the offline toast appear at once and
        // the progress dialog is not left showing.
        setNetwork(false);
        CollectionSuccessActivity offline = Robolectric.buildActivity(CollectionSuccessActivity.class).setup().get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("签到失败", ((TextView) offline.findViewById(R.id.checktips)).getText().toString());
        assertEquals("网络已断开，请检查！", ShadowToast.getTextOfLatestToast());

        setNetwork(true);
        // a JSON object with no flag: the user info answer stands in for such a reply
        PostNetworkutil.BASE = server.url() + PostNetworkutil.GETUSERINFO + "13800000001&to=";
        CollectionSuccessActivity done = Robolectric.buildActivity(CollectionSuccessActivity.class).setup().get();
        TextView tips = done.findViewById(R.id.checktips);
        waitFor(() -> "签到失败".equals(tips.getText().toString()));
        // The progress dialog is dismissed on this failure path too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void idCardPhotoIsRecognisedAndTheMessageShownAsToast() {
        CameraExpActivity camera = Robolectric.buildActivity(CameraExpActivity.class).setup().get();
        // A front-side picture starts recognition with side "front" and the saved file's path.
        camera.handlePicture("IDCardFront");
        shadowOf(Looper.getMainLooper()).idle();
        Intent recognize = nextStarted(camera);
        assertEquals("front", recognize.getStringExtra("idCardSide"));
        assertTrue(recognize.getStringExtra("filePath").endsWith("pic.jpg"));
        Activity recognizer = Robolectric.buildActivity(IdCardRecognizeActivity.class, recognize).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(recognizer).getResultCode());
        // The recogniser's result intent is handed back to the camera screen, which shows the
        // recognition message as a toast.
        shadowOf(camera).receiveResult(recognize, Activity.RESULT_OK, shadowOf(recognizer).getResultIntent());
        assertEquals("recognition refused: no access token", ShadowToast.getTextOfLatestToast());
    }
}
