/*
 * Orders launcher items by their display labels, using a locale-aware Collator for the default
 * locale. CustomItemInfo always sorts under the label "S", and widget provider infos use their
 * label field. Every other object is cast to ResolveInfo, and its label is loaded from the
 * PackageManager and trimmed.
 */
package com.zenbevio.launchers7;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public final class LabelComparator
  implements Comparator
{
  private Collator collator;
  private HashMap labelCache;
  private PackageManager packageManager;

  LabelComparator(PackageManager packagemanager)
  {
    packageManager = packagemanager;
    labelCache = new HashMap();
    collator = Collator.getInstance();
  }

  public final int compare(Object obj, Object obj1)
  {
    String s;
    String s1;
    if (labelCache.containsKey(obj))
      s = (String)labelCache.get(obj);
    else
    if (obj instanceof CustomItemInfo)
      s = "S";
    else if (obj instanceof AppWidgetProviderInfo)
      s = ((AppWidgetProviderInfo)obj).label;
    else
      s = ((ResolveInfo)obj).loadLabel(packageManager).toString().trim();

    // Only the first argument's resolved label is written to the cache; the second argument's
    // label is reused from the cache when already present.
    labelCache.put(obj, s);
    if (labelCache.containsKey(obj1))
      s1 = (String)labelCache.get(obj1);
    else
    if (obj1 instanceof CustomItemInfo)
      s1 = "S";
    else if (obj1 instanceof AppWidgetProviderInfo)
      s1 = ((AppWidgetProviderInfo)obj1).label;
    else
      s1 = ((ResolveInfo)obj1).loadLabel(packageManager).toString().trim();

    return collator.compare(s, s1);
  }
}
