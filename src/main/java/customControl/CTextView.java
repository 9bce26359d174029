/*
 * A custom View that draws one line of text over a filled background, placed according to its
 * gravity flags. When a full string is set alongside the shown one, horizontal centering measures
 * the full string. A partly shown text therefore starts where the full text would and does not
 * shift as it grows. The baseline y comes from setTextY unless bottom gravity places it near the
 * bottom edge. Only setStrForDisp requests a redraw; the other setters take effect at the next
 * draw.
 */
package customControl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import com.peltatra.smartroom02.MyLog;

public class CTextView extends View
{
	
	//標準定数
	private final static float TEXT_MARGIN = 0.1f;//テキストのマージン
	
	private float mTextHeight = 50.0f;
	private float mRatioOfFontHeight = 0.0f;
	private int mTextY = 0;
	private int mTitleHeight = 0;
	//描画するアクティビティ？
	private Activity mOwner = null;
	private String mStrForDisp = null;
	private String mStrAll = null;	//置き換えよう文字列
	private Paint mPaint = new Paint();
	int mGravity = Gravity.CENTER;
	private int mTextColor = 0xff000000;
	private int mCanvasColor = 0x00000000;
	
	public CTextView(Context context)
	{
		super(context);
		
	}
	
	public float getTextHeight() {
		return mTextHeight;
	}

	public void setTextHeight(float textHeight)
	{
		MyLog.logV("info","text size was set to" + String.valueOf(textHeight));
		this.mTextHeight = textHeight;
	}
	

	public float getRatioOfFontHeight()
	{
		return mRatioOfFontHeight;
	}

	public void setRatioOfFontHeight(float mRatioOfFontHeight) {
		this.mRatioOfFontHeight = mRatioOfFontHeight;
	}
	
	/**
	 * 使用可能フォントの高さを取得
	 * @return
	 */
	public float getNeedHeight()
	{
		// A text height of 50 gives 55.
		float result = getTextHeight()*(1f+TEXT_MARGIN);
		
		
		return result;
	}
	
	
	
	public int getTextY() {
		return mTextY;
	}

	public void setTextY(int textY) {
		this.mTextY = textY;
	}
	
	

	public int getTitleHeight() {
		return mTitleHeight;
	}

	public void setTitleHeight(int titleHeight) {
		this.mTitleHeight = titleHeight;
	}
	
	

	public Activity getOwner() {
		return mOwner;
	}

	public void setOwner(Activity mOwner) {
		this.mOwner = mOwner;
	}

	
	public String getStrForDisp() {
		return mStrForDisp;
	}

	public void setStrForDisp(String strForDisp) {
		this.mStrForDisp = strForDisp;
		invalidate();
		
	}
	
	
	public String getStrAll() {
		return mStrAll;
	}

	public void setStrAll(String strAll) {
		this.mStrAll = strAll;
	}

	public int getGravity() {
		return mGravity;
	}

	public void setGravity(int gravity) {
		this.mGravity = gravity;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int textColor) {
		this.mTextColor = textColor;
	}

	public int getCanvasColor() {
		return mCanvasColor;
	}

	public void setCanvasColor(int mCanvasColor) {
		this.mCanvasColor = mCanvasColor;
	}
/**
	 * 描画
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Nothing, not even the background, is drawn until a display string is set.
		if(getStrForDisp() == null){
			return;
		}
		
		// Used as the text baseline, as Canvas.drawText expects.
		int y = getTextY();
		//背景を塗りつぶす
		canvas.drawColor(getCanvasColor());
		
		//ペンの色とサイズ
		mPaint.setTextSize(getTextHeight());
		mPaint.setColor(getTextColor());
		//文字位置
		float x = 0;
		
		// Only the horizontal bits decide centering; CENTER and CENTER_HORIZONTAL both center.
		int gravityH = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		
		int width = getWidth();
		
		//センターの場合
		boolean bCenter = gravityH == Gravity.CENTER_HORIZONTAL ? true : false;
		if(bCenter)
		{
			//全用座標を求める
			float widthOfStr;
			// A view width of 400 and a measured string width of 100 give a start x of 150; a
			// string wider than the view gives a negative x.
			if(mStrAll != null)
			{
				widthOfStr = mPaint.measureText(mStrAll);
			}
			else
			{
				widthOfStr = mPaint.measureText(mStrForDisp);
			}
			//開始座標
			x = (width - widthOfStr)/2;			
		}
		//縦の方向をチェック
		boolean bBottom = (mGravity & Gravity.BOTTOM) == Gravity.BOTTOM ? true : false;
		if(bBottom)
		{
			// The baseline sits one tenth of the text height above the bottom edge; a height of 50
			// in a 200-pixel view gives y 195.
			float margin = getTextHeight() * TEXT_MARGIN;
			y = (int)(getHeight() - margin);
		}
		
		// When the text is not centered, it starts at x 0 whatever the horizontal gravity.
		canvas.drawText( getStrForDisp(), x, y, mPaint);
		
		
	}
    
}
