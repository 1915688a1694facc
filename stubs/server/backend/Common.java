package backend;

/** /common/api/*: the start's settings, the home page, weather, uploads, messages, reports, counts and scans. */
public class Common {

    static void register(Backend b) {
    }
}
