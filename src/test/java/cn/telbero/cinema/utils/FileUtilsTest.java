/*
 * Checks FileUtils.isSdcardAvailable on a path in a temporary folder whose file doesn't exist yet.
 * The test expects 1024 bytes to fit on that folder's storage and Long.MAX_VALUE not to fit.
 */
package cn.telbero.cinema.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileNotWrittenYetIsCheckedOnItsDirectorysStorage() {
        String notYetWritten = new File(folder.getRoot(), "1700000000000film.mp4").getAbsolutePath();
        assertTrue(FileUtils.isSdcardAvailable(notYetWritten, 1024));
        assertFalse(FileUtils.isSdcardAvailable(notYetWritten, Long.MAX_VALUE));
    }
}
