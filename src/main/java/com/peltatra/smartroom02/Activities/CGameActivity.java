/*
 * Builds the portrait game screen in code and turns touches, item-button clicks and the back key
 * into game requests. onCreate stacks a vertical LinearLayout: an optional top spacer, the message
 * frame with a CTextView, the OpenGL view drawn by MyRender20Game02, a frame of 2×6 SpeedButtons,
 * ads and, when mbUseMyThread is false, a 1-pixel WebView. A second layout overlays the bomb-count
 * frame. onTouchEvent maps a finished touch to a swipe direction, a CMoveButton press, the menu
 * activity or a click position for CGameContext. The static mInstance is set in onCreate and
 * cleared in onPause when finishing; otherwise the GL managers are marked as having lost their
 * context.
 */
package com.peltatra.smartroom02.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gmail.nakanomi.opengles2.CShaderManager;
import com.gmail.nakanomi.opengles2.CTexManagerES2;
import com.gmail.nakanomi.opengles2.CVBufManager;
import com.gmail.nakanomi.opengles2.MyGLUtil;
import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.CDefMsg;
import com.peltatra.smartroom02.CDefines;
import com.peltatra.smartroom02.CGameContext;
import com.peltatra.smartroom02.CGameSound;
import com.peltatra.smartroom02.CMoveButton;
import com.peltatra.smartroom02.CUI_Input;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.MyRender20Game02;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;
import com.peltatra.smartroom02.document.CScene;
import com.peltatra.smartroom02.task.CGame;
import com.peltatra.smartroom02.task.Vector2D;

import customControl.CTextView;
import customControl.ISpeedButtonOwner;
import customControl.SpeedButton;
import customControl.SpeedButtonGroup;

public class CGameActivity extends CBaseActivity implements OnClickListener, ISpeedButtonOwner{
	/**
	 * Set in onCreate and reset to null in onPause when the activity is finishing, so getInstance
	 * returns null outside that span.
	 */
	private static CGameActivity mInstance = null;
	MyRender20Game02 myRenderer;
	/**
	 * Six buttons per row and two rows give 12 item slots; the button array and every
	 * slot-to-variable mapping below depend on these two values.
	 */
	final private static int countOfItemBtnInRow = 6;
	final private static int countOfRowsOfItemBtn = 2;

	/**
	 * Filled in onCreate row by row, so button (row i, column j) sits at index i*6+j. Index n
	 * reads game variable n+2.
	 */
	private SpeedButton [] mImgBtns = new SpeedButton[countOfItemBtnInRow * countOfRowsOfItemBtn];
	private SpeedButtonGroup mSpeedBtnGroup = new SpeedButtonGroup();
	public static CGameActivity getInstance(){return mInstance;}
	/**
	 * After onCreate this holds the top spacer plus the message height plus the status bar;
	 * onTouchEvent subtracts it from touch y to reach GL-view space.
	 */
	private int mUpScreenSpace = 0;
	public int getUpScreenSpace(){return mUpScreenSpace;}
	TextView mTextView = null;
	TextView mTextBomb = null;
	FrameLayout mFrameBombCount = null;
	CTextView mText2 = null;
	/**
	 * mTextBomb is created in onCreate, so this must not be called before it.
	 */
	public void setTextBomp(String text){
		mTextBomb.setText(text);
		
	}
	public void setVisibleOfBombCount(int visibility){
		mFrameBombCount.setVisibility(visibility);
	}
	
	GLSurfaceView mGLSurfaceView = null;
	Handler mHandler = null;
	WebView mWebView = null;
	
	/**
	 * Sets the full string before the part to display.
	 */
	public void setText2(String text, String strAll){
		mText2.setStrAll(strAll);
		mText2.setStrForDisp(text);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		
		mInstance = this;
		
		// Locked to portrait because all layout heights below scale from the pixel width.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Android requires window features to be requested before setContentView, which follows
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		//レイアウト生成
		LinearLayout mainLinearLayout = new LinearLayout(this);
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		//MyRendererを生成。以降、OpenGLのセットアップ・描画はここで行われる。
		myRenderer = new MyRender20Game02(this.getApplicationContext());
		// The renderer is given its owner and set up before initGLES20 attaches it to the new
		// surface view.
		myRenderer.setParentActivity(this);
		myRenderer.setUp();
		
		mGLSurfaceView = MyGLUtil.initGLES20(this, myRenderer);				
		
		myRenderer.setXDpi(getXDpi());
		myRenderer.setYDpi(getYDpi());		
		myRenderer.setWidthPixels(getPixelsWidth());
		myRenderer.setHeightPixels(getPixelsHeight());
		
		float f = CDefines.textLetterInRowJP;
		float fontHeightIOS = 18.0f;
		// Message text height is 18 iOS points scaled by the layout factor; with a factor of 2
		// this is 36 px.
		int textHeight = (int)(CRelativeXibLayout.getMag() * fontHeightIOS);
		
		MyLog.logV("textSize:", String.valueOf(textHeight));
		mTextView = new TextView(this);
		mTextView.setText("There's nothing in here anymore.");
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHeight);
		mTextView.setGravity(Gravity.CENTER);
		
		mText2 = new CTextView(this);
		mText2.setGravity(Gravity. CENTER);
		
		// Created on the UI thread in onCreate, so runnables posted to it run there. The renderer
		// gets it, and showEndActivity also posts through it.
		mHandler = new Handler();
		myRenderer.setHandlerForText(mHandler);
		
		this.setContentView(mainLinearLayout);
		
		int yOrigin = 0;
		
		float heightIOSMsgArea = 36.0f;
		int textViewHeight = (int)(CRelativeXibLayout.getMag() * heightIOSMsgArea);
		// Scales the background to the full screen width and keeps its aspect ratio: a pixel width
		// twice bgWidth gives magHeight 2 and a GL height of twice bgHeight.
		float magHeight = getPixelsWidth() / CDefines.bgWidth;
		
		int glHeight = (int)(CDefines.bgHeight * magHeight);
		
		float btnAreaHeightIOS = 108.0f;	//アイテムボタンの領域の高さ(ドット)
		
		float fWidth = CRelativeXibLayout.getMag() * 44.0f;
		// Item buttons are square, 44 iOS points on each side.
		int btnHeight = (int)fWidth;	//縦横同じサイズ
		
		int heightOfStatusBar = SmartRoom02.getInstance().getStatusBarHeight();
		
		float bottomOfText = 25.0f;
		
		
		mText2.setTextY((int)(CRelativeXibLayout.getMag() * bottomOfText));
		
		// This is the leftover height once the message area, GL view, status bar, item button area
		// and ads are taken out, never below zero. A spacer is added only when it is positive.
		int heightUpspace = Math.max(0, getPixelsHeight() - (textViewHeight + glHeight + heightOfStatusBar + (int)(CRelativeXibLayout.getMag() * btnAreaHeightIOS) + getAdsHeight()));
		// mUpScreenSpace first holds only the spacer height; it grows at the next step.
		mUpScreenSpace =heightUpspace;
		
		if(mUpScreenSpace > 0){
			View spaceView = new View(this);
			mainLinearLayout.addView(spaceView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT	//横方向幅
					, mUpScreenSpace												//縦方向幅
			));
		}
				
		MyLog.logV("margin = ", String.valueOf(mUpScreenSpace));
		
		// Example: a 40 px spacer, a 72 px message area and a 50 px status bar give an offset of
		// 162 px for touch mapping.
		mUpScreenSpace += textViewHeight + heightOfStatusBar;
		yOrigin += mUpScreenSpace;
		
		// Message frame drawn over its background image, 320×36 iOS units scaled to the screen.
		FrameLayout framelayoutForText = setupImageForBack("graphic_interface_messageframe", yOrigin, 320, (int)heightIOSMsgArea);
		mainLinearLayout.addView(framelayoutForText);
		framelayoutForText.addView(mText2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
				, textViewHeight));
		
		mText2.setTextHeight(textHeight);
		mText2.setOwner(this);
		
		yOrigin += textHeight;
		// The GL view takes the full width and the aspect-preserving height computed above.
		mainLinearLayout.addView(mGLSurfaceView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT
				, glHeight));
		
		yOrigin += glHeight;
		MyLog.logV("debug", "yOrigin:after opengl:" + yOrigin);
		
		//XibベースのFrameLayout作成
		FrameLayout frameLayoutForImage = setupImageForBack("graphic_interface_itemframe", yOrigin, 320, (int)btnAreaHeightIOS);
		mainLinearLayout.addView(frameLayoutForImage);
		
		//アイテムボタンを格納するリニアレイアウトを作成
		LinearLayout layoutForItemBtns = new LinearLayout(this);
		layoutForItemBtns.setOrientation(LinearLayout.VERTICAL);
		
		frameLayoutForImage.addView(layoutForItemBtns);
		
		//ボタンをレイアウトしつつ、物理ボタンを生成
		MyLog.logV("debug", "button width:" + String.valueOf(fWidth));
		// The group reports selection changes back to this activity through setSelectOfButton.
		mSpeedBtnGroup.setButtonOwner(this);
		
		float leftMargin0 = CRelativeXibLayout.getMag() * 6.0f; 
		float leftMargin1 = CRelativeXibLayout.getMag() * 9.0f; 
		float topMargin0 = CRelativeXibLayout.getMag() * 6.0f;
		float topMargin1 = CRelativeXibLayout.getMag() * 11.0f;
		int index = 0;
		// Margins: 6 points left of the first column and 9 between later ones; 6 points above row
		// 0 and 11 above row 1. All are scaled by the layout factor.
		for(int i = 0 ; i < countOfRowsOfItemBtn; i++){
			
			LinearLayout btnRowLayout = new LinearLayout(this);
			btnRowLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			layoutForItemBtns.addView(btnRowLayout);
			
			for(int j = 0;j < countOfItemBtnInRow;j++){
				mImgBtns[index] = new SpeedButton(this);
				mImgBtns[index].setMaxWidth(btnHeight);
				mImgBtns[index].setMaxHeight(btnHeight);
				// Each button is its own click listener and receives the activity through
				// setListener.
				mImgBtns[index].setOnClickListener(mImgBtns[index]);
				mImgBtns[index].setListener(this);
				
				LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
						(int)fWidth, btnHeight);
				
				final int left;
				
				if(j==0)left = (int)(leftMargin0);
				else left = (int)(leftMargin1);
				MyLog.logInfo("left = " + left);
				final int top;
				if(i==0)top = (int)(topMargin0);
				else top = (int)(topMargin1);
				btnParam.setMargins(left, top, 0, 0);
				btnRowLayout.addView(mImgBtns[index], btnParam);
				// Slots start invisible.
				mImgBtns[index].setVisibility(ImageButton.INVISIBLE);
				mImgBtns[index].setScaleType(ScaleType.FIT_CENTER);
				mImgBtns[index].setGroup(mSpeedBtnGroup);
				mImgBtns[index].setBackgroundColor(Color.TRANSPARENT);
				mSpeedBtnGroup.addButton(mImgBtns[index]);
				index++;
			}
		}
		
		
		// Ads are added after the item frame, so they sit below it in the vertical stack.
		this.addAdsView(mainLinearLayout);
		
		// The overlay is attached with addContentView, so it floats over the main stack instead of
		// taking space in it.
		LinearLayout uiLayout = new LinearLayout(this);
		uiLayout.setOrientation(LinearLayout.VERTICAL);
		View _spaceView = new View(this);
		// The overlay spacer uses the top spacer height plus the message height plus 15 scaled
		// points. It leaves out the status bar, unlike mUpScreenSpace.
		int upspace = heightUpspace;
		upspace += textViewHeight;
		float textTobombframe = 15.0f;
		textTobombframe *= CRelativeXibLayout.getMag();
		upspace += (int)textTobombframe;
		
		uiLayout.addView(_spaceView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT
					, upspace));
		
		LinearLayout adjustXLayout = new LinearLayout(this);
		adjustXLayout.setOrientation(LinearLayout.HORIZONTAL);
		View _spaceX = new View(this);
		float xOnIOS = 49.0f;
		xOnIOS *= CRelativeXibLayout.getMag();
		// Horizontal offset of 49 scaled iOS points for the bomb frame.
		int xAdjust = (int)xOnIOS;
		adjustXLayout.addView(_spaceX, new LinearLayout.LayoutParams(
					xAdjust,
					LinearLayout.LayoutParams.WRAP_CONTENT
			));
		
		// Bomb-count frame, 222×28 iOS units.
		mFrameBombCount = setupImageForBack("graphic_interface_count", 0, 222, 28);
		
		mTextBomb = new TextView(this);
		
		CDocument doc = CDocument.getInstance();
		// The initial text is the countdown message followed by 99.
		String strDummy = doc.getMsg(CDefMsg.Msg_Count_Down);
		strDummy += 99;
		mTextBomb.setText(strDummy);
		
		// setTextSize without a unit takes sp, so the scaled pixel size is divided by density. A
		// factor of 2 at density 2 gives 12.
		float txtsize = 12.0f * CRelativeXibLayout.getMag() / CBaseActivity.getDensity() ;
		MyLog.logV("info", "txtSize=" + txtsize);
		mTextBomb.setTextSize(txtsize);
		
		FrameLayout.LayoutParams lpFr = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT
		);
		
		lpFr.gravity = Gravity.CENTER;
		mFrameBombCount.addView(mTextBomb, lpFr);
		
		
		// Hidden until a later setVisibleOfBombCount call shows it.
		setVisibleOfBombCount(ViewGroup.INVISIBLE);//初期は非表示
		
		uiLayout.addView(adjustXLayout);
		adjustXLayout.addView(mFrameBombCount); 
		
		LinearLayout.LayoutParams layoutParamLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addContentView(uiLayout, layoutParamLayout);
		
		//高さ1ピクセルのWebViewを追加
		if(!mbUseMyThread){
			int webViewHeight = 1;
			mWebView = new WebView(this);
			mainLinearLayout.addView(mWebView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT
					, webViewHeight));
			yOrigin += webViewHeight;
		}
		
		this.setupIconAd();
		
		// Paints any area left uncovered black.
		getWindow().getDecorView().setBackgroundColor(0xff000000);
		
	
	}
	
	/**
	 * Builds a FrameLayout holding the image resource found by the lowercased name in "raw", sized
	 * from iOS units. If anything throws, the exception is dropped and the frame is returned as it
	 * stands, which is null if the frame itself could not be created.
	 */
	private FrameLayout setupImageForBack(String nameImage, int y, int width, int height){
		FrameLayout frameLayout = null;
	
		try{
			frameLayout = new FrameLayout(this);
			
			ImageView imageUnderItems = new ImageView(this);
			int indexOfRes = CMenuViewGroup.getIndexOfResFromFileName(nameImage.toLowerCase(), "raw", this);
			assert indexOfRes > 0;
			
			imageUnderItems.setImageResource(indexOfRes); //文字列からの数値参照
			RelativeLayout.LayoutParams layout = CRelativeXibLayout.getLayoutFrom_iOSSize(width, 
					height,
					0.0f);
			layout.setMargins(0,0,0,0);
			frameLayout.addView(imageUnderItems, layout);
			
		}catch(Exception e){
			
		}
		
		return frameLayout;
	}
	
	/**
	 * Valid indexes are 0 to 11; there is no range check.
	 */
	public ImageButton getButtonForItem(int indexButton){
		return mImgBtns[indexButton];
	}
	
	/**
	 * Linear search using equals; returns -1 when the button is not one of the 12 slots.
	 */
	private int getIndexOfButton(ImageButton btn){
		int result = -1;
		for(int index = 0; index < mImgBtns.length; index++){
			if(mImgBtns[index].equals(btn)){
				result = index;
				break;
			}
		}
		return result;
	}
	
	private Runnable mRunShowUrl = null;
	private String mShowUrl = null;
	
	boolean mbUseMyThread = false;
	private Runnable showEnd = null;
	/**
	 * May be called from any thread: the work is posted to the UI-thread handler and does nothing
	 * before onCreate creates it. The runnable commits game variable 17 as "sns_game_cleartime"
	 * and then starts CEndActivity with request code 100.
	 */
	public void showEndActivity(){
		try{
			if(mHandler != null){
				
				showEnd = new Runnable(){
					@Override
					public void run(){
						
						int playtime = CGameData.getValueOfVariable(17);
						SharedPreferences pref = SmartRoom02.getSharedPreferences();
						assert pref != null;
						
						Editor edit = pref.edit(); 
						edit.putInt("sns_game_cleartime", playtime);
						
						edit.commit(); 
						
						CGameActivity gameActivity = CGameActivity.getInstance();
						Intent intent = new Intent(gameActivity, com.peltatra.smartroom02.Activities.CEndActivity.class);
			    		gameActivity.startActivityForResult(intent, 100);
						
					}
				};
				mHandler.post(showEnd);
			}
		}catch(Exception e){
                MyLog.logD("exception", e.getMessage() );
        }
		
	}
	/**
	 * Returns a CScene direction or -1. A slide counts only if the shorter axis is under half the
	 * longer one, which is within about 26.6° of an axis, and the longer axis exceeds 0.2 inch at
	 * the screen's DPI. Example: a slide of (100, 30) at 320 dpi gives ratio 0.3 and 0.3125 inch,
	 * so it returns right if the scene allows it.
	 */
	private int isMoveRequest(Vector2D vecSlide){
            int req = -1;
		try{
			float xLen = Math.abs(vecSlide.x);
			float yLen = Math.abs(vecSlide.y);
			boolean isXLonger = false;

			// A zero-length slide skips everything and returns -1, which also avoids dividing by
			// zero.
			if(xLen > 0 || yLen > 0){
				//単純に一番大きい方で割れば、レバーのようすのフリック操作に対応できる
				float ratio;
				if(xLen > yLen){
					ratio = yLen / xLen;
					isXLonger = true; 
				}else{
					// Equal lengths give ratio 1 and are rejected as diagonal.
					ratio = xLen / yLen;
				}

				if(ratio < 0.5f){
					
					MyRender20Game02 render = (MyRender20Game02)MyRender20Game02.getInstance();

					float inches;
					if(isXLonger){
						inches = xLen / render.getXDpi();	
					}else{
						inches = yLen / render.getYDpi();
					}
					if(inches > 0.2){
						MyLog.logV("info", "**********this is gesture**********");
						
						int gestureDir;

						// Screen y grows downward, so positive y means a downward swipe.
						if(isXLonger){
							if(vecSlide.x > 0){
								MyLog.logV("info", "right gesture");
								gestureDir = CScene.SCENE_DIR_RIGHT;
							}else{
								MyLog.logV("info", "left gesture");
								gestureDir = CScene.SCENE_DIR_LEFT;
							}
						}else{
							if(vecSlide.y > 0){
								MyLog.logV("info", "down gesture");
								gestureDir = CScene.SCENE_DIR_DOWN;
							}else{
								MyLog.logV("info", "up gesture");
								gestureDir = CScene.SCENE_DIR_UP;
							}
						}

						if(gestureDir != -1){
							//ここで要求が可能かどうかを判定
							CDocument doc = CDocument.getInstance();
							CScene scn = doc.getCurScene();
							// A swipe becomes a request only if the current scene enables that
							// direction.
							if(scn.isDirEnable(gestureDir)){
								req = gestureDir;
							}

						}



					}

				}



			}			

		
		}catch(Exception e){
                MyLog.logD("exception", e.getMessage() );
        }
		return req;
	}
	
	
	
	/**
	 * Hold the down and up points of one touch, reused across events; the slide vector is built
	 * from them on ACTION_UP.
	 */
	private PointF mPosTouchDown = new PointF();
	private PointF mPosTouchUp = new PointF();
	private Vector2D mVecSlide = new Vector2D();
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event){ 
		
            try{
		String strAct = "";
		// The action is not masked, so multi-touch pointer actions match no case and are only
		// logged.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: 
			strAct = "ACTION_DOWN";
			mPosTouchDown.x = event.getX();
			mPosTouchDown.y = event.getY();
			break; 
		case MotionEvent.ACTION_MOVE: 
			strAct = "ACTION_MOVE";
			break; 
		case MotionEvent.ACTION_CANCEL: 
			strAct = "ACTION_CANCEL";
			break; 
		case MotionEvent.ACTION_UP: 
			
			// Swipe detection runs on raw pixels first; only then is the point converted into
			// renderer coordinates.
			if(myRenderer != null){
			
				float x = event.getX();
				float y = event.getY();
				
			
				mPosTouchUp.x = x;
				mPosTouchUp.y = y;
				
				mVecSlide.set(mPosTouchDown, mPosTouchUp);
				
				//暫定一度に一方向・・・という縛りを付けておく
				
				MyLog.logV("info", "slide x = " + String.valueOf(mVecSlide.x) + " y = " + String.valueOf(mVecSlide.y));
				int indexGestureDir = isMoveRequest(mVecSlide);
				
				int upScreenSpace = getUpScreenSpace();
				
				// Example: y = 500 with a 162 px offset and renderer mag 2 becomes 169 in game
				// units; x is divided by the same mag.
				y -= upScreenSpace;
			
				
				CGameContext gameContext = CGameContext.getInstance();			
				x /= myRenderer.getMag();
				y /= myRenderer.getMag();
				
				
				
				CMoveButton moveButton = CMoveButton.getInstance();
				
				if(moveButton != null){
					
					int indexMove = -1;
					int uiId = moveButton.isIn(x, y);
					
					// A valid swipe takes precedence over whatever button the finger was lifted
					// on.
					if(indexGestureDir != -1){
						indexMove = indexGestureDir;
					}else{
						if(uiId >= 0){

							MyLog.logV("info", "uiId = " + uiId + " thread = " + Thread.currentThread().getName());
							// The menu button opens the menu activity instead of a move; indexMove stays -1
							// and uiId is positive, so no click position is sent either.
							if(uiId == CMoveButton.UIID_DEBUG){
								//android固有のメニューボタン処理
								Intent intent = new Intent(CGameActivity.this, com.peltatra.smartroom02.Activities.CMenuActivity.class);
	    						CGameActivity.this.startActivityForResult(intent, 100);
	    						
							}else{
								indexMove = moveButton.getDirFromUIId(uiId);
							}

						}
					}

					
					// A move is requested only if the game does not turn it into a sequence and is
					// not already in a sequence.
					if(indexMove >= 0){
						
						CGame game = CGame.getInstance();
						assert game != null;
				        if(game.isReplaceMovingToSequence(indexMove)){
				            MyLog.logInfo("change to seq");
				        }else{
							boolean isInSequence = false;

							if(game.isInSequence()){
								isInSequence = true; 
							}

							if(!isInSequence){
								game.requestMove(indexMove, -1);
							}
				        }
					}else{
						// With no move chosen, a click is sent only when uiId is 0 or below, so
						// the menu button does not also produce a click.
						if(uiId <= 0){
							gameContext.setClickPos(x, y, CUI_Input.ON_TOUCH.ON_TOUCH_END);
						}
					}
				}else{
					// Without a move button the switch is left early, skipping the ACTION_UP label
					// in the log.
					break;
				}
			}
			strAct = "ACTION_UP";
			break; 
		}
		
		MyLog.logV("info", "act = " + strAct); 
            }catch(Exception e){
                MyLog.logD("exception", e.getMessage() );
            }
		
				   
		// Every event is still passed to the base activity, whatever was handled above.
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		
		MyLog.logV("info", "listner of Activity");
	
		int indexItemSlot = -1;
		for(int index=0;index < mImgBtns.length; index++){
			if(v == mImgBtns[index]){
				indexItemSlot = index + 2;	//0,1はDocument側の制御で、2から画像を参照する。
				break;
			}
		}
		
		if(indexItemSlot >= 2){
			
			
			int usingItem = CGameData.getValueOfVariable(0);
			int indexItem = CGameData.getValueOfVariable(indexItemSlot);	//0：未選択、n:指定されたアイテム
			
			int indexSE = 1;//選択
			if(usingItem == indexItem){
				indexItem = 0;//未選択
				indexSE = 2;//選択解除
			}
			
			CGameSound.playStaticSE(indexSE);
			CGameData.setValueOfVariable(0, indexItem); 
		} 
	
	}

	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			//プレスされたキーでの分岐
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				{
				//ダイアログ表示
				CDocument doc = CDocument.getInstance();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(doc.getMsg(CDefMsg.Msg_Alert_GameEnd_Title));
				builder.setMessage(doc.getMsg(CDefMsg.Msg_Alert_GameEnd_Msg));
				builder.setPositiveButton(doc.getMsg(CDefMsg.Msg_Alert_GameEnd_Ok), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						CGame game = CGame.getInstance();
						assert game != null;
						game.requestFinish();
					}
				});
				builder.setNegativeButton(doc.getMsg(CDefMsg.Msg_Alert_GameEnd_Cancel), new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
				}
				return true;
			default:
				break;
			}		
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(mGLSurfaceView != null){
			mGLSurfaceView.onPause();
		}
		MyLog.logV("info", "activity.onPause" );
		
		if(this.isFinishing()){
			MyLog.logV("info", "acitvity will be finished" );			
			//アプリ終了時以外は、lost呼び出しをして、restoreでDispose＋セットアップしなおす。 
			mInstance = null;
			if(myRenderer != null){
				myRenderer.dispose();
			}
			SmartRoom02.getInstance().setInGame(false);
		}else{
				
			CShaderManager mngSh = CShaderManager.getInstance();
			assert mngSh != null;
			mngSh.setLostContext();
			CTexManagerES2 mngTex = CTexManagerES2.getInstance();
			assert mngTex != null;
			mngTex.setLostContext();
			
			CVBufManager mngVB = CVBufManager.getInstance();
			assert mngVB != null;
			mngVB.setLostContext();
			
		}
		
	}
	
	@Override
	protected void onResume() {
		// Resumes the GL view paused in onPause.
		super.onResume();
		
		if(mGLSurfaceView != null){
			mGLSurfaceView.onResume();		
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		MyLog.logV("info", "resultCode = " + String.valueOf(resultCode) + " requestCode = " + String.valueOf(requestCode));

		
		if(resultCode == 2){

			
			this.setResult(resultCode);
			CGame game = CGame.getInstance();
			assert game != null;
			game.requestFinish();
		}else if(resultCode == 3){
			
			this.setResult(resultCode);
			
			CGame game = CGame.getInstance();
			assert game != null;
			game.requestFinish();
		}
	}

	@Override
	public void setSelectOfButton(boolean bSelect, SpeedButton btn) {
		int indexSlot = this.getIndexOfButton(btn);
		if(indexSlot >= 0){
			
			
			
			int indexVariable = indexSlot + 2;	//0,1はDocument側の制御で、2から画像を参照する。
			int indexItem = CGameData.getValueOfVariable(indexVariable);
			
			if(indexItem > 0){
				String strNameBase = CDefines.BTN_FILES[indexItem];
				MyRender20Game02 render = (MyRender20Game02)MyRendererES20.getInstance(); 
				render.setItemBtnImageForStateOfPress(true, bSelect, btn, strNameBase);
			}
			
		}
		
	
	}

	

}
