package com.peltatra.smartroom02.document;

import android.os.AsyncTask;

import com.peltatra.smartroom02.MyLog;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class	HttpTask extends AsyncTask<Object, Integer, Object>
{
	
	/**
	 * params[0]のURLにGETリクエストを送る。
	 */@Override
	protected Object doInBackground(Object... params) {
		
		// Without a URL, no request is sent.
		if(params.length == 0) {return null;}	// URLが無い場合
		
		HttpClient   httpClient   = new DefaultHttpClient();
		
		try {
			// params[0] must be a String. A bad cast, like any network error, is logged by the
			// catch below. The result is always null, and the response body is never read; the
			// connections are released when the client shuts down below.
			String	 getURL = (String)params[0];
			HttpGet  httpget  = new HttpGet(getURL);
		    
            HttpResponse response = httpClient.execute(httpget);
            
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        		MyLog.logV("info", getURL + " was got");
            }
          
		}catch(Exception e)
		{
			MyLog.logD("exception", e.getMessage());
		}finally
		{
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
}
