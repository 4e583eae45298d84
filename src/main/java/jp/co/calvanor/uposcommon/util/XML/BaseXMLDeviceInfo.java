package jp.co.calvanor.uposcommon.util.XML;

/**
 * 装置の設定情報の構造体のインターフェースです。
 */
public interface BaseXMLDeviceInfo {

	/**
	 * 装置名を返します。
	 * @return 装置名
	 */
	public String getDeviceName();

	/**
	 * 指定された設定項目の値を返します。<br>
	 * @param strFunctionName 機能名
	 * @param strKey データ（設定）の名称
	 * @return 指定されたデータ（文字列）。データが存在しない場合は長さ0の文字列("")
	 */
	public String getValue( String strFunctionName, String strKey );
}
