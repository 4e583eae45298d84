package jp.co.calvanor.uposcommon.util;

import java.util.Properties;

/**
 * デバイスのエントリ（設定プロパティ）。
 */
public class UPOSEntry
{

	/** エントリのプロパティ */
	protected Properties m_objProperties;

	/**
	 * コンストラクタ
	 * @param objProperties エントリのプロパティ
	 */
	public UPOSEntry(Properties objProperties)
	{
		m_objProperties = objProperties;
	}

	/**
	 * 数値のプロパティを取得
	 * @param strKey プロパティ名
	 * @return プロパティの値
	 * @exception NumberFormatException プロパティが無い、または数値でない場合
	 */
	public int getIntValue(String strKey) throws NumberFormatException
	{
		return Integer.parseInt(m_objProperties.getProperty(strKey));
	}

}
