/*
 * Runs the game's end screen as a portrait activity with no title bar and a black background,
 * built from the "androidendviewcontroller" imported layout. onCreate creates the buttons with
 * this activity as their click listener, places them shifted for the footer ad, and sets a default
 * result of 2. onClick animates the pressed view and then acts on the button. The tweet button
 * opens the tweet screen or, when the main activity reports no connection, returns result 3. The
 * review button opens the store page.
 */
package com.peltatra.smartroom02.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CDocument;

import glUi.CJsonXibImporter;

import java.util.HashMap;
import java.util.Map;

public class CEndActivity extends CBaseActivity implements View.OnClickListener,Animation.AnimationListener{

	private Animation fadeIn;

	ImageButton btnTweet = null;
	ImageButton btnBackToTitle = null;
	ImageButton btnReview = null;
	
	CJsonXibImporter mXibImporter = null;
	private ConnectivityManager mConMng = null;

	CRelativeXibLayout mLayout = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//タイトルなし、縦固定
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		
		mLayout = new CRelativeXibLayout(this);
		
		mXibImporter = SmartRoom02.getInstance().getXibImporter("androidendviewcontroller");
		
		{
			RelativeLayout.LayoutParams layoutVG =
				new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			setContentView(mLayout, layoutVG);
			
		}
		
		//ツイートボタン
		btnTweet = new ImageButton(this);
		btnTweet.setOnClickListener(this);

		//タイトルに戻るボタン
		btnBackToTitle = new ImageButton(this);
		btnBackToTitle.setOnClickListener(this);

		//レビューボタン
		btnReview = new ImageButton(this);
		btnReview.setOnClickListener(this);
		
		// Anonymous HashMap subclass filled by an instance initializer; its keys name the layout
		// outlets that these buttons fill. The serialVersionUID is declared because HashMap is
		// Serializable.
		Map<String,View> mapOutletBtn = new HashMap<String,View>()
				{
					private static final long serialVersionUID = 1L;
					{
						put("btnTweet", btnTweet);
						put("btnReview", btnReview);
					}
				};
		
		//広告分レイアウトをずらす
		int yMargin =  (int)(50* CRelativeXibLayout.getMag());
		
		SmartRoom02 mainActivity = SmartRoom02.getInstance();
		// Example: with getMag() of 2, yMargin is 100; with a footer ad 100 pixels high, offsetY
		// is 0, so the views are not shifted.
		int offsetY = yMargin - mainActivity.getHeightOfFootAds();
		
		mLayout.addXibViews("androidendviewcontroller", mapOutletBtn, this, 0, offsetY);
		
		// Default result seen by the caller when the screen closes; the tweet path overwrites it
		// with 3 before finishing.
		setResult(2);

		CDocument doc = CDocument.getInstance();
		// With language index 2 the tweet button is hidden, but INVISIBLE keeps its space, so the
		// other views do not move.
		if( doc.getIndexOfLanguage() == 2 ){
			btnTweet.setVisibility( View.INVISIBLE );
		}

		addAdsView(mLayout);

		//接続状態チェック用
		mConMng = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		setupIconAd();
		
		//背景を黒に
		getWindow().getDecorView().setBackgroundColor(Color.BLACK);
		
	}
	
	//ネット接続切れを警告するメッセージ
	private void showNoNetworkAlert(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("device is offline");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
	}


	@Override
	public void onClick(View v) {
		// ImageButton extends ImageView, so every button gets the press animation before its
		// action runs.
		if( v instanceof ImageView ){
			mLayout.setViewAnimate((ImageView)v);
		}
		
		if( v.equals(btnBackToTitle) ){
			
			finish();
			
		}else if( v.equals(btnTweet) ){

			
			// ネットワークに接続されているかのチェック
			NetworkInfo nInfo = mConMng.getActiveNetworkInfo();
			// A null active network and a present but unconnected one both lead to the same
			// offline alert, and nothing else happens.
			if( nInfo == null ){
				MyLog.logV("info", "no network connection!");
				showNoNetworkAlert();
				
			}else if( !nInfo.isConnected() ){
				MyLog.logV("info", "not connecting");
				showNoNetworkAlert();
				
			}else{
				//接続OK
				
				//oauth認証済みならツイート画面へ、未認証なら結果を返して終了する。
				SmartRoom02 mainActivity = SmartRoom02.getInstance();
				// This is the main activity's own connection flag, separate from the network check
				// above. If it is false, the screen returns result 3 and closes, leaving the
				// caller to handle it.
				if( mainActivity.isConnected() ){
					//接続済み
					
					try {
						// ツイートアクティビティ呼び出し
						Intent intent = new Intent(CEndActivity.this , CTweetActivity.class );
						
						if (intent != null){
				            startActivity(intent);
				            
				            //BGM停止
							CGameSound sound = CGameSound.getInstance();
						    // The background music stops only after startActivity returns; an
						    // exception skips this and is only logged.
						    sound.stopBGM();

						}
						
					}catch(Exception e){
						MyLog.logD("exception", e.getMessage() );
					}
					
				}else{
					//未接続
					MyLog.logV("info", "need oauth");
					
					setResult(3);
					
					finish();
				}

			}
				
		}else if( v.equals(btnReview) ){

			// The market scheme is handled by an installed store app. If none exists,
			// startActivity throws ActivityNotFoundException, which is logged, and the screen
			// stays open.
			Uri uri = Uri.parse( "market://details?id=com.peltatra.smartroom02" );
			Intent intent = new Intent ( Intent.ACTION_VIEW , uri );

			if( intent != null ){
				try {
					startActivity(intent);
				}catch(ActivityNotFoundException e){
					MyLog.logD("exception", e.getMessage() );
				}
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only logs; the other two animation callbacks do nothing.
		MyLog.logV("info", "onAnimationEnd");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
