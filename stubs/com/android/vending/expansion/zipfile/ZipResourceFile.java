/*
 * Builds a name-to-entry index from the zip's central directory in the constructor and closes the
 * file before any lookup; each later call reopens the zip by its path.
 */
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

/**
 * STAND-IN for the expansion-file reader library, which no registry serves. It reads a real zip:
 * the central directory gives each entry's method, size and local header, and a stored entry is
 * handed out as a file descriptor with the offset and length of its bytes in the zip.
 */
public class ZipResourceFile {

	private static class Entry {
		int method;
		long offset;
		long length;
	}

	private final File mFile;
	private final HashMap<String, Entry> mEntries = new HashMap<String, Entry>();

	public ZipResourceFile(String zipFileName) throws IOException {
		mFile = new File(zipFileName);
		RandomAccessFile zip = new RandomAccessFile(mFile, "r");
		try {
			// The end of central directory record is the last signature 0x06054b50 in the file.
			long pos = zip.length() - 22;
			while (pos >= 0 && readInt(zip, pos) != 0x06054b50)
				pos--;
			if (pos < 0)
				throw new IOException("Not a zip file: " + zipFileName);
			int count = readShort(zip, pos + 10);
			long central = readInt(zip, pos + 16) & 0xffffffffL;
			for (int i = 0; i < count; i++) {
				Entry entry = new Entry();
				entry.method = readShort(zip, central + 10);
				entry.length = readInt(zip, central + 20) & 0xffffffffL;
				int nameLength = readShort(zip, central + 28);
				int extraLength = readShort(zip, central + 30);
				int commentLength = readShort(zip, central + 32);
				long local = readInt(zip, central + 42) & 0xffffffffL;
				byte[] name = new byte[nameLength];
				zip.seek(central + 46);
				zip.readFully(name);
				entry.offset = local + 30 + readShort(zip, local + 26) + readShort(zip, local + 28);
				mEntries.put(new String(name, "UTF-8"), entry);
				central += 46 + nameLength + extraLength + commentLength;
			}
		} finally {
			zip.close();
		}
	}

	private static int readShort(RandomAccessFile zip, long pos) throws IOException {
		zip.seek(pos);
		return zip.read() | zip.read() << 8;
	}

	private static int readInt(RandomAccessFile zip, long pos) throws IOException {
		return readShort(zip, pos) | readShort(zip, pos + 2) << 16;
	}

	/** The bytes of a stored entry in the zip; null for a missing or compressed entry. */
	public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
		Entry entry = mEntries.get(assetPath);
		if (entry == null || entry.method != ZipEntry.STORED)
			return null;
		try {
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(pfd, entry.offset, entry.length);
		} catch (IOException e) {
			return null;
		}
	}

	/** The entry's content, stored or compressed; null when the zip has no such entry. */
	public InputStream getInputStream(String assetPath) throws IOException {
		if (!mEntries.containsKey(assetPath))
			return null;
		final ZipFile zipFile = new ZipFile(mFile);
		return new java.io.FilterInputStream(zipFile.getInputStream(zipFile.getEntry(assetPath))) {
			@Override
			public void close() throws IOException {
				super.close();
				zipFile.close();
			}
		};
	}
}
