/*
 * Holds one device's settings as a two-level map from function name to key to value. The map is
 * filled through addKeyInfo and read back through getValue, which returns an empty string rather
 * than null for any unknown function or key.
 */
package jp.co.calvanor.uposcommon.util.XML;

import java.util.HashMap;

/**
 * 装置の設定情報の構造体です。
 */
public class XMLDeviceInfo implements BaseXMLDeviceInfo {

	/** 装置名 */
	protected String m_strDeviceName = "";

	/** 機能名ごとの設定（項目名と値） */
	protected HashMap<String, HashMap<String, String>> m_mapFunctions = new HashMap<String, HashMap<String, String>>();

	/**
	 * 装置名を設定します。
	 * @param strDeviceName 装置名
	 */
	public void setDeviceName( String strDeviceName ){
		m_strDeviceName = strDeviceName;
	}

	/**
	 * 設定項目を追加します。
	 * @param strFunctionName 機能名
	 * @param strKey データ（設定）の名称
	 * @param strValue 値
	 */
	public void addKeyInfo( String strFunctionName, String strKey, String strValue ){
		if( !m_mapFunctions.containsKey( strFunctionName ) ){
			m_mapFunctions.put( strFunctionName, new HashMap<String, String>() );
		}
		// putIfAbsent keeps the first value for a repeated key: adding Width 12 and then Width 14
		// under Font leaves 12.
		m_mapFunctions.get( strFunctionName ).putIfAbsent( strKey, strValue );	// 同じ項目名は最初のものを保持
	}

	public String getDeviceName(){
		return( m_strDeviceName );
	}

	public String getValue( String strFunctionName, String strKey ){
		HashMap<String, String> mapKeys = m_mapFunctions.get( strFunctionName );
		if( (mapKeys == null) || !mapKeys.containsKey( strKey ) ){
			return( "" );
		}
		return( mapKeys.get( strKey ) );
	}
}
