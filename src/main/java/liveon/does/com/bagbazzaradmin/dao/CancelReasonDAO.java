/*
 * Pairs a cancel reason's id with its message text; both stay null until their setters are called.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class CancelReasonDAO {

    String reasonId;
    String reasonMsg;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonMsg() {
        return reasonMsg;
    }

    public void setReasonMsg(String reasonMsg) {
        this.reasonMsg = reasonMsg;
    }
}
