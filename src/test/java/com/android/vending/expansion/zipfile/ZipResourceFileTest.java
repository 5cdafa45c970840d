/*
 * Builds a temporary zip and checks how ZipResourceFile reads it. The zip holds a 300-byte
 * deflated entry, then a stored video entry with an extra field, then a deflated database entry,
 * plus an archive comment. The stored entry must come out as an AssetFileDescriptor whose offset
 * and length point at its raw bytes in the file. The deflated entry must stream back its inflated
 * content, and unknown names give null.
 */
package com.android.vending.expansion.zipfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.res.AssetFileDescriptor;

@RunWith(RobolectricTestRunner.class)
public class ZipResourceFileTest {

	private static File zipWith(byte[] stored, byte[] deflated) throws Exception {
		File file = File.createTempFile("expansion", ".zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		// This first entry moves the video away from the start of the file, so a descriptor that
		// ignored the entry's real position would read the wrong bytes.
		zip.putNextEntry(new ZipEntry("Audio/first-entry-padding.mp3"));
		zip.write(new byte[300]);
		ZipEntry entry = new ZipEntry("Video/lesson1.mp4");
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(stored.length);
		CRC32 crc = new CRC32();
		crc.update(stored);
		entry.setCrc(crc.getValue());
		// A five-byte extra field makes the video's local header longer, so the start offset has
		// to account for the header's actual length.
		entry.setExtra(new byte[] { 0x55, 0x54, 1, 0, 7 });
		zip.putNextEntry(entry);
		zip.write(stored);
		zip.putNextEntry(new ZipEntry("Database/hellohello.sqlite"));
		zip.write(deflated);
		// An archive comment goes after the end-of-central-directory record, so that record is not
		// in the file's last 22 bytes, and a reader has to look for it.
		zip.setComment("expansion file");
		zip.close();
		return file;
	}

	@Test
	public void aStoredEntryIsHandedOutAtItsOffsetAndLength() throws Exception {
		byte[] video = "not really a video, but its bytes".getBytes("UTF-8");
		File file = zipWith(video, new byte[10]);
		AssetFileDescriptor descriptor = new ZipResourceFile(file.getPath()).getAssetFileDescriptor("Video/lesson1.mp4");
		// The descriptor's length equals the stored byte count, and reading that many raw bytes
		// from getStartOffset gives back the content unchanged.
		assertEquals(video.length, descriptor.getLength());
		byte[] read = new byte[video.length];
		RandomAccessFile raw = new RandomAccessFile(file, "r");
		raw.seek(descriptor.getStartOffset());
		raw.readFully(read);
		raw.close();
		descriptor.close();
		assertArrayEquals(video, read);
		// A name that is not in the archive yields null, not an exception.
		assertNull(new ZipResourceFile(file.getPath()).getAssetFileDescriptor("Video/lesson2.mp4"));
	}

	@Test
	public void anEntryStreamGivesItsContentAndAMissingEntryNone() throws Exception {
		byte[] database = new byte[5000];
		// A repeating i % 7 pattern over 5000 bytes makes any slip in length or byte order show up
		// in the comparison.
		for (int i = 0; i < database.length; i++)
			database[i] = (byte) (i % 7);
		File file = zipWith(new byte[] { 1 }, database);
		ZipResourceFile zrf = new ZipResourceFile(file.getPath());
		InputStream in = zrf.getInputStream("Database/hellohello.sqlite");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		// Reading one byte at a time until -1 checks the whole inflated stream, including where it
		// ends.
		while ((b = in.read()) != -1)
			out.write(b);
		in.close();
		assertArrayEquals(database, out.toByteArray());
		assertNull(zrf.getInputStream("Database/none.sqlite"));
	}
}
