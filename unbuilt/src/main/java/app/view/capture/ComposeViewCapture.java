/*
 * Bridges view capture to Jetpack Compose internals entirely through reflection. A static
 * initializer resolves Compose UI classes, fields and methods once, trying alternative names where
 * Compose's internals differ, and stores any failure instead of throwing. isReady should be
 * checked before any other method, because after a failure the handles they use may be null.
 * Callers can then recognise a compose view, read its root layout node, draw nodes onto a plain
 * Canvas wrapped in Compose's canvas type, list children in z order, read touch bounds and toggle
 * the placed flag. They can also build a ComposeNode from the test tags, text and layout ids found
 * along a node's modifier chain.
 */
package app.view.capture;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import util.ReflectionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class contains all of the Compose specific stuff, accessed through reflection.
 */
public abstract class ComposeViewCapture {

    /// Contains any error that occurred during class resolution. If this is not null, then capturing will not work.
    private static final Throwable initError;
    /**
     * Like every handle below, assigned exactly once by the static initializer. It stays null when
     * resolution failed before reaching it.
     */
    private static final Class composeViewClass;
    private static final Class androidCanvasClass;
    private static final Class semanticsModifierClass;
    private static final Class layoutIdClass;
    /**
     * Non-null only when the single-argument draw method was missing and the two-argument form
     * taking a GraphicsLayer was resolved instead. drawNode relies on this to pick the argument
     * count.
     */
    private static final Class graphicsLayerClass;

    // Note: these fields may be null if the version of Compose does not have them.
    private static final Field internalCanvasField;
    private static final Field rootField;
    private static final Field modifierField;
    private static final Field isPlacedField;
    private static final Field outerField;
    private static final Field innerField;
    private static final Field propsField;
    private static final Field leftField;
    private static final Field topField;
    private static final Field rightField;
    private static final Field bottomField;
    private static final Field contentField;
    private static final Field layoutIdField;
    /**
     * Together with layoutIdField, at least one is non-null whenever initialization succeeds,
     * because checkLayoutIdAccessible throws otherwise. collectNode prefers the field when both
     * exist.
     */
    private static final java.lang.reflect.Method getLayoutIdMethod;
    private static final java.lang.reflect.Method drawMethod;
    private static final java.lang.reflect.Method getZSortedChildrenMethod;
    private static final java.lang.reflect.Method getMeasurePolicyMethod;
    private static final java.lang.reflect.Method getInnerWrapperMethod;
    private static final java.lang.reflect.Method getTouchBoundsMethod;
    private static final java.lang.reflect.Method getSemanticsConfigMethod;
    /**
     * Non-null only when isPlaced is not declared on LayoutNode itself. A non-null value tells
     * isPlaced and setIsPlaced to read and write the flag on the object this method returns, not
     * on the node.
     */
    private static final java.lang.reflect.Method getMeasurePassDelegateMethod;

    static {
        // Everything is resolved into locals first and copied to the static finals after the try.
        // A static final must be definitely assigned exactly once, even on the path where the try
        // throws partway through.
        Throwable err = null;
        Class localComposeViewClass = null;
        Class localAndroidCanvasClass = null;
        Class localSemanticsModifierClass = null;
        Class localLayoutIdClass = null;
        Class localGraphicsLayerClass = null;

        Field localInternalCanvasField = null;
        Field localRootField = null;
        Field localModifierField = null;
        Field localIsPlacedField = null;
        Field localOuterField = null;
        Field localInnerField = null;
        Field localPropsField = null;
        Field localLeftField = null;
        Field localTopField = null;
        Field localRightField = null;
        Field localBottomField = null;
        Field localContentField = null;
        Field localLayoutIdField = null;
        Method localGetLayoutIdMethod = null;
        Method localDrawMethod = null;
        Method localGetZSortedChildrenMethod = null;
        Method localGetMeasurePolicyMethod = null;
        Method localGetInnerWrapperMethod = null;
        Method localGetTouchBoundsMethod = null;
        Method localGetSemanticsConfigMethod = null;
        Method localGetMeasurePassDelegateMethod = null;
        try {
            // These loadClass calls have no fallback, so a class missing here ends initialization
            // and leaves the remaining handles null.
            localComposeViewClass = ReflectionUtil.loadClass("androidx.compose.ui.platform.AndroidComposeView");
            localAndroidCanvasClass = ReflectionUtil.loadClass("androidx.compose.ui.graphics.AndroidCanvas");

            Class localLayoutNodeClass = ReflectionUtil.loadClass("androidx.compose.ui.node.LayoutNode");
            Class localCanvasClass = ReflectionUtil.loadClass("androidx.compose.ui.graphics.Canvas");
            Class localCombinedModifier = ReflectionUtil.loadClass("androidx.compose.ui.CombinedModifier");
            // The semantics modifier type is tried under three names in turn; only the last
            // attempt is allowed to fail initialization.
            localSemanticsModifierClass = ReflectionUtil.loadClassOrNull("androidx.compose.ui.semantics.SemanticsModifierCore");

            if (localSemanticsModifierClass == null) {
                localSemanticsModifierClass = ReflectionUtil.loadClassOrNull("androidx.compose.ui.semantics.AppendedSemanticsElement");
                if (localSemanticsModifierClass == null) {
                    localSemanticsModifierClass = ReflectionUtil.loadClass("androidx.compose.ui.semantics.AppendedSemanticsModifierNodeElement");
                }
            }

            Class localSemanticsConfiguration = ReflectionUtil.loadClass("androidx.compose.ui.semantics.SemanticsConfiguration");
            // The coordinator type that owns touchBoundsInRoot is tried under two names; whichever
            // resolves is used at the end of the try block.
            Class localLayoutNodeWrapperClass = ReflectionUtil.loadClassOrNull("androidx.compose.ui.node.LayoutNodeWrapper");
            if (localLayoutNodeWrapperClass == null)
                localLayoutNodeWrapperClass = ReflectionUtil.loadClass("androidx.compose.ui.node.NodeCoordinator");


            Class localRectClass = ReflectionUtil.loadClass("androidx.compose.ui.geometry.Rect");
            Class localMutableVectorClass = ReflectionUtil.loadClass("androidx.compose.runtime.collection.MutableVector");
            // Uses ReflectionUtil::loadClassOrNull as the lookup, so absent candidates come back
            // as null. If all of them are absent, the thrown ClassNotFoundException lands in the
            // catch below.
            localLayoutIdClass = findLayoutIdClass(ReflectionUtil::loadClassOrNull);

            localRootField = ReflectionUtil.requireField(localComposeViewClass, "root");

            // The internal canvas field is made accessible here because createAndroidCanvas writes
            // it directly with Field.set.
            localInternalCanvasField = ReflectionUtil.requireField(localAndroidCanvasClass, "internalCanvas");
            localInternalCanvasField.setAccessible(true);

            // The modifier list is looked up as "modifier" first, then "_modifier". Neither lookup
            // is required, so this handle can remain null without setting initError.
            localModifierField = ReflectionUtil.findField(localLayoutNodeClass, "modifier");
            if (localModifierField == null)
                localModifierField = ReflectionUtil.findField(localLayoutNodeClass, "_modifier");
            localIsPlacedField = ReflectionUtil.findField(localLayoutNodeClass, "isPlaced");
            if (localIsPlacedField == null) {
                // isPlaced is not on the LayoutNode: look it up on its measure pass delegate instead
                localGetMeasurePassDelegateMethod = ReflectionUtil.findMethod(localLayoutNodeClass, "getMeasurePassDelegate$ui_release");
                if (localGetMeasurePassDelegateMethod == null)
                    localGetMeasurePassDelegateMethod = ReflectionUtil.requireMethod(localLayoutNodeClass, "getMeasurePassDelegate$ui");
                Class localMeasurePassDelegateClass = ReflectionUtil.loadClassOrNull("androidx.compose.ui.node.LayoutNodeLayoutDelegate$MeasurePassDelegate");
                if (localMeasurePassDelegateClass == null)
                    localMeasurePassDelegateClass = ReflectionUtil.loadClass("androidx.compose.ui.node.MeasurePassDelegate");

                localIsPlacedField = ReflectionUtil.requireField(localMeasurePassDelegateClass, "isPlaced");
            }

            // isPlacedField is written as well as read (setIsPlaced), so accessibility is forced
            // whichever class declared it.
            localIsPlacedField.setAccessible(true);
            // CombinedModifier's outer and inner fields are what buildSemanticsTree uses to walk a
            // modifier chain.
            localOuterField = ReflectionUtil.requireField(localCombinedModifier, "outer");
            localInnerField = ReflectionUtil.requireField(localCombinedModifier, "inner");
            localPropsField = ReflectionUtil.getFieldOrThrow(localSemanticsConfiguration, "props");
            // Rect's four edges are read individually in getTouchBoundsInRoot.
            localTopField = ReflectionUtil.requireField(localRectClass, "top");
            localLeftField = ReflectionUtil.requireField(localRectClass, "left");
            localBottomField = ReflectionUtil.requireField(localRectClass, "bottom");
            localRightField = ReflectionUtil.requireField(localRectClass, "right");
            // MutableVector's content field exposes the backing array returned by
            // getZSortedChildrenArray.
            localContentField = ReflectionUtil.requireField(localMutableVectorClass, "content");

            // Fails initialization when the LayoutId type offers neither a layoutId field nor a
            // getLayoutId method.
            if (localLayoutIdClass != null) {
                localLayoutIdField = ReflectionUtil.findField(localLayoutIdClass, "layoutId");
                localGetLayoutIdMethod = ReflectionUtil.findMethod(localLayoutIdClass, "getLayoutId");
                checkLayoutIdAccessible(localLayoutIdClass, localLayoutIdField, localGetLayoutIdMethod);
            }

            // The draw method is tried first as draw$ui_release(Canvas). If that is absent,
            // GraphicsLayer is loaded and the two-argument forms are tried. Loading GraphicsLayer
            // only on this path is what lets graphicsLayerClass signal which form was found.
            localDrawMethod = ReflectionUtil.findMethod(localLayoutNodeClass, "draw$ui_release", localCanvasClass);
            if (localDrawMethod == null) {
                localGraphicsLayerClass = ReflectionUtil.loadClass("androidx.compose.ui.graphics.layer.GraphicsLayer");
                localDrawMethod = ReflectionUtil.findMethod(localLayoutNodeClass, "draw$ui_release", localCanvasClass, localGraphicsLayerClass);

                if (localDrawMethod == null)
                    localDrawMethod = ReflectionUtil.requireMethod(localLayoutNodeClass, "draw$ui", localCanvasClass, localGraphicsLayerClass);
            }


            localGetZSortedChildrenMethod = ReflectionUtil.requireMethod(localLayoutNodeClass, "getZSortedChildren");
            localGetMeasurePolicyMethod = ReflectionUtil.requireMethod(localLayoutNodeClass, "getMeasurePolicy");

            localGetSemanticsConfigMethod = ReflectionUtil.requireMethod(localSemanticsModifierClass, "getSemanticsConfiguration");

            // The inner coordinator getter is tried under three names in order; only the last must
            // exist.
            localGetInnerWrapperMethod = ReflectionUtil.findMethod(localLayoutNodeClass, "getInnerLayoutNodeWrapper$ui_release");
            if (localGetInnerWrapperMethod == null)
                localGetInnerWrapperMethod = ReflectionUtil.findMethod(localLayoutNodeClass, "getInnerCoordinator$ui_release");
            if (localGetInnerWrapperMethod == null)
                localGetInnerWrapperMethod = ReflectionUtil.requireMethod(localLayoutNodeClass, "getInnerCoordinator$ui");

            localGetTouchBoundsMethod = ReflectionUtil.requireMethod(localLayoutNodeWrapperClass, "touchBoundsInRoot");

        } catch (Throwable e) {
            // Catching Throwable also captures linkage errors such as NoClassDefFoundError, so
            // class loading never fails because of this initializer. The error is exposed through
            // getInitError and isReady.
            err = e;
        }

        initError = err;
        composeViewClass = localComposeViewClass;
        androidCanvasClass = localAndroidCanvasClass;
        semanticsModifierClass = localSemanticsModifierClass;
        layoutIdClass = localLayoutIdClass;
        graphicsLayerClass = localGraphicsLayerClass;

        internalCanvasField = localInternalCanvasField;
        rootField = localRootField;
        modifierField = localModifierField;
        isPlacedField = localIsPlacedField;
        outerField = localOuterField;
        innerField = localInnerField;
        propsField = localPropsField;
        leftField = localLeftField;
        topField = localTopField;
        rightField = localRightField;
        bottomField = localBottomField;
        contentField = localContentField;
        layoutIdField = localLayoutIdField;

        getLayoutIdMethod = localGetLayoutIdMethod;
        drawMethod = localDrawMethod;
        getZSortedChildrenMethod = localGetZSortedChildrenMethod;
        getMeasurePolicyMethod = localGetMeasurePolicyMethod;
        getInnerWrapperMethod = localGetInnerWrapperMethod;
        getTouchBoundsMethod = localGetTouchBoundsMethod;
        getSemanticsConfigMethod = localGetSemanticsConfigMethod;
        getMeasurePassDelegateMethod = localGetMeasurePassDelegateMethod;
    }

    /**
     * Abstracts class lookup so findLayoutIdClass can be driven by any resolver. A null return
     * means the class is not present.
     */
    interface ClassLookup {
        Class findClass(String s);
    }

    /**
     * Returns the first candidate the lookup resolves, in array order. For example, if only
     * LayoutIdElement exists, the first two lookups return null and the third wins. When none
     * resolves, it throws rather than returning null.
     */
    protected static Class findLayoutIdClass(ClassLookup lookup) throws ClassNotFoundException {
        String[] candidates = new String[]{
                "androidx.compose.ui.layout.LayoutId",
                "androidx.compose.ui.layout.LayoutIdModifierElement",
                "androidx.compose.ui.layout.LayoutIdElement",
                "androidx.compose.ui.layout.LayoutIdModifier"
        };

        for (int i = 0; i < candidates.length; i++) {
            Class candidate = lookup.findClass(candidates[i]);
            if (candidate != null)
                return candidate;
        }

        throw new ClassNotFoundException("Unable to locate any Compose LayoutId* class. View capture requires one of androidx.compose.ui.layout.LayoutId, LayoutIdModifierElement, LayoutIdElement, or LayoutIdModifier.");
    }

    /**
     * Wraps an ordinary android Canvas in Compose's AndroidCanvas so Compose draw calls reach it.
     * It relies on AndroidCanvas having a no-argument constructor and on the internal canvas field
     * made accessible during initialization. Requires isReady.
     */
    protected static Object createAndroidCanvas(Canvas c) throws IllegalAccessException, InstantiationException {
        Object androidCanvas = androidCanvasClass.newInstance();
        internalCanvasField.set(androidCanvas, c);

        return androidCanvas;
    }

    /**
     * Reads the root LayoutNode from a view. The view must be an instance of the resolved compose
     * view class, otherwise Field.get throws IllegalArgumentException.
     */
    protected static Object getComposeRoot(View composeView) throws IllegalAccessException {
        return rootField.get(composeView);
    }

    /**
     * Anonymous classes report an empty simple name, so the name is cut from the binary name
     * between the last '.' and the first '$'. For example, "a.b.RowKt$measure$1" gives "RowKt",
     * and stripping the Kotlin "Kt" suffix gives "Row". With no '$', end is -1, the slice is
     * skipped and the result stays empty. A null class yields "".
     */
    protected static String classSimpleName(Class nodeClass) {
        String simpleName;
        if (nodeClass != null) {
            simpleName = nodeClass.getSimpleName();
            if (simpleName.isEmpty()) {
                String full = nodeClass.getName();
                int pkg = full.lastIndexOf('.');
                int end = full.indexOf('$');
                if (pkg < end) {
                    simpleName = full.substring(pkg + 1, end);
                }
            }
        } else {
            simpleName = "";
        }

        // strip the "Kt" suffix of Kotlin file classes
        if (simpleName.endsWith("Kt"))
            simpleName = simpleName.substring(0, simpleName.length() - 2);
        return simpleName;
    }

    protected static Throwable getInitError() {
        return initError;
    }

    /**
     * Names the node after its measure policy class, then walks the modifier chain. At each
     * CombinedModifier it inspects the modifier itself and its inner part, then moves to the outer
     * part. The loop ends when outer is null or when reflection throws, for example because
     * Field.get rejects a modifier that is not a CombinedModifier. Whatever was collected before
     * the stop is kept.
     */
    protected static ComposeNode buildSemanticsTree(Object node, List ignoredTags, List childTags) throws IllegalAccessException, InvocationTargetException {
        if (node == null)
            return null;
        ComposeNode semanticsNode = new ComposeNode(getNodeName(node));

        Object currentModifier = getModifier(node);
        while (currentModifier != null) {
            try {
                collectNode(semanticsNode, currentModifier, ignoredTags, childTags);
                collectNode(semanticsNode, getInnerNode(currentModifier), ignoredTags, childTags);
                currentModifier = getOuter(currentModifier);
            } catch (Throwable ignored) {
                break;
            }
        }

        return semanticsNode;
    }

    /**
     * Throws unless the class is present and at least one way to read its layout id exists. During
     * initialization this turns into initError.
     */
    static void checkLayoutIdAccessible(Class layoutIdClass, Field layoutIdField, Method getLayoutIdMethod) throws ClassNotFoundException, NoSuchFieldException {
        if (layoutIdClass == null)
            throw new ClassNotFoundException("LayoutId class was not resolved");
        if (layoutIdField == null && getLayoutIdMethod == null)
            throw new NoSuchFieldException("Unable to access layoutId from " + layoutIdClass.getName());
    }

    /**
     * graphicsLayerClass is set only when the two-parameter draw was resolved, so the
     * GraphicsLayer argument is passed as null in that case.
     */
    protected static void drawNode(Object node, Object androidCanvas) throws IllegalAccessException, InvocationTargetException {
        if (graphicsLayerClass == null) {
            drawMethod.invoke(node, androidCanvas);
        } else {
            drawMethod.invoke(node, androidCanvas, null);
        }
    }

    /**
     * Writes false to the placed flag before appending, so the node is recorded in its unplaced
     * state. markPlaced writes true back through the same path.
     */
    protected static void markUnplacedAndAdd(Object node, List layoutNodes) throws IllegalAccessException, InvocationTargetException {
        setIsPlaced(node, false);
        layoutNodes.add(node);
    }

    /**
     * The flag lives either on the node or on its measure pass delegate, chosen by whether the
     * delegate getter was resolved during initialization.
     */
    private static void setIsPlaced(Object node, boolean value) throws IllegalAccessException, InvocationTargetException {
        if (getMeasurePassDelegateMethod == null)
            isPlacedField.set(node, value);
        else {
            Object measurePassDelegate = getMeasurePassDelegateMethod.invoke(node);
            isPlacedField.set(measurePassDelegate, value);
        }
    }

    /**
     * Only three shapes are understood. A collection contributes its first element's text, a
     * String is used directly, and a class whose simple name is AnnotatedString contributes its
     * toString(). Null, empty collections and any other type leave the label untouched.
     */
    protected static void addTextValue(ComposeNode semanticsNode, Object value) {
        if (value == null)
            return;

        if (value instanceof Collection) {
            Collection collection = (Collection) value;
            if (!collection.isEmpty()) {
                semanticsNode.setLabel(collection.iterator().next().toString());
            }
        } else if (value instanceof String) {
            semanticsNode.setLabel(((String) value));
        } else if (value.getClass().getSimpleName().equals("AnnotatedString")) {
            semanticsNode.setLabel((value.toString()));
        }
    }

    /**
     * Checks in priority order. A semantics modifier's property map wins. Otherwise a LayoutId
     * modifier's id is used, read from the field in preference to the getter. Otherwise any
     * instance fields named "text" and "tag" are read, and a null tag value is skipped.
     */
    protected static void collectNode(ComposeNode semanticsNode, Object node, List ignoredTags, List childTags) throws IllegalAccessException, InvocationTargetException {
        HashMap props = getSemanticsProps(node);
        if (props != null) {
            collectFromMap(semanticsNode, props, ignoredTags, childTags);
        } else if (layoutIdClass != null && layoutIdClass.isInstance(node)) {
            Object value = layoutIdField != null
                    ? layoutIdField.get(node)
                    : getLayoutIdMethod != null
                    ? getLayoutIdMethod.invoke(node)
                    : null;
            if (value != null) {
                addSemanticsNode(semanticsNode, value, ignoredTags, childTags);
            }
        } else {
            Field textField = ReflectionUtil.findInstanceField(node.getClass(), "text");
            if (textField != null) {
                addTextValue(semanticsNode, textField.get(node));
            }
            Field tagField = ReflectionUtil.findInstanceField(node.getClass(), "tag");
            if (tagField != null) {
                Object value = tagField.get(node);
                if (value != null) {
                    addTag(semanticsNode, value, ignoredTags, childTags);
                }
            }
        }
    }

    /**
     * Keys are matched by the suffix of their toString(), so any key ending "TestTag" becomes a
     * tag and any ending "Text" becomes a label. Iteration follows HashMap order, so when several
     * entries match, the order of setLabel and addTag calls is unspecified.
     */
    protected static void collectFromMap(ComposeNode semanticsNode,
                                         HashMap props,
                                         List ignoredTags,
                                         List childTags) {
        Set<Map.Entry> entrySet = props.entrySet();
        for (Map.Entry entry : entrySet) {
            // Semantics properties are matched by the name of their key (e.g. "TestTag", "Text").
            if (entry.getKey().toString().endsWith("TestTag")) {
                addTag(semanticsNode, entry.getValue(), ignoredTags, childTags);
            } else if (entry.getKey().toString().endsWith("Text")) {
                addTextValue(semanticsNode, entry.getValue());
            }
        }
    }

    /**
     * Returns the MutableVector's raw backing array as it is, without trimming it to the vector's
     * size. A null vector, or content that is not an Object[], gives an empty array.
     */
    protected static Object[] getZSortedChildrenArray(Object node) throws IllegalAccessException, InvocationTargetException {
        Object mutableVector = getZSortedChildrenMethod.invoke(node);
        if (mutableVector != null) {
            Object content = contentField.get(mutableVector);
            if (content instanceof Object[])
                return (Object[]) content;
        }
        return new Object[0];
    }

    protected static Object getInnerNode(Object node) throws IllegalAccessException {
        return innerField.get(node);
    }

    /**
     * Sets the title from the value and then consults the tag lists. A match in ignoredTags
     * finishes the node and takes precedence over childTags, whose match marks it pending.
     * Matching calls equals on each list element, so elements must be non-null and of a type
     * comparable to the value.
     */
    protected static void addSemanticsNode(ComposeNode semanticsNode, Object value, List ignoredTags, List childTags) {
        if (value == null)
            return;
        semanticsNode.setTitle(value.toString());
        Iterator iter = ignoredTags.iterator();
        while (iter.hasNext()) {
            Object ignoredTag = iter.next();
            if (ignoredTag.equals(value)) {
                semanticsNode.finish();
                return;
            }
        }
        iter = childTags.iterator();
        while (iter.hasNext()) {
            Object childTag = iter.next();

            if (childTag.equals(value)) {
                semanticsNode.markPending();
                return;
            }
        }
    }

    /**
     * Identifies a node by the simple class name of its measure policy, for example "Row" for a
     * RowKt lambda class. It returns "Unknown" when the node has no policy.
     */
    protected static String getNodeName(Object node) throws IllegalAccessException, InvocationTargetException {
        Object measurePolicy = getMeasurePolicyMethod.invoke(node);
        if (measurePolicy == null)
            return "Unknown";
        else
            return classSimpleName(measurePolicy.getClass());
    }

    /**
     * Same list rules as addSemanticsNode, but the value becomes the subtitle. A value present in
     * both lists is treated as ignored because ignoredTags is scanned first. The value must be
     * non-null because toString is called on it.
     */
    protected static void addTag(ComposeNode semanticsNode, Object value, List ignoredTags, List childTags) {
        semanticsNode.setSubtitle(value.toString());

        Iterator iter = ignoredTags.iterator();
        while (iter.hasNext()) {
            Object tag = iter.next();
            if (tag.equals(value)) {
                semanticsNode.finish();
                return;
            }
        }
        iter = childTags.iterator();
        while (iter.hasNext()) {
            Object tag = iter.next();
            if (tag.equals(value)) {
                semanticsNode.markPending();
                break;
            }
        }
    }

    protected static Object getModifier(Object node) throws IllegalAccessException {
        return modifierField.get(node);
    }

    protected static Object getOuter(Object modifier) throws IllegalAccessException {
        return outerField.get(modifier);
    }

    /**
     * Matches on exact class equality, not isInstance, so only the resolved semantics modifier
     * class qualifies. It returns null both for other modifiers and when the configuration's props
     * are not a HashMap.
     */
    protected static HashMap getSemanticsProps(Object modifier) throws IllegalAccessException, InvocationTargetException {
        if (!modifier.getClass().equals(semanticsModifierClass)) {
            return null;
        }
        Object semanticsConfig = getSemanticsConfigMethod.invoke(modifier);
        Object props = propsField.get(semanticsConfig);
        if (props instanceof HashMap) {
            return (HashMap) props;
        }
        return null;
    }

    /**
     * Mirrors setIsPlaced in choosing between the node and its measure pass delegate. getBoolean
     * requires the field to be a primitive boolean.
     */
    protected static Boolean isPlaced(Object node) throws IllegalAccessException, InvocationTargetException {
        if (getMeasurePassDelegateMethod == null)
            return isPlacedField.getBoolean(node);

        Object measurePassDelegate = getMeasurePassDelegateMethod.invoke(node);
        return isPlacedField.getBoolean(measurePassDelegate);
    }

    /**
     * Asks the node's inner coordinator for its touch bounds in root coordinates and copies the
     * four edges into a RectF. For example, a Rect of left 10, top 20, right 110, bottom 70
     * becomes RectF(10, 20, 110, 70). A null result yields an empty RectF of all zeros.
     */
    public static RectF getTouchBoundsInRoot(Object node) throws IllegalAccessException, InvocationTargetException {
        Object layoutNodeWrapper = getInnerWrapperMethod.invoke(node);
        Object touchBounds = getTouchBoundsMethod.invoke(layoutNodeWrapper);
        RectF bounds;

        if (touchBounds != null) {
            Float l = (Float) leftField.get(touchBounds);
            Float t = (Float) topField.get(touchBounds);
            Float r = (Float) rightField.get(touchBounds);
            Float b = (Float) bottomField.get(touchBounds);

            if (l != null && t != null && r != null && b != null) {
                bounds = new RectF(l, t, r, b);
            } else {
                bounds = new RectF();
            }
        } else {
            bounds = new RectF();
        }
        return bounds;
    }

    protected static void markPlaced(Object node) throws IllegalAccessException, InvocationTargetException {
        setIsPlaced(node, true);
    }

    /**
     * Exact class comparison, so subclasses of the compose view class are not recognised. If class
     * resolution failed, composeViewClass is null and the result is false.
     */
    public static Boolean isComposeView(View view) {
        return view.getClass().equals(composeViewClass);
    }

    /**
     * True only when every required lookup in the static initializer succeeded.
     */
    public static boolean isReady() {
        return initError == null;
    }
}
