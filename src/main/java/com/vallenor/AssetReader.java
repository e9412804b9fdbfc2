/*
 * Reads a named asset fully into memory once and hands out independent ByteArrayInputStreams over
 * those bytes. open prefixes the name with "assets" and then drops the first path segment before
 * asking MainActivity's AssetManager, so "img/a.png" and "/img/a.png" both open "img/a.png".
 */
package com.vallenor;

import android.content.res.AssetManager;

import com.main.qtadn.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
	private byte[] data;

	public AssetReader(String name) throws IOException {
		this.data = readBytes(open(name));
	}

	public static final InputStream open(String name) throws IOException {
		if (name == null)
			return null;

		String file = "assets" + (name.startsWith("/") ? "" : "/") + name;

		if (file.startsWith("assets") || file.startsWith("/assets")) {
			boolean startsWithSlash = file.startsWith("/");
			AssetManager mgr = MainActivity.getActivity().getAssets();
			file = startsWithSlash ? file.substring(1) : file;
			int index = file.indexOf("/") + 1;
			if (index != -1) {
				file = file.substring(index);
			} else {
				int len = file.length();
				int offset = file.lastIndexOf("/", 0) + 1;
				if (offset < len)
					file = file.substring(offset, len);
			}
			return mgr.open(file);
		}

		return name.getClass().getResourceAsStream(name);
	}

	/**
	 * Copies in 8 KB chunks until read returns -1 and closes the input in the finally block;
	 * returns null for a null stream or when a read fails.
	 */
	private static final byte[] readBytes(InputStream in) throws IOException {
		if (in == null)
			return null;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		byte[] buf = new byte[8192];
		int read;

		try {
			while ((read = in.read(buf)) >= 0)
				bos.write(buf, 0, read);

			return bos.toByteArray();
		} catch (java.io.IOException ioe) {
		} finally {
			if (bos != null)

				bos.flush();
			if (in != null)

				in.close();
		}

		return null;
	}

	public final InputStream newStream() {
		return new ByteArrayInputStream(this.data);
	}
}
