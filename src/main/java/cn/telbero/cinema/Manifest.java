/*
 * Holds the custom permission names the app declares, as string constants each namespaced under
 * the application package.
 */
package cn.telbero.cinema;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.telbero.cinema.permission.JPUSH_MESSAGE";
    public static final String C2D_MESSAGE = "cn.telbero.cinema.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "cn.telbero.cinema.permission.MIPUSH_RECEIVE";
  }
}
