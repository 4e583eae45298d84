/*
 * Exercises the parser against test settings files. It covers reading values with empty-string
 * defaults, listing functions and keys, building a device info object, merging a second file found
 * on the class path, resolving a reference beside an absolute main file, and choosing the service
 * temporary folder. All tests share the statically parsed data.
 */
package jp.co.calvanor.uposcommon.util.XML;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import jp.co.calvanor.uposcommon.util.JposEnv;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** XMLParser は文書を static に保持するため、このクラスは専用の JVM で動作する (reuseForks=false)。 */
class XMLParserTest {

	@BeforeAll
	static void parseMainFile() throws XMLParserException {
		// Parsed once for the whole class because the parsed data is static and every load reads
		// from it.
		XMLParser.executeParser("src/test/resources/xml/main.xml");
	}

	private static BaseXMLParser load(String strDeviceName) throws XMLParserException {
		XMLParser objParser = new XMLParser();
		objParser.loadDeviceTree(strDeviceName);
		return objParser;
	}

	@Test
	void readsValuesAndMissingKeyGivesEmpty() throws XMLParserException {
		BaseXMLParser objParser = load("Printer");
		assertEquals("24", objParser.getValue("Font", "Height"));
		assertEquals("Partial", objParser.getValue("Cutter", "Type"));
		assertEquals("", objParser.getValue("Font", "Missing"));
		assertEquals("", objParser.getValue("Cutter", "Missing"));
		// Missing keys and missing functions both yield "" instead of an exception.
		assertEquals("", objParser.getValue("Missing", "Height"));
	}

	@Test
	void listsFunctionsAndKeysWithReferenceInPlace() throws XMLParserException {
		BaseXMLParser objParser = load("Printer");
		assertArrayEquals(new String[]{"Font", "Barcode", "Cutter"}, objParser.getFunctions());
		assertArrayEquals(new String[]{"Height", "Width"}, objParser.getKeys("Font"));
		// All keys merge the three functions and drop the second Width, and the reference element
		// is not counted as a function.
		assertArrayEquals(new String[]{"Height", "Width", "Type"}, objParser.getDeviceAllKeys());
		assertTrue(objParser.isFunctionExist("Barcode"));
		assertFalse(objParser.isFunctionExist("reference"));
	}

	@Test
	void getDeviceInfoHoldsEveryValue() throws XMLParserException {
		BaseXMLDeviceInfo objInfo = new XMLParser().getDeviceInfo("Printer");
		assertEquals("Printer", objInfo.getDeviceName());
		assertEquals("12", objInfo.getValue("Font", "Width"));
		assertEquals("2", objInfo.getValue("Barcode", "Width"));
		assertEquals("", objInfo.getValue("Font", "Missing"));
	}

	@Test
	void classPathFileAddsOnlyNewDevices() throws XMLParserException {
		// The path does not exist relative to the working folder, so the parse must find the file
		// on the class path. Printer from the main file keeps its Height 24, while Scanner is
		// added.
		assertFalse(new File("xml/second.xml").exists());
		XMLParser.executeParser("xml/second.xml");
		assertEquals("24", load("Printer").getValue("Font", "Height"));
		assertEquals("Auto", load("Scanner").getValue("Decode", "Mode"));
		assertTrue(Arrays.asList(XMLParser.getAllDeviceName()).containsAll(Arrays.asList("Printer", "Scanner")));
	}

	@Test
	void absoluteMainFileReadsReferenceFromItsFolder() throws XMLParserException {
		XMLParser.executeParser(new File("src/test/resources/xml/abs.xml").getAbsolutePath());
		assertEquals("2", load("Drawer").getValue("Barcode", "Width"));
		assertEquals("Full", load("Drawer").getValue("Cutter", "Type"));	// "part/" は絶対パスに含まれない
	}

	@Test
	void serviceTemporaryPath() {
		String strProperty = "epson.upos.temp.path";
		String strSep = File.separator;
		System.setProperty(strProperty, "/tmp/Upos");
		// The system property wins when set, and the service name is lower-cased beneath it.
		assertEquals("/tmp/Upos" + strSep + "svc", XMLParser.getServiceTemporaryPath("SVC"));
		System.clearProperty(strProperty);
		JposEnv.g_strJposLogFilelLocation = "&frasl;opt&frasl;Log";
		// Without the property, the log location is used, with each &frasl; turned into a
		// separator.
		assertEquals("/opt/Log" + strSep + "svc", XMLParser.getServiceTemporaryPath("SVC"));
		JposEnv.g_strJposLogFilelLocation = "";
		String strDefault = XMLParser.getServiceTemporaryPath("SVC");
		// With neither set, the fallback lies under a var folder and ends in pos/svc.
		assertTrue(strDefault.startsWith(strSep + "var" + strSep) && strDefault.endsWith(strSep + "pos" + strSep + "svc"), strDefault);
	}
}
