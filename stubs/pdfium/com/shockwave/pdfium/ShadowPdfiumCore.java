/*
 * Stand-in for pdfium's native renderer, which is built for Android devices alone and cannot load
 * on the JVM: a Robolectric shadow of PdfiumCore's native calls on the open and draw path,
 * registered for every test run in robolectric.properties. Apache PDFBox parses the document the
 * view hands over, for its page count and page sizes; pages are drawn blank. See README.md.
 */
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {

    private static final AtomicInteger handles = new AtomicInteger();
    private static final Map<Integer, ParcelFileDescriptor> files = new ConcurrentHashMap<>();
    private static final Map<Long, PDDocument> documents = new ConcurrentHashMap<>();

    /** Hands out a number for the file, by which nativeOpenDocument finds it again. */
    @Implementation
    protected static int getNumFd(ParcelFileDescriptor fd) {
        int number = handles.incrementAndGet();
        files.put(number, fd);
        return number;
    }

    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        // The stream stays open: the view closes the file itself with the document.
        byte[] bytes = new FileInputStream(files.remove(fd).getFileDescriptor()).readAllBytes();
        long document = handles.incrementAndGet();
        documents.put(document, Loader.loadPDF(bytes, password == null ? "" : password));
        return document;
    }

    @Implementation
    protected int nativeGetPageCount(long document) {
        return documents.get(document).getNumberOfPages();
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long document, int index, int dpi) {
        PDRectangle box = documents.get(document).getPage(index).getMediaBox();
        return new Size(Math.round(box.getWidth() * dpi / 72), Math.round(box.getHeight() * dpi / 72));
    }

    @Implementation
    protected long nativeLoadPage(long document, int index) {
        // Hands out a fresh number without reading the page, where pdfium loads the page;
        // rendering and nativeClosePage, which here does nothing, ignore that number.
        return handles.incrementAndGet();
    }

    @Implementation
    protected void nativeRenderPageBitmap(long page, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) {
        // The page and draw area are ignored and the whole bitmap turns white, where pdfium
        // renders the page's content into the given region.
        bitmap.eraseColor(Color.WHITE);
    }

    @Implementation
    protected void nativeClosePage(long page) {
    }

    @Implementation
    protected void nativeCloseDocument(long document) throws IOException {
        documents.remove(document).close();
    }
}
