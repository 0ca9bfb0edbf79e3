/*
 * Finds font family names for a Paint's Typeface so that TextView draws can be tagged with them.
 * resolveFontFamilies joins two sources: families registered in the injected map under the
 * typeface's hashCode, and a name that AssetFontIndex finds by scanning React Native's font cache
 * through reflection. A found name may be swapped for a FontRegistry entry. It is then cached per
 * hash, so the scan runs once for each matching typeface. One shared instance holds all of this
 * state.
 */
package app.graphics.bridge;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.bravemex.core.FontRegistry;
import com.bravemex.core.graphics.GraphicsKey;
import com.bravemex.core.graphics.GraphicsWriter;

import logging.Logger2;
import logging.TaggedLogger;
import util.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FontFamilyResolver {
  /**
   * Maps a typeface hashCode to its resolved asset font name. Only hits are stored, so a typeface
   * with no asset match is scanned again on every call.
   */
  private final Map typefaceNames = new HashMap();
  private final Logger2 logger = new TaggedLogger("shim-canvas");
  private final Map fontFamilies;
  private final AssetFontIndex assetIndex;
  private static FontFamilyResolver instance = null;

  private FontFamilyResolver(Map fontFamilies) {
    this.fontFamilies = fontFamilies;
    this.assetIndex = new AssetFontIndex();
  }

  /**
   * Lazy singleton: only the map from the first call is kept, and later calls return that instance
   * and ignore their argument.
   */
  public static FontFamilyResolver getInstance(Map fontFamilies) {
    if (instance == null) {
      instance = new FontFamilyResolver(fontFamilies);
    }

    return instance;
  }

  public void addFontFamilies(GraphicsWriter outBuilder, View view, Paint paint) {
    // Only TextViews are tagged. Nothing is written when the list comes back empty, so the key
    // never holds an empty list.
    if (view instanceof TextView && fontFamilies != null) {
      List fontFamily = this.resolveFontFamilies(paint.getTypeface());
      if (!fontFamily.isEmpty()) {
        outBuilder.set(GraphicsKey.fontFamilies, fontFamily);
      }
    }

  }

  /**
   * The result lists the registered families first, in the set's iteration order, then at most one
   * asset font name. For example, a set {A, B} plus asset name C gives [A, B, C]. A null typeface
   * yields an empty list.
   */
  public List resolveFontFamilies(Typeface typeface) {
    List list = new ArrayList();
    if (typeface == null) {
      return list;
    }
    int typefaceHash = typeface.hashCode();
    Set familiesSet = (Set)this.fontFamilies.get(typefaceHash);
    if (familiesSet != null) {
      list.addAll(familiesSet);
    }

    String fontAssetName = (String)this.typefaceNames.get(typefaceHash);
    if (fontAssetName != null) {
      list.add(fontAssetName);
    } else {
      String name = this.assetIndex.findFontName(typefaceHash);
      if (name != null) {
        this.logger.debug(String.format("Found font %s", name));
        Map fontNameMap = FontRegistry.getInstance().getFontNameMap();
        if (fontNameMap != null && fontNameMap.containsKey(name)) {
          Set matches = (Set)fontNameMap.get(name);
          if (matches != null && !matches.isEmpty()) {
            // When the registry maps the name to a non-empty set, the first element its iterator
            // returns replaces the name. That replacement, not the raw cache key, is what gets
            // cached and returned later.
            name = (String)matches.iterator().next();
            this.logger.debug(String.format("Remapping font name to %s", name));
          }
        }

        this.typefaceNames.put(typefaceHash, name);
        list.add(name);
      }
    }

    return list;
  }

  /**
   * Reads React Native's ReactFontManager through reflection. The constructor resolves the
   * manager's font cache map and the field that holds each asset family's typefaces, and
   * findFontName scans them.
   */
  private static class AssetFontIndex {
    private final Logger2 logger = new TaggedLogger("asset-manager");
    private Map fontCache = null;
    private Field typefaceSparseArrayField = null;

    /**
     * Tries the current package first and falls back to the deprecated one. On any failure the
     * fields that were not yet assigned stay null, which makes findFontName return null.
     */
    AssetFontIndex() {
      boolean attemptedDetection = false;
      boolean legacyVersion = false;

      try {
        Class managerClass;
        String fontFamilyClazzName;
        try {
          fontFamilyClazzName = "com.facebook.react.common.assets.ReactFontManager";
          managerClass = ReflectionUtil.loadClass("com.facebook.react.common.assets.ReactFontManager");
        } catch (ClassNotFoundException ex) {
          this.logger.warn("New version of ReactFontManager could not be found. Checking for deprecated version instead.");
          fontFamilyClazzName = "com.facebook.react.views.text.ReactFontManager";
          managerClass = ReflectionUtil.loadClass("com.facebook.react.views.text.ReactFontManager");
          legacyVersion = true;
        }

        // This is set only once a manager class has loaded. An app without React Native therefore
        // gets just the earlier warning, while a failure past this point logs an error.
        attemptedDetection = true;
        // The deprecated manager keeps its fields under m-prefixed names
        Method instanceMethod = managerClass.getMethod("getInstance");
        Object instance = instanceMethod.invoke((Object)null);
        Field fontCacheField = managerClass.getDeclaredField(legacyVersion ? "mFontCache" : "fontCache");
        fontCacheField.setAccessible(true);
        this.fontCache = (Map)fontCacheField.get(instance);
        Class fontFamilyClass = ReflectionUtil.loadClass(fontFamilyClazzName + "$AssetFontFamily");
        this.typefaceSparseArrayField = fontFamilyClass.getDeclaredField(legacyVersion ? "mTypefaceSparseArray" : "typefaceSparseArray");
        this.typefaceSparseArrayField.setAccessible(true);
      } catch (Throwable t) {
        if (attemptedDetection) {
          this.logger.error("Failed to detect React Native asset fonts", t);
        }
      }

    }

    /**
     * Scans every cached family and every typeface in its sparse array. It returns the cache key
     * of the first typeface whose hashCode equals the argument.
     */
    String findFontName(int typefaceHash) {
      if (this.fontCache != null && this.typefaceSparseArrayField != null) {
        try {
          Iterator iterator = this.fontCache.entrySet().iterator();

          while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String name = (String)entry.getKey();
            Object fontFamily = entry.getValue();
            SparseArray typefaces = (SparseArray)this.typefaceSparseArrayField.get(fontFamily);
            if (typefaces != null) {
              for(int i = 0; i < typefaces.size(); ++i) {
                Typeface typeface = (Typeface)typefaces.valueAt(i);
                if (typeface != null && typeface.hashCode() == typefaceHash) {
                  return name;
                }
              }
            }
          }
        } catch (Throwable t) {
          this.logger.error("Failed to detect React Native asset fonts", t);
          // Clearing both fields after a failure turns every later call into an immediate null
          // instead of a retry.
          this.fontCache = null;
          this.typefaceSparseArrayField = null;
        }

        return null;
      } else {
        return null;
      }
    }
  }
}
