/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served by any
 * registry; renders through pdfium native code): the shown page changed (page is 0-based).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
