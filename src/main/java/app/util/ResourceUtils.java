/*
 * Thin static helpers that resolve drawables, colors, resource IDs by name, and asset fonts
 * against a given Context.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResourceUtils {
    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static int getResourceId(Context context, String res, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return context.getResources().getIdentifier(res, type, context.getPackageName());
    }

    public static int getMipmapId(Context context, String res) {
        return getResourceId(context, res, "mipmap");
    }

    /**
     * The name is a path under the assets folder. createFromAsset throws a RuntimeException if the
     * font cannot be loaded.
     */
    public static Typeface loadTypeface(Context context, String name) {
        Typeface typeface = Typeface.createFromAsset(
                context.getAssets(), name);

        return typeface;
    }
}
