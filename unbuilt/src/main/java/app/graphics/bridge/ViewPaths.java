/*
 * Builds ViewInfo lists that describe views and Compose nodes for touch messages. Each View is
 * reduced to its simple class name, plus its id name and String tag when present. buildPathInfos
 * lists Compose targets first, then the view stack in deque order.
 */
package app.graphics.bridge;

import android.view.View;
import android.view.ViewParent;

import app.view.capture.ComposeNode;
import capture.ViewInfo;
import util.ViewNames;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public abstract class ViewPaths {
  private static ViewInfo toViewInfo(View view) {
    ViewInfo.Builder info = ViewInfo.newBuilder();
    info.setClassName(view.getClass().getSimpleName());
    String viewIdName = ViewNames.getViewIdName(view);
    if (!viewIdName.isEmpty()) {
      info.setIdName(viewIdName);
    }

    Object viewTag = view.getTag();
    if (viewTag instanceof String) {
      info.setTag((String)viewTag);
    }

    return (ViewInfo)info.build();
  }

  /**
   * Walks from the view up through each parent that is itself a View, so the list runs from the
   * view to the root. The first parent that is not a View ends the walk.
   */
  public static List getViewHierarchy(View view) {
    List list = new ArrayList();

    do {
      list.add(toViewInfo(view));
      ViewParent parent = view.getParent();
      if (!(parent instanceof View)) {
        break;
      }

      view = (View)parent;
    } while(true);

    return list;
  }

  public static List toViewInfos(Deque views) {
    return (List)views.stream().map((view) -> {
      return toViewInfo((View)view);
    }).collect(Collectors.toList());
  }

  public static List buildPathInfos(Deque viewStack, Deque targets) {
    List pathInfos = new ArrayList();
    Iterator iterator = targets.iterator();

    while(iterator.hasNext()) {
      ComposeNode target = (ComposeNode) iterator.next();
      ViewInfo.Builder info = ViewInfo.newBuilder();
      // Compose nodes reuse the same fields: name as class name, title as id name and subtitle as
      // tag. Title and subtitle are left out when empty.
      info.setClassName(target.getName());
      String title = target.getTitle();
      if (!title.isEmpty()) {
        info.setIdName(title);
      }

      String subtitle = target.getSubtitle();
      if (!subtitle.isEmpty()) {
        info.setTag(subtitle);
      }

      pathInfos.add((ViewInfo)info.build());
    }

    pathInfos.addAll(toViewInfos(viewStack));
    return pathInfos;
  }
}
