package cn.telbero.cinema.utils;

/**
 * The app's log calls: the same as the library's (static methods are reached through this name).
 */
public class Log extends com.belrafen.vcinemalibrary.utils.Log {
}
