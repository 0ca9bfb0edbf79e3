/*
 * Builds short labels in the form Class.tag#id for views or ViewKey records, leaving out the tag
 * or id part when it is empty. For a view, only String tags count, and the id name is looked up in
 * resources.
 */
package util;

import android.content.res.Resources;
import android.view.View;

import viewtree.ViewKey;

public abstract class ViewNames {
  private static String format(String className, String tag, String idName) {
    // For example, class "Button" with an empty tag and id name "ok" gives "Button#ok".
    return className + (tag.isEmpty() ? "" : "." + tag) + (!idName.isEmpty() ? "#" + idName : "");
  }

  public static String describeView(View v) {
    return format(getViewClassName(v), getViewTag(v), getViewIdName(v));
  }

  public static String describeKey(ViewKey key) {
    return format(key.getClassName(), key.getTag(), key.getIdName());
  }

  public static String getViewClassName(View view) {
    return view.getClass().getSimpleName();
  }

  public static String[] getViewTags(View view) {
    String viewTag = getViewTag(view);
    return viewTag == null || viewTag.isEmpty() ? new String[0] : new String[]{viewTag};
  }

  public static String getViewIdName(View v) {
    int id = v.getId();

    // Only IDs with a package byte set refer to resources; generated IDs have none
    if (id > -1 && (id & 0xff000000) != 0) {
      try {
        // getResourceName returns package:type/entry, so "app:id/ok" splits into ["app", "ok"] and
        // "ok" is returned; a name of any other shape, or an unknown id, falls through to "".
        String[] parts = v.getResources().getResourceName(id).split(":id/");
        if (parts.length == 2) {
          return parts[1];
        }
      } catch (Resources.NotFoundException ignored) {
      }
    }

    return "";
  }

  public static String getViewTag(View v) {
    return v.getTag() instanceof String ? (String) v.getTag() : "";
  }
}
