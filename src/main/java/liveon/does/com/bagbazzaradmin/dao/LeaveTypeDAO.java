/*
 * Pairs a leave type's text with its id. Both are private strings that stay null until their
 * setters run.
 */
package liveon.does.com.bagbazzaradmin.dao;

public class LeaveTypeDAO {


    private String leave_type;
    private String leave_typeid;

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getLeave_typeid() {
        return leave_typeid;
    }

    public void setLeave_typeid(String leave_typeid) {
        this.leave_typeid = leave_typeid;
    }

}
