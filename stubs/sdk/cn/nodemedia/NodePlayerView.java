/*
 * Stand-in for NodeMediaClient-Android (cn.nodemedia, not served by any registry; plays streams
 * through a native library): the view a stream is rendered into.
 */
package cn.nodemedia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Only keeps the render type and content mode and swaps an empty SurfaceView or TextureView into
 * the frame; unlike the library's view, nothing here draws video into it or scales a picture by
 * the content mode.
 */
public class NodePlayerView extends FrameLayout {

    public enum RenderType {
        SURFACEVIEW, TEXTUREVIEW
    }

    public enum UIViewContentMode {
        ScaleToFill, ScaleAspectFit, ScaleAspectFill
    }

    private RenderType renderType = RenderType.SURFACEVIEW;
    private UIViewContentMode contentMode = UIViewContentMode.ScaleAspectFit;
    private View renderView;

    public NodePlayerView(Context context) {
        this(context, null);
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setRenderType(RenderType renderType) {
        if (renderType == null || (renderType == this.renderType && renderView != null)) {
            return;
        }
        this.renderType = renderType;
        if (renderView != null) {
            removeView(renderView);
        }
        renderView = renderType == RenderType.TEXTUREVIEW ? new TextureView(getContext()) : new SurfaceView(getContext());
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
        if (mode != null) {
            contentMode = mode;
            requestLayout();
        }
    }

    public UIViewContentMode getUIViewContentMode() {
        return contentMode;
    }

    /** 渲染用的 SurfaceView / TextureView，首次 setRenderType 之前为 null */
    public View getRenderView() {
        return renderView;
    }
}
