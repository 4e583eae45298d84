/*
 * Loads configuration XML into one static DOM document shared by every instance, and lets each
 * instance select one device element and read its settings from it. executeParser must run first:
 * it builds the DocumentBuilder once, records the main file's folder or absolute path, parses the
 * file with a class-path fallback, and replaces each "reference" element under a device with the
 * referenced file's content. The first call keeps the whole document; later calls only merge
 * root-level devices whose names are not yet present. loadDeviceTree then fixes the instance's
 * device, and the readers walk device, function element, key element (Name attribute), first child
 * element (Value attribute). getServiceTemporaryPath is separate and builds a per-service
 * temporary folder from a system property, the configured log location or a platform default.
 */
package jp.co.calvanor.uposcommon.util.XML;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.calvanor.uposcommon.util.JposEnv;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *設定XMLパーサです。
 */
public class XMLParser implements BaseXMLParser {

	/** 取り扱う設定ファイル名を保持します。 */
	protected static String m_strXMLFileName = "";

	/** 設定ファイルをDOMにより本クラスで取り扱う時のObject */
	protected static Document m_domTreeObj = null;

	/** 最後にloadDeviceTree()で設定を読み込むことに成功したデバイスの名前 */
	protected String m_strDeviceName;

	/** 最後にloadDeviceTree()で設定を読み込むことに成功したデバイスの設定情報を保持するNodeオブジェクト */
	protected Node m_nodeDeviceTreeObj;

	/** XML ドキュメントビルダ */
	protected static DocumentBuilder m_dblrDocBuilder;

	/** 設定XML格納パス（「/」に統一されている） */
	protected static String g_strFilePath = "";
	
	/** 設定XML絶対パス */
	protected static String g_AbsolutePath = "";
	
	/**
	 * コンストラクタ
	 */
	public XMLParser(){
		// Each instance starts with no device selected, so getValue returns "" and the listing
		// methods return null or false until loadDeviceTree succeeds.
		m_strDeviceName = "";
		m_nodeDeviceTreeObj = null;
		return;
	}

	/**
	 * 設定XMLファイルのDOMオブジェクトを返します。<br>
	 * executeParserを事前に実行して設定XMLファイルの解析を行い必要があります。<br>
	 * <br>
	 * @return 設定XMLファイルに対応するDocumentのインスタンスを<br>
	 *         当該ファイルの解析が済んでいないときはnullを<br>
	 */
	public Document getDOMDocument(){
		// The document is static, so every instance gets the same tree, including devices merged
		// by later executeParser calls.
		return( m_domTreeObj );
	}

	/**
	 * 直近でexecuteParserにより設定したデバイスの設定をこのクラスで取り扱う設定として読み込みます。<br>
	 * 当該デバイスだけで、XMLファイル内に複数個所が定義されている場合は、Attributeを持った方が読み込みます。<br>
	 * <br>
	 * @param strDeviceName 当該デバイス名
	 * @exception 引数異常、設定ファイル異常（設定が無いなど）、未解析の例外
	 */
	public void loadDeviceTree( String strDeviceName ) throws XMLParserException{
		// Code 2 is used throughout for bad arguments and code 1 for parse failures or an unparsed
		// document.
		if( (strDeviceName==null) || (strDeviceName.equals("")) ){
			throw new XMLParserException( 2 );	// 引数異常
		}
		if( m_domTreeObj == null ){
			throw new XMLParserException( 1, "The XML document is not analyzed." );
		}

		NodeList nlDevices = null;	// Key名のNodeリスト
		Node objNode = null;

		// getElementsByTagName searches the whole document, so any element with this tag name at
		// any depth is a candidate, not only root-level devices.
		nlDevices = m_domTreeObj.getElementsByTagName( strDeviceName );
		if( nlDevices.getLength() <= 0 ){
			throw new XMLParserException( 2, "The device name which is not defined: " + strDeviceName );
		}
		objNode = null;
		// The first match in document order with at least one attribute wins. For example, an
		// attribute-less Printer element followed by one with an id attribute selects the second.
		for( int iCount = 0; iCount < nlDevices.getLength(); iCount++ ){
			objNode = nlDevices.item( iCount );
			if( objNode.getAttributes().getLength() != 0 ){
				break;
			}
			objNode = null;
		}
		// objNode is reset on every skipped candidate, so it is null here only when no match had
		// attributes.
		if( objNode == null ){
			throw new XMLParserException( 2, "The device name which is not defined: " + strDeviceName );
		}

		// Only a successful lookup replaces the selection; each exception above leaves the
		// previous device selected.
		m_strDeviceName = strDeviceName;
		m_nodeDeviceTreeObj = objNode;

		return;
	}

	/**
	 * 設定XMLファイル内の指定された設定項目の値を返します。<br>
	 * <br>
	 * @param strFunctionName 機能名
	 * @param strKey データ（設定）の名称
	 * @return 指定されたデータ（文字列）<br>
	 * 			設定ファイルにデータが存在しない場合は長さ0の文字列("")を返します。
	 * @exception 引数異常の例外
	 */
	public String getValue( String strFunctionName, String strKey ) throws XMLParserException{
		if( (strFunctionName==null) || (strFunctionName.equals("")) || (strKey==null) || (strKey.equals("")) ){
			throw new XMLParserException( 2 );	// 引数異常
		}

		Node nodeFunction = null;
		Node nodeKey = null;
		NodeList nlProps = null;
		Node nodeAttribute = null;
		int i = 0;
		String strValue = "";

		// With no device selected the result is "" rather than an exception.
		if( m_nodeDeviceTreeObj != null){
	 		nodeFunction = getFunctionNode( m_nodeDeviceTreeObj.getChildNodes() , strFunctionName );
	 		if( nodeFunction == null ){
	 			return( strValue );
	 		}
	 		// Keys are matched by their Name attribute, not by their tag name.
	 		nodeKey = getKeyNode( nodeFunction.getChildNodes(), strKey );
			if( nodeKey == null ){
				return( strValue );
			}
			nlProps = nodeKey.getChildNodes();
			// Only the key's first element child is read. For example, a key with Name="Port"
			// whose first child element has Value="COM1" yields "COM1"; later children are
			// ignored.
			for( i=0; i<nlProps.getLength(); i++ ){
				if( nlProps.item(i).getNodeType() == Node.ELEMENT_NODE ){
					nodeAttribute = getAttributeNode(nlProps.item(i).getAttributes(),"Value");
					strValue = nodeAttribute.getNodeValue();
					break;
				}
			}
		}

		return( strValue );
	}

 	/**
	 * 現在の設定XMLファイル内に記述されている当該装置の全機能名を配列形式で返します。<br>
	 * また、当該装置の設定XMLがない場合はnullを返します。
	 * 機能名の文字列は、XMLファイル内の記述順に返します。<br>
	 * <br>
 	 * @return 機能名（文字列）配列
	 */
 	public String[] getFunctions(){
 		String[] astrFunctions = null;
 		NodeList nlFunctions = null;

 		if( m_nodeDeviceTreeObj != null ){
 			nlFunctions = m_nodeDeviceTreeObj.getChildNodes();
 			// A device with no child nodes yields null, but one holding only whitespace text
 			// yields a zero-length array.
 			if( nlFunctions.getLength() > 0 ){
 				ArrayList listFunctions = new ArrayList();
 				for( int i=0; i<nlFunctions.getLength(); i++ ){
 					if( nlFunctions.item( i ).getNodeType() != Node.ELEMENT_NODE ){
 						continue;
 					}
 					// A repeated function tag is kept once, at its first position; indexOf makes
 					// this check linear per element.
 					if( listFunctions.indexOf( nlFunctions.item( i ).getNodeName() ) < 0 ){
 						listFunctions.add( nlFunctions.item( i ).getNodeName() );
 					}
 				}
 				astrFunctions = arrayToStrings( listFunctions );
 				listFunctions.clear();
 			}
 		}

 		return( astrFunctions );
 	}


	/**
	 * 現在の設定XMLファイル内から当該装置が扱う全機能に記述される「項目」を配列形式で返します。<br>
	 * また、当該装置の設定XMLがない場合はnullを返します。
	 * 項目名の文字列は、XMLファイル内の記述順に返します。<br>
	 * <br>
 	 * @return 項目名（文字列）配列
	 */
	public String[] getDeviceAllKeys() {
		if( m_nodeDeviceTreeObj == null ){
			return( null );
		}

		ArrayList listKeys = new ArrayList();

		NodeList nlFunctions = null;
		Node nodeFunction = null;
		NodeList nlKeys = null;
		Node nodeKeyName = null;

		nlFunctions = m_nodeDeviceTreeObj.getChildNodes();
		// Key names from all functions go into one list, so a name used in two functions appears
		// once, at its first position.
		for( int i=0; i<nlFunctions.getLength(); i++ ){
			nodeFunction = nlFunctions.item(i);
			if( nodeFunction.getNodeType() != Node.ELEMENT_NODE ){
				continue;
			}
			nlKeys = nodeFunction.getChildNodes();
			for( int j=0; j<nlKeys.getLength(); j++ ){
				if( nlKeys.item(j).getNodeType() != Node.ELEMENT_NODE ){
					continue;
				}
				nodeKeyName = getAttributeNode(nlKeys.item(j).getAttributes(),"Name");
				if( listKeys.indexOf(nodeKeyName.getNodeValue()) < 0 ){
					listKeys.add( nodeKeyName.getNodeValue() );
				}
			}
		}
		// With no key elements at all the result is a zero-length array, not null.
		String[] astrKeys = arrayToStrings( listKeys );
		listKeys.clear();

		return( astrKeys );
	}

 	/**
	 * 現在の設定XMLファイル内に記述されている当該装置の指定された機能の「項目」を配列形式で返します。<br>
	 * 当該装置の設定XMLがない/無効な機能名が指定された場合はnullを返します。
	 * 項目名の文字列は、XMLファイル内の記述順に返します。<br>
	 * <br>
 	 * @param strFunctionName 機能名
 	 * @return 項目名（文字列）配列
	*/
	public String[] getKeys( String strFunctionName )  {
		// Unlike getValue, a bad argument returns null here instead of throwing.
		if( (strFunctionName==null) || (strFunctionName.equals("")) ){
			return( null );
		}
		String[] astrKeys = null;

		Node nodeFunction = null;
		NodeList nlKeys = null;
		Node nodeAttribute = null;

		if( m_nodeDeviceTreeObj != null){
	 		nodeFunction = getFunctionNode( m_nodeDeviceTreeObj.getChildNodes() , strFunctionName );
	 		if( nodeFunction == null ){
	 			return( astrKeys );
	 		}
	 		nlKeys = nodeFunction.getChildNodes();
	 		// A function with no child nodes gives null, while one with only text children gives a
	 		// zero-length array.
	 		if( nlKeys.getLength() <= 0 ){
				return( astrKeys );
	 		}
 			ArrayList listKeys = new ArrayList();
 			for( int i=0; i<nlKeys.getLength(); i++ ){
 				if( nlKeys.item( i ).getNodeType() != Node.ELEMENT_NODE ){
 					continue;
 				}
				nodeAttribute = getAttributeNode( nlKeys.item( i ).getAttributes(), "Name" );
 				if( listKeys.indexOf( nodeAttribute.getNodeValue() ) < 0 ){
 					listKeys.add( nodeAttribute.getNodeValue() );
 				}
 			}

 			astrKeys = arrayToStrings( listKeys );
 			listKeys.clear();
		}
 		return(astrKeys);
 	}

	/**
	 * 現在の設定XMLファイル内に指定された機能名のデータ（設定）が記述されているかを調べます。<br>
	 * <br>
 	 * @param strFunctionName 機能名
 	 * @return true:記述されている。 false:記述されていない。
	*/
 	public boolean isFunctionExist( String strFunctionName ) {
 		// A bad argument gives false rather than an exception.
 		if( (strFunctionName==null) || (strFunctionName.equals("")) ){
 			return( false );	// 引数異常
 		}
 		boolean bReturn = false;
 		NodeList nlFunctions = null;

 		if( m_nodeDeviceTreeObj != null ){
 			nlFunctions = m_nodeDeviceTreeObj.getChildNodes();
 			if( (nlFunctions.getLength() > 0) ){
 				if( getFunctionNode( nlFunctions, strFunctionName ) != null ){
 					bReturn = true;
 				}
	 		}
 		}

 		return( bReturn );
 	}

	/**
	 * 現在の設定XMLファイル内に指定された装置の名称で記述されている設定を構造体（オブジェクト）に読み出します。<br>
	 * 引数で与えた装置の名称で設定が見つからない場合はXMLParserExceptionが発生します。<br>
	 * <br>
	 * @param strDeviceName 装置名
	 * @return 当該装置の設定情報の構造体が格納されたXMLDeviceInfoのオブジェクト
	 * @exception 引数異常、設定ファイル異常、未解析の例外
	 */
	public BaseXMLDeviceInfo getDeviceInfo( String strDeviceName ) throws XMLParserException{
		if( (strDeviceName==null) || (strDeviceName.equals("")) ){
			throw new XMLParserException( 2 );	// 引数異常
		}
		if( m_domTreeObj == null ){
			throw new XMLParserException( 1, "The XML document is not analyzed." );
		}

		NodeList nlDevices = null;	// Key名のNodeリスト
		Node nodeDevice = null;
		NodeList nlFunctions = null;
		Node nodeFunction = null;
		NodeList nlKeys = null;

		// Uses the same selection rule as loadDeviceTree: the first element of this tag name, at
		// any depth, that has attributes.
		nlDevices = m_domTreeObj.getElementsByTagName( strDeviceName );
		if( nlDevices.getLength() <= 0 ){
			throw new XMLParserException( 2, "The device name which is not defined: " + strDeviceName );
		}
		nodeDevice = null;
		for( int iCount = 0; iCount < nlDevices.getLength(); iCount++ ){
			nodeDevice = nlDevices.item( iCount );
			if( nodeDevice.getAttributes().getLength() != 0 ){
				break;
			}
			nodeDevice = null;
		}
		if( nodeDevice == null ){
			throw new XMLParserException( 2, "The device name which is not defined: " + strDeviceName );
		}

		// A fresh XMLDeviceInfo is built, and this instance's selected device is left unchanged.
		XMLDeviceInfo objDeviceInfo = new XMLDeviceInfo();
		objDeviceInfo.setDeviceName( strDeviceName );

		NodeList nlProps = null;
		Node nodeKeyName = null;
		Node nodeValue = null;

		nlFunctions = nodeDevice.getChildNodes();
		String strFunctionName = "";
		for( int i=0; i<nlFunctions.getLength(); i++ ){
			nodeFunction = nlFunctions.item(i);
			if( nodeFunction.getNodeType() != Node.ELEMENT_NODE ){
				continue;
			}
			nlKeys = nodeFunction.getChildNodes();
			strFunctionName = nodeFunction.getNodeName();
			for( int j=0; j<nlKeys.getLength(); j++ ){
				// Both are cleared per key so that a Name or Value from the previous key never
				// carries over.
				nodeKeyName = null;
				nodeValue = null;
				if( nlKeys.item(j).getNodeType() != Node.ELEMENT_NODE ){
					continue;
				}
				nodeKeyName = getAttributeNode(nlKeys.item(j).getAttributes(),"Name");
				nlProps = nlKeys.item(j).getChildNodes();
				for( int k=0; k<nlProps.getLength(); k++ ){
					if( nlProps.item(k).getNodeType() == Node.ELEMENT_NODE ){
						nodeValue = getAttributeNode(nlProps.item(k).getAttributes(),"Value");
						break;
					}
				}
				// A key whose Name attribute is missing, or whose first child element has no
				// Value, is skipped.
				if( (nodeKeyName != null) && (nodeValue != null) ) objDeviceInfo.addKeyInfo( strFunctionName, nodeKeyName.getNodeValue(), nodeValue.getNodeValue() );
			}
		}

		return( objDeviceInfo );
	}

	/**
	 * 引数で与えた設定XMLファイルを読み込み、デバイスの設定をメモリ上に保持します。<br>
	 * 既に設定XMLファイルが読み込まれている場合は、まだ保持していない装置名のデバイスノードだけを追加します。<br>
	 * referenceタグが定義されている場合は、参照先のXMLファイルを読み込んで当該箇所に展開します。<br>
	 * <br>
	 * @param strXMLFile 設定XMLファイル名
	 * @exception 引数異常、設定XMLファイルが読めない、設定ファイルの内容が不正の場合の例外
	 */
	public static void executeParser( String strXMLFile ) throws XMLParserException{
		if( (strXMLFile==null) || (strXMLFile.equals("")) ){
			throw new XMLParserException( 2 );	// 引数異常
		}
		Document objNewTree = null;

		try{
			// The builder is created once and reused for every later parse, including referenced
			// files read through getDOMTree.
			if( m_dblrDocBuilder == null ){
				DocumentBuilderFactory fcDocBuilderFactory = DocumentBuilderFactory.newInstance();

				// Namespace awareness makes getLocalName return the element name, which
				// appendDeviceNode compares against existing device names.
				fcDocBuilderFactory.setNamespaceAware( true );
				fcDocBuilderFactory.setValidating( false );
				try{
					// If the parser does not support these feature names, the exception is
					// swallowed and its defaults apply.
					fcDocBuilderFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
					fcDocBuilderFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
				}catch( ParserConfigurationException exFeature ){
					// 対応していないパーサではそのまま続行する
				}

				// creating a new instance of a DOM-parser.
				m_dblrDocBuilder = fcDocBuilderFactory.newDocumentBuilder();
			}

			//保存ファイルの絶対/相対パスを退避
			File f = new File( strXMLFile );
			// Example: "conf/a.xml" run from /opt/app gives full path /opt/app/conf/a.xml, a match
			// at index 9, g_strFilePath "/opt/app/" and g_AbsolutePath "". An absolute argument
			// matches at index 0, so only g_AbsolutePath is set.
			String strFullPath = f.getAbsolutePath();
			int iXMLFileIndex = -1;
			// Backslashes become '/' on Windows so that this match and changeFileName only ever
			// deal with '/'.
			if( System.getProperty("file.separator").equals("\\")){
				strFullPath = strFullPath.replace( '\\', '/' );
				strXMLFile = strXMLFile.replace( '\\', '/' );
			}
			iXMLFileIndex = strFullPath.lastIndexOf( strXMLFile );
			if((iXMLFileIndex == -1) || (iXMLFileIndex == 0)){
				g_AbsolutePath = strFullPath;
				g_strFilePath = "";
			}else{
				g_strFilePath = strFullPath.substring(0,iXMLFileIndex);
				g_AbsolutePath = "";
			}

			// getDOMTree clears both path fields when it falls back to a class-path resource,
			// which changes how references below are resolved.
			objNewTree = getDOMTree( strXMLFile, true );

			// References are expanded before merging, so merged devices already carry the
			// referenced content.
			expendXMLReference( objNewTree );

			if( m_domTreeObj == null ){
				m_domTreeObj = objNewTree;
				m_strXMLFileName = strXMLFile;
				return;
			}
			// 新しく追加するXMLファイルに含まれるデバイスノードを保持領域に追加する。
			ArrayList listNewDevice = getAllDeviceNode( objNewTree );
			if( listNewDevice.size() != 0 ){
				for( int i=0; i<listNewDevice.size(); i++ ){
					appendDeviceNode( m_domTreeObj, (Node)listNewDevice.get( i ) );
				}
				listNewDevice.clear();

				// The stored file name changes only when the new file had at least one device
				// element.
				m_strXMLFileName = strXMLFile;
			}
		}catch( XMLParserException exc ){
			// Parser exceptions pass through unchanged; any other exception is wrapped with code 1
			// and keeps only its message.
			throw exc;
		}catch( Exception excp ){
			throw new XMLParserException( 1, excp.getMessage() );
		}
		objNewTree = null;

		return;
	}

 	/**
 	 * 現在読み込まれている設定XMLファイル内に記述されている全装置の名称を文字列の配列形式で抽出して返します。<br>
	 * executeParserにより設定XMLファイルの解析が行われていない場合、または装置がない場合はnullを返します。<br>
	 * <br>
 	 * @return 装置名の一覧を格納する配列
 	 */
	public static String[] getAllDeviceName(){

		if( m_domTreeObj == null ){
			return( null );
		}
		// Names are tag names of the root's element children; two devices with the same tag both
		// appear.
		ArrayList listNodes = getAllDeviceNode( m_domTreeObj );
		if( listNodes.size() == 0 ){
			return( null );
		}
		String[] astrDeviceName = new String[ listNodes.size() ];
		for( int i=0; i<listNodes.size(); i++ ){
			astrDeviceName[ i ] = ((Node)listNodes.get( i )).getNodeName();
		}
		listNodes.clear();
		return( astrDeviceName );
	}

 	/**
 	 * 指定されたDocumentのルート要素直下に含まれる全デバイスノードをArrayListに取り出して返します。<br>
 	 * @param domTargetTree デバイスノードを取り出したいDocumentオブジェクト
 	 * @return 各デバイスノードを格納したArrayList
 	 */
	protected static ArrayList getAllDeviceNode( Document domTargetTree ){
		ArrayList listDevices = new ArrayList();
		NodeList nlRoot = domTargetTree.getChildNodes();
		// The root element is expected to be the document's first child node.
		NodeList nlDevices = nlRoot.item(0).getChildNodes();
		if( nlDevices.getLength() == 0 ){
			return( listDevices );
		}
		for( int i=0; i<nlDevices.getLength(); i++ ){
			if( nlDevices.item( i ).getNodeType() != Node.ELEMENT_NODE ){
				continue;
			}
			// The duplicate check compares nodes, not names, so same-named device elements are all
			// kept.
			if( listDevices.indexOf( nlDevices.item( i ) ) < 0 ){
				listDevices.add( nlDevices.item( i ) );
			}
		}
		return listDevices;
	}


	/**
	 * 機能ノードのListから、指定された機能名のタグノードを先頭から検索し、複数ある場合は最初のものを返します。<br>
	 * 見つからなかった場合はnullを返します。<br>
 	 * @param nlFunctions 当該装置の全機能ノードのList
 	 * @param strFunctionName 対象機能名
 	 * @return ELEMENTnodeを返す。
	 */
	protected Node getFunctionNode( NodeList nlFunctions, String strFunctionName ){
		Node nodeFunction = null;
		// nodeFunction is nulled on every miss, so an empty list or no match returns null.
		for( int i=0; i<nlFunctions.getLength(); i++ ){
			nodeFunction = nlFunctions.item(i);
			if( nodeFunction.getNodeType() != Node.ELEMENT_NODE ){	// テキスト部分（タブ、改行等）などELEMENT_NODE以外ははずす。
				nodeFunction = null;
				continue;
			}
			// The tag name must match exactly, including case.
			if ( strFunctionName.equals(nodeFunction.getNodeName()) ){
					break;
			}else{
				nodeFunction = null;
			}
		}
		return( nodeFunction );
	}

	/**
	 * 指定された設定キーのノードを機能ノードのList内から検索して該当するKeyノードを返します。<br>
	 * 見つからなかった場合はnullを返します。<br>
	 * @param nlKeys 機能ノードのList
	 * @param strKey 設定キー
	 * @return Keyノード
	 */
	protected Node getKeyNode( NodeList nlKeys , String strKey ){

		Node nodeKey = null;
		Node nodeAttribute = null;

		// nodeKey is reset on every miss, as in getFunctionNode, so null is returned when no key
		// matches or the list is empty.
		for (int j=0; j<nlKeys.getLength(); j++) {
			nodeKey = nlKeys.item(j);
			if (nodeKey.getNodeType() != Node.ELEMENT_NODE) {
				nodeKey = null;
				continue;
			}
			nodeAttribute = getAttributeNode(nodeKey.getAttributes(),"Name");
			// Key elements with no Name attribute are passed over.
			if (nodeAttribute != null) {
				if (strKey.equals(nodeAttribute.getNodeValue())) {
					break;
				}
			}
			nodeKey = null;
		}
		return ( nodeKey );
	}

	/**
	 * 属性マップから、指定された属性名の属性ノードを先頭から検索して返します。<br>
	 * 見つからなかった場合はnullを返します。<br>
 	 * @param nmapMap 検索対象の属性マップ
 	 * @param strAttributeName 対象の属性名
 	 * @return 属性ノード。複数ある場合は最初のものを返す。
	 */
	protected Node getAttributeNode( NamedNodeMap nmapMap, String strAttributeName ){
		Node nodeAttribute = null;
		for( int i=0; i<nmapMap.getLength(); i++ ){
			nodeAttribute = nmapMap.item(i);
			if( nodeAttribute.getNodeType() != Node.ATTRIBUTE_NODE ){
				nodeAttribute = null;
				continue;
			}
			// The comparison uses the full node name, so a prefixed attribute such as p:Name does
			// not match "Name".
			if( strAttributeName.equals(nodeAttribute.getNodeName()) ){
				break;
			}else{
				nodeAttribute = null;
			}
		}
		return( nodeAttribute );
	}

	/**
	 * 文字列を保持するArrayListを文字列の配列へ変換します。<br>
	 * @param listArray 文字列を保持するArrayList
	 * @return 内容が文字列配列の新しく作成したオブジェクト
	 */
	protected static String[] arrayToStrings( ArrayList listArray ){
		// Every element must be a String for the cast; an empty list gives a zero-length array.
		String[] astrList = new String[ listArray.size() ];
		for( int i=0; i<listArray.size(); i++ ){
			astrList[ i ] = ((String)listArray.get( i ));
		}
		return( astrList );
	}

	/**
	 * 新しい装置（デバイス）のデータ（設定）をツリー構造の終端に接続します。<br>
	 * 同じ装置名のデバイスノードが既に存在している場合は、<br>
	 * 　　　　ノード追加を行わずに処理を終えます。 例外は発生しません。<br>
	 * @param domTargetTree 対象となる文章ツリー
	 * @param nodeAddDevice 接続する当該装置のノード
	 * @exception 引数異常時の例外
	 */
	protected static void appendDeviceNode( Document domTargetTree, Node nodeAddDevice ) throws XMLParserException{
		if( (domTargetTree==null) || (nodeAddDevice==null) ){
			throw new XMLParserException( 2 );	// 引数異常
		}
		// Existing names are read from the shared static document, not from domTargetTree;
		// executeParser passes that same document, so the two agree.
		String[] astrDeviceNames = getAllDeviceName();
		String strDeviceName = nodeAddDevice.getLocalName();
		if( astrDeviceNames != null ){
			for( int i=0; i<astrDeviceNames.length; i++ ){
				if( astrDeviceNames[i].equals( strDeviceName ) ){
					return;
				}
			}
		}

		NodeList nlRoot = domTargetTree.getChildNodes();
		// importNode makes a deep copy owned by the target document, which appendChild needs; the
		// device lands after all existing devices.
		Node nodeImport = domTargetTree.importNode( nodeAddDevice, true );
		nlRoot.item(0).appendChild( nodeImport );
	}

 	/**
 	 * 設定XMLファイル内のreferenceタグで他ファイルの指定を行っている場合に、これを検出して、当該箇所を参照ファイルのデータ（設定）で置き換えます。<br>
 	 * <br>
 	 * @param domTree 対象の設定文書ツリー
 	 * @exception 引数異常、参照先の設定XMLファイルが読めない場合の例外
 	 */
	protected static void expendXMLReference( Document domTree ) throws XMLParserException{
		if( domTree == null ){
			throw new XMLParserException( 2 );	// 引数異常
		}
 		String strXMLFile = "";					// 参照文字列を格納
		Document docAddTree = null;				// 参照文字列から得られるTree
		Node nodeDevice = null;			// デバイスノード
		Node nodeText = null;			// テキスト文字列
		Node nodeImport = null;					// 取り込んだノード
		Node nodeFunction = null;		// 機能ノード
		NodeList nlFunctions = null;			// 機能ノードアイテム（ノードのリスト）

		// Only reference elements directly under a device are found, and the list is fixed before
		// any expansion starts.
		ArrayList listReferences = getNodesByTagName( domTree, "reference" );
		for( int i=0; i<listReferences.size(); i++ ){
			nodeFunction = (Node)listReferences.get(i);
			// An empty reference element is left in place.
			if (nodeFunction.getChildNodes().getLength() <= 0){
				continue;
			}
			// Only the first child node is taken as the file name, and it is not trimmed, so
			// whitespace around the text becomes part of the path.
			nodeText = nodeFunction.getChildNodes().item(0);
			strXMLFile = nodeText.getNodeValue();
			try{
				// A relative name is resolved against the main file's location recorded by
				// executeParser.
				strXMLFile = changeFileName(strXMLFile);
				// The referenced document is not itself scanned for reference elements, so
				// expansion goes one level deep.
				docAddTree = getDOMTree( strXMLFile, false );
			}catch (XMLParserException excp) {
				throw excp;
			}

			// The referenced document's top-level children, its root element included, are
			// inserted at the reference's position, which they replace.
			nlFunctions = docAddTree.getChildNodes();
			nodeDevice = nodeFunction.getParentNode();
			for( int j=0; j<nlFunctions.getLength(); j++ ){
				nodeImport = domTree.importNode( nlFunctions.item( j ), true );
				nodeDevice.insertBefore( nodeImport, nodeFunction );
			}
			// The reference element is removed only after its replacement content has been
			// inserted ahead of it, so document order is preserved.
			nodeDevice.removeChild(nodeFunction);
		}
		listReferences.clear();
	}

 	/**
 	 * expendXMLReferenceから呼ばれ、引数を整形する。引数が絶対パスの場合はそのまま、相対パスの場合は読み込んだ設定XMLファイルの位置を基準としたパスに変換して返す。
 	 * <br>
 	 * @param strXMLFile 参照先のファイル名
 	 * @return 変換後のファイル名
 	 */
 	protected static String changeFileName( String strXMLFile ){
		File f = new File( strXMLFile );
		String strFullPath = f.getAbsolutePath();
		// A name counts as relative when getAbsolutePath changes it; if both path fields are
		// empty, for example after a class-path fallback, the name is returned unchanged.
		if (!strFullPath.equals(strXMLFile)){	// 相対 パス
			// Example: g_strFilePath "/opt/app/" and reference "sub/d.xml" give
			// "/opt/app/sub/d.xml".
			if( !g_strFilePath.equals("") ){	// 設定XMLファイルの格納パスがある場合
				strXMLFile = g_strFilePath + strXMLFile;
			}else if( !g_AbsolutePath.equals("") ){	// 設定XMLファイルの絶対パスのみある場合
				String strPath = "";
				int iLastIndex = strXMLFile.lastIndexOf( "/" );
				String strXMLFilePath = "/";
				if(iLastIndex != -1){
					// Everything up to the last "./" is dropped. Example: "../pos/d.xml" with
					// g_AbsolutePath "/etc/pos/main.xml" gives folder "pos/", found at index 5, so
					// the result is "/etc/pos/d.xml".
					int iFirstIndex = strXMLFile.lastIndexOf( "./" );
					if (iFirstIndex == -1){
						iFirstIndex = 0;
					}else{
						iFirstIndex = iFirstIndex + 2;
					}
					strXMLFilePath = strXMLFile.substring( iFirstIndex, iLastIndex+1 );
					strXMLFile = strXMLFile.substring( iFirstIndex );
				}
				// A reference with no folder part ("d.xml" or "./d.xml"), or whose folder does not occur
				// in the main file's path, is read from the main file's folder, separator included.
				int iPathIndex = (strXMLFilePath.length() > 1) ? g_AbsolutePath.lastIndexOf(strXMLFilePath) : -1;
				if( iPathIndex == -1 ){
					iPathIndex = g_AbsolutePath.lastIndexOf("/") + 1;
				}
				strPath = g_AbsolutePath.substring( 0, iPathIndex );
				strXMLFile = strPath + strXMLFile;
			}
		}
		return( strXMLFile );
	}

	/**
	 * 当該クラスが使用するテンポラリのフルパスを格納した文字列を返します。<br>
	 * ファイル名は含まれません。<br>
	 * @param strSubDirectory サービス毎（デバイス毎）に固有の名前
	 * @return テンポラリパスの文字列
	 */
	public static String getServiceTemporaryPath( String strSubDirectory ){
		String strDirectory = "";
		String strOSName = System.getProperty("os.name");

		// システムプロパティが指定されている場合
		String strUserTempPath = System.getProperty("epson.upos.temp.path");
		// A non-empty epson.upos.temp.path overrides everything, and a separator is added only
		// when it ends with neither the platform separator nor '/'. Example: "/tmp/pos" with
		// "Printer" gives "/tmp/pos/printer" outside Windows.
		if( (strUserTempPath != null) && !(strUserTempPath.length() == 0) ){
			strDirectory = strUserTempPath;
			if( !strUserTempPath.endsWith(String.valueOf(File.separatorChar)) && !strUserTempPath.endsWith("/") ) strDirectory += File.separatorChar;
			if( strOSName.toLowerCase().startsWith("win") ){
				strDirectory += strSubDirectory;
			}else{
				strDirectory += strSubDirectory.toLowerCase();
			}
			return( strDirectory );
		}

		String strTempPath = JposEnv.g_strJposLogFilelLocation;
		// The stored location writes '/' as "&frasl;", which is turned back here.
		strTempPath = strTempPath.replaceAll("&frasl;", "/");	// "&frasl;"を"/"に戻す

		// The default base sits beside the user's home folder, so home C:\Users\x gives
		// C:\Users\All Users\EPSON\pos\tm.
		if(strOSName.toLowerCase().startsWith("win")){
			strDirectory = System.getProperty("user.home");
			int iLastIndex = strDirectory.lastIndexOf(File.separatorChar);
			strDirectory = strDirectory.substring(0,iLastIndex+1);	//ユーザーディレクトリの親ディレクトリが取得される
			strDirectory += "All Users";
			strDirectory += File.separatorChar + "EPSON";
			strDirectory += File.separatorChar + "pos";
			strDirectory += File.separatorChar + "tm";
			// A configured log location replaces that base entirely, and on Windows the
			// subdirectory keeps its case.
			if(strTempPath != null && strTempPath.length() != 0){
				strDirectory = strTempPath + File.separatorChar + strSubDirectory;
			}else{
				strDirectory += File.separatorChar + strSubDirectory;
			}
		}else{
			// On other systems the subdirectory is lowercased; a configured base keeps its case.
			strSubDirectory = strSubDirectory.toLowerCase();
			if(strTempPath.length() == 0){
				// Example: "Printer" with no configured location gives
				// /var/epson_javapos/pos/printer.
				strDirectory = File.separatorChar + "var";
				strDirectory += File.separatorChar + "epson_javapos";
				strDirectory += File.separatorChar + "pos";
				strDirectory += File.separatorChar + strSubDirectory;
			}else{
				strDirectory = strTempPath + File.separatorChar + strSubDirectory;
			}
		}
		return strDirectory;
	}

 	/**
	 * 引数として与えられた設定ファイルを解析し、文書ツリーのDocument構造を得ます。<br>
 	 * ファイルとして開けない場合は、クラスパス上のリソースとして読み込みます。<br>
	 * <br>
	 * @param strXMLSource 解析する設定ファイルのファイル名
	 * @param bValidation 検証の指定（本メソッドでは参照しない）
	 * <br>
	 * @return 指定設定ファイルのDocumentオブジェクト
	 * <br>
	 * @exception 引数異常、設定ファイルが存在しない、設定ファイルの内容が不正でDOM情報が得られない場合の例外
 	 */
	 protected static synchronized Document getDOMTree( String strXMLSource, boolean bValidation ) throws XMLParserException{
	 	// Static synchronization serializes parsing through the one shared DocumentBuilder.
	 	if( (strXMLSource == null) || (strXMLSource.equals("")) ){
			throw new XMLParserException( 2 );	// 引数異常
		}
	 	Document domTreeObj = null;

	 	try{
	 		// parse(String) takes the argument as a URI.
	 		domTreeObj = m_dblrDocBuilder.parse( strXMLSource );

	 	}catch( Exception excp ){
	 		// Clearing both paths makes changeFileName return later relative references unchanged,
	 		// so they are looked up as given or as resources.
	 		g_strFilePath = "";
			g_AbsolutePath = "";
			try{
				InputStream objTempStream = null;
				try{
					// The system class loader is tried first, then the loader of this class.
					objTempStream = ClassLoader.getSystemResourceAsStream( strXMLSource );
				}catch( Exception exx ){
					objTempStream = null;
				}
				if( objTempStream == null ){
					objTempStream = XMLParser.class.getClassLoader().getResourceAsStream( strXMLSource );
				}
				try{
					// If neither loader found the resource the stream is null, which parse rejects
					// with an exception that is caught below.
					domTreeObj = m_dblrDocBuilder.parse( objTempStream );
				}finally{
					if( objTempStream != null ){
						objTempStream.close();
					}
				}

			}catch( Exception ex ){
				// The reported error is the original file-parse failure, not the resource failure.
				throw new XMLParserException( 1, excp.getMessage(), excp );
			}
	 	}

	 	return( domTreeObj );
	}

 	/**
 	 * 指定されたDocumentの各デバイスノード直下から、指定されたタグ名を持つ要素ノードを抜き出します。<br>
 	 * @param domTargetTree 検索対象のDocumentオブジェクト
 	 * @param strTagName タグ名
 	 * @return 該当するノードを格納したArrayList
 	 */
 	protected static ArrayList getNodesByTagName( Document domTargetTree, String strTagName ){
 		ArrayList listTagNodes = new ArrayList();
		NodeList nlDevices = null;
		NodeList nlFunctions = null;

		NodeList nlRoot = domTargetTree.getChildNodes();
		// Only two levels are scanned, root to device to the device's direct children, with the
		// same first-child root rule as getAllDeviceNode.
		nlDevices = nlRoot.item(0).getChildNodes();
		for( int i=0; i<nlDevices.getLength(); i++ ){
			if( nlDevices.item( i ).getNodeType() != Node.ELEMENT_NODE ){
				continue;
			}
			nlFunctions = nlDevices.item( i ).getChildNodes();
			for( int j=0; j<nlFunctions.getLength(); j++ ){
				if( nlFunctions.item( j ).getNodeType() == Node.ELEMENT_NODE  &&  nlFunctions.item(j).getNodeName().equals( strTagName ) ){
					listTagNodes.add( nlFunctions.item(j) );
				}
			}
		}
		return( listTagNodes );
	}

}
