/*
 * Callback through which a SpeedButtonGroup tells its owner to show a button as selected or
 * unselected.
 */
package customControl;

public interface ISpeedButtonOwner
{
	/**
	 * ボタンの選択時に呼ばれる
	 */
	public void setSelectOfButton(boolean select, SpeedButton btnHandle);
}
