package cn.telbero.cinema.exception;

/**
 * A download that cannot go on. The type says why (e.g. 300 not enough space); the download
 * manager turns it into the task's final state.
 */
public class DownloadException extends Exception {
    private final int exceptionType;

    public DownloadException(int exceptionType, String message) {
        super(message);
        this.exceptionType = exceptionType;
    }

    public int getExceptionType() {
        return exceptionType;
    }
}
