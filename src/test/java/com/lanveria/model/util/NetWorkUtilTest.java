/*
 * Tests NetWorkUtil against a local ActivityCenterServer. A fetched JSON must be served again from
 * StaticParams.jsonMapCache, a failed or non-JSON answer must give null and cache nothing, the
 * proxy must be used only when service_cut is 0, and PNG bytes must decode to a bitmap. Each test
 * starts a fresh server and clears the cache. The static proxy flag and service_cut are reset in
 * tearDown so they do not carry into later tests.
 */
package com.lanveria.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanveria.model.constant.StaticParams;
import com.lanveria.stub.ActivityCenterServer;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilTest {
	private ActivityCenterServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take any free port. The count 3 gives actList three entries, so
		// icons 0 to 2 exist.
		server = new ActivityCenterServer(0, 3);
		base = "http://localhost:" + server.getPort();
		// The cache is static and keyed by URL, so an entry left by an earlier test could answer
		// in place of the server.
		StaticParams.jsonMapCache.clear();
	}

	@After
	public void tearDown() {
		server.stop();
		StaticParams.isNeedHttpProxy = false;
		StaticParams.service_cut = 0;
	}

	/**
	 * Once the socket is closed nothing listens on the returned port, so a request to it fails to
	 * connect.
	 */
	private static int unusedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	@Test
	public void fetchesJsonAndServesItAgainFromTheCache() throws Exception {
		JSONObject json = new NetWorkUtil().getJSONObjectData(base + "/api/activity");
		assertEquals(3, json.getJSONArray("actList").length());
		assertEquals(base + "/icons/", json.getString("cdn"));
		// With the server stopped, only the cache can answer, and assertSame demands the very
		// object returned before.
		server.stop();
		assertSame(json, new NetWorkUtil().getJSONObjectData(base + "/api/activity"));
	}

	@Test
	public void aFailedAnswerOrABodyThatIsNotJsonGivesNullAndCachesNothing() throws Exception {
		// /nothing is a 404, /icons/0.png is a 200 whose body is PNG rather than JSON, and the
		// unused port refuses the connection.
		assertNull(new NetWorkUtil().getJSONObjectData(base + "/nothing"));
		assertNull(new NetWorkUtil().getJSONObjectData(base + "/icons/0.png"));
		assertNull(new NetWorkUtil().getJSONObjectData("http://localhost:" + unusedPort() + "/api/activity"));
		assertFalse(StaticParams.jsonMapCache.containsKey(base + "/nothing"));
		assertFalse(StaticParams.jsonMapCache.containsKey(base + "/icons/0.png"));
	}

	@Test
	public void goesThroughTheProxyOnlyWhenServiceCutIsZero() throws Exception {
		String url = "http://localhost:" + unusedPort() + "/api/activity";
		StaticParams.isNeedHttpProxy = true;
		StaticParams.http_proxyHost = "localhost";
		StaticParams.http_proxyPort = server.getPort();
		// A nonzero service_cut must skip the proxy, so the request goes straight to the dead port
		// and yields null.
		StaticParams.service_cut = 1;
		assertNull(new NetWorkUtil().getJSONObjectData(url));
		StaticParams.service_cut = 0;
		// With service_cut at 0 the request goes through the proxy, which is the server itself,
		// and the server answers by path with the list.
		assertEquals(3, new NetWorkUtil().getJSONObjectData(url).getJSONArray("actList").length());
	}

	@Test
	public void decodesABitmapFromPngBytes() throws Exception {
		InputStream is = new URL(base + "/icons/1.png").openStream();
		byte[] png = IOUtil.convertIsToByteArray(is);
		is.close();
		// The server's icons are 64 by 64 pixels.
		assertEquals(64, new NetWorkUtil().getBitmapFromByteArray(png).getHeight());
	}
}
