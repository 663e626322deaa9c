/*
 * Single-method interface for work that can be told to stop.
 */
package cn.telbero.cinema.netdiagnosis;

public interface Task {
    public void stop();
}
