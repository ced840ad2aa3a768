package com.lanveria.model.constant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class HttpProxy {
	/** A connection to url through the HTTP proxy at host:port. */
	public static HttpURLConnection getProxyHttpUrlConnection(URL url, String host, int port) throws IOException {
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
		return (HttpURLConnection) url.openConnection(proxy);
	}
}
