/*
 * Tests the save file round trip through the shared CGameData and CDocument singletons: each test
 * saves one known game, resets the live state, then loads or first damages savedata.dat. A load
 * that succeeds must bring back exactly the saved flags, variables and scene. A refused load must
 * leave the reset state untouched.
 */
package com.peltatra.smartroom02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.document.CDocument;
import com.peltatra.smartroom02.document.CGameData;

import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the menu's save and the title's load rest on: savedata.dat gives back what was saved,
 * and a file whose CRC does not match is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
	SmartRoom02 mTitle;
	CGameData mData;
	CDocument mDoc;

	@Before
	public void openTitle() {
		mTitle = Robolectric.buildActivity(SmartRoom02.class).setup().get();
		mData = CGameData.getInstance();
		mDoc = CDocument.getInstance();
		// The singletons outlive a single test, so flags, variables and the scene are reset to a
		// known start before each test.
		mData.init();
		mDoc.setCurScene(1);
	}

	/**
	 * Flags 8 and 83 set, variables 14, 17 and 19 (a large and a negative one) and scene 2 saved.
	 */
	private void saveAGameInScene2() {
		CGameData.setFlag(8, true);
		CGameData.setFlag(83, true);
		CGameData.setValueOfVariable(14, 2);
		CGameData.setValueOfVariable(17, 0x12345678);
		CGameData.setValueOfVariable(19, -3);
		mDoc.setCurScene(2);
		assertTrue(mData.saveData());
		// Resetting after the save means anything seen after a load can only have come from the
		// file, not from memory.
		mData.init();
		mDoc.setCurScene(1);
	}

	@Test
	public void saveThenLoadGivesBackTheFlagsVariablesAndScene() {
		saveAGameInScene2();
		assertTrue(mData.loadData(null, null));
		assertTrue(mData.isLoadData());
		assertTrue(CGameData.getFlag(8));
		assertTrue(CGameData.getFlag(83));
		assertFalse(CGameData.getFlag(106));
		assertEquals(2, CGameData.getValueOfVariable(14));
		assertEquals(0x12345678, CGameData.getValueOfVariable(17));
		assertEquals(-3, CGameData.getValueOfVariable(19));
		// An unset variable must still read 0 after loading, so the load adds nothing.
		assertEquals(0, CGameData.getValueOfVariable(2));
		assertEquals(2, mDoc.getIndexCurScene());
	}

	@Test
	public void aFileWhoseCrcDoesNotMatchIsRefused() throws Exception {
		saveAGameInScene2();
		try (RandomAccessFile file = new RandomAccessFile(mTitle.getFileStreamPath("savedata.dat"), "rw")) {
			// Overwriting one byte inside the saved data is expected to make the stored CRC
			// disagree.
			file.seek(8);
			file.write(0);
		}
		mData.loadData(null, null);
		assertFalse(mData.isLoadData());
		assertFalse(CGameData.getFlag(83));
		assertEquals(0, CGameData.getValueOfVariable(17));
		assertEquals(1, mDoc.getIndexCurScene());
	}

	@Test
	public void aCheckOnlyLoadOfTheVariablesLeavesTheLiveFlagsAlone() {
		saveAGameInScene2();
		CGameData.setFlag(106, true);
		// The one empty slot is filled by the load with the saved variables, read below at index
		// 17.
		int[][] checkValue = new int[1][];
		assertTrue(mData.loadData(null, checkValue));
		assertEquals(0x12345678, checkValue[0][17]);
		assertTrue(CGameData.getFlag(106));
		// Flag 8 stays off, so a check-only load writes no flags.
		assertFalse(CGameData.getFlag(8));
	}

	@Test
	public void aFileTooShortForTheCountsIsKeptAndNotRead() throws Exception {
		saveAGameInScene2();
		CGameData.setFlag(106, true);
		try (RandomAccessFile file = new RandomAccessFile(mTitle.getFileStreamPath("savedata.dat"), "rw")) {
			// Cutting the file to 20 bytes leaves too little for the counts; the test expects it
			// neither read nor deleted.
			file.setLength(20);
		}
		assertFalse(mData.loadData(null, null));
		assertFalse(mData.isLoadData());
		assertTrue(CGameData.getFlag(106));
		assertFalse(CGameData.getFlag(8));
		assertEquals(1, mDoc.getIndexCurScene());
		assertEquals(20, mTitle.getFileStreamPath("savedata.dat").length());
	}
}
