package jp.co.calvanor.uposcommon.core.v1_14_0001.util;

import java.nio.charset.StandardCharsets;

/**
 * 可変長のバイト列。
 */
public class ByteArray
{

	/** 保持するバイト列 */
	protected byte[] m_abyData;

	/**
	 * 空のバイト列を作成
	 */
	public ByteArray()
	{
		this(new byte[0]);
	}

	/**
	 * 指定されたバイト列の複製を作成
	 * @param abyData 初期データ
	 */
	public ByteArray(byte[] abyData)
	{
		m_abyData = abyData.clone();
	}

	/**
	 * 文字列の各文字を1バイト (ISO-8859-1) として末尾に追加
	 * @param strData 文字列
	 */
	public void append(String strData)
	{
		append(strData.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * 1バイトを末尾に追加
	 * @param byData バイト
	 */
	public void append(byte byData)
	{
		append(new byte[]{byData});
	}

	/**
	 * バイト列を末尾に追加
	 * @param abyData バイト列
	 */
	public void append(byte[] abyData)
	{
		insert(m_abyData.length, abyData);
	}

	/**
	 * バイト列を指定位置に挿入
	 * @param iIndex 挿入位置
	 * @param abyData バイト列
	 */
	public void insert(int iIndex, byte[] abyData)
	{
		byte[] abyNew = new byte[m_abyData.length + abyData.length];
		System.arraycopy(m_abyData, 0, abyNew, 0, iIndex);
		System.arraycopy(abyData, 0, abyNew, iIndex, abyData.length);
		System.arraycopy(m_abyData, iIndex, abyNew, iIndex + abyData.length, m_abyData.length - iIndex);
		m_abyData = abyNew;
	}

	/**
	 * 保持するバイト列を取得
	 * @return バイト列の複製
	 */
	public byte[] getBytes()
	{
		return m_abyData.clone();
	}

}
