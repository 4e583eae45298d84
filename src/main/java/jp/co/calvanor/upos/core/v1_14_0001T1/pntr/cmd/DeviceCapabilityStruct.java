package jp.co.calvanor.upos.core.v1_14_0001T1.pntr.cmd;

/**
 * デバイスの能力情報（印字区分ごと）を保持するクラス。
 */
public class DeviceCapabilityStruct
{

	/** フォント情報 */
	public static class FontInfo
	{
		/** フォント種別 (ESC M のパラメータ) */
		protected int m_iFontType;

		/**
		 * コンストラクタ
		 * @param iFontType フォント種別
		 */
		public FontInfo(int iFontType)
		{
			m_iFontType = iFontType;
		}

		/**
		 * フォント種別を取得
		 * @return フォント種別
		 */
		public int getFontType()
		{
			return m_iFontType;
		}
	}

	/** フォント種別 [印字区分][フォントインデックス] */
	protected int[][] m_aiFontType;

	/** 漢字フォント数 [印字区分] */
	protected int[] m_aiKanjiFontNumber;

	/** 固定漢字フォント [印字区分] (0:なし、n:漢字フォント n-1) */
	protected int[] m_aiFixedKanjiFont;

	/**
	 * コンストラクタ
	 * @param aiFontType フォント種別 [印字区分][フォントインデックス]
	 * @param aiKanjiFontNumber 漢字フォント数 [印字区分]
	 * @param aiFixedKanjiFont 固定漢字フォント [印字区分]
	 */
	public DeviceCapabilityStruct(int[][] aiFontType, int[] aiKanjiFontNumber, int[] aiFixedKanjiFont)
	{
		m_aiFontType = aiFontType;
		m_aiKanjiFontNumber = aiKanjiFontNumber;
		m_aiFixedKanjiFont = aiFixedKanjiFont;
	}

	/**
	 * フォント情報を取得
	 * @param iFontIndex フォントインデックス
	 * @param iStationIndex 印字区分
	 * @return フォント情報
	 */
	public FontInfo getFontInfo(int iFontIndex, int iStationIndex)
	{
		return new FontInfo(m_aiFontType[iStationIndex][iFontIndex]);
	}

	/**
	 * 漢字フォント数を取得
	 * @param iStationIndex 印字区分
	 * @return 漢字フォント数
	 */
	public int getKanjiFontNumber(int iStationIndex)
	{
		return m_aiKanjiFontNumber[iStationIndex];
	}

	/**
	 * 固定漢字フォントを取得
	 * @param iStationIndex 印字区分
	 * @return 0:なし、n:漢字フォント n-1
	 */
	public int getFixedKanjiFont(int iStationIndex)
	{
		return m_aiFixedKanjiFont[iStationIndex];
	}

}
