/*
 * Keeps a list of buttons. On exclusion it reports each button that is not INVISIBLE to the owner,
 * as selected if it is the given button and as unselected otherwise. The owner must be set before
 * exclusion runs, since it is called without a null check.
 */
package customControl;

import android.view.View;

import com.peltatra.smartroom02.MyLog;

import java.util.ArrayList;

public class SpeedButtonGroup
{
	public enum GroupType
	{
		SpeedButtonGroupTypeNormal,
		SpeedButtonGroupTypeExclusion,
	}
	
	//画像を設定ボタンへの参照
	private ISpeedButtonOwner mBtnOwner = null;
	private GroupType mType = GroupType.SpeedButtonGroupTypeNormal;
	private ArrayList<SpeedButton> mArrayButtons = new ArrayList<SpeedButton>();
	
	public SpeedButtonGroup()
	{
		setType(GroupType.SpeedButtonGroupTypeNormal);
	}
	
	
	
	public GroupType getType() {
		return mType;
	}
	/**
	 * ボタンオーナセッター
	 * @param owner
	 */
	public void setButtonOwner(ISpeedButtonOwner owner){
		mBtnOwner = owner;
	}
	
	/**セッター**/
	public void setType(GroupType type) {
		this.mType = type;
	}
	
	
	/**
	 * コントロールの追加
	 * @param btn
	 * @return
	 */
	public boolean addButton(SpeedButton btn)
	{
		// Returns true unless the add throws; the same button can be added more than once.
		boolean result = false;
		
		try
		{
			//参照追加
			mArrayButtons.add(btn);
			
			result = true;
		}
		catch(Exception e)
		{
			MyLog.logD("exception",e.getMessage());
		}
		
		return result;
	}
	/**
	 * btnOnly以外のボタンを非選択
	 */
	public void exclusion(SpeedButton btnOnly)
	{
		for(int index = 0;index < mArrayButtons.size();index++)
		{
			//取り出し
			SpeedButton btn = mArrayButtons.get(index);
			// Only INVISIBLE buttons are skipped, so GONE buttons are still reported. The match
			// uses equals, which SpeedButton does not override, so it compares identity.
			if(btn.getVisibility() != View.INVISIBLE)
			{
				MyLog.logV("info", "current thread name is " + Thread.currentThread().getName());
				//発生源→選択状態にする
				if(btn.equals(btnOnly))
				{
					
					//画像設定
					mBtnOwner.setSelectOfButton(true,btn);
				}
				else
				{
					//発生源ではない→押されていない状態にする
					mBtnOwner.setSelectOfButton(false,btn);
					
				}
			}
			
		}
		
	}

}
