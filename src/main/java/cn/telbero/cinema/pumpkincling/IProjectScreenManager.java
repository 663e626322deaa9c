/*
 * Empty interface declaring no methods, so implementing it requires nothing.
 */
package cn.telbero.cinema.pumpkincling;

public interface IProjectScreenManager {
}
