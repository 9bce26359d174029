/*
 * Pause menu screen with three buttons placed from the "menuviewcontroller" layout data.
 * Back-to-title and resume both close the menu, and the result code tells the caller which one was
 * chosen. Save writes the game data through CGameData and leaves the menu open.
 */
package com.peltatra.smartroom02.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.document.CGameData;

import glUi.CJsonXibImporter;

import java.util.HashMap;
import java.util.Map;

public class CMenuActivity extends CBaseActivity implements View.OnClickListener{
	ImageButton btnSave = null;
	ImageButton btnBackToTitle = null;
	ImageButton btnResume = null;

	CJsonXibImporter mXibImporter = null;
	
	CRelativeXibLayout mLayout = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // No title bar
 		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
 		mLayout = new CRelativeXibLayout(this);  
        
        mXibImporter = SmartRoom02.getInstance().getXibImporter("menuviewcontroller");
        
        RelativeLayout.LayoutParams layoutVG  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
        		, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mLayout,layoutVG);
        
        
        ////////////////////////////////////////////////////////////////// 
        // add xib views
        btnBackToTitle = new ImageButton(this);
        btnBackToTitle.setOnClickListener(this);

        btnSave = new ImageButton(this);
        btnSave.setOnClickListener(this);

        btnResume = new ImageButton(this);
        btnResume.setOnClickListener(this);
        
		// Keys must match the outlet names in the "menuviewcontroller" layout data, so addXibViews
		// can position and skin each button.
		Map<String,View> mapOutletBtn = new HashMap<String,View>(){
			private static final long serialVersionUID = 1L;
			{
				put("btnSave", btnSave);
				put("btnBackToTitle",btnBackToTitle); 
				put("btnResume",btnResume);
			}};
			
        // The buttons are shifted down by 50 reference units scaled by the layout magnification,
        // then up by the height of the foot ad.
        int yMargin = (int)(50.0f * CRelativeXibLayout.getMag());
		SmartRoom02 mainActivity = SmartRoom02.getInstance();
        int offsetY = yMargin - mainActivity.getHeightOfFootAds();
		mLayout.addXibViews( "menuviewcontroller", mapOutletBtn, this,0, offsetY );

        // add ads
        boolean addAdsResult = addAdsView( mLayout );
        assert( addAdsResult );

		setupIconAd();
		
		getWindow().getDecorView().setBackgroundColor(0xff000000);
	}

	@Override
	public void onClick(View v) {

		// Every button here is an ImageButton, so each tap is animated before its action runs.
		if (v instanceof ImageView) {
			mLayout.setViewAnimate((ImageView) v);
		}

		// Result code 2 lets the starting activity tell a return to the title apart from resume.
		// Resume finishes without setting a result and so reports RESULT_CANCELED.
		if( v.equals(btnBackToTitle)){
			CGameSound.playStaticSE(9);
			// result code: back to title
			setResult(2);
			finish();
		}
		else if( v.equals(btnResume)){
			CGameSound.playStaticSE(9);
			finish();
		}
		else if( v.equals(btnSave) ){
			CGameSound.playStaticSE(10);
			CGameData gameData = CGameData.getInstance();
			boolean bSave = gameData.saveData();
			assert( bSave );
		}
	}
}
