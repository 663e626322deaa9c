// Stand-in for the ijkplayer engine (tv.danmaku.ijk.media.player), which no registry serves.
package tv.danmaku.ijk.media.player;

/** A subtitle line; the stand-in player shows no subtitles. */
public final class IjkTimedText {
}
