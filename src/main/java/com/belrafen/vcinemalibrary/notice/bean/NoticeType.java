package com.belrafen.vcinemalibrary.notice.bean;

/**
 * Resource types a system notice can point at; compared by name with the server's value.
 */
public enum NoticeType {
    ACTIVITY,
    MOVIE,
    SUBJECT_SPECIAL,
    SUBJECT_SERIES,
    MOVIE_SERIES
}
