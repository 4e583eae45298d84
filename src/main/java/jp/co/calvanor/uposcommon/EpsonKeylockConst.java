/*
 * Integer constants for keylock handling: a -1 unknown-state value and five consecutive error
 * codes from 11002 to 11006.
 */
package jp.co.calvanor.uposcommon;

public interface EpsonKeylockConst {
	/**
	 *   鍵盤処理状態異常はエラーコード定義
	 */
	final static int LOCK_KP_UNKNOWN = -1;

	final static int UPOS_ELOCK_KBHOOKOPEN = 11002;
	final static int UPOS_ELOCK_KBHOOKSTART = 11003;
	final static int UPOS_ELOCK_KBHOOKSTOP = 11004;
	final static int UPOS_ELOCK_KBHOOKCLOSE = 11005;
	final static int UPOS_ELOCK_FAILURE = 11006;


}
