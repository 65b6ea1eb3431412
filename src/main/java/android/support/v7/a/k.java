/*
 * Holds sixteen public int arrays, a through p, that are built once in the static initializer and
 * never changed by the code here. Each array lists its values in ascending order. In the arrays
 * that mix numbers near sixteen million with numbers near two billion, the smaller ones come
 * first.
 */
package android.support.v7.a;

public final class k
{
  public static final int[] a;
  public static final int[] b;
  public static final int[] c;
  public static final int[] d;
  public static final int[] e;
  public static final int[] f;
  public static final int[] g;
  public static final int[] h;
  public static final int[] i;
  public static final int[] j;
  public static final int[] k;
  public static final int[] l;
  public static final int[] m;
  public static final int[] n;
  public static final int[] o;
  public static final int[] p;
  
  /**
   * Runs once when the class is first used, so every array is set before any other code can read
   * it.
   */
  static
  {
    a = new int[] { 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019 };
    b = new int[] { 16842931 };
    c = new int[] { 2130771968, 2130771969, 2130771970 };
    d = new int[] { 16843071 };
    // e is the only empty array; code reading it gets length zero.
    e = new int[0];
    // All five values of f also appear in a.
    f = new int[] { 2130772002, 2130772006, 2130772007, 2130772011, 2130772013 };
    g = new int[] { 2130772070, 2130772071 };
    h = new int[] { 2130772073 };
    i = new int[] { 2130772010, 2130772049, 2130772050 };
    j = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    k = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772041, 2130772042, 2130772043, 2130772044 };
    l = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 16844079 };
    m = new int[] { 16843039, 16843296, 16843364, 2130772054, 2130772055 };
    n = new int[] { 16842927, 16843125, 16843126, 16843362, 16843436, 16843437, 2130772045, 2130772046, 2130772047, 2130772048 };
    o = new int[] { 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040 };
    p = new int[] { 16842970, 2130772020, 2130772021 };
  }
}
