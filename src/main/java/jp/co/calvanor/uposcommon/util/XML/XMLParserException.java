package jp.co.calvanor.uposcommon.util.XML;

/**
 * 設定XMLパーサの例外です。<br>
 * エラーコード 1:未解析、設定XMLファイルが読めない、内容が不正　2:引数異常、未定義のデバイス
 */
public class XMLParserException extends Exception {

	/** エラーコード */
	protected int m_iErrorCode;

	/**
	 * コンストラクタ
	 * @param iErrorCode エラーコード
	 */
	public XMLParserException( int iErrorCode ){
		this( iErrorCode, null, null );
	}

	/**
	 * コンストラクタ
	 * @param iErrorCode エラーコード
	 * @param strMessage メッセージ
	 */
	public XMLParserException( int iErrorCode, String strMessage ){
		this( iErrorCode, strMessage, null );
	}

	/**
	 * コンストラクタ
	 * @param iErrorCode エラーコード
	 * @param strMessage メッセージ
	 * @param excp 原因となった例外
	 */
	public XMLParserException( int iErrorCode, String strMessage, Exception excp ){
		super( strMessage, excp );
		m_iErrorCode = iErrorCode;
	}

	/**
	 * エラーコードを返します。
	 * @return エラーコード
	 */
	public int getErrorCode(){
		return( m_iErrorCode );
	}
}
