/*
 * Checks the exact bytes the generic command creators emit for each GenericCommandCreatorType.
 * Every case uses station 0, font types {0, 1} and two kanji fonts, and varies only the type
 * string and the fixed kanji font. Whole byte arrays are compared, so any extra, missing or
 * reordered byte fails.
 */
package jp.co.calvanor.upos.generic.pntr.cmd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Properties;

import jp.co.calvanor.upos.core.v1_14_0001T1.pntr.cmd.DeviceCapabilityStruct;
import jp.co.calvanor.upos.core.v1_14_0001T1.pntr.cmd.UnicodeCommandCreator;
import jp.co.calvanor.uposcommon.util.UPOSEntry;

import org.junit.jupiter.api.Test;

class generic_CommandCreatorTest {

	/** 32 ビット値の配列からバイト列を作成 */
	private static byte[] bytes(int... aiValue) {
		byte[] abyResult = new byte[aiValue.length];
		for( int i=0; i<aiValue.length; i++ ) {
			abyResult[i] = (byte)aiValue[i];
		}
		return abyResult;
	}

	/** 印字区分0: フォント種別 {0, 1}、漢字フォント2つ、固定漢字フォントを指定してエントリを設定 */
	private static <T extends UnicodeCommandCreator & Base_genericCommandCreator> T setUp(T objCreator, String strType, int iFixedKanjiFont) {
		Properties objProperties = new Properties();
		// A null type leaves the property unset, which is how the missing-type case is built.
		if( strType != null ) {
			objProperties.setProperty("GenericCommandCreatorType", strType);
		}
		objCreator.setDeviceCapabilityStruct(new DeviceCapabilityStruct(new int[][]{{0, 1}}, new int[]{2}, new int[]{iFixedKanjiFont}));
		objCreator.setCommandCreatorObjectByUposEntry(new UPOSEntry(objProperties));
		return objCreator;
	}

	@Test
	void type0FontIsEscPosWithType0KanjiMapping() {
		generic_CommandCreator objCreator = setUp(new generic_CommandCreator(), "0", 0);
		// Worked bytes: font index 1 maps to font type 1, bold and underline give 1, and size 2x2
		// gives ((2-1)<<4)|(2-1) = 0x11. With no fixed kanji font, the trailing kanji byte is 1.
		assertArrayEquals(bytes(0x1B, 0x4D, 0x01, 0x1B, 0x45, 0x01, 0x1B, 0x2D, 0x01, 0x1D, 0x21, 0x11, 0x1C, 0x28, 0x41, 0x02, 0x00, 0x30, 0x01),
				objCreator.getCommandFont(1, true, 1, 2, 2, 0));
		// fixed kanji font 3 -> kanji font 2 -> type 0 parameter 1
		assertArrayEquals(bytes(0x1B, 0x4D, 0x00, 0x1B, 0x45, 0x00, 0x1B, 0x2D, 0x00, 0x1D, 0x21, 0x00, 0x1C, 0x28, 0x41, 0x02, 0x00, 0x30, 0x01),
				setUp(new generic_CommandCreator(), "0", 3).getCommandFont(0, false, 0, 1, 1, 0));
	}

	@Test
	void type0CutIsWrappedInZeros() {
		generic_CommandCreator objCreator = setUp(new generic_CommandCreator(), "0", 0);
		// Type 0 surrounds the cut command with three zero bytes on each side, and only the third
		// command byte tells a full cut (0x00) from a partial one (0x01).
		assertArrayEquals(bytes(0, 0, 0, 0x1D, 0x56, 0x00, 0, 0, 0), objCreator.getCommandCutter(100));
		assertArrayEquals(bytes(0, 0, 0, 0x1D, 0x56, 0x01, 0, 0, 0), objCreator.getCommandCutter(50));
	}

	@Test
	void type2FontIsFontTypeAndType2Kanji() {
		assertArrayEquals(bytes(0x1B, 0x4D, 0x01, 0x1C, 0x28, 0x41, 0x02, 0x00, 0x30, 0x02),
				setUp(new generic_CommandCreator(), "2", 3).getCommandFont(1, true, 1, 2, 2, 0));
	}

	@Test
	void missingOrNonNumericTypeKeepsType0() {
		byte[] abyWrapped = bytes(0, 0, 0, 0x1D, 0x56, 0x00, 0, 0, 0);
		assertArrayEquals(abyWrapped, setUp(new generic_CommandCreator(), null, 0).getCommandCutter(100));
		assertArrayEquals(abyWrapped, setUp(new generic_CommandCreator(), "star", 0).getCommandCutter(100));
		// The same full cut under type 2 has no zero padding.
		assertArrayEquals(bytes(0x1D, 0x56, 0x00), setUp(new generic_CommandCreator(), "2", 0).getCommandCutter(100));
	}

	@Test
	void multiFontType1UsesType2FontPathAndType0Kanji() {
		generic_MltFont_CommandCreator objCreator = setUp(new generic_MltFont_CommandCreator(), "1", 3);
		// Multi-font type 1 expects the type 2 font layout, with no bold, underline or size
		// commands, yet ends with kanji byte 1 rather than the 2 seen under type 2.
		assertArrayEquals(bytes(0x1B, 0x4D, 0x01, 0x1C, 0x28, 0x41, 0x02, 0x00, 0x30, 0x01),
				objCreator.getCommandFont(1, true, 1, 2, 2, 0));
		assertArrayEquals(bytes(0x1D, 0x56, 0x00), objCreator.getCommandCutter(100));
	}

}
