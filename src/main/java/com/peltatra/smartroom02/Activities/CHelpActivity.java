/*
 * Shows a sequence of help pictures in the current language, paged with forward and back buttons,
 * and closes on the end button. onCreate builds the buttons and page label and places them from
 * the "helpviewcontroller" layout data, then adds an ImageView for the picture. onClick moves
 * mIndexPicture within the page range, reloads the picture through getIndexOfResource, and
 * refreshes the label and arrows through onUpdatePageIndex. The language index from CDocument
 * picks the row of mImageByLanguage, and mIndexPicture picks the column.
 */
package com.peltatra.smartroom02.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.R;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.Rectangle;

import glUi.CJsonXibImporter;
import glUi.CXibUIControl;

import java.util.HashMap;
import java.util.Map;

public class CHelpActivity extends CBaseActivity implements View.OnClickListener,  ViewSwitcher.ViewFactory {

    /**
     * Chooses which view onClick updates: true sends the new picture to mSwitcher, false to the
     * mImageMain ImageView that onCreate adds.
     */
    private boolean mUseSwitcher = false;

    ImageButton btnEnd = null;
    ImageButton btnForward = null;
    ImageButton btnBack = null;

    TextView    labelPage = null;

    CJsonXibImporter mXibImporter = null;

    /**
     * Zero-based current page; onClick keeps it between 0 and mJpImages.length - 1.
     */
    private int mIndexPicture = 0;
    private int[] mJpImages = {R.raw.graphic_interface_help_help_jp_01,R.raw.graphic_interface_help_help_jp_02,R.raw.graphic_interface_help_help_jp_03};
    private int[] mEnImages = {R.raw.graphic_interface_help_help_en_01,R.raw.graphic_interface_help_help_en_02,R.raw.graphic_interface_help_help_en_03};

    /**
     * Rows are chosen by the language index (0 gives mJpImages, 1 gives mEnImages) and columns by
     * page. Both rows must be the same length, because the page count is read from mJpImages
     * alone.
     */
    private int[][] mImageByLanguage = {mJpImages,mEnImages};

    private ImageSwitcher mSwitcher = null;
    private ImageView mImageMain = null;

    CRelativeXibLayout mLayout = null;

    /**
     * Example: language index 1 and mIndexPicture 2 return mEnImages[2], the third English
     * picture.
     */
    private int getIndexOfResource(){
        int indexLanguage = CDocument.getInstance().getIndexOfLanguage();;
        return mImageByLanguage[indexLanguage][mIndexPicture];
    }

    /**
     * The label is one-based, so index 1 of 3 pages shows "2/3" and makes both arrows visible. The
     * first page hides back and the last page hides forward. The initial call passes false so the
     * screen opens without sound effect 8.
     */
    private void onUpdatePageIndex(boolean bPlaySE){
        int numOfPages = mJpImages.length;

        labelPage.setText(String.format("%d/%d", mIndexPicture+1,numOfPages));

        if( mIndexPicture == 0 ){
            btnBack.setVisibility(View.INVISIBLE);
        }
        else if( mIndexPicture == mJpImages.length -1){
            btnForward.setVisibility(View.INVISIBLE);
        }
        else{
            btnBack.setVisibility(View.VISIBLE);
            btnForward.setVisibility(View.VISIBLE);
        }

        if( bPlaySE ){
            CGameSound.getInstance().playSE(8);
        }
    }

    private final String mStrOutletTextPage = "TextPage";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mLayout = new CRelativeXibLayout(this);
        mXibImporter = SmartRoom02.getInstance().getXibImporter("helpviewcontroller");

        RelativeLayout.LayoutParams layoutVG  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mLayout,layoutVG);

        //////////////////////////////////////////////////////////////////
        // add xib views
        btnEnd = new ImageButton(this);
        btnEnd.setOnClickListener(this);

        btnForward = new ImageButton(this);
        btnForward.setOnClickListener(this);

        btnBack = new ImageButton(this);
        btnBack.setOnClickListener(this);

        labelPage = new TextView(this);

		// Keys must match the outlet names in the "helpviewcontroller" layout data. The anonymous
		// HashMap subclass fills itself in an instance initializer, which is why it declares
		// serialVersionUID.
		Map<String,View> mapOutletBtn = new HashMap<String,View>(){
			private static final long serialVersionUID = 1L;
			{
				put("btnEnd", btnEnd);
				put("btnForward",btnForward);
				put("btnBack",btnBack);
				put("labelPage",labelPage);
			}};

        // Example: a magnification of 2 gives a yMargin of 100, and a 60-pixel foot ad leaves an
        // offsetY of 40.
        int yMargin = (int)(50.0f * CRelativeXibLayout.getMag());
        SmartRoom02 mainActivity = SmartRoom02.getInstance();
        int offsetY = yMargin - mainActivity.getHeightOfFootAds();
        mLayout.addXibViews( "helpviewcontroller", mapOutletBtn, this,0, offsetY );

        // add ads
        boolean addAdsResult = addAdsView( mLayout );
        assert( addAdsResult );

        mImageMain = new ImageView(this);

        // The picture takes a 320 x 305 reference size and a reference position of (0, 26), both
        // converted to screen pixels by the CRelativeXibLayout helpers.
        RelativeLayout.LayoutParams params = CRelativeXibLayout.getLayoutFrom_iOSSize(320.0f, 305.0f, 0.0f);
        int iX = (int)CRelativeXibLayout.getXofLayoutMargin(0.0f);
        int iY = (int)CRelativeXibLayout.getYofLayoutMargin(26.0f);
        params.setMargins(iX,iY,0,0);

        mLayout.addView(mImageMain,params);
        // The first picture uses mIndexPicture 0 and whatever language CDocument reports at
        // creation.
        mImageMain.setImageResource(getIndexOfResource());

        // UI Control
        CXibUIControl controlText = new CXibUIControl();

        Rectangle rectText = new Rectangle();
        rectText.setLeft(123.0f); rectText.setTop(323.0f); rectText.setWidth(76.0f); rectText.setHeight(35.0f);
        controlText.setRect(rectText);
        controlText.setStrNameOutlet(mStrOutletTextPage);

        labelPage.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        labelPage.setText("1/3");
        labelPage.setTextColor(0xff000000);

        // Must run after labelPage and the arrow buttons exist, because it writes to them.
        onUpdatePageIndex(false);

        setupIconAd();

        getWindow().getDecorView().setBackgroundColor(0xff000000);
    }

    @Override
    public void onClick(View v) {
        boolean bImageWasChanged = false;

        // All three buttons are ImageButtons, which extend ImageView, so every tap gets the
        // layout's press animation before its action.
        if (v instanceof ImageView) {
            mLayout.setViewAnimate((ImageView) v);
        }

        if( v.equals(btnForward) ){
            // On the last page forward does nothing: bImageWasChanged stays false, so there is no
            // reload and no sound. Back on the first page behaves the same way.
            if( mIndexPicture < mJpImages.length -1 ){
                mIndexPicture++;
                bImageWasChanged = true;
            }
        }
        else if(v.equals(btnBack)){
            if( mIndexPicture > 0 ){
                mIndexPicture--;
                bImageWasChanged = true;
            }
        }
        else if( v.equals(btnEnd) ){
            // Returns straight after finish so the picture update below is skipped.
            CGameSound.getInstance().playSE(9);
            finish();

            return;
        }

        if( bImageWasChanged ){
            if( mUseSwitcher ){
                mSwitcher.setImageResource(getIndexOfResource());
            }
            else{
                mImageMain.setImageResource(getIndexOfResource());
            }
            onUpdatePageIndex(true);
        }

        return;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(0xf0000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }
}
