/*
 * Checks which XMLParserException code each failure raises: 1 while nothing has been parsed or the
 * file cannot be read, and 2 for an empty path, an unknown device, a null device name or an empty
 * key.
 */
package jp.co.calvanor.uposcommon.util.XML;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** 未解析の状態から始める必要があるため、専用の JVM で動作する (reuseForks=false)。 */
class XMLParserErrorTest {

	private static void assertCode(int iErrorCode, Executable objCall) {
		assertEquals(iErrorCode, assertThrows(XMLParserException.class, objCall).getErrorCode());
	}

	@Test
	void errorCodes() throws XMLParserException {
		XMLParser objParser = new XMLParser();
		assertCode(1, () -> objParser.loadDeviceTree("Printer"));	// 未解析
		assertCode(1, () -> objParser.getDeviceInfo("Printer"));
		assertCode(2, () -> XMLParser.executeParser(""));
		assertCode(1, () -> XMLParser.executeParser("src/test/resources/xml/missing.xml"));

		// After a successful parse, an unknown device, a null name and an empty key all give code
		// 2.
		XMLParser.executeParser("src/test/resources/xml/main.xml");
		assertCode(2, () -> objParser.loadDeviceTree("Scanner"));
		assertCode(2, () -> objParser.getDeviceInfo(null));
		assertCode(2, () -> objParser.getValue("Font", ""));
	}
}
