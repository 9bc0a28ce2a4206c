package velvitro.reader.galteLix.view.launcher.type;

/**
 * What the web player shows: a streaming title, a course, or a book in the web reader.
 */
public enum PlayerType {
    GALTELIX,
    NUBECOURSE,
    NUBEREADER
}
