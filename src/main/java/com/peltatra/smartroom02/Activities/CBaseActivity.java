/*
 * Base Android activity that handles screen metrics, XIB-driven view layout, the footer banner ad
 * and the icon ad row, and analytics events. Screen size, DPI, density, ad type and ad height are
 * static fields, so every activity built on this class shares them. setupJpAdsType or setAdsType
 * picks the ad network. addAdsView then builds that banner and records its height once.
 * setupIconAd needs that height, so it should run after addAdsView.
 */
package com.peltatra.smartroom02.Activities;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.peltatra.smartroom02.CDefines;
import com.peltatra.smartroom02.CDefines.ADSTYPE;
import com.peltatra.smartroom02.MyLog;

import glUi.CJsonXibImporter;
import glUi.CXibUIControl;

import java.util.Map;
import java.util.Random;

import jp.adlantis.android.AdlantisView;
import jp.co.imobile.android.AdIconView;
import jp.co.imobile.android.AdIconViewParams;
import jp.co.imobile.android.AdView;

import net.nend.android.NendAdView;

public class CBaseActivity extends Activity {

	/**
	 * Static, so a setter called from any subclass changes the values every other activity reads.
	 */
	private static int mWidthPixels = 0;
	private static int mHeightPixels = 0;
	
	private static float mXDpi = 0.0f;
	private static float mYDpi = 0.0f;
	private static float mDensity = 0.0f;
	
	private static int mAdsHeight = 0;
	
	/**
	 * Replaced by setupJpAdsType or setAdsType; addAdsView switches on whatever is stored here
	 * when it runs.
	 */
	private static ADSTYPE sAdsType = CDefines.ADSTYPE_TEST;
	
	// アイコン広告
	private AdIconView mAdIcon = null;
	
	protected void setPixelsWidth(int newPixels)
	{
		mWidthPixels = newPixels;
	}
	protected void setPixelsHeight(int newPixels)
	{
		mHeightPixels = newPixels;
	}
	protected void setXDpi(float newXDpi)
	{
		mXDpi = newXDpi;
	}
	protected void setYDpi(float newYDpi)
	{
		mYDpi = newYDpi;
	}
	public int getPixelsWidth()
	{
		return mWidthPixels;
	}
	public int getPixelsHeight()
	{
		return mHeightPixels;
	}
	protected float getXDpi()
	{
		return mXDpi;
	}
	protected float getYDpi()
	{
		return mYDpi;
	}
	
	/**
	 * Returns false on any exception. Views already placed in the container stay there; for
	 * example, a null importer makes getCountOfUI throw.
	 */
	public boolean initUIbyXib(
			String NameOfXibJson,
			Map<String, View> mapOutlet,
			CMenuViewGroup container
			)
	{
		boolean result = false;
		try {
			SmartRoom02 mainActivity = SmartRoom02.getInstance();
			CJsonXibImporter importer = mainActivity.getXibImporter(NameOfXibJson);
			assert(importer != null);
			int countOfControl = importer.getCountOfUI();
			int index;
			String strNameOutlet;
			CXibUIControl control;
			View view;
			for(index = 0; countOfControl > index; index++)
			{
				control = importer.getControlByIndex(index);
				strNameOutlet = control.getStrNameOutlet();
				// A control whose outlet name is a key in the map gets the caller's existing view.
				// The true flag is passed only on this path.
				if(mapOutlet.containsKey(strNameOutlet))
				{
					// viewのインスタンスを取得
					view = mapOutlet.get(strNameOutlet);
					MyLog.logV("info", "found " + strNameOutlet);
					// viewをcontainerにcontrolオブジェクトから座標情報など付加
					container.addViewWithXibControl(view, control, this, true);
				}
				else
				{
					// An unmatched control gets a fresh ImageView only when its type string
					// matches this one, ignoring case. Every other unmatched control is skipped.
					if( control.getStrTypeOfControl().equalsIgnoreCase("CXibImage:#testXib") )
					{
						// viewをcontainerにcontrolオブジェクトから座標情報など付加
						ImageView img = new ImageView(this);
						container.addViewWithXibControl(img, control, this, false);
					}
				}
			}

			result = true;
		} catch(Exception e) {
			MyLog.logD("exception", e.getMessage());
		}		
		return result;
	}
	/**
	 * ステータスバーの高さを取得する
	 * @return ステータスバーの高さ
	 */
	public int getStatusBarHeight()
	{
		Rect rectViewWindow = new Rect();
		// 現在のActivityのウインドウ取得
		Window window = getWindow();
		// ウインドウの表示領域を取得
		window.getDecorView().getWindowVisibleDisplayFrame(rectViewWindow);
		// The top of the decor view's visible display frame is the space taken by the status bar.
		int heightOfStatus = rectViewWindow.top;
		
		// 取得済みのステータスバーの高さ
		int result = heightOfStatus;
		// 現在の表示領域＝アプリ表示部分の
		window.getDecorView().getGlobalVisibleRect(rectViewWindow);
		
		// The height was copied before the rect was reused, so the getGlobalVisibleRect call does
		// not change the return value.
		return result;
	}
	
	/**デバイス固有の倍数を返す
	 * **/
	public static float getDensity() {
		return mDensity;
	}

	/**デバイス固有の倍数を設定する
	 * **/
	public static void setDensity(float density) {
		mDensity = density;
	}
	
	
	/**
	 * 設定する広告を抽選
	 * **/
	public static void setupJpAdsType()
	{
		// Weighted draw: each odds entry owns a run of values in 0..sumOfOdds-1, and the run the
		// random value lands in picks the ad type.
		int rnd;
		Random rand = new Random();
		rnd = rand.nextInt();

		// 抽選対象の広告とその比率
		ADSTYPE[] arrayAds = new ADSTYPE[] {ADSTYPE.ADSTYPE_I_MOBILE, ADSTYPE.ADSTYPE_NEND};
		int[] oddsOfAds = new int[]{4, 4};
		int sumOfOdds = 0;
		int i;
		for(i = 0; i < oddsOfAds.length; i++){
			sumOfOdds += oddsOfAds[i];
		}
		
		// The right shift keeps the sign, so the remainder ranges from -7 to 7 here. The next line
		// folds it into 0..7.
		int mod = ((rnd>>8) % sumOfOdds);
		
		if(mod < 0) mod = 0 - mod;
		
		int check = mod;
		
		// 初期値
		ADSTYPE selectedAds = CDefines.ADSTYPE.ADSTYPE_NONE;
		// Walks the odds, subtracting each one. Example: mod 5 gives 5-4=1, not yet negative, then
		// 1-4=-3, so ADSTYPE_NEND wins. Values 0..3 pick ADSTYPE_I_MOBILE and 4..7 pick
		// ADSTYPE_NEND.
		for(i = 0; i < oddsOfAds.length; i++)
		{
			check -= oddsOfAds[i];
			// 選択されたら終了
			if(check < 0)
			{
				selectedAds = arrayAds[i];
				break;
			}
		}
		// 選択されなかったら不具合
		assert(selectedAds != CDefines.ADSTYPE.ADSTYPE_NONE);
		
		
		
		{
			boolean bTest = false;
			if(bTest)
			{
				selectedAds = CDefines.ADSTYPE_TEST;
			}
		}
		
		// Goes through setAdsType so the choice is also logged.
		setAdsType(selectedAds);
	}
	
	public static int getAdsHeight() {
		return mAdsHeight;
	}

	private static void setAdsHeight(int _adsHeight) {
		mAdsHeight = _adsHeight;
	}


	/**
	 * Holds the last banner added, whatever its type.
	 */
	protected View adsView = null;
	
	/**
	 * 広告の種類をクラス変数で保持している場合に広告を追加するメソッド
	 * @return 正常に処理完了->true エラー発生->false
	 */
	public boolean addAdsView(ViewGroup layout)
	{
		// Each case places a 50dp-high banner at the container's bottom. A RelativeLayout, or any
		// subclass of it, gets ALIGN_PARENT_BOTTOM. Only an exact LinearLayout gets plain params;
		// any other container is passed null params.
		boolean result = false;
		try
		{
			int height = 0;
			String strAdsType = null;
			LayoutParams layoutParams = null;

			switch(getAdsType())
			{
			case ADSTYPE_I_MOBILE:
				int mediaId = 0;
				int spotId = 0;				
				AdView adsIMobile = AdView.create(getApplicationContext(), mediaId, spotId);
					// This case rounds the dp-to-pixel conversion, while the other cases truncate.
					// At density 1.33, 66.5 becomes 67 here and 66 elsewhere.
					height = (int)(50 * getDensity() + 0.5f); 
					assert(adsIMobile != null);
					adsIMobile.setTest(false);
					if(layout instanceof RelativeLayout)
					{
						RelativeLayout.LayoutParams layoutAds = 
								new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
						layoutAds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						layoutParams = layoutAds;
					}
					else if(layout.getClass() == LinearLayout.class)
					{
						LinearLayout.LayoutParams layoutAds = 
								new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
						layoutParams = layoutAds;
					}
					layout.addView(adsIMobile,
							layoutParams);
					adsIMobile.start();
					adsView = adsIMobile;
					strAdsType = "i-mobile";
				
				break;
			case ADSTYPE_ADLANTIS:
				height = (int)(50 * getDensity());

				AdlantisView adlantisView = new AdlantisView(CBaseActivity.this);
				adlantisView.setPublisherID("YOUR_ADLANTIS_PUBLISHER_ID");
				if(layout instanceof RelativeLayout)
				{
					RelativeLayout.LayoutParams layoutAds = 
							new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
					layoutAds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams = layoutAds;
				}
				else if(layout.getClass() == LinearLayout.class)
				{
					LinearLayout.LayoutParams layoutAds = 
							new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
					layoutParams = layoutAds;
				}
				layout.addView(adlantisView, layoutParams);
				adsView = adlantisView;
				strAdsType = "adlantis";
				break;
			case ADSTYPE_NEND:
				// NEND広告
				NendAdView nendAdView = new NendAdView(getApplicationContext(), 0, "YOUR_NEND_API_KEY");
				
				height = (int)(50 * getDensity());
				
				if(layout instanceof RelativeLayout)
				{
					RelativeLayout.LayoutParams layoutAds = 
							new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
					layoutAds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					
					// Left margin that centres a 320dp-wide banner. Example: 1080 px wide at
					// density 3 gives (1080-960)/2 = 60 px. On a screen narrower than 320dp the
					// margin is negative.
					int adsMediaWidth = getPixelsWidth() - (int)(320 * getDensity());
					adsMediaWidth /= 2;
					
					layoutAds.setMargins(adsMediaWidth,0,0,0);
					layoutParams = layoutAds;
				}
				else if(layout.getClass() == LinearLayout.class)
				{
					LinearLayout.LayoutParams layoutAds = 
							new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
					layoutParams = layoutAds;
				}
				
				layout.addView(nendAdView, layoutParams);
				nendAdView.loadAd();
				adsView = nendAdView;
				strAdsType = "nend";
				break;
			case ADSTYPE_ADMOB:
				height = (int)(50 * getDensity());
				com.google.android.gms.ads.AdView adMob = new com.google.android.gms.ads.AdView(this);
		        adMob.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		        adMob.setAdSize(AdSize.BANNER);
		        
		        if(layout instanceof RelativeLayout)
		    	{
		    		RelativeLayout.LayoutParams layoutAds = 
		    				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
		    		layoutAds.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    		layoutAds.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    		layoutParams = layoutAds;
		    	}
		    	else if(layout.getClass() == LinearLayout.class)
		    	{
		    		LinearLayout.LayoutParams layoutAds = 
		    				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
		    		layoutParams = layoutAds;
		    	}

				layout.addView(adMob, layoutParams);
		        AdRequest adRequest = new AdRequest.Builder().build();
		        adMob.loadAd(adRequest);
		        
		        adsView = adMob;
		        strAdsType = "admob";
				break;
			default:
				assert(false);
				break;
			}
			
			// The footer height on the main activity and the static height are written only while
			// still 0, so the first banner added fixes them and later calls leave them unchanged.
			SmartRoom02 mainActivity = SmartRoom02.getInstance();
			// まだ設定されていない場合はここで設定
			if(0 == mainActivity.getHeightOfFootAds())
			{
				mainActivity.setHeightOfFootAds(height);
			}
			
			assert(strAdsType != null);
			if(0 == getAdsHeight())
			{
				setAdsHeight(height);
			}

			MyLog.logV("info", "show Ads = " + strAdsType);
			result = true;
		}
		catch(Exception e)
		{
			MyLog.logD("exception", e.getMessage());
		}
		return result;
	}

	public static ADSTYPE getAdsType() {
		return sAdsType;
	}

	/**
	 * The parameter shadows the field, so the class-qualified name is needed to store it.
	 */
	public static void setAdsType(ADSTYPE sAdsType) {
		CBaseActivity.sAdsType = sAdsType;
		String strAdsType = null;
		switch (sAdsType)
		{
		case ADSTYPE_I_MOBILE:
			strAdsType = "ADSTYPE_I_MOBILE";
			break;
		case ADSTYPE_ADLANTIS:
			strAdsType = "ADSTYPE_ADLANTIS";
			break;
		case ADSTYPE_NEND:
			strAdsType = "ADSTYPE_NEND";
			break;
		case ADSTYPE_ADMOB:
			strAdsType = "ADSTYPE_ADMOB";
			break;
		default:
			assert(false);
			break;
		}
		MyLog.logV("info", "====== AdsType was set to " + strAdsType + " ============");
	}

	/**
	 * Sizes icons to fill the space left between a 410dp scaled area plus the status bar above and
	 * the footer banner below. If no banner height has been recorded yet, nothing is taken off for
	 * it.
	 */
	public void setupIconAd() {
		MyLog.logInfo("CBaseActivity#setupIconAd mag = " +
				String.valueOf(CRelativeXibLayout.getMag()));
		MyLog.logInfo("status bar height = " + String.valueOf(getStatusBarHeight()));
		
		SmartRoom02 mainActivity = SmartRoom02.getInstance();
		
		// ステータスバーの高さ
		float statusBarHeight = mainActivity.getStatusBarHeight();
		
		// 拡大率取得
		float mag = CRelativeXibLayout.getMag();
		
		// ディスプレイ全体の高さ
		float displayHeight = getPixelsHeight();
		
		// アイコン広告の高さ＝ディスプレイの高さから410dp分とステータスバーの高さを引いたもの
		float iconHeightPix = displayHeight - 
				(410.0f * mag 
				+ statusBarHeight);
		// 広告の高さ分差し引く
		iconHeightPix -= mainActivity.getHeightOfFootAds();
		
		MyLog.logInfo("icon height = " + String.valueOf(iconHeightPix));
		
		// Example: 1920 px high, mag 2.5, status bar 75, footer 150, density 3. That gives
		// 1920-(1025+75)-150 = 670, then 670-36 = 634 px.
		iconHeightPix -= 12 * getDensity();
		
		MyLog.logInfo("density = " + String.valueOf(getDensity()));

		// iMobileアイコン広告の設定
		AdIconViewParams params = new AdIconViewParams(this);
		int gravity = Gravity.TOP;
		// Converts back to dp; the example gives 211, which the cap below cuts to 48.
		int iconSize = (int) (iconHeightPix / getDensity());
		
		// アイコンサイズの上限は48
		if(iconSize > 48){
			iconSize = 48;
			gravity = Gravity.TOP;
		}
		params.setIconGravity(gravity);
		MyLog.logInfo("icon size = " + String.valueOf(iconSize));
		params.setIconSize(iconSize);
		mAdIcon = AdIconView.create(this, 0, 0, 4, params);

		// The icon row's own container is 75dp high, whatever icon size was chosen.
		int height = (int) (75 * getDensity() + 0.5f);
		addContentView(mAdIcon,
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
		
		mAdIcon.start();
		
		MyLog.logInfo("text height = " + String.valueOf(params.getIconTitleFontSize()));
	}
	
	
	/**
	 * Sends one analytics event using the main activity as context.
	 */
	public static void sendTrackData(String strCategory, String strAct, String strLbl, Long val)
	{
		SmartRoom02 activityMain = SmartRoom02.getInstance();
		EasyTracker easyTracker = EasyTracker.getInstance(activityMain);
		easyTracker.send(MapBuilder
				.createEvent(strCategory,     // Event category (required)
						strAct,  // Event action (required)
						strLbl,   // Event label
						val)  // Event value
				.build()
				);
		// Pushes queued hits out at once rather than waiting for the next scheduled dispatch.
		GAServiceManager.getInstance().dispatchLocalHits();
	}
}
