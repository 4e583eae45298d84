package jp.co.calvanor.upos.generic.pntr.cmd;

import jp.co.calvanor.uposcommon.util.UPOSEntry;

/**
 * generic コマンド生成クラスのインターフェース。
 */
public interface Base_genericCommandCreator
{
	/**
	 * uposEntryを設定
	 * @param objEntry UPOSEntry object
	 */
	public void setCommandCreatorObjectByUposEntry(UPOSEntry objEntry);
}
