/*
 * Fetches JSON by HTTP GET with 3-second connect and read timeouts. Parsed objects are cached per
 * URL in StaticParams.jsonMapCache, so later calls for the same URL skip the network. A connection
 * through HttpProxy is used when StaticParams.isNeedHttpProxy is set and service_cut is 0. Failed
 * requests return null and are not cached, so the next call retries.
 */
package com.lanveria.model.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanveria.model.constant.HttpProxy;
import com.lanveria.model.constant.StaticParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**网络访问类*/
public class NetWorkUtil {
	String TAG = "NetWorkUtil";

	public interface JsonFileCallBask
	{

		public void call(String responseData);
		
	}

	
	/**把字节数组转换成位图*/
	public Bitmap getBitmapFromByteArray(byte[] bt)
	{
		// Returns null when the bytes are no decodable image.
		return BitmapFactory.decodeByteArray(bt, 0,bt.length);
	}
	
	/**获取JSON文件*/
	public JSONObject  getJSONObjectData(String url)
	{

		JSONObject json=null;
		if(StaticParams.jsonMapCache.containsKey(url) && !"".equals(StaticParams.jsonMapCache.get(url)) && StaticParams.jsonMapCache.get(url)!=null)
		{
			LogUtil.d(TAG,"json文件已有缓存");
			json = StaticParams.jsonMapCache.get(url);
		}
		else
		{
			HttpURLConnection conn =null;
			InputStream is=null;		
			try 
			{			
				LogUtil.d(TAG,"获取json - 地址:"+url);
				
				URL initUrl = new URL(url);
				if(StaticParams.isNeedHttpProxy && StaticParams.service_cut==0)
					conn =  HttpProxy.getProxyHttpUrlConnection(initUrl, StaticParams.http_proxyHost, StaticParams.http_proxyPort);
				else
					conn = (HttpURLConnection) initUrl.openConnection();
				conn.setRequestMethod("GET"); 
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(3000);
							
				if (conn.getResponseCode() == 200) 
				{
					is = conn.getInputStream();
					byte[] data = IOUtil.convertIsToByteArray(is);
					// new String(data) decodes with the platform default charset.
					String jsonString = new String(data);
				
					
					json = new JSONObject(jsonString);
					
					if(json.length()!=0)
						LogUtil.d(TAG,"获取Json - 结果:"+json.toString());
					// An empty object is cached too; only the logging above is skipped when it has
					// no keys.
					StaticParams.jsonMapCache.put(url, json);
				} else {
					LogUtil.i(TAG, "获取json失败,响应码:"+ conn.getResponseCode());
				}
			} catch (Exception e) 
			{
				LogUtil.w(TAG,"网络访问出现异常:"+e.toString());
				// Connection, timeout and JSON parse errors all end here and return null.
				json = null;
			}finally
			{
				// The stream is closed only inside this check, which holds whenever the stream was
				// opened.
				if(conn!=null)
				{
					conn.disconnect();
					if(is!=null)
					{
						try 
						{
							is.close();
						} catch (IOException e) 
						{
							e.printStackTrace();
							LogUtil.w(TAG,"网络访问错误:"+e.toString());
						}
					}
				}
			}
		}
		return json;
	}
	
	
}
