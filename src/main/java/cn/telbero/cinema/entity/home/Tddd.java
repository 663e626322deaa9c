/*
 * Empty class that declares no fields or methods.
 */
package cn.telbero.cinema.entity.home;

public class Tddd {
}
