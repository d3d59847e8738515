// Stand-in for the outside zip library's error (zip.util.archive.error.ZipArchiveException, also named
// b.a.a.c.a_2): the archive could not be read, opened with the password, or extracted. Written from
// its callers in this project.
package zip.util.archive.error;

public class ZipArchiveException extends Exception {

	public ZipArchiveException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
