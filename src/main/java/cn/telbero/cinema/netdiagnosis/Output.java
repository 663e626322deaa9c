/*
 * Single-method text sink; each write call passes one string.
 */
package cn.telbero.cinema.netdiagnosis;

public  interface Output {
    public void write(String content);
}
