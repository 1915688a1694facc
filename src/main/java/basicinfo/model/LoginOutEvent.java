/*
 * Carries a single message string, set once at construction.
 */
package basicinfo.model;

public class LoginOutEvent {

    String message;

    public LoginOutEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
