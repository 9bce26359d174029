/*
 * Places Android views at positions taken from a JSON layout in design coordinates, scaled to the
 * screen. getMag gives the design-to-pixel factor from the stored screen width. The layout helpers
 * multiply sizes and margins by it. addXibViews walks every control of a named layout and adds
 * either the caller's outlet view or a new image view. One shared tint animation marks the tapped
 * view.
 */
package com.peltatra.smartroom02.Activities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltatra.smartroom02.CDefines;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.Rectangle;

import customControl.CColorfilterAnimation;

import glUi.CJsonXibImporter;
import glUi.CXibUIControl;

import java.util.Map;

/**
 * Xibのレイアウト（デザイン上の座標）でViewを並べるRelativeLayout
 */
public class CRelativeXibLayout extends RelativeLayout {

	/**
	 * A single animation object is shared by every tapped view, so only one view shows the tint at
	 * a time.
	 */
	private CColorfilterAnimation mTapAnimation = new CColorfilterAnimation();

	public CRelativeXibLayout(Context context) {
		super(context);
		mTapAnimation.setDuration(200);
	}

	/**
	 * 拡大率 画面の幅／デザイン上の幅
	 */
	public static float getMag() {
		// Example: a 720-pixel-wide screen gives 720 / 320 = 2.25.
		return SmartRoom02.getInstance().getPixelsWidth() / CDefines.bgWidth;
	}

	public static RelativeLayout.LayoutParams getLayoutFrom_iOSSize(float width, float height, float top) {
		float mag = getMag();
		// Width, height and top are scaled and truncated. A 100 x 40 control at top 10 with mag
		// 2.25 becomes 225 x 90 pixels with a top margin of 22.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(width * mag), (int)(height * mag));
		params.setMargins(0, (int)getYofLayoutMargin(top), 0, 0);
		return params;
	}

	public static float getXofLayoutMargin(float x) {
		return x * getMag();
	}

	public static float getYofLayoutMargin(float y) {
		return y * getMag();
	}

	/**
	 * レイアウトのコントロールをこのレイアウトへ追加する
	 * アウトレットはmapのView、それ以外は画像のコントロールだけImageViewで追加する。
	 */
	public void addXibViews(String strNameOfJson, Map<String, View> mapOutlet, Activity owner, int offsetX, int offsetY) {
		CJsonXibImporter importer = SmartRoom02.getInstance().getXibImporter(strNameOfJson);
		for (int index = 0; index < importer.getCountOfUI(); index++) {
			CXibUIControl control = importer.getControlByIndex(index);
			View view = mapOutlet.get(control.getStrNameOutlet());
			boolean bUseLanguage = true;
			if (view == null) {
				// Controls without an outlet are skipped unless they are this image type. Those
				// get a fresh ImageView whose image is set up with bUseLanguage false.
				if (!control.getStrTypeOfControl().equalsIgnoreCase("CXibImage:#testXib")) {
					continue;
				}
				view = new ImageView(owner);
				bUseLanguage = false;
			}
			try {
				// Outlet views that are ImageViews get their image from the control too, which
				// includes ImageButtons.
				if (view instanceof ImageView) {
					CMenuViewGroup.setupImageOfXibControl(view, control, owner, bUseLanguage);
				}
				Rectangle rect = control.getRect();
				RelativeLayout.LayoutParams params = getLayoutFrom_iOSSize(rect.getWidth(), rect.getHeight(), 0.0f);
				// This replaces the margins set just above. The design position is scaled, but
				// offsetX and offsetY are added as raw pixels.
				params.setMargins((int)getXofLayoutMargin(rect.getLeft()) + offsetX,
						(int)getYofLayoutMargin(rect.getTop()) + offsetY, 0, 0);
				addView(view, params);
			} catch (Exception e) {
				// A failure on one control is logged and the loop goes on with the next.
				MyLog.logD("exception", e.getMessage());
			}
		}
	}

	/**
	 * タップされたViewに色をかける
	 */
	public void setViewAnimate(ImageView view) {
		// Cancelling first stops the tint on the previously tapped view before the animation is
		// moved to the new one.
		mTapAnimation.cancel();
		mTapAnimation.setTargetView(view);
		view.startAnimation(mTapAnimation);
	}
}
