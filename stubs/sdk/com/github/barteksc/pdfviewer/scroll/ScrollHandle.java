/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc:android-pdf-viewer, not served by any
 * registry; renders through pdfium native code): the handle drawn beside the pages while scrolling.
 */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    void setScroll(float position);

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
