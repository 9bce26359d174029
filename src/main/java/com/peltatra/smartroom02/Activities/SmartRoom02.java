/*
 * Title activity that also holds state the other screens share through a static instance. onCreate
 * stores the screen metrics used for scaling, creates the sound and document singletons, loads the
 * document XML and builds the title buttons from a JSON layout. It also requests push registration
 * when no id is stored. Starting a game opens the game activity for a result. A result code of 3
 * leads to the sign-in flow: startTwitterSignIn opens the authorization page, and onNewIntent
 * trades the returned verifier for an access token. That token is saved in the preferences that
 * CTweetActivity and isConnected read.
 */
package com.peltatra.smartroom02.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.peltatra.smartroom02.AndroidFileIO;
import com.peltatra.smartroom02.CContinueData;
import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.GCMRegist;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;

import glUi.CJsonXibImporter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * タイトル画面 各画面が共有するものを持つ
 */
public class SmartRoom02 extends CBaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate. Before that, getInstance returns null and the static getSharedPreferences
	 * would fail.
	 */
	private static SmartRoom02 mInstance = null;

	/**
	 * Caches one importer per layout name, so each JSON file is parsed once for the life of the
	 * activity.
	 */
	private Map<String, CJsonXibImporter> mMapXibImporter = new HashMap<String, CJsonXibImporter>();
	private int mHeightOfFootAds = 0;
	/**
	 * True from startGameActivity until any result comes back from the game.
	 */
	private boolean mInGame = false;
	private CContinueData mContinueData = null;

	ImageButton btnStart = null;
	ImageButton btnHelp = null;
	ImageButton btnMoreGames = null;

	// Twitterのサインイン: 戻り先と、保存するアクセストークンのキー
	private static final String TWITTER_CALLBACK = "smartroom02://twitter";
	public static final String PREF_TWITTER_TOKEN = "twitter_access_token";
	public static final String PREF_TWITTER_TOKEN_SECRET = "twitter_access_token_secret";
	/**
	 * Holds the request token between startTwitterSignIn and onNewIntent. getOAuthAccessToken uses
	 * the token kept inside this same object, so it must not be replaced in between.
	 */
	private Twitter mTwitter = null;

	public static SmartRoom02 getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else so static helpers reached later in onCreate, such as
		// getMag or getSharedPreferences, find this activity.
		mInstance = this;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The pixel width feeds CRelativeXibLayout.getMag, so it must be stored before any layout
		// is built.
		setPixelsWidth(metrics.widthPixels);
		setPixelsHeight(metrics.heightPixels);
		setXDpi(metrics.xdpi);
		setYDpi(metrics.ydpi);
		setDensity(metrics.density);

		setupJpAdsType();

		// The constructor registers itself as the sound singleton, so the result is not kept here.
		new CGameSound(this);
		CDocument doc = new CDocument(this);
		loadDocument(doc, "document/document.xml");
		// The language index is chosen only after the XML has been loaded into the document.
		doc.setIndexOfLangage(doc.getDeviceLanguage());

		// タイトル画面
		RelativeLayout layout = new RelativeLayout(this);
		CMenuViewGroup container = new CMenuViewGroup(this);
		layout.addView(container, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);

		btnStart = new ImageButton(this);
		btnStart.setOnClickListener(this);
		btnHelp = new ImageButton(this);
		btnHelp.setOnClickListener(this);
		btnMoreGames = new ImageButton(this);
		btnMoreGames.setOnClickListener(this);
		Map<String, View> mapOutletBtn = new HashMap<String, View>();
		mapOutletBtn.put("btnStart", btnStart);
		mapOutletBtn.put("btnHelp", btnHelp);
		mapOutletBtn.put("btnMoreGames", btnMoreGames);
		// The map keys must match outlet names in the titleviewcontroller layout. Controls whose
		// names are missing from the map are not bound to these buttons.
		initUIbyXib("titleviewcontroller", mapOutletBtn, container);

		addAdsView(layout);
		setupIconAd();
		getWindow().getDecorView().setBackgroundColor(0xff000000);

		// プッシュ通知の登録
		SharedPreferences prefGcm = getSharedPreferences("gcm_data", Context.MODE_PRIVATE);
		// An empty or missing id in the "gcm_data" file triggers registration. Once an id is
		// stored, this is skipped on later launches.
		if (prefGcm.getString("gcm_regid", "").isEmpty()) {
			new GCMRegist(this, GoogleCloudMessaging.getInstance(this)).registarInBackGround();
		}
	}

	/**
	 * ゲームの文書を要素ごとにCDocumentへ渡す
	 */
	private void loadDocument(CDocument doc, String strPath) {
		try {
			InputStream is = new AndroidFileIO(getAssets()).readAsset(strPath);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			// Each pull event is forwarded in document order: start tags, end tags, and text with
			// whitespace trimmed. Text that is empty after trimming is dropped.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					doc.onStartElement(parser.getName());
				} else if (event == XmlPullParser.END_TAG) {
					doc.onEndElement(parser.getName());
				} else if (event == XmlPullParser.TEXT) {
					String text = parser.getText().trim();
					if (!text.isEmpty()) {
						doc.getData(text);
					}
				}
			}
			is.close();
		} catch (Exception e) {
			// A parse or read error is only logged. The document keeps whatever was passed to it
			// before the error.
			MyLog.logD("exception", e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btnStart)) {
			startGame();
		} else if (v.equals(btnHelp)) {
			startActivity(new Intent(this, CHelpActivity.class));
		} else if (v.equals(btnMoreGames)) {
			startActivity(new Intent(this, CPeltatraGamesActivity.class));
		}
	}

	/**
	 * セーブデータがあれば続きからかはじめからかを尋ねる
	 */
	private void startGame() {
		// Without save data no dialog is shown and a new game starts at once.
		if (!CGameData.getInstance().existsSaveData()) {
			startGameActivity(false);
			return;
		}
		CDocument doc = CDocument.getInstance();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(doc.getMsg(199));
		builder.setMessage(doc.getMsg(200));
		builder.setPositiveButton(doc.getMsg(201), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startGameActivity(true);
			}
		});
		builder.setNegativeButton(doc.getMsg(202), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startGameActivity(false);
			}
		});
		builder.create().show();
	}

	private void startGameActivity(boolean bLoad) {
		CGameData gameData = CGameData.getInstance();
		// The data is reset and the scene set to 1 before any load, so a loaded save overrides the
		// fresh state instead of being wiped by it.
		gameData.init();
		CDocument.getInstance().setCurScene(1);
		if (bLoad) {
			gameData.loadData(null, null);
		}
		setInGame(true);
		// The request code is not checked in onActivityResult, so any result lands there.
		startActivityForResult(new Intent(this, CGameActivity.class), 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyLog.logV("info", "title resultCode = " + String.valueOf(resultCode));
		setInGame(false);
		if (resultCode == 3) {
			// ツイートしようとしたがTwitter未認証: サインインを勧める
			CDocument doc = CDocument.getInstance();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(doc.getMsg(184));
			builder.setPositiveButton(doc.getMsg(182), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startTwitterSignIn();
				}
			});
			// A null listener makes the negative button only dismiss the dialog.
			builder.setNegativeButton(doc.getMsg(181), null);
			builder.create().show();
		}
	}

	/**
	 * Twitterのサインイン: リクエストトークンを得て認可ページをブラウザで開く。戻りはonNewIntentへ
	 */
	public void startTwitterSignIn() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// A new instance is made on each sign-in. It replaces the one kept for
					// onNewIntent, so only the latest request token can be completed.
					mTwitter = new TwitterFactory().getInstance();
					return mTwitter.getOAuthRequestToken(TWITTER_CALLBACK).getAuthorizationURL();
				} catch (Exception e) {
					MyLog.logD("exception", e.getMessage());
				}
				return null;
			}

			@Override
			protected void onPostExecute(String url) {
				// A null URL means the request failed and was already logged, so nothing opens.
				if (url != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		}.execute();
	}

	/**
	 * 認可ページからの戻り(smartroom02://twitter?oauth_verifier=...): アクセストークンを得て保存する
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		// Returns early when there is no data, when no sign-in was started in this process, or
		// when the URI is not the sign-in callback.
		if (uri == null || mTwitter == null || !uri.toString().startsWith(TWITTER_CALLBACK)) {
			return;
		}
		final String verifier = uri.getQueryParameter("oauth_verifier");
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					AccessToken token = mTwitter.getOAuthAccessToken(verifier);
					// The token and secret are written together, and commit runs synchronously on
					// the background thread. After this, isConnected returns true.
					getSharedPreferences().edit()
							.putString(PREF_TWITTER_TOKEN, token.getToken())
							.putString(PREF_TWITTER_TOKEN_SECRET, token.getTokenSecret())
							.commit();
				} catch (Exception e) {
					MyLog.logD("exception", e.getMessage());
				}
				return null;
			}
		}.execute();
	}

	public CJsonXibImporter getXibImporter(String strName) {
		CJsonXibImporter importer = mMapXibImporter.get(strName);
		if (importer == null) {
			importer = new CJsonXibImporter();
			importer.loadJsonAsset("xib/" + strName + ".json", "controls");
			mMapXibImporter.put(strName, importer);
		}
		return importer;
	}

	/**
	 * HTTP GET 接続できなければnull
	 */
	public static String getHttpString(String scheme, String authority, String path, String[] keys, String[] values) {
		String result = null;
		try {
			Uri.Builder builder = new Uri.Builder().scheme(scheme).encodedAuthority(authority).path(path);
			if (keys != null) {
				// Keys and values are paired by index, so values must be at least as long as keys.
				// Keys {"a","b"} with values {"1","2"} give the query "?a=1&b=2".
				for (int i = 0; i < keys.length; i++) {
					builder.appendQueryParameter(keys[i], values[i]);
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
			// Connecting and reading each have a 10-second limit.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// HttpURLConnection throws here for error status codes, and a call from the UI thread
			// also throws. Every such exception is caught below, so the caller gets null.
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int byteRead;
			while ((byteRead = is.read(buf)) != -1) {
				bos.write(buf, 0, byteRead);
			}
			is.close();
			connection.disconnect();
			result = bos.toString("UTF-8");
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		return result;
	}

	public static SharedPreferences getSharedPreferences() {
		// Static shortcut to the "smartroom02" preferences file. It depends on mInstance being
		// set.
		return mInstance.getSharedPreferences("smartroom02", Context.MODE_PRIVATE);
	}

	public int getHeightOfFootAds() {
		return mHeightOfFootAds;
	}

	public void setHeightOfFootAds(int heightOfFootAds) {
		mHeightOfFootAds = heightOfFootAds;
	}

	public void setInGame(boolean bInGame) {
		mInGame = bInGame;
	}

	/**
	 * Twitterの認証が済んでいるか
	 */
	public boolean isConnected() {
		// Only checks that a token key was saved; the token itself is not verified.
		return getSharedPreferences().getString(PREF_TWITTER_TOKEN, null) != null;
	}

	public void requestContinueWithData(CContinueData continueData) {
		mContinueData = continueData;
	}
}
