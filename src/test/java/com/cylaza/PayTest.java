/*
 * Exercises the purchase path on the Robolectric host. Each test either plays up to a gift offer
 * and taps its buy button, or calls MyPay.pay directly with a fixed order. It then waits for the
 * listener to record an outcome in result, or for the win screen to appear. Pay requests go over
 * HTTP to a local PayServer, reached through the JVM proxy properties that serve sets. stop clears
 * the proxy, the server and the SDK's test pay result after every test, so the next test starts
 * without them.
 */
package com.cylaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.cylaza.game.GameContext;
import com.cylaza.game.content.screen.level.LevelMap;
import com.cylaza.game.engine.data.BoardConfig;
import com.cylaza.game.engine.data.GameData;
import com.cylaza.game.screen.common.dialog.ConfirmDialog;
import com.cylaza.game.screen.play.single.board.Cell;
import com.cylaza.game.screen.play.single.board.GameBoard;
import com.cylaza.pay.MyListener;
import com.cylaza.pay.MyPay;
import com.cylaza.screen.single.Settings;
import com.cylaza.screen.single.WinScreen;
import com.myapp.sdkproxy.PayOrder;
import com.myapp.sdkproxy.SdkProxy;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A fresh harness per test instance, built during field initialisation, so the activity is
     * already set up and idled before any test method runs.
     */
    Harness app = new Harness();
    PayServer server;
    /**
     * Stays null until a listener callback fires; pay and the gift tests rely on polling it or the
     * screen to know the pay thread is done.
     */
    String result;

    /**
     * Each callback turns its outcome into one comparable string; a failure joins code and message
     * with a space, which is the form the assertions compare against.
     */
    final MyListener listener = new MyListener() {
        public void onPaySuccess() {
            result = "success";
        }

        public void onPayCanceled() {
            result = "canceled";
        }

        public void onPayFailure(String code, String msg) {
            result = code + " " + msg;
        }

        public void onExitConfirm() {
        }
    };

    /**
     * Starts PayServer on port 0 and points the proxy at whatever port it reports back, so
     * requests reach it without any change to the URLs the app uses.
     */
    void serve() throws Exception {
        server = PayServer.start(0);
        proxy(server.getPort());
    }

    /**
     * http.proxyHost and http.proxyPort are standard JVM-wide properties read by HttpURLConnection
     * for plain http requests; being global, they must be cleared after each test.
     */
    static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stop() {
        // server stays null in tests that never call serve, such as the provider test.
        if (server != null) server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Clears the SDK's test pay result so a paid outcome set by one test is not seen by the
        // next.
        VivoUnionSDK.setTestPayResult(null);
    }

    /** The pay call runs on its own thread: real time passes while the main looper idles. */
    boolean await(Callable<Boolean> check) throws Exception {
        // Up to 2000 rounds of a 10 ms sleep plus 10 ms of looper idle, so at least about 20 s of
        // wall time; the sleep gives the pay thread real time and the idle runs whatever it posted
        // back to the main looper.
        for (int i = 0; i < 2000; i++) {
            if (check.call()) return true;
            Thread.sleep(10);
            app.idle(0.01f);
        }
        return check.call();
    }

    void pay(String desc) throws Exception {
        // Only the description varies between callers; an empty one is what makes the expected
        // answer report missing order_desc.
        MyPay.pay(app.activity, "p1", new PayOrder("o1", "礼包", desc, 7500), listener);
        assertTrue(await(() -> result != null));
    }

    @Test
    public void startReadsTheAppIdAndSetsTheProviderAndAsksForPermissions() {
        // Start-up already ran while the Harness field was built, so these read what it left
        // behind: the SDK app id, the provider through SdkProxy, the gift flag and the last
        // permission request.
        assertEquals("10000001", VivoUnionSDK.getAppId());
        assertEquals("vivo", SdkProxy.getAppInfo(".", "provider"));
        assertTrue(GameContext.giftEnabled);
        // containsAll rather than equality, so the request may list more permissions than these
        // four.
        assertTrue(Arrays.asList(Shadows.shadowOf(app.activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION)));
    }

    ConfirmDialog offerGift() throws Exception {
        // Index 6 is the last of the seven map levels; winning it is what brings up the gift
        // offer.
        app.tap(app.top(LevelMap.class).levels[6]);
        GameBoard board = GameBoard.instance;
        // Waits up to 5 s for the level to start and for input to unblock before swiping.
        assertTrue(app.idleUntil(5, () -> Settings.started && !board.isInputBlocked()));
        // nextInt always returns bound - 1, so every draw the board makes through spawnRandom is
        // the highest allowed value and the refill after the swipe is repeatable.
        board.spawnRandom = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
        // With goals[1] lowered to 3, the single run from this swipe meets the goals and the level
        // is won.
        BoardConfig.goals[1] = 3;
        // Swipes column 2 from row 7 down to row 8, at points 30 units in from each cell's corner.
        app.swipe(Cell.xOf(2) + 30, Cell.yOf(7) + 30, Cell.xOf(2) + 30, Cell.yOf(8) + 30);
        assertTrue(app.idleUntil(20, () -> app.top(ConfirmDialog.class) != null));
        return app.top(ConfirmDialog.class);
    }

    @Test
    public void anUnpaidGiftIsCanceledAndTheWinScreenFollows() throws Exception {
        serve();
        int props = GameData.props[0];
        // press rather than tap, so no frame runs and the progress dialog can be caught while
        // still showing.
        app.press(offerGift().buyButton);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // No test pay result is set, so the purchase does not count as paid: props[0] stays the
        // same, yet the win screen still follows once the dialog closes.
        assertTrue(await(() -> app.top(WinScreen.class) != null));
        assertFalse(progress.isShowing());
        assertEquals(props, GameData.props[0]);
        VivoPayInfo info = VivoUnionSDK.getLastPayInfo();
        // Checks what the exchange left behind: the query the server saw names the order, and the
        // SDK received a trans number starting with VO and a 64-character signature.
        assertTrue(server.getLastQuery().contains("order_id=gift1_6"));
        assertTrue(info.getTransNo().startsWith("VO"));
        assertEquals(64, info.getVivoSignature().length());
    }

    @Test
    public void aPaidGiftAddsProps() throws Exception {
        serve();
        // With the test pay result set to "0", the purchase counts as paid and props[0] rises by 2
        // before the win screen.
        VivoUnionSDK.setTestPayResult("0");
        int props = GameData.props[0];
        app.tap(offerGift().buyButton);
        assertTrue(await(() -> app.top(WinScreen.class) != null));
        assertEquals(props + 2, GameData.props[0]);
        assertNotNull(app.top(WinScreen.class));
    }

    @Test
    public void aProviderOtherThanVivoFails() throws Exception {
        // Needs no server: with the provider changed, the call ends with code -1 and the message
        // in the assertion.
        SdkProxy.setAppInfo("policies", "none");
        SdkProxy.setAppInfo("provider", "other");
        pay("desc");
        assertEquals("-1 暂未开通", result);
    }

    @Test
    public void anAnswerWithoutAnOrderNumberFails() throws Exception {
        serve();
        pay("");
        assertEquals("-1 返回错误[missing order_desc]", result);
    }

    @Test
    public void noServerFails() throws Exception {
        serve();
        // Stopping the server right after starting it leaves the proxy pointing at a closed port,
        // so the request itself fails.
        server.stop();
        pay("desc");
        assertEquals("-1 服务器请求错误", result);
    }
}
