package jp.co.calvanor.upos.core.v1_14_0001T1.pntr.cmd;

import jp.co.calvanor.uposcommon.core.v1_14_0001.util.ByteArray;

/**
 * ESC/POSのコマンド生成を行う基本クラス。
 */
public class UnicodeCommandCreator
{

	/** 文字フォント指定コマンド (ESC M) */
	protected String m_strFontCommand = "\u001bM";

	/** 漢字フォント指定コマンド (FS ( A pL=2 pH=0 fn=48) */
	protected String m_strKanjiFontCommand = "\u001c(A\u0002\u00000";

	/** デバイスの能力情報 */
	protected DeviceCapabilityStruct m_objDeviceCapabilityStruct = null;

	/**
	 * デバイスの能力情報を設定
	 * @param objDeviceCapabilityStruct デバイスの能力情報
	 */
	public void setDeviceCapabilityStruct(DeviceCapabilityStruct objDeviceCapabilityStruct)
	{
		m_objDeviceCapabilityStruct = objDeviceCapabilityStruct;
	}

	/**
	 * 文字フォント指定コマンド取得処理
	 * @param iFontIndex フォントインデックス
	 * @param bBold 印字強調フラグ
	 * @param iUnderline アンダーラインの指定
	 * @param iHeight 高さ
	 * @param iWidth 幅
	 * @param iStationIndex 印字区分
	 * @return 文字フォント指定コマンド
	 */
	public byte[] getCommandFont(int iFontIndex,
										boolean bBold,
										int iUnderline,
										int iHeight,
										int iWidth,
										int iStationIndex)
	{
		ByteArray objByteArray = new ByteArray();

		//font (ESC M n)
		objByteArray.append(m_strFontCommand);
		objByteArray.append( (byte) m_objDeviceCapabilityStruct.getFontInfo(iFontIndex, iStationIndex).getFontType() );
		//bold (ESC E n)
		objByteArray.append(new byte[]{0x1b, 'E', (byte)(bBold ? 1 : 0)});
		//underline (ESC - n)
		objByteArray.append(new byte[]{0x1b, '-', (byte)iUnderline});
		//size (GS ! n)
		objByteArray.append(new byte[]{0x1d, '!', (byte)(((iWidth-1) << 4) | (iHeight-1))});

		//漢字フォント
		int iKanjiFontNumber = m_objDeviceCapabilityStruct.getKanjiFontNumber(iStationIndex);
		int iFixedKanjiFont  = m_objDeviceCapabilityStruct.getFixedKanjiFont(iStationIndex);
		if( iKanjiFontNumber == 1 ) {
			objByteArray.append( getCommandKanjiFont(0) );
		}
		else if( iKanjiFontNumber >= 2 ) {
			objByteArray.append( getCommandKanjiFont(iFixedKanjiFont == 0 ? iFontIndex : iFixedKanjiFont-1) );
		}

		return objByteArray.getBytes();
	}

	/**
	 * カット指定コマンド取得処理 (GS V m)
	 * @param iPercentage カット指定 (100:フルカット、それ以外:パーシャルカット)
	 * @return カット指定コマンド
	 */
	public byte[] getCommandCutter(int iPercentage)
	{
		return new byte[]{0x1d, 'V', (byte)(iPercentage == 100 ? 0 : 1)};
	}

	/**
	 * 漢字フォント指定コマンド取得処理
	 * @param iKanjiFontIndex 漢字フォントインデックス
	 * @return 漢字フォント指定コマンド
	 */
	protected byte[] getCommandKanjiFont(int iKanjiFontIndex)
	{
		ByteArray objByteArray = new ByteArray();
		objByteArray.append(m_strKanjiFontCommand);
		objByteArray.append( (byte) iKanjiFontIndex );
		return objByteArray.getBytes();
	}

}
