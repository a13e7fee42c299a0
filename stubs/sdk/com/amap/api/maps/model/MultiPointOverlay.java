/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): many clickable points drawn with one icon. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiPointOverlay {
    private final OverlayHost host;
    private final MultiPointOverlayOptions options;
    // setItems may be called from a worker thread: the list is swapped whole
    private volatile List<MultiPointItem> items = Collections.emptyList();
    private volatile boolean enable = true;
    private boolean removed;

    public MultiPointOverlay(OverlayHost host, MultiPointOverlayOptions options) {
        this.host = host;
        this.options = options == null ? new MultiPointOverlayOptions() : options;
    }

    public void setItems(List<MultiPointItem> list) {
        items = list == null ? Collections.<MultiPointItem>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(list));
        host.onOverlayChanged();
    }

    public List<MultiPointItem> getItems() {
        return items;
    }

    /** Whether taps on the points are reported to the OnMultiPointClickListener. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public MultiPointOverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.onOverlayRemoved(this);
        }
    }
}
