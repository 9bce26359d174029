// Shared base for the ad SDK stand-ins below (i-mobile, nend, AdLantis, AdMob): a plain View
// that fills itself with one solid grey and draws the word AD centred in white. Nothing is fetched.
package adstub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class AdPlaceholderView extends View
{
	private static final int BACKGROUND_COLOR = 0xFF555555;
	private static final String LABEL = "AD";

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected AdPlaceholderView(Context context)
	{
		super(context);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setFakeBoldText(true);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(BACKGROUND_COLOR);
		int width = getWidth();
		int height = getHeight();
		// Half the height, but never wider than the view can hold.
		float textSize = Math.min(height * 0.5f, width / 3.0f);
		if(textSize <= 0)
		{
			return;
		}
		mTextPaint.setTextSize(textSize);
		// The baseline is moved so the glyphs sit in the vertical middle.
		float baseline = height / 2.0f - (mTextPaint.ascent() + mTextPaint.descent()) / 2.0f;
		canvas.drawText(LABEL, width / 2.0f, baseline, mTextPaint);
	}
}
