package jp.co.calvanor.upos.core.v1_14_0001T1.pntr.cmd;

/**
 * UTF-8 のプリンタ向けのコマンド生成クラス。
 * コマンドは {@link UnicodeCommandCreator} と同じです。
 */
public class UnicodeCommandCreator_UTF8
	extends UnicodeCommandCreator
{
}
