/*
 * Checks that CDocument's name lookups give the same numbers as the constant classes and fixed
 * animation indexes. It also feeds the element handlers of a sequence step and a value set by
 * hand, calling them in the order a parser would, with indentation text placed between the tags.
 */
package com.peltatra.smartroom02.document;

import static org.junit.Assert.assertEquals;

import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.CDefFlags;
import com.peltatra.smartroom02.CDefMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CDocumentTest {
	@Test
	public void namesResolveToTheNumbersTheConstantsGive() {
		Robolectric.buildActivity(SmartRoom02.class).setup();
		CDocument doc = CDocument.getInstance();
		assertEquals(CDefFlags.fl_IDLE, doc.getFlagNumByName("fl_IDLE"));
		assertEquals(CDefFlags.fl_End, doc.getFlagNumByName("fl_End"));
		assertEquals(CDefMsg.Kyoutu_001, doc.getMsgNumberByName("Kyoutu_001"));
		assertEquals(CDefMsg.Msg_GameStart_NewGame, doc.getMsgNumberByName("Msg_GameStart_NewGame"));
		assertEquals(1, doc.getIndexOfAnimByName("chirupi_jumploop"));
		assertEquals(72, doc.getIndexOfAnimByName("ButtonMoveLeft"));
	}

	/** Indentation text around the child tags of a sequence step and a value set. */
	@Test
	public void textBetweenTheChildTagsIsIgnored() {
		Robolectric.buildActivity(SmartRoom02.class).setup();
		CDocument doc = CDocument.getInstance();
		CSeq1Data step = new CSeq1Data();
		// Whitespace arriving before the child tag must not end up in the step's action.
		step.getData("\n\t\t");
		step.onStartElement("strDoWhat");
		step.getData("doWAIT");
		step.onEndElement("strDoWhat");
		assertEquals(CSeq1Data.SEQ_DOWHAT.doWAIT, step.getDoWhat());

		CValueSet set = new CValueSet();
		// The value set gets the document as its root and parent before any element reaches it.
		set.setRootAndParent(doc, doc);
		set.onStartElement("VariableString");
		set.getData("VAL_ITEM_SLOT1");
		set.onEndElement("VariableString");
		set.onStartElement("ValueString");
		set.getData("3");
		set.onEndElement("ValueString");
		// Trailing indentation after the last child must leave the value at 3.
		set.getData("\n\t\t");
		set.onEndElement("CValueSet");
		assertEquals(3, set.getValue());
	}
}
