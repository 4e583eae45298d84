package jp.co.calvanor.uposcommon.util;

/**
 * UPOS の環境設定を保持するクラス。
 */
public class JposEnv
{
	/** 設定されたログファイルの格納場所（未設定の場合は""） */
	public static String g_strJposLogFilelLocation = "";
}
