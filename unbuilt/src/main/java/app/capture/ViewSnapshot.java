/*
 * A node of the captured view tree: size, offsets, scroll, alpha, clip, corner radius, matrix,
 * redaction mode, text and keys, with a child list. CanvasReplayCapture writes nodes depth-first
 * as drawing commands, and TextVisibilityTracker walks viewKey, textKey and children. Only
 * children, bitmapInfo and textKey can change after construction.
 */
package app.capture;

import android.graphics.Matrix;
import android.graphics.Point;

import com.bravemex.RedactionMode;

import tracking.ViewKey;

import render.FrameSource;

import java.util.ArrayList;

public class ViewSnapshot {
  public final int viewId;
  public final int compositeWidth;
  public final int compositeHeight;
  /**
   * Written as a TRANSLATE when either value is nonzero.
   */
  final int translateX;
  final int translateY;
  final float rotation;
  /**
   * Values below 1 wrap the node's content in an alpha layer.
   */
  final float alpha;
  public final float scale;
  final int scrollX;
  final int scrollY;
  final float cornerRadius;
  final boolean clipped;
  final ArrayList<ViewSnapshot> children = new ArrayList<>();
  /**
   * Supplies the left and top values written when the node is opened.
   */
  final Point position;
  final Matrix matrix;
  /**
   * When set, its bytes are written before the children.
   */
  public FrameSource bitmapInfo;

  public final String text;

  public final RedactionMode redactionMode;

  public final ViewKey viewKey;
  public String textKey;

  public ViewSnapshot(
      int id,
      String text,
      int translateX,
      int translateY,
      float rotation,
      float alpha,
      float scale,
      int compositeWidth,
      int compositeHeight,
      int scrollX,
      int scrollY,
      float cornerRadius,
      boolean clipped,
      Matrix matrix,
      RedactionMode redactionMode,
      ViewKey viewKey,
      String textKey,
      Point position) {
    this.viewId = id;
    this.text = text;
    this.viewKey = viewKey;
    this.translateX = translateX;
    this.translateY = translateY;
    this.rotation = rotation;
    this.alpha = alpha;
    this.scale = scale;
    this.compositeWidth = compositeWidth;
    this.compositeHeight = compositeHeight;
    this.scrollX = scrollX;
    this.scrollY = scrollY;
    this.cornerRadius = cornerRadius;
    this.clipped = clipped;
    this.matrix = matrix;
    this.redactionMode = redactionMode;
    this.textKey = textKey;
    this.position = position;
  }

  public void addChild(ViewSnapshot child) {
    this.children.add(child);
  }
}
