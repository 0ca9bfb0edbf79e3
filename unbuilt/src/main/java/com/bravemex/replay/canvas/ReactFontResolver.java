/*
 * Maps Android Typeface objects to font family names, combining a caller-supplied map keyed by
 * typeface hash with names read through reflection from React Native's ReactFontManager cache. The
 * constructor finds that cache and the per-family typeface array field once. findFontNameByHash
 * scans them, and resolveFontNames layers the caller map, a local hash-to-name cache and the
 * FontRegistry family remapping on top. A reflection failure leaves the fields null, which turns
 * React lookups off for the rest of the object's life.
 */
package com.bravemex.replay.canvas;

import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import util.ReflectionUtil;

import com.bravemex.core.FontRegistry;

import logging.Logger2;
import logging.TaggedLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReactFontResolver {
    private final Logger2 logger = new TaggedLogger("asset-manager");

    /**
     * findFontNameByHash needs both fields non-null; a failure after the cache is read leaves only
     * reactFontCache set.
     */
    private Map reactFontCache = null;
    private Field typefaceArrayField = null;

    private final Map typefaceNameCache = new HashMap();
    /**
     * Keys are Integer typeface hashes and values are Sets of names; the caller's map is stored by
     * reference.
     */
    private final Map fallbackFontMap;

    public ReactFontResolver(Map fontMap) {
        if (fontMap != null) {
            this.fallbackFontMap = fontMap;
        } else {
            this.fallbackFontMap = new HashMap<>();
        }

        Throwable error = null;

        String reactFontManagerPath;
        boolean isDeprecatedField = false;
        // Only failures after the font manager class was found are reported
        boolean reactFontManagerFound = false;

        try {
            Class reactFontManagerClass;
            // Tries the current package first and falls back to the older one; the flag then picks
            // the matching field names, which differ by an m prefix.
            try {
                reactFontManagerPath = "com.facebook.react.common.assets.ReactFontManager";
                reactFontManagerClass = ReflectionUtil.loadClass(reactFontManagerPath);
            } catch (ClassNotFoundException e) {
                isDeprecatedField = true;
                logger.warn("New version of ReactFontManager could not be found. Checking for deprecated version instead.");

                reactFontManagerPath = "com.facebook.react.views.text.ReactFontManager";
                reactFontManagerClass = ReflectionUtil.loadClass(reactFontManagerPath);
            }
            // Reached only once a class has loaded, so a ClassNotFoundException from the fallback
            // leaves this false and nothing is logged, as happens when React Native is absent.
            reactFontManagerFound = true;

            // getInstance is static, hence the null receiver.
            Method reactFontManagerGetter = reactFontManagerClass.getMethod("getInstance");
            Object reactFontManager = reactFontManagerGetter.invoke(null);

            String fontCacheFieldName = isDeprecatedField ? "mFontCache" : "fontCache";
            Field fontCacheField = reactFontManagerClass.getDeclaredField(fontCacheFieldName);
            fontCacheField.setAccessible(true);
            this.reactFontCache = (Map) fontCacheField.get(reactFontManager);

            // AssetFontFamily is a nested class, addressed with the $ binary-name separator.
            Class fontFamilyClass = ReflectionUtil.loadClass(reactFontManagerPath + "$AssetFontFamily");
            String typefaceArrayFieldName = isDeprecatedField ? "mTypefaceSparseArray" : "typefaceSparseArray";
            this.typefaceArrayField = fontFamilyClass.getDeclaredField(typefaceArrayFieldName);
            this.typefaceArrayField.setAccessible(true);
        } catch (Throwable e) {
            error = e;
        }

        if (reactFontManagerFound && error != null) {
            logger.error("Failed to detect React Native asset fonts", error);
        }
    }

    String findFontNameByHash(int typefaceHash) {
        if (this.reactFontCache == null || this.typefaceArrayField == null) {
            return null;
        }

        try {
            Set entrySet = this.reactFontCache.entrySet();
            for (Object entry : entrySet) {
                String reactFontName = (String) ((Map.Entry<?, ?>) entry).getKey();
                Object reactFamily = ((Map.Entry<?, ?>) entry).getValue();

                // Each cache value is read through the AssetFontFamily field, and a family without
                // a typeface array is skipped.
                SparseArray typefaceSparseArray = (SparseArray) this.typefaceArrayField.get(reactFamily);
                if (typefaceSparseArray == null) continue;

                for (int i = 0; i < typefaceSparseArray.size(); ++i) {
                    Typeface typeface = (Typeface) typefaceSparseArray.valueAt(i);
                    // Matches on Typeface.hashCode, the same key resolveFontNames passes in; the
                    // first match in map iteration order wins.
                    if (typeface == null || typeface.hashCode() != typefaceHash) continue;

                    return reactFontName;
                }
            }
        } catch (Throwable e) {
            logger.error("Failed to detect React Native asset fonts", e);
            // Disable further lookups
            this.reactFontCache = null;
            this.typefaceArrayField = null;
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    List resolveFontNames(@Nullable Typeface typeface) {
        // Always a fresh list: fallback names come first, then at most one resolved name.
        List fontNames = new ArrayList<>();

        if (typeface == null) {
            return fontNames;
        }

        int typefaceHash = typeface.hashCode();

        // Try fallback
        Set fallbackFonts = (Set) fallbackFontMap.get(typefaceHash);
        if (fallbackFonts != null) {
            fontNames.addAll(fallbackFonts);
        }

        // Use the cached name, else look it up in React Native's font cache
        String androidFontName = (String) typefaceNameCache.get(typefaceHash);
        if (androidFontName != null) {
            fontNames.add(androidFontName);
        } else {
            // A miss is not cached, so an unknown typeface rescans the React cache on every call.
            androidFontName = findFontNameByHash(typefaceHash);
            if (androidFontName != null) {
                logger.info(String.format("Found font %s", androidFontName));
                FontRegistry registry = FontRegistry.getInstance();
                Map reactFontMap = registry.getFamilyMap();
                // When FontRegistry maps the React family, the first name its Set iterator yields
                // replaces it, and that remapped name is what gets cached.
                if (reactFontMap != null && reactFontMap.containsKey(androidFontName)) {
                    Set mappedFontNameCollection = (Set) reactFontMap.get(androidFontName);
                    if (mappedFontNameCollection != null && !mappedFontNameCollection.isEmpty()) {
                        Iterator iterator = mappedFontNameCollection.iterator();
                        androidFontName = (String) iterator.next();
                        logger.info(String.format("Remapping font name to %s", androidFontName));
                    }
                }
                typefaceNameCache.put(typefaceHash, androidFontName);
                fontNames.add(androidFontName);
            }
        }

        return fontNames;
    }
}
