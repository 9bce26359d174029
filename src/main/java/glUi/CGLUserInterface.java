/*
 * Parses a named XML asset with DOM and XPath, walks the objects at one fixed nesting path, and
 * for each whose class attribute is IBUIButton logs the text of its NSFrame string children.
 * Nothing from the parse is kept, so load reports only through logging and its boolean result. The
 * drawing hooks inherited from the graphic task base are present but do nothing.
 */
package glUi;

import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.AndroidFileIO;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.task.CGraphicTask;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CGLUserInterface extends CGraphicTask {
	 public boolean load ( String fname ) {
		boolean result = false ;
		
		try {
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance() ;
			// Namespace awareness is on, but the XPath expressions below use unprefixed names,
			// which match only elements that are in no namespace.
			factory.setNamespaceAware(true) ;
			// 外部エンティティを無効化 (未対応のパーサでは無視)
			try{
				// A parser that rejects either feature throws ParserConfigurationException, which
				// is swallowed so loading goes on with that parser's defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false) ;
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) ;
			}catch(ParserConfigurationException e){
				// parser does not support these features
			}
			DocumentBuilder builder = factory.newDocumentBuilder() ;

			AndroidFileIO fileIO = new AndroidFileIO (SmartRoom02.getInstance().getResources().getAssets() ) ;
			InputStream is = null ;
			// An unreadable asset becomes an AssertionError; being an Error, it is not caught by
			// the catch of Exception below and reaches the caller instead of a false result.
			try{
				is = fileIO.readAsset(fname);
			}catch(IOException e){
				MyLog.logD("exception", e.getMessage()) ;
				throw new AssertionError() ;
			}
			

			Document dom = builder.parse(is) ;
			

			XPathFactory xpFactory = XPathFactory.newInstance() ;
			XPath xPath = xpFactory.newXPath() ;
			// Only elements at exactly this depth are visited; objects nested deeper than the
			// second object level are not.
			NodeList listTopObj = (NodeList)xPath.evaluate(
					"/archive/data/array/object/array/object",
					dom, XPathConstants.NODESET) ;
			MyLog.logV("info","objects count = " + String.valueOf(listTopObj.getLength() ) ) ;
			
			for(int indexTopObj = 0 ; indexTopObj < listTopObj.getLength() ; indexTopObj++){
				Node nodeTopObj = listTopObj.item(indexTopObj) ;
				NamedNodeMap attrTopObj = nodeTopObj.getAttributes(  ) ;
				
				// ibuibutton じゃない時点終了
				Node nodeClass = attrTopObj.getNamedItem("class") ;
				if( nodeClass != null ){
					String strClass = nodeClass.getNodeValue() ;
					// The comparison ignores case, so a class value of ibuibutton also matches.
					if( strClass.equalsIgnoreCase("IBUIButton")){
						MyLog.logV("info","found " + strClass ) ;

						// This relative path selects only the direct string children of the
						// current object.
						NodeList listStringAttr = (NodeList)xPath.evaluate(
								"string",
								nodeTopObj, XPathConstants.NODESET) ;
						MyLog.logV("info","count = " + String.valueOf(listStringAttr.getLength() ) ) ;
						for( int indexStrAttr=0 ; indexStrAttr < listStringAttr.getLength() ; indexStrAttr++ ){
							Node nodeStrAttr = listStringAttr.item( indexStrAttr ) ;
							NamedNodeMap mapAttrStr = nodeStrAttr.getAttributes(  ) ;
							Node nodeKey = mapAttrStr.getNamedItem( "key" ) ;
							if( nodeKey != null ){
								String strKey = nodeKey.getNodeValue() ;
								
								// positon
								if( strKey.equalsIgnoreCase("NSFrame")){
									Node nodeRect = nodeStrAttr.getFirstChild() ;
									// With assertions disabled, an empty NSFrame element gives a
									// null child, and getNodeValue then throws a
									// NullPointerException that the catch below turns into a false
									// result.
									assert(nodeRect!=null) ;
									MyLog.logV("info","frame = " + nodeRect.getNodeValue() ) ;
								}
								
								
							}
						}
					}
				}
				
			}
			// Reached once parsing and every XPath query succeed, whether or not any button was
			// found.
			result = true ;
			return result ;
			
		}catch(Exception e){
			// Parser, XPath and null-pointer failures all end here and leave the result false.
			MyLog.logD("exception", e.getMessage()) ;
		}
		
		return result ;
	}

	 
	@Override
	protected void onEnd( GL10 gl ){
		
	};
	
	@Override
	public void DrawTexture(GL10 gl){
		
		
	};
	
	@Override
	public int Update(GL10 gl){
		// Update always reports 0.
		int result = 0 ;
		
		return result ;
	};
}
