/*
 * Abstracts opening streams, reading from bundled assets or files and writing a file; each may
 * throw IOException.
 */
package com.peltatra.smartroom02;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
	public InputStream readAsset(String file) throws IOException;
	public InputStream readFile(String file) throws IOException;
	public OutputStream writeFile(String file) throws IOException;
}
