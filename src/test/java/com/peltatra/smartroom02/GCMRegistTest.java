/*
 * Tests registration of the messaging id with the app servers, which the title starts on creation
 * and GCMRegist.registarInBackGround starts directly. AppServerStandIn serves the server list from
 * a given directory on port 443 and records the path and query of each request. Each outcome is
 * read from the analytics hits that GAServiceManager records; the hit's label carries the result.
 * Hits are cleared before each test and the server is stopped after it, so a test sees only its
 * own hits.
 */
package com.peltatra.smartroom02;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.peltatra.smartroom02.Activities.SmartRoom02;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import appserver.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class GCMRegistTest {
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private AppServerStandIn mServer = null;

	@Before
	public void clearHits() {
		// Hits are kept across tests in the process, so stale ones must not answer the next wait.
		GAServiceManager.getDispatchedHits().clear();
	}

	@After
	public void stopServer() {
		if (mServer != null) {
			mServer.stop();
		}
	}

	private void startServer(File listDir) throws Exception {
		mServer = new AppServerStandIn(443, listDir);
		mServer.start();
	}

	// the label of the next "gcm" analytics hit, waited for at most 20 s
	private String waitForGcmResult() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// The list is locked while scanned, since hits from the background registration may
			// arrive meanwhile. The matching hit is removed so the next wait finds a later one,
			// and the method returns at once, so iteration never continues after the removal.
			synchronized (GAServiceManager.getDispatchedHits()) {
				for (Map<String, String> hit : GAServiceManager.getDispatchedHits()) {
					if ("gcm".equals(hit.get("category")) && "regid".equals(hit.get("action"))) {
						GAServiceManager.getDispatchedHits().remove(hit);
						return hit.get("label");
					}
				}
			}
			Thread.sleep(20);
		}
		// Returns null after 20 000 ms, which fails the equality checks against the expected
		// labels.
		return null;
	}

	private String keptRegid(Context context) {
		// Returns empty when nothing is kept under gcm_regid.
		return context.getSharedPreferences("gcm_data", Context.MODE_PRIVATE).getString("gcm_regid", "");
	}

	@Test
	public void titleRegistersTheIdOkThenByeAndKeepsIt() throws Exception {
		startServer(new File("stubs/appserver"));
		SmartRoom02 title = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		assertEquals("ok", waitForGcmResult());
		String regid = GoogleCloudMessaging.getInstance(title).register();
		assertEquals(regid, keptRegid(title));

		// the kept id is lost: the next title registers the same id again, the server says bye
		title.getSharedPreferences("gcm_data", Context.MODE_PRIVATE).edit().clear().commit();
		title = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		assertEquals("ok", waitForGcmResult());
		assertEquals(regid, keptRegid(title));
	}

	@Test
	public void noServerListGivesCantReadServerlist() throws Exception {
		startServer(mTmp.newFolder("nolists"));
		SmartRoom02 title = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		assertEquals("cant read serverlist", waitForGcmResult());
		// Nothing may be kept when the list could not be read.
		assertEquals("", keptRegid(title));
	}

	// no listed server answers, so each is tried: each must come once, whatever the shuffle.
	// Other test runs on this machine may register at the stand-in too: only this install's id counts.
	@Test
	public void weightedShuffleTriesEveryServerOnce() throws Exception {
		File listDir = mTmp.newFolder("lists");
		List<String> paths = Arrays.asList("/SmartRoom/android/s1", "/SmartRoom/android/s2",
				"/SmartRoom/android/s3", "/SmartRoom/android/s4", "/SmartRoom/android/s5");
		// These are the weights of the five servers, so s1 carries 5 and s2 carries 50. The test
		// checks only that every server is tried once, whatever order the weights produce.
		int[] prbs = {5, 50, 1, 20, 20};
		StringBuilder json = new StringBuilder("{\"servers\":[");
		for (int i = 0; i < paths.size(); i++) {
			json.append(i > 0 ? "," : "").append("{\"url\":\"https://appserver.example").append(paths.get(i))
					.append("\",\"prb\":").append(prbs[i]).append("}");
		}
		Files.write(new File(listDir, "serverlist.json").toPath(), json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		startServer(listDir);
		SmartRoom02 title = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		// Registering again here gives the install's id, and the server's recorded requests for
		// this install end with ?no=<id>.
		String query = "?no=" + GoogleCloudMessaging.getInstance(title).register();
		for (int run = 0; run < 10; run++) {
			if (run > 0) {
				// Run 0 checks the registration the title started on creation; each later run
				// starts a new one directly.
				new GCMRegist(title, GoogleCloudMessaging.getInstance(title)).registarInBackGround();
			}
			assertEquals("cant regist regid", waitForGcmResult());
			List<String> tried = new ArrayList<String>();
			synchronized (mServer.getRequests()) {
				for (String request : mServer.getRequests()) {
					if (request.endsWith(query)) {
						// Cutting off the query leaves the path that was tried.
						tried.add(request.substring(0, request.length() - query.length()));
					}
				}
				// The requests are cleared under the same lock, so each run counts only its own
				// tries.
				mServer.getRequests().clear();
			}
			Collections.sort(tried);
			// The paths list is already in sorted order, so equality after sorting means each path
			// was tried exactly once; a repeated or missing server would change the list.
			assertEquals(paths, tried);
		}
	}
}
