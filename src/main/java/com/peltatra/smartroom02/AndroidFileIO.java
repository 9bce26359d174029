/*
 * Implements FileIO for Android. Asset reads go through the AssetManager, and file reads and
 * writes open streams under the external storage root. Callers own the returned streams and must
 * close them.
 */
package com.peltatra.smartroom02;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FileIOのAndroid実装 アセットとアプリのファイルを読み書きする
 */
public class AndroidFileIO implements FileIO {
	AssetManager mAssets;
	String mExternalStoragePath;

	public AndroidFileIO(AssetManager assets) {
		mAssets = assets;
		// The root path is captured once with a trailing separator, so the names passed in are
		// relative, such as "save.dat" under the root.
		mExternalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	@Override
	public InputStream readAsset(String file) throws IOException {
		// Throws IOException when the asset does not exist.
		return mAssets.open(file);
	}

	@Override
	public InputStream readFile(String file) throws IOException {
		return new FileInputStream(mExternalStoragePath + file);
	}

	@Override
	public OutputStream writeFile(String file) throws IOException {
		// FileOutputStream creates or truncates the file but not missing parent folders.
		return new FileOutputStream(mExternalStoragePath + file);
	}
}
