/*
 * Keeps the game's flag and variable state in static arrays and writes it to, or restores it from,
 * a private save file. Constructing an instance sizes both arrays and runs init, which clears
 * them, publishes the instance through getInstance and rebuilds the table of flags reported to
 * tracking. setFlag and setValueOfVariable change state and notify tracking or the current
 * renderer. saveData and loadData go through the byte helpers and use one layout: one byte per
 * flag, four big-endian bytes per value, four bytes of scene index, then an eight-byte CRC32 of
 * everything before it.
 */
package com.peltatra.smartroom02.document;

import android.content.Context;

import com.gmail.nakanomi.opengles2.MyRendererES20;
import com.peltatra.smartroom02.Activities.CBaseActivity;
import com.peltatra.smartroom02.Activities.SmartRoom02;
import com.peltatra.smartroom02.CDefFlags;
import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.MyRender20Game02;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class CGameData {
	
	/**
	 * The arrays are static, so every instance and the static accessors share the arrays made by
	 * the latest constructor call.
	 */
	private static boolean[]	mFlags = null;
	private static int[]		mValues = null;
	/**
	 * Set by init, so it is null until the first constructor runs.
	 */
	static CGameData 			mInstance = null;

    /**
     * Maps a flag index to the label sent when that flag becomes true; flags missing from it are
     * never reported.
     */
    private static Map<Integer, String> mMapFlagToTrackLabel = new HashMap<Integer, String>(); 

	
	public static CGameData getInstance() {
		return mInstance;
	}

	
	/**
	 * These sizes fix the save file layout. A file written with other counts is read at the wrong
	 * offsets, or not at all when it is too short for these counts.
	 */
	public CGameData(int numFlags, int numValues) {
		mFlags = new boolean[numFlags];
		mValues = new int[numValues];
		init();
	}
	
	public void init() {
		for (int i=0; i<mFlags.length; i++) {
			mFlags[i] = false;
		}
		for (int i=0; i<mValues.length; i++) {
			mValues[i] = 0;
		}
		// Because this is set here, a later instance, or a reset through init, takes over what
		// getInstance returns.
		mInstance = this;
		// Cleared so that after a reset isLoadData only reports a load that happened since then.
		mIsLoadData = false;
		
		mMapFlagToTrackLabel.clear();
		mMapFlagToTrackLabel.put(CDefFlags.fl_OpenningEnd, "s00-OpenningEnd");
		mMapFlagToTrackLabel.put(CDefFlags.fl_Item_001, "s01-Item_001");
		mMapFlagToTrackLabel.put(CDefFlags.fl_Item_005, "s02-Item_005");
		mMapFlagToTrackLabel.put(CDefFlags.fl_pushFloor2, "s03-pushFloor2");
		mMapFlagToTrackLabel.put(CDefFlags.fl_FuseR, "s04-FuseR");
		mMapFlagToTrackLabel.put(CDefFlags.fl_FuseB, "s05-FuseB");
		mMapFlagToTrackLabel.put(CDefFlags.fl_Item_009, "s06-Item_009");
		mMapFlagToTrackLabel.put(CDefFlags.fl_Item_004, "s07-Item_004");
		mMapFlagToTrackLabel.put(CDefFlags.fl_Item_005, "s08-Item_005");
		mMapFlagToTrackLabel.put(CDefFlags.fl_door_Blight, "s09-door_Blight");
		mMapFlagToTrackLabel.put(CDefFlags.fl_Succeed, "s10-Succeed");
		mMapFlagToTrackLabel.put(CDefFlags.fl_False, "s11-False");
		
	}


	public static boolean getFlag(int indexFlag) {
		assert(mFlags != null);
		// When assertions are disabled at run time, an out-of-range index still fails, with
		// ArrayIndexOutOfBoundsException from the array access.
		assert(indexFlag >= 0 && mFlags.length > indexFlag);
		return mFlags[indexFlag];
	}

	public static void setFlag(int indexFlag, boolean value) {
		assert(mFlags != null);
		assert(indexFlag >= 0 && mFlags.length > indexFlag);
		mFlags[indexFlag] = value;
		// Only a set to true is reported, and on every such call, so setting an already true flag
		// again sends its label again.
		if ( value ) {
			String strLbl = mMapFlagToTrackLabel.get(indexFlag);
			if ( strLbl != null ) {
				CBaseActivity.sendTrackData("check", "flag", strLbl, null);
			}
		}
	}

	public static int getValueOfVariable(int indexVariable) {
		assert(mValues != null);
		assert(indexVariable >= 0 && mValues.length > indexVariable);
		return mValues[indexVariable];
	}

	public static void setValueOfVariable(int indexVariable, int value) {
		assert(mValues != null);
		assert(indexVariable >= 0 && mValues.length > indexVariable);
		mValues[indexVariable] = value;
        // Every change is logged except those to variable index 17.
        if ( 17 != indexVariable ) {
            MyLog.logV("info", "indexVariable = " + String.valueOf(indexVariable) + " change to " +  String.valueOf(value));
        }
		// The renderer hears about each change, even one that keeps the same value; when no
		// renderer instance exists the value is only stored.
		MyRender20Game02 render = (MyRender20Game02)MyRendererES20.getInstance();
		if ( null != render ) {
			render.onChangeVariable(indexVariable, value);
		}
	}

	/**
	 * Writes the int big-endian, most significant byte first; for example 258 becomes {0, 0, 1,
	 * 2}, and byteArrayToInt reads the same order back.
	 */
	public static byte[] intToByteArray(int target) {
		byte[] result = null;
		try {
			byte[] bs = new byte[4];
			bs[3] = (byte) (target & 0xff);
			bs[2] = (byte) ((target >>> 8) & 0xff);
			bs[1] = (byte) ((target >>> 16) & 0xff);
			bs[0] = (byte) ((target >>> 24) & 0xff);

			result = bs;
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		return result;
	}

	/**
	 * Fills the array from its last byte backward, taking the low byte at each step, so the result
	 * is big-endian too; a CRC32 value, which fits in 32 bits, gets four leading zero bytes.
	 */
	public static byte[] longToByteArray(long target) {
		byte[] result = null;
		try {
			byte[] array = new byte[8];

			for (int dig8 = 0; dig8 < array.length; dig8++) {
				int indexArray = array.length - (dig8 + 1); 
				array[indexArray] = (byte) (target & 0xff);
				target >>= 8;
			}

			result = array;
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}
		return result;
	}
	
	/**
	 * ByteBuffer is big-endian by default, matching both writers; only the first 4 bytes (8 in
	 * byteArrayToLong) are read, and a shorter array throws BufferUnderflowException.
	 */
	public static int byteArrayToInt(byte[] array) {
		return ByteBuffer.wrap(array).asIntBuffer().get();
	}

	public static long byteArrayToLong(byte[] array) {
		return ByteBuffer.wrap(array).asLongBuffer().get();
	}
	
	/**
	 * Set only by a full load whose CRC matched, or through setLoadData; cleared by init.
	 */
	private boolean	mIsLoadData = false;
	
	public boolean isLoadData() {
		return mIsLoadData;
	}
	
	public void setLoadData(boolean isLoadData) {
		mIsLoadData = isLoadData;
	}


	/**
	 * Returns true once the whole record was written; an I/O failure is printed and gives false.
	 */
	public boolean saveData() {
		boolean result = false;

		try (FileOutputStream outStream = SmartRoom02.getInstance().openFileOutput("savedata.dat", Context.MODE_PRIVATE)) {
			// The record is built in memory first so the CRC can be computed over exactly the
			// bytes written ahead of it.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			MyLog.logV("info", "boolean flags[] = {");
			int index;
			for (index = 0; index < mFlags.length; index++) {
				if ( mFlags[index] ) {
					// One byte per flag, 1 for true and 0 for false; loadData treats any byte
					// other than 1 as false.
					bos.write(1);
					MyLog.logV("info", "true,");
				}
				else {
					bos.write(0);
					MyLog.logV("info", "false,");
				}
			}
			MyLog.logV("info", "};");
			MyLog.logV("info", "int variables[] = {");
			for ( index = 0; index < mValues.length; index++ ) {
				byte[] array = intToByteArray(mValues[index]);
				bos.write(array);
				MyLog.logV("info", mValues[index] + ",");
			}
			MyLog.logV("info", "};");

			// The current scene index from CDocument follows the variables; only a full load, not
			// a check-only one, reads it back.
			int indexCurScene = CDocument.getInstance().getIndexCurScene();
			byte[] array = intToByteArray(indexCurScene);
			bos.write(array);

			byte[] dataArray = bos.toByteArray();

			CRC32 crc = new CRC32();
			crc.reset();
			crc.update(dataArray);
			long lCrc = crc.getValue();
			// Example: with 10 flags and 5 values the data part is 10 + 20 + 4 = 34 bytes, and the
			// file is 42 bytes with the CRC.
			byte[] arrayCrc = longToByteArray(lCrc);

			outStream.write(dataArray);
			outStream.write(arrayCrc);
			outStream.close();

			MyLog.logV("info", "save was end");
			result = true;
		} catch (FileNotFoundException expFileNotFound) {
			expFileNotFound.printStackTrace();
		} catch (IOException expIO) {
			expIO.printStackTrace();
		}

		return result;
	}

	/**
	 * Looks in the app's private files directory; a failure while asking is logged and counts as
	 * no file.
	 */
	public boolean existsSaveData() {
		boolean result = false;

		try {
			File fEx = SmartRoom02.getInstance().getFileStreamPath("savedata.dat");
			result = fEx.exists();
		} catch (Exception e) {
			MyLog.logD("exception", e.getMessage());
		}

		return result;
	}

	/**
	 * If either check array is given, only those are filled: checkFlag[0] and checkValue[0] get
	 * new arrays sized to the current counts. Live state, the scene and the CRC are then left
	 * alone. Returns true whenever the file existed and was read, even if the CRC does not match,
	 * and false for a file shorter than the current counts need.
	 */
	public boolean loadData( boolean[][] checkFlag, int[][] checkValue ) {
		// Reads the whole file into memory, then walks it with one running offset through flags,
		// values, scene and CRC in the order saveData wrote them; any read failure is printed and
		// gives false.
		boolean result = false;
		FileInputStream file = null;

		try {
			boolean isCheckOnly = false;
			// Either array alone switches to check-only mode; a null one is simply not filled.
			if ( checkFlag != null || checkValue != null ) {
				isCheckOnly = true;
				if ( checkFlag != null ) {
					checkFlag[0] = new boolean[mFlags.length];
				}
				if ( checkValue != null ) {
					checkValue[0] = new int[mValues.length];
				}
			}

			SmartRoom02	mainActivity = SmartRoom02.getInstance();

			// With no save file nothing is touched and false is returned.
			if ( existsSaveData() ) {
				file = mainActivity.getApplicationContext().openFileInput( "savedata.dat" );
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				while ( true ) {
					int byteRead = file.read(buf);
					if ( byteRead == -1 ) {
						break;
					}
					bos.write(buf, 0, byteRead);
				}

				byte[] bufAll = bos.toByteArray();
				// A file shorter than the current counts need (cut off, or from an older version) is
				// not read: it stays on disk, live state is left alone and false is returned.
				if ( bufAll.length < mFlags.length + mValues.length * 4 + ( isCheckOnly ? 0 : 4 + 8 ) ) {
					throw new EOFException("savedata.dat has only " + bufAll.length + " bytes");
				}
				int indexOfBuffer;
				for ( indexOfBuffer=0; indexOfBuffer<mFlags.length; indexOfBuffer++ ) {
					boolean flag = false;
					// Compared with exactly 1, so any other byte reads as false.
					if ( bufAll[indexOfBuffer] == 1 ) {
						flag = true;
					}
					if ( isCheckOnly == true && checkFlag != null ) {
						checkFlag[0][indexOfBuffer] = flag;
					}
					else if ( isCheckOnly == false ) {
						mFlags[indexOfBuffer] = flag;
					}
				}

				byte[] arrayForConvert = new byte[4];
				int indexOfValue;
				int indexForConv;
				for ( indexOfValue=0; indexOfValue<mValues.length; indexOfValue++ ) {
					for ( indexForConv=0; indexForConv<arrayForConvert.length; indexForConv++ ) {
						// indexOfBuffer carries on from where the flag loop stopped, so the first
						// value starts at offset mFlags.length.
						arrayForConvert[indexForConv] = bufAll[indexOfBuffer];
						indexOfBuffer++;
					}
					int value = byteArrayToInt(arrayForConvert);
					if ( isCheckOnly ) {
						if ( null != checkValue ) {
							checkValue[0][indexOfValue] = value; 
						} 
					} else {
						mValues[indexOfValue] = value;
					}
				}

				if ( isCheckOnly == false ) {
					arrayForConvert = new byte[4];
					for ( indexForConv=0; indexForConv<arrayForConvert.length; indexForConv++ ) {
						arrayForConvert[indexForConv] = bufAll[indexOfBuffer];
						indexOfBuffer++;
					}
					int indexCurScene = byteArrayToInt(arrayForConvert);


					arrayForConvert = new byte[8];
					for ( indexForConv=0; indexForConv<arrayForConvert.length; indexForConv++ ) {
						arrayForConvert[indexForConv] = bufAll[indexOfBuffer];
						indexOfBuffer++;
					}

					long crcFromBuf = byteArrayToLong(arrayForConvert);

					CRC32 crc = new CRC32();
					crc.reset();
					// Computed over everything except the final eight bytes, the span saveData
					// checksummed.
					crc.update(bufAll, 0, bufAll.length - 8);

					long crcFromData = crc.getValue();

					if ( crcFromBuf != crcFromData ) {
						MyLog.logD("error", "from buffer = " + crcFromBuf + " from data = " + crcFromData);
						// Flags and values were already overwritten above, so a mismatch resets
						// them all to false and zero; the scene stays as it was and mIsLoadData
						// stays false.
						init();
					}
					else {
						MyLog.logV("info", "crc check succeed");
						CDocument doc = CDocument.getInstance();
						// The scene is switched only after the checksum matched.
						doc.setCurScene(indexCurScene);
						mIsLoadData = true;
					}
				}
				file.close();

				MyLog.logV("info", "load was end");
				result = true;
			}
		} catch (FileNotFoundException exp) {
			exp.printStackTrace();
		} catch (IOException expIO) {
			expIO.printStackTrace();
		} finally {
			// Also after a read error or a short file; closing twice does nothing.
			if ( file != null ) {
				try {
					file.close();
				} catch (IOException expIO) {
					expIO.printStackTrace();
				}
			}
		}
		return result;
	}

}
