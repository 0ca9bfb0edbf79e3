/*
 * Wraps a Context in a ContextThemeWrapper when the attributes resolve an overlay style. It then
 * layers any theme set in the view attributes on top of that style. No wrapping happens when no
 * style resolves or when the context already wraps that same style; in that case the original
 * context comes back unchanged.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import l5.a_2;

public abstract class ThemeOverlay {
    /**
     * Index 0 is android.R.attr.theme and index 1 is a_2.d0; readThemeResource falls back to index
     * 1 only when index 0 is unset, and returns 0 when neither is set.
     */
    private static final int[] themeAttrs = new int[] {android.R.attr.theme, a_2.d0};
    private static final int[] overlayAttrs = new int[] {a_2.D};

    private static int readThemeResource(Context context, AttributeSet attrs) {
        TypedArray a;
        int theme = 0;
        a = context.obtainStyledAttributes(attrs, themeAttrs);
        {
            theme = a.getResourceId(0, 0);
            if (theme == 0) {
                theme = a.getResourceId(1, 0);
            }
        }
        a.recycle();
        return theme;
    }

    private static int readStyleId(Context context, AttributeSet attrs, int style, int overlayResId) {
        TypedArray a;
        int overlayId = 0;
        // style is passed as the default style attribute and overlayResId as the default style
        // resource, so both are used when attrs do not set the attribute directly; the method
        // returns 0 if nothing resolves.
        a = context.obtainStyledAttributes(attrs, overlayAttrs, style, overlayResId);
        {
            overlayId = a.getResourceId(0, 0);
        }
        a.recycle();
        return overlayId;
    }

    public static Context createThemedContext(Context context, AttributeSet attrs, int style, int overlayResId) {
        int styleId = readStyleId(context, attrs, style, overlayResId);
        boolean sameTheme = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleId;
        if (styleId != 0 && !sameTheme) {
            Context themedContext = new ContextThemeWrapper(context, styleId);
            // The theme attribute is read from the original context
            int theme = readThemeResource(context, attrs);
            if (theme != 0) {
                // With force set to true, values from this theme override those the overlay style
                // already set.
                themedContext.getTheme().applyStyle(theme, true);
            }
            return themedContext;
        }
        return context;
    }
}
