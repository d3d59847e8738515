// Stand-in for the outside zip library the code calls (zip.util.archive.core.ZipArchive, also named
// b.a.a.a.b_2): a zip archive on disk, plain or password-protected, extracted into a folder. Hands the
// work on to zip4j (net.lingala.zip4j). Written from its callers in this project.
package zip.util.archive.core;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import zip.util.archive.error.ZipArchiveException;

public class ZipArchive {

	private final ZipFile zipFile;

	public ZipArchive(String path) throws ZipArchiveException {
		try {
			zipFile = new ZipFile(path);
		} catch (IllegalArgumentException e) {
			throw new ZipArchiveException(e);
		}
	}

	/** Whether any entry of the archive is encrypted. */
	public boolean isEncrypted() throws ZipArchiveException {
		try {
			return zipFile.isEncrypted();
		} catch (ZipException e) {
			throw new ZipArchiveException(e);
		}
	}

	/** The password used to extract the encrypted entries. */
	public void setPassword(String password) {
		zipFile.setPassword(password == null ? null : password.toCharArray());
	}

	/** Extracts every entry into the folder at path, creating it and its subfolders. */
	public void extractTo(String path) throws ZipArchiveException {
		try {
			zipFile.extractAll(path);
		} catch (ZipException e) {
			throw new ZipArchiveException(e);
		}
	}
}
