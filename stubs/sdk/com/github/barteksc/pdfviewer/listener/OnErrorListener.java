/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served by any
 * registry; renders through pdfium native code): the document could not be opened.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
