/*
 * Event holder wrapping one private Object, with no constructor or accessor declared here.
 */
package cn.telbero.cinema.entity.eventbus;

public class MessageEvent {
    private Object object;
}
