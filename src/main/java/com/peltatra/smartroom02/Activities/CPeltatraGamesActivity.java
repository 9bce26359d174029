/*
 * Opens a web page in a full-screen WebView, choosing the Japanese page for language index 0 and
 * the English page for any other index. The WebViewClient keeps link navigation inside this
 * WebView, and key handling is left to the default Activity behaviour.
 */
package com.peltatra.smartroom02.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltatra.smartroom02.document.CDocument;

public class CPeltatraGamesActivity extends Activity {

	// 画面表示用WebView
    private WebView mWebView = null;
 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        // WebViewの作成
        mWebView = new WebView(this);
 
        // WebViewにWebViewClientを設定
        mWebView.setWebViewClient(new WebViewClient());
 
        // WebViewのViewを設定
        setContentView(mWebView,
                       new ViewGroup.LayoutParams(
                               ViewGroup.LayoutParams.WRAP_CONTENT,
                               ViewGroup.LayoutParams.WRAP_CONTENT));
 
        CDocument doc = CDocument.getInstance();
        assert(doc != null );
        
        String strUrl = null;
        
        // Only index 0 selects the Japanese page, so any other language index, including ones
        // without a page of their own, falls to the English one.
        switch( doc.getIndexOfLanguage() ){
        case 0:
        	strUrl = "http://games.example/android/main_jp";
        	break;
        default:
        	strUrl = "http://games.example/android/main_en";
        	break;
        }
        
        assert( strUrl != null );
        
        // WebViewで言語別のページを開く
        mWebView.loadUrl(strUrl);
    }
    
    // ボタンを押したときの処理
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
