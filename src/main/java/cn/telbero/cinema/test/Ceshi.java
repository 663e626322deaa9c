/*
 * Holds two public int values that the constructor sets together, and nothing else.
 */
package cn.telbero.cinema.test;

public class Ceshi {

    public int a;
    public int b;

    public Ceshi(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
