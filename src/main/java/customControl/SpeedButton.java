/*
 * An ImageButton whose onClick forwards the click to a separately set listener and then asks its
 * group to mark it selected and the others unselected. It also keeps a map from PushOnSelected
 * values to image resource ids for later lookup.
 */
package customControl;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.peltatra.smartroom02.MyLog;

import java.util.HashMap;
import java.util.Map;

public class SpeedButton extends ImageButton implements View.OnClickListener
{
	
	public static enum PushOnSelected
	{
		SpeedButtonPushOnSelected_None,
		SpeedButtonPushOnSelected_NoSelected,
		
	}
	
	/**
	 * 本来のリスナ
	 */
	private View.OnClickListener mListener = null;
	/**
	 * 選択されたときのイメージ
	 */
	private PushOnSelected mPushOnSelected  = PushOnSelected.SpeedButtonPushOnSelected_None;
	
	/**
	 * Holds one resource id per PushOnSelected value; a later registration replaces the earlier
	 * one.
	 */
	private Map<PushOnSelected,Integer> mMapResOfPushImage = new HashMap<SpeedButton.PushOnSelected, Integer>();
	
	/**
	 * 所属するボタングループ
	 */
	private SpeedButtonGroup mGroup = null;
	
	
	public SpeedButton(Context context) {
		super(context);
	}

	/**
	 * ゲッター
	 * @return
	 */
	public View.OnClickListener getListener() {
		return mListener;
	}
	
	/**セッター**/
	public void setListener(View.OnClickListener listener) {
		this.mListener = listener;
	}

	public PushOnSelected getPushOnSelected() {
		return mPushOnSelected;
	}

	public void setPushOnSelected(PushOnSelected pushOnSelected) {
		this.mPushOnSelected = pushOnSelected;
	}

	/**
	 * リソースの設定
	 * @param ps
	 * @param idOfRes
	 */
	public void setResOfPushOnSelected(PushOnSelected ps,int idOfRes)
	{
		if(mMapResOfPushImage.containsKey(ps))
		{
			
			//登録済み→破棄
			mMapResOfPushImage.remove(ps);
		}
		
		mMapResOfPushImage.put(ps, idOfRes);
		
	}
	
	/**
	 * リソースの取得
	 * @param ps
	 */
	public int getResOfPushOnSelected(PushOnSelected ps)
	{
		// Returns -1 when nothing is registered for the value.
		int id = -1;
		
		if(mMapResOfPushImage.containsKey(ps))
		{
			
			//登録済み→取得
			id = mMapResOfPushImage.get(ps);
		}
		return id;
	}

	public SpeedButtonGroup getGroup() {
		return mGroup;
	}

	public void setGroup(SpeedButtonGroup group) {
		this.mGroup = group;
	}

	@Override
	public void onClick(View v) {
		MyLog.logV("info", "listner of button");
		// The forwarded click receives this button as the view, whatever view was passed in.
		if(getListener() != null)
		{
			//受信したリスナを呼び出す
			getListener().onClick(this);
		}
		// Runs after the listener, so the selection update follows whatever the listener did.
		if(getGroup() != null)
		{
			//グループ内で制御
			getGroup().exclusion(this);
		}
	}
	
	

}
