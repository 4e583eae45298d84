/*
 * Declares the settings XML parser operations: loading one device's tree, reading values, listing
 * functions and keys, and building a per-device info object, with loadDeviceTree, getValue and
 * getDeviceInfo declared to throw XMLParserException.
 */
package jp.co.calvanor.uposcommon.util.XML;

import org.w3c.dom.Document;

/**
 * 設定XMLパーサのインターフェースです。各メソッドの説明は {@link XMLParser} を参照してください。
 */
public interface BaseXMLParser {

	public Document getDOMDocument();

	public void loadDeviceTree( String strDeviceName ) throws XMLParserException;

	public String getValue( String strFunctionName, String strKey ) throws XMLParserException;

	public String[] getFunctions();

	public String[] getDeviceAllKeys();

	public String[] getKeys( String strFunctionName );

	public boolean isFunctionExist( String strFunctionName );

	public BaseXMLDeviceInfo getDeviceInfo( String strDeviceName ) throws XMLParserException;
}
