/*
 * Pins down rules in DownloadUtils and BDownloadManager by calling them with chosen inputs,
 * including empty and null ones. The rules covered are the file type a name maps to, how a byte
 * count is written as text, which links count as magnet links and what name one yields, and which
 * links the add dialogs accept as web links.
 */
package org.chromium.broearn_browser.chrome.browser.app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the download lists and dialogs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    @Test
    public void fileTypeComesFromTheExtension() {
        // "song.MP3" still maps to audio, so the extension is matched regardless of case.
        assertEquals(DownloadUtils.TYPE_AUDIO, DownloadUtils.getFileTypeByName("song.MP3"));
        assertEquals(DownloadUtils.TYPE_VIDEO, DownloadUtils.getFileTypeByName("clip.mkv"));
        // A double extension still reads as compressed.
        assertEquals(DownloadUtils.TYPE_COMPRESSED, DownloadUtils.getFileTypeByName("backup.tar.gz"));
        assertEquals(DownloadUtils.TYPE_DOCUMENT, DownloadUtils.getFileTypeByName("slides.pptx"));
        assertEquals(DownloadUtils.TYPE_TEXT, DownloadUtils.getFileTypeByName("readme.txt"));
        assertEquals(DownloadUtils.TYPE_TORRENT, DownloadUtils.getFileTypeByName("linux.torrent"));
        assertEquals(DownloadUtils.TYPE_APK, DownloadUtils.getFileTypeByName("app.apk"));
        // A full path is typed by its file name's extension, not by the folders before it.
        assertEquals(DownloadUtils.TYPE_IMAGE, DownloadUtils.getFileTypeByName("/sdcard/DCIM/a.jpeg"));
        // No extension, a hidden file's dot, an unknown extension, a dot in a folder's name.
        assertEquals(DownloadUtils.TYPE_OTHER, DownloadUtils.getFileTypeByName("Makefile"));
        assertEquals(DownloadUtils.TYPE_OTHER, DownloadUtils.getFileTypeByName(".mp3"));
        assertEquals(DownloadUtils.TYPE_OTHER, DownloadUtils.getFileTypeByName("data.xyz"));
        assertEquals(DownloadUtils.TYPE_OTHER, DownloadUtils.getFileTypeByName("music.d/track"));
        assertEquals(DownloadUtils.TYPE_OTHER, DownloadUtils.getFileTypeByName(""));
        assertEquals(DownloadUtils.TYPE_OTHER, DownloadUtils.getFileTypeByName(null));
    }

    @Test
    public void sizeTextStepsBy1024() {
        // Below 1024 the count is written as whole bytes with "B"; from 1024 on it is divided by
        // 1024 per step with one decimal. So 1536 gives 1.5 and "1.5KB", 2·1024·1024 gives
        // "2.0MB", and 1536·1024·1024 gives "1.5GB".
        assertEquals("0B", DownloadUtils.sizeToString(0));
        assertEquals("1023B", DownloadUtils.sizeToString(1023));
        assertEquals("1.0KB", DownloadUtils.sizeToString(1024));
        assertEquals("1.5KB", DownloadUtils.sizeToString(1536));
        assertEquals("2.0MB", DownloadUtils.sizeToString(2L * 1024 * 1024));
        assertEquals("1.5GB", DownloadUtils.sizeToString(1536L * 1024 * 1024));
        // A size not known yet (-1) reads as nothing received.
        assertEquals("0B", DownloadUtils.sizeToString(-1));
    }

    @Test
    public void magnetLinksAreToldApartAndNamed() {
        String magnet = "magnet:?xt=urn:btih:c9e15763f722f23e98a29decdfae341b98d53056&dn=Debian%20netinst.iso";
        // Leading blanks and an upper-case scheme still count, while "magnet:" inside an https
        // path does not, so only the start of the trimmed link is checked.
        assertTrue(DownloadUtils.isMagnetUrl(magnet));
        assertTrue(DownloadUtils.isMagnetUrl("  MAGNET:?xt=urn:btih:abc"));
        assertFalse(DownloadUtils.isMagnetUrl("https://example.org/magnet:?xt=1"));
        assertFalse(DownloadUtils.isMagnetUrl(""));
        assertFalse(DownloadUtils.isMagnetUrl(null));
        // The name comes from the dn parameter, with %20 decoded to a space. A magnet link without
        // dn, or a link that is not a magnet, gives "" rather than null.
        assertEquals("Debian netinst.iso", DownloadUtils.getRootName(magnet));
        assertEquals("", DownloadUtils.getRootName("magnet:?xt=urn:btih:abc"));
        assertEquals("", DownloadUtils.getRootName("https://example.org/a?dn=x"));
    }

    @Test
    public void theAddDialogsRefuseEmptyAndMalformedLinks() {
        BDownloadManager manager = BDownloadManager.get();
        // An http(s) or ftp link with a host passes; a bare file name and "http//" with no colon
        // after the scheme do not.
        assertTrue(manager.isNormalUrl("https://files.example/q3/report.pdf"));
        assertTrue(manager.isNormalUrl("ftp://mirror.example/pub/file.iso"));
        assertFalse(manager.isNormalUrl(""));
        assertFalse(manager.isNormalUrl(null));
        assertFalse(manager.isNormalUrl("report.pdf"));
        assertFalse(manager.isNormalUrl("http//files.example/report.pdf"));
        // A magnet link is not a web link; the magnet dialog takes it instead.
        assertFalse(manager.isNormalUrl("magnet:?xt=urn:btih:abc"));
        // The manager's own magnet check agrees with DownloadUtils on these inputs.
        assertTrue(manager.isMagnetUrl("magnet:?xt=urn:btih:abc"));
        assertFalse(manager.isMagnetUrl("https://files.example/a.torrent"));
        assertFalse(manager.isMagnetUrl(""));
    }
}
