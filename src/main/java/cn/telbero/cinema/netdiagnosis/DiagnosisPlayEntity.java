/*
 * Holds a single public play_url string; it has no behaviour.
 */
package cn.telbero.cinema.netdiagnosis;

public class DiagnosisPlayEntity {
    public String play_url;
}
