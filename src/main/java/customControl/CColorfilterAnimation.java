/*
 * Tints an ImageView with one colour while the animation runs and removes the tint when it ends or
 * is cancelled. The filter is set once, on the first frame before the end, and the animating flag
 * records that. On the final frame the filter is cleared and the target is dropped, so a target
 * must be set again before the next run.
 */
package customControl;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.peltatra.smartroom02.MyLog;

public class CColorfilterAnimation extends Animation
{
	private ImageView mTargetView = null;
	private boolean mAnimating = false;
	/**
	 * Default tint is half-transparent green in ARGB.
	 */
	private int mColor = 0x8000ff00;

	public CColorfilterAnimation()
	{
		super();
		//デフォルト1秒
		setDuration(1000);
	}
	
	public ImageView getTargetView() {
		return mTargetView;
	}

	public void setTargetView(ImageView targetView) {
		// Clears any tint still on the previous view before switching targets.
		onEndAnimation();
		mTargetView = targetView;
	}
	/**
	 * アニメーション終了時に呼ばれる
	 */
	private void onEndAnimation()
	{
		if(getTargetView() != null)
		{
			getTargetView().setColorFilter(0);
			getTargetView().postInvalidate();
			mTargetView = null;
			setAnimating(false);
		}
	}

	//ゲッター/セッター
	protected boolean isAnimating() {
		return mAnimating;
	}

	protected void setAnimating(boolean mAnimating) {
		this.mAnimating = mAnimating;
	}//ゲッター/セッター
	
	public int getColor() {
		return mColor;
	}

	public void setColor(int mColor) {
		this.mColor = mColor;
	}
	
	
	public void setRGB(int red,int green,int blue)
	{
		setARGB(0x80, red, green, blue);
	}
	
	public void setARGB(int alpha,int red,int green,int blue)
	{
		// Packs each channel, masked to 8 bits, as 0xAARRGGBB; setRGB(255, 0, 0) gives 0x80ff0000.
		int color = ((alpha&0xff) << 24) | ((red&0xff) << 16) | ((green&0xff) << 8) | (blue&0xff);  
		setColor(color);

		MyLog.logV("info","set filter" + String.format("%x", mColor));
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime,Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		
		//経過時間
		if(interpolatedTime < 1.0f)
		{		
			// The flag keeps the filter from being set again on every frame.
			if(!isAnimating())
			{
				setAnimating(true);
				String strDebug = String.format("%x", mColor);
				
				getTargetView().setColorFilter(mColor);
				MyLog.logV("info","set filter" + strDebug);
			}
		}
		else
		{
			//終了
			onEndAnimation();
		}
		
		// The target is null after the final frame, so this redraw happens only while the tint is
		// active.
		if(getTargetView() != null)
		{			
			getTargetView().postInvalidate();
		}
		
	}
	@Override
	public void cancel() {
		super.cancel();
		onEndAnimation();
	}
	

}
