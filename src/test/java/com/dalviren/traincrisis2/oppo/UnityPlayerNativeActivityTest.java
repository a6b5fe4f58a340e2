/*
 * Drives the game activity under Robolectric and checks what it does through the log lines that
 * Unity's player and the game center write under their own tags, and through the solid-colour ad
 * views it adds to the content. Each test starts from reset static state: no kept Uid, the default
 * sign-in, pay and exit codes, and every ad switch off. Helpers launch the activity, run the main
 * looper's queued work, gather log messages by tag and walk the view tree for ads. The switch
 * tests serve JSON from a loopback HTTP server and poll until the background fetch has finished.
 */
package com.dalviren.traincrisis2.oppo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	private ActivityController<UnityPlayerNativeActivity> controller;
	private UnityPlayerNativeActivity activity;

	@Before
	public void freshProcess() {
		// Static fields outlive a single test, so Uid, the game center codes and the switches are
		// put back before each one; otherwise an account signed in by one test would carry into
		// the next.
		ReflectionHelpers.setStaticField(UnityPlayerNativeActivity.class, "Uid", null);
		MiCommplatform.loginCode = 0;
		MiCommplatform.payCode = -18003;
		MiCommplatform.exitCode = 10001;
		HttpUtils.isAdState = HttpUtils.isTT = HttpUtils.isPingBi = HttpUtils.isGDT = HttpUtils.isBtnVisable = false;
	}

	private void launch() {
		// setup() takes the activity through create, start, resume and visible, so launch-time
		// sign-in and the switch fetch have already begun when this returns.
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		// Runs every task queued on the main looper, so work the activity posted there has
		// happened before the next assertion.
		shadowOf(getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static List<String> payResult(String state) {
		// Each purchase result goes to two Unity receivers; for example, state STATE_COMPLETE_OK
		// gives "AndroidManager.GetJavaResulte STATE_COMPLETE_OK|001|1" followed by the matching
		// InAppPayments line.
		return List.of("AndroidManager.GetJavaResulte " + state + "|001|1", "InAppPayments.GetPayResult " + state + "|001|1");
	}

	/** Unity buys payCode[8] and the game center answers pay with the given code; returns what Unity was sent. */
	private List<String> buy(int payCode) {
		// miUniPay answers with this field as soon as it is called, so the field must be set
		// before the purchase starts.
		MiCommplatform.payCode = payCode;
		// Clearing the log first means the returned list holds only this purchase's messages, and
		// a test can also check that no sign-in happened during it.
		ShadowLog.clear();
		activity.OrderPrice(8);
		idle();
		return logs("Unity");
	}

	/** The placeholder ads on screen, in the activity's content. */
	private List<View> ads() {
		List<View> ads = new ArrayList<>();
		collectAds(activity.findViewById(android.R.id.content), ads);
		return ads;
	}

	private static void collectAds(View view, List<View> ads) {
		// Every placeholder ad is a view with a solid background colour, so any ColorDrawable
		// background counts as an ad.
		if (view.getBackground() instanceof ColorDrawable) {
			ads.add(view);
		}
		// The instanceof test comes before the cast so that leaves end the recursion; children are
		// visited in order, so ads come out in tree order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collectAds(((ViewGroup) view).getChildAt(i), ads);
		}
	}

	private static int color(View ad) {
		return ((ColorDrawable) ad.getBackground()).getColor();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, for a background thread; the final
		// assertion makes a timeout fail the test instead of letting it pass quietly.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private static void awaitSwitchFailure(String error) throws InterruptedException {
		// The failure log holds the exception's toString, which begins with its class name, so the
		// name is enough to tell which step failed.
		await(() -> logs("HttpUtils").stream().anyMatch(log -> log.contains(error)));
	}

	/** The game's server on loopback, at the manifest's ad_switch_url, answering the given body. */
	private static HttpServer serveSwitches(byte[] body) throws Exception {
		// The port is fixed, so binding fails if anything else holds 18080; each caller stops the
		// server in a finally to free it.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
		server.createContext("/switch.json", exchange -> {
			// The Content-Length is the exact body size and close ends the exchange, so the
			// client's readAllBytes gets the whole body and then stops.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void launchesFullscreenWithTheFocusedPlayer() {
		launch();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(player instanceof UnityPlayer);
		// Focus must rest on the player itself, not just on the window, for key input to reach it.
		assertTrue(player.hasFocus());
		assertEquals("onMainActivityCreate", logs("MiCommplatform").get(0));
	}

	@Test
	public void playerFollowsTheActivity() {
		launch();
		ShadowLog.clear();
		controller.pause().resume();
		controller.windowFocusChanged(false);
		Configuration portrait = new Configuration(activity.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(portrait);
		assertSame(activity, controller.get());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// An ACTION_MULTIPLE event with a repeat count of 3 covers the third kind of key event the
		// player must receive.
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, 1, 0));
		controller.pause().stop().destroy();
		// Joined into one string, each expected call can be found by substring, since the player
		// logs each event through its toString.
		String unity = String.join("\n", logs("Unity"));
		for (String call : new String[] {"pause", "resume", "windowFocusChanged false", "configurationChanged",
				"KeyEvent { action=ACTION_DOWN", "KeyEvent { action=ACTION_UP", "KeyEvent { action=ACTION_MULTIPLE",
				"MotionEvent { action=ACTION_DOWN", "MotionEvent { action=ACTION_SCROLL", "quit"}) {
			// The call itself is the failure message, so a missing forward is named in the test
			// output.
			assertTrue(call, unity.contains(call));
		}
		assertTrue(logs("MiCommplatform").contains("onMainActivityDestory"));
	}

	@Test
	public void signInAtLaunchKeepsTheAccount() {
		launch();
		assertTrue(logs("MiCommplatform").contains("miLogin 0"));
		assertEquals(payResult("STATE_COMPLETE_FAIL"), buy(-18003));
		// buy cleared the log, so no miLogin here shows that the purchase went straight to pay
		// with the account kept from launch.
		assertFalse(logs("MiCommplatform").contains("miLogin 0"));
	}

	@Test
	public void purchaseSignsInFirstWhenNoAccountIsKept() {
		// -102 makes the launch sign-in fail with no account; the content must still take focus.
		MiCommplatform.loginCode = -102;
		launch();
		assertTrue(activity.findViewById(android.R.id.content).hasFocus());
		// Sign-in now succeeds, so the purchase has to sign in first and then pay.
		MiCommplatform.loginCode = 0;
		assertEquals(payResult("STATE_COMPLETE_FAIL"), buy(-18003));
		List<String> calls = logs("MiCommplatform");
		assertEquals("miLogin 0", calls.get(0));
		// The order id must be in 36-character UUID form, and pay must come after the sign-in.
		assertTrue(calls.get(1), calls.get(1).matches("miUniPay wuxiantili_20 x1 order [0-9a-f-]{36} -18003"));
	}

	@Test
	public void purchaseResultsReachUnity() {
		MiCommplatform.loginCode = -102;
		launch();
		// While the purchase's sign-in fails with -102, Unity hears cancel; a sign-in code of
		// -18006 sends Unity nothing.
		assertEquals(payResult("STATE_COMPLETE_CANCEL"), buy(0));
		MiCommplatform.loginCode = -18006;
		assertEquals(List.of(), buy(0));
		MiCommplatform.loginCode = 0;
		// Once signed in, the pay code picks the state: 0 gives OK, -18004 cancel, -18003 fail as
		// above, and -18006 sends nothing.
		assertEquals(payResult("STATE_COMPLETE_OK"), buy(0));
		assertEquals(payResult("STATE_COMPLETE_CANCEL"), buy(-18004));
		assertEquals(List.of(), buy(-18006));
	}

	@Test
	public void exitGameEndsTheGameOnlyOnExit() {
		launch();
		MiCommplatform.exitCode = 10002;
		activity.ExitGame("back");
		idle();
		// Exit code 10002 leaves the activity running.
		assertFalse(activity.isFinishing());
		MiCommplatform.exitCode = 10001;
		// checkPermission does nothing, so the manager can be installed and removed, while
		// checkExit throws; a process exit then surfaces as an exception instead of ending the
		// test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.ExitGame("back");
			// The exit is reached only when the looper runs the queued work, so the exception
			// comes out of idle.
			assertThrows(SecurityException.class, UnityPlayerNativeActivityTest::idle);
		} finally {
			// Removing the manager in finally lets later tests, and the JVM itself, exit normally.
			System.setSecurityManager(null);
		}
		// The activity finished before the exit was attempted.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void switchesComeFromTheGameServer() throws Exception {
		HttpServer server = serveSwitches(Files.readAllBytes(Paths.get("stubs/switch.json")));
		try {
			launch();
			// The five flags are set together, so isAdState turning true means the whole object
			// was applied.
			await(() -> HttpUtils.isAdState);
		} finally {
			server.stop(0);
		}
		assertTrue(HttpUtils.isTT && HttpUtils.isPingBi && HttpUtils.isGDT && HttpUtils.isBtnVisable);
	}

	@Test
	public void switchesStayOffWithoutTheGameServer() throws Exception {
		// Nothing listens on 18080 yet, so this fetch fails to connect.
		launch();
		awaitSwitchFailure("ConnectException");
		// isTT is a number, not a boolean, so parsing fails even though isAdState is true.
		HttpServer server = serveSwitches("{\"isAdState\": true, \"isTT\": 1}".getBytes());
		try {
			launch();
			awaitSwitchFailure("JSONException");
		} finally {
			server.stop(0);
		}
		assertFalse(HttpUtils.isAdState || HttpUtils.isTT || HttpUtils.isPingBi || HttpUtils.isGDT || HttpUtils.isBtnVisable);
		// With every switch off, neither an interstitial nor a banner adds a view.
		activity.showAD(0);
		activity.showBannerAD(0);
		idle();
		assertEquals(List.of(), ads());
	}

	@Test
	public void btnVisableTellsUnity() {
		launch();
		activity.btnVisable();
		// With the switches off, Unity is told 0.
		assertTrue(logs("Unity").contains("InAppPayments.GetJGButtonVisable 0"));
	}

	@Test
	public void interstitialFollowsTheSwitches() {
		launch();
		HttpUtils.isTT = true;
		// isTT alone shows nothing while isAdState is off.
		activity.showAD(0);
		activity.showAllAD();
		idle();
		assertEquals(0, ads().size());
		HttpUtils.isAdState = true;
		activity.showAD(0);
		idle();
		HttpUtils.isTT = false;
		HttpUtils.isPingBi = true;
		activity.showAllAD();
		idle();
		List<View> ads = ads();
		assertEquals(2, ads.size());
		// The second ad, added by showAllAD with only isPingBi on, is magenta, the colour of the
		// TT loader's interstitial.
		assertEquals(Color.MAGENTA, color(ads.get(1)));
		HttpUtils.isPingBi = false;
		activity.showAD(0);
		idle();
		// With every source switch off, showAD adds nothing, so the count stays at 2.
		assertEquals(2, ads().size());
	}

	/** Shows the banner under the given switches; returns the colour of the banner it put up, or 0. */
	private int showBanner(boolean gdt, boolean tt, boolean pingBi) {
		HttpUtils.isGDT = gdt;
		HttpUtils.isTT = tt;
		HttpUtils.isPingBi = pingBi;
		List<View> before = ads();
		activity.showBannerAD(0);
		idle();
		List<View> ads = ads();
		// Removing the ads already present leaves only the banner this call added; 0 cannot clash
		// with yellow or cyan, which are never 0.
		ads.removeAll(before);
		return ads.isEmpty() ? 0 : color(ads.get(0));
	}

	@Test
	public void bannerFollowsTheSwitches() {
		launch();
		assertEquals(0, showBanner(true, true, true));
		HttpUtils.isAdState = true;
		// isGDT picks the yellow Mimo banner even with isTT on; without it, isTT or isPingBi picks
		// the cyan TT banner, and with none on the Mimo banner returns.
		assertEquals(Color.YELLOW, showBanner(true, true, false));
		View mimo = ads().get(0);
		assertEquals(Color.CYAN, showBanner(false, true, false));
		// At this point the TT banner is the second ad the tree walk finds.
		View tt = ads().get(1);
		assertEquals(Color.CYAN, showBanner(false, false, true));
		assertEquals(Color.YELLOW, showBanner(false, false, false));
		// a banner shown again takes the place of the last one, whose ad is released
		assertEquals(3, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		assertEquals(null, mimo.getParent());
		assertEquals(null, tt.getParent());
	}

	@Test
	public void bannerCloses() {
		launch();
		HttpUtils.isAdState = true;
		showBanner(true, false, false);
		// closeBanner removes the Mimo banner, and below it also removes the TT banner.
		activity.closeBanner();
		idle();
		assertEquals(0, ads().size());
		showBanner(false, true, false);
		activity.closeBanner();
		idle();
		assertEquals(0, ads().size());
		showBanner(false, false, true);
		// A tap on the TT banner is either the player's dislike or a close, depending on whether a
		// dislike callback was set; either way no ad is left.
		ads().get(0).performClick();
		assertEquals(0, ads().size());
		showBanner(false, false, false);
		View mimo = ads().get(0);
		// Destroying the activity releases the Mimo banner, taking its view out of the tree.
		controller.pause().stop().destroy();
		assertEquals(null, mimo.getParent());
	}

	@Test
	public void gameConfigComesFromTheManifest() {
		launch();
		// The combined string joins company, game id, channel and version with '|', in the same
		// order as the single getters below.
		assertEquals("dalviren|1002|xiaomi|1.0", activity.GetGameConfigInfo(""));
		assertEquals("dalviren", activity.getGameConfigCompany(""));
		assertEquals("1002", activity.getGameConfigGameId(""));
		assertEquals("xiaomi", activity.getGameConfigChannel(""));
		assertEquals("1.0", activity.getGameConfigVersion(""));
		assertEquals("android", activity.getGameConfigOperate(""));
	}

	@Test
	public void uiStateTellsUnityOtherPay() {
		launch();
		activity.UIState("shop");
		// For the state "shop", Unity is sent OTHERPAY.
		assertTrue(logs("Unity").contains("Android.GetJavaUI OTHERPAY"));
	}

	@Test
	public void phoneQueriesAnswerOne() {
		launch();
		// Each of these three queries answers 1.
		assertEquals(1, activity.GetPhoneSimState(""));
		assertEquals(1, activity.isMusicEnable(""));
		assertEquals(1, activity.GetGameCPType(""));
	}
}
