/*
 * Stand-in for the activity-center server, a game's server that is not rebuilt here. It serves on
 * loopback the list at /api/activity ({"cdn": ..., "actList": [{"icon" or "icon_sdk", "action"}]})
 * and, under the CDN /icons/, a small solid-colour PNG icon for each entry, one colour each.
 */
package com.lanveria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class ActivityCenterServer {
	private static final int[] COLOURS = { 0xE53935, 0x43A047, 0x1E88E5, 0x8E24AA, 0x00897B, 0xFB8C00, 0xD81B60, 0x3949AB };
	/** How many entries the list holds. */
	public volatile int items;
	/** The entry whose icon the server lacks (404), or -1. */
	public volatile int missingIcon = -1;
	private final HttpServer server;

	/** Serves on localhost:port (0: any free port). */
	public ActivityCenterServer(int port, int items) throws IOException {
		this.items = items;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String prefix = "http://localhost:" + getPort();
		byte[] body = null;
		String type = "application/json";
		if (path.equals("/api/activity")) {
			StringBuilder list = new StringBuilder("{\"cdn\": \"" + prefix + "/icons/\", \"actList\": [");
			for (int i = 0; i < items; i++) {
				list.append(i == 0 ? "" : ", ").append("{\"").append(i % 2 == 0 ? "icon" : "icon_sdk").append("\": \"").append(i)
						.append(".png\", \"action\": {\"uri\": \"").append(prefix).append("/activity/").append(i).append("\"}}");
			}
			body = list.append("]}").toString().getBytes(StandardCharsets.UTF_8);
		} else if (path.matches("/icons/\\d+\\.png")) {
			int i = Integer.parseInt(path.substring(7, path.length() - 4));
			if (i < items && i != missingIcon) {
				body = icon(COLOURS[i % COLOURS.length]);
				type = "image/png";
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private static byte[] icon(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
