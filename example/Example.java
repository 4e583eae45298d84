/*
 * Runs as a command-line demo taking a settings XML path, a device name and an optional
 * GenericCommandCreatorType that defaults to "0". It parses the file and prints every function of
 * the named device with its keys and values. It then gives both generic command creators one
 * shared capability and entry, and prints their font and cut commands in hex. A parse failure
 * prints the error code and ends the run before any command is built.
 */
import java.util.Properties;

import jp.co.calvanor.upos.core.v1_14_0001T1.pntr.cmd.DeviceCapabilityStruct;
import jp.co.calvanor.upos.core.v1_14_0001T1.pntr.cmd.UnicodeCommandCreator;
import jp.co.calvanor.upos.generic.pntr.cmd.Base_genericCommandCreator;
import jp.co.calvanor.upos.generic.pntr.cmd.generic_CommandCreator;
import jp.co.calvanor.upos.generic.pntr.cmd.generic_MltFont_CommandCreator;
import jp.co.calvanor.uposcommon.util.UPOSEntry;
import jp.co.calvanor.uposcommon.util.XML.XMLParser;
import jp.co.calvanor.uposcommon.util.XML.XMLParserException;

/**
 * 例: 設定XMLファイルから装置の設定を表示し、generic コマンド生成クラスのコマンドを16進で表示します。<br>
 * java -cp target/classes example/Example.java 設定XMLファイル 装置名 GenericCommandCreatorType
 */
public class Example {

	public static void main(String[] astrArgs) {
		String strType = (astrArgs.length > 2) ? astrArgs[2] : "0";
		try {
			XMLParser.executeParser((astrArgs.length > 0) ? astrArgs[0] : null);
			XMLParser objParser = new XMLParser();
			// The device tree can only be loaded after the static parse above; before it, loading
			// fails with error code 1.
			objParser.loadDeviceTree((astrArgs.length > 1) ? astrArgs[1] : null);
			for( String strFunction : objParser.getFunctions() ) {
				System.out.println(strFunction);
				for( String strKey : objParser.getKeys(strFunction) ) {
					System.out.println("  " + strKey + " = " + objParser.getValue(strFunction, strKey));
				}
			}
		} catch( XMLParserException excp ) {
			System.out.println("XMLParserException code " + excp.getErrorCode() + ": " + excp.getMessage());
			return;
		}

		Properties objProperties = new Properties();
		objProperties.setProperty("GenericCommandCreatorType", strType);
		// 印字区分0: フォント種別 {0, 1}、漢字フォント2つ、固定漢字フォントなし
		DeviceCapabilityStruct objCapability = new DeviceCapabilityStruct(new int[][]{{0, 1}}, new int[]{2}, new int[]{0});
		UnicodeCommandCreator[] aobjCreators = { new generic_CommandCreator(), new generic_MltFont_CommandCreator() };
		for( UnicodeCommandCreator objCreator : aobjCreators ) {
			// Each creator reads this capability while building a font command, so it is set
			// before any getCommandFont call; the cast on the next line is needed because the
			// array is typed as the base class.
			objCreator.setDeviceCapabilityStruct(objCapability);
			((Base_genericCommandCreator)objCreator).setCommandCreatorObjectByUposEntry(new UPOSEntry(objProperties));
			System.out.println(objCreator.getClass().getSimpleName() + " (GenericCommandCreatorType " + strType + ")");
			// Station 0 is the only row in the capability, and font index 1 selects its font type
			// 1.
			System.out.println("  font 1, bold, underline 1, 2x2: " + toHex(objCreator.getCommandFont(1, true, 1, 2, 2, 0)));
			System.out.println("  full cut:    " + toHex(objCreator.getCommandCutter(100)));
			System.out.println("  partial cut: " + toHex(objCreator.getCommandCutter(50)));
		}
	}

	private static String toHex(byte[] abyCommand) {
		StringBuilder objBuilder = new StringBuilder();
		for( byte byData : abyCommand ) {
			objBuilder.append(String.format("%02X ", byData));
		}
		// Trimming drops the space left after the last byte; an empty command gives "".
		return objBuilder.toString().trim();
	}
}
