/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served by any
 * registry; renders through pdfium native code): the document is open.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
