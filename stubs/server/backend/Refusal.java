package backend;

/** A refused request: the envelope gets result 0 with this error number and message (and data, when given). */
public class Refusal extends Exception {
    public final int errorNo;
    public final Object data;

    public Refusal(int errorNo, String message) {
        this(errorNo, message, null);
    }

    public Refusal(int errorNo, String message, Object data) {
        super(message);
        this.errorNo = errorNo;
        this.data = data;
    }
}
