/*
 * Builds printer command bytes for character font, kanji font and paper cut, choosing the byte
 * layout by a format type read from the UPOS entry. setCommandCreatorObjectByUposEntry has to run
 * first for the type to apply; before that the type is 0. For type 2, getCommandFont writes its
 * own font command and adds the bytes from getCommandKanjiFont. Other types use the inherited font
 * builder. For type 0, the inherited cut command is padded with zero bytes.
 */
package jp.co.calvanor.upos.generic.pntr.cmd;

import jp.co.calvanor.upos.core.v1_14_0001T1.pntr.cmd.UnicodeCommandCreator;
import jp.co.calvanor.uposcommon.core.v1_14_0001.util.ByteArray;
import jp.co.calvanor.uposcommon.util.UPOSEntry;

/**
 * ESC/POSのコマンド生成を行うクラス。
 */
public class  generic_CommandCreator
	extends UnicodeCommandCreator
	implements Base_genericCommandCreator
{

	/**
     * UPOSEntry object
     */
    protected UPOSEntry m_objEntry = null; 	

    /**
     * generic コマンドフォーマットタイプ
     */
    protected int m_iGenericCommandCreatorType = 0; 	


	/** フォントの高さ */
	protected int m_FontHeight=0;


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
	@Override
	public byte[] getCommandFont(int iFontIndex,
										boolean bBold,
										int iUnderline,
										int iHeight,
										int iWidth,
										int iStationIndex)
	{

		// Only type 2 assembles the font command here; every other type returns the inherited
		// command as is.
		if( m_iGenericCommandCreatorType == 2 ) {

			byte[] abyCommand = new byte[0];
			ByteArray objByteArray = new ByteArray();

			// An empty font command header leaves the result empty, which also skips the kanji
			// part below, so the method returns a zero-length array.
			if( !m_strFontCommand.equals("") ) {
				// The byte after the header is the font type that the device capability data holds
				// for this font index and station, narrowed to one byte.
				int iParam = m_objDeviceCapabilityStruct.getFontInfo(iFontIndex, iStationIndex).getFontType();

				//header
				objByteArray.append(m_strFontCommand);
				//font
				objByteArray.append( (byte) iParam );

				abyCommand = objByteArray.getBytes();
			}

			//漢字フォントコマンドが有れば取得
			if( abyCommand.length > 0 ) {
				// The kanji suffix depends on the station's kanji font count. With one font, index
				// 0 is used. With two or more, a nonzero fixed value N selects index N-1 (for
				// example, 2 gives index 1), while 0 passes the character font index through. With
				// zero fonts nothing is added.
				int iKanjiFontNumber = m_objDeviceCapabilityStruct.getKanjiFontNumber(iStationIndex);
				int iFixedKanjiFont  = m_objDeviceCapabilityStruct.getFixedKanjiFont(iStationIndex);

				if( iKanjiFontNumber == 1 ) {
					objByteArray.append( getCommandKanjiFont(0) );
				}
				else if( iKanjiFontNumber >= 2 ) {
					if( iFixedKanjiFont == 0 ) {
						objByteArray.append( getCommandKanjiFont(iFontIndex) );
					}
					else {
						objByteArray.append( getCommandKanjiFont(iFixedKanjiFont-1) );
					}
				}
				// The buffer is read again because it now holds the header, the font byte and any
				// kanji bytes.
				abyCommand = objByteArray.getBytes();
			}

			return abyCommand;

		}

        return super.getCommandFont(iFontIndex,bBold,iUnderline,iHeight,iWidth,iStationIndex);

    }

	/**
	 * uposEntryを設定
	 * @param objEntry UPOSEntry object
	 */
	@Override
	public void setCommandCreatorObjectByUposEntry(UPOSEntry objEntry) {
		// The entry is stored and the format type is read from it. Any exception leaves the type
		// at its previous value, which is 0 on a new object.
		m_objEntry = objEntry;
        try {
        	m_iGenericCommandCreatorType = m_objEntry.getIntValue("GenericCommandCreatorType");
        }catch(Exception e) {        	
        }
		
	}
	
	/**
	 * カット指定コマンド取得処理
	 * @param iPercentage カット指定
	 * @return カット指定コマンド
	 */
	@Override
	public byte[] getCommandCutter(int iPercentage)
	{
		// Every type starts from the inherited cut command; only type 0 changes it.
		byte[] abyCommand = super.getCommandCutter(iPercentage);

		
		if( m_iGenericCommandCreatorType == 0 ) {   // ESC/POS
			// コマンドの前後に 0x00 を3バイトずつ付加
			ByteArray objByteArray = new ByteArray(abyCommand);
			// Three zero bytes go on each side, so a 4-byte cut command becomes 10 bytes.
			objByteArray.insert(0,new byte[]{0,0,0});
			objByteArray.append(new byte[]{0,0,0});
			abyCommand = objByteArray.getBytes();
		}
		
		return abyCommand;

	}

	
	/**
	 * 漢字フォント指定コマンド取得処理
	 * @param iKanjiFontIndex 漢字フォントインデックス
	 * @return 漢字フォント指定コマンド
	 */
	@Override
	protected byte[] getCommandKanjiFont(int iKanjiFontIndex)
	{

		byte[] abyCommand = new byte[0];
		ByteArray objByteArray = new ByteArray();

		// Types 0 and 2 map the index to a parameter byte in different ways. Any other type, or an
		// empty kanji font command, gives an empty array.
		if( m_iGenericCommandCreatorType == 0 ) {
			if(!m_strKanjiFontCommand.equals(""))
			{
				byte byParam = 0;
				// Indexes 1 and 2 both send parameter 1. Any index outside 0 to 2 returns an empty
				// array without the header.
				switch( iKanjiFontIndex ) {
				case 0:
					byParam = 0;	// Font A
					break;
				case 1:
					byParam = 1;	/* Font B */
					break;
				case 2:
					byParam = 1;	/* Font C */
					break;
				default:
					return abyCommand;
				}

				objByteArray.append(m_strKanjiFontCommand);
				objByteArray.append(byParam);
				abyCommand = objByteArray.getBytes();
			}
		}
		else if( m_iGenericCommandCreatorType == 2 ) {
			// Star Command
			if(!m_strKanjiFontCommand.equals(""))
			{
				byte byParam = 0;
				// Index 0 sends 0, indexes 1 and 3 send 1, and indexes 2 and 4 send 2. Anything
				// else returns an empty array.
				switch( iKanjiFontIndex ) {
				case 0:
					byParam = 0;	// Kanji Font A
					break;
				case 1:
					byParam = 1;	/* Kanji Font B */
					break;
				case 2:
					byParam = 2;	/* Kanji Font C */
					break;
				case 3:
					byParam = 1;	/* Kanji Font KB */
					break;
				case 4:
					byParam = 2;	/* Kanji Font KC */
					break;
				default:
					return abyCommand;
				}

				objByteArray.append(m_strKanjiFontCommand);
				objByteArray.append(byParam);
				abyCommand = objByteArray.getBytes();
			}
		}

		return abyCommand;
	}


}
